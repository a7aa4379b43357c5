/*
 * Implements LogIntervalDao over a RoomDatabase. The constructor prepares an INSERT OR IGNORE
 * adapter and a shared ranged DELETE, and every call on the instance reuses them. Writes run in
 * their own transaction, while reads open a cursor, map its rows to LogIntervalEntity and close it
 * in a finally. Time bounds are strings compared as text. Both getIntervals and
 * deleteEndingBetween cover the range after from, up to and including to.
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
import com.galvemex.health.db.entity.LogIntervalEntity;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogIntervalDao_Impl implements LogIntervalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogIntervalEntity> __insertionAdapterOfLogIntervalEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEndingBetween;

  public LogIntervalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogIntervalEntity = new EntityInsertionAdapter<LogIntervalEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends an id of 0 as NULL so the database picks the key. OR IGNORE keeps any
        // existing row that clashes and skips the new one instead of throwing.
        return "INSERT OR IGNORE INTO `log_interval` (`id`,`boot_cycle_id`,`time_since_boot`,`duration`,`seq_number`,`device_id`,`time_start`,`time_end`,`time_accuracy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LogIntervalEntity entity) {
        // Placeholder order follows the column list above. boot_cycle_id, time_since_boot,
        // duration, device_id, time_end and time_accuracy are bound with no null check, so they
        // must always be set.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBootCycleId());
        statement.bindLong(3, entity.getTimeSinceBoot());
        statement.bindLong(4, entity.getDuration());
        // seq_number and time_start are the only nullable fields; bindLong would unbox a null
        // Integer, so null must be caught first.
        if (entity.getSeqNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSeqNumber());
        }
        statement.bindLong(6, entity.getDeviceId());
        if (entity.getTimeStart() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTimeStart());
        }
        statement.bindString(8, entity.getTimeEnd());
        statement.bindString(9, entity.getTimeAccuracy());
      }
    };
    // Compiled once and shared; each call binds both bounds again before executing.
    this.__preparedStmtOfDeleteEndingBetween = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the intervals of every device, not just one serial number. Rows in
        // activity_level_time and ambient_time that point at a deleted interval are declared ON
        // DELETE CASCADE.
        final String _query = "DELETE FROM log_interval WHERE time_end > ? AND time_end <= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LogIntervalEntity logInterval) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId reports the new rowid. When a row is skipped, the transaction still
      // commits with nothing written.
      final long _result = __insertionAdapterOfLogIntervalEntity.insertAndReturnId(logInterval);
      __db.setTransactionSuccessful();
      // Returned from inside try, so endTransaction in the finally commits before the caller
      // receives the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEndingBetween(final String from, final String to) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEndingBetween.acquire();
    int _argIndex = 1;
    // Example: with from = a and to = b, rows with a < time_end <= b as text are deleted, so an
    // interval ending exactly at a survives and one ending at b is removed.
    _stmt.bindString(_argIndex, from);
    _argIndex = 2;
    _stmt.bindString(_argIndex, to);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released even when the delete throws, so the next call can reuse the statement.
      __preparedStmtOfDeleteEndingBetween.release(_stmt);
    }
  }

  @Override
  public Long getId(final long bootCycleId, final int timeSinceBoot, final int duration,
      final long deviceId) {
    final String _sql = "SELECT id FROM log_interval WHERE boot_cycle_id = ? AND time_since_boot = ? AND duration = ? AND device_id = ?";
    // Four slots, one per value, filled in the order the placeholders appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bootCycleId);
    _argIndex = 2;
    // timeSinceBoot and duration are Ints widened to long for binding; the comparison stays
    // numeric.
    _statement.bindLong(_argIndex, timeSinceBoot);
    _argIndex = 3;
    _statement.bindLong(_argIndex, duration);
    _argIndex = 4;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // Only the first matching row is read; when no row matches, the result is null rather than
      // an exception.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only selected column, id, and a NULL there also maps to null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogIntervalEntity> getIntervals(final String serialNumber, final String from,
      final String to) {
    // Selecting log_interval.* keeps device_variation's own id out of the result, so the lookup of
    // column id below finds the interval's id and not the device's.
    final String _sql = "SELECT log_interval.* FROM log_interval JOIN device_variation ON log_interval.device_id = device_variation.id WHERE device_variation.serial_number = ? AND time_end > ? AND time_end <= ? ORDER BY time_end";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Example: serialNumber s with from = a and to = b returns the intervals of devices whose
    // device_variation row has serial s and that end after a and at or before b, earliest time_end
    // first.
    _statement.bindString(_argIndex, serialNumber);
    _argIndex = 2;
    _statement.bindString(_argIndex, from);
    _argIndex = 3;
    _statement.bindString(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name, before the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBootCycleId = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_cycle_id");
      final int _cursorIndexOfTimeSinceBoot = CursorUtil.getColumnIndexOrThrow(_cursor, "time_since_boot");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSeqNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfTimeAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "time_accuracy");
      // Sized by getCount; when nothing matches, the result is an empty list.
      final List<LogIntervalEntity> _result = new ArrayList<LogIntervalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only seq_number and time_start can be null in the entity, so only they are checked
        // before reading.
        final Integer _tmpSeqNumber = _cursor.isNull(_cursorIndexOfSeqNumber) ? null : _cursor.getInt(_cursorIndexOfSeqNumber);
        final String _tmpTimeStart = _cursor.isNull(_cursorIndexOfTimeStart) ? null : _cursor.getString(_cursorIndexOfTimeStart);
        _result.add(new LogIntervalEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfBootCycleId), _cursor.getInt(_cursorIndexOfTimeSinceBoot), _cursor.getInt(_cursorIndexOfDuration), _tmpSeqNumber, _cursor.getLong(_cursorIndexOfDeviceId), _tmpTimeStart, _cursor.getString(_cursorIndexOfTimeEnd), _cursor.getString(_cursorIndexOfTimeAccuracy)));
      }
      return _result;
    } finally {
      // The cursor and the query slot are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because each column maps directly to an SQLite type.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
