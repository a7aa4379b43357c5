/*
 * Base for the double tap features. It picks the configuration object a device offers and takes
 * the action from that object's first byte. A write reads the object again and replaces only the
 * low nibble of that byte. Reads store the action in a per-device state flow; writes leave that
 * flow as it is.
 */
package com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.common.internal

import com.galvemex.communicationtypes.generated.CrosDoubleTapConfigurationDeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.DoubleTapConfiguration
import com.galvemex.communicationtypes.generated.DoubleTapConfigurationDeviceObject
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.DoubleTapAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** The double tap configuration, or in a CROS system the CROS one. */
internal object DoubleTapControlRequirements : FeatureRequirements {
    /**
     * Order matters: configurationId takes the first of these that the device supports, so the
     * plain object wins when both are offered.
     */
    override val deviceObjectIds: List<DeviceObjectId> =
        listOf(DeviceObjectId.DOUBLE_TAP_CONFIGURATION, DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION)
}

/**
 * Reads and writes a device's double tap action: the low nibble of the first byte of the
 * configuration object that the device offers (the plain one first); the rest is kept.
 */
internal abstract class DoubleTapControlFeature(
    private val devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
) {
    private val doubleTapActionStates = MutableStateFlow<Map<MonitoringDevice, DoubleTapAction>>(emptyMap())

    /**
     * Returns the mutable flow itself, so holders can both observe it and set it.
     */
    fun getDoubleTapActionStates(): MutableStateFlow<Map<MonitoringDevice, DoubleTapAction>> = doubleTapActionStates

    /**
     * Falls back to the plain object when the device lists neither, so a read is still tried.
     */
    private fun MonitoringDevice.configurationId() =
        DoubleTapControlRequirements.deviceObjectIds.firstOrNull { it in supportedDeviceObjects.value }
            ?: DeviceObjectId.DOUBLE_TAP_CONFIGURATION

    private suspend fun readConfiguration(device: MonitoringDevice): Result<Array<Byte>> =
        device.read(SamReadRequest(device.configurationId())).map { it.serialize() }

    suspend fun readDoubleTapAction(device: MonitoringDevice): Result<DoubleTapAction> = withContext(dispatcher) {
        // Example: a first byte of 0x32 gives 0x32 and 0x0F = 2, which is VOICEASSISTANT. A nibble
        // past the last entry makes entries[...] throw, and mapCatching turns that into a failure.
        readConfiguration(device).mapCatching { DoubleTapAction.entries[it[0].toInt() and 0x0F] }
            .onSuccess { action -> doubleTapActionStates.value = doubleTapActionStates.value + (device to action) }
            .onFailure { logger.debug(TAG, "readDoubleTapAction ${device.descriptor.serialNumber} failure: $it") }
    }

    suspend fun writeDoubleTapAction(device: MonitoringDevice, action: DoubleTapAction): Result<Unit> = withContext(dispatcher) {
        readConfiguration(device).mapCatching { bytes ->
            val configuration = DoubleTapConfiguration(arrayOf((bytes[0].toInt() and 0xF0 or action.ordinal).toByte(), bytes[1]))
            // The object type follows the same choice as the read; getOrThrow turns a failed write
            // into a failure of mapCatching.
            device.write(
                SamWriteRequest(
                    if (device.configurationId() == DeviceObjectId.DOUBLE_TAP_CONFIGURATION) DoubleTapConfigurationDeviceObject(configuration)
                    else CrosDoubleTapConfigurationDeviceObject(configuration)
                )
            ).getOrThrow()
        }
    }
}
