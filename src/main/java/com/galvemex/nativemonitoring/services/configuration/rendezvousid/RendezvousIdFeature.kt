package com.galvemex.nativemonitoring.services.configuration.rendezvousid

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.SideDependentFeature

/**
 * Feature for reading the Rendezvous ID from hearing instruments.
 */
public interface RendezvousIdFeature : SideDependentFeature {

    /**
     * Reads the Rendezvous ID from the given hearing instrument.
     *
     * @param device the [MonitoringDevice] to read the Rendezvous ID from.
     *
     * @return [Result] containing the Rendezvous ID as a `String` on success or an exception on failure.
     */
    public suspend fun read(device: MonitoringDevice): Result<String>
}
