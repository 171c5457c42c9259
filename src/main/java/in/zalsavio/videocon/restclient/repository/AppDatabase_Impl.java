package in.zalsavio.videocon.restclient.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for AppDatabase (found by Room.databaseBuilder under this name).
 * It creates the entities table at version 4, checks an opened file against that schema after a
 * migration, and hands out one EntityDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile EntityDao _entityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entities` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `objectTypeId` INTEGER NOT NULL, `objectId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `lastUpdatedTimestamp` INTEGER NOT NULL, `creationTimestamp` INTEGER NOT NULL, `sortKey` TEXT, `jsonData` TEXT, `blobData` BLOB, `enterpriseId` INTEGER NOT NULL, `serverEnvironment` TEXT, `syncStatus` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '114824377fad1e90c33d8ae5306dfcfb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `entities`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After a migration the table read from the file must match the columns below exactly
      // (name, type, NOT NULL, primary key position); otherwise Room refuses to open it.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEntities = new HashMap<String, TableInfo.Column>(13);
        _columnsEntities.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("objectTypeId", new TableInfo.Column("objectTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("objectId", new TableInfo.Column("objectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("lastUpdatedTimestamp", new TableInfo.Column("lastUpdatedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("sortKey", new TableInfo.Column("sortKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("blobData", new TableInfo.Column("blobData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("enterpriseId", new TableInfo.Column("enterpriseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("serverEnvironment", new TableInfo.Column("serverEnvironment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntities = new TableInfo("entities", _columnsEntities, _foreignKeysEntities, _indicesEntities);
        final TableInfo _existingEntities = TableInfo.read(_db, "entities");
        if (! _infoEntities.equals(_existingEntities)) {
          return new RoomOpenHelper.ValidationResult(false, "entities(in.zalsavio.videocon.restclient.repository.Entity).\n"
                  + " Expected:\n" + _infoEntities + "\n"
                  + " Found:\n" + _existingEntities);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "114824377fad1e90c33d8ae5306dfcfb", "114824377fad1e90c33d8ae5306dfcfb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "entities");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `entities`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EntityDao.class, EntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public EntityDao entityDao() {
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          _entityDao = new EntityDao_Impl(this);
        }
        return _entityDao;
      }
    }
  }
}
