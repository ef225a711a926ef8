/*
 * Bridges request and response data between React Native and OkHttp: one method turns a map with a
 * "_parts" list of key/value pairs into a multipart form body, and the other parses a JSON
 * response with Gson into the "data" entry of a WritableMap. The two methods share no state.
 */
package com.velrovex.rncore.network;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class RNNetworkHelper {

    /**
     * Returns an empty form body when body is null or has no "_parts" list; if reading a part
     * throws, it logs and returns the body with the parts added so far.
     */
    static RequestBody getRequestBody(Map body) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (body == null) return builder.build();
        if (!(body.get("_parts") instanceof List)) return builder.build();
        try {
            List<Object> multipartBody = (List<Object>) body.get("_parts");
            // JSONArray wraps nested lists as JSONArray and maps as JSONObject, which lets each
            // pair be tested with instanceof below.
            JSONArray array = new JSONArray(multipartBody);
            for (int index = 0; index < array.length(); index++) {
                Object item = array.get(index);
                if (!(item instanceof JSONArray)) continue;

                JSONArray part = (JSONArray) item;
                Object key = part.get(0);
                Object value = part.get(1);
                if ("file".equals(key) && value instanceof JSONObject) {
                    JSONObject object = (JSONObject) value;
                    String name = object.get("name").toString();
                    String type = object.get("type").toString();
                    String uri = object.get("uri").toString();
                    uri = uri.replace("file://", "");
                    uri = uri.replace("file:", "");
                    if (!TextUtils.isEmpty(uri)) {
                        File file = new File(uri);
                        builder.addFormDataPart(
                                "file",
                                name,
                                RequestBody.create(MediaType.parse(type), file)
                        );
                    }
                } else {
                    // Any other pair, including a "file" key whose value is not an object, becomes
                    // a text field.
                    builder.addFormDataPart("" + key, "" + value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    public static void putResponseData(WritableMap writableMap, String responseJson) {
        try {
            Gson gson = new Gson();
            // Gson reads a bare number as a Double, so "42" is stored as the string "42.0";
            // invalid JSON is only logged and leaves "data" unset.
            Object data = gson.fromJson(responseJson, Object.class);
            if (data instanceof Map) {
                Map dataMap = (Map) data;
                writableMap.putMap("data", Arguments.makeNativeMap(dataMap));
            } else if (data instanceof List) {
                List dataList = (List) data;
                writableMap.putArray("data", Arguments.makeNativeArray(dataList));
            } else if (data != null) {
                writableMap.putString("data", data.toString());
            } else {
                writableMap.putString("data", Uri.EMPTY.toString());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
