/*
 * Checks a connecting device set by collecting each device's binaural compatibility version from
 * the info data provider. The set is refused when more than one distinct version appears.
 */
package com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator

import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.common.internal.infodata.InfoDataProvider
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result

/**
 * The devices of a binaural set work together only with the same binaural compatibility version
 * in their product information; a device without that information is not checked.
 */
internal class FirmwareCompatibilityConnectDeviceValidator(
    private val devices: Set<PairedDevice>,
    private val logger: Logger,
    private val infoDataProvider: InfoDataProvider
) : ConnectDeviceValidator {
    override fun validate(): Result<Unit, SMError> {
        val versions = devices.mapNotNull {
            infoDataProvider.getCompatibilityDefinition(it.productId)?.binauralHiCompatibilityVersion
        }.toSet()
        // The set removes duplicates: two devices at version 3 pass, while 3 and 4 give size 2 and
        // fail. An empty set, as when no device has a definition, passes.
        if (versions.size > 1) {
            val message = "The firmware of the devices ${devices.map { it.serialNumber }} is not compatible: $versions"
            logger.warning(getTAG(), message)
            // Both the log warning and the unsupported error carry the serial numbers and the
            // versions found.
            return Result.Failure(SMError.InvalidRequest(InvalidRequestReason.Unsupported(message)))
        }
        return Result.Success(Unit)
    }
}
