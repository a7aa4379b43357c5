/*
 * Answers, per device, whether a disable-until-next-reboot was already requested in the device's
 * current boot cycle. It reads the boot cycle id on the given dispatcher and compares it with the
 * id stored at the previous request.
 */
package com.galvemex.nativemonitoring.common.internal

import com.galvemex.communicationtypes.generated.BootCycleIdDeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.requiredinterface.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/** Remembers per device the boot cycle in which a disable-until-next-reboot was requested. */
class BootCycleIdManager(private val logger: Logger, private val dispatcher: CoroutineDispatcher) {
    /**
     * The last boot cycle id seen per device. The concurrent map lets calls from several
     * coroutines update it.
     */
    private val requestedBootCycles = ConcurrentHashMap<MonitoringDevice, Long>()

    /** True when it was already requested in the device's current boot cycle; the request is now recorded. */
    suspend fun hasRequestedDisableUntilNextRebootForTheCurrentBootCycle(device: MonitoringDevice): Result<Boolean> =
        withContext(dispatcher) {
            // A failed read passes through as a failure and records nothing. Otherwise put returns
            // the previous id, so stored 7 and read 7 give true, while a new device or id 8 gives
            // false and stores 8.
            device.read(SamReadRequest(DeviceObjectId.BOOT_CYCLE_ID)).map { deviceObject ->
                val bootCycleId = (deviceObject as BootCycleIdDeviceObject).content.bootCycleId
                (requestedBootCycles.put(device, bootCycleId) == bootCycleId).also {
                    logger.debug(TAG, "boot cycle $bootCycleId of ${device.descriptor.serialNumber} requested before: $it")
                }
            }
        }
}
