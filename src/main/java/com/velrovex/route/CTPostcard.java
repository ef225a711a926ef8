/*
 * Wraps one ARouter Postcard behind the app's ICTPostcard interface so callers never handle
 * ARouter types. CTRouter creates the wrapper and later unwraps it through getPostcard. Every
 * builder method forwards to the Postcard and returns this, so a chain keeps the wrapper type.
 * Callbacks pass through wrap, which turns a CTNavigationCallback into an ARouter
 * NavigationCallback. The Postcard is the only state, so the wrapper and CTRouter always see the
 * same extras, flags and options.
 */
package com.velrovex.route;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.velrovex.route.face.CTNavigationCallback;
import com.velrovex.route.face.ICTPostcard;
import com.velrovex.route.face.ICTProvider;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * ICTPostcard over an ARouter Postcard: every call goes to the wrapped Postcard, and the ARouter
 * callbacks are handed this wrapper.
 */
public class CTPostcard implements ICTPostcard {

    /**
     * Final and set once; every read and write below goes to this object, so values set on the
     * Postcard through ARouter directly show up here too.
     */
    private final Postcard mPostcard;

    /**
     * Package-private, so only code in the route package can wrap a Postcard, as CTRouter.build
     * does.
     */
    CTPostcard(Postcard postcard) {
        this.mPostcard = postcard;
    }

    /**
     * Lets CTRouter.navigation hand the underlying Postcard back to ARouter.
     */
    Postcard getPostcard() {
        return mPostcard;
    }

    /**
     * Null stays null, so ARouter then calls no callback.
     */
    NavigationCallback wrap(final CTNavigationCallback callback) {
        if (callback == null) {
            return null;
        }
        // Builds a new adapter on each call and ignores ARouter's Postcard argument; because the
        // wrapper shares that Postcard, getUri or getExtras read inside a callback still return
        // ARouter's current values.
        return new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
                callback.onFound(CTPostcard.this);
            }

            @Override
            public void onLost(Postcard postcard) {
                callback.onLost(CTPostcard.this);
            }

            @Override
            public void onArrival(Postcard postcard) {
                callback.onArrival(CTPostcard.this);
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                callback.onInterrupt(CTPostcard.this);
            }
        };
    }

    @Override
    public Uri getUri() {
        return mPostcard.getUri();
    }

    @Override
    public int getFlags() {
        return mPostcard.getFlags();
    }

    /**
     * A provider that is not an ICTProvider reads as null.
     */
    @Override
    public ICTProvider getProvider() {
        IProvider provider = mPostcard.getProvider();
        // instanceof is false for null, so a route with no provider also reads as null instead of
        // failing the cast.
        return provider instanceof ICTProvider ? (ICTProvider) provider : null;
    }

    @Override
    public ICTPostcard setProvider(ICTProvider provider) {
        // Postcard.setProvider takes an IProvider, so an ICTProvider is one; a provider set here
        // reads back unchanged from getProvider.
        mPostcard.setProvider(provider);
        return this;
    }

    @Override
    public boolean isGreenChannel() {
        // True once greenChannel below has run; ARouter then skips its interceptors for this
        // route.
        return mPostcard.isGreenChannel();
    }

    @Override
    public Bundle getExtras() {
        return mPostcard.getExtras();
    }

    @Override
    public int getEnterAnim() {
        return mPostcard.getEnterAnim();
    }

    @Override
    public int getExitAnim() {
        return mPostcard.getExitAnim();
    }

    @Override
    public int getTimeout() {
        return mPostcard.getTimeout();
    }

    @Override
    public Object getTag() {
        return mPostcard.getTag();
    }

    @Override
    public Bundle getOptionsBundle() {
        return mPostcard.getOptionsBundle();
    }

    /**
     * ARouter 1.5.2's own withOptionsCompat takes the support-library class, so the options bundle
     * is put into the Postcard's field directly; ARouter starts the activity with it.
     */
    @Override
    public ICTPostcard withOptionsCompat(ActivityOptionsCompat compat) {
        try {
            // The field is looked up by name on every call; if it is not found, the
            // NoSuchFieldException lands in the catch, no options are stored, and the chain still
            // returns this.
            Field field = Postcard.class.getDeclaredField("optionsCompat");
            field.setAccessible(true);
            // Passing null clears options set earlier, so getOptionsBundle then returns null;
            // otherwise the toBundle() result is stored as is.
            field.set(mPostcard, compat == null ? null : compat.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public ICTPostcard setUri(Uri uri) {
        mPostcard.setUri(uri);
        return this;
    }

    @Override
    public ICTPostcard setTimeout(int timeout) {
        mPostcard.setTimeout(timeout);
        return this;
    }

    @Override
    public ICTPostcard setTag(Object tag) {
        mPostcard.setTag(tag);
        return this;
    }

    @Override
    public ICTPostcard withTransition(int enterAnim, int exitAnim) {
        mPostcard.withTransition(enterAnim, exitAnim);
        return this;
    }

    @Override
    public ICTPostcard with(Bundle extras) {
        mPostcard.with(extras);
        return this;
    }

    @Override
    public ICTPostcard greenChannel() {
        // Returns this like every setter, so greenChannel can sit anywhere in the chain before
        // navigation.
        mPostcard.greenChannel();
        return this;
    }

    @Override
    public ICTPostcard withBoolean(String key, boolean value) {
        // This and each typed with* below store one key in the Postcard's extras and return this;
        // a later call with the same key overwrites the earlier value, as in any Bundle.
        mPostcard.withBoolean(key, value);
        return this;
    }

    @Override
    public ICTPostcard withShort(String key, short value) {
        mPostcard.withShort(key, value);
        return this;
    }

    @Override
    public ICTPostcard withInt(String key, int value) {
        mPostcard.withInt(key, value);
        return this;
    }

    @Override
    public ICTPostcard withLong(String key, long value) {
        mPostcard.withLong(key, value);
        return this;
    }

    @Override
    public ICTPostcard withDouble(String key, double value) {
        mPostcard.withDouble(key, value);
        return this;
    }

    @Override
    public ICTPostcard withByte(String key, byte value) {
        mPostcard.withByte(key, value);
        return this;
    }

    @Override
    public ICTPostcard withChar(String key, char value) {
        mPostcard.withChar(key, value);
        return this;
    }

    @Override
    public ICTPostcard withFloat(String key, float value) {
        mPostcard.withFloat(key, value);
        return this;
    }

    @Override
    public ICTPostcard withCharSequence(String key, CharSequence value) {
        mPostcard.withCharSequence(key, value);
        return this;
    }

    @Override
    public ICTPostcard withString(String key, String value) {
        mPostcard.withString(key, value);
        return this;
    }

    @Override
    public ICTPostcard withParcelable(String key, Parcelable value) {
        mPostcard.withParcelable(key, value);
        return this;
    }

    @Override
    public ICTPostcard withObject(String key, Object value) {
        // Has no Bundle type to use; ARouter turns the object into a string through its
        // SerializationService, which the app must provide as a route.
        mPostcard.withObject(key, value);
        return this;
    }

    @Override
    public ICTPostcard withBundle(String key, Bundle value) {
        mPostcard.withBundle(key, value);
        return this;
    }

    @Override
    public ICTPostcard withShortArray(String key, short[] value) {
        mPostcard.withShortArray(key, value);
        return this;
    }

    @Override
    public ICTPostcard withByteArray(String key, byte[] value) {
        mPostcard.withByteArray(key, value);
        return this;
    }

    @Override
    public ICTPostcard withCharArray(String key, char[] value) {
        mPostcard.withCharArray(key, value);
        return this;
    }

    @Override
    public ICTPostcard withFloatArray(String key, float[] value) {
        mPostcard.withFloatArray(key, value);
        return this;
    }

    @Override
    public ICTPostcard withCharSequenceArray(String key, CharSequence[] value) {
        mPostcard.withCharSequenceArray(key, value);
        return this;
    }

    @Override
    public ICTPostcard withParcelableArray(String key, Parcelable[] value) {
        mPostcard.withParcelableArray(key, value);
        return this;
    }

    @Override
    public ICTPostcard withFlags(int flag) {
        // Intent flags for the activity that navigation starts; getFlags reads them back.
        mPostcard.withFlags(flag);
        return this;
    }

    @Override
    public ICTPostcard withSerializable(String key, Serializable value) {
        mPostcard.withSerializable(key, value);
        return this;
    }

    @Override
    public ICTPostcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        mPostcard.withParcelableArrayList(key, value);
        return this;
    }

    @Override
    public ICTPostcard withIntegerArrayList(String key, ArrayList<Integer> value) {
        mPostcard.withIntegerArrayList(key, value);
        return this;
    }

    @Override
    public ICTPostcard withStringArrayList(String key, ArrayList<String> value) {
        mPostcard.withStringArrayList(key, value);
        return this;
    }

    @Override
    public ICTPostcard withCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        mPostcard.withCharSequenceArrayList(key, value);
        return this;
    }

    @Override
    public ICTPostcard withSparseParcelableArray(String key, SparseArray<? extends Parcelable> value) {
        mPostcard.withSparseParcelableArray(key, value);
        return this;
    }

    @Override
    public void navigation(Activity mContext, int requestCode) {
        // Starts the route for a result with requestCode and no callback; nothing is returned.
        mPostcard.navigation(mContext, requestCode);
    }

    @Override
    public void navigation(Activity mContext, int requestCode, CTNavigationCallback callback) {
        // Same start as above, with the caller's callback adapted through wrap.
        mPostcard.navigation(mContext, requestCode, wrap(callback));
    }

    @Override
    public Object navigation() {
        // Uses ARouter's default context and returns ARouter's result unchanged, e.g. the provider
        // instance when the path names a provider.
        return mPostcard.navigation();
    }

    @Override
    public Object navigation(Context context) {
        return mPostcard.navigation(context);
    }

    @Override
    public Object navigation(Context context, CTNavigationCallback callback) {
        // Returns ARouter's result; the callback goes through wrap first.
        return mPostcard.navigation(context, wrap(callback));
    }
}
