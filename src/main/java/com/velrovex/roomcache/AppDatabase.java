/*
 * Single Room database that holds the key/value cache table and hands out its DAO. getInstance
 * builds it lazily once per process with double-checked locking on the class. Later calls return
 * the same instance, whatever context they pass.
 */
package com.velrovex.roomcache;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The Room database of the key/value cache (its implementation is AppDatabase_Impl). Main-thread
 * queries are allowed, because AppDbHelper is called from the main thread.
 */
@Database(entities = {CacheEntity.class}, version = 1, exportSchema = false)
@TypeConverters(CacheConverters.class)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Not "cache": base's CTSqlUtil keeps its own database under that name.
     */
    private static final String DATABASE_NAME = "room_cache.db";

    // volatile so that a thread seeing it non-null also sees the fully built database.
    private static volatile AppDatabase INSTANCE;

    public abstract CacheDao mCacheDao();

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Using the application context keeps the singleton from holding on to an
                    // Activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
