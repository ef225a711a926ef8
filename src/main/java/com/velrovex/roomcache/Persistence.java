package com.velrovex.roomcache;

import java.lang.reflect.Type;
import java.util.List;

/**
 * This is a key-based cache store. The timed save takes a lifetime in milliseconds, while the
 * other save and mergeItem take none. getObject takes a Type so generic values such as lists can
 * be restored.
 */
public interface Persistence {
    /**
     * 保存缓存
     *
     * @param key       缓存key
     * @param value      value 缓存
     * @param expireTime 缓存有效期 毫秒
     * @return 返回存储的id
     */
    <T> Long save(String key, T value, long expireTime);

    /**
     * 修改/添加缓存
     *
     * @param key       缓存key
     * @param value      value 缓存
     */
    <T> void mergeItem(String key, T value);

    /**
     * 保存 object
     *
     * @param key       缓存key
     * @param value      缓存的数据
     * @return 返回存储的id
     */
    <T> Long save(String key, T value);

    /**
     * 批量修改/添加缓存
     *
     * @param cacheList 缓存列表
     */
    int mergeAll(List<CacheEntity> cacheList);

    /**
     * 批量修改/添加缓存（缓存存在会覆盖）
     *
     * @param cacheList 缓存列表
     * @return 返回存储的id 集合
     */
    List<Long> saveAll(List<CacheEntity> cacheList);

    /**
     * 查询 CacheEntity 列表
     */
    List<CacheEntity> getCacheList();

    /**
     * @return 获取key的集合
     */
    List<String> allKeys();

    /**
     * 获取 object
     *
     * @return 返回取得的对象
     */
    <T> T getObject(String key, final Type restoreType);

    /**
     * 读取String
     *
     * @return 返回找到的缓存字符串
     */
    String getString(String key);

    /**
     * 是否存在key
     *
     * @return 缓存存在则返回true
     */
    boolean containsKey(String key);


    /**
     * 移除key
     */
    void removeItem(String key);

    /**
     * 移除全部
     */
    void removeAll();

}
