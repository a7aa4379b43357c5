/*
 * Persists and queries CacheHeartRateEntity rows in cache_heart_rate. A constructor-built
 * insertion adapter turns each entity into an eight-parameter INSERT, and insert runs a whole list
 * in one transaction. getByDeviceDataSetId rebuilds entities by column name from a pooled
 * one-argument query. measurement_mode is the only text column; every other field is stored as an
 * integer.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheHeartRateEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheHeartRateDao_Impl implements CacheHeartRateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheHeartRateEntity> __insertionAdapterOfCacheHeartRateEntity;

  public CacheHeartRateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheHeartRateEntity = new EntityInsertionAdapter<CacheHeartRateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif passes an id of 0 as NULL and any other id unchanged. OR ABORT turns a constraint
        // violation into an exception.
        return "INSERT OR ABORT INTO `cache_heart_rate` (`cache_heart_rate_id`,`device_data_set_id`,`boot_cycle_id`,`start_time`,`heart_rate`,`quality_factor`,`measurement_mode`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheHeartRateEntity entity) {
        // Positions 1 to 8 match the INSERT column list; position 7 is bound as a string and the
        // rest as 64-bit integers.
        statement.bindLong(1, entity.getCacheHeartRateId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getBootCycleId());
        statement.bindLong(4, entity.getStartTime());
        statement.bindLong(5, entity.getHeartRate());
        statement.bindLong(6, entity.getQualityFactor());
        statement.bindString(7, entity.getMeasurementMode());
        statement.bindLong(8, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheHeartRateEntity> entities) {
    // Throws when invoked within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The list is written in one transaction, so a failure on any row rolls back the rows before
    // it. An empty list inserts none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheHeartRateEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheHeartRateEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_heart_rate WHERE device_data_set_id = ?";
    // Takes a pooled one-slot statement; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, without a copy, and cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, before the loop; a missing column throws.
      final int _cursorIndexOfCacheHeartRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_heart_rate_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfBootCycleId = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_cycle_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate");
      final int _cursorIndexOfQualityFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_factor");
      final int _cursorIndexOfMeasurementMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_mode");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // Sized by row count; no matches yields an empty list.
      final List<CacheHeartRateEntity> _result = new ArrayList<CacheHeartRateEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheHeartRateEntity _item;
        final long _tmpCacheHeartRateId;
        _tmpCacheHeartRateId = _cursor.getLong(_cursorIndexOfCacheHeartRateId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final long _tmpBootCycleId;
        // boot_cycle_id is read as long, like the two ids, while start_time, heart_rate and
        // quality_factor are read as int.
        _tmpBootCycleId = _cursor.getLong(_cursorIndexOfBootCycleId);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        final int _tmpQualityFactor;
        _tmpQualityFactor = _cursor.getInt(_cursorIndexOfQualityFactor);
        final String _tmpMeasurementMode;
        // Read back as text, matching the string bind used on insert.
        _tmpMeasurementMode = _cursor.getString(_cursorIndexOfMeasurementMode);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item = new CacheHeartRateEntity(_tmpCacheHeartRateId, _tmpDeviceDataSetId, _tmpBootCycleId, _tmpStartTime, _tmpHeartRate, _tmpQualityFactor, _tmpMeasurementMode, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an immutable empty list because no converters are required.
    return Collections.emptyList();
  }
}
