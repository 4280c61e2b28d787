/*
 * Implements a Room database with one table, UserAction. createOpenHelper gives Room a delegate
 * that creates, drops, opens and validates that table at schema version 1, and
 * createInvalidationTracker registers the table for change notifications. userActionsDao hands out
 * one shared DAO built on first use, and clearAllTables empties the table inside a transaction
 * before compacting the file.
 */
package ru.taltavia.faktura.multibank.api.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserActionDataBase_Impl extends UserActionDataBase {
  // volatile so that the double-checked creation in userActionsDao makes a fully built DAO visible
  // to other threads.
  private volatile UserActionsDao _userActionsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two strings after the delegate are the hashes
    // RoomOpenHelper checks against room_master_table to tell whether the stored schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so ids only grow.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserAction` (`action_time` INTEGER NOT NULL, `action` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps the expected identity hash in a single row with id 42, where later opens read it
        // back for comparison.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5ad38a0067fdd7ae429be9b52e20557')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserAction`");
        // mCallbacks is null when no callbacks were registered; otherwise each one is told after
        // the table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the invalidation tracker is set up, because the tracker works on this
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema, matching the CREATE statement: three non-null columns, with id at
        // primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsUserAction = new HashMap<String, TableInfo.Column>(3);
        _columnsUserAction.put("action_time", new TableInfo.Column("action_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAction.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAction = new TableInfo("UserAction", _columnsUserAction, _foreignKeysUserAction, _indicesUserAction);
        final TableInfo _existingUserAction = TableInfo.read(_db, "UserAction");
        // A mismatch returns a failed result whose message shows the expected and found table, and
        // RoomOpenHelper reports it as a schema error.
        if (!_infoUserAction.equals(_existingUserAction)) {
          return new RoomOpenHelper.ValidationResult(false, "UserAction(ru.taltavia.faktura.multibank.util.analytics.UserAction).\n"
                  + " Expected:\n" + _infoUserAction + "\n"
                  + " Found:\n" + _existingUserAction);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a5ad38a0067fdd7ae429be9b52e20557", "7670c41f4c33d03a3dc4f762a2f60443");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration builds the actual SQLite helper, with the callback above
    // attached.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only UserAction is watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserAction");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserAction`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes WAL content back into the main file. VACUUM runs only when no outer
      // transaction is open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO declares as required; the shown DAO returns an empty list.
    _typeConvertersMap.put(UserActionsDao.class, UserActionsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are defined.
    return Arrays.asList();
  }

  @Override
  public UserActionsDao userActionsDao() {
    // Fast path with no lock once the DAO exists; the synchronized block handles the first
    // concurrent calls.
    if (_userActionsDao != null) {
      return _userActionsDao;
    } else {
      synchronized(this) {
        if(_userActionsDao == null) {
          _userActionsDao = new UserActionsDao_Impl(this);
        }
        return _userActionsDao;
      }
    }
  }
}
