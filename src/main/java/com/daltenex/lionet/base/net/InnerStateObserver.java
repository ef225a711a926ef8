/*
 * Bridges a request to two MutableLiveData targets, one for the data and one for a NetworkState of
 * FAIL or SUCCESS, after BaseObserver's own handling. Either target may be null and is then
 * skipped.
 */
package com.daltenex.lionet.base.net;

import androidx.lifecycle.MutableLiveData;

import com.daltenex.lionet.base.mvvm.NetworkState;
import com.daltenex.lionet.base.net.bean.BaseResponse;

public class InnerStateObserver<T> extends BaseObserver<T> {

    private MutableLiveData<T> mLiveData;

    private MutableLiveData<NetworkState> mNetworkStateLiveData;

    public InnerStateObserver(MutableLiveData<T> liveData,MutableLiveData<NetworkState> networkStateLiveData) {
        this.mLiveData = liveData;
        this.mNetworkStateLiveData = networkStateLiveData;
    }

    @Override
    public void onFailure(BaseResponse<T> baseResponse, int code, String message) {
        super.onFailure(baseResponse, code, message);
        // The state is set before the data, so an observer reacting to the null data can already
        // read FAIL.
        if (null != mNetworkStateLiveData) {
            mNetworkStateLiveData.setValue(NetworkState.FAIL);
        }
        if (null == mLiveData) {
            return;
        }
        mLiveData.setValue(null);
    }

    @Override
    public void onResponse(BaseResponse<T> response, T data) {
        super.onResponse(response, data);
        // SUCCESS is set even when data is null. This class never sets INIT, LOADING or EMPTY, so
        // those states must come from elsewhere.
        if (null != mNetworkStateLiveData) {
            mNetworkStateLiveData.setValue(NetworkState.SUCCESS);
        }
        if (null == mLiveData) {
            return;
        }
        mLiveData.setValue(data);
    }
}
