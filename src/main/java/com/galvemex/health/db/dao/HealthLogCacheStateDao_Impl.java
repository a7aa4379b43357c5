/*
 * Implements HealthLogCacheStateDao with an insertion adapter, a shared DELETE statement and a
 * fresh SELECT on each call. insert and deleteAll each run inside a transaction of their own.
 * getStates reads the rows for one metric type, ordered by the start column. The DELETE is
 * compiled once and reused by every deleteAll call, so its acquire and release must always pair
 * up.
 */
package com.galvemex.health.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.entity.HealthLogCacheStateEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HealthLogCacheStateDao_Impl implements HealthLogCacheStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HealthLogCacheStateEntity> __insertionAdapterOfHealthLogCacheStateEntity;

  // Holds one reusable compiled DELETE. deleteAll acquires it before use and hands it back in its
  // outer finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HealthLogCacheStateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHealthLogCacheStateEntity = new EntityInsertionAdapter<HealthLogCacheStateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is a caller-supplied string with no nullif, so it must already be set. Under
        // REPLACE, inserting an existing id overwrites that row's start, end, metric type, source
        // and device id.
        return "INSERT OR REPLACE INTO `health_log_cache_state` (`id`,`start`,`end`,`metric_type`,`source`,`device_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HealthLogCacheStateEntity entity) {
        // All six fields are bound as text, so start and end are stored as strings rather than
        // numbers.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getStart());
        statement.bindString(3, entity.getEnd());
        statement.bindString(4, entity.getMetricType());
        statement.bindString(5, entity.getSource());
        statement.bindString(6, entity.getDeviceId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM health_log_cache_state";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HealthLogCacheStateEntity healthLogCacheState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHealthLogCacheStateEntity.insert(healthLogCacheState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, so it
    // returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is dropped. An already empty table still commits normally.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HealthLogCacheStateEntity> getStates(final String metricType) {
    // ORDER BY start compares stored text, so order follows string comparison. For example, "10"
    // sorts before "9" unless values share a fixed-width format.
    final String _sql = "SELECT * FROM health_log_cache_state WHERE metric_type = ? ORDER BY start";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, metricType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfMetricType = CursorUtil.getColumnIndexOrThrow(_cursor, "metric_type");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      // No row for the metric type gives an empty list, never null.
      final List<HealthLogCacheStateEntity> _result = new ArrayList<HealthLogCacheStateEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Values are passed in the entity's constructor order: id, start, end, metricType, source,
        // deviceId.
        _result.add(new HealthLogCacheStateEntity(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfStart), _cursor.getString(_cursorIndexOfEnd), _cursor.getString(_cursorIndexOfMetricType), _cursor.getString(_cursorIndexOfSource), _cursor.getString(_cursorIndexOfDeviceId)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed because every column is read as a String.
    return Collections.emptyList();
  }
}
