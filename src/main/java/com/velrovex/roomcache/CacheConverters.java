/*
 * Room type converters that write a string list as a JSON array with Gson and read it back,
 * building a new Gson on each call.
 */
package com.velrovex.roomcache;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CacheConverters {
    @TypeConverter
    public static List<CacheEntity> fromString(String data) {
        Type listType = new TypeToken<List<String>>() {}.getType();
        return new Gson().fromJson(data, listType);
    }

    @TypeConverter
    public static String fromList(List<String> list) {
        return new Gson().toJson(list);
    }
}
