// Stand-in for SQLCipher for Android's Room open-helper factory (net.zetetic, an AAR with native
// code). It does NOT encrypt: like SQLiteDatabase here, it refuses every key and opens a database
// without one as plain SQLite.
package net.zetetic.database.sqlcipher;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] password;

    public SupportOpenHelperFactory(byte[] password) {
        this.password = password;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SQLiteDatabase.refuseKey(configuration.name, password);
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
