package com.velrovex.rncore.module.action;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrovex.rncore.module.action.protocol.ICECActionListener;
import com.velrovex.rncore.module.event.ECEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CECActionHelper {

    /**
     * Holds the scheme that incoming URIs must match exactly (case-sensitive) and that every built
     * URI starts with.
     */
    public static String SCHEME;
    public static ICECActionListener listener;


    /**
     * 注册scheme
     */
    public static void registerScheme(String scheme) {
        SCHEME = scheme;
    }

    /**
     * 注册delegate
     */
    public static void setActionListener(ICECActionListener listener) {
        CECActionHelper.listener = listener;
    }

    /**
     * 解析uri
     */
    public static void parse(String uriValue, boolean replace) {
        // A call made on the main thread is handled synchronously. A call from any other thread is
        // posted to the main looper and runs later, so parse returns before the listener is
        // invoked.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            applyOnMainThread(uriValue, replace);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> applyOnMainThread(uriValue, replace));
        }
    }

    private static void applyOnMainThread(String uriValue, boolean replace) {
        if (TextUtils.isEmpty(uriValue)) return;

        if (null == listener) return;

        Uri uri = Uri.parse(uriValue);
        if (null == uri) return;

        // Any scheme other than the registered one is silently ignored.
        if (!SCHEME.equals(uri.getScheme())) return;

        String host = uri.getHost();
        if (null == host || TextUtils.isEmpty(host)) return;

        switch (host) {
            case "route":
                List<String> path = uri.getPathSegments();
                if (path == null || path.isEmpty()) return;
                switch (path.get(0)) {
                    case "native":
                        String nativePageName = getModuleName(uri);
                        // For native pages, every query parameter is passed as a String inside a
                        // Bundle.
                        Bundle nativePageArguments = getQueryBundle(uri);
                        String nativeAnimation = getAnimated(uri);
                        listener.onStartNativePage(uriValue, nativePageName, nativePageArguments, nativeAnimation, replace);
                        break;
                    case "rn":
                        String rnPageName = getModuleName(uri);
                        // For RN pages, only the raw "query" parameter is passed, and it is null
                        // when that parameter is absent.
                        String query = getQueryValue(uri);
                        String rnAnimation = getAnimated(uri);
                        listener.onStartReactNativePage(uriValue, rnPageName, query, rnAnimation, replace);
                        break;
                    case "h5":
                        Map queryMap = getQueryMap(uri);
                        // No "query" parameter, or one that is not JSON, means no h5 page opens; url
                        // and title are read from it and may be null.
                        if (queryMap == null) return;
                        String url = (String) queryMap.get("url");
                        String title = (String) queryMap.get("title");
                        listener.onStartHtmlPage(uriValue, title, url, replace);
                        break;
                    default:
                        break;
                }
                break;
            case "event":
                String eventName = uri.getLastPathSegment();
                if (TextUtils.isEmpty(eventName)) return;
                // With no query parameter, the event still fires with this empty map.
                Map<String, Object> params = new HashMap<>();
                String query = uri.getQueryParameter("query");
                if (!TextUtils.isEmpty(query)) {
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    try {
                        // Gson maps JSON objects to Object values here, so JSON numbers arrive as
                        // Double.
                        params = new Gson().fromJson(query, type);
                    } catch (JsonSyntaxException e) {
                        // A query that is not JSON drops the event, like the other malformed URIs.
                        return;
                    }
                }
                EventBus.getDefault().post(new ECEvent(eventName, params));
                break;
            default:
                break;
        }
    }


    /**
     * Joins every path segment after the first with "/". For example, [rn, home, detail] becomes
     * "home/detail". With fewer than two segments it returns the Uri.EMPTY string.
     */
    public static String getModuleName(Uri uri) {
        try {
            List<String> paths = uri.getPathSegments();
            if (paths != null && paths.size() >= 2) {
                StringBuilder mutable = new StringBuilder();
                int length = paths.size();
                for (int i = 1; i < length; i++) {
                    if (i != 1) {
                        mutable.append("/");
                    }
                    mutable.append(paths.get(i));
                }
                return mutable.toString();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return Uri.EMPTY.toString();
    }

    /**
     * Returns null when the URI is null, has no query, or has no "query" key.
     */
    public static String getQueryValue(Uri uri) {
        if (null == uri) return null;
        Set<String> keys = uri.getQueryParameterNames();
        if (keys == null || keys.isEmpty()) return null;
        if (!keys.contains("query")) return null;
        return uri.getQueryParameter("query");
    }

    public static Bundle getQueryBundle(Uri uri) {
        Bundle bundle = new Bundle();
        if (null == uri) return bundle;
        Set<String> keys = uri.getQueryParameterNames();
        if (keys == null || keys.isEmpty()) return bundle;
        // Uri.getQueryParameter gives the first decoded value, so a repeated key keeps only its
        // first occurrence.
        for (String key : keys) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle;
    }

    /**
     * Returns null if "query" is missing, empty or not valid JSON. Callers treat null as "do not
     * route".
     */
    public static Map getQueryMap(Uri uri) {
        Set<String> keys = uri.getQueryParameterNames();
        if (keys == null || keys.isEmpty()) return null;
        if (!keys.contains("query")) return null;
        String queryMapText = uri.getQueryParameter("query");
        if (TextUtils.isEmpty(queryMapText)) return null;
        try {
            // Parsing into the raw Map.class lets the h5 branch cast "url" and "title" to String.
            // This works only when they are JSON strings.
            Map queryMap = new Gson().fromJson(queryMapText, Map.class);
            return queryMap;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The animate flag defaults to "1" in every case where no non-empty "animate" parameter
     * exists. Any other value is passed through as written.
     */
    public static String getAnimated(Uri uri) {
        if (null == uri) return "1";
        Set<String> keys = uri.getQueryParameterNames();
        if (keys == null || keys.isEmpty()) return "1";
        if (!keys.contains("animate")) return "1";
        String animate = uri.getQueryParameter("animate");
        if (TextUtils.isEmpty(animate)) return "1";
        return animate;
    }

    //生成h5的路由字符串
    public static String buildH5PageUrl(String url, String title, String query) {
        // The query argument becomes the path segment after /route/h5/, while url and title travel
        // JSON-encoded in the "query" parameter. The h5 branch in applyOnMainThread reads only
        // that parameter.
        if (TextUtils.isEmpty(url)) return Uri.EMPTY.toString();
        String protocol = SCHEME + "://route/h5/" + query;
        Uri.Builder uriBuilder = Uri.parse(protocol).buildUpon();
        JsonObject queryJosn = new JsonObject();
        queryJosn.addProperty("url", url);
        if (!TextUtils.isEmpty(title)) {
            queryJosn.addProperty("title", title);
        }
        // appendQueryParameter percent-encodes the JSON, and getQueryParameter decodes it again
        // when the URI is parsed.
        uriBuilder.appendQueryParameter("query", queryJosn.toString());
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    //生成RN的路由字符串
    public static String buildRNPageUrl(String moduleName, String query, boolean hideNav) {
        if (TextUtils.isEmpty(moduleName)) return Uri.EMPTY.toString();
        // moduleName is concatenated into the path unencoded, so a value such as "a/b" becomes two
        // segments. getModuleName joins them back into "a/b".
        String protocol = SCHEME + "://route/rn/" + moduleName;
        Uri.Builder uriBuilder = Uri.parse(protocol).buildUpon();
        if (hideNav) {
            uriBuilder.appendQueryParameter("nav_hide", "1");
        }
        if (TextUtils.isEmpty(query)) {
            Uri uri = uriBuilder.build();
            return uri.toString();
        }
        uriBuilder.appendQueryParameter("query", query);
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    //生成native的路由字符串
    public static String buildNativePageUrl(String moduleName, String query) {
        if (TextUtils.isEmpty(moduleName)) return Uri.EMPTY.toString();
        // This works like buildRNPageUrl, but without the nav_hide option.
        String protocol = SCHEME + "://route/native/" + moduleName;
        Uri.Builder uriBuilder = Uri.parse(protocol).buildUpon();
        if (TextUtils.isEmpty(query)) {
            Uri uri = uriBuilder.build();
            return uri.toString();
        }
        uriBuilder.appendQueryParameter("query", query);
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    //跳转RN页面
    public static void forward2RNPage(String moduleName, String query, boolean hideNav) {
        String rnPageUrl = buildRNPageUrl(moduleName, query, hideNav);
        // An empty module name or url builds the Uri.EMPTY string, and this check stops such a URL
        // from being dispatched.
        if (TextUtils.isEmpty(rnPageUrl)) return;
        CECActionService.getInstance().performWithUri(rnPageUrl);
    }

    //跳转native页面
    public static void forward2NativePage(String moduleName, String query) {
        String nativePageUrl = buildNativePageUrl(moduleName, query);
        if (TextUtils.isEmpty(nativePageUrl)) return;
        CECActionService.getInstance().performWithUri(nativePageUrl);
    }

    //跳转h5页面
    public static void forward2HtmlPage(String url, String title, String query) {
        String h5PageUrl = buildH5PageUrl(url, title, query);
        if (TextUtils.isEmpty(h5PageUrl)) return;
        CECActionService.getInstance().performWithUri(h5PageUrl);
    }
}
