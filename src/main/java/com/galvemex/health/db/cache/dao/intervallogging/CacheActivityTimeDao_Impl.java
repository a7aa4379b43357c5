/*
 * Moves CacheActivityTimeEntity objects to and from the cache_activity_time table. insert passes a
 * whole list to one insertion adapter inside a single transaction; the adapter is built once in
 * the constructor. getByDeviceDataSetId binds one id into a pooled query and maps each cursor row
 * back to an entity by column name. Both methods share the one RoomDatabase handle and block the
 * calling thread.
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
import com.galvemex.health.db.cache.entity.intervallogging.CacheActivityTimeEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheActivityTimeDao_Impl implements CacheActivityTimeDao {
  private final RoomDatabase __db;

  // Created once and reused by every insert call; it holds the statement text and the
  // field-to-parameter mapping.
  private final EntityInsertionAdapter<CacheActivityTimeEntity> __insertionAdapterOfCacheActivityTimeEntity;

  public CacheActivityTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheActivityTimeEntity = new EntityInsertionAdapter<CacheActivityTimeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends an id of 0 as NULL and any other id, such as 42, as given. OR ABORT makes a
        // constraint failure, for example a repeated id, throw rather than skip the row.
        return "INSERT OR ABORT INTO `cache_activity_time` (`cache_activity_time_id`,`device_data_set_id`,`no_activity`,`low_activity`,`medium_activity`,`high_activity`,`off_body_detection`,`recumbent_position`,`upright_position`,`sequence_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CacheActivityTimeEntity entity) {
        // Positions must follow the column list in the INSERT text: 1 is the id and 10 is
        // sequence_number. Each int field is widened to a 64-bit bind.
        statement.bindLong(1, entity.getCacheActivityTimeId());
        statement.bindLong(2, entity.getDeviceDataSetId());
        statement.bindLong(3, entity.getNoActivity());
        statement.bindLong(4, entity.getLowActivity());
        statement.bindLong(5, entity.getMediumActivity());
        statement.bindLong(6, entity.getHighActivity());
        statement.bindLong(7, entity.getOffBodyDetection());
        statement.bindLong(8, entity.getRecumbentPosition());
        statement.bindLong(9, entity.getUprightPosition());
        statement.bindLong(10, entity.getSequenceNumber());
      }
    };
  }

  @Override
  public void insert(final List<CacheActivityTimeEntity> entities) {
    // Fails at once when called inside a suspending transaction, before any write begins.
    __db.assertNotSuspendingTransaction();
    // The whole list is one transaction. If any row throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the rows already written. An empty list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheActivityTimeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CacheActivityTimeEntity> getByDeviceDataSetId(final long deviceDataSetId) {
    final String _sql = "SELECT * FROM cache_activity_time WHERE device_data_set_id = ?";
    // Takes a statement with one argument slot from a shared pool; it goes back only through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceDataSetId);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor without copying it first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // throws before any row is read.
      final int _cursorIndexOfCacheActivityTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_activity_time_id");
      final int _cursorIndexOfDeviceDataSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_data_set_id");
      final int _cursorIndexOfNoActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "no_activity");
      final int _cursorIndexOfLowActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "low_activity");
      final int _cursorIndexOfMediumActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_activity");
      final int _cursorIndexOfHighActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "high_activity");
      final int _cursorIndexOfOffBodyDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "off_body_detection");
      final int _cursorIndexOfRecumbentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "recumbent_position");
      final int _cursorIndexOfUprightPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "upright_position");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      // Sized to the row count; when no row matches, the loop never runs and an empty list, not
      // null, is returned.
      final List<CacheActivityTimeEntity> _result = new ArrayList<CacheActivityTimeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheActivityTimeEntity _item;
        final long _tmpCacheActivityTimeId;
        // Ids are read as long and the counters as int, then passed to the constructor in the same
        // column order the INSERT uses.
        _tmpCacheActivityTimeId = _cursor.getLong(_cursorIndexOfCacheActivityTimeId);
        final long _tmpDeviceDataSetId;
        _tmpDeviceDataSetId = _cursor.getLong(_cursorIndexOfDeviceDataSetId);
        final int _tmpNoActivity;
        _tmpNoActivity = _cursor.getInt(_cursorIndexOfNoActivity);
        final int _tmpLowActivity;
        _tmpLowActivity = _cursor.getInt(_cursorIndexOfLowActivity);
        final int _tmpMediumActivity;
        _tmpMediumActivity = _cursor.getInt(_cursorIndexOfMediumActivity);
        final int _tmpHighActivity;
        _tmpHighActivity = _cursor.getInt(_cursorIndexOfHighActivity);
        final int _tmpOffBodyDetection;
        _tmpOffBodyDetection = _cursor.getInt(_cursorIndexOfOffBodyDetection);
        final int _tmpRecumbentPosition;
        _tmpRecumbentPosition = _cursor.getInt(_cursorIndexOfRecumbentPosition);
        final int _tmpUprightPosition;
        _tmpUprightPosition = _cursor.getInt(_cursorIndexOfUprightPosition);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item = new CacheActivityTimeEntity(_tmpCacheActivityTimeId, _tmpDeviceDataSetId, _tmpNoActivity, _tmpLowActivity, _tmpMediumActivity, _tmpHighActivity, _tmpOffBodyDetection, _tmpRecumbentPosition, _tmpUprightPosition, _tmpSequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the statement goes back to the pool, whether mapping finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO needs no type converters, so an immutable empty list is returned.
    return Collections.emptyList();
  }
}
