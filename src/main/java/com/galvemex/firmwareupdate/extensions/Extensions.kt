/*
 * Small conversions used across the update: a device's serial number from its descriptor, a schema
 * version and a Latin-1 character from single bytes, and two builders over UpdateConfiguration.
 * The phone-context builder combines the phone provider with the configuration's network type,
 * battery and language. The provider builder picks the firmware source from the repository type.
 * For a negative byte, stringChar masks with 0xFF, so -23 gives char 233 rather than a negative
 * code. schemaVersion masks each nibble, so 0x18 looks up 108.
 */
package com.galvemex.firmwareupdate.extensions

import com.galvemex.firmwareupdate.LogService
import com.galvemex.firmwareupdate.datalogging.PhoneInfoProvider
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsPhoneContext
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareProvider
import com.galvemex.firmwareupdate.firmwareproviders.local.EmbeddedImageContentProvider
import com.galvemex.firmwareupdate.firmwareproviders.local.LocalFirmwareProvider
import com.galvemex.firmwareupdate.firmwareproviders.remote.RemoteFirmwareProvider
import com.galvemex.firmwareupdate.firmwareproviders.remote.RemoteFirmwareProviderLogger
import com.galvemex.firmwareupdate.helpers.SharedClientDataVersion
import com.galvemex.firmwareupdate.model.UpdateConfiguration
import com.galvemex.firmwareupdate.network.FirmwareUpdateApi

/**
 * Read through the descriptor on every access.
 */
val FirmwareUpdateDevice.serialNumber: String
    get() = descriptor.serialNumber

/**
 * A schema version byte holds the major version in its high nibble and the minor in its low one:
 * 0x18 is V1_8. An unknown version throws NoSuchElementException.
 */
internal val Byte.schemaVersion: SharedClientDataVersion
    get() = SharedClientDataVersion.fromValue((toInt() shr 4 and 0xF) * 100 + (toInt() and 0xF))

/**
 * The character of a single-byte (Latin-1) string byte.
 */
internal val Byte.stringChar: Char
    get() = (toInt() and 0xFF).toChar()

/**
 * Reads every value at call time, so calling it when an update starts fixes the phone state for
 * that update.
 */
internal fun UpdateConfiguration.toAnalyticsPhoneContext(phoneInfoProvider: PhoneInfoProvider) =
    AnalyticsPhoneContext(
        phoneModel = phoneInfoProvider.model,
        phoneManufacturer = phoneInfoProvider.manufacturer,
        osVersion = phoneInfoProvider.osVersion,
        networkType = getNetworkType(),
        batteryPercentage = currentMobileBatteryPercentage,
        languageCode = languageCode,
    )

/**
 * The backend for a remote repository, the app's embedded resources for a local one.
 */
internal fun UpdateConfiguration.getFirmwareProvider(logService: LogService): FirmwareProvider =
    when (val type = repositoryType) {
        is UpdateConfiguration.RepositoryType.Remote -> RemoteFirmwareProvider(
            FirmwareUpdateApi.create(type.backendConfiguration, logService),
            RemoteFirmwareProviderLogger(logService),
        )
        is UpdateConfiguration.RepositoryType.Local ->
            LocalFirmwareProvider(EmbeddedImageContentProvider(type.assetManager))
    }
