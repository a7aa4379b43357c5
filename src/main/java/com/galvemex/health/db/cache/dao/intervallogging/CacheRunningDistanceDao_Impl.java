/*
 * Inserts and reads CacheRunningDistanceEntity rows in cache_running_distance. A constructor-built
 * insertion adapter binds each entity's four fields to the INSERT, and insert runs a list through
 * it in one transaction. getByDeviceDataSetId maps each row of a pooled, one-argument query back
 * to an entity by column name. Both block on the shared RoomDatabase.
 */
package com.galvemex.health.db.cache.dao.intervallogging;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.cache.entity.intervallogging.CacheRunningDistanceEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheRunningDistanceDao_Impl implements CacheRunningDistanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheRunningDistanceEntity> __insertionAdapterOfCacheRunningDistanceEntity;

  public CacheRunningDistanceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheRunningDistanceEntity = new EntityInsertionAdapter<CacheRunningDistanceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL and leaves other ids unchanged. OR ABORT throws on a
        // constraint failure.
        return "INSERT OR ABORT INTO `cache_running_distance` (`cache_running_distance_id`,`device_data_set_id`,`running_distance`,`sequence_number`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheRunningDistanceEntity entity) {
        // Positions 1 to 4 follow the INSERT column order: id, data set id, distance, sequence
        // number.
        statement.bindLong(1, entity.getCacheRunningDistanceId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getRunningDistance());
        statement.bindLong(4, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheRunningDistanceEntity> entities) {
    // Refuses calls from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Any failing row rolls back the whole list, because setTransactionSuccessful is reached only
    // after every row is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheRunningDistanceEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheRunningDistanceEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_running_distance WHERE device_data_set_id = ?";
    // Borrowed from a pool and given back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookups throw if the result lacks a column.
      final int _cursorIndexOfCacheRunningDistanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_running_distance_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfRunningDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "running_distance");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // An empty result gives an empty list, not null.
      final List<CacheRunningDistanceEntity> _result = new ArrayList<CacheRunningDistanceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheRunningDistanceEntity _item;
        final long _tmpCacheRunningDistanceId;
        _tmpCacheRunningDistanceId = _cursor.getLong(_cursorIndexOfCacheRunningDistanceId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpRunningDistance;
        // running_distance and sequence_number are read as int, and the ids as long.
        _tmpRunningDistance = _cursor.getInt(_cursorIndexOfRunningDistance);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item = new CacheRunningDistanceEntity(_tmpCacheRunningDistanceId, _tmpDeviceDataSetId, _tmpRunningDistance, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether mapping completes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an immutable empty list because no type converters are needed.
    return Collections.emptyList();
  }
}
