/*
 * Implements DistanceDao on a RoomDatabase. insert writes a DistanceEntity with INSERT OR REPLACE
 * inside a transaction of its own. getByIntervalId runs a parameterised SELECT on interval_id and
 * builds an entity from the first row it returns. Both methods block the calling thread.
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
import com.galvemex.health.db.entity.DistanceEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DistanceDao_Impl implements DistanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DistanceEntity> __insertionAdapterOfDistanceEntity;

  public DistanceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDistanceEntity = new EntityInsertionAdapter<DistanceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Under REPLACE, a row that clashes on the id or any other unique column is deleted and
        // the new row takes its place. For example, inserting id 5 while row 5 exists overwrites
        // that row's interval and distances. An id of 0 becomes NULL through nullif, so it always
        // gets a fresh rowid.
        return "INSERT OR REPLACE INTO `distance` (`id`,`interval_id`,`walking_distance`,`running_distance`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DistanceEntity entity) {
        // Bind order must follow the column list: id, interval id, walking distance, then running
        // distance.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getIntervalId());
        statement.bindLong(3, entity.getWalkingDistance());
        statement.bindLong(4, entity.getRunningDistance());
      }
    };
  }

  @Override
  public void insert(final DistanceEntity distance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new rowid is not returned, so a caller that inserted with id 0 must query again to
      // learn the key.
      __insertionAdapterOfDistanceEntity.insert(distance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DistanceEntity getByIntervalId(final long intervalId) {
    final String _sql = "SELECT * FROM distance WHERE interval_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, intervalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIntervalId = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_id");
      final int _cursorIndexOfWalkingDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "walking_distance");
      final int _cursorIndexOfRunningDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "running_distance");
      final DistanceEntity _result;
      // Only the first row is read. If several rows share an interval_id, the query does not
      // decide which one comes first. No match gives null.
      if (_cursor.moveToFirst()) {
        // Values are passed in DistanceEntity's constructor order: id, intervalId,
        // walkingDistance, runningDistance.
        _result = new DistanceEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfIntervalId), _cursor.getInt(_cursorIndexOfWalkingDistance), _cursor.getInt(_cursorIndexOfRunningDistance));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed because every column is a plain long or int.
    return Collections.emptyList();
  }
}
