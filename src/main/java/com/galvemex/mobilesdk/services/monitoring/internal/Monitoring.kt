/*
 * Every call returns Unit, so a result exists only as a later delegate call; only the implant
 * calls name their devices, as serial numbers.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.services.common.PairedDevice

/**
 * The requests of the monitoring service to the monitoring engine; the answers come through the
 * MonitoringDelegateImpl the engine was given.
 */
internal interface Monitoring {
    /**
     * Either side of the pair may be null.
     */
    fun storeDevicesForMonitoring(devices: Pair<PairedDevice?, PairedDevice?>)
    fun readAvailableFeatures()
    fun readBatteryState()
    fun readBatteryRemainingUsageTime()
    fun readWearingTime()
    fun readRogerLicenseInfo()
    fun readImplantConfiguration(devices: ArrayList<String>)
    fun readImplantLockInfo(devices: ArrayList<String>)
    fun readImplantIcsId(devices: ArrayList<String>)
    fun measureImplantImpedances(devices: ArrayList<String>)
    fun cancelImplantOperation()
}
