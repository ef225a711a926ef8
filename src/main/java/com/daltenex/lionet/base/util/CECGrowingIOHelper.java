/*
 * A static pass-through facade over the GrowingIO analytics SDK. startWithConfiguration starts the
 * SDK with an Application and a configuration, and every other method forwards its arguments
 * unchanged to GrowingIO.getInstance(). The class adds no checks or state of its own, so null
 * handling, threading and behavior before startup are whatever the SDK does. Overloads mirror the
 * SDK's value types for app, people, evar, visitor and page variables and for tracked events.
 */
package com.daltenex.lionet.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONObject;

public class CECGrowingIOHelper {


    private CECGrowingIOHelper() {

    }

    /**
     * Takes the Application, not an Activity, and is the only place in this class where the SDK is
     * started.
     */
    public static void startWithConfiguration(Application context, Configuration config) {
        GrowingIO.startWithConfiguration(context, config);
    }

    /**
     * This is the boolean overload; the JSONObject, Number and String overloads further down
     * forward in the same way.
     */
    public static void setAppVariable(String k, boolean v) {
        GrowingIO.getInstance().setAppVariable(k, v);
    }

    public static void setUserId(String userId) {
        GrowingIO.getInstance().setUserId(userId);
    }

    /**
     * Clears whatever id setUserId last forwarded to the SDK.
     */
    public static void clearUserId() {
        GrowingIO.getInstance().clearUserId();
    }

    /**
     * 处理投放链接
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        // Passes the activity and the intent it received on to the SDK as they are.
        GrowingIO.getInstance().onNewIntent(activity, intent);
    }

    /**
     * 设置用户的属性
     */
    public static void setPeopleVariable(JSONObject jsonObject) {
        // Forwards the whole JSONObject in one call; the key/value overloads below set one
        // attribute each.
        GrowingIO.getInstance().setPeopleVariable(jsonObject);
    }

    /**
     * 设置用户的属性
     */
    public static void setPeopleVariable(String k, Number v) {
        GrowingIO.getInstance().setPeopleVariable(k, v);
    }

    /**
     * 设置用户的属性
     */
    public static void setPeopleVariable(String k, String v) {
        GrowingIO.getInstance().setPeopleVariable(k, v);
    }

    /**
     * 设置用户的属性
     */
    public static void setPeopleVariable(String k, boolean v) {
        GrowingIO.getInstance().setPeopleVariable(k, v);
    }


    /**
     * 设置用户的变量
     */
    public static void setEvar(JSONObject jsonObject) {
        // Forwards the whole JSONObject; the overloads below take a single key with a Number,
        // String or boolean value.
        GrowingIO.getInstance().setEvar(jsonObject);
    }


    /**
     * 设置用户自定义的变量
     *
     * @param key key
     * @param number val
     */
    public static void setEvar(String key, Number number) {
        GrowingIO.getInstance().setEvar(key, number);
    }

    /**
     * 设置用户自定义的变量
     *
     * @param key key
     * @param value val
     */
    public static void setEvar(String key, String value) {
        GrowingIO.getInstance().setEvar(key, value);
    }

    /**
     * 设置用户自定义的变量
     *
     * @param key key
     * @param value val
     */
    public static void setEvar(String key, boolean value) {
        GrowingIO.getInstance().setEvar(key, value);
    }


    /**
     * Visitor attributes are only accepted as a JSONObject here.
     */
    public static void setVisitor(JSONObject jsonObject) {
        GrowingIO.getInstance().setVisitor(jsonObject);
    }

    public static void setAppVariable(JSONObject jsonObject) {
        GrowingIO.getInstance().setAppVariable(jsonObject);
    }


    public static void setAppVariable(String k, Number v) {
        GrowingIO.getInstance().setAppVariable(k, v);
    }

    public static void setAppVariable(String k, String v) {
        GrowingIO.getInstance().setAppVariable(k, v);
    }

    /**
     * 填充渠道变量
     *
     * @param channel cid
     */
    public static void setChannel(String channel) {
        GrowingIO.getInstance().setChannel(channel);
    }

    /**
     * 定位
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void setGeoLocation(double latitude, double longitude) {
        // Latitude comes before longitude, in the same order as the SDK call.
        GrowingIO.getInstance().setGeoLocation(latitude, longitude);
    }

    /**
     * Tracks an event with only an id; the overloads below add a numeric value, a JSONObject of
     * attributes, or both.
     */
    public static void track(String eventId) {
        GrowingIO.getInstance().track(eventId);
    }

    public static void track(String eventId, Number eventValue) {
        GrowingIO.getInstance().track(eventId, eventValue);
    }

    public static void track(String eventId, JSONObject numberPair) {
        GrowingIO.getInstance().track(eventId, numberPair);
    }

    public static void track(String eventId, Number eventValue, JSONObject numberPair) {
        GrowingIO.getInstance().track(eventId, eventValue, numberPair);
    }


    /**
     * 设置页面名称
     */
    public static void setPageName(Activity activity, String pageName) {
        // setPageTagForActivity calls this together with a page variable for the same activity.
        GrowingIO.getInstance().setPageName(activity, pageName);
    }

    /**
     * This overload takes no activity, unlike the String overload below.
     */
    public static void setPageVariable(String k, JSONObject v) {
        GrowingIO.getInstance().setPageVariable(k, v);
    }

    public static void setPageVariable(Activity activity, String k, String v) {
        GrowingIO.getInstance().setPageVariable(activity, k, v);
    }

    /**
     * 手动设置页面信息
     */
    public static void trackPage(String pageName) {
        GrowingIO.getInstance().trackPage(pageName);
    }


    /**
     * 页面打点
     *
     * @param pageName 页面的名字
     */
    public static void setPageTagForActivity(Activity activity, String pageName) {
        // Sets the page name first, then the pageType variable, using the fixed string Native on
        // the same activity.
        setPageName(activity, pageName);

        setPageVariable(activity, "pageType", "Native");
    }

    /**
     * Passes the fragment and its activity to the SDK's ignoreFragment.
     */
    public static void ignoreFragment(Activity activity, Fragment fragment) {
        GrowingIO.getInstance().ignoreFragment(activity, fragment);
    }

}
