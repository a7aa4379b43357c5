/*
 * Opens the health database once per process, choosing SQLCipher or plain SQLite by the file's
 * state, and caches the instance until disposed.
 */
package com.galvemex.health.db

import android.content.Context
import androidx.room.Room
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Holds the one open health database of the process.
 */
object HealthDatabaseHelper {

    private const val DB_NAME = "db_health"

    private var database: HealthDatabase? = null

    /**
     * Brings the file to the asked encryption state, then opens it (with its key when it is
     * encrypted). Later calls get the same database until [dispose].
     */
    @Synchronized
    fun getHealthDatabase(context: Context, encrypt: Boolean): HealthDatabase {
        database?.let { return it }
        // The file's encryption state is settled before the builder runs, so the state check below
        // sees the file as it will be opened.
        DBUtils.ensureDatabaseHasProperEncryptionState(context, encrypt)
        val builder = Room.databaseBuilder(context.applicationContext, HealthDatabase::class.java, DB_NAME)
        if (DBUtils.getDatabaseState(context) == DBState.OK_ENCRYPTED) {
            // SQLCipher opens the file only when it is found encrypted; otherwise Room's default
            // plain helper opens it.
            builder.openHelperFactory(SupportOpenHelperFactory(getDbPassword(context).toByteArray()))
        }
        return builder.build().also { database = it }
    }

    /**
     * Closes the database; the next [getHealthDatabase] opens it again.
     */
    @Synchronized
    fun dispose() {
        database?.close()
        database = null
    }
}
