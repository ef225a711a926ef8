/*
 * Stores and reads CacheEntity objects as rows of the cache table, with the columns ID, cache_key,
 * cache_data, timestamp and expireTime, through a single RoomDatabase. The constructor builds the
 * insert, delete and update adapters and the clear-all statement once, and the write methods reuse
 * them. Each write runs in its own transaction. Each read acquires a RoomSQLiteQuery, binds its
 * arguments and copies cursor rows field by field into new CacheEntity objects. The Flowable and
 * LiveData queries keep their bound statement and run it again whenever the cache table is
 * invalidated.
 */
package com.velrovex.roomcache;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CacheDao_Impl implements CacheDao {
  private final RoomDatabase __db;

  /**
   * Writes all five columns in one statement; the bind order must match the column list in its
   * query text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCacheEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCacheEntity;

  /**
   * One compiled clear-all statement that callers share: acquire it before use and release it
   * after.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheEntity = new EntityInsertionAdapter<CacheEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an ID of 0 into NULL, so an entity that still has id 0 gets an ID from the
        // database instead of being stored as 0. OR REPLACE makes a row that conflicts, for
        // example one with the same ID, be replaced rather than fail.
        return "INSERT OR REPLACE INTO `cache`(`ID`,`cache_key`,`cache_data`,`timestamp`,`expireTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
        // Placeholders are numbered from 1 in column order: 1 ID, 2 key, 3 data, 4 timestamp, 5
        // expireTime. Each null field is bound as SQL NULL; passing a null Long straight to
        // bindLong would throw NullPointerException on unboxing.
        stmt.bindLong(1, value.id);
        if (value.key == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.key);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.timestamp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.timestamp);
        }
        if (value.expireTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.expireTime);
        }
      }
    };
    this.__deletionAdapterOfCacheEntity = new EntityDeletionOrUpdateAdapter<CacheEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on ID alone, so the other fields of the entity passed in are ignored.
        return "DELETE FROM `cache` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCacheEntity = new EntityDeletionOrUpdateAdapter<CacheEntity>(__db) {
      @Override
      public String createQuery() {
        // The ID is bound twice: once in SET and once in WHERE, with the same value. The row
        // therefore keeps its ID, and an entity whose ID matches no row changes nothing. OR ABORT
        // makes a constraint violation stop the statement with an error.
        return "UPDATE OR ABORT `cache` SET `ID` = ?,`cache_key` = ?,`cache_data` = ?,`timestamp` = ?,`expireTime` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
        stmt.bindLong(1, value.id);
        if (value.key == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.key);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.timestamp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.timestamp);
        }
        if (value.expireTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.expireTime);
        }
        // Placeholder 6 is the WHERE ID, the sixth parameter that follows the five SET values.
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table.
        final String _query = "DELETE FROM cache";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(CacheEntity... cacheEntities) {
    // Begin, work, mark successful, then end in finally. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back, so no part of the batch
    // is kept.
    __db.beginTransaction();
    try {
      // Returns one row ID per entity, in the order the entities were given.
      List<Long> _result = __insertionAdapterOfCacheEntity.insertAndReturnIdsList(cacheEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<CacheEntity> cacheEntities) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCacheEntity.insertAndReturnIdsList(cacheEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long insert(CacheEntity cacheEntity) {
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfCacheEntity.insertAndReturnId(cacheEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CacheEntity... cacheEntities) {
    __db.beginTransaction();
    try {
      // Runs the delete once per entity. Entities whose ID matches no row are skipped without an
      // error.
      __deletionAdapterOfCacheEntity.handleMultiple(cacheEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CacheEntity... cacheEntities) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCacheEntity.handleMultiple(cacheEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(CacheEntity cacheEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, here 0 or 1. For example, 0 means no row had
      // this entity's ID.
      _total +=__updateAdapterOfCacheEntity.handle(cacheEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(List<CacheEntity> cacheEntities) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is summed over the list. For example, if three entities are given and only two
      // of their IDs exist, the result is 2.
      _total +=__updateAdapterOfCacheEntity.handleMultiple(cacheEntities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally. This returns the shared statement even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CacheEntity> findAllList() {
    // No arguments are bound, hence the 0 passed to acquire.
    final String _sql = "SELECT * FROM cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("ID");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("cache_key");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("cache_data");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      // The list is sized to the row count up front; an empty table gives an empty list, not null.
      final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheEntity _item;
        _item = new CacheEntity();
        _item.id = _cursor.getInt(_cursorIndexOfUid);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.data = _cursor.getString(_cursorIndexOfData);
        // The NULL check comes before getLong because Cursor leaves the getLong result for NULL up
        // to the implementation. Without it, a missing timestamp could read back as a real value
        // such as 0.
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _item.timestamp = null;
        } else {
          _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _item.expireTime = null;
        } else {
          _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CacheEntity findByKey(String key) {
    final String _sql = "SELECT * FROM cache WHERE cache_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL. In SQL, cache_key = NULL is never true, so a null key always yields
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("ID");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("cache_key");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("cache_data");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final CacheEntity _result;
      // Only the first row is read. If several rows share a key, which one comes back depends on
      // the row order SQLite returns. With no rows the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new CacheEntity();
        _result.id = _cursor.getInt(_cursorIndexOfUid);
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.data = _cursor.getString(_cursorIndexOfData);
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _result.timestamp = null;
        } else {
          _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _result.expireTime = null;
        } else {
          _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheEntity> loadAllByIds(int[] userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Writes id in lowercase; SQLite column names ignore case, so it matches the ID column. A null
    // array throws NullPointerException on the length read.
    _stringBuilder.append("SELECT * FROM cache WHERE id IN (");
    final int _inputSize = userIds.length;
    // Adds one placeholder per id. For example, {4, 9} gives "IN (?,?)", with 4 bound at index 1
    // and 9 at index 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : userIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("ID");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("cache_key");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("cache_data");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheEntity _item_1;
        _item_1 = new CacheEntity();
        _item_1.id = _cursor.getInt(_cursorIndexOfUid);
        _item_1.key = _cursor.getString(_cursorIndexOfKey);
        _item_1.data = _cursor.getString(_cursorIndexOfData);
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _item_1.timestamp = null;
        } else {
          _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _item_1.expireTime = null;
        } else {
          _item_1.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CacheEntity findByUid(int id) {
    // Same single-row mapping as findByKey, keyed on ID; it returns null when no row has that id.
    final String _sql = "SELECT * FROM cache WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("ID");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("cache_key");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("cache_data");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final CacheEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new CacheEntity();
        _result.id = _cursor.getInt(_cursorIndexOfUid);
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.data = _cursor.getString(_cursorIndexOfData);
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _result.timestamp = null;
        } else {
          _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _result.expireTime = null;
        } else {
          _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<CacheEntity> findCacheByKey(String key) {
    final String _sql = "SELECT * from cache where cache_key = ?";
    // The statement is bound once, outside the Callable. Every rerun of the Callable therefore
    // queries the same key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // RxRoom watches the cache table and calls the Callable again after each change to it, so
    // later rows for this key are picked up.
    return RxRoom.createFlowable(__db, new String[]{"cache"}, new Callable<CacheEntity>() {
      @Override
      public CacheEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("ID");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("cache_key");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("cache_data");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
          final CacheEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new CacheEntity();
            _result.id = _cursor.getInt(_cursorIndexOfUid);
            _result.key = _cursor.getString(_cursorIndexOfKey);
            _result.data = _cursor.getString(_cursorIndexOfData);
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _result.timestamp = null;
            } else {
              _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _result.expireTime = null;
            } else {
              _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay usable for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is released only when this Callable is finalized, since every run
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CacheEntity>> loadCacheByKey(String key) {
    // Uses LIKE, not =, so % and _ in the key act as wildcards. For example, "user%" matches every
    // key that starts with "user", and SQLite's LIKE ignores ASCII case.
    final String _sql = "SELECT * from cache where cache_key LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // ComputableLiveData runs compute on the database's query executor and exposes the result
    // through getLiveData.
    return new ComputableLiveData<List<CacheEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CacheEntity> compute() {
        // The observer is created and registered on the first compute only. It is held in a field
        // because the tracker keeps it only weakly, so it stays registered while this object is
        // reachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("cache") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the cache table marks the data stale, so compute runs again and the
              // LiveData receives a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("ID");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("cache_key");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("cache_data");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
          final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheEntity _item;
            _item = new CacheEntity();
            _item.id = _cursor.getInt(_cursorIndexOfUid);
            _item.key = _cursor.getString(_cursorIndexOfKey);
            _item.data = _cursor.getString(_cursorIndexOfData);
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _item.timestamp = null;
            } else {
              _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _item.expireTime = null;
            } else {
              _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the bound statement once this computing object is finalized, since each compute
        // reuses it.
        _statement.release();
      }
    }.getLiveData();
  }
}
