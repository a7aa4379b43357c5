/*
 * Implements CacheBootCycleStateDao on the RoomDatabase passed to the constructor. The constructor
 * builds one insertion adapter, and insert reuses it to write a whole list inside a single
 * transaction. getByDeviceDataSetId binds the data set id and runs the SELECT. It then maps each
 * cursor row to a CacheBootCycleStateEntity, finding each column by its name. Both methods block
 * the calling thread.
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
import com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheBootCycleStateDao_Impl implements CacheBootCycleStateDao {
  // Every call runs on this database. The insertion adapter is built for the same instance, so the
  // two always share one connection pool.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert. Its statement is bound and executed
  // once for each entity in the list.
  private final EntityInsertionAdapter<CacheBootCycleStateEntity> __insertionAdapterOfCacheBootCycleStateEntity;

  public CacheBootCycleStateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheBootCycleStateEntity = new EntityInsertionAdapter<CacheBootCycleStateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so SQLite assigns the key for an entity with id
        // 0. Any other id is stored as given. With ABORT, a duplicate key or other constraint
        // failure throws instead of being skipped.
        return "INSERT OR ABORT INTO `cache_boot_cycle_states` (`cache_boot_cycle_state_id`,`device_data_set_id`,`boot_cycle_id`,`duration`,`charging_state`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheBootCycleStateEntity entity) {
        // Positions 1 to 5 follow the column list of the INSERT above, so a change to one must be
        // matched in the other.
        statement.bindLong(1, entity.getCacheBootCycleStateId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getBootCycleId());
        statement.bindLong(4, entity.getDuration());
        statement.bindString(5, entity.getChargingState());
      }
    };
  }

  @Override
  public void insert(final List<CacheBootCycleStateEntity> entities) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If one entity fails, the exception skips setTransactionSuccessful. endTransaction then
      // rolls back the whole list, including rows written earlier. An empty list commits without
      // writing anything.
      __insertionAdapterOfCacheBootCycleStateEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheBootCycleStateEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_boot_cycle_states WHERE device_data_set_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter. A missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfCacheBootCycleStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_boot_cycle_state_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfBootCycleId = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_cycle_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfChargingState = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_state");
      // Presized from the row count. A data set with no rows gives an empty list, never null.
      final List<CacheBootCycleStateEntity> _result = new ArrayList<CacheBootCycleStateEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheBootCycleStateEntity _item;
        final long _tmpCacheBootCycleStateId;
        _tmpCacheBootCycleStateId = _cursor.getLong(_cursorIndexOfCacheBootCycleStateId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final long _tmpBootCycleId;
        _tmpBootCycleId = _cursor.getLong(_cursorIndexOfBootCycleId);
        final int _tmpDuration;
        // duration is read as an int to match the entity's constructor, although insert binds it
        // with bindLong.
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpChargingState;
        _tmpChargingState = _cursor.getString(_cursorIndexOfChargingState);
        _item = new CacheBootCycleStateEntity(_tmpCacheBootCycleStateId, _tmpDeviceDataSetId, _tmpBootCycleId, _tmpDuration, _tmpChargingState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every field binds directly as a SQLite integer or text value.
    return Collections.emptyList();
  }
}
