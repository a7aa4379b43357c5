/*
 * Declares storage for the device description of each data set.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.entity.DeviceDescriptionEntity

/** Keeps the device each data set was read from. */
interface DeviceDescriptionRepository {
    fun insert(entity: DeviceDescriptionEntity)

    /**
     * Gives null when none is stored.
     */
    fun getByDeviceDataSetId(deviceDataSetId: Long): DeviceDescriptionEntity?
}
