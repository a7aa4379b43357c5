/*
 * Declares that the country code feature needs the shared client data file and no device objects,
 * and reads the code through the feature's shared container.
 */
package com.galvemex.nativemonitoring.services.configuration.countrycode.internal

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.fileaccess.FileName

/** The country code is an item of the shared client data file. */
internal object CountryCodeRequirements : FeatureRequirements {
    override val deviceObjectIds: List<DeviceObjectId> = emptyList()
    override val deviceFiles: List<FileName> = listOf(FileName.SHARED_CLIENT_DATA)
}

/**
 * The Result is logged whether it succeeded or failed, and is returned unchanged.
 */
internal suspend fun readCountryCodeLambda(device: MonitoringDevice, featureImpl: CountryCodeFeatureImpl): Result<String> =
    featureImpl.sharedClientDataContainer.readCountryCode(device)
        .also { featureImpl.log("read country code for ${device.descriptor.serialNumber}: $it") }
