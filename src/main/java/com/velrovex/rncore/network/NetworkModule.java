/*
 * Carries HTTP requests from JS, given as axios-style configs, out as Retrofit calls and reports
 * their results back as device events. request parses the map into an RNNetworkConfig and numbers
 * it from an atomic counter. It then builds a call on the shared service or on a per-request one
 * from serviceFor, passes the ID to the JS callback and enqueues the call. When the call ends,
 * onNetworkSucceed or onNetworkFailed builds an axios-like map, and emit sends it as
 * didCompleteSuccessResponse or didCompleteFailResponse with the same requestId, so JS matches
 * events to requests by that ID. Upload progress also goes out on the success event.
 */
package com.velrovex.rncore.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.daltenex.lionet.base.net.bean.CECErrorResponseBody;
import com.daltenex.lionet.base.net.okhttp.CECRequestBody;
import com.velrovex.net.CTOkHttpClient;
import com.velrovex.net.CTRetrofitFactory;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class NetworkModule extends ReactContextBaseJavaModule {

    /**
     * The name under which JS finds this module, returned by getName.
     */
    private static final String RN_OBJECT_NAME = "ECNetwork";
    /**
     * The event names JS listens for; each event's map carries a requestId.
     */
    private static final String SUCCESS_EVENT_NAME = "didCompleteSuccessResponse";
    private static final String FAIL_EVENT_NAME = "didCompleteFailResponse";

    private static final String METHOD_GET = "get";
    private static final String METHOD_POST = "post";
    private static final String METHOD_PUT = "put";
    private static final String METHOD_PATCH = "patch";
    private static final String METHOD_DELETE = "delete";
    private static final String METHOD_HEAD = "head";

    /**
     * Starts at 0 and is incremented before use, so the first request gets ID 1; the counter is
     * shared by every request on this module instance.
     */
    private AtomicInteger mRequestID = new AtomicInteger(0);
    private RNNetworkService mService;

    public NetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The single shared service from the app's Retrofit factory, used for any request that has
        // no per-request settings.
        mService = CTRetrofitFactory.Companion.getInstance().create(RNNetworkService.class);
    }

    @ReactMethod
    public void request(ReadableMap readableRequestMap, Callback callback) {

        // A null map or callback returns silently: JS gets neither an ID nor an event.
        if (readableRequestMap == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        // generateConfig returns null when url or method is missing, and such a request is dropped
        // in the same silent way.
        RNNetworkConfig config = RNNetworkConfig.generateConfig(readableRequestMap.toHashMap());
        if (config == null) {
            return;
        }

        // The ID is taken before the call is built, so a request that builds no call still uses up
        // a number and leaves a gap in the sequence.
        int requestID = mRequestID.incrementAndGet();
        Call<ResponseBody> call = buildCall(config, requestID);
        if (call == null) {
            return;
        }
        Log.i(this.getClass().getName(), "requestID:" + requestID + " requestMap:" + readableRequestMap.toHashMap().toString());
        // JS receives the ID here, before enqueueing; every event for this request carries the
        // same number.
        callback.invoke(requestID);
        enqueueRequest(call, readableRequestMap, requestID);
    }

    /**
     * Returns null for a method name outside the six lowercase constants, which request then
     * drops.
     */
    private Call<ResponseBody> buildCall(RNNetworkConfig config, int requestID) {

        if (config == null) {
            return null;
        }

        Call<ResponseBody> call = null;
        // serviceFor runs for every request, even one whose method then falls to default.
        RNNetworkService service = serviceFor(config);
        switch (config.getMethod()) {
            case METHOD_GET:
                call = service.get(config.getUrl());
                break;
            case METHOD_POST: {
                Object data = config.getData();
                if (data instanceof Map) {
                    Map reqMap = (Map) data;
                    boolean containParts = reqMap.containsKey("_parts");

                    // A Map holding "_parts" is sent as a multipart upload: RNNetworkHelper builds
                    // the body, and FileRequestBody wraps it to report progress tagged with this
                    // request's ID.
                    if (containParts) {
                        RequestBody requestBody = RNNetworkHelper.getRequestBody(reqMap);
                        FileRequestBody fileRequestBody = new FileRequestBody(requestID, requestBody, new FileRequestBody.LoadingListener() {
                            @Override
                            public void onProgress(int requestID, long progress, long totoal) {
                                // Progress goes out on the success event with requestId, progress
                                // and totoal but no "response" key; that missing key is what tells
                                // it apart from a completion.
                                WritableMap eventData = Arguments.createMap();
                                eventData.putInt("requestId", requestID);
                                eventData.putDouble("progress", progress);
                                eventData.putDouble("totoal", totoal);
                                sendSuccessEvent(eventData);
                            }
                        });
                        call = service.post(config.getUrl(), fileRequestBody);
                        return call;
                    }
                }

                // Any other data, whether a List, a Map without "_parts" or null, is sent as JSON
                // text; null data gives an empty body.
                call = service.post(config.getUrl(), CECRequestBody.INSTANCE.create(CECRNNetworkHelper.bodyStringWithMap(data)));
            }
            break;
            case METHOD_PUT:
                // PUT never builds a multipart body, so "_parts" data goes out as JSON.
                call = service.put(config.getUrl(), CECRequestBody.INSTANCE.create(CECRNNetworkHelper.bodyStringWithMap(config.getData())));
                break;
            case METHOD_PATCH: {
                Object data = config.getData();

                if (data instanceof Map) {
                    Map reqMap = (Map) data;
                    boolean containParts = reqMap.containsKey("_parts");

                    if (containParts) {
                        // PATCH uploads use the multipart body directly, with no progress wrapping
                        // and no progress events.
                        RequestBody requestBody = RNNetworkHelper.getRequestBody(reqMap);
                        call = service.patch(config.getUrl(), requestBody);
                        return call;
                    }
                }

                call = service.patch(config.getUrl(), CECRequestBody.INSTANCE.create(CECRNNetworkHelper.bodyStringWithMap(data)));
            }
            break;

            case METHOD_DELETE:
                call = service.delete(config.getUrl());
                break;

            case METHOD_HEAD:
                call = (Call) service.head(config.getUrl());
                break;

            default:

                break;
        }

        return call;
    }

    /**
     * The config's baseURL, timeout, headers and params apply to this request only: such a
     * request gets a Retrofit of its own over a copy of the shared client (JS headers replace the
     * app's headers of the same name). A request without them uses the shared service.
     */
    private RNNetworkService serviceFor(RNNetworkConfig config) {
        String baseURL = config.getBaseURL();
        Map headers = config.getHeaders();
        Map params = config.getParams();
        int timeout = config.getTimeout();
        // Any one of the four settings leads past this check. Example: a config carrying only
        // timeout 3000, or only an empty but non-null headers map, still gets its own client and
        // Retrofit.
        if (TextUtils.isEmpty(baseURL) && headers == null && params == null && timeout <= 0) {
            return mService;
        }
        OkHttpClient.Builder builder = CTOkHttpClient.getInstance().newBuilder();
        if (timeout > 0) {
            // callTimeout limits the whole call, from connecting through reading the body, in
            // milliseconds, matching the unit of axios' timeout.
            builder.callTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        // The interceptor runs on every request of this client: params become query parameters,
        // and headers are set on top of those the request already had.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl.Builder url = request.url().newBuilder();
            if (params != null) {
                for (Object key : params.keySet()) {
                    if (params.get(key) != null) {
                        // addQueryParameter appends rather than replaces. Example: url ?a=1 with
                        // params {a: 2} gives ?a=1&a=2.
                        url.addQueryParameter(String.valueOf(key), textOf(params.get(key)));
                    }
                }
            }
            Request.Builder requestBuilder = request.newBuilder().url(url.build());
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    if (headers.get(key) != null) {
                        requestBuilder.header(String.valueOf(key), textOf(headers.get(key)));
                    }
                }
            }
            return chain.proceed(requestBuilder.build());
        });
        if (TextUtils.isEmpty(baseURL)) {
            // With no baseURL, the app's configured base URL is used, so a relative url resolves
            // as it would on the shared service.
            baseURL = CTOkHttpClient.getConfig().getBaseUrl();
        } else if (!baseURL.endsWith("/")) {
            // Retrofit needs a base URL ending in "/".
            baseURL = baseURL + "/";
        }
        // A new Retrofit and OkHttp client are built for each such request; nothing is cached
        // between requests.
        return CTRetrofitFactory.Companion.newInstance(baseURL, builder.build()).create(RNNetworkService.class);
    }

    /**
     * JS numbers arrive as Double: whole ones are written without ".0".
     */
    private static String textOf(Object value) {
        // Example: 3000.0 gives "3000" and 1.5 stays "1.5"; NaN fails the comparison, so it is
        // printed as "NaN", and a String passes through unchanged.
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /**
     * A null map gives the empty string; any other map is turned into JSONObject text, which is
     * logged before it is returned.
     */
    private String getBodyString(Map map) {
        String data;
        if (map == null) {
            data = Uri.EMPTY.toString();
        } else {
            JSONObject jsonObject = new JSONObject(map);
            Log.d(NetworkModule.this.getClass().getName(), "jsonObject: " + jsonObject.toString());
            data = jsonObject.toString();
        }

        return data;
    }

    private void enqueueRequest(Call<ResponseBody> call, ReadableMap readableRequestMap, int requestID) {
        if (call == null) {
            return;
        }

        // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(this.getClass().getName(), "requestID:" + requestID + " status:" + response.code());
                // Any 2xx status counts as success, as in axios; any other takes the failure path.
                if (response.isSuccessful()) {
                    onNetworkSucceed(requestID, readableRequestMap, response);
                } else {
                    onNetworkFailed(requestID, readableRequestMap, response, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.d(this.getClass().getName(), "requestID:" + requestID + " onFailure:" + throwable.toString());
                // onFailure covers failures with no HTTP response, so the throwable alone drives
                // the failure map.
                onNetworkFailed(requestID, readableRequestMap, null, throwable);
            }
        });

    }

    private void onNetworkSucceed(int requestID, ReadableMap request, Response<ResponseBody> response) {

        // If reading the body throws IOException, "data" is left unset, but status, headers and
        // config are still sent.
        WritableMap responseMap = Arguments.createMap();
        try {
            ResponseBody body = response.body();
            if (body == null) {
                // A HEAD response has no body: the event carries empty data.
                responseMap.putString("data", Uri.EMPTY.toString());
            } else {
                // body.string() reads the whole body and closes it, so it can be read only once.
                RNNetworkHelper.putResponseData(responseMap, body.string());
            }
        } catch (IOException e) {
            Log.e(NetworkModule.this.getClass().getName(), e.getMessage());
        }
        responseMap.putInt("status", response.code());
        responseMap.putString("statusText", response.message());
        responseMap.putMap("headers", getHeader(response));
        // The original request map is sent back as config, as axios does in its responses.
        responseMap.putMap("config", Arguments.makeNativeMap(request.toHashMap()));

        WritableMap eventData = Arguments.createMap();
        eventData.putInt("requestId", requestID);
        eventData.putMap("response", responseMap);
        sendSuccessEvent(eventData);
    }

    private void onNetworkFailed(int requestID, ReadableMap request, Response<ResponseBody> response, Throwable throwable) {

        // The failure event nests its maps: eventData.response is an axios-error-like map holding
        // config, code and response, and that inner response holds data, status, statusText and
        // headers.
        WritableNativeMap requestMap = Arguments.makeNativeMap(request.toHashMap());
        WritableMap responseMap = Arguments.createMap();
        WritableMap axiosErrorMap = Arguments.createMap();

        WritableMap eventData = Arguments.createMap();
        // A non-2xx HTTP status arrives here with response set; a transport failure arrives with
        // only throwable set.
        if (response != null) {

            try {
                ResponseBody body = response.body();
                if (body == null) {
                    body = response.errorBody();
                    if (body == null) {
                        responseMap.putString("data", Uri.EMPTY.toString());
                    } else {
                        RNNetworkHelper.putResponseData(responseMap, body.string());
                    }
                } else {
                    // body() is set only for a 2xx status, which takes the success path; it would be
                    // stored as raw text. An errorBody() goes through putResponseData instead.
                    responseMap.putString("data", body.string());
                }

            } catch (IOException e) {
                // A failed read still sends status and headers, with empty data.
                responseMap.putString("data", Uri.EMPTY.toString());
                Log.e(NetworkModule.this.getClass().getName(), e.getMessage());
            }

            responseMap.putInt("status", response.code());
            responseMap.putString("statusText", response.message());
            responseMap.putMap("headers", getHeader(response));

            axiosErrorMap.putMap("config", requestMap);
            // code is the HTTP status as text, for example "404" for a not-found response.
            axiosErrorMap.putString("code", String.valueOf(response.code()));

        } else if (throwable != null) {
            CECErrorResponseBody errorResponseBody = CECHttpErrorHandler.handle(throwable);
            // If the throwable cannot be turned into an error body, status -1 and the throwable's
            // message stand in for the response.
            if (errorResponseBody == null) {
                responseMap.putString("data", Uri.EMPTY.toString());
                responseMap.putInt("status", -1);
                responseMap.putString("statusText", throwable.getMessage());
                axiosErrorMap.putString("code", Uri.EMPTY.toString());
            } else {
                responseMap.putString("data", errorResponseBody.getMessage());
                responseMap.putInt("status", errorResponseBody.getStatusCode());
                responseMap.putString("statusText", errorResponseBody.getErrorMsg());
                axiosErrorMap.putString("code", errorResponseBody.getErrorCode());
            }
            // There is no HTTP response here, so headers is an empty map.
            responseMap.putMap("headers", Arguments.createMap());
            axiosErrorMap.putMap("config", requestMap);
        }

        axiosErrorMap.putMap("response", responseMap);
        eventData.putInt("requestId", requestID);
        eventData.putMap("response", axiosErrorMap);
        sendFailEvent(eventData);
    }

    private WritableMap getHeader(Response<?> response) {
        WritableMap headerMap = Arguments.createMap();
        // Flattens headers the same way as headesrWithResponse: one entry per name, holding the
        // last value.
        if (response.headers() != null) {
            for (String key : response.headers().names()) {
                headerMap.putString(key, response.headers().get(key));
            }
        }
        return headerMap;
    }

    private void sendSuccessEvent(WritableMap eventData) {
        emit(SUCCESS_EVENT_NAME, eventData);
    }

    private void sendFailEvent(WritableMap eventData) {
        emit(FAIL_EVENT_NAME, eventData);
    }

    private void emit(String eventName, WritableMap data) {

        ReactApplicationContext context = getReactApplicationContext();
        // emit drops the event silently when the context is gone, the event name is empty or no JS
        // instance is active; the JS side of that request then never hears back.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (!context.hasActiveCatalystInstance()) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    @Nonnull
    @Override
    public String getName() {
        return RN_OBJECT_NAME;
    }
}
