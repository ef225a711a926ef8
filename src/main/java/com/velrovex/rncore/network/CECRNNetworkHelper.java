/*
 * Static helpers that turn an RNNetworkConfig into a Retrofit call on RNNetworkService, serialize
 * request data to JSON, and copy response headers into a React Native map. buildCallWithConfig
 * switches on the lowercase method name. It returns null for a null config or service, for an
 * unknown method, for POST, PUT or PATCH with null data, and for POST or PATCH data carrying a
 * "_parts" key. Callers must treat a null result as no request.
 */
package com.velrovex.rncore.network;

import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CECRNNetworkHelper {
    private static final String METHOD_GET = "get";
    private static final String METHOD_POST = "post";
    private static final String METHOD_PUT = "put";
    private static final String METHOD_PATCH = "patch";
    private static final String METHOD_DELETE = "delete";
    private static final String METHOD_HEAD = "head";

    /**
     * Only a Map or a List is serialized; anything else, null included, gives the empty string
     * from Uri.EMPTY. Example: a Map with key a and value "x" becomes {"a":"x"}.
     */
    public static String bodyStringWithMap(Object map) {
        String data;
        if (map instanceof Map || map instanceof List) {
            data = new Gson().toJson(map);
        } else {
            data = Uri.EMPTY.toString();
        }
        return data;
    }

    /**
     * 返回头部信息
     *
     * @param response 返回值
     * @return 头部信息
     */
    public static WritableMap headesrWithResponse(Response response) {
        // Each header name gets one entry; for a name sent several times, OkHttp's Headers.get
        // keeps only the last value.
        WritableMap headers = Arguments.createMap();
        Headers headerMap = response.headers();
        if (headerMap != null) {
            for (String key : headerMap.names()) {
                headers.putString(key, headerMap.get(key));
            }
        }
        return headers;
    }

    /**
     * config 创建 retrofit2.call
     *
     * @param clz 请求网络对象
     * @param config  rn配置
     * @return 请求对象
     */
    public static Call<ResponseBody> buildCallWithConfig(RNNetworkService clz, RNNetworkConfig config) {
        if (config == null) {
            return null;
        }
        if (clz == null) {
            return null;
        }
        Object data = config.getData();

        // Matching is case-sensitive against the lowercase constants, so "GET" falls to default
        // and gives null; a null method makes the String switch throw NullPointerException.
        switch (config.getMethod()) {
            case METHOD_GET:
                return clz.get(config.getUrl());

            case METHOD_POST:
                // Null data gives no call at all rather than a request with an empty body.
                if (data == null) {
                    return null;
                }

                // 如果含有_parts，则表示上传文件，这种是不支持的
                boolean containParts = false;
                if (data instanceof Map) {
                    Map map = (Map) data;
                    containParts = map.containsKey("_parts");
                }

                if (containParts) {
                    return null;
                }
                // Data that passed the check goes out as JSON text from bodyStringWithMap.
                return clz.post(config.getUrl(), bodyStringWithMap(data));

            case METHOD_PUT:
                if (data == null) {
                    return null;
                }
                // PUT does not check for "_parts", so such data is sent as plain JSON.
                return clz.put(config.getUrl(), bodyStringWithMap(data));

            case METHOD_PATCH:
                if (data == null) {
                    return null;
                }

                // 如果含有_parts，则表示上传文件，这种是不支持的
                boolean patchContainParts = false;
                if (data instanceof Map) {
                    Map map = (Map) data;
                    patchContainParts = map.containsKey("_parts");
                }

                if (patchContainParts) {
                    return null;
                }
                return clz.patch(config.getUrl(), bodyStringWithMap(data));

            case METHOD_DELETE:
                return clz.delete(config.getUrl());

            case METHOD_HEAD:
                // The raw Call cast lets whatever head returns be handed back under this method's
                // Call<ResponseBody> type.
                return (Call) clz.head(config.getUrl());

            default:
                break;
        }
        return null;
    }

    private void CECNetWorkHelper() {
    }
}
