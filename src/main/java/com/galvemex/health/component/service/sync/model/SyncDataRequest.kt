package com.galvemex.health.component.service.sync.model

import com.galvemex.health.device.service.DeviceDataService
import com.galvemex.health.features.internal.HealthFeature
import com.galvemex.health.model.DeviceInfo

/**
 * Data class that describes a sync request.
 *
 * @property maxRequestSize Maximal size of Data request.
 * @property device Connected device to request data from.
 * @property service [DeviceDataService] for sending the request.
 * @property lastReadSeqNo Last sequence number that was received from the device.
 * @property healthFeatures Health features available for the sync.
 */
data class SyncDataRequest(
    val maxRequestSize: Int,
    val device: DeviceInfo,
    val service: DeviceDataService,
    val lastReadSeqNo: Int = -1,
    val healthFeatures: Set<HealthFeature> = emptySet()
) {
    /**
     * Reads through to the current device each time, so a copy made with a different device
     * reports that device's serial number.
     */
    val serialNumber: String
        get() = device.serialNumber

    /**
     * False for every feature when the request was built without a feature set, since the default
     * is empty.
     */
    fun hasFeature(feature: HealthFeature): Boolean = healthFeatures.contains(feature)

}
