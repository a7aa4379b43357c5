/*
 * Implements DeviceDao on a RoomDatabase. The constructor builds an insertion adapter and an
 * update adapter that bind the same twelve columns in the same order. insert and update each run
 * their adapter inside a transaction of their own, which commits only if the statement finishes
 * without throwing. getDevice runs a parameterised SELECT by serial number and maps the first row
 * back into a DeviceEntity. All three methods block the calling thread.
 */
package com.galvemex.health.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.entity.DeviceEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  // Under INSERT OR ABORT, inserting a second device with a serial number already in the table
  // fails with a constraint exception instead of replacing the row.
  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  // Matches rows by serial_number, the key in the update's WHERE clause. It rewrites every column
  // of that row, and changes nothing when no row has that serial.
  private final EntityDeletionOrUpdateAdapter<DeviceEntity> __updateAdapterOfDeviceEntity;

  public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here must match bind indexes 1 to 12 below. A new DeviceEntity column
        // has to be added to both this list and bind, or values land in the wrong columns.
        return "INSERT OR ABORT INTO `device` (`serial_number`,`last_sync_date`,`is_sync_enabled`,`fitting_time`,`synced_usage_seq_no`,`synced_charging_seq_no`,`synced_interval_seq_no`,`synced_heart_rate_seq_no`,`logged_usage_seq_no`,`logged_charging_seq_no`,`logged_interval_seq_no`,`logged_heart_rate_seq_no`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceEntity entity) {
        // The serial number is always bound as text. last_sync_date and fitting_time are nullable,
        // so they are bound as NULL when the entity has no value.
        statement.bindString(1, entity.getSerialNumber());
        if (entity.getLastSyncDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastSyncDate());
        }
        // The boolean is stored as the integer 1 or 0. getDevice turns any nonzero value back into
        // true.
        final int _tmp_3 = entity.isSyncEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp_3);
        if (entity.getFittingTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFittingTime());
        }
        // The eight sequence numbers are bound in synced-then-logged order: usage, charging,
        // interval, heart rate.
        statement.bindLong(5, entity.getSyncedUsageSeqNo());
        statement.bindLong(6, entity.getSyncedChargingSeqNo());
        statement.bindLong(7, entity.getSyncedIntervalSeqNo());
        statement.bindLong(8, entity.getSyncedHeartRateSeqNo());
        statement.bindLong(9, entity.getLoggedUsageSeqNo());
        statement.bindLong(10, entity.getLoggedChargingSeqNo());
        statement.bindLong(11, entity.getLoggedIntervalSeqNo());
        statement.bindLong(12, entity.getLoggedHeartRateSeqNo());
      }
    };
    this.__updateAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // serial_number is both set and used as the WHERE key, and both receive the entity's own
        // serial. As a result, update cannot rename a device. Changing the serial on the entity
        // targets a different row, or none.
        return "UPDATE OR ABORT `device` SET `serial_number` = ?,`last_sync_date` = ?,`is_sync_enabled` = ?,`fitting_time` = ?,`synced_usage_seq_no` = ?,`synced_charging_seq_no` = ?,`synced_interval_seq_no` = ?,`synced_heart_rate_seq_no` = ?,`logged_usage_seq_no` = ?,`logged_charging_seq_no` = ?,`logged_interval_seq_no` = ?,`logged_heart_rate_seq_no` = ? WHERE `serial_number` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceEntity entity) {
        statement.bindString(1, entity.getSerialNumber());
        if (entity.getLastSyncDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastSyncDate());
        }
        final int _tmp_3 = entity.isSyncEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp_3);
        if (entity.getFittingTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFittingTime());
        }
        statement.bindLong(5, entity.getSyncedUsageSeqNo());
        statement.bindLong(6, entity.getSyncedChargingSeqNo());
        statement.bindLong(7, entity.getSyncedIntervalSeqNo());
        statement.bindLong(8, entity.getSyncedHeartRateSeqNo());
        statement.bindLong(9, entity.getLoggedUsageSeqNo());
        statement.bindLong(10, entity.getLoggedChargingSeqNo());
        statement.bindLong(11, entity.getLoggedIntervalSeqNo());
        statement.bindLong(12, entity.getLoggedHeartRateSeqNo());
        // The thirteenth parameter fills the WHERE clause and repeats the value bound at index 1.
        statement.bindString(13, entity.getSerialNumber());
      }
    };
  }

  @Override
  public void update(final DeviceEntity device) {
    // Fails fast if called from within a suspending transaction, which this blocking method cannot
    // take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows that handle reports is dropped, so updating a device that is not
      // stored finishes silently with nothing changed.
      __updateAdapterOfDeviceEntity.handle(device);
      // Marks the transaction to commit only after handle returns. If it throws, this is skipped
      // and endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final DeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate serial number throws here under ABORT, so nothing is committed and the
      // exception reaches the caller.
      __insertionAdapterOfDeviceEntity.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DeviceEntity getDevice(final String serialNumber) {
    // The serial number is bound as an argument rather than joined into the SQL text, so any
    // characters in it are matched literally.
    final String _sql = "SELECT * FROM device WHERE serial_number = ?";
    // Takes a pooled query object with one argument slot. The finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, serialNumber);
    __db.assertNotSuspendingTransaction();
    // Passing false asks for no cursor copy, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading. A missing column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfLastSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_date");
      final int _cursorIndexOfIsSyncEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
      final int _cursorIndexOfFittingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fitting_time");
      final int _cursorIndexOfSyncedUsageSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_usage_seq_no");
      final int _cursorIndexOfSyncedChargingSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_charging_seq_no");
      final int _cursorIndexOfSyncedIntervalSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_interval_seq_no");
      final int _cursorIndexOfSyncedHeartRateSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_heart_rate_seq_no");
      final int _cursorIndexOfLoggedUsageSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_usage_seq_no");
      final int _cursorIndexOfLoggedChargingSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_charging_seq_no");
      final int _cursorIndexOfLoggedIntervalSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_interval_seq_no");
      final int _cursorIndexOfLoggedHeartRateSeqNo = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_heart_rate_seq_no");
      final DeviceEntity _result;
      // Only the first row is used, and serial_number is the update key, so at most one row is
      // expected. No match yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final String _tmpLastSyncDate;
        // Nullable text columns are tested with isNull first, so a stored NULL comes back as null
        // rather than as a string.
        if (_cursor.isNull(_cursorIndexOfLastSyncDate)) {
          _tmpLastSyncDate = null;
        } else {
          _tmpLastSyncDate = _cursor.getString(_cursorIndexOfLastSyncDate);
        }
        final boolean _tmpIsSyncEnabled;
        final int _tmpIsSyncEnabledInt;
        _tmpIsSyncEnabledInt = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
        // Any nonzero integer reads as true, matching the 1 that insert and update write.
        _tmpIsSyncEnabled = _tmpIsSyncEnabledInt != 0;
        final String _tmpFittingTime;
        if (_cursor.isNull(_cursorIndexOfFittingTime)) {
          _tmpFittingTime = null;
        } else {
          _tmpFittingTime = _cursor.getString(_cursorIndexOfFittingTime);
        }
        final int _tmpSyncedUsageSeqNo;
        // The sequence numbers are read back as int, the same width the entity getters supply
        // before binding as long.
        _tmpSyncedUsageSeqNo = _cursor.getInt(_cursorIndexOfSyncedUsageSeqNo);
        final int _tmpSyncedChargingSeqNo;
        _tmpSyncedChargingSeqNo = _cursor.getInt(_cursorIndexOfSyncedChargingSeqNo);
        final int _tmpSyncedIntervalSeqNo;
        _tmpSyncedIntervalSeqNo = _cursor.getInt(_cursorIndexOfSyncedIntervalSeqNo);
        final int _tmpSyncedHeartRateSeqNo;
        _tmpSyncedHeartRateSeqNo = _cursor.getInt(_cursorIndexOfSyncedHeartRateSeqNo);
        final int _tmpLoggedUsageSeqNo;
        _tmpLoggedUsageSeqNo = _cursor.getInt(_cursorIndexOfLoggedUsageSeqNo);
        final int _tmpLoggedChargingSeqNo;
        _tmpLoggedChargingSeqNo = _cursor.getInt(_cursorIndexOfLoggedChargingSeqNo);
        final int _tmpLoggedIntervalSeqNo;
        _tmpLoggedIntervalSeqNo = _cursor.getInt(_cursorIndexOfLoggedIntervalSeqNo);
        final int _tmpLoggedHeartRateSeqNo;
        _tmpLoggedHeartRateSeqNo = _cursor.getInt(_cursorIndexOfLoggedHeartRateSeqNo);
        // Arguments follow DeviceEntity's constructor order. Swapping two int fields there would
        // not fail to compile but would mix up values.
        _result = new DeviceEntity(_tmpSerialNumber, _tmpLastSyncDate, _tmpIsSyncEnabled, _tmpFittingTime, _tmpSyncedUsageSeqNo, _tmpSyncedChargingSeqNo, _tmpSyncedIntervalSeqNo, _tmpSyncedHeartRateSeqNo, _tmpLoggedUsageSeqNo, _tmpLoggedChargingSeqNo, _tmpLoggedIntervalSeqNo, _tmpLoggedHeartRateSeqNo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed because every column maps directly to a String, boolean or int.
    return Collections.emptyList();
  }
}
