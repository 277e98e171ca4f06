/*
 * Implements MutterKindDAO on Room's runtime classes. Each write binds its arguments into a
 * reusable prepared statement and runs it inside its own transaction. Each read binds a pooled
 * query and either runs it once, as hasEntries does, or wraps it in LiveData that re-runs it
 * whenever mutter_kind_table is invalidated. States and dates pass through Converters in both
 * directions, with a null date stored as SQL NULL. The constructor builds the insertion adapter
 * and four shared statements once; the methods then only acquire, bind, execute and release them.
 */
package com.my.baby.tracker.database.mutterkindpass;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.my.baby.tracker.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MutterKindDAO_Impl implements MutterKindDAO {
  // Database whose transactions and invalidation tracker every method uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MutterKind> __insertionAdapterOfMutterKind;

  // One compiled statement per update or delete query, shared across calls: acquire hands it out
  // and release returns it for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfSetState;

  private final SharedSQLiteStatement __preparedStmtOfSetDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntriesFor;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public MutterKindDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMutterKind = new EntityInsertionAdapter<MutterKind>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new MutterKind with mID 0 gets an
        // autoincremented id, while a nonzero id that already exists is skipped by OR IGNORE.
        return "INSERT OR IGNORE INTO `mutter_kind_table` (`id`,`appointment_num`,`child_id`,`state`,`appointment`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      // Indexes 1 to 5 follow the column list in createQuery; reordering the columns there means
      // changing these indexes too.
      @Override
      public void bind(SupportSQLiteStatement stmt, MutterKind value) {
        stmt.bindLong(1, value.mID);
        stmt.bindLong(2, value.mAppointmentNum);
        stmt.bindLong(3, value.mChildID);
        final int _tmp;
        _tmp = Converters.appointmentStateToInt(value.mState);
        stmt.bindLong(4, _tmp);
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.mDate);
        // A null Date is bound as NULL rather than as a number.
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfSetState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mutter_kind_table SET state = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mutter_kind_table SET appointment = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEntriesFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mutter_kind_table WHERE child_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mutter_kind_table SET state = ?, appointment = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MutterKind mutterKind) {
    __db.assertNotSuspendingTransaction();
    // If anything throws before setTransactionSuccessful, endTransaction in finally rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMutterKind.insert(mutterKind);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setState(final int id, final MutterKind.AppointmentState state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetState.acquire();
    // Bind indexes follow the placeholders in the SQL: state first, then id.
    int _argIndex = 1;
    final int _tmp;
    // The enum is stored as whatever int Converters maps it to.
    _tmp = Converters.appointmentStateToInt(state);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An unknown id updates zero rows without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement goes back for reuse
      // even when execution threw.
      __preparedStmtOfSetState.release(_stmt);
    }
  }

  @Override
  public void setDate(final int id, final Date date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDate.acquire();
    int _argIndex = 1;
    final Long _tmp;
    _tmp = Converters.dateToTimestamp(date);
    // A null date clears the appointment column.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDate.release(_stmt);
    }
  }

  @Override
  public void deleteEntriesFor(final int childID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntriesFor.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, childID);
    __db.beginTransaction();
    try {
      // Removes every row of the child; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEntriesFor.release(_stmt);
    }
  }

  // Parameters arrive as (id, date, state) but the SQL order is state, date, id, so indexes 1, 2,
  // 3 take state, date and id.
  @Override
  public void update(final int id, final Date date, final MutterKind.AppointmentState pending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = Converters.appointmentStateToInt(pending);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = Converters.dateToTimestamp(date);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public LiveData<MutterKind> getMutterKind(final int num, final int childID) {
    final String _sql = "SELECT * FROM mutter_kind_table WHERE appointment_num = ? AND child_id = ?";
    // The pooled query is sized for two arguments, bound once here and reused each time the
    // LiveData re-runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    _argIndex = 2;
    _statement.bindLong(_argIndex, childID);
    // The table list makes the invalidation tracker re-run call() after any write to
    // mutter_kind_table; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mutter_kind_table"}, false, new Callable<MutterKind>() {
      @Override
      public MutterKind call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppointmentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_num");
          final int _cursorIndexOfChildID = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
          final MutterKind _result;
          // Only the first row is read; with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final int _tmpAppointmentNum;
            _tmpAppointmentNum = _cursor.getInt(_cursorIndexOfAppointmentNum);
            final int _tmpChildID;
            _tmpChildID = _cursor.getInt(_cursorIndexOfChildID);
            final MutterKind.AppointmentState _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = Converters.intToAppointmentState(_tmp);
            final Date _tmpDate;
            final Long _tmp_1;
            // getLong cannot express NULL, so this check keeps an unset date as null instead of a
            // number.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = Converters.fromTimestamp(_tmp_1);
            _result = new MutterKind(_tmpAppointmentNum,_tmpChildID,_tmpState,_tmpDate);
            // The constructor has no id parameter, so the key is set afterwards; without this mID
            // would stay 0.
            _result.mID = _cursor.getInt(_cursorIndexOfID);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the statement stays bound for the next one.
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this callable is collected, since the LiveData
      // may re-run it at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MutterKind>> getAllEntries(final int childID) {
    final String _sql = "SELECT * FROM mutter_kind_table WHERE child_id = ? ORDER BY appointment_num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childID);
    return __db.getInvalidationTracker().createLiveData(new String[]{"mutter_kind_table"}, false, new Callable<List<MutterKind>>() {
      @Override
      public List<MutterKind> call() throws Exception {
        // Each run maps all of the child's rows, not just the changed ones.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppointmentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_num");
          final int _cursorIndexOfChildID = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
          // Presized to the row count; a child with no rows yields an empty list, not null.
          final List<MutterKind> _result = new ArrayList<MutterKind>(_cursor.getCount());
          // Rows arrive by ascending appointment_num, so list order follows appointment number,
          // e.g. rows 3, 1, 2 come back as 1, 2, 3.
          while(_cursor.moveToNext()) {
            final MutterKind _item;
            final int _tmpAppointmentNum;
            _tmpAppointmentNum = _cursor.getInt(_cursorIndexOfAppointmentNum);
            final int _tmpChildID;
            _tmpChildID = _cursor.getInt(_cursorIndexOfChildID);
            final MutterKind.AppointmentState _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = Converters.intToAppointmentState(_tmp);
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = Converters.fromTimestamp(_tmp_1);
            _item = new MutterKind(_tmpAppointmentNum,_tmpChildID,_tmpState,_tmpDate);
            _item.mID = _cursor.getInt(_cursorIndexOfID);
            _result.add(_item);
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

  // Unlike the other reads, this runs once on the calling thread and blocks until the answer is
  // known.
  @Override
  public boolean hasEntries(final int childID) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM mutter_kind_table WHERE child_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // EXISTS yields one row holding 1 or 0, e.g. 1 when the child has at least one row.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away because, unlike the LiveData reads, this query is not re-run.
      _statement.release();
    }
  }

  @Override
  public LiveData<MutterKind> getNextOpen(final int childID) {
    // The 0 in the SQL is the stored state value these rows must have; with ORDER BY and
    // moveToFirst, open rows 3, 5 and 7 yield row 3.
    final String _sql = "SELECT * FROM mutter_kind_table WHERE child_id = ? AND state = 0 ORDER BY appointment_num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childID);
    return __db.getInvalidationTracker().createLiveData(new String[]{"mutter_kind_table"}, false, new Callable<MutterKind>() {
      @Override
      public MutterKind call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppointmentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_num");
          final int _cursorIndexOfChildID = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
          final MutterKind _result;
          if(_cursor.moveToFirst()) {
            final int _tmpAppointmentNum;
            _tmpAppointmentNum = _cursor.getInt(_cursorIndexOfAppointmentNum);
            final int _tmpChildID;
            _tmpChildID = _cursor.getInt(_cursorIndexOfChildID);
            final MutterKind.AppointmentState _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = Converters.intToAppointmentState(_tmp);
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = Converters.fromTimestamp(_tmp_1);
            _result = new MutterKind(_tmpAppointmentNum,_tmpChildID,_tmpState,_tmpDate);
            _result.mID = _cursor.getInt(_cursorIndexOfID);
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

  @Override
  public LiveData<MutterKind> getNextPending(final int childID) {
    // Same pattern as getNextOpen, for rows stored with state 1.
    final String _sql = "SELECT * FROM mutter_kind_table WHERE child_id = ? AND state = 1 ORDER BY appointment_num ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childID);
    return __db.getInvalidationTracker().createLiveData(new String[]{"mutter_kind_table"}, false, new Callable<MutterKind>() {
      @Override
      public MutterKind call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppointmentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_num");
          final int _cursorIndexOfChildID = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
          final MutterKind _result;
          if(_cursor.moveToFirst()) {
            final int _tmpAppointmentNum;
            _tmpAppointmentNum = _cursor.getInt(_cursorIndexOfAppointmentNum);
            final int _tmpChildID;
            _tmpChildID = _cursor.getInt(_cursorIndexOfChildID);
            final MutterKind.AppointmentState _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = Converters.intToAppointmentState(_tmp);
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = Converters.fromTimestamp(_tmp_1);
            _result = new MutterKind(_tmpAppointmentNum,_tmpChildID,_tmpState,_tmpDate);
            _result.mID = _cursor.getInt(_cursorIndexOfID);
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

  // This DAO takes no converter instances; Converters is called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
