/*
 * Tests the Room health database through HealthDatabaseHelper and DBUtils under Robolectric. A
 * fresh file must open at schema version 6 with 38 tables, keep its rows across a dispose and
 * reopen, and refuse a variation whose serial has no device. It must also refuse a file with
 * another identity hash, and refuse a version 5 file unless a migration restores the schema. All
 * Room work runs on one single-thread executor through background, because Room refuses
 * main-thread queries. Every test shares the on-disk file db_health, and each ends by disposing
 * the helper's database on that thread before the executor shuts down.
 */
package com.galvemex.health.db

import android.database.sqlite.SQLiteConstraintException
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galvemex.health.db.entity.DeviceEntity
import com.galvemex.health.db.entity.DeviceVariationEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/** DBUtils is instrumented, so its System.loadLibrary("sqlcipher") does nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galvemex.health.db"])
class HealthDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The file HealthDatabaseHelper opens; the migration test edits it directly with the platform
     * SQLite API.
     */
    private val file = app.getDatabasePath("db_health")
    /**
     * One worker thread, so every Room call runs off the main thread and in submission order.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /** Room refuses database work on the main thread. */
    private fun <T> background(block: () -> T): T =
        try {
            // Blocks the test thread until the block finishes; get wraps anything the block throws
            // in an ExecutionException.
            worker.submit(Callable(block)).get()
        } catch (e: ExecutionException) {
            // Rethrows the block's own exception, so assertions and test failures see the real
            // cause rather than the wrapper.
            throw e.cause!!
        }

    /**
     * Returns what the block threw; if the block completes normally the !! makes the test fail.
     */
    private fun failure(block: () -> Unit): Throwable = background { runCatching(block).exceptionOrNull()!! }

    /**
     * Room opens lazily, so reading writableDatabase forces the open and makes schema, migration
     * and identity checks fail here rather than at the first query.
     */
    private fun open() = HealthDatabaseHelper.getHealthDatabase(app, false).also { it.openHelper.writableDatabase }

    /**
     * Every field except the serial is fixed, so a row built twice with the same serial is
     * expected to equal what the DAO reads back.
     */
    private fun device(serial: String) = DeviceEntity(serial, null, true, null, 1, 2, 3, 4, 0, 0, 0, 0)

    @After
    fun tearDown() {
        // Disposed on the worker like every other database call, then the worker is shut down so
        // its thread does not outlive the test.
        background { HealthDatabaseHelper.dispose() }
        worker.shutdown()
    }

    @Test
    fun opensSchemaV6KeepsRowsAndRefusesBrokenForeignKeys() {
        val db = background { open() }
        val tables = background {
            // Counts only the schema's own tables, leaving out the bookkeeping tables that
            // Android, Room and AUTOINCREMENT create.
            db.openHelper.readableDatabase.query("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN " +
                    "('android_metadata', 'room_master_table', 'sqlite_sequence')").use { it.moveToFirst(); it.getInt(0) }
        }
        assertEquals(38, tables)
        assertEquals(6, background { db.openHelper.readableDatabase.version })
        // The variation insert returns the new row id, which is reused below to build the expected
        // row.
        val id = background {
            db.deviceDao().insert(device("SN1"))
            db.deviceVariationDao().insert(DeviceVariationEntity(serialNumber = "SN1", side = "LEFT", isPhoneEar = true))
        }
        // SN2 has no device row, so the insert breaks the foreign key and SQLite raises a
        // constraint error.
        assertTrue(failure { db.deviceVariationDao().insert(DeviceVariationEntity(serialNumber = "SN2", side = "LEFT", isPhoneEar = false)) }
                is SQLiteConstraintException)

        // Disposing and reopening shows the rows were written to the file, not only held by the
        // open connection.
        background { HealthDatabaseHelper.dispose() }
        val reopened = background { open() }
        assertEquals(device("SN1"), background { reopened.deviceDao().getDevice("SN1") })
        assertEquals(listOf(DeviceVariationEntity(id, "SN1", "LEFT", true)), background { reopened.deviceVariationDao().getDeviceVariations("SN1") })
        // The refused SN2 insert left no row behind.
        assertEquals(listOf<DeviceVariationEntity>(), background { reopened.deviceVariationDao().getDeviceVariations("SN2") })

        // A file of another schema (another identity hash) is refused.
        background {
            // Room keeps its schema identity hash in room_master_table under id 42; changing it
            // makes the next open fail Room's integrity check.
            reopened.openHelper.writableDatabase.execSQL("UPDATE room_master_table SET identity_hash = 'other' WHERE id = 42")
            HealthDatabaseHelper.dispose()
        }
        assertTrue(failure { open() }.message!!.contains("Room cannot verify the data integrity"))
    }

    @Test
    fun olderVersionMigratesOnlyToAValidSchema() {
        // Creates a version 6 file first and closes it, so the platform API below can edit it.
        background { open(); HealthDatabaseHelper.dispose() }
        // Version 5, where device_variation still lacks its unique index.
        android.database.sqlite.SQLiteDatabase.openDatabase(file.path, null, 0).use {
            it.execSQL("DROP INDEX index_device_variation_serial_number_side_is_phone_ear")
            // With the user version set to 5, the next open makes Room look for a migration from 5
            // to 6.
            it.version = 5
        }
        // The helper registers no migration from 5.
        assertTrue(failure { open() }.message!!.contains("A migration from 5 to 6 was required but not found"))

        // Builds Room directly rather than through the helper, with a 5 to 6 migration supplied by
        // the caller; after migrating, Room checks the resulting schema against version 6.
        fun openWith(migration: (SupportSQLiteDatabase) -> Unit) =
            Room.databaseBuilder(app, HealthDatabase::class.java, "db_health")
                .addMigrations(object : Migration(5, 6) {
                    override fun migrate(db: SupportSQLiteDatabase) = migration(db)
                }).build().also { it.openHelper.writableDatabase }
        // An empty migration leaves the unique index dropped, so validation reports
        // device_variation as not matching.
        val drifted = failure { openWith { } }
        assertTrue(drifted.message, drifted.message!!.startsWith("Migration didn't properly handle: device_variation("))

        val migrated = background {
            openWith {
                // Recreating exactly the dropped index makes the schema match, so the open
                // succeeds and the version becomes 6.
                it.execSQL("CREATE UNIQUE INDEX `index_device_variation_serial_number_side_is_phone_ear` ON `device_variation` (`serial_number`, `side`, `is_phone_ear`)")
            }
        }
        assertEquals(6, background { migrated.openHelper.readableDatabase.version })
        // The helper does not own this instance, so it is closed here rather than through dispose.
        background { migrated.close() }
    }

    @Test
    fun encryptionStateIsCheckedAndAFailedEncryptionLeavesThePlainFile() {
        // With no file yet, the check creates nothing and the state is NOT_EXISTS.
        DBUtils.ensureDatabaseHasProperEncryptionState(app, false)
        assertEquals(DBState.NOT_EXISTS, DBUtils.getDatabaseState(app))
        assertFalse(file.exists())

        background { HealthDatabaseHelper.getHealthDatabase(app, false).deviceDao().insert(device("SN1")) }
        background { HealthDatabaseHelper.dispose() }
        // A plain file with rows that is asked to stay unencrypted is reported as
        // OK_NOT_ENCRYPTED.
        DBUtils.ensureDatabaseHasProperEncryptionState(app, false)
        assertEquals(DBState.OK_NOT_ENCRYPTED, DBUtils.getDatabaseState(app))

        // The stand-in cannot encrypt: the failure is logged with its cause and the file stays plain.
        ShadowLog.clear()
        // Asking for encryption fails; the single error log names the encryption step and the path
        // of db_health_temp.
        DBUtils.ensureDatabaseHasProperEncryptionState(app, true)
        assertEquals(DBState.OK_NOT_ENCRYPTED, DBUtils.getDatabaseState(app))
        val error = ShadowLog.getLogsForTag("DBUtils").single { it.type == Log.ERROR }
        assertEquals("An error occurred during database encryption/decryption: encryption: " +
                "file is not a database (no encryption in this stand-in): " + app.getDatabasePath("db_health_temp"), error.msg)
        // The plain file still opens when the helper is asked for encryption, and the row written
        // earlier is intact.
        assertEquals(device("SN1"), background { HealthDatabaseHelper.getHealthDatabase(app, true).deviceDao().getDevice("SN1") })
        background { HealthDatabaseHelper.dispose() }

        // Text without the SQLite header makes the state UNKNOWN.
        file.writeText("not a database at all, not even its header")
        assertEquals(DBState.UNKNOWN, DBUtils.getDatabaseState(app))
    }
}
