/*
 * Turns a failed network call's Throwable into a CECErrorResponseBody. A CTNoNetworkException
 * gives a body with fixed network-unavailable text and the code "NETWORK_UNAVAILABLE". An
 * HttpException gives its error body text, parsed as JSON with Gson. Any other throwable gives a
 * body built from its message. Null comes back when an HttpException has no response or no error
 * body, or when its JSON is null or fails to parse, in which case the error is logged first.
 */
package com.velrovex.rncore.network;

import android.util.Log;

import com.velrovex.net.CTNoNetworkException;
import com.daltenex.lionet.base.net.bean.CECErrorResponseBody;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.HttpException;
import retrofit2.Response;

public class CECHttpErrorHandler {
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    private CECHttpErrorHandler() {
    }

    /**
     * Callers must handle a null result; NetworkModule.onNetworkFailed then fills in status -1 and
     * the throwable's message itself.
     */
    public static CECErrorResponseBody handle(Throwable e) {
        if (e instanceof CTNoNetworkException) {
            return new CECErrorResponseBody(-1, "网络不可用，请检查网络设置", "网络不可用，请检查网络设置", "NETWORK_UNAVAILABLE", "NETWORK_UNAVAILABLE", "网络不可用，请检查网络设置");
        }
        if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            try {
                Response response = ex.response();
                if (response == null) {
                    return null;
                }
                ResponseBody body = response.errorBody();
                if (body != null) {
                    String result = getBodyString(body);
                    CECErrorResponseBody errorResponseBody = new Gson().fromJson(result, CECErrorResponseBody.class);
                    if (errorResponseBody != null) {
                        return errorResponseBody;
                    }
                }
            } catch (Exception exception) {
                Log.e("", exception.getMessage());
            }
        } else {
            // Non-HTTP failures reuse the exception message for every text field, and pass -1 and
            // empty strings for the rest.
            return new CECErrorResponseBody(-1, e.getMessage(), e.getMessage(), "", "", e.getMessage());
        }
        return null;
    }

    static private String getBodyString(ResponseBody body) throws IOException {
        if (body == null) {
            return "";
        }
        BufferedSource source = body.source();
        // request(Long.MAX_VALUE) buffers the whole body; the buffer is cloned before reading so
        // that the source's own buffer is left unconsumed.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            // charset(UTF8) gives the Content-Type's charset parameter, or UTF-8 when there is
            // none, so a body sent as text/plain;charset=ISO-8859-1 is decoded as Latin-1.
            charset = contentType.charset(UTF8);
        }
        if (charset == null) {
            charset = UTF8;
        }
        return buffer.clone().readString(charset);
    }


}
