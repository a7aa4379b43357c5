/*
 * Implements DeviceDataSetDao on the supplied RoomDatabase. The constructor prepares an insertion
 * adapter and a shared DELETE statement, and each method call reuses them. insert returns the row
 * id SQLite assigns, which callers can use as the device_data_set_id of child rows in the other
 * cache tables. getBySerialNumber walks from matching device descriptions back to their data sets.
 */
package com.galvemex.health.db.cache.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDataSetDao_Impl implements DeviceDataSetDao {
  // The database that the adapter, the shared delete statement and every query are tied to.
  private final RoomDatabase __db;

  // Prepared once and reused for each insert.
  private final EntityInsertionAdapter<DeviceDataSetEntity> __insertionAdapterOfDeviceDataSetEntity;

  // One compiled DELETE, handed out with acquire and returned with release on every call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DeviceDataSetDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDataSetEntity = new EntityInsertionAdapter<DeviceDataSetEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns a new key. OR ABORT throws on
        // a constraint violation instead of skipping the row.
        return "INSERT OR ABORT INTO `cache_device_data_sets` (`cache_data_set_id`,`identifier`,`read_at`,`fitting_date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceDataSetEntity entity) {
        // Positions 1 to 4 match the column list in the INSERT.
        statement.bindLong(1, entity.getCacheDataSetId());
        statement.bindString(2, entity.getIdentifier());
        statement.bindString(3, entity.getReadAt());
        statement.bindString(4, entity.getFittingDate());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cache_device_data_sets WHERE cache_data_set_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DeviceDataSetEntity entity) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the rowid of the new row. For an entity with id 0, that is the key
      // SQLite just chose.
      final long _result = __insertionAdapterOfDeviceDataSetEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceDataSetEntity> getBySerialNumber(final String serialNumber) {
    // The inner join returns one row per matching description. A data set is repeated if several
    // of its descriptions carry this serial number, and it is left out if it has none.
    final String _sql = "SELECT cache_device_data_sets.* FROM cache_device_data_sets INNER JOIN cache_device_descriptions ON cache_data_set_id = device_data_set_id WHERE serial_number = ? ORDER BY cache_data_set_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The serial number is the only bound argument.
    _statement.bindString(_argIndex, serialNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name. Only cache_device_data_sets columns are selected, so names
      // from the joined table cannot collide.
      final int _cursorIndexOfCacheDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_data_set_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at");
      final int _cursorIndexOfFittingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fitting_date");
      // No match gives an empty list, never null.
      final List<DeviceDataSetEntity> _result = new ArrayList<DeviceDataSetEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceDataSetEntity _item;
        final long _tmpCacheDataSetId;
        _tmpCacheDataSetId = _cursor.getLong(_cursorIndexOfCacheDataSetId);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        final String _tmpReadAt;
        _tmpReadAt = _cursor.getString(_cursorIndexOfReadAt);
        final String _tmpFittingDate;
        _tmpFittingDate = _cursor.getString(_cursorIndexOfFittingDate);
        _item = new DeviceDataSetEntity(_tmpCacheDataSetId, _tmpIdentifier, _tmpReadAt, _tmpFittingDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final long cacheDataSetId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released in the outer
    // finally. Every acquire is therefore paired with a release, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cacheDataSetId);
    try {
      __db.beginTransaction();
      try {
        // The count of affected rows is ignored, so deleting an id that does not exist simply
        // changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed; all four columns are integers or text.
    return Collections.emptyList();
  }
}
