// Stand-in for SQLCipher for Android's database (net.zetetic, an AAR with native code): the members
// the health database calls, over Android's own SQLite. It does NOT encrypt: a database opens only
// without a key, and opening or creating one with a key fails the way a wrong key does.
package net.zetetic.database.sqlcipher;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.io.Closeable;

public final class SQLiteDatabase implements Closeable {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openDatabase(String path, byte[] password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags,
            DatabaseErrorHandler errorHandler) {
        refuseKey(path, password);
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags, errorHandler));
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, byte[] password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        refuseKey(path, password);
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory, errorHandler));
    }

    /** No file is ever keyed here, so any key is a wrong one. */
    static void refuseKey(String path, byte[] password) {
        if (password != null) {
            throw new SQLiteException("file is not a database (no encryption in this stand-in): " + path);
        }
    }

    public int getVersion() {
        return database.getVersion();
    }

    public void setVersion(int version) {
        database.setVersion(version);
    }

    public SQLiteStatement compileStatement(String sql) {
        return database.compileStatement(sql);
    }

    public void rawExecSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public void close() {
        database.close();
    }
}
