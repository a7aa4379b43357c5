package com.galvemex.health.cache

import com.galvemex.health.db.cache.entity.DataSetContextEntity
import com.galvemex.health.model.cache.DeviceDataSet
import java.util.UUID

/**
 * The local cache of data sets read from devices, and how far each operation has processed them.
 * Every call is blocking database work.
 */
interface DataCache {

    /** Stores [dataSet] with all its logs in one transaction. */
    fun insertDeviceDataSet(dataSet: DeviceDataSet)

    /** The data sets read from the device with [serialNumber], in the order they were stored. */
    fun getDeviceDataSets(serialNumber: String): List<DeviceDataSet>

    /** Deletes the data sets of the device with [serialNumber] whose id is in [ids], with all their logs. */
    fun deleteDeviceDataSets(serialNumber: String, ids: Set<UUID>)

    /** How far the operation [type] has processed the data sets of the device, or null before its first run. */
    fun getDataSetContext(serialNumber: String, type: String): DataSetContextEntity?

    /** Stores the context of an operation, replacing the former one of that device and type. */
    fun setDataSetContext(context: DataSetContextEntity)
}
