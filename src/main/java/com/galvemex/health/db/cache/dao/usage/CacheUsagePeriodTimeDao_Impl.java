/*
 * Implements CacheUsagePeriodTimeDao on a RoomDatabase by running fixed SQL against
 * cache_usage_period_time. Writes go through a single insertion adapter built in the constructor.
 * Reads map each row into a CacheUsagePeriodTimeEntity by looking up the column positions first.
 * Both calls run synchronously and reject use inside a suspending transaction.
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
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodTimeEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheUsagePeriodTimeDao_Impl implements CacheUsagePeriodTimeDao {
  private final RoomDatabase __db;

  // Reused for every insert call. It binds six entity values into the statement text from
  // createQuery.
  private final EntityInsertionAdapter<CacheUsagePeriodTimeEntity> __insertionAdapterOfCacheUsagePeriodTimeEntity;

  public CacheUsagePeriodTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheUsagePeriodTimeEntity = new EntityInsertionAdapter<CacheUsagePeriodTimeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Because of nullif(?, 0), an entity whose id is still 0 is inserted with a NULL key so
        // the database can pick one, while a nonzero id is stored verbatim. A duplicate key aborts
        // the statement.
        return "INSERT OR ABORT INTO `cache_usage_period_time` (`cache_usage_period_time_id`,`device_data_set_id`,`boot_cycle_id`,`start_time`,`duration`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheUsagePeriodTimeEntity entity) {
        // Binding order must match the column list above: key, data set, boot cycle, start,
        // duration, sequence.
        statement.bindLong(1, entity.getCacheUsagePeriodTimeId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getBootCycleId());
        statement.bindLong(4, entity.getStartTime());
        statement.bindLong(5, entity.getDuration());
        statement.bindLong(6, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheUsagePeriodTimeEntity> entities) {
    // This method blocks the thread, so it is refused while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    // A batch is all-or-nothing. Any aborted row throws past setTransactionSuccessful, so
    // endTransaction discards the rows already written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheUsagePeriodTimeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheUsagePeriodTimeEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_usage_period_time WHERE device_data_set_id = ?";
    // Acquired from a shared pool with a single argument slot. It is released again in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    // Executed without copying the result cursor and without cancellation support.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before iterating, and a schema without one of these
      // columns throws here.
      final int _cursorIndexOfCacheUsagePeriodTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_usage_period_time_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfBootCycleId = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_cycle_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // The capacity comes from the cursor's row count. A data set id with no rows returns an
      // empty list.
      final List<CacheUsagePeriodTimeEntity> _result = new ArrayList<CacheUsagePeriodTimeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheUsagePeriodTimeEntity _item;
        final long _tmpCacheUsagePeriodTimeId;
        _tmpCacheUsagePeriodTimeId = _cursor.getLong(_cursorIndexOfCacheUsagePeriodTimeId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final long _tmpBootCycleId;
        _tmpBootCycleId = _cursor.getLong(_cursorIndexOfBootCycleId);
        // boot_cycle_id is read as long, while start_time, duration and sequence_number are read
        // as int, matching the Long and Int properties the entity is built from.
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item = new CacheUsagePeriodTimeEntity(_tmpCacheUsagePeriodTimeId, _tmpDeviceDataSetId, _tmpBootCycleId, _tmpStartTime, _tmpDuration, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled statement on every path, including exceptions
      // during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All columns are primitive numbers, so no converters are needed.
    return Collections.emptyList();
  }
}
