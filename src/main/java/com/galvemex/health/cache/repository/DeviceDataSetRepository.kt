package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.entity.DeviceDataSetEntity

/** Keeps data sets of the cache: when and from which fitting each was read. */
interface DeviceDataSetRepository {
    /** Inserts the data set and gives its row id. */
    fun insert(entity: DeviceDataSetEntity): Long

    /** The data sets read from the device with [serialNumber], in the order they were stored. */
    fun getBySerialNumber(serialNumber: String): List<DeviceDataSetEntity>

    /** Deletes the data set with every row that belongs to it. */
    fun delete(cacheDataSetId: Long)
}
