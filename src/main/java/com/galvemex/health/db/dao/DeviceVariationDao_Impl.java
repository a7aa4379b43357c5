/*
 * Implements DeviceVariationDao on a RoomDatabase. insert binds an entity into an INSERT OR ABORT
 * statement inside a transaction of its own and returns the rowid SQLite assigned.
 * getDeviceVariations maps every row with a matching serial number into a list. Both methods block
 * the calling thread.
 */
package com.galvemex.health.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galvemex.health.db.entity.DeviceVariationEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceVariationDao_Impl implements DeviceVariationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceVariationEntity> __insertionAdapterOfDeviceVariationEntity;

  public DeviceVariationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceVariationEntity = new EntityInsertionAdapter<DeviceVariationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. For example,
        // an entity with id 0 might be stored as row 8, and insert returns 8. A nonzero id is
        // stored as given and, under ABORT, throws if that id is already taken.
        return "INSERT OR ABORT INTO `device_variation` (`id`,`serial_number`,`side`,`is_phone_ear`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceVariationEntity entity) {
        // The id is bound first to fill the nullif placeholder. Serial number and side follow as
        // text.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSerialNumber());
        statement.bindString(3, entity.getSide());
        // The boolean is stored as 1 or 0 and read back as nonzero means true.
        final int _tmp_4 = entity.isPhoneEar() ? 1 : 0;
        statement.bindLong(4, _tmp_4);
      }
    };
  }

  @Override
  public long insert(final DeviceVariationEntity deviceVariation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row's rowid. If the insert throws,
      // setTransactionSuccessful is skipped and the finally block rolls back.
      final long _result = __insertionAdapterOfDeviceVariationEntity.insertAndReturnId(deviceVariation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceVariationEntity> getDeviceVariations(final String serialNumber) {
    final String _sql = "SELECT * FROM device_variation WHERE serial_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, serialNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
      final int _cursorIndexOfIsPhoneEar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone_ear");
      // The list is presized to the row count. A serial with no rows gives an empty list, never
      // null.
      final List<DeviceVariationEntity> _result = new ArrayList<DeviceVariationEntity>(_cursor.getCount());
      // Visits every matching row once. The query has no ORDER BY, so it does not fix the order of
      // the list.
      while (_cursor.moveToNext()) {
        final DeviceVariationEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final String _tmpSide;
        _tmpSide = _cursor.getString(_cursorIndexOfSide);
        final boolean _tmpIsPhoneEar;
        final int _tmpIsPhoneEarInt;
        _tmpIsPhoneEarInt = _cursor.getInt(_cursorIndexOfIsPhoneEar);
        // Nonzero reads as true, matching the 1 that insert writes.
        _tmpIsPhoneEar = _tmpIsPhoneEarInt != 0;
        _item = new DeviceVariationEntity(_tmpId, _tmpSerialNumber, _tmpSide, _tmpIsPhoneEar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
