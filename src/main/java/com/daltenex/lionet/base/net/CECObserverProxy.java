/*
 * Forwards every Rx callback to a wrapped BaseObserver and does nothing when that observer is
 * null. onNext first runs BaseObserver's own handling through super.onNext, then passes the same
 * response on. onFailure and onResponse are left empty, so anything the base class routes to them
 * stops here, while the wrapped observer still receives every raw callback.
 */
package com.daltenex.lionet.base.net;

import com.daltenex.lionet.base.net.bean.BaseResponse;

import io.reactivex.disposables.Disposable;

public class CECObserverProxy<E> extends BaseObserver<E> {

    private BaseObserver<E> mObserver;

    public CECObserverProxy(BaseObserver<E> observer) {
        this.mObserver = observer;
    }

    @Override
    public void onFailure(BaseResponse<E> baseResponse, int code, String message) {

    }

    @Override
    public void onResponse(BaseResponse<E> response, E data) {

    }

    @Override
    public void onSubscribe(Disposable d) {
        if (null == mObserver) {
            return;
        }
        mObserver.onSubscribe(d);
    }

    @Override
    public void onNext(BaseResponse<E> eBaseResponse) {
        super.onNext(eBaseResponse);
        if (null == mObserver) {
            return;
        }
        mObserver.onNext(eBaseResponse);
    }

    @Override
    public void onError(Throwable e) {
        if (null == mObserver) {
            return;
        }
        mObserver.onError(e);
    }

    @Override
    public void onComplete() {
        if (null == mObserver) {
            return;
        }
        mObserver.onComplete();
    }
}
