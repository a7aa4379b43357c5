/*
 * Implements CacheHealthProfileDao on the RoomDatabase given to the constructor. insert writes a
 * list of profiles in one transaction through an insertion adapter made once at construction.
 * getByDeviceDataSetId runs the SELECT for one data set id. It copies each row into a
 * CacheHealthProfileEntity, reading weight and height as doubles and gender and date of birth as
 * text. Both methods block the calling thread.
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
import com.galvemex.health.db.cache.entity.CacheHealthProfileEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheHealthProfileDao_Impl implements CacheHealthProfileDao {
  // The single database this DAO reads from and writes to.
  private final RoomDatabase __db;

  // Prepared in the constructor and shared by every insert call.
  private final EntityInsertionAdapter<CacheHealthProfileEntity> __insertionAdapterOfCacheHealthProfileEntity;

  public CacheHealthProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheHealthProfileEntity = new EntityInsertionAdapter<CacheHealthProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, which lets SQLite assign the key. Other ids are
        // inserted as given. Under ABORT, a duplicate key or other constraint failure raises an
        // exception.
        return "INSERT OR ABORT INTO `cache_health_profiles` (`cached_health_profile_id`,`device_data_set_id`,`weight`,`height`,`gender`,`date_of_birth`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheHealthProfileEntity entity) {
        // The key column here is named cached_health_profile_id, unlike the cache_ prefix of the
        // table. Binding positions 1 to 6 follow the column list above.
        statement.bindLong(1, entity.getCachedHealthProfileId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        // Weight and height are bound as doubles, so fractional values are kept.
        statement.bindDouble(3, entity.getWeight());
        statement.bindDouble(4, entity.getHeight());
        statement.bindString(5, entity.getGender());
        // The date of birth is stored as the entity's string, exactly as given; no parsing or
        // format check happens here.
        statement.bindString(6, entity.getDateOfBirth());
      }
    };
  }

  @Override
  public void insert(final List<CacheHealthProfileEntity> entities) {
    // Room's guard against calling this blocking method inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any profile fails, setTransactionSuccessful is skipped and endTransaction rolls back
      // the whole batch.
      __insertionAdapterOfCacheHealthProfileEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheHealthProfileEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_health_profiles WHERE device_data_set_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, so their order in SELECT * does not matter. A missing column
      // throws.
      final int _cursorIndexOfCachedHealthProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_health_profile_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      // A data set without profiles yields an empty list rather than null.
      final List<CacheHealthProfileEntity> _result = new ArrayList<CacheHealthProfileEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheHealthProfileEntity _item;
        final long _tmpCachedHealthProfileId;
        _tmpCachedHealthProfileId = _cursor.getLong(_cursorIndexOfCachedHealthProfileId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final double _tmpWeight;
        // Read back with getDouble, matching the bindDouble used on insert.
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        final double _tmpHeight;
        _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final String _tmpDateOfBirth;
        _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item = new CacheHealthProfileEntity(_tmpCachedHealthProfileId, _tmpDeviceDataSetId, _tmpWeight, _tmpHeight, _tmpGender, _tmpDateOfBirth);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, since every column is an integer, real or text value bound
    // directly.
    return Collections.emptyList();
  }
}
