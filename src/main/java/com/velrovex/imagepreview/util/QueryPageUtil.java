/*
 * Pulls the value of the "query" parameter out of a URL and parses it as JSON into a Map with
 * Gson. It returns null for an empty URL, a URL without query parameters, a missing "query" key or
 * an empty value.
 */
package com.velrovex.imagepreview.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;

/**
 * description ： 解析url中的query
 */
public class QueryPageUtil {


    public static final String QUERY_KEY = "query";

    /**
     * 解析url中的query参数
     *
     * @param url 待解析url
     * @return query中的参数
     */
    public static Map getQueryWithinUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        final Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            return null;
        }

        if (!queryParameterNames.contains(QUERY_KEY)) {
            return null;
        }

        final String query = uri.getQueryParameter(QUERY_KEY);
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        // Parsed into a raw Map, so with Gson defaults JSON numbers come back as Double and nested
        // objects as maps.
        return new Gson().fromJson(query, Map.class);
    }
}
