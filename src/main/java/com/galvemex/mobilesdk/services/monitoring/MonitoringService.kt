/*
 * Declares the monitoring service as a device service with one feature per monitored value, plus
 * RSSI observation and device analytics.
 */
package com.galvemex.mobilesdk.services.monitoring

import com.galvemex.mobilesdk.services.common.DeviceAnalyticsProvider
import com.galvemex.mobilesdk.services.common.DeviceService

/**
 * Reads the state of the devices it runs on: battery, remaining usage time, wearing time, Roger
 * licences and RSSI. Reads are refused until the service is running.
 */
interface MonitoringService : DeviceService {
    /**
     * Each feature reads its value from every device of the service.
     */
    val batteryStateDeviceFeature: BatteryStateDeviceFeature
    val batteryRemainingUsageTime: BatteryRemainingUsageTimeDeviceFeature
    val wearingTime: WearingTimeDeviceFeature
    val rogerLicenseInfo: RogerLicenseInfoDeviceFeature
    val rssi: RssiProvider
    val analytics: DeviceAnalyticsProvider
}
