/*
 * Writes and reads CacheEnergyEntity rows in cache_energy. The constructor builds one insertion
 * adapter that holds the seven-parameter INSERT. insert feeds that adapter a full list in one
 * transaction. getByDeviceDataSetId maps each row of a pooled, one-argument query back to an
 * entity. Both methods block the calling thread on the shared RoomDatabase.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheEnergyEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheEnergyDao_Impl implements CacheEnergyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheEnergyEntity> __insertionAdapterOfCacheEnergyEntity;

  public CacheEnergyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheEnergyEntity = new EntityInsertionAdapter<CacheEnergyEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif stores NULL for an id of 0 and keeps any other id, such as 5. OR ABORT throws on
        // a constraint failure such as a duplicate id.
        return "INSERT OR ABORT INTO `cache_energy` (`cache_energy_id`,`device_data_set_id`,`normal`,`resting`,`exercise_minutes_automatic`,`exercise_minutes_manual`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheEnergyEntity entity) {
        // Positions 1 to 7 follow the INSERT column list in order; each int is bound as a 64-bit
        // value.
        statement.bindLong(1, entity.getCacheEnergyId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getNormal());
        statement.bindLong(4, entity.getResting());
        statement.bindLong(5, entity.getExerciseMinutesAutomatic());
        statement.bindLong(6, entity.getExerciseMinutesManual());
        statement.bindLong(7, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheEnergyEntity> entities) {
    // Rejects a call made inside a suspending transaction before anything is written.
    __db.assertNotSuspendingTransaction();
    // The list is written in one transaction. A throwing row leaves it unmarked, so endTransaction
    // rolls back all rows from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheEnergyEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheEnergyEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_energy WHERE device_data_set_id = ?";
    // The pooled statement must be released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookup by column name throws at once if a column is missing from the result.
      final int _cursorIndexOfCacheEnergyId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_energy_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "normal");
      final int _cursorIndexOfResting = CursorUtil.getColumnIndexOrThrow(_cursor, "resting");
      final int _cursorIndexOfExerciseMinutesAutomatic = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_minutes_automatic");
      final int _cursorIndexOfExerciseMinutesManual = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_minutes_manual");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // Starts sized to the row count; with no matches, an empty list is returned.
      final List<CacheEnergyEntity> _result = new ArrayList<CacheEnergyEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheEnergyEntity _item;
        final long _tmpCacheEnergyId;
        _tmpCacheEnergyId = _cursor.getLong(_cursorIndexOfCacheEnergyId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpNormal;
        _tmpNormal = _cursor.getInt(_cursorIndexOfNormal);
        final int _tmpResting;
        _tmpResting = _cursor.getInt(_cursorIndexOfResting);
        final int _tmpExerciseMinutesAutomatic;
        _tmpExerciseMinutesAutomatic = _cursor.getInt(_cursorIndexOfExerciseMinutesAutomatic);
        final int _tmpExerciseMinutesManual;
        _tmpExerciseMinutesManual = _cursor.getInt(_cursorIndexOfExerciseMinutesManual);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item = new CacheEnergyEntity(_tmpCacheEnergyId, _tmpDeviceDataSetId, _tmpNormal, _tmpResting, _tmpExerciseMinutesAutomatic, _tmpExerciseMinutesManual, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and frees the statement on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an immutable empty list because this DAO needs no type converters.
    return Collections.emptyList();
  }
}
