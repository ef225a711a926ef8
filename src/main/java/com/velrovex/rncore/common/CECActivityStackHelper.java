/*
 * Reads and finishes activities in the process-wide stack owned by CECRNApplicationManager. The
 * static initializer captures that list once, so every method works on the same live instance.
 * Index 0 is the bottom and the last element is the top. Lookups match either by canonical class
 * name or, for provider activities, by protocol URI with the query removed. The finishing methods
 * copy their targets into a separate list before calling finish, so no loop walks the shared stack
 * while activities are finishing.
 */
package com.velrovex.rncore.common;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * description ： 手撕跟app、MainActivity有关的业务
 */
public class CECActivityStackHelper {

    /**
     * Same LinkedList instance the manager holds; it is assigned once and never replaced, so
     * changes made through the manager's instance are visible here.
     */
    private static LinkedList<Activity> activityStack;

    private CECActivityStackHelper() {
    }

    static {
        // Runs on first use of this class and creates the manager singleton if needed; only the
        // list reference is taken, so init does not have to have run yet.
        activityStack = CECRNApplicationManager.getInstance().getActivityStack();
    }

    /**
     * Finishes the top count activities, starting with the top. On a stack of 5 with count 2,
     * indices 4 and 3 are finished; if count exceeds the stack, the loop stops once index drops
     * below 0. Exceptions are logged, not rethrown.
     */
    public static void popCount(int count, boolean hasAnimator) {
        if (count <= 0) {
            return;
        }
        try {
            final int stackLength = getStackLength();
            final List<Activity> removeList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                final int index = stackLength - i - 1;
                if (index < 0) {
                    break;
                }
                removeList.add(activityStack.get(index % activityStack.size()));
            }
            for (Activity activity : removeList) {
                if (activity == null) {
                    continue;
                }
                activity.finish();
                if (hasAnimator) {
                    // The finishing page slides out to the right, and the library's rncore_anim_no
                    // resource is used for the page that is shown again.
                    activity.overridePendingTransition(com.velrovex.rncore.R.anim.rncore_anim_no, android.R.anim.slide_out_right);
                }
            }
        } catch (Exception e) {
            Log.e("RNCore", e.getMessage());
        }
    }


    /**
     * 关闭制定位置的activity
     *
     * @param index 关闭
     */
    public static void pop(int index, boolean hasAnimator) {
        // The index wraps by the stack size, so 7 on a stack of 5 finishes index 2. A negative
        // index leaves a negative remainder, which get rejects and the catch block logs.
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        try {
            Activity activity = activityStack.get(index % activityStack.size());
            if (activity != null) {
                activity.finish();
                if (hasAnimator) {
                    activity.overridePendingTransition(com.velrovex.rncore.R.anim.rncore_anim_no, android.R.anim.slide_out_right);
                }
            }
        } catch (Exception e) {
            Log.e("RNCore", e.getMessage());
        }
    }

    /**
     * 关闭到top
     */
    public static void popToTop() {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }

        // Keeps index 0, the bottom page, and finishes every page above it; on a stack of 4,
        // indices 1 to 3 are finished.
        final List<Activity> needRemoveList = new ArrayList<>();
        //保留栈底第一个页面，从1开始累加
        for (int i = 1; i < activityStack.size(); i++) {
            needRemoveList.add(activityStack.get(i));
        }
        for (Activity activity : needRemoveList) {
            activity.finish();
        }
    }

    /**
     * 找到页面，以最后一个为基准，
     * 排查重复问题，没有则证明不存在
     *
     * @param activityCls activityCls
     * @return 下标
     */
    public static int lastIndexOf(Class activityCls) {
        // Searches from the top down, so the most recently added matching instance wins. Matching
        // is by canonical name, so activity classes without one (anonymous or local classes) never
        // match.
        if (activityStack == null || activityStack.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(activityCls.getCanonicalName())) {
            return -1;
        }
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            final Activity activity = activityStack.get(i);
            if (activity != null && activity.getClass().getCanonicalName() != null) {
                if (activity.getClass().getCanonicalName().equals(activityCls.getCanonicalName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 寻找最后一个要跳转的activity的位置
     *
     * @param url 跳转的页面
     * @return 页面跳转顺序
     */
    public static int lastIndexOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        //解析query
        final Uri parseTemp = Uri.parse(url);
        if (parseTemp == null) {
            return -1;
        }
        //去掉query后按protocol比较
        final String encodedQuery = parseTemp.getEncodedQuery();
        if (!TextUtils.isEmpty(encodedQuery)) {
            // Removes "?" plus the encoded query as a literal substring. Any other part of the URL
            // stays and takes part in the equality check.
            url = url.replace("?" + encodedQuery, "");
        }

        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        if (activityStack == null || activityStack.isEmpty()) {
            return -1;
        }

        for (int i = activityStack.size() - 1; i >= 0; i--) {
            final Activity activity = activityStack.get(i);
            if (activity == null) {
                continue;
            }

            if (activity instanceof IECReactActivityDelegateProvider) {
                final String activityProtocolUri = ((IECReactActivityDelegateProvider) activity).getProtocolUri();
                if (TextUtils.isEmpty(activityProtocolUri)) {
                    continue;
                }

                final Uri parse = Uri.parse(activityProtocolUri);
                //解析失败
                if (parse == null) {
                    continue;
                }
                String strTmp = activityProtocolUri;
                final String encodedQueryTemp = parse.getEncodedQuery();
                if (!TextUtils.isEmpty(encodedQueryTemp)) {
                    strTmp = strTmp.replace("?" + encodedQueryTemp, "");
                }

                if (url.equals(strTmp)) {
                    return i;
                }
            }

        }

        return -1;
    }

    /**
     * 找到页面，以第一个为基准，
     * 排查重复问题，没有则证明不存在
     *
     * @param activityCls activityCls
     * @return 下标
     */
    public static int indexOf(Class activityCls) {
        // Bottom-up counterpart of lastIndexOf(Class): it returns the index of the oldest matching
        // instance.
        if (activityStack == null || activityStack.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(activityCls.getCanonicalName())) {
            return -1;
        }
        for (int i = 0; i < activityStack.size(); i++) {
            final Activity activity = activityStack.get(i);
            if (activity != null && activity.getClass().getCanonicalName() != null) {
                if (activity.getClass().getCanonicalName().equals(activityCls.getCanonicalName())) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * 当前栈中activity的数量
     */
    public static int getStackLength() {
        // Returns 0 for both a missing and an empty list; popCount relies on this for its bounds.
        if (activityStack == null || activityStack.isEmpty()) {
            return 0;
        }
        return activityStack.size();
    }


    /**
     * 获取制定位置的activity
     *
     * @param index 位置 自动裁取
     * @return 指定位置，可能为null
     */
    public static Activity getActivity(int index) {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        // The index wraps by the stack size, so 6 on a stack of 4 returns the activity at index 2.
        return activityStack.get(index % activityStack.size());
    }


    /**
     * 获取顶部activity
     *
     * @return top
     */
    public static Activity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        // The last element is treated as the top, the most recently added page.
        return activityStack.getLast();
    }

    /**
     * @param activityClass activityClass
     * @return named 的数组
     */
    public static List<Activity> getActivityByClass(Class activityClass) {
        if (activityStack == null || activityStack.isEmpty()) {
            return Collections.emptyList();
        }
        if (activityClass == null || TextUtils.isEmpty(activityClass.getCanonicalName())) {
            return Collections.emptyList();
        }

        final List<Activity> activities = new ArrayList<>();
        final int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            final Activity activity = activityStack.get(i);
            if (activity == null) {
                continue;
            }
            // TextUtils.equals tolerates a null canonical name on the activity's side; matches are
            // collected in bottom-to-top order.
            final boolean equals = TextUtils.equals(activityClass.getCanonicalName(), activity.getClass().getCanonicalName());
            if (equals) {
                activities.add(activity);
            }
        }
        return activities;
    }
}
