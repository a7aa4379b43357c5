/*
 * Writes and reads cache_step_count rows through one RoomDatabase handle. insert hands the whole
 * list to an insertion adapter inside a single transaction, and the adapter binds each entity's
 * six fields into its INSERT. getByDeviceDataSetId binds one id into a pooled SELECT, walks the
 * cursor and rebuilds one CacheStepCountEntity per row. Both calls block the calling thread.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheStepCountEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheStepCountDao_Impl implements CacheStepCountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheStepCountEntity> __insertionAdapterOfCacheStepCountEntity;

  public CacheStepCountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheStepCountEntity = new EntityInsertionAdapter<CacheStepCountEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif writes NULL for a bound id of 0 and any other id, such as 7, exactly as given; OR
        // ABORT makes a constraint violation throw rather than skip the row.
        return "INSERT OR ABORT INTO `cache_step_count` (`cache_step_count_id`,`device_data_set_id`,`low_activity`,`medium_activity`,`high_activity`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheStepCountEntity entity) {
        // Indices follow the column list above: 1 is the id, 2 the data set id, 3 to 5 the three
        // activity counts, 6 the sequence number; reordering either side shifts values into the
        // wrong columns.
        statement.bindLong(1, entity.getCacheStepCountId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getLowActivity());
        statement.bindLong(4, entity.getMediumActivity());
        statement.bindLong(5, entity.getHighActivity());
        statement.bindLong(6, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheStepCountEntity> entities) {
    // Throws if the current thread is inside a suspending Room transaction, since this method uses
    // the blocking transaction calls below.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back, so a
      // list of three with a failing second row leaves none stored; an empty list commits with
      // nothing written.
      __insertionAdapterOfCacheStepCountEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheStepCountEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_step_count WHERE device_data_set_id = ?";
    // Pooled statement with one argument slot; it must go back through release, which the finally
    // block guarantees.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // instead of yielding wrong values.
      final int _cursorIndexOfCacheStepCountId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_step_count_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfLowActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "low_activity");
      final int _cursorIndexOfMediumActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_activity");
      final int _cursorIndexOfHighActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "high_activity");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // getCount only sizes the list; with no matching rows the loop never runs and an empty list
      // is returned, never null. Without ORDER BY the row order is not fixed, so sort on
      // sequenceNumber if order matters.
      final List<CacheStepCountEntity> _result = new ArrayList<CacheStepCountEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheStepCountEntity _item;
        final long _tmpCacheStepCountId;
        _tmpCacheStepCountId = _cursor.getLong(_cursorIndexOfCacheStepCountId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpLowActivity;
        _tmpLowActivity = _cursor.getInt(_cursorIndexOfLowActivity);
        final int _tmpMediumActivity;
        _tmpMediumActivity = _cursor.getInt(_cursorIndexOfMediumActivity);
        final int _tmpHighActivity;
        _tmpHighActivity = _cursor.getInt(_cursorIndexOfHighActivity);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item = new CacheStepCountEntity(_tmpCacheStepCountId, _tmpDeviceDataSetId, _tmpLowActivity, _tmpMediumActivity, _tmpHighActivity, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is a plain integer, so no type converters are needed.
    return Collections.emptyList();
  }
}
