/*
 * Implements SyncEnabledStateDao over a RoomDatabase. Inserts go through one reusable INSERT OR
 * REPLACE adapter inside their own transaction. getLatest reads a single row, the one with the
 * greatest changed_at, into a SyncEnabledStateEntity.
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
import com.galvemex.health.db.entity.SyncEnabledStateEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncEnabledStateDao_Impl implements SyncEnabledStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncEnabledStateEntity> __insertionAdapterOfSyncEnabledStateEntity;

  public SyncEnabledStateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncEnabledStateEntity = new EntityInsertionAdapter<SyncEnabledStateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends an id of 0 as NULL so the database assigns the key. OR REPLACE deletes any
        // row that clashes on a unique value and writes the new one.
        return "INSERT OR REPLACE INTO `sync_enabled_state` (`id`,`changed_at`,`sync_state`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncEnabledStateEntity entity) {
        statement.bindLong(1, entity.getId());
        // changed_at and sync_state are bound without null checks, so both must be set.
        statement.bindString(2, entity.getChangedAt());
        statement.bindString(3, entity.getSyncState());
      }
    };
  }

  @Override
  public void insert(final SyncEnabledStateEntity syncEnabledState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncEnabledStateEntity.insert(syncEnabledState);
      // Skipped if insert throws, so endTransaction then rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SyncEnabledStateEntity getLatest() {
    // Ordering is on the stored text, so it follows time order only when every changed_at uses the
    // same sortable format. When two rows share a changed_at, the query does not fix which one is
    // returned.
    final String _sql = "SELECT * FROM sync_enabled_state ORDER BY changed_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "changed_at");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
      final SyncEnabledStateEntity _result;
      // No row means the table is empty, and null is returned.
      if (_cursor.moveToFirst()) {
        _result = new SyncEnabledStateEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfChangedAt), _cursor.getString(_cursorIndexOfSyncState));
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
