package com.velrovex.route.face;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.core.app.ActivityOptionsCompat;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 请求参数
 */
public interface ICTPostcard {
    /**
     * Route的target
     *
     * @return
     */
    Uri getUri();

    /**
     * 设置Route的target
     *
     * @param uri
     */
    ICTPostcard setUri(Uri uri);

    /**
     * Route的flag
     *
     * @return
     */
    @FlagInt
    int getFlags();

    /**
     * Route的目标provider
     *
     * @return
     */
    ICTProvider getProvider();

    /**
     * 设置provider
     *
     * @param provider
     * @return
     */
    ICTPostcard setProvider(ICTProvider provider);

    /**
     * 是否是绿色通道
     *
     * @return
     */
    boolean isGreenChannel();

    /**
     * Route的参数
     *
     * @return
     */
    Bundle getExtras();

    /**
     * Route的动画
     *
     * @return
     */
    int getEnterAnim();

    /**
     * Route的动画
     *
     * @return
     */
    int getExitAnim();

    /**
     * 路由超时时间
     *
     * @return
     */
    int getTimeout();

    /**
     * 设置超时时间
     *
     * @param timeout
     * @return
     */
    ICTPostcard setTimeout(int timeout);

    /**
     * 获取tag
     *
     * @return
     */
    Object getTag();

    /**
     * 设置标签
     *
     * @param tag 任意对象，使用时必须谨慎，以免发生ClassCastException
     * @return
     */
    ICTPostcard setTag(Object tag);

    /**
     * 设置跳转的动画
     *
     * @param enterAnim
     * @param exitAnim
     * @return
     */
    ICTPostcard withTransition(int enterAnim, int exitAnim);

    /**
     * 设置跳转参数
     *
     * @param extras
     * @return
     */
    ICTPostcard with(Bundle extras);

    /**
     * 使用绿色通道
     *
     * @return
     */
    ICTPostcard greenChannel();

    /**
     * 设置参数
     *
     * @param key      the String
     * @param value    the boolean
     */
    ICTPostcard withBoolean(String key, boolean value);

    /**
     * 设置参数
     *
     * @param value    the short
     */
    ICTPostcard withShort(String key, short value);

    /**
     * 设置参数
     *
     * @param value    the int
     */
    ICTPostcard withInt(String key, int value);

    /**
     * 设置参数
     *
     * @param value    the long
     */
    ICTPostcard withLong(String key, long value);

    /**
     * 设置参数
     *
     * @param value    the double
     */
    ICTPostcard withDouble(String key, double value);

    /**
     * 设置参数
     *
     * @param value    the byte
     */
    ICTPostcard withByte(String key, byte value);

    /**
     * 设置参数
     *
     * @param value    the char
     */
    ICTPostcard withChar(String key, char value);

    /**
     * 设置参数
     *
     * @param value    the float
     */
    ICTPostcard withFloat(String key, float value);

    /**
     * 设置参数
     *
     * @param value    the CharSequence
     */
    ICTPostcard withCharSequence(String key, CharSequence value);

    /**
     * 设置参数
     *
     * @param value    the String
     */
    ICTPostcard withString(String key, String value);

    /**
     * 设置参数
     *
     * @param value    the Parcelable
     */
    ICTPostcard withParcelable(String key, Parcelable value);

    /**
     * 设置参数
     *
     * @param value    the object
     */
    ICTPostcard withObject(String key, Object value);

    /**
     * 设置参数
     *
     * @param value    the Bundle
     */
    ICTPostcard withBundle(String key, Bundle value);

    /**
     * 设置参数
     *
     * @param value    the short array
     */
    ICTPostcard withShortArray(String key, short[] value);

    /**
     * 设置参数
     *
     * @param value    the byte array
     */
    ICTPostcard withByteArray(String key, byte[] value);

    /**
     * 设置参数
     *
     * @param value    the char array
     */
    ICTPostcard withCharArray(String key, char[] value);

    /**
     * 设置参数
     *
     * @param value    the float array
     */
    ICTPostcard withFloatArray(String key, float[] value);

    /**
     * 设置参数
     *
     * @param value    the CharSequence array
     */
    ICTPostcard withCharSequenceArray(String key, CharSequence[] value);

    /**
     * 设置参数
     *
     * @param value    the Parcelable array
     */
    ICTPostcard withParcelableArray(String key, Parcelable[] value);

    /**
     * 添加动作标示
     *
     * @param flag
     * @return
     */
    ICTPostcard withFlags(int flag);

    /**
     * 设置参数
     *
     * @param value    the Serializable
     */
    ICTPostcard withSerializable(String key, Serializable value);

    /**
     * 设置参数
     *
     * @param value    the ArrayList of Parcelable
     */
    ICTPostcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value);

    /**
     * 设置参数
     *
     * @param value    the ArrayList of Integer
     */
    ICTPostcard withIntegerArrayList(String key, ArrayList<Integer> value);

    /**
     * 设置参数
     *
     * @param value    the ArrayList of String
     */
    ICTPostcard withStringArrayList(String key, ArrayList<String> value);

    /**
     * 设置参数
     *
     * @param value    the ArrayList of CharSequence
     */
    ICTPostcard withCharSequenceArrayList(String key, ArrayList<CharSequence> value);

    /**
     * 设置参数
     *
     * @param value    the SparseArray of Parcelable
     */
    ICTPostcard withSparseParcelableArray(String key, SparseArray<? extends Parcelable> value);

    /**
     * 添加设置
     *
     * @param compat {@link ActivityOptionsCompat}
     * @return
     */
    ICTPostcard withOptionsCompat(ActivityOptionsCompat compat);

    /**
     * 获取设置
     *
     * @return
     */
    Bundle getOptionsBundle();

    /**
     * 相当于意图的跳转，没有返回
     */
    void navigation(Activity mContext, int requestCode);

    /**
     * 相当于意图的跳转
     */
    void navigation(Activity mContext, int requestCode, CTNavigationCallback callback);

    /**
     * 跳转并返回结果
     */
    Object navigation();

    /**
     * 跳转并返回结果
     */
    Object navigation(Context context);

    /**
     * 跳转并返回结果
     */
    Object navigation(Context context, CTNavigationCallback callback);

    /**
     * Source retention means this marker is dropped at compile time, so it has no effect at run
     * time. It only tags getFlags for readers and lint. It names no allowed values, so it does not
     * restrict the ints passed to withFlags.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FlagInt {
    }
}
