/*
 * Singleton entry point that turns paths or URIs into CTPostcard wrappers and sends them back into
 * ARouter. Postcards from build leave as ICTPostcard and return to navigation, which unwraps them;
 * service lookup and field injection go straight to ARouter.
 */
package com.velrovex.route;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrovex.route.face.CTNavigationCallback;
import com.velrovex.route.face.ICTPostcard;
import com.velrovex.route.face.ICTRouter;

/**
 * ICTRouter over ARouter. ARouter.init(application) must have been called before build or
 * navigation, otherwise ARouter throws its InitException.
 */
public class CTRouter implements ICTRouter {

    /**
     * Created eagerly with the class; the private constructor leaves getInstance as the only way
     * in.
     */
    private static final CTRouter INSTANCE = new CTRouter();

    private CTRouter() {
    }

    public static ICTRouter getInstance() {
        return INSTANCE;
    }

    @Override
    public ICTPostcard build(String path) {
        return new CTPostcard(ARouter.getInstance().build(path));
    }

    @Override
    public ICTPostcard build(Uri uri) {
        return new CTPostcard(ARouter.getInstance().build(uri));
    }

    /**
     * Takes postcards built by this router.
     */
    @Override
    public Object navigation(Context context, ICTPostcard postcard, int requestCode, CTNavigationCallback callback) {
        // Any other ICTPostcard implementation fails this cast with a ClassCastException.
        CTPostcard ctPostcard = (CTPostcard) postcard;
        return ARouter.getInstance().navigation(context, ctPostcard.getPostcard(), requestCode, ctPostcard.wrap(callback));
    }

    @Override
    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    @Override
    public void inject(Object thiz) {
        ARouter.getInstance().inject(thiz);
    }
}
