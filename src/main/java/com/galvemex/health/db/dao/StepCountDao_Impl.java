/*
 * Implements StepCountDao over a RoomDatabase. The constructor prepares one INSERT OR REPLACE
 * adapter that every insert reuses, and each insert runs in its own transaction. getByIntervalId
 * maps at most one step_count row into a StepCountEntity.
 */
package com.galvemex.health.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.entity.StepCountEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepCountDao_Impl implements StepCountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StepCountEntity> __insertionAdapterOfStepCountEntity;

  public StepCountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepCountEntity = new EntityInsertionAdapter<StepCountEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends an id of 0 as NULL so the database assigns the key. OR REPLACE removes any
        // existing row that clashes on a unique value before inserting.
        return "INSERT OR REPLACE INTO `step_count` (`id`,`low_activity`,`medium_activity`,`high_activity`,`interval_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StepCountEntity entity) {
        // All five fields are bound with no null check, so every step count carries all three
        // activity counts and its interval id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLowActivity());
        statement.bindLong(3, entity.getMediumActivity());
        statement.bindLong(4, entity.getHighActivity());
        statement.bindLong(5, entity.getIntervalId());
      }
    };
  }

  @Override
  public void insert(final StepCountEntity stepCount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfStepCountEntity.insert(stepCount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public StepCountEntity getByIntervalId(final long intervalId) {
    final String _sql = "SELECT * FROM step_count WHERE interval_id = ?";
    // One slot, for the interval id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, intervalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name before reading, and a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLowActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "low_activity");
      final int _cursorIndexOfMediumActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_activity");
      final int _cursorIndexOfHighActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "high_activity");
      final int _cursorIndexOfIntervalId = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_id");
      final StepCountEntity _result;
      // Only the first row is used. For example, interval 7 with no step count returns null, and
      // any further rows with interval 7 are ignored.
      if (_cursor.moveToFirst()) {
        _result = new StepCountEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfLowActivity), _cursor.getInt(_cursorIndexOfMediumActivity), _cursor.getInt(_cursorIndexOfHighActivity), _cursor.getLong(_cursorIndexOfIntervalId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the query slot are freed even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps straight to an SQLite type.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
