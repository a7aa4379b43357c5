/*
 * Stores and retrieves cache_usage_period_double_tap_stats rows on one RoomDatabase. insert binds
 * id, data set id, count, accumulated latency and sequence number for each entity inside one
 * transaction. getByDeviceDataSetId selects a data set's rows and maps them to
 * CacheUsagePeriodDoubleTapStatsEntity objects. Both calls run synchronously on the caller's
 * thread.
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
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodDoubleTapStatsEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheUsagePeriodDoubleTapStatsDao_Impl implements CacheUsagePeriodDoubleTapStatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheUsagePeriodDoubleTapStatsEntity> __insertionAdapterOfCacheUsagePeriodDoubleTapStatsEntity;

  public CacheUsagePeriodDoubleTapStatsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Held for the DAO's lifetime; each insert call reuses it, and it binds and executes the
    // statement once per list element.
    this.__insertionAdapterOfCacheUsagePeriodDoubleTapStatsEntity = new EntityInsertionAdapter<CacheUsagePeriodDoubleTapStatsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Because of nullif, an entity with id 0 is written with a NULL id, while id 9 stays 9; OR
        // ABORT throws on a constraint violation.
        return "INSERT OR ABORT INTO `cache_usage_period_double_tap_stats` (`cache_usage_period_double_tap_stats_id`,`device_data_set_id`,`count`,`accumulated_latency`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheUsagePeriodDoubleTapStatsEntity entity) {
        // Placeholders 3 and 4 take count and accumulated_latency; keep this order aligned with
        // the column list above.
        statement.bindLong(1, entity.getCacheUsagePeriodDoubleTapStatsId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getCount());
        statement.bindLong(4, entity.getAccumulatedLatency());
        statement.bindLong(5, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheUsagePeriodDoubleTapStatsEntity> entities) {
    // Prevents this blocking method from running inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the third of five entities fails, the exception skips setTransactionSuccessful and
      // endTransaction rolls back the first two as well.
      __insertionAdapterOfCacheUsagePeriodDoubleTapStatsEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheUsagePeriodDoubleTapStatsEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_usage_period_double_tap_stats WHERE device_data_set_id = ?";
    // One argument slot; the statement returns to the pool only through release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCacheUsagePeriodDoubleTapStatsId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_usage_period_double_tap_stats_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      // count is a column name here and is looked up like any other; a missing column throws.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccumulatedLatency = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulated_latency");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // An id with no rows gives an empty list, and the order of rows is not fixed because the
      // SELECT has no ORDER BY.
      final List<CacheUsagePeriodDoubleTapStatsEntity> _result = new ArrayList<CacheUsagePeriodDoubleTapStatsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheUsagePeriodDoubleTapStatsEntity _item;
        final long _tmpCacheUsagePeriodDoubleTapStatsId;
        _tmpCacheUsagePeriodDoubleTapStatsId = _cursor.getLong(_cursorIndexOfCacheUsagePeriodDoubleTapStatsId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpAccumulatedLatency;
        _tmpAccumulatedLatency = _cursor.getInt(_cursorIndexOfAccumulatedLatency);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        // Argument order is id, data set id, count, accumulated latency, sequence number; count
        // and latency share a type, so swapping them would still compile.
        _item = new CacheUsagePeriodDoubleTapStatsEntity(_tmpCacheUsagePeriodDoubleTapStatsId, _tmpDeviceDataSetId, _tmpCount, _tmpAccumulatedLatency, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, as no column needs a type converter.
    return Collections.emptyList();
  }
}
