/*
 * Pushes a request's outcome into a MutableLiveData after BaseObserver's own handling has run: the
 * data on success, null on failure.
 */
package com.daltenex.lionet.base.net;

import androidx.lifecycle.MutableLiveData;

import com.daltenex.lionet.base.net.bean.BaseResponse;

public class InnerBaseObserver<T> extends BaseObserver<T> {

    private MutableLiveData<T> mLiveData;

    public InnerBaseObserver(MutableLiveData<T> liveData) {
        this.mLiveData = liveData;
    }

    @Override
    public void onFailure(BaseResponse<T> baseResponse, int code, String message) {
        super.onFailure(baseResponse, code, message);
        if (null == mLiveData) {
            return;
        }
        // setValue works only on the main thread, so these callbacks must arrive there. A null
        // value signals failure only if a successful response never carries null data.
        mLiveData.setValue(null);
    }

    @Override
    public void onResponse(BaseResponse<T> response, T data) {
        super.onResponse(response, data);
        if (null == mLiveData) {
            return;
        }
        mLiveData.setValue(data);
    }
}
