package com.galvemex.health.model.cache

/** One line per data set for the log: its id, device, read time and how many entries of each log it holds. */
fun List<DeviceDataSet>.describe(): String = joinToString("\n") {
    "${it.id} (${it.cacheDevice.serialNumber}, read at ${it.readAt}): charging=${it.chargingData.size}, " +
        "usage=${it.usagePeriodsData.usagePeriodsTime.size}, interval=${it.intervalLoggingData.time.size}, " +
        "heartRate=${it.heartRateLogsData.heartRate.size}"
}
