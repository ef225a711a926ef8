/*
 * Key-value cache kept in a Room table through one shared DAO, storing Strings as they are and
 * other values through GsonHelper.toJson, together with a save timestamp and an expiry in
 * milliseconds. getInstance must be called first, since it sets the static DAO that every other
 * method uses. Reads through getObject honour expiry and delete lapsed rows, while getString and
 * the list methods return stored rows without checking it.
 */
package com.velrovex.roomcache;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppDbHelper implements Persistence {

    private static AppDbHelper INSTANCE = null;
    private static CacheDao cacheDao;

    public static AppDbHelper getInstance(Context context) {
        synchronized (AppDbHelper.class) {
            // The DAO is fetched only on the first call; later calls ignore the context passed in.
            if (INSTANCE == null) {
                cacheDao = AppDatabase.getInstance(context).mCacheDao();
                INSTANCE = new AppDbHelper();
            }
        }
        return INSTANCE;
    }

    @Override
    public <T> T getObject(String key, Type type) {
        CacheEntity entity = cacheDao.findByKey(key);
        if (entity == null) return null;
        long timestamp = entity.timestamp;
        long expire = entity.expireTime;
        T result = null;
        // A negative expiry never lapses. Otherwise a row saved at 1000 with expiry 500 is
        // returned while the clock is below 1500 and removed from 1500 on, so an expiry of 0 has
        // already lapsed when read.
        if(expire<0){
            result = GsonHelper.toObjectType(entity.data, type);
        } else if (timestamp + expire > System.currentTimeMillis()){
            result = GsonHelper.toObjectType(entity.data, type);
        } else {
            removeItem(key);
        }
        return result;
    }

    @Override
    public String getString(String key) {
        CacheEntity entity = cacheDao.findByKey(key);
        if (entity == null) return null;
        return entity.data;
    }

    @Override
    public List<CacheEntity> getCacheList() {
        return cacheDao.findAllList();
    }

    @Override
    public <T> Long save(String key, T value) {
        // The default expiry of -1 stores the value without a time limit.
        return save(key, value, -1);
    }

    @Override
    public <T> Long save(String key, T value, long expireTime) {
        CacheEntity entity = new CacheEntity();
        entity.setKey(key);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setExpireTime(expireTime);
        if (value instanceof String) {
            entity.setData(value.toString());
        } else {
            entity.setData(GsonHelper.toJson(value));
        }
        return cacheDao.insert(entity);
    }

    @Override
    public List<Long> saveAll(List<CacheEntity> list) {
        return cacheDao.insertAll(list);
    }

    @Override
    public List<String> allKeys() {
        List<CacheEntity> cacheEntities = cacheDao.findAllList();
        List<String> keys = new ArrayList<>();
        for (CacheEntity entity : cacheEntities) {
            keys.add(entity.key);
        }
        return keys;
    }

    @Override
    public boolean containsKey(String key) {
        // Loads every row to answer, so the cost grows with the table.
        List<String> keys = allKeys();
        if (keys == null || keys.isEmpty()) {
            return false;
        }
        return keys.contains(key);
    }

    @Override
    public void removeItem(String key) {
        CacheEntity entity = cacheDao.findByKey(key);
        if (entity != null) {
            cacheDao.delete(entity);
        }
    }

    @Override
    public void removeAll() {
        cacheDao.deleteAll();
    }

    @Override
    public <T> void mergeItem(String key, T value) {
        CacheEntity entity = cacheDao.findByKey(key);
        // An existing row keeps its timestamp and expiry and only its data changes; a missing key
        // is saved with no expiry.
        if (entity != null) {
            if (value instanceof String) {
                entity.data = (String) value;
            } else {
                entity.data = GsonHelper.toJson(value);
            }
            cacheDao.update(entity);
        } else {
            save(key, value);
        }
    }

    @Override
    public int mergeAll(List<CacheEntity> list) {
        return cacheDao.updateAll(list);
    }
}
