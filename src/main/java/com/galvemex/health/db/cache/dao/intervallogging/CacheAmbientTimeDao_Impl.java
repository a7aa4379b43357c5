/*
 * Saves and loads CacheAmbientTimeEntity rows in cache_ambient_time. A single insertion adapter,
 * made in the constructor, turns each entity into one INSERT with eleven parameters. insert runs a
 * whole list through that adapter inside one transaction. getByDeviceDataSetId runs a pooled
 * one-argument SELECT and rebuilds each entity from named cursor columns. Both calls block and use
 * the same RoomDatabase.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheAmbientTimeEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheAmbientTimeDao_Impl implements CacheAmbientTimeDao {
  private final RoomDatabase __db;

  // Reused across insert calls, so the statement text and binding logic are set up only once.
  private final EntityInsertionAdapter<CacheAmbientTimeEntity> __insertionAdapterOfCacheAmbientTimeEntity;

  public CacheAmbientTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheAmbientTimeEntity = new EntityInsertionAdapter<CacheAmbientTimeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL and keeps a nonzero id such as 7. With OR ABORT, a
        // constraint violation such as an id already present throws.
        return "INSERT OR ABORT INTO `cache_ambient_time` (`cache_ambient_time_id`,`device_data_set_id`,`speech_in_quiet`,`quiet`,`speech_in_noise`,`noise`,`reverberant_speech`,`in_car`,`music`,`input_level`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheAmbientTimeEntity entity) {
        // Bind positions 1 to 11 match the column list of the INSERT in order, so adding a column
        // means changing both the text and these positions.
        statement.bindLong(1, entity.getCacheAmbientTimeId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getSpeechInQuiet());
        statement.bindLong(4, entity.getQuiet());
        statement.bindLong(5, entity.getSpeechInNoise());
        statement.bindLong(6, entity.getNoise());
        statement.bindLong(7, entity.getReverberantSpeech());
        statement.bindLong(8, entity.getInCar());
        statement.bindLong(9, entity.getMusic());
        statement.bindLong(10, entity.getInputLevel());
        statement.bindLong(11, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheAmbientTimeEntity> entities) {
    // Throws immediately if the caller is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows share one transaction. A failing row skips setTransactionSuccessful, so
    // endTransaction undoes every row written earlier in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheAmbientTimeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheAmbientTimeEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_ambient_time WHERE device_data_set_id = ?";
    // Borrows a pooled statement with one argument slot; release in the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    // The cursor is used as returned, without a copy and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookup by name means the table's column order does not matter, but a column missing from
      // the result throws before mapping starts.
      final int _cursorIndexOfCacheAmbientTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_ambient_time_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfSpeechInQuiet = CursorUtil.getColumnIndexOrThrow(_cursor, "speech_in_quiet");
      final int _cursorIndexOfQuiet = CursorUtil.getColumnIndexOrThrow(_cursor, "quiet");
      final int _cursorIndexOfSpeechInNoise = CursorUtil.getColumnIndexOrThrow(_cursor, "speech_in_noise");
      final int _cursorIndexOfNoise = CursorUtil.getColumnIndexOrThrow(_cursor, "noise");
      final int _cursorIndexOfReverberantSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "reverberant_speech");
      final int _cursorIndexOfInCar = CursorUtil.getColumnIndexOrThrow(_cursor, "in_car");
      final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
      final int _cursorIndexOfInputLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "input_level");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // Presized to the row count; when no rows match, an empty list is returned, never null.
      final List<CacheAmbientTimeEntity> _result = new ArrayList<CacheAmbientTimeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheAmbientTimeEntity _item;
        final long _tmpCacheAmbientTimeId;
        _tmpCacheAmbientTimeId = _cursor.getLong(_cursorIndexOfCacheAmbientTimeId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpSpeechInQuiet;
        _tmpSpeechInQuiet = _cursor.getInt(_cursorIndexOfSpeechInQuiet);
        final int _tmpQuiet;
        _tmpQuiet = _cursor.getInt(_cursorIndexOfQuiet);
        final int _tmpSpeechInNoise;
        _tmpSpeechInNoise = _cursor.getInt(_cursorIndexOfSpeechInNoise);
        final int _tmpNoise;
        _tmpNoise = _cursor.getInt(_cursorIndexOfNoise);
        final int _tmpReverberantSpeech;
        _tmpReverberantSpeech = _cursor.getInt(_cursorIndexOfReverberantSpeech);
        final int _tmpInCar;
        _tmpInCar = _cursor.getInt(_cursorIndexOfInCar);
        final int _tmpMusic;
        _tmpMusic = _cursor.getInt(_cursorIndexOfMusic);
        final int _tmpInputLevel;
        _tmpInputLevel = _cursor.getInt(_cursorIndexOfInputLevel);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        // Arguments follow the same column order as the INSERT, from the id through input_level to
        // sequence_number.
        _item = new CacheAmbientTimeEntity(_tmpCacheAmbientTimeId, _tmpDeviceDataSetId, _tmpSpeechInQuiet, _tmpQuiet, _tmpSpeechInNoise, _tmpNoise, _tmpReverberantSpeech, _tmpInCar, _tmpMusic, _tmpInputLevel, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every exit, including a throw during
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an immutable empty list because this DAO uses no type converters.
    return Collections.emptyList();
  }
}
