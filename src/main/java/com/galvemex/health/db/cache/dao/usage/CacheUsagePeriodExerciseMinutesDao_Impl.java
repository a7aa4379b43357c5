/*
 * Implements CacheUsagePeriodExerciseMinutesDao on top of a RoomDatabase. The constructor builds
 * one insertion adapter that is reused for every insert call. insert pushes a whole list through
 * that adapter inside a single transaction. getByDeviceDataSetId binds the id into a pooled query
 * and maps each cursor row back into an entity. Both methods block the calling thread and refuse
 * to run inside a suspending transaction. The database handle and the adapter are the only state
 * kept between calls.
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
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodExerciseMinutesEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheUsagePeriodExerciseMinutesDao_Impl implements CacheUsagePeriodExerciseMinutesDao {
  private final RoomDatabase __db;

  // Pairs the fixed INSERT text with the mapping of entity fields onto its seven placeholders. It
  // is created once per DAO instance.
  private final EntityInsertionAdapter<CacheUsagePeriodExerciseMinutesEntity> __insertionAdapterOfCacheUsagePeriodExerciseMinutesEntity;

  public CacheUsagePeriodExerciseMinutesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheUsagePeriodExerciseMinutesEntity = new EntityInsertionAdapter<CacheUsagePeriodExerciseMinutesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so an entity built with id 0 leaves its key for the
        // database to fill. Any other id is written as given, and a clash with an existing key
        // makes OR ABORT fail the statement.
        return "INSERT OR ABORT INTO `cache_usage_period_exercise_minutes` (`cache_usage_period_exercise_minutes_id`,`device_data_set_id`,`moderate_manual`,`moderate_automatic`,`vigorous_manual`,`vigorous_automatic`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheUsagePeriodExerciseMinutesEntity entity) {
        // Placeholder positions follow the column list in createQuery, so changing one side
        // without the other writes values into the wrong columns. For example, swapping indexes 3
        // and 4 would store moderateManual in moderate_automatic.
        statement.bindLong(1, entity.getCacheUsagePeriodExerciseMinutesId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        // The Int counts are widened to long for binding and read back with getInt in
        // getByDeviceDataSetId.
        statement.bindLong(3, entity.getModerateManual());
        statement.bindLong(4, entity.getModerateAutomatic());
        statement.bindLong(5, entity.getVigorousManual());
        statement.bindLong(6, entity.getVigorousAutomatic());
        statement.bindLong(7, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheUsagePeriodExerciseMinutesEntity> entities) {
    // Fails fast when a suspending transaction is active, because this method blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    // The whole list shares one transaction. If the third of five rows aborts, the exception skips
    // setTransactionSuccessful, endTransaction rolls back, and none of the five rows are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheUsagePeriodExerciseMinutesEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheUsagePeriodExerciseMinutesEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_usage_period_exercise_minutes WHERE device_data_set_id = ?";
    // Takes a pooled statement with one argument slot. The finally block hands it back to the pool
    // even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database directly, without copying the cursor and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of silently reading the wrong data.
      final int _cursorIndexOfCacheUsagePeriodExerciseMinutesId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_usage_period_exercise_minutes_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfModerateManual = CursorUtil.getColumnIndexOrThrow(_cursor, "moderate_manual");
      final int _cursorIndexOfModerateAutomatic = CursorUtil.getColumnIndexOrThrow(_cursor, "moderate_automatic");
      final int _cursorIndexOfVigorousManual = CursorUtil.getColumnIndexOrThrow(_cursor, "vigorous_manual");
      final int _cursorIndexOfVigorousAutomatic = CursorUtil.getColumnIndexOrThrow(_cursor, "vigorous_automatic");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // The list is presized to the row count, so a data set with no rows gives an empty list,
      // never null.
      final List<CacheUsagePeriodExerciseMinutesEntity> _result = new ArrayList<CacheUsagePeriodExerciseMinutesEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheUsagePeriodExerciseMinutesEntity _item;
        final long _tmpCacheUsagePeriodExerciseMinutesId;
        _tmpCacheUsagePeriodExerciseMinutesId = _cursor.getLong(_cursorIndexOfCacheUsagePeriodExerciseMinutesId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpModerateManual;
        _tmpModerateManual = _cursor.getInt(_cursorIndexOfModerateManual);
        final int _tmpModerateAutomatic;
        _tmpModerateAutomatic = _cursor.getInt(_cursorIndexOfModerateAutomatic);
        final int _tmpVigorousManual;
        _tmpVigorousManual = _cursor.getInt(_cursorIndexOfVigorousManual);
        final int _tmpVigorousAutomatic;
        _tmpVigorousAutomatic = _cursor.getInt(_cursorIndexOfVigorousAutomatic);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        // Arguments follow the entity's constructor order, with the key first and sequence_number
        // last.
        _item = new CacheUsagePeriodExerciseMinutesEntity(_tmpCacheUsagePeriodExerciseMinutesId, _tmpDeviceDataSetId, _tmpModerateManual, _tmpModerateAutomatic, _tmpVigorousManual, _tmpVigorousAutomatic, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen on every path,
      // including a failed column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are listed because every column maps to a plain long or int.
    return Collections.emptyList();
  }
}
