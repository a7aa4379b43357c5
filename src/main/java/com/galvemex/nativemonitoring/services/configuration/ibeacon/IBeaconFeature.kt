package com.galvemex.nativemonitoring.services.configuration.ibeacon

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature

/**
 * A feature for disabling the iBeacon mode of a device.
 */
public interface IBeaconFeature : SideDependentFeature {
    /**
     * Disables iBeacon mode until the next reboot for a single device.
     *
     * @return a failed [Result] if the device could not be validated or the write request failed.
     */
    public suspend fun disableUntilNextReboot(device: MonitoringDevice): Result<Unit>
}
