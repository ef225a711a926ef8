/*
 * Turns a failed request's Throwable into a CECErrorResponseBody. A no-network exception gets a
 * fixed network-unavailable body. A Retrofit HttpException has its error body read as text and
 * parsed with Gson. Any other throwable is wrapped around its own message. Null is returned when
 * an HTTP error has no response or no error body, or when reading or parsing fails, so callers
 * must handle null.
 */
package com.daltenex.lionet.base.net;

import com.daltenex.lionet.base.net.bean.CECErrorResponseBody;
import com.velrovex.ec.logger.LogUtil;
import com.velrovex.net.CTNoNetworkException;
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

    public static CECErrorResponseBody handle(Throwable throwable) {
        // The -1 status marks an error built locally rather than one sent by the server.
        if (throwable instanceof CTNoNetworkException) {
            return new CECErrorResponseBody(-1,
                    "网络不可用，请检查网络设置",
                    "网络不可用，请检查网络设置",
                    "NETWORK_UNAVAILABLE",
                    "NETWORK_UNAVAILABLE",
                    "网络不可用，请检查网络设置");
        }
        else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            try {
                Response response = httpException.response();
                if (response == null) {
                    return null;
                }

                ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    String errorBody = getBodyString(responseBody);
                    Gson gson = new Gson();
                    // Gson maps the server's JSON error fields onto CECErrorResponseBody.
                    // Malformed JSON throws, is logged by the catch below and ends in a null
                    // result.
                    return gson.fromJson(errorBody, CECErrorResponseBody.class);
                }
            }
            catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            return null;
        }
        else {
            // Other throwables reuse getMessage(), which may be null, for three of the text fields
            // and leave the other two empty.
            return new CECErrorResponseBody(
                    -1,
                    throwable.getMessage(),
                    throwable.getMessage(),
                    "",
                    "",
                    throwable.getMessage()
            );
        }

    }


    private static String getBodyString(ResponseBody responseBody) throws IOException {
        if (responseBody == null) {
            return "";
        }

        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // charset(UTF8) falls back to UTF-8 when the content type names no charset, so a plain
            // application/json body decodes as UTF-8.
            charset = contentType.charset(UTF8);
        }

        if (charset == null) {
            charset = UTF8;
        }

        // Reading from a clone leaves the buffered bytes in the source, so the body is not
        // consumed by this read.
        return buffer.clone().readString(charset);
    }

    private CECHttpErrorHandler() {

    }
}
