/*
 * Saves and reads cache_temperature rows via a single RoomDatabase handle. insert runs the
 * insertion adapter over the list in one transaction, binding five fields per entity, while
 * getByDeviceDataSetId binds the id into a pooled SELECT and maps each row to a
 * CacheTemperatureEntity holding the two temperature readings.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheTemperatureEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheTemperatureDao_Impl implements CacheTemperatureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheTemperatureEntity> __insertionAdapterOfCacheTemperatureEntity;

  public CacheTemperatureDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheTemperatureEntity = new EntityInsertionAdapter<CacheTemperatureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With nullif, an entity passed with id 0 is stored with a NULL id, and one passed with id
        // 12 is stored with id 12.
        return "INSERT OR ABORT INTO `cache_temperature` (`cache_temperature_id`,`device_data_set_id`,`temperature_bte`,`temperature_ite`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheTemperatureEntity entity) {
        // Binding indices must track the column list: 3 is temperature_bte, 4 temperature_ite, 5
        // sequence_number.
        statement.bindLong(1, entity.getCacheTemperatureId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getTemperatureBte());
        statement.bindLong(4, entity.getTemperatureIte());
        statement.bindLong(5, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheTemperatureEntity> entities) {
    // Throws when called within a suspending Room transaction, where this method's blocking
    // transaction calls are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any failure skips setTransactionSuccessful, so endTransaction rolls back the whole batch;
      // an empty list commits nothing.
      __insertionAdapterOfCacheTemperatureEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheTemperatureEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_temperature WHERE device_data_set_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long id fills the query's single placeholder, e.g. 5 selects only rows whose
    // device_data_set_id is 5.
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are found by column name once, so the loop does not depend on the column order of
      // SELECT *; a missing column throws.
      final int _cursorIndexOfCacheTemperatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_temperature_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfTemperatureBte = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_bte");
      final int _cursorIndexOfTemperatureIte = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature_ite");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // The loop leaves the list empty when nothing matches, and row order is unspecified without
      // ORDER BY.
      final List<CacheTemperatureEntity> _result = new ArrayList<CacheTemperatureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheTemperatureEntity _item;
        final long _tmpCacheTemperatureId;
        _tmpCacheTemperatureId = _cursor.getLong(_cursorIndexOfCacheTemperatureId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpTemperatureBte;
        _tmpTemperatureBte = _cursor.getInt(_cursorIndexOfTemperatureBte);
        final int _tmpTemperatureIte;
        _tmpTemperatureIte = _cursor.getInt(_cursorIndexOfTemperatureIte);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        // Constructor order is id, data set id, bte, ite, sequence number; bte and ite share a
        // type, so swapping them would compile but mix the readings.
        _item = new CacheTemperatureEntity(_tmpCacheTemperatureId, _tmpDeviceDataSetId, _tmpTemperatureBte, _tmpTemperatureIte, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both success and failure, closing the cursor and returning the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed since all five columns are integers.
    return Collections.emptyList();
  }
}
