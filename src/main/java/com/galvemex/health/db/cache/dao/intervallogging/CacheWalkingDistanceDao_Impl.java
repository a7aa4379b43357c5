/*
 * Inserts and queries cache_walking_distance rows on one RoomDatabase. insert sends the list
 * through an insertion adapter that binds four values per entity, all within one transaction.
 * getByDeviceDataSetId reads every row for a data set id and rebuilds each as a
 * CacheWalkingDistanceEntity.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheWalkingDistanceEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheWalkingDistanceDao_Impl implements CacheWalkingDistanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheWalkingDistanceEntity> __insertionAdapterOfCacheWalkingDistanceEntity;

  public CacheWalkingDistanceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter is created once here and shared by all insert calls; it runs the SQL from
    // createQuery once per entity, with bind filling the placeholders.
    this.__insertionAdapterOfCacheWalkingDistanceEntity = new EntityInsertionAdapter<CacheWalkingDistanceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 reaches the table as NULL via nullif; any nonzero id is inserted as is, and
        // OR ABORT makes a constraint violation throw.
        return "INSERT OR ABORT INTO `cache_walking_distance` (`cache_walking_distance_id`,`device_data_set_id`,`walking_distance`,`sequence_number`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheWalkingDistanceEntity entity) {
        // Index 3 carries walking_distance and index 4 sequence_number, matching the order of the
        // column list.
        statement.bindLong(1, entity.getCacheWalkingDistanceId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getWalkingDistance());
        statement.bindLong(4, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheWalkingDistanceEntity> entities) {
    // Guards against use from inside a suspending Room transaction, which these blocking calls do
    // not support.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch is all-or-nothing: an exception bypasses setTransactionSuccessful, and
      // endTransaction then rolls everything back.
      __insertionAdapterOfCacheWalkingDistanceEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheWalkingDistanceEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_walking_distance WHERE device_data_set_id = ?";
    // Pooled statement with one argument slot, given back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCacheWalkingDistanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_walking_distance_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfWalkingDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "walking_distance");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // Sized from the cursor count; a data set id with no rows yields an empty list.
      final List<CacheWalkingDistanceEntity> _result = new ArrayList<CacheWalkingDistanceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheWalkingDistanceEntity _item;
        final long _tmpCacheWalkingDistanceId;
        _tmpCacheWalkingDistanceId = _cursor.getLong(_cursorIndexOfCacheWalkingDistanceId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpWalkingDistance;
        _tmpWalkingDistance = _cursor.getInt(_cursorIndexOfWalkingDistance);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        // Values are passed as id, data set id, distance, sequence number, which is the entity
        // constructor's order.
        _item = new CacheWalkingDistanceEntity(_tmpCacheWalkingDistanceId, _tmpDeviceDataSetId, _tmpWalkingDistance, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are freed even if a column lookup or row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters: every column is an integer.
    return Collections.emptyList();
  }
}
