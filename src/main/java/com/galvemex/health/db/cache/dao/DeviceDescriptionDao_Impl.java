/*
 * Implements DeviceDescriptionDao on the RoomDatabase passed to the constructor. insert writes a
 * list of descriptions in one transaction, using an insertion adapter that stores the is_phone_ear
 * flag as 1 or 0. getByDeviceDataSetId selects the rows for one data set and maps them back into
 * DeviceDescriptionEntity objects, turning the stored integer back into a boolean. The
 * serial_number column written here is the one DeviceDataSetDao joins on to find data sets by
 * device.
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
import com.galvemex.health.db.cache.entity.DeviceDescriptionEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDescriptionDao_Impl implements DeviceDescriptionDao {
  // All reads and writes go through this database instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert call.
  private final EntityInsertionAdapter<DeviceDescriptionEntity> __insertionAdapterOfDeviceDescriptionEntity;

  public DeviceDescriptionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDescriptionEntity = new EntityInsertionAdapter<DeviceDescriptionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif maps an id of 0 to NULL, so SQLite supplies the key. A nonzero id is stored as
        // given. OR ABORT throws on a duplicate key or any other constraint failure.
        return "INSERT OR ABORT INTO `cache_device_descriptions` (`cached_device_description_id`,`device_data_set_id`,`context_id`,`serial_number`,`side`,`is_phone_ear`,`product_key`,`product_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceDescriptionEntity entity) {
        // The eight bind positions track the column order listed in the INSERT.
        statement.bindLong(1, entity.getCachedDeviceDescriptionId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindString(3, entity.getContextId());
        statement.bindString(4, entity.getSerialNumber());
        statement.bindString(5, entity.getSide());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp_6 = entity.isPhoneEar() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        statement.bindString(7, entity.getProductKey());
        statement.bindString(8, entity.getProductVersion());
      }
    };
  }

  @Override
  public void insert(final List<DeviceDescriptionEntity> entities) {
    // Room's guard against a blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If one description fails, the whole list is rolled back because setTransactionSuccessful
      // is never reached.
      __insertionAdapterOfDeviceDescriptionEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceDescriptionEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_device_descriptions WHERE device_data_set_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name makes the order of SELECT * irrelevant. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfCachedDeviceDescriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_device_description_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side");
      final int _cursorIndexOfIsPhoneEar = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone_ear");
      final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
      final int _cursorIndexOfProductVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "product_version");
      // A data set with no descriptions yields an empty list.
      final List<DeviceDescriptionEntity> _result = new ArrayList<DeviceDescriptionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceDescriptionEntity _item;
        final long _tmpCachedDeviceDescriptionId;
        _tmpCachedDeviceDescriptionId = _cursor.getLong(_cursorIndexOfCachedDeviceDescriptionId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final String _tmpContextId;
        _tmpContextId = _cursor.getString(_cursorIndexOfContextId);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        final String _tmpSide;
        _tmpSide = _cursor.getString(_cursorIndexOfSide);
        final boolean _tmpIsPhoneEar;
        final int _tmpIsPhoneEarInt;
        _tmpIsPhoneEarInt = _cursor.getInt(_cursorIndexOfIsPhoneEar);
        // Any nonzero value counts as true, so a stored 2 would also read back as true. Only 0
        // maps to false.
        _tmpIsPhoneEar = _tmpIsPhoneEarInt != 0;
        final String _tmpProductKey;
        _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
        final String _tmpProductVersion;
        _tmpProductVersion = _cursor.getString(_cursorIndexOfProductVersion);
        _item = new DeviceDescriptionEntity(_tmpCachedDeviceDescriptionId, _tmpDeviceDataSetId, _tmpContextId, _tmpSerialNumber, _tmpSide, _tmpIsPhoneEar, _tmpProductKey, _tmpProductVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the boolean is converted inline, and the other fields are plain integers or
    // text.
    return Collections.emptyList();
  }
}
