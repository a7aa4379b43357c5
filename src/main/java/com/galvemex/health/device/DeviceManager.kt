/*
 * Holds the component's fixed set of devices, with one DeviceDataService each, and an in-memory
 * phone-ear flag per serial number. readAndUpdatePhoneEarData fills the flags from connected
 * devices that support PHONE_EAR_SIDE. deviceVariationId then looks up the storage variation from
 * serial number, side and that flag. dispose only raises the disposed flag.
 */
package com.galvemex.health.device

import android.os.Handler
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.health.component.DeviceConnectionState
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.service.DeviceDataService
import com.galvemex.health.extensions.messageOrEmpty
import com.galvemex.health.features.DeviceObjectsHelper
import com.galvemex.health.logger.logW
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.storage.reader.DataStorage
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The component's devices: their data services, which of them are connected, and which of them
 * is worn on the phone's side (read from the device, kept with the device's stored variation).
 */
class DeviceManager(
    private val handler: Handler,
    private val coroutineContext: CoroutineContext,
    val devices: Set<HCHealthDevice>,
    private val dataStorage: DataStorage,
    private val deviceObjectsHelper: DeviceObjectsHelper,
) {
    /**
     * Built once, in the order of devices; getDeviceDataService searches this list by each
     * device's current serial number.
     */
    private val deviceDataServices = devices.map { DeviceDataService(it) }
    /**
     * A serial with no entry counts as false, so a device not yet read uses the non-phone-ear
     * variation.
     */
    private val phoneEar = mutableMapOf<String, Boolean>()

    var disposed = false
        private set

    val devicesInfo: List<DeviceInfo> get() = devices.map { DeviceInfo(it.serialNumber) }

    fun device(serialNumber: String): HCHealthDevice? = devices.firstOrNull { it.serialNumber == serialNumber }

    /** The service of the device with [serialNumber]; an unknown device is refused. */
    fun getDeviceDataService(serialNumber: String): DeviceDataService =
        deviceDataServices.firstOrNull { it.hcHealthDevice.serialNumber == serialNumber }
            ?: throw IllegalArgumentException("No health device $serialNumber")

    fun connectedDevices(): List<HCHealthDevice> =
        devices.filter { it.device.connectionState.value == DeviceConnectionState.CONNECTED }

    /** Reads which connected device is worn on the phone's side; a failed read keeps what was known. */
    suspend fun readAndUpdatePhoneEarData() {
        connectedDevices().filter { deviceObjectsHelper.isSupported(it, DeviceObjectId.PHONE_EAR_SIDE) }.forEach { device ->
            try {
                // The flag is stored before deviceVariationId runs, so the variation lookup on the
                // next line already sees the new value.
                phoneEar[device.serialNumber] = getDeviceDataService(device.serialNumber).readPhoneEarSide().isPhoneEarSide()
                // The returned id is discarded; the call only passes the updated flag on to
                // DataStorage.
                deviceVariationId(device)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation stops the loop instead of being logged as a failed
                // read.
                throw e
            } catch (e: Exception) {
                // Any other failure only skips this device; its earlier flag, if any, stays in the
                // map.
                logW("DeviceManager", "Phone ear side of ${device.serialNumber} not read: ${e.messageOrEmpty()}")
            }
        }
    }

    /** The stored variation (side and phone ear) the device's logs are kept under. */
    fun deviceVariationId(device: HCHealthDevice): Long =
        dataStorage.getDeviceVariationId(device.serialNumber, device.side, phoneEar[device.serialNumber] ?: false)

    fun dispose() {
        disposed = true
    }
}
