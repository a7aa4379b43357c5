/*
 * Reads what the update needs from a connected device: its boot state, battery, trial status,
 * country code and the data the backend carries over. Each query first asks InfoDbParser, keyed by
 * the device descriptor, which objects and files the device has. It then reads them through the
 * device's HP, SAM or file calls. Any failure, including a thrown one, comes back as a failed
 * Result.
 */
package com.galvemex.firmwareupdate.preparation

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.firmwareupdate.LogService
import com.galvemex.firmwareupdate.extensions.serialNumber
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.helpers.SharedClientDataContainer
import com.galvemex.firmwareupdate.model.HPReadCommandId
import com.galvemex.firmwareupdate.preparation.model.DeviceData
import com.galvemex.firmwareupdate.preparation.model.FileSystemInfoExtract
import com.galvemex.firmwareupdate.preparation.parser.InfoDbParser
import com.galvemex.firmwareupdate.preparation.parser.SupportedObjectsMobileConverter
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import com.galvemex.firmwareupdate.update.model.BootSelection

/**
 * Reads what the update needs to know of a connected device, with its info database telling which
 * objects and files the device has.
 */
internal class DeviceInformationReader(
    private val logService: LogService,
    private val infoDbParser: InfoDbParser,
    private val deviceDataReader: DeviceDataReader,
) {
    private companion object {
        const val TAG = "DeviceInformationReader"
    }

    /**
     * A device is operational when it booted its main application fully (its boot info).
     */
    suspend fun isDeviceOperational(device: FirmwareUpdateDevice): Result<Boolean> =
        device.readHp(HPReadCommandId.BOOTINFO).map { it.firstOrNull() == BootSelection.MAIN_APP_FULLY_BOOTED.code }

    /**
     * The data the backend carries over into the new firmware.
     */
    suspend fun read(device: FirmwareUpdateDevice): Result<DeviceData> =
        fileSystemInfoExtract(device).mapCatching { deviceDataReader.read(device, it, infoDbParser).getOrThrow() }
            .onFailure { logService.e(TAG, "Reading ${device.serialNumber} failed: $it") }

    /**
     * A rechargeable battery (one that tells its state of charge) gives its level; a disposable one
     * its state, low unless the device reads it as 0.
     */
    suspend fun readBatteryInfo(device: FirmwareUpdateDevice): Result<HiBatteryInfo> = runCatching {
        // The rechargeable branch runs only when the info database lists the state-of-charge
        // object. Masking the first byte with 0xFF keeps it unsigned, so byte -1 reads as 255 and
        // not as -1. An empty payload throws on [0], which runCatching turns into a failure.
        if (supports(device, DeviceObjectId.BATTERY_STATE_OF_CHARGE)) {
            HiBatteryInfo.Rechargeable(readPayload(device, DeviceObjectId.BATTERY_STATE_OF_CHARGE)[0].toInt() and 0xFF)
        } else {
            // Only the first payload byte counts: any nonzero value is LOW and 0 is NORMAL.
            val low = readPayload(device, DeviceObjectId.BATTERY_STATE)[0].toInt() != 0
            HiBatteryInfo.NonRechargeable(if (low) HiBatteryInfo.State.LOW else HiBatteryInfo.State.NORMAL)
        }
    }

    /**
     * A trial device counts the boots of its trial (a count above 0).
     */
    suspend fun isTrialDevice(device: FirmwareUpdateDevice): Result<Boolean> = runCatching {
        // && short-circuits, so a device whose info database lacks the object is reported as no
        // trial without any read. Otherwise one nonzero byte anywhere in the payload is enough,
        // and an all-zero or empty payload gives false.
        supports(device, DeviceObjectId.USAGE_LOGGING_TRIAL_BOOT_COUNT) &&
            readPayload(device, DeviceObjectId.USAGE_LOGGING_TRIAL_BOOT_COUNT).any { it.toInt() != 0 }
    }

    /**
     * The country code of the device's fitting, from its shared client data; null when the device
     * has no such file.
     */
    suspend fun readCountryCode(device: FirmwareUpdateDevice): Result<String?> = runCatching {
        // With no shared client data id the whole block returns null. A file system info that
        // fails to parse throws and becomes a failed Result instead.
        val fileId = fileSystemInfoExtract(device).getOrThrow().sharedClientDataId ?: return@runCatching null
        // The whole file is read and passed as a ByteArray, together with the serial number, to
        // SharedClientDataContainer.
        val data = device.readFile(fileId).getOrThrow().toByteArray()
        SharedClientDataContainer(data, device.serialNumber).readCountryCode().getOrThrow()
    }

    /**
     * Parses the FILE_SYSTEM_INFO item again on every call; this reader keeps no copy between
     * calls.
     */
    private fun fileSystemInfoExtract(device: FirmwareUpdateDevice) =
        infoDbParser.parse(device.descriptor, InfoDbParser.InfoType.FILE_SYSTEM_INFO, FileSystemInfoExtract)

    /**
     * Uses SupportedObjectsMobileConverter.supports for one object rather than its paired convert
     * check. getOrThrow turns a parse failure, such as an unsupported product, into an exception
     * that the caller's runCatching catches.
     */
    private fun supports(device: FirmwareUpdateDevice, id: DeviceObjectId): Boolean =
        infoDbParser.parse(device.descriptor, InfoDbParser.InfoType.HI_SUPPORTED_OBJECTS_MOBILE) {
            SupportedObjectsMobileConverter.supports(it, id)
        }.getOrThrow()

    /**
     * Reads the object over SAM and serializes it to raw bytes; a failed read throws.
     */
    private suspend fun readPayload(device: FirmwareUpdateDevice, id: DeviceObjectId): Array<Byte> =
        device.readSam(id).getOrThrow().serialize()
}
