/*
 * Records one device's firmware update for analytics: identity, country, start date and prior
 * version are fixed at construction, while the new version, end date and battery info are filled
 * in later. The factory picks the old and new versions from the device's update state, and reads
 * stored analytics only when the update has not completed.
 */
package com.galvemex.firmwareupdate.datalogging.models

import com.galvemex.firmwareupdate.datalogging.AnalyticsUpdateContextStorage
import com.galvemex.firmwareupdate.extensions.serialNumber
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import java.time.OffsetDateTime
import java.util.UUID

data class AnalyticsDeviceContext(
    val serialNumber: String,
    val deviceContextId: UUID,
    val fittingCountryCode: String,
    val updateStartDate: OffsetDateTime,
    val oldFirmwareVersion: String?,
) {
    var newFirmwareVersion: String? = null
    var updateEndDate: OffsetDateTime? = null
    var batteryInfo: HiBatteryInfo? = null

    companion object {
        @Suppress("SwallowedException")
        @SuppressWarnings("TooGenericExceptionCaught")
        fun fromFirmwareUpdateDevice(
            device: FirmwareUpdateDevice,
            fittingCountryCode: String?,
            storage: AnalyticsUpdateContextStorage,
            startDate: OffsetDateTime = OffsetDateTime.now()
        ): AnalyticsDeviceContext {

            // When the update is completed, the descriptor's version becomes the old version and
            // new stays null. Otherwise the old version comes from storage and the descriptor's
            // version is the new one.
            val (old, new) = when (device.isCompletedState()) {
                true -> Pair(device.descriptor.version, null)
                else -> Pair(
                    getOldFirmwareVersion(storage, device.serialNumber),
                    device.descriptor.version
                )
            }

            // A missing country code falls back to "ZZ". newFirmwareVersion is not a constructor
            // parameter, so it is assigned in apply.
            return AnalyticsDeviceContext(
                device.descriptor.serialNumber,
                device.contextId,
                fittingCountryCode ?: "ZZ",
                startDate,
                old
            ).apply {
                newFirmwareVersion = new
            }
        }

        private fun FirmwareUpdateDevice.isCompletedState() =
            descriptor.updateState.isCompletedState

        private fun getOldFirmwareVersion(
            storage: AnalyticsUpdateContextStorage,
            serialNumber: String
        ) = try {
            // Any Throwable from storage, or a stored entry without a device context, yields a
            // null old version instead of failing the factory.
            storage.getAnalyticsUpdateContext(serialNumber)
        } catch (_: Throwable) {
            null
        }?.deviceContext?.oldFirmwareVersion
    }
}
