/*
 * Implements DataSetContextDao on the RoomDatabase passed in. insert writes one context through an
 * adapter whose statement uses INSERT OR REPLACE, inside its own transaction. get binds the serial
 * number and type, reads at most the first matching row and rebuilds a DataSetContextEntity from
 * it. The context carries the read time, the fitting date and four sequence numbers: charging,
 * usage, interval and heart rate.
 */
package com.galvemex.health.db.cache.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.cache.entity.DataSetContextEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataSetContextDao_Impl implements DataSetContextDao {
  // The database all calls run on.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insert.
  private final EntityInsertionAdapter<DataSetContextEntity> __insertionAdapterOfDataSetContextEntity;

  public DataSetContextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataSetContextEntity = new EntityInsertionAdapter<DataSetContextEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on the key or a unique constraint
        // before inserting the new one. nullif maps an id of 0 to NULL, so such an entity gets a
        // key chosen by SQLite. A replaced row can therefore come back under a different key than
        // before.
        return "INSERT OR REPLACE INTO `cache_data_set_contexts` (`cache_data_set_context_id`,`device_serial_number`,`fitting_date`,`read_at`,`charging_seq_no`,`usage_seq_no`,`interval_seq_no`,`heart_rate_seq_no`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataSetContextEntity entity) {
        // The nine bind positions follow the column order of the INSERT above.
        statement.bindLong(1, entity.getCacheDataSetContextId());
        statement.bindString(2, entity.getDeviceSerialNumber());
        statement.bindString(3, entity.getFittingDate());
        statement.bindString(4, entity.getReadAt());
        // The four sequence numbers are ints on the entity. bindLong widens them for storage, and
        // get reads them back with getInt.
        statement.bindLong(5, entity.getChargingSeqNo());
        statement.bindLong(6, entity.getUsageSeqNo());
        statement.bindLong(7, entity.getIntervalSeqNo());
        statement.bindLong(8, entity.getHeartRateSeqNo());
        statement.bindString(9, entity.getType());
      }
    };
  }

  @Override
  public void insert(final DataSetContextEntity entity) {
    // Room's check that this blocking call is not made within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single entity is written, so the transaction covers just this one statement. It is
      // rolled back if the statement throws.
      __insertionAdapterOfDataSetContextEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSetContextEntity get(final String serialNumber, final String type) {
    // Both conditions must match exactly; text comparison in SQLite is case-sensitive by default.
    final String _sql = "SELECT * FROM cache_data_set_contexts WHERE device_serial_number = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument 1 is the serial number and argument 2 is the type, in the order of the
    // placeholders.
    _statement.bindString(_argIndex, serialNumber);
    _argIndex = 2;
    _statement.bindString(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is located by name. A missing one throws IllegalArgumentException before any
      // row is read.
      final int _cursorIndexOfCacheDataSetContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_data_set_context_id");
      final int _cursorIndexOfDeviceSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serial_number");
      final int _cursorIndexOfFittingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fitting_date");
      final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at");
      final int _cursorIndexOfChargingSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_seq_no");
      final int _cursorIndexOfUsageSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_seq_no");
      final int _cursorIndexOfIntervalSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_seq_no");
      final int _cursorIndexOfHeartRateSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_seq_no");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final DataSetContextEntity _result;
      // Only the first row is mapped. If several rows share the serial number and type, which one
      // comes back depends on SQLite's row order, because the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        final long _tmpCacheDataSetContextId;
        _tmpCacheDataSetContextId = _cursor.getLong(_cursorIndexOfCacheDataSetContextId);
        final String _tmpDeviceSerialNumber;
        _tmpDeviceSerialNumber = _cursor.getString(_cursorIndexOfDeviceSerialNumber);
        final String _tmpFittingDate;
        _tmpFittingDate = _cursor.getString(_cursorIndexOfFittingDate);
        final String _tmpReadAt;
        _tmpReadAt = _cursor.getString(_cursorIndexOfReadAt);
        final int _tmpChargingSeqNo;
        _tmpChargingSeqNo = _cursor.getInt(_cursorIndexOfChargingSeqNo);
        final int _tmpUsageSeqNo;
        _tmpUsageSeqNo = _cursor.getInt(_cursorIndexOfUsageSeqNo);
        final int _tmpIntervalSeqNo;
        _tmpIntervalSeqNo = _cursor.getInt(_cursorIndexOfIntervalSeqNo);
        final int _tmpHeartRateSeqNo;
        _tmpHeartRateSeqNo = _cursor.getInt(_cursorIndexOfHeartRateSeqNo);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new DataSetContextEntity(_tmpCacheDataSetContextId, _tmpDeviceSerialNumber, _tmpFittingDate, _tmpReadAt, _tmpChargingSeqNo, _tmpUsageSeqNo, _tmpIntervalSeqNo, _tmpHeartRateSeqNo, _tmpType);
      } else {
        // No matching row gives null, which the Kotlin interface exposes as a nullable return.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released on every path out of the method.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All columns are plain integers or text, so no type converter is required.
    return Collections.emptyList();
  }
}
