/*
 * Sends GET and JSON POST requests asynchronously with its own OkHttpClient and turns each outcome
 * into an ICallback result.
 */
package com.velrovex.rncore.module.codepush;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The update server's HTTP requests for AcquisitionManager. Each answer is {statusCode, body}; a
 * request that got no reply answers statusCode 0 with the failure as its error.
 */
class RequestFetchAdapter {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();

    void get(String url, ICallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    void post(String url, JSONObject body, ICallback callback) {
        // The JSONObject is sent as its toString text with a UTF-8 JSON media type.
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build(), callback);
    }

    private void enqueue(Request request, ICallback callback) {
        // enqueue returns at once; both callbacks run on an OkHttp background thread, not the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // With no reply, success is false, the exception text is the error, statusCode is
                // 0 and body is null.
                callback.onResult(false, e.toString(), result(0, null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                // A reply of any status is delivered. For example, a 404 gives success false,
                // error null, statusCode 404 and the body text.
                callback.onResult(response.isSuccessful(), null, result(response.code(), body));
            }
        });
    }

    private static Map<String, Object> result(int statusCode, String body) {
        Map<String, Object> value = new HashMap<>();
        value.put("statusCode", statusCode);
        value.put("body", body);
        return value;
    }
}
