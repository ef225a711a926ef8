package com.daltenex.lionet.base.core;

import android.content.Context;
import android.text.TextUtils;

import com.daltenex.lionet.base.bean.UserInfoEntity;
import com.daltenex.lionet.base.util.CECJsonHelper;
import com.daltenex.lionet.base.util.ContextUtil;
import com.velrovex.ec.logger.LogUtil;
import com.velrovex.roomcache.AppDbHelper;

/**
 * The logged-in user, read from the cache the RN pages share with native code (AppDbHelper, RN's
 * ECAsyncStorage), where the login result is stored as JSON under USER_INFO_KEY.
 */
public class CECUserInfoHelper {

    private static final String USER_INFO_KEY = "userInfo";

    private CECUserInfoHelper() {
    }

    /**
     * @return the stored login result, or null when nobody is logged in, the context is not set
     * yet or the stored text cannot be read
     */
    public static UserInfoEntity getUserInfo() {
        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }
        try {
            // Parsed with a plain Gson: roomcache's GsonHelper skips final fields, and all of
            // UserInfoEntity's are (Kotlin vals).
            return CECJsonHelper.jsonText2Object(AppDbHelper.getInstance(context).getString(USER_INFO_KEY), UserInfoEntity.class);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * @return the user's unionid, or null when nobody is logged in
     */
    public static String getUserId() {
        UserInfoEntity userInfo = getUserInfo();
        if (userInfo == null || userInfo.getUserInfo() == null) {
            return null;
        }
        return userInfo.getUserInfo().getUnionid();
    }

    public static String getAccessToken() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getAccess_token();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }
}
