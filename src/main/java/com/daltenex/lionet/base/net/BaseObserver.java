/*
 * Turns an RxJava stream of BaseResponse envelopes into two callbacks. Transport errors are
 * converted by CECHttpErrorResponse into an envelope, so server failures and network failures
 * reach onFailure in the same form. onSubscribe ignores the Disposable, so nothing here can cancel
 * the request.
 */
package com.daltenex.lionet.base.net;

import com.daltenex.lionet.base.net.bean.BaseResponse;
import com.daltenex.lionet.base.net.bean.CECHttpErrorResponse;
import com.daltenex.lionet.base.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an API envelope. A response whose code is 0 or 200 goes to onResponse; any other
 * code, and any error, goes to onFailure, which by default toasts the message. Subclasses override
 * onResponse and onFailure.
 */
public class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Both 0 and 200 count as success. getData may still be null, and it reaches onResponse
        // unchanged.
        if (response.getCode() == 0 || response.getCode() == 200) {
            onResponse(response, response.getData());
        } else {
            onFailure(response, response.getCode(), response.getResponseMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The throwable becomes an envelope with a code and message, e.g. -1 when offline.
        BaseResponse<T> response = new CECHttpErrorResponse<T>(e).getBaseResponse();
        onFailure(response, response.getCode(), response.getResponseMsg());
    }

    @Override
    public void onComplete() {
    }

    public void onResponse(BaseResponse<T> response, T data) {
    }

    /**
     * The default handling only shows the message as a toast. An override that does not call super
     * shows nothing.
     */
    public void onFailure(BaseResponse<T> response, int code, String message) {
        ToastUtil.showToast(message);
    }
}
