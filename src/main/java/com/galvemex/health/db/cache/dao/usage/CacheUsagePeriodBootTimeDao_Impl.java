/*
 * Reads and writes cache_usage_period_boot_time rows over one RoomDatabase. insert binds each
 * entity's id, data set id, time and sequence number and writes the whole list in a single
 * transaction. getByDeviceDataSetId selects the rows for one data set id and turns each into a
 * CacheUsagePeriodBootTimeEntity.
 */
package com.galvemex.health.db.cache.dao.usage;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodBootTimeEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheUsagePeriodBootTimeDao_Impl implements CacheUsagePeriodBootTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheUsagePeriodBootTimeEntity> __insertionAdapterOfCacheUsagePeriodBootTimeEntity;

  public CacheUsagePeriodBootTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheUsagePeriodBootTimeEntity = new EntityInsertionAdapter<CacheUsagePeriodBootTimeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif makes an id of 0 arrive as NULL, while an id of 3 is written as 3; under OR ABORT
        // a constraint violation raises an exception.
        return "INSERT OR ABORT INTO `cache_usage_period_boot_time` (`cache_usage_period_boot_time_id`,`device_data_set_id`,`time`,`sequence_number`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheUsagePeriodBootTimeEntity entity) {
        // Four bindings for four placeholders, in column order: id, data set id, time, sequence
        // number.
        statement.bindLong(1, entity.getCacheUsagePeriodBootTimeId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getTime());
        statement.bindLong(4, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheUsagePeriodBootTimeEntity> entities) {
    // Throws if invoked inside a suspending Room transaction, since the transaction calls that
    // follow are blocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Failure on any entity leaves the transaction unmarked, so endTransaction undoes rows
      // already written in this call.
      __insertionAdapterOfCacheUsagePeriodBootTimeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheUsagePeriodBootTimeEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_usage_period_boot_time WHERE device_data_set_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    // The cursor is used uncopied and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws before the loop; the positions found are reused for every row.
      final int _cursorIndexOfCacheUsagePeriodBootTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_usage_period_boot_time_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // No match returns an empty list; without ORDER BY, callers needing order must sort by
      // sequence number.
      final List<CacheUsagePeriodBootTimeEntity> _result = new ArrayList<CacheUsagePeriodBootTimeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheUsagePeriodBootTimeEntity _item;
        final long _tmpCacheUsagePeriodBootTimeId;
        _tmpCacheUsagePeriodBootTimeId = _cursor.getLong(_cursorIndexOfCacheUsagePeriodBootTimeId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpTime;
        // time is read with getInt, so it comes back as an int even though it was written with
        // bindLong.
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item = new CacheUsagePeriodBootTimeEntity(_tmpCacheUsagePeriodBootTimeId, _tmpDeviceDataSetId, _tmpTime, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list: these integer columns need no converters.
    return Collections.emptyList();
  }
}
