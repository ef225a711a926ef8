/*
 * Converts between objects and JSON strings through one shared Gson instance, built once with
 * fixed settings. HTML characters are not escaped, null fields are written out, and final,
 * transient and static fields are neither written nor read.
 */
package com.velrovex.roomcache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class GsonHelper {
    private static Gson gson = new GsonBuilder()
            //禁止转义html标签
            .disableHtmlEscaping()
            // 不导出实体中 final、transient、static 修饰的字段
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .serializeNulls()
            .create();

    private GsonHelper() {
    }

    /**
     * 将传入的对象转化为json
     */
    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T toObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * 按给定的 Type 反序列化，例如
     * Type type = new TypeToken<Head<List<StudentBean>>>() {}.getType();
     */
    public static <T> T toObjectType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Parses a JSON array into the given array type and wraps it in Arrays.asList. The resulting
     * list is fixed-size, so add and remove throw. A JSON null gives a null array, and
     * Arrays.asList then throws NullPointerException.
     */
    public static <T> List<T> toList(String json, Class<? extends T[]> cls) {
        T[] array = gson.fromJson(json, cls);
        return Arrays.asList(array);
    }

}
