/*
 * Implements DataStorage over the health database and SharedPreferences. Profiles and sync-enabled
 * changes are appended as timestamped rows. Devices and their side and phone-ear variations are
 * created on first lookup. Log intervals are stored with step and distance rows keyed by interval
 * id. Instants go through toStoredText, so text ranges in queries follow time order. Steps that
 * must stay together run in one transaction through the executor.
 */
package com.galvemex.health.storage

import android.content.SharedPreferences
import com.galvemex.health.db.HealthDatabase
import com.galvemex.health.db.entity.DeviceEntity
import com.galvemex.health.db.entity.DeviceVariationEntity
import com.galvemex.health.db.entity.DistanceEntity
import com.galvemex.health.db.entity.HealthProfileEntity
import com.galvemex.health.db.entity.LogIntervalEntity
import com.galvemex.health.db.entity.StepCountEntity
import com.galvemex.health.db.entity.SyncEnabledStateEntity
import com.galvemex.health.db.transaction.TransactionExecutor
import com.galvemex.health.device.model.DeviceDescriptor
import com.galvemex.health.logger.logW
import com.galvemex.health.model.log.ReconstructedTime
import com.galvemex.health.profile.HealthProfile
import com.galvemex.health.storage.reader.DataStorage
import com.galvemex.health.storage.reader.StoredInterval
import java.time.Instant
import java.util.Date

/** Dates are stored as ISO-8601 text of whole seconds, so that they compare as text. */
internal fun Instant.toStoredText(): String = Instant.ofEpochSecond(epochSecond).toString()

/** The component's data in the health database, and its settings in [settings]. */
class DataStorageImpl(
    override val settings: SharedPreferences,
    private val database: HealthDatabase,
    private val transactionExecutor: TransactionExecutor,
) : DataStorage {
    // A missing key reads as null rather than 0. Setting null removes the key, and apply() writes
    // asynchronously.
    override var storageVersion: Int?
        get() = if (settings.contains(STORAGE_VERSION)) settings.getInt(STORAGE_VERSION, 0) else null
        set(value) {
            settings.edit().apply { if (value == null) remove(STORAGE_VERSION) else putInt(STORAGE_VERSION, value) }.apply()
        }

    // toStoredText drops any fraction of a second from both createdAt and dateOfBirth.
    override fun insertHealthProfile(createdAt: Instant, profile: HealthProfile) =
        database.healthProfileDao().insert(
            HealthProfileEntity(
                dateOfBirth = profile.dateOfBirth?.toInstant()?.toStoredText(),
                weight = profile.weight,
                height = profile.height,
                gender = profile.gender?.name,
                createdAt = createdAt.toStoredText(),
            )
        )

    // A stored gender name outside the enum makes valueOf throw for the whole read.
    override fun getHealthProfiles() = database.healthProfileDao().getAll().map {
        Instant.parse(it.createdAt) to HealthProfile(
            it.dateOfBirth?.let { dob -> Date.from(Instant.parse(dob)) },
            it.weight,
            it.height,
            it.gender?.let { gender -> HealthProfile.Gender.valueOf(gender) },
        )
    }

    override fun deleteHealthProfiles() = database.healthProfileDao().deleteAll()

    override fun insertSyncEnabled(changedAt: Instant, enabled: Boolean) =
        database.syncEnabledStateDao().insert(
            SyncEnabledStateEntity(changedAt = changedAt.toStoredText(), syncState = if (enabled) ENABLED else DISABLED)
        )

    // Null when no change was ever stored. Otherwise true only when the row from getLatest holds
    // exactly the ENABLED text.
    override fun getSyncEnabled() = database.syncEnabledStateDao().getLatest()?.let { it.syncState == ENABLED }

    // A device not yet stored is created with sync enabled and every sequence number at -1. Lookup
    // and insert run in one transaction.
    override fun getDevice(serialNumber: String): DeviceEntity = runInTransaction {
        database.deviceDao().getDevice(serialNumber) ?: DeviceEntity(
            serialNumber = serialNumber, isSyncEnabled = true,
            syncedUsageSeqNo = -1, syncedChargingSeqNo = -1, syncedIntervalSeqNo = -1, syncedHeartRateSeqNo = -1,
            loggedUsageSeqNo = -1, loggedChargingSeqNo = -1, loggedIntervalSeqNo = -1, loggedHeartRateSeqNo = -1,
        ).also { database.deviceDao().insert(it) }
    }

    override fun updateDevice(device: DeviceEntity) = database.deviceDao().update(device)

    override fun getDeviceVariationId(serialNumber: String, side: DeviceDescriptor.Side, isPhoneEar: Boolean) = runInTransaction {
        // Called only for its side effect: it makes sure the device row exists before a variation
        // is stored for it.
        getDevice(serialNumber)
        val dao = database.deviceVariationDao()
        // A variation matches on both the side name and the phone-ear flag. Otherwise a new one is
        // inserted, and insert's return value is used as its id.
        dao.getDeviceVariations(serialNumber).firstOrNull { it.side == side.name && it.isPhoneEar == isPhoneEar }?.id
            ?: dao.insert(DeviceVariationEntity(serialNumber = serialNumber, side = side.name, isPhoneEar = isPhoneEar))
    }

    override fun insertInterval(deviceVariationId: Long, interval: StoredInterval) = runInTransaction {
        val dao = database.logIntervalDao()
        // An insert result of -1 is taken to mean the interval already exists, and its id is then
        // looked up for this variation. If that lookup finds nothing, a warning is logged and no
        // step or distance row is written.
        val inserted = dao.insert(
            LogIntervalEntity(
                bootCycleId = interval.bootCycleId,
                timeSinceBoot = interval.timeSinceBoot,
                duration = interval.duration,
                seqNumber = interval.seqNumber,
                deviceId = deviceVariationId,
                timeStart = interval.time.start?.toStoredText(),
                timeEnd = interval.time.end.toStoredText(),
                timeAccuracy = interval.time.accuracy.name,
            )
        )
        // The table keeps one interval per boot cycle, time and duration, whatever the device.
        val id = if (inserted != -1L) inserted else dao.getId(interval.bootCycleId, interval.timeSinceBoot, interval.duration, deviceVariationId)
            ?: return@runInTransaction logW("DataStorage", "Interval $interval is stored for another device")
        // Destructuring takes the list's first three items as low, medium and high, so a list
        // shorter than three throws.
        interval.steps?.let { (low, medium, high) ->
            database.stepCountDao().insert(StepCountEntity(lowActivity = low, mediumActivity = medium, highActivity = high, intervalId = id))
        }
        // A distance missing from this interval keeps the stored one, or else 0. For example,
        // stored walk 120 and run 40, then new walk 150 and no run, gives 150 and 40.
        if (interval.walkingDistance != null || interval.runningDistance != null) {
            val stored = database.distanceDao().getByIntervalId(id)
            database.distanceDao().insert(
                DistanceEntity(
                    intervalId = id,
                    walkingDistance = interval.walkingDistance ?: stored?.walkingDistance ?: 0,
                    runningDistance = interval.runningDistance ?: stored?.runningDistance ?: 0,
                )
            )
        }
    }

    // Steps come back as a list of low, medium and high, the same order insertInterval
    // destructures. Step and distance rows are looked up once per interval row.
    override fun getIntervals(serialNumber: String, from: Instant, to: Instant) =
        database.logIntervalDao().getIntervals(serialNumber, from.toStoredText(), to.toStoredText()).map { row ->
            val steps = database.stepCountDao().getByIntervalId(row.id)
            val distance = database.distanceDao().getByIntervalId(row.id)
            StoredInterval(
                row.bootCycleId, row.timeSinceBoot, row.duration, row.seqNumber,
                ReconstructedTime(row.timeStart?.let { Instant.parse(it) }, Instant.parse(row.timeEnd), ReconstructedTime.Accuracy.valueOf(row.timeAccuracy)),
                steps?.let { listOf(it.lowActivity, it.mediumActivity, it.highActivity) },
                distance?.walkingDistance,
                distance?.runningDistance,
            )
        }

    // Both bounds pass through toStoredText, so they are cut to whole seconds before the query.
    override fun deleteIntervals(from: Instant, to: Instant) =
        database.logIntervalDao().deleteEndingBetween(from.toStoredText(), to.toStoredText())



    // Empties every database table. The settings are untouched, so storageVersion survives.
    override fun deleteAllData() = database.clearAllTables()

    // Every multi-step write in this class goes through this, so the executor decides the
    // transaction's scope.
    override fun <T> runInTransaction(block: () -> T): T = transactionExecutor.execute(block)

    private companion object {
        const val STORAGE_VERSION = "storage_version"
        // Any stored state other than this exact text reads as disabled.
        const val ENABLED = "ENABLED"
        const val DISABLED = "DISABLED"
    }
}
