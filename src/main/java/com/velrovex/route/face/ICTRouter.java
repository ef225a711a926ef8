package com.velrovex.route.face;

import android.content.Context;
import android.net.Uri;

/**
 * Build a postcard from a path or Uri, then navigate with it. navigation(Class) returns a service
 * instance instead of opening a page.
 */
public interface ICTRouter {

    /**
     * build routerPostcard
     *
     * @param path
     * @return
     */
    ICTPostcard build(String path);

    /**
     * build routerPostcard
     *
     * @param uri
     * @return
     */
    ICTPostcard build(Uri uri);

    /**
     * call activity
     *
     * @param context
     * @param postcard
     * @param requestCode
     * @param callback
     * @return
     */
    Object navigation(Context context, ICTPostcard postcard, int requestCode, CTNavigationCallback callback);

    /**
     * get instance
     *
     * @param service
     * @param <T>
     * @return
     */
    <T> T navigation(Class<? extends T> service);

    /**
     * autowired
     *
     * @param thiz
     */
    void inject(Object thiz);
}
