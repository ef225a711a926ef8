package com.velrovex.roomcache;

/**
 * 常量配置
 *
 */
public class Constant {
    /**
     * 表示不存在
     */
    public final static long NO_RECORD = -2L;
    /**
     * 表示永久有效
     */
    public final static long NEVER_EXPIRE = -1L;
    /**
     * 表示过期了
     */
    public final static long HAS_EXPIRED = 0L;

    /**
     * 默认缓存大小
     */
    public final static int DEFAULT_CACHE_SIZE = 512;

}
