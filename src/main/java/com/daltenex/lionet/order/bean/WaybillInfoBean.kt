/*
 * Holds one waybill's fields as Gson reads them from JSON. @SerializedName maps camelCase keys
 * onto snake_case properties, and unannotated properties bind to keys spelled exactly like the
 * property. Every property is a mutable var, so values can be changed after parsing, and
 * Serializable lets the whole object be written out as one unit. Non-null numbers and flags keep
 * their initial 0 or false when a key is absent, while nullable ones stay null.
 */
package com.daltenex.lionet.order.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WaybillInfoBean : Serializable {

    @SerializedName("supplierUnionid")
    var supplier_unionId: String? = null
    /**
     * Has no annotation, so it reads the JSON key "id"; a missing key leaves it at 0.
     */
    var id: Long = 0L

    @SerializedName("wareId")
    var ware_id: Int = 0

    @SerializedName("insuranceCost")
    var insurance_cost: Int = 0 //保险费-分

    @SerializedName("insuranceAmount")
    var insurance_amount: Int = 0 //保险总金额-分


    var code: String? = null

    @SerializedName("wareCode")
    var ware_code: String? = null

    @SerializedName("collectType")
    var collect_type: Int? = null

    /**
     * status and statusName read keys of the same names, since neither is annotated.
     */
    var status: String? = null


    var statusName: String? = null

    //是否显示接单师傅信息
    @SerializedName("isShowRider")
    var is_show_rider: Boolean? = null

    //预计到达时间
    @SerializedName("expectArriveTime")
    var expect_arrive_time: String? = null


    @SerializedName("startTime")
    var start_time: String? = null


    /**
     * Filled from the workerUnionid key, not from a key named workerId.
     */
    @SerializedName("workerUnionid")
    var worker_id: String? = null

    @SerializedName("cancelTime")
    var cancel_time: String? = null

    @SerializedName("createTime")
    var create_time: String? = null //下单时间

    var remark: String? = null

    @SerializedName("workerName")
    var worker_name: String? = null

    @SerializedName("workerLevel")
    var worker_level: String? = null

    @SerializedName("workerAvatar")
    var worker_avatar: String? = null

    @SerializedName("workerPhone")
    var worker_phone: String? = null

    @SerializedName("workerVehicleModel")
    var worker_vehicle_model: String? = null

    @SerializedName("allWaybillFee")
    var all_waybill_fee: Int = 0 //已支付金额（分）供应商操作应付金额（货款+补收运费）

    @SerializedName("signTime")
    var sign_time: String? = null

    @SerializedName("packageTime")
    var package_time: String? = null

    @SerializedName("prePaySignTime")
    var pre_pay_sign_time: String? = null

    @SerializedName("preSignTime")
    var pre_sign_time: String? = null

    //拒收原因
    @SerializedName("rejectSignReason")
    var reject_sign_reason: String? = null

    //拒收时间
    @SerializedName("rejectSignTime")
    var reject_sign_time: String? = null

    @SerializedName("refundType")
    var refund_type: String? = null

    /**
     * Unannotated, so the JSON keys must be the snake_case coupon_fee and deliver_fee, unlike the
     * camelCase keys used elsewhere.
     */
    var coupon_fee: Int = 0 //	优惠金额（分）

    var deliver_fee: Int = 0 //配送总金额-分

    @SerializedName("insuranceStatus")
    var insurance_status: Boolean? = null //保险状态

    @SerializedName("isHaveContent")
    var is_have_content: Boolean? = null //是否包含商品信息

    @SerializedName("isContentValidTime")
    var is_content_valid_time: Boolean? = null //当前时间是否为订单内容有效时间

    @SerializedName("goodsTotal")
    var goods_total: Int = 0

    @SerializedName("collFee")
    var coll_fee: Int = 0 //货款

    @SerializedName("collCharge")
    var coll_charge: Int = 0 //平台服务费

    /**
     * Typed as a Long, unlike the other time fields here, which stay as raw strings.
     */
    @SerializedName("serviceTimestamp")
    var service_timestamp: Long? = null //服务器当前时间 参照自动取消时间

    /**
     * Key collChange fills is_coll_change, so a missing key reads the same as an explicit false.
     */
    @SerializedName("collChange")
    var is_coll_change: Boolean = false //货款调整状态

    @SerializedName("collPaid")
    var is_coll_paid: Boolean = false //货款支付状态

    /**
     * Parsed as a nested AddressInfo object; the property name differs from its key, as it does
     * for warehouse below.
     */
    @SerializedName("receiptAddrInfo")
    var recv_address_ext: AddressInfo? = null

    @SerializedName("shipperAddrInfo")
    var warehouse: AddressInfo? = null

    @SerializedName("orderType")
    var order_type: String? = null //运单类型：summary=汇总运单，sub=子运单，single=标准运单

    @SerializedName("confirmCode")
    var confirm_code: String? = null //	收件码（供应商仓库收货码）

    /**
     * Typed Int?, so the JSON value must be numeric rather than true or false.
     */
    @SerializedName("isShowArrivalTime")
    var is_show_arrival_time: Int? = null

    /**
     * Stays null when absent, while sign_imgs and end_imgs start as empty lists; an explicit JSON
     * null still sets those two to null.
     */
    @SerializedName("packageImgs")
    var package_imgs: ArrayList<String>? = null

    //标准运单是否可以撤销
    @SerializedName("isCanCancel")
    var is_can_cancel: Boolean? = null

    @SerializedName("vehicleMode")
    var vehicle_mode: String? = null

    /**
     * @description 签名照片
     */
    @SerializedName("signImgs")
    var sign_imgs: ArrayList<String>? = ArrayList()

    //数量
    @SerializedName("excGoodsNum")
    var exc_goods_num: Int = 0

    //配送订单类型 standard=标准单,lifting=急送单,order_goods=预点货订单
    @SerializedName("sheetType")
    var sheet_type: String? = null

    //配送订单状态
    @SerializedName("sheetStatus")
    var sheet_status: String? = null

    //商户id
    @SerializedName("merchantCode")
    var merchant_code: String? = null

    @SerializedName("endImgs")
    var end_imgs: ArrayList<String>? = ArrayList()


    @SerializedName("busExcReason")
    var bus_exc_reason: String? = null

    //扩展信息
    @SerializedName("extraInfo")
    var extra_info: ExtraInfo? = null

    /**
     * Unannotated, so it binds to the key "description".
     */
    @SerializedName("description")
    var description: String? = null


}
