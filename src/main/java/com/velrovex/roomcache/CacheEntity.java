/*
 * Room row type of the cache table: one record per key with the stored text, the save time and the
 * lifetime. Room maps the public fields; the setters only let callers fill them from primitive
 * values.
 */
package com.velrovex.roomcache;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One cached value, as CacheDao_Impl reads and writes it: table "cache" with columns ID,
 * cache_key, cache_data, timestamp and expireTime. cache_key is unique, so saving a key again
 * replaces its row. timestamp is the save time and expireTime the lifetime, both in ms; a negative
 * expireTime never expires.
 */
@Entity(tableName = "cache", indices = {@Index(value = "cache_key", unique = true)})
public class CacheEntity {

    // An id of 0 on a new entity lets Room assign the next ID on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public int id;

    @ColumnInfo(name = "cache_key")
    public String key;

    @ColumnInfo(name = "cache_data")
    public String data;

    // No @ColumnInfo, so the column takes the field's name; renaming the field would no longer
    // match the existing column.
    public Long timestamp;

    // Boxed, so a row with NULL in this column maps to null.
    public Long expireTime;

    public void setKey(String key) {
        this.key = key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
