/*
 * Declares the sync API: observable last sync dates, progress, enabled state and per-device metric
 * sets, plus calls to sync logs and to upload analytics data. The internal variant adds setup work
 * and disposal for the component itself.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.health.common.Result
import com.galvemex.health.component.service.sync.state.SyncEnabledState
import com.galvemex.health.component.service.sync.state.SyncProgressState
import com.galvemex.health.features.HealthFeatureLog
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.log.HealthLogs
import com.galvemex.health.utils.observable.Observable
import java.util.Date

/** Reads the devices' logs into the component's storage, and uploads the data kept for analytics. */
interface DataSyncService {
    val lastSyncDates: Observable<Map<DeviceInfo, Date?>>
    val syncProgressState: Observable<SyncProgressState>
    val syncEnabledState: Observable<SyncEnabledState>
    val devicesSupportedMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>
    val devicesLatestAvailableMetrics: Observable<Map<DeviceInfo, Set<HealthFeatureLog>>>

    /**
     * Stored asynchronously. While the state is DISABLED, sync refuses every device.
     */
    fun setSyncEnabledState(state: SyncEnabledState)

    /** Reads each device's new log entries, [numberOfRecordsPerRequest] per device request; answers per device. */
    fun sync(numberOfRecordsPerRequest: Int, result: (Map<DeviceInfo, Result<HealthLogs>>) -> Unit)

    /** Uploads the data kept for analytics; answers NoError or the first error. */
    fun logDataToAnalyticsLogger(payloadSize: Int, requestSize: Int, error: (HealthError) -> Unit)
}

interface DataSyncServiceInternal : DataSyncService {
    /** Takes what the connected devices hold now as synced. */
    suspend fun syncSeqNumbersAndSetAsCurrent()
    /**
     * Cancels the work launched by the other calls. Callbacks still pending may then never be
     * called.
     */
    fun dispose()
}
