/*
 * Holds the detail screen's state in lazily created live data fields and sends every backend call
 * through one OrderRepository. queryWaybillInfoById is the entry point: its success chains the
 * rider-track and wallet calls. Unread count, share record, urge and the two cancels are started
 * on their own by the screen. Each call reports only through its live data or a toast; nothing is
 * returned to the caller.
 */
package com.daltenex.lionet.order.detail

import android.app.Application
import com.daltenex.lionet.amap.bean.DeliveryOrbitBean
import com.daltenex.lionet.base.bean.UnReadMsgInfo
import com.daltenex.lionet.base.bean.WalletAuthResult
import com.daltenex.lionet.base.common.SafeMutableLiveData
import com.daltenex.lionet.base.mvvm.XMBaseViewModel
import com.daltenex.lionet.base.mvvm.XMToolbarViewModel
import com.daltenex.lionet.base.mvvm.set
import com.daltenex.lionet.base.net.BaseObserver
import com.daltenex.lionet.base.net.bean.BaseResponse
import com.daltenex.lionet.base.util.ToastUtil
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.bean.CancelWaybillBean
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.common.isShowWorkerRoute
import com.daltenex.lionet.order.protocol.CancelWaybillBody
import com.daltenex.lionet.order.protocol.IOrderRepository
import com.daltenex.lionet.order.protocol.WaybillCodeBody
import com.daltenex.lionet.order.protocol.WaybillID
import com.daltenex.lionet.order.repository.OrderRepository
import android.view.View

/** The waybill detail screen's data: the waybill, the rider's track and the actions on it. */
class OrderDetailViewModel(app: Application) : XMBaseViewModel(app) {

    /**
     * Built eagerly with the model, so the title, the customer-service icon and the visible extra
     * image are in place before any binding reads toolbarViewModel.
     */
    val toolbarViewModel = XMToolbarViewModel(app).apply {
        title.value = "运单详情"
        extraIcon.value = this@OrderDetailViewModel.getDrawable(R.drawable.order_ic_custom_service)
        extraImageVisible.value = View.VISIBLE
    }
    /**
     * Each live data is created on first access, whether that is an observer subscribing or a
     * response setting it.
     */
    val errorRequest: SafeMutableLiveData<Boolean> by lazy { SafeMutableLiveData() }
    val waybillInfo: SafeMutableLiveData<WaybillInfoBean> by lazy { SafeMutableLiveData() }
    val urgeStatus: SafeMutableLiveData<Boolean> by lazy { SafeMutableLiveData() }
    val cancelStatus: SafeMutableLiveData<Boolean> by lazy { SafeMutableLiveData() }
    val cancelReturnStatus: SafeMutableLiveData<Boolean> by lazy { SafeMutableLiveData() }
    val deliveryOrbitInfo: SafeMutableLiveData<DeliveryOrbitBean> by lazy { SafeMutableLiveData() }
    val unreadMsgInfo: SafeMutableLiveData<UnReadMsgInfo?> by lazy { SafeMutableLiveData() }
    val walletAuthInfo: SafeMutableLiveData<WalletAuthResult> by lazy { SafeMutableLiveData() }
    /**
     * One repository per view model; every request below goes through it.
     */
    private val orderRepository: IOrderRepository = OrderRepository()

    /**
     * The waybill, then, with it, the rider's track (while a rider is on it) and the wallet
     * authorisation that decides the edit-collection button.
     */
    fun queryWaybillInfoById(id: String) {
        orderRepository.queryWaybillInfoById(id).subscribe(object : BaseObserver<WaybillInfoBean>() {
            override fun onResponse(response: BaseResponse<WaybillInfoBean>, data: WaybillInfoBean?) {
                // A success without data leaves every field unchanged and starts no follow-up
                // call.
                data ?: return
                waybillInfo set data
                // The track is requested only for statuses isShowWorkerRoute accepts; a null code
                // is sent as "".
                if (isShowWorkerRoute(data.status)) queryDeliveryOrbit(data.code ?: "")
                // Requested after every successful load, whatever the status.
                queryWalletAuthInfo()
            }

            override fun onFailure(response: BaseResponse<WaybillInfoBean>, code: Int, message: String?) {
                super.onFailure(response, code, message)
                // Set after BaseObserver's own failure handling, so observers learn that the load
                // failed.
                errorRequest set true
            }
        })
    }

    private fun queryDeliveryOrbit(code: String) {
        orderRepository.questWaybillOrderDeliveryOrbit(WaybillCodeBody(code)).subscribe(object : BaseObserver<DeliveryOrbitBean>() {
            override fun onResponse(response: BaseResponse<DeliveryOrbitBean>, data: DeliveryOrbitBean?) {
                // A success without data keeps the previous track.
                data?.let { deliveryOrbitInfo set it }
            }

            // Empty and without a super call, so a failed track request changes nothing and
            // BaseObserver's default handling is skipped.
            override fun onFailure(response: BaseResponse<DeliveryOrbitBean>, code: Int, message: String?) {}
        })
    }

    private fun queryWalletAuthInfo() {
        orderRepository.queryWalletAuthInfo().subscribe(object : BaseObserver<WalletAuthResult>() {
            override fun onResponse(response: BaseResponse<WalletAuthResult>, data: WalletAuthResult?) {
                data?.let { walletAuthInfo set it }
            }

            override fun onFailure(response: BaseResponse<WalletAuthResult>, code: Int, message: String?) {}
        })
    }

    fun queryUnreadMsg(unionid: String?) {
        orderRepository.queryUnreadMsg(unionid).subscribe(object : BaseObserver<UnReadMsgInfo>() {
            override fun onResponse(response: BaseResponse<UnReadMsgInfo>, data: UnReadMsgInfo?) {
                // Set even when data is null, so observers see an explicit null rather than no
                // value.
                unreadMsgInfo set data
            }

            override fun onFailure(response: BaseResponse<UnReadMsgInfo>, code: Int, message: String?) {}
        })
    }

    fun recordShare(code: String?) {
        // Fire and forget: only failure is overridden, and it is ignored.
        orderRepository.recordShare(code ?: "").subscribe(object : BaseObserver<Any>() {
            override fun onFailure(response: BaseResponse<Any>, code: Int, message: String?) {}
        })
    }

    fun questUrgeWaybill(id: Long) {
        orderRepository.questUrgeWaybill(WaybillID(id)).subscribe(object : BaseObserver<Any>() {
            override fun onResponse(response: BaseResponse<Any>, data: Any?) {
                // Only success is reported here; a failure is left to BaseObserver.
                urgeStatus set true
            }
        })
    }

    /** Cancels with the reasons chosen; the waybills the backend refused are told with its message. */
    fun questCancelWaybill(waybillId: String?, reasons: List<String>) {
        // Reasons are joined with commas: ["A", "B"] gives "A,B" and an empty list gives ""; a
        // null id is sent as "".
        orderRepository.questCancelWaybill(CancelWaybillBody(waybillId ?: "", reasons.joinToString(",")))
            .subscribe(object : BaseObserver<CancelWaybillBean>() {
                override fun onResponse(response: BaseResponse<CancelWaybillBean>, data: CancelWaybillBean?) {
                    val errors = data?.error_list
                    // Null data or an empty error_list both count as success; otherwise each
                    // refused waybill's message goes on its own line of one toast and cancelStatus
                    // turns false.
                    if (errors.isNullOrEmpty()) {
                        cancelStatus set true
                    } else {
                        ToastUtil.showToast(errors.joinToString("\n") { it.message })
                        cancelStatus set false
                    }
                }
            })
    }

    fun questCancelReturnWaybill(id: Long) {
        orderRepository.questCancelReturnWaybill(WaybillID(id)).subscribe(object : BaseObserver<Any>() {
            override fun onResponse(response: BaseResponse<Any>, data: Any?) {
                // The backend's message is preferred; the fixed text shows only when it is null.
                ToastUtil.showToast(response.getResponseMsg() ?: "取消退货成功")
                cancelReturnStatus set true
            }
        })
    }
}
