/*
 * Reads and writes UserAction rows: one insert, a batch delete and a full read, each a suspending
 * call run through CoroutinesRoom.execute. The two write statements are prepared by adapters that
 * the constructor creates once and reuses. Each write runs in its own transaction, so a batch
 * delete commits as a whole or not at all. The action map is kept in one TEXT column:
 * MapTypeConverter turns it into a string on write and back into a map on read.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.taltavia.faktura.multibank.util.analytics.MapTypeConverter;
import ru.taltavia.faktura.multibank.util.analytics.UserAction;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserActionsDao_Impl implements UserActionsDao {
  private final RoomDatabase __db;

  // Created once per DAO, so its compiled statement is reused across inserts.
  private final EntityInsertionAdapter<UserAction> __insertionAdapterOfUserAction;

  private final EntityDeletionOrUpdateAdapter<UserAction> __deletionAdapterOfUserAction;

  public UserActionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAction = new EntityInsertionAdapter<UserAction>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so a new entity with id 0 gets an autoincrement id. With
        // REPLACE, a duplicate non-zero id replaces the existing row.
        return "INSERT OR REPLACE INTO `UserAction` (`action_time`,`action`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAction value) {
        stmt.bindLong(1, value.getActionTime());
        // If the converter returns null, SQL NULL is bound in its place.
        final String _tmp = MapTypeConverter.mapToString(value.getAction());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // An id of 0 becomes NULL through nullif in the query, so SQLite assigns the next
        // autoincrement id.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__deletionAdapterOfUserAction = new EntityDeletionOrUpdateAdapter<UserAction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserAction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAction value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insert(final UserAction userAction, final Continuation<? super Unit> $completion) {
    // true marks the work as a transaction, so the block runs on Room's transaction executor
    // rather than the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserAction.insert(userAction);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<UserAction> userActions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and runs the DELETE once per entity in the list. An id with no row deletes
          // nothing, and an empty list makes no change.
          __deletionAdapterOfUserAction.handleMultiple(userActions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<UserAction>> $completion) {
    final String _sql = "SELECT * FROM UserAction";
    // Taken from Room's statement pool with zero bind arguments; the finally block below gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserAction>>() {
      @Override
      public List<UserAction> call() throws Exception {
        // The cursor is read in place with no copy, and no cancellation signal is passed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because the query uses SELECT *; a missing column throws
          // instead of reading the wrong index.
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "action_time");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // An empty table gives an empty list, never null.
          final List<UserAction> _result = new ArrayList<UserAction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserAction _item;
            final long _tmpActionTime;
            _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
            final Map<String, String> _tmpAction;
            final String _tmp;
            // A NULL column is passed to stringToMap as null, and the converter decides the
            // resulting map.
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAction);
            }
            _tmpAction = MapTypeConverter.stringToMap(_tmp);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new UserAction(_tmpActionTime,_tmpAction,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled statement, so _statement must not be used after this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The DAO declares no type converters; MapTypeConverter is called directly through static
    // methods.
    return Collections.emptyList();
  }
}
