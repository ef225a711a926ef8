/*
 * Static helpers that read routing data from page URIs: the module or page name from the path
 * segments, and the page parameters from the query. Parameters arrive either as separate query
 * parameters, copied into a Bundle, or as one JSON string under the "query" key, decoded into a
 * Map or a Bundle. The "animate" parameter chooses whether a transition is animated, and it
 * defaults to "1". Missing input gives null, an empty string from Uri.EMPTY, or an empty Bundle,
 * depending on the method.
 */
package com.daltenex.lionet.base.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrovex.ec.logger.LogUtil;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * @Name: Kid工程 页面帮助类
 * @Desc: 页面参数路由等特殊处理
 */

public class CECPageHelper {

    public static final String QUERY_KEY = "query";

    public static final String ANIMATED_KEY = "animate";

    public static final String ANIMATED_OFF = "0";

    public static final String ANIMATED_ON = "1";


    private CECPageHelper() {

    }

    public static String getModuleNameWithUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return Uri.EMPTY.toString();
            }
            List<String> segments = Uri.parse(url).getPathSegments();
            if (segments != null && segments.size() >= 2) {
                StringBuilder modeNameBuilder = new StringBuilder();
                int size = segments.size();
                for (int i = 1; i < size; i++) {       //  跳过首段 rn/
                    if (i != 1) {
                        modeNameBuilder.append("/");
                    }
                    modeNameBuilder.append(segments.get(i));
                }
                return modeNameBuilder.toString();
            } else {
                return Uri.EMPTY.toString();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e(e.getMessage());
        }
        return Uri.EMPTY.toString();
    }


    /**
     * Gson decodes the JSON into a raw Map, and JSON numbers come back as Double: a query of
     * {"id":5} gives {id=5.0}. Malformed JSON throws a Gson exception, which is not caught here.
     */
    public static Map getQueryWithinUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Set<String> keySet = uri.getQueryParameterNames();
        if (keySet == null || keySet.isEmpty()) {
            return null;
        } else if (!keySet.contains(QUERY_KEY)) {
            return null;
        } else {
            // getQueryParameter percent-decodes the value, so the JSON may be URL-encoded in the
            // link.
            String paramsValue = uri.getQueryParameter(QUERY_KEY);
            if (TextUtils.isEmpty(paramsValue)) {
                return null;
            }
            return new Gson().fromJson(paramsValue, Map.class);
        }
    }

    /**
     * Any non-empty value is returned as given and is not checked against ANIMATED_ON or
     * ANIMATED_OFF.
     */
    public static String getAnimatedWithinUrl(Uri uri) {
        if (uri == null) {
            return ANIMATED_ON;
        }
        Set<String> keySet = uri.getQueryParameterNames();
        if (keySet == null || keySet.isEmpty()) {
            return ANIMATED_ON;
        } else if (!keySet.contains(ANIMATED_KEY)) {
            return ANIMATED_ON;
        } else {
            String animated = uri.getQueryParameter(ANIMATED_KEY);
            if (TextUtils.isEmpty(animated)) {
                return ANIMATED_ON;
            } else {
                return animated;
            }
        }
    }

    public static String getQueryValue(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return null;
        }
        return getQueryValue(Uri.parse(uriStr));
    }

    /**
     * Returns the decoded JSON text itself, while getQueryWithinUrl parses it into a Map.
     */
    public static String getQueryValue(Uri uri) {
        if (uri == null) {
            return null;
        }
        Set<String> keySet = uri.getQueryParameterNames();
        if (keySet == null || keySet.isEmpty()) {
            return null;
        } else if (!keySet.contains(QUERY_KEY)) {
            return null;
        } else {

            return uri.getQueryParameter(QUERY_KEY);
        }
    }


    public static Bundle getParamsBundleWithUri(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri == null) {
            return bundle;
        }
        Set<String> keySet = uri.getQueryParameterNames();
        if (keySet != null && !keySet.isEmpty()) {
            for (String key : keySet) {
                // getQueryParameter returns the first value of a key, so a repeated key keeps only
                // its first occurrence.
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        return bundle;
    }


    public static Bundle getParamsBundleWithQuery(String query) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(query)) {
            return bundle;
        }
        JSONObject object;

        try {
            // Invalid JSON throws here, so the Bundle stays empty. Each value is stored as its
            // String.valueOf text: 5 becomes "5", a nested object becomes its JSON text, and a
            // JSON null becomes "null".
            object = new JSONObject(query);

            Iterator<String> iterator = object.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();

                bundle.putString(key, String.valueOf(object.get(key)));

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return bundle;
    }

    /**
     * A "native" first segment puts "/" before each later segment, so "/native/user/profile" gives
     * "/user/profile". An "rn" first segment gives only the second segment, so "/rn/order/detail"
     * gives "order". Any other first segment gives an empty string.
     */
    public static String getPageNameWithUri(Uri uri) {
        if (uri == null) {
            return Uri.EMPTY.toString();
        }
        List<String> segments = uri.getPathSegments();
        if (segments != null && segments.size() >= 2) {
            StringBuilder modeNameBuilder = new StringBuilder();
            String maigcTitle = segments.get(0);
            if ("native".equals(maigcTitle)) {       //  判断是否原生模块
                int size = segments.size();
                for (int i = 1; i < size; i++) {
                    modeNameBuilder.append("/");
                    modeNameBuilder.append(segments.get(i));
                }
            } else if ("rn".equals(maigcTitle)) {    // RN模块
                if (segments.size() > 1) {
                    modeNameBuilder.append(segments.get(1));
                }
            }
            return modeNameBuilder.toString();
        } else {
            return Uri.EMPTY.toString();
        }
    }

}
