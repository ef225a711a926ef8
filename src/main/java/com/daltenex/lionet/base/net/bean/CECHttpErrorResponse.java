/*
 * Lazily converts a stored Throwable into a BaseResponse carrying a status code and a message. The
 * result is cached in baseResponse, so later calls return the same object without parsing again.
 */
package com.daltenex.lionet.base.net.bean;

import android.text.TextUtils;

import com.daltenex.lionet.base.net.CECHttpErrorHandler;

public class CECHttpErrorResponse<E> {

    private BaseResponse<E> baseResponse;

    private Throwable e;

    public CECHttpErrorResponse(Throwable e) {
        this.e = e;
    }

    public BaseResponse<E> getBaseResponse() {
        if (null != baseResponse) {
            return baseResponse;
        }
        CECErrorResponseBody errorResponseBody = CECHttpErrorHandler.handle(e);
        // When no body was parsed, the status is -1 and the message is the throwable's own, which
        // may be null.
        if (null == errorResponseBody) {
            String msg = "服务器异常";
            if (null != e) {
                String errorMsg = e.getMessage();
                msg = errorMsg;
            }
            baseResponse = new BaseResponse<>(-1,msg,null,null);
        } else {
            String msg = "服务器异常";
            // The message is taken from errorMsg first, then error, then message, and falls back
            // to the default text when all three are null or empty. For example, an empty errorMsg
            // with error set yields error.
            if (!TextUtils.isEmpty(errorResponseBody.getErrorMsg())) {
                msg = errorResponseBody.getErrorMsg();
            } else if (!TextUtils.isEmpty(errorResponseBody.getError())) {
                msg = errorResponseBody.getError();
            } else if (!TextUtils.isEmpty(errorResponseBody.getMessage())) {
                msg = errorResponseBody.getMessage();
            }
            baseResponse = new BaseResponse<>(errorResponseBody.getStatusCode(), msg,
                    null, null);
        }
        return baseResponse;
    }
}
