package com.galvemex.health.db

import android.content.Context
import com.galvemex.health.logger.logD
import com.galvemex.health.logger.logE
import java.io.File
import net.zetetic.database.sqlcipher.SQLiteDatabase

internal object DBUtils {

    const val DB_NAME_TEMP = "db_health_temp"
    const val DB_NAME_BACKUP = "db_health_backup"

    /**
     * Ensures that the database has the proper encryption state.
     *
     * If the database state cannot be determined afterwards, the database is deleted.
     */
    fun ensureDatabaseHasProperEncryptionState(context: Context, useEncryption: Boolean) {
        val dbState = getDatabaseState(context)
        try {
            if (useEncryption) {
                ensureDatabaseEncrypted(dbState, context)
            } else {
                ensureDatabaseDecrypted(dbState, context)
            }
        } catch (e: Exception) {
            // The exception is logged without rethrowing; callers learn of failure only through
            // the state check that follows.
            logE("DBUtils", "An error occurred during database encryption/decryption: ${useEncryption.describe()}: ${e.message}")
        }

        // Runs even after a failed conversion, so a database that opens neither with nor without
        // the password is removed instead of being left unreadable.
        if (getDatabaseState(context) == DBState.UNKNOWN) {
            deleteDatabase(context)
        }
    }

    private fun ensureDatabaseEncrypted(state: DBState, context: Context) {
        if (state == DBState.OK_NOT_ENCRYPTED) {
            logD("DBUtils", "Start database encryption")
            encryptDatabase(context, getDbPassword(context))
            logD("DBUtils", "Finish database encryption")
        } else {
            logD("DBUtils", "Skipping database encryption, as it's already encrypted" +
                    " or doesn't exist yet")
        }
    }

    private fun ensureDatabaseDecrypted(state: DBState, context: Context) {
        if (state == DBState.OK_ENCRYPTED) {
            logD("DBUtils", "Start database decryption")
            decryptDatabase(context, getDbPassword(context))
            logD("DBUtils", "Finish database decryption")
        } else {
            logD("DBUtils", "Skipping database decryption, as it's already decrypted" +
                    " or doesn't exist yet")
        }
    }

    fun getDatabaseState(context: Context): DBState {
        // Ensure the library is ready to be used.
        System.loadLibrary("sqlcipher")

        val dbPath = context.getDatabasePath("db_health")

        // Might be first launch and we don't have a DB file yet.
        if (!dbPath.exists()) return DBState.NOT_EXISTS

        val encryptedDb = {
            dbPath.openDatabaseReadOnly(password = getDbPassword(context))
        }
        val decryptedDb = {
            dbPath.openDatabaseReadOnly()
        }

        // The encrypted open is tried first; a file counts as unencrypted only when the password
        // is rejected and the plain open succeeds.
        return when {
            encryptedDb.tryAccess() -> DBState.OK_ENCRYPTED
            decryptedDb.tryAccess() -> DBState.OK_NOT_ENCRYPTED
            else -> DBState.UNKNOWN
        }
    }

    private fun (() -> SQLiteDatabase).tryAccess(): Boolean {
        // Reading the version forces the file to be read, so a wrong key fails here rather than
        // being accepted at open time.
        return runCatching { this().use { it.version } }.isSuccess
    }

    /**
     * Deletes the database file, which results in a loss of all data.
     */
    fun deleteDatabase(context: Context) {
        context.getDatabasePath("db_health").delete()
    }

    /**
     * Encrypts the current database with the given [password].
     */
    fun encryptDatabase(context: Context, password: String) {
        // Ensure the library is ready to be used.
        System.loadLibrary("sqlcipher")

        val originalDbFile = context.getDatabasePath("db_health")
        // The version is carried over by hand because the export below copies schema and data but
        // the new file would otherwise start at version 0.
        val originalDbVersion = originalDbFile.openDatabaseReadWrite().use { it.version }

        val encryptedDbFile = context.getDatabasePath(DB_NAME_TEMP)
        // Clears a temp file left by an earlier interrupted run so the export starts from an empty
        // database.
        encryptedDbFile.delete()

        val encryptedDb = encryptedDbFile.openOrCreateDatabase(password = password)
        // The empty key attaches the source as plaintext; the path is bound as a parameter rather
        // than spliced into the SQL.
        val attachDbStmt = encryptedDb.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''")
        attachDbStmt.bindString(1, originalDbFile.absolutePath)
        attachDbStmt.execute()
        // Copies everything from the attached plaintext database into the keyed main database.
        encryptedDb.rawExecSQL("SELECT sqlcipher_export('main', 'plaintext')")
        encryptedDb.rawExecSQL("DETACH DATABASE plaintext")
        encryptedDb.version = originalDbVersion
        attachDbStmt.close()
        encryptedDb.close()

        handleDatabaseFiles(context, originalDbFile, encryptedDbFile)
    }

    /**
     * Decrypts the current database with the given [password].
     */
    fun decryptDatabase(context: Context, password: String) {
        // Ensure the library is ready to be used.
        System.loadLibrary("sqlcipher")

        val originalDbFile = context.getDatabasePath("db_health")
        val originalDb = originalDbFile.openDatabaseReadWrite(password = password)
        val originalDbVersion = originalDb.version

        val decryptedDbFile = context.getDatabasePath(DB_NAME_TEMP)
        decryptedDbFile.delete()

        val decryptedDb = decryptedDbFile.openOrCreateDatabase(password = null)
        // Here the roles are reversed: the keyed original is main and the empty temp file is
        // attached with an empty key.
        val attachDbStmt = originalDb.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''")
        attachDbStmt.bindString(1, decryptedDbFile.absolutePath)
        attachDbStmt.execute()
        // With one argument the export writes main into the named target, producing the
        // unencrypted copy.
        originalDb.rawExecSQL("SELECT sqlcipher_export('plaintext')")
        originalDb.rawExecSQL("DETACH DATABASE plaintext")
        attachDbStmt.close()
        originalDb.close()

        // Set only after the original is closed and the export has filled the attached file.
        decryptedDb.version = originalDbVersion
        decryptedDb.close()

        handleDatabaseFiles(context, originalDbFile, decryptedDbFile)
    }

    /**
     * Renames the original database to a backup, moves over the new database file and
     * removes the backup file.
     */
    private fun handleDatabaseFiles(
        context: Context,
        originalDbFile: File,
        newDbFile: File,
    ) {
        val oldFileBackupFile = context.getDatabasePath(DB_NAME_BACKUP)
        // Any stale backup must go first, since the rename onto an existing name may fail.
        oldFileBackupFile.delete()

        // First move the old file out of the way by renaming it to a backup file name.
        if (originalDbFile.renameTo(oldFileBackupFile)) {
            // Successfully renamed the old file to a backup name, so we move over the new file and remove the backup.
            if (newDbFile.renameTo(originalDbFile)) {
                oldFileBackupFile.delete()
            } else {
                // We couldn't move the new file to its expected location.
                // Delete the new file and restore the old file from the backup.
                newDbFile.delete()
                // Restores the original name so the database remains in place; the exception still
                // reports the failed swap.
                oldFileBackupFile.renameTo(originalDbFile)
                throw IllegalStateException("Could not rename ${newDbFile} to $originalDbFile")
            }
        } else {
            // We couldn't rename the old file.
            // Remove the new database file as it's useless to us.
            newDbFile.delete()
            // The original file is untouched in this branch, so only the temporary copy is lost.
            throw IllegalStateException("Could not rename $originalDbFile to $oldFileBackupFile")
        }
    }

    /**
     * A null password opens the file as plain SQLite; a non-null one is passed as its bytes as the
     * key.
     */
    private fun File.openDatabaseReadOnly(password: String? = null): SQLiteDatabase {
        return SQLiteDatabase.openDatabase(
            absolutePath,
            password?.toByteArray(),
            null,
            SQLiteDatabase.OPEN_READONLY,
            null,
        )
    }

    private fun File.openDatabaseReadWrite(password: String? = null): SQLiteDatabase {
        return SQLiteDatabase.openDatabase(
            absolutePath,
            password?.toByteArray(),
            null,
            SQLiteDatabase.OPEN_READWRITE,
            null,
        )
    }

    private fun File.openOrCreateDatabase(password: String?): SQLiteDatabase {
        return SQLiteDatabase.openOrCreateDatabase(absolutePath, password?.toByteArray(), null, null)
    }

    private fun Boolean.describe(): String {
        return if (this) "encryption" else "decryption"
    }
}
