/*
 * Singleton front for the WeChat OpenSDK. registerApp must run first: it creates the IWXAPI and
 * stores it on XMWeChatHelper. Every other method reads that IWXAPI back through api() and reports
 * NOT_REGISTERED while it is absent. Login, pay and app checks call the SDK on the caller's
 * thread, while share builds its message on RxJava's io scheduler. WeChat's replies arrive later
 * as intents that handleIntent feeds to dispatcher, which fans them out to the handlers list.
 */
package com.velrovex.wxpay.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.daltenex.lionet.base.core.CECBaseApplication;
import com.daltenex.lionet.base.util.XMBitmapUtil;
import com.daltenex.lionet.base.util.XMWeChatHelper;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's bridge to the WeChat OpenSDK: registers the app, sends login, share and pay requests,
 * and hands WeChat's answers (delivered to the wxapi entry activities) to every registered handler.
 * <p>
 * Every Callback gets (error, result): error is null when the request was handed to the OpenSDK,
 * and result is the SDK's answer (a Boolean for requests). The IWXAPI is the one XMWeChatHelper
 * holds, so both helpers talk through the same registration.
 */
public class CECWeChatHelper {

    /**
     * In this class it is always called with two arguments: an error string or null, then the
     * result.
     */
    public interface Callback {
        void invoke(Object... args);
    }

    private static final String NOT_REGISTERED = "registerApp required.";
    /**
     * Share thumbnails are scaled to this square, which keeps them under the SDK's thumbData limit.
     */
    private static final int THUMB_SIZE = 150;

    private static final CECWeChatHelper INSTANCE = new CECWeChatHelper();

    /**
     * Copy-on-write, so dispatcher's loops walk a snapshot: a handler that unregisters itself
     * inside onResp neither breaks the loop nor misses that call.
     */
    private final List<IWXAPIEventHandler> handlers = new CopyOnWriteArrayList<>();
    /**
     * One client is reused for every thumbnail and image download, so all of them share its
     * connection pool.
     */
    private final OkHttpClient imageClient = new OkHttpClient();
    /**
     * Set only by registerApp and read only by pay, as the fallback app id.
     */
    private String appId;

    /**
     * Hands every request and response coming back from WeChat to all registered handlers.
     */
    private final IWXAPIEventHandler dispatcher = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
            for (IWXAPIEventHandler handler : handlers) {
                handler.onReq(baseReq);
            }
        }

        @Override
        public void onResp(BaseResp baseResp) {
            for (IWXAPIEventHandler handler : handlers) {
                handler.onResp(baseResp);
            }
        }
    };

    private CECWeChatHelper() {
    }

    public static CECWeChatHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Read on every call rather than cached here, so an IWXAPI replaced on XMWeChatHelper takes
     * effect at once.
     */
    private IWXAPI api() {
        return XMWeChatHelper.getInstance().getWxApi();
    }

    /**
     * Creates the IWXAPI for appId (checking WeChat's signature) and registers the app with WeChat.
     */
    public void registerApp(String appId, Callback callback) {
        this.appId = appId;
        IWXAPI api = WXAPIFactory.createWXAPI(CECBaseApplication.getContext(), appId, true);
        XMWeChatHelper.getInstance().setWxApi(api);
        // The SDK's Boolean goes to the callback with a null error even when it is false, so
        // callers must check the result as well as the error.
        callback.invoke(null, api.registerApp(appId));
    }

    public void registerHandler(IWXAPIEventHandler handler) {
        // A handler already in the list is not added again, so registering it twice still gives
        // one onResp per reply.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregisterHandler(IWXAPIEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Reads a message WeChat sent to an entry activity and passes it to the registered handlers.
     * Returns false when the app is not registered or the intent is not a valid WeChat message.
     */
    public boolean handleIntent(Intent intent) {
        IWXAPI api = api();
        return api != null && api.handleIntent(intent, dispatcher);
    }

    public void isWXAppInstalled(Callback callback) {
        IWXAPI api = api();
        if (api == null) {
            callback.invoke(NOT_REGISTERED, false);
            return;
        }
        callback.invoke(null, api.isWXAppInstalled());
    }

    /**
     * True when the installed WeChat supports at least the API level this OpenSDK needs.
     */
    public void isWXAppSupportApi(Callback callback) {
        IWXAPI api = api();
        if (api == null) {
            callback.invoke(NOT_REGISTERED, false);
            return;
        }
        callback.invoke(null, api.getWXAppSupportAPI() >= Build.MIN_SDK_INT);
    }

    public void getApiVersion(Callback callback) {
        IWXAPI api = api();
        if (api == null) {
            // Reports 0 rather than false, because this result is the raw support level.
            callback.invoke(NOT_REGISTERED, 0);
            return;
        }
        callback.invoke(null, api.getWXAppSupportAPI());
    }

    public void openWXApp(Callback callback) {
        IWXAPI api = api();
        if (api == null) {
            callback.invoke(NOT_REGISTERED, false);
            return;
        }
        callback.invoke(null, api.openWXApp());
    }

    /**
     * Asks WeChat for a login code. The code itself comes back later as a SendAuth.Resp through
     * WXEntryActivity.
     */
    public void sendAuthRequest(String scope, String state, Callback callback) {
        IWXAPI api = api();
        if (api == null) {
            callback.invoke(NOT_REGISTERED, false);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        // WeChat returns state in the SendAuth.Resp, so a handler can match the reply to this
        // request.
        req.state = state;
        callback.invoke(null, api.sendReq(req));
    }

    public void shareToSession(Map<String, String> data, Callback callback) {
        // Session, timeline and favorite differ only in the scene constant passed to share.
        share(data, SendMessageToWX.Req.WXSceneSession, callback);
    }

    public void shareToTimeline(Map<String, String> data, Callback callback) {
        share(data, SendMessageToWX.Req.WXSceneTimeline, callback);
    }

    public void shareToFavorite(Map<String, String> data, Callback callback) {
        share(data, SendMessageToWX.Req.WXSceneFavorite, callback);
    }

    /**
     * Starts a WeChat Pay request from the server's prepay parameters (keys appid, partnerId,
     * prepayId, nonceStr, timeStamp, package, sign); without "appid" the registered app id is used.
     * The outcome comes back later as a PayResp through WXPayEntryActivity.
     */
    public void pay(Map<String, String> data, Callback callback) {
        IWXAPI api = api();
        if (api == null) {
            callback.invoke(NOT_REGISTERED, false);
            return;
        }
        PayReq req = new PayReq();
        // An "appid" entry in the map wins over the registered id; without one, appId is sent,
        // which stays null if the IWXAPI was put on XMWeChatHelper by other code.
        req.appId = data.get("appid") != null ? data.get("appid") : appId;
        // Missing keys leave fields null; the request is still sent, and the callback gets the
        // SDK's Boolean answer.
        req.partnerId = data.get("partnerId");
        req.prepayId = data.get("prepayId");
        req.nonceStr = data.get("nonceStr");
        req.timeStamp = data.get("timeStamp");
        // The map key is "package", but the field is packageValue because package is a Java
        // keyword.
        req.packageValue = data.get("package");
        req.sign = data.get("sign");
        callback.invoke(null, api.sendReq(req));
    }

    /**
     * Builds the message from the share map (keys type, title, description, webpageUrl, thumbImage,
     * imageUrl) and sends it to the scene. Images may be web URLs, so the work runs off the calling
     * thread and the callback is invoked from there.
     */
    private void share(Map<String, String> data, int scene, Callback callback) {
        // Fetched on the caller's thread, so the NOT_REGISTERED check runs before anything is
        // scheduled.
        final IWXAPI api = api();
        if (api == null) {
            callback.invoke(NOT_REGISTERED, false);
            return;
        }
        // Callbacks that touch views must post back to the main thread themselves.
        Schedulers.io().scheduleDirect(() -> {
            try {
                WXMediaMessage message = buildMessage(data);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = UUID.randomUUID().toString();
                req.message = message;
                req.scene = scene;
                callback.invoke(null, api.sendReq(req));
            } catch (Exception e) {
                // Any failure while loading images or building the message, such as an unsupported
                // type or a network error, ends here as (message, false), and nothing is sent.
                callback.invoke(e.getMessage(), false);
            }
        });
    }

    /**
     * type "text": the description as text; "news": a web page link; "imageUrl" or "imageFile": the
     * picture at imageUrl. thumbImage (or the picture itself) gives the thumbnail.
     */
    private WXMediaMessage buildMessage(Map<String, String> data) throws Exception {
        String type = data.get("type");
        WXMediaMessage message = new WXMediaMessage();
        message.title = data.get("title");
        message.description = data.get("description");
        // The thumbnail is loaded first for every type, so a text share with a thumbImage URL
        // still waits for that download.
        Bitmap thumb = loadBitmap(data.get("thumbImage"));
        if ("text".equals(type)) {
            message.mediaObject = new WXTextObject(data.get("description"));
        } else if ("news".equals(type)) {
            message.mediaObject = new WXWebpageObject(data.get("webpageUrl"));
        } else if ("imageUrl".equals(type) || "imageFile".equals(type)) {
            // imageFile reads the same imageUrl key; loadBitmap tells a web URL from a local path
            // by its prefix.
            Bitmap image = loadBitmap(data.get("imageUrl"));
            if (image == null) {
                // A picture that cannot be fetched or decoded stops the share; a missing thumbnail
                // only leaves thumbData unset.
                throw new IllegalArgumentException("image can not be loaded: " + data.get("imageUrl"));
            }
            message.mediaObject = new WXImageObject(image);
            if (thumb == null) {
                thumb = image;
            }
        } else {
            throw new IllegalArgumentException("unsupported share type: " + type);
        }
        if (thumb != null) {
            // Both sides become THUMB_SIZE, so a 600×300 picture is squeezed to 150×150 rather
            // than cropped.
            message.thumbData = XMBitmapUtil.INSTANCE.bmpToByteArray(
                    Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        return message;
    }

    /**
     * An http(s) URL is downloaded; anything else is read as a local file path or file URI.
     */
    private Bitmap loadBitmap(String url) throws Exception {
        // Null or empty means no picture, so an absent thumbImage just gives no thumbnail.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // execute() blocks until the download ends, which is why share runs on the io
            // scheduler; try-with-resources closes the response on every path.
            try (Response response = imageClient.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body yields null instead of an exception, so
                // buildMessage decides whether that is fatal.
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                byte[] bytes = body.bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return BitmapFactory.decodeFile(Uri.parse(url).getPath());
    }
}
