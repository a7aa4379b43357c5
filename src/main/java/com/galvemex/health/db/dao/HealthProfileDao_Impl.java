/*
 * Carries out HealthProfileDao against a RoomDatabase with SQLite statements. The constructor
 * builds two reusable statements, an INSERT OR REPLACE adapter and a DELETE, and every later call
 * on the same instance uses them. Writes run in their own transaction. getAll reads through a
 * cursor and copies each row into a new HealthProfileEntity. Every method blocks the calling
 * thread until the database work is done.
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
import com.galvemex.health.db.entity.HealthProfileEntity;
import java.lang.Class;
import java.lang.Double;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HealthProfileDao_Impl implements HealthProfileDao {
  private final RoomDatabase __db;

  // Holds the compiled insert and binds a HealthProfileEntity's fields to the statement's six
  // placeholders in column order.
  private final EntityInsertionAdapter<HealthProfileEntity> __insertionAdapterOfHealthProfileEntity;

  // Shared DELETE statement: acquire hands out the compiled statement, and release must follow so
  // the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HealthProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHealthProfileEntity = new EntityInsertionAdapter<HealthProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that was never saved does not claim key
        // 0 and the database picks its key. Any other id is written as given, and OR REPLACE then
        // removes whatever row clashes with it on a unique value before inserting.
        return "INSERT OR REPLACE INTO `health_profile` (`id`,`date_of_birth`,`weight`,`height`,`gender`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HealthProfileEntity entity) {
        // Placeholder indexes start at 1 and must match the column list in createQuery; shifting
        // one moves values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // Each nullable field is checked first because the bind calls take non-null values; a
        // missing date of birth is stored as NULL.
        if (entity.getDateOfBirth() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDateOfBirth());
        }
        // bindDouble takes a primitive, so a null Double weight must be caught here rather than
        // unboxed; it is stored as NULL, not 0.
        if (entity.getWeight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getWeight());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getHeight());
        }
        if (entity.getGender() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGender());
        }
        // created_at has no null check, so every profile must carry a creation time.
        statement.bindString(6, entity.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM health_profile";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HealthProfileEntity healthProfile) {
    // Throws if a suspending transaction is open, because this method does blocking work on the
    // current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHealthProfileEntity.insert(healthProfile);
      // Marking success before endTransaction commits the insert; if insert throws, this line is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed here and handed back in the outer finally, even if the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // With no WHERE clause every profile row is removed; running it on an empty table is not
        // an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HealthProfileEntity> getAll() {
    final String _sql = "SELECT * FROM health_profile ORDER BY created_at";
    // The query binds no arguments, so it is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal; the
    // cursor stays open until the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // getCount sizes the list up front; an empty table gives an empty list, never null.
      final List<HealthProfileEntity> _result = new ArrayList<HealthProfileEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDateOfBirth = _cursor.isNull(_cursorIndexOfDateOfBirth) ? null : _cursor.getString(_cursorIndexOfDateOfBirth);
        // isNull is checked before reading because getDouble gives 0.0 for NULL, which would erase
        // the difference between an unknown weight and zero.
        final Double _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : _cursor.getDouble(_cursorIndexOfWeight);
        final Double _tmpHeight = _cursor.isNull(_cursorIndexOfHeight) ? null : _cursor.getDouble(_cursorIndexOfHeight);
        final String _tmpGender = _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender);
        final String _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        // Rows arrive in created_at text order, so the list keeps that order.
        _result.add(new HealthProfileEntity(_tmpId, _tmpDateOfBirth, _tmpWeight, _tmpHeight, _tmpGender, _tmpCreatedAt));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query slot happen even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps straight to an SQLite type, with no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
