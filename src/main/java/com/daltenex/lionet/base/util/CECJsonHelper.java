package com.daltenex.lionet.base.util;

import android.net.Uri;
import android.text.TextUtils;

import com.velrovex.ec.logger.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 相关的处理类
 * 主要支持 java 普通数据对象的串转换
 */
@SuppressWarnings("all")
public class CECJsonHelper {

    private CECJsonHelper() {
        // do nothing.
    }

    /**
     * 将 java 对象模型，转换为json 字符串
     *
     * @param javaObject java 对象 {@link Object}
     */
    public static String convertToJsonString(Object javaObject) {
        if (javaObject == null) {
            // Null gives Uri.EMPTY's string form rather than the text "null".
            return Uri.EMPTY.toString();
        }
        Gson gson = new Gson();
        return gson.toJson(javaObject);
    }

    /**
     * 同上， 这里只获取 element
     *
     * @param javaObject javaObject
     * @return JsonElement
     */
    public static JsonElement convertToJsonElement(Object javaObject) {
        if (javaObject == null) {
            // Null gives an empty JsonObject rather than JsonNull.
            return new JsonObject();
        }
        Gson gson = new Gson();
        return gson.toJsonTree(javaObject);
    }

    /**
     * 将 java 对象模型，转换为json 对象模型
     *
     * @param javaObject java 对象模型
     * @return json 对象模型  {@link JSONObject}
     */
    public static JSONObject convertToJsonObject(Object javaObject) {
        if (javaObject == null) {
            return new JSONObject();
        }
        Gson gson = new Gson();

        String jsonString = gson.toJson(javaObject);
        if (TextUtils.isEmpty(jsonString)) {
            return new JSONObject();
        }
        // Round-trips through JSON text, so Gson's field naming decides the keys.
        return convertToJsonObject(jsonString);
    }

    /**
     * 将 jsonString 转换为 map
     * 将 json map 转换为 json Object
     *
     * @param string json string { id -> xx}
     * @return json 对象模型   {id -> xx value}
     */
    public static JSONObject convertToJsonObject(String string) {
        if (TextUtils.isEmpty(string)) {
            return new JSONObject();
        }
        Gson gson = new Gson();
        // Gson parses untyped numbers to Double, so 1 becomes 1.0. Malformed text throws Gson's
        // exception out of this method.
        Map<String, Object> map = gson.fromJson(string, Map.class);
        JSONObject jsonObject = new JSONObject();
        if (map == null) {
            return jsonObject;
        }
        for (String key : map.keySet()) {
            // putOpt rejects NaN or infinite numbers with JSONException. That key is skipped and
            // the rest continue.
            try {
                Object val = map.get(key);
                // Nested lists and maps are converted recursively. A Map goes through the Object
                // overload, and so back through JSON text.
                if (val instanceof List) {
                    jsonObject.putOpt(key, convertToJsonArray((List) val));
                } else if (val instanceof Map) {
                    jsonObject.putOpt(key, convertToJsonObject((Map) val));
                } else {
                    jsonObject.putOpt(key, val);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * 将 java 所有集合模型 转换为 json数组的集合，其中list 元素满足其中任意一种
     * 即可 {@link Map}、 {@link List}、基础数据类型、自定义java类
     *
     * @param list java 集合
     * @return json 数组  {@link JSONArray}
     */
    public static JSONArray convertToJsonArray(List list) {
        JSONArray jsonArray = new JSONArray();
        if (list == null) {
            return jsonArray;
        }
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof Map) {
                // Map elements are re-serialized through Gson. Other objects, including custom
                // classes, are put as they are.
                jsonArray.put(convertToJsonObject(object));
            } else if (object instanceof List) {
                jsonArray.put(convertToJsonArray((List) object));
            } else {
                jsonArray.put(object);
            }
        }

        return jsonArray;
    }

    /**
     * 将数据对象转 json 文本
     *
     * @param object javaObject
     * @return json文本
     */
    public static String object2JsonText(Object object) {
        // Null input, or a failure while serializing, gives null.
        if (object == null) {
            return null;
        }

        String jsonText;
        try {
            Gson gson = new Gson();
            jsonText = gson.toJson(object);
        } catch (Exception e) {
            jsonText = null;
            LogUtil.e(e.getMessage());
        }

        return jsonText;
    }

    /**
     * 将json 格式的文本转对象
     *
     * @param jsonText json
     * @param clazz    class  {@link Class}
     * @return java 对象模型 Model
     */
    public static <T> T jsonText2Object(String jsonText, Class<T> clazz) {
        // Empty text, a parse failure or a type mismatch all give null. Failures are logged.
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        T object;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(jsonText, clazz);
        } catch (Exception e) {
            object = null;
            LogUtil.e(e.getMessage());
        }

        return object;
    }
}
