package com.galvemex.health.component.service.sync.response

/**
 * Container for all device logs returned by the sync request.
 */
class DeviceLogs(
    /** Charging device log. */
    val charging: ChargingPeriodsDeviceLog,
    /** Usage device log. May be null if no usage data. */
    val usage: UsagePeriodsDeviceLog?,
    /** Interval device log. May be null if no interval data. */
    val interval: IntervalDeviceLog?,
    /** Heart rate device log. May be null if no HR data. */
    val heartRate: HeartRateDeviceLog?
)
