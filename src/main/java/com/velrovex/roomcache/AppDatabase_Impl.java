/*
 * Supplies Room with the concrete setup of the cache database: the open helper that creates,
 * checks and opens the single cache table, the invalidation tracker on that table, table clearing,
 * and the lazily built DAO. Room calls createOpenHelper and createInvalidationTracker while
 * building the database. The identity hash written at creation is compared with the one given to
 * RoomOpenHelper on every open, and a mismatch makes the open fail. Because of that check, the
 * schema text and the hash must change together.
 */
package com.velrovex.roomcache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Written in the shape room-compiler 2.0.x generates, for the schema that CacheDao_Impl uses
 * (room-compiler is not run, as it would regenerate CacheDao_Impl from CacheDao's different SQL).
 * Room.databaseBuilder finds this class by its name.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on first use by mCacheDao and then reused; volatile for the first check, which runs
   * without the lock.
   */
  private volatile CacheDao _cacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match @Database(version = 1); the two trailing strings are the
    // identity hash and the legacy hash that RoomOpenHelper checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps IDs from being reused after deletes; the nullable columns match
        // CacheEntity's String and Long fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cache_key` TEXT, `cache_data` TEXT, `timestamp` INTEGER, `expireTime` INTEGER)");
        // The unique index makes a second row with the same key conflict with the first one.
        _db.execSQL("CREATE UNIQUE INDEX `index_cache_cache_key` ON `cache` (`cache_key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash in row 42, the row RoomOpenHelper reads on open to check the
        // identity.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a21bd751a3aba1054f9d94d914de2c26\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only cache is dropped; RoomOpenHelper calls this before recreating the tables when it
        // drops them instead of migrating.
        _db.execSQL("DROP TABLE IF EXISTS `cache`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the builder's callbacks and is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the RoomDatabase and prepares the invalidation tracker on
        // it before any user callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, not-null and position in the primary key; ID is the only key
        // column (1) and the only not-null one.
        _columnsCache.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1));
        _columnsCache.put("cache_key", new TableInfo.Column("cache_key", "TEXT", false, 0));
        _columnsCache.put("cache_data", new TableInfo.Column("cache_data", "TEXT", false, 0));
        _columnsCache.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsCache.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(1);
        _indicesCache.add(new TableInfo.Index("index_cache_cache_key", true, Arrays.asList("cache_key")));
        final TableInfo _infoCache = new TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _existingCache = TableInfo.read(_db, "cache");
        if (! _infoCache.equals(_existingCache)) {
          throw new IllegalStateException("Migration didn't properly handle cache(com.velrovex.roomcache.CacheEntity).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }
      }
    }, "a21bd751a3aba1054f9d94d914de2c26", "a21bd751a3aba1054f9d94d914de2c26");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Watches only cache, so observers hear only of changes to that table.
    return new InvalidationTracker(this, "cache");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure leaves all rows in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file; SQLite
      // refuses VACUUM inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CacheDao mCacheDao() {
    // Fast path without the lock once the DAO exists; the second null check inside the lock keeps
    // two threads from each building one.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }
}
