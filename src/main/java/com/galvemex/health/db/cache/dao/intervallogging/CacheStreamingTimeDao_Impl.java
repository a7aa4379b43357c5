/*
 * Persists and loads cache_streaming_time rows through one RoomDatabase. insert passes the list to
 * an insertion adapter inside one transaction, and the adapter fills ten placeholders per entity
 * and executes the INSERT once per row. getByDeviceDataSetId binds the id into a pooled SELECT,
 * resolves the ten column positions once and builds one CacheStreamingTimeEntity per cursor row.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheStreamingTimeEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheStreamingTimeDao_Impl implements CacheStreamingTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheStreamingTimeEntity> __insertionAdapterOfCacheStreamingTimeEntity;

  public CacheStreamingTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO instance and kept for every insert call, so createQuery and bind below
    // define the only write path.
    this.__insertionAdapterOfCacheStreamingTimeEntity = new EntityInsertionAdapter<CacheStreamingTimeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The first placeholder goes through nullif, so an entity whose id is 0 is written with a
        // NULL id while any other id is written unchanged; OR ABORT turns a constraint violation
        // into an exception.
        return "INSERT OR ABORT INTO `cache_streaming_time` (`cache_streaming_time_id`,`device_data_set_id`,`media_streamer`,`bt_a2dp`,`bt_hfp_phone`,`bt_hfp_voice_assistance`,`roger_school`,`roger_adult`,`airstream_mic`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheStreamingTimeEntity entity) {
        // Positions 1 to 10 mirror the column list in order, e.g. position 4 is bt_a2dp and
        // position 10 is sequence_number; adding a column means updating the SQL, these bindings
        // and the reader together.
        statement.bindLong(1, entity.getCacheStreamingTimeId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getMediaStreamer());
        statement.bindLong(4, entity.getBtA2dp());
        statement.bindLong(5, entity.getBtHfpPhone());
        statement.bindLong(6, entity.getBtHfpVoiceAssistance());
        statement.bindLong(7, entity.getRogerSchool());
        statement.bindLong(8, entity.getRogerAdult());
        statement.bindLong(9, entity.getAirstreamMic());
        statement.bindLong(10, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheStreamingTimeEntity> entities) {
    // Refuses to run inside a suspending Room transaction, because the begin and end calls below
    // are the blocking kind.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception on any row skips setTransactionSuccessful, so endTransaction discards every
      // row of this call, not just the failing one.
      __insertionAdapterOfCacheStreamingTimeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheStreamingTimeEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_streaming_time WHERE device_data_set_id = ?";
    // The pooled statement expects exactly one argument; its release in the finally block hands it
    // back even if reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A renamed or dropped column throws here, before any row is read.
      final int _cursorIndexOfCacheStreamingTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_streaming_time_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfMediaStreamer = CursorUtil.getColumnIndexOrThrow(_cursor, "media_streamer");
      final int _cursorIndexOfBtA2dp = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_a2dp");
      final int _cursorIndexOfBtHfpPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_hfp_phone");
      final int _cursorIndexOfBtHfpVoiceAssistance = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_hfp_voice_assistance");
      final int _cursorIndexOfRogerSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "roger_school");
      final int _cursorIndexOfRogerAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "roger_adult");
      final int _cursorIndexOfAirstreamMic = CursorUtil.getColumnIndexOrThrow(_cursor, "airstream_mic");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // No matching rows give an empty list. The SELECT has no ORDER BY, so the list is not
      // guaranteed to be in sequence_number order.
      final List<CacheStreamingTimeEntity> _result = new ArrayList<CacheStreamingTimeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheStreamingTimeEntity _item;
        final long _tmpCacheStreamingTimeId;
        _tmpCacheStreamingTimeId = _cursor.getLong(_cursorIndexOfCacheStreamingTimeId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpMediaStreamer;
        _tmpMediaStreamer = _cursor.getInt(_cursorIndexOfMediaStreamer);
        final int _tmpBtA2dp;
        _tmpBtA2dp = _cursor.getInt(_cursorIndexOfBtA2dp);
        final int _tmpBtHfpPhone;
        _tmpBtHfpPhone = _cursor.getInt(_cursorIndexOfBtHfpPhone);
        final int _tmpBtHfpVoiceAssistance;
        _tmpBtHfpVoiceAssistance = _cursor.getInt(_cursorIndexOfBtHfpVoiceAssistance);
        final int _tmpRogerSchool;
        _tmpRogerSchool = _cursor.getInt(_cursorIndexOfRogerSchool);
        final int _tmpRogerAdult;
        _tmpRogerAdult = _cursor.getInt(_cursorIndexOfRogerAdult);
        final int _tmpAirstreamMic;
        _tmpAirstreamMic = _cursor.getInt(_cursorIndexOfAirstreamMic);
        final int _tmpSequenceNumber;
        // The counters and the sequence number are read as int, while both ids are read as long.
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        // The ten values are passed in the same order as the INSERT columns: id, data set id, the
        // seven streaming counters, then sequence number.
        _item = new CacheStreamingTimeEntity(_tmpCacheStreamingTimeId, _tmpDeviceDataSetId, _tmpMediaStreamer, _tmpBtA2dp, _tmpBtHfpPhone, _tmpBtHfpVoiceAssistance, _tmpRogerSchool, _tmpRogerAdult, _tmpAirstreamMic, _tmpSequenceNumber);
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
    // Empty because every column maps to a primitive integer.
    return Collections.emptyList();
  }
}
