/*
 * Implements UserDAO on a RoomDatabase with fixed SQL. Both writes compile their statement once in
 * the constructor and run inside a transaction. Both reads return LiveData whose Callable
 * re-queries user_table whenever Room's invalidation tracker reports that the table changed. The
 * pro flag is stored as the integer 1 or 0 and mapped back to a boolean on read.
 */
package com.my.baby.tracker.database.user;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDAO_Impl implements UserDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePro;

  public UserDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif turns the default key 0 into NULL so SQLite assigns a new rowid: a fresh User
        // with mUserID 0 gets the next key, while mUserID 5 overwrites row 5 under OR REPLACE.
        return "INSERT OR REPLACE INTO `user_table` (`userID`,`isPro`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.mUserID);
        final int _tmp;
        // SQLite has no boolean column type, so true binds as 1 and false as 0.
        _tmp = value.mIsPro ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    // The shared statement is compiled once and handed out by acquire; it must be released after
    // use so later calls can reuse it.
    this.__preparedStmtOfUpdatePro = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_table SET isPro = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final User user) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful runs; an exception from insert
    // skips that call, and endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePro(final boolean pro) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePro.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = pro ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row's flag changes; on an empty table nothing happens.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePro.release(_stmt);
    }
  }

  @Override
  public LiveData<User> getUser() {
    final String _sql = "SELECT * from user_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the Callable each time user_table is invalidated; false means the query
    // runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_table"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(_cursor, "isPro");
          final User _result;
          // An empty table yields null, so observers must handle a missing user.
          if(_cursor.moveToFirst()) {
            _result = new User();
            _result.mUserID = _cursor.getInt(_cursorIndexOfUserID);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPro);
            _result.mIsPro = _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused on every rerun, so it goes back to Room's pool only when this
      // Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Boolean> isPro() {
    // Only the first returned row is read below; any other rows are ignored.
    final String _sql = "SELECT isPro from user_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_table"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL column and an empty table both produce a null Boolean, not false.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if(_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
