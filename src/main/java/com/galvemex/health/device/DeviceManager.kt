package com.galvemex.health.device

import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.service.DeviceDataService

/** The health devices the component works with, each read through its [DeviceDataService]. */
class DeviceManager(healthDevices: Set<HCHealthDevice>) {
    private val deviceDataServices = healthDevices.map { DeviceDataService(it) }

    /** The service of the device with [serialNumber]; an unknown device is refused. */
    fun getDeviceDataService(serialNumber: String): DeviceDataService =
        deviceDataServices.firstOrNull { it.hcHealthDevice.serialNumber == serialNumber }
            ?: throw IllegalArgumentException("No health device $serialNumber")
}
