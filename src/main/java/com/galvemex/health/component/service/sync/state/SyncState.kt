/*
 * Holds sync state shared between components. The enabled state is persisted in storage, progress
 * is shared per Android handler, and last sync dates are read from each device's stored row. The
 * two shared managers keep one instance per handler in a synchronized companion map, so components
 * on the same handler see the same observables.
 */
package com.galvemex.health.component.service.sync.state

import android.os.Handler
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.storage.reader.DataStorage
import com.galvemex.health.utils.observable.Observable
import java.time.Instant
import java.util.Date

enum class SyncEnabledState { ENABLED, DISABLED }

/** Whether a sync runs, and how far it is: the share of the devices done, from 0 to 1. */
sealed class SyncProgressState {
    data object Idle : SyncProgressState()
    data class Syncing(val progress: Double) : SyncProgressState()
}

/** When a device's logs were last synced; null if never. */
data class LastSyncDate(val serialNumber: String, val date: Date?)

interface SyncSettingsManager {
    val syncEnabledState: Observable<SyncEnabledState>
    fun setSyncEnabledState(state: SyncEnabledState)
}

/** The sync enabled state, stored with the time it changed; disabled until it is first set. */
class SharedSyncSettingsManager private constructor(private val dataStorage: DataStorage) : SyncSettingsManager {
    /**
     * Read from storage only once, when the instance is created. A stored null counts as disabled.
     */
    override val syncEnabledState = Observable(
        if (dataStorage.getSyncEnabled() == true) SyncEnabledState.ENABLED else SyncEnabledState.DISABLED
    )

    override fun setSyncEnabledState(state: SyncEnabledState) {
        // Stored before the observable changes, so observers only see a state that is already
        // persisted.
        dataStorage.insertSyncEnabled(Instant.now(), state == SyncEnabledState.ENABLED)
        syncEnabledState.value = state
    }

    companion object {
        private val instances = mutableMapOf<Handler, SharedSyncSettingsManager>()

        /** One manager per handler and storage, shared by the components that use them. */
        @Synchronized
        fun getInstance(handler: Handler, dataStorage: DataStorage): SyncSettingsManager =
            instances[handler]?.takeIf { it.dataStorage === dataStorage }
                ?: SharedSyncSettingsManager(dataStorage).also { instances[handler] = it }
    }
}

interface MutableSyncProgressStateManager {
    val syncProgressState: Observable<SyncProgressState>
    fun update(state: SyncProgressState)
}

class SharedSyncProgressStateManager private constructor() : MutableSyncProgressStateManager {
    override val syncProgressState = Observable<SyncProgressState>(SyncProgressState.Idle)

    override fun update(state: SyncProgressState) {
        syncProgressState.value = state
    }

    companion object {
        private val instances = mutableMapOf<Handler, SharedSyncProgressStateManager>()

        /** One progress per handler: the components on one handler share their syncs' progress. */
        @Synchronized
        fun getInstance(handler: Handler): MutableSyncProgressStateManager =
            instances.getOrPut(handler) { SharedSyncProgressStateManager() }
    }
}

interface LastSyncDatesProvider {
    val lastSyncDates: Observable<Map<DeviceInfo, Date?>>
    /** Reads the dates from storage again. */
    fun update()
}

class LastSyncDatesProviderImpl(
    private val handler: Handler,
    private val dataStorage: DataStorage,
    private val devicesInfo: Set<DeviceInfo>,
) : LastSyncDatesProvider {
    /**
     * Starts with null for every device, and the init block's update then fills in the stored
     * dates.
     */
    override val lastSyncDates = Observable<Map<DeviceInfo, Date?>>(devicesInfo.associateWith { null })

    init {
        update()
    }

    override fun update() {
        lastSyncDates.value = mapLastSyncDates(devicesInfo.map { device ->
            LastSyncDate(device.serialNumber, dataStorage.getDevice(device.serialNumber).lastSyncDate?.let { Date.from(Instant.parse(it)) })
        })
    }

    /** The dates of the component's devices; a device with no date has null. */
    fun mapLastSyncDates(lastSyncDates: List<LastSyncDate>): Map<DeviceInfo, Date?> =
        devicesInfo.associateWith { device -> lastSyncDates.firstOrNull { it.serialNumber == device.serialNumber }?.date }
}
