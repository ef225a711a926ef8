/*
 * Room data access for the cc_cache table, keyed by a text key and an integer _id: single and bulk
 * lookups, inserts, updates and deletes, plus key lookups returned as LiveData or an RxJava
 * Flowable.
 */
package com.velrovex.roomcache;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CacheDao {

    /**
     * Selects and returns the cache entries whose _id is within the provided list of ids.
     */
    @Query("SELECT * FROM cc_cache WHERE _id IN (:ids)")
    List<CacheEntity> loadAllByIds(int[] ids);


    // 第一种，简单操作
    @Query("SELECT * FROM cc_cache WHERE `key`= :key LIMIT 1")
    CacheEntity findByKey(String key);

    /**
     * Returns null when no row has that _id.
     */
    @Query("SELECT * FROM cc_cache WHERE _id = :uid LIMIT 1")
    CacheEntity findByUid(int uid);

    /**
     * REPLACE deletes a row that conflicts on a unique column and inserts the new one; the
     * returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(CacheEntity cacheEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<CacheEntity> cacheEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(CacheEntity... cacheEntities);

    // 删除整个表
    @Query("DELETE FROM cc_cache")
    void deleteAll();

    @Delete
    void delete(CacheEntity... user);

    /**
     * Rows are matched by primary key, and the int is how many rows changed, so 0 means none
     * matched.
     */
    @Update
    int update(CacheEntity user);

    @Update
    void update(CacheEntity... users);

    @Update
    int updateAll(List<CacheEntity> tasks);

    /**
     * @return 第二种，返回数据带有生命周期状态感知，这样在数据发生变化的时候可以直接激活主线程对UI进行操作。需要在后台线程设置数据。
     */
    @Query("SELECT * FROM cc_cache WHERE `key` = :key LIMIT 1")
    LiveData<List<CacheEntity>> loadCacheByKey(String key);


    /**
     * @return 第三种，返回数据带有RxJava, rxRoom = "androidx.room:room-rxjava2:${room_version}"；
     */
    @Query("SELECT * FROM cc_cache WHERE `key` = :key LIMIT 1")
    Flowable<CacheEntity> findCacheByKey(String key);

    // 查询全部数据
    @Query("SELECT * FROM cc_cache")
    List<CacheEntity> findAllList();

}
