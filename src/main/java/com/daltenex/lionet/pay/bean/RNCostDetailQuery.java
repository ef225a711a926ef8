/*
 * Carries the inputs of a delivery cost-detail query as one mutable holder: the constructor fills
 * nineteen of its twenty-two fields, and a plain getter and setter exists for every field.
 * Distances and fees are kept as strings, while the unpaid-waybill distance and fee are numeric,
 * and the class does no conversion between the two forms. A constructor is declared, so there is
 * no no-argument constructor, and every instance must be built with all nineteen values.
 */
package com.daltenex.lionet.pay.bean;

public class RNCostDetailQuery {
    private int coupon_detail_id;
    private String distance;//距离
    private String deliverFee;//运费
    /**
     * Held as a string and separate from the int ware_id below; nothing here keeps the two in
     * step.
     */
    private String self_ware_id;
    private String vehicle_mode;
    private String order_type;
    private int ware_id;//服务基地ID
    private int receiveId;
    private String goods_total;
    private String collectType;
    /**
     * The four per-size counts are stored separately, and no total is derived from them here;
     * goods_total is an independent string.
     */
    private int superBigGoodsNum;
    private int bigGoodsNum;
    private int middleGoodsNum;
    private int smallGoodsNum;
    private LocationEntity recv_location;//收件地址
    private LocationEntity sendLocation;//发件地址
    /**
     * The unpaid distance is an int while the matching fee is a double, so a fractional mileage
     * cannot be stored here.
     */
    private int unpaidWaybillDistance;//运单号相关的运输里程
    private double unpaidWaybillFee;//运单号相关的运输费用
    /**
     * Insurance amount, merchant code and warehouse code are not constructor parameters, so they
     * read as 0 or null until their setters are called.
     */
    private int insuranceAmount;//保险金额
    private String merchantCode;//商家编码
    private String warehouseCode;//服务基地编码
    private String waybillCode;//运单号
    /**
     * Parameter order differs from field order in ways the compiler will not catch. collectType
     * comes before goods_total, and both are Strings, so swapping them compiles. The fee comes
     * before the distance, and an int passed into the double fee slot widens silently, so a
     * distance of 12 would become a fee of 12.0. coupon_detail_id and receiveId are the two
     * trailing ints and can also be swapped unnoticed.
     */
    public RNCostDetailQuery(String distance, String deliverFee, String self_ware_id, String vehicle_mode,
                             String order_type, int ware_id, String collectType,
                             String goods_total, int superBigGoodsNum,
                             int bigGoodsNum, int middleGoodsNum, int smallGoodsNum,
                             LocationEntity recv_location, LocationEntity sendLocation,
                             double unpaidWaybillFee, int unpaidWaybillDistance,
                             String waybillCode, int coupon_detail_id, int receiveId) {
        this.distance = distance;
        this.deliverFee = deliverFee;
        this.self_ware_id = self_ware_id;
        this.vehicle_mode = vehicle_mode;
        this.order_type = order_type;
        this.ware_id = ware_id;
        this.recv_location = recv_location;
        this.sendLocation = sendLocation;
        this.goods_total = goods_total;
        this.collectType = collectType;
        this.bigGoodsNum = bigGoodsNum;
        this.middleGoodsNum = middleGoodsNum;
        this.smallGoodsNum = smallGoodsNum;
        this.superBigGoodsNum = superBigGoodsNum;
        this.unpaidWaybillDistance = unpaidWaybillDistance;
        this.unpaidWaybillFee = unpaidWaybillFee;
        this.waybillCode = waybillCode;
        this.coupon_detail_id = coupon_detail_id;
        this.receiveId = receiveId;
    }



    /**
     * The accessors from here on read and write the field directly with no checks; null, empty or
     * negative values are stored as given.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public String getSelf_ware_id() {
        return self_ware_id;
    }

    public void setSelf_ware_id(String self_ware_id) {
        this.self_ware_id = self_ware_id;
    }

    public String getVehicle_mode() {
        return vehicle_mode;
    }

    public void setVehicle_mode(String vehicle_mode) {
        this.vehicle_mode = vehicle_mode;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getWare_id() {
        return ware_id;
    }

    public void setWare_id(int ware_id) {
        this.ware_id = ware_id;
    }


    public int getCoupon_detail_id() {
        return coupon_detail_id;
    }

    public void setCoupon_detail_id(int coupon_detail_id) {
        this.coupon_detail_id = coupon_detail_id;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public String getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public int getSuperBigGoodsNum() {
        return superBigGoodsNum;
    }

    public void setSuperBigGoodsNum(int superBigGoodsNum) {
        this.superBigGoodsNum = superBigGoodsNum;
    }

    public int getBigGoodsNum() {
        return bigGoodsNum;
    }

    public void setBigGoodsNum(int bigGoodsNum) {
        this.bigGoodsNum = bigGoodsNum;
    }

    public int getMiddleGoodsNum() {
        return middleGoodsNum;
    }

    public void setMiddleGoodsNum(int middleGoodsNum) {
        this.middleGoodsNum = middleGoodsNum;
    }

    public int getSmallGoodsNum() {
        return smallGoodsNum;
    }

    public void setSmallGoodsNum(int smallGoodsNum) {
        this.smallGoodsNum = smallGoodsNum;
    }

    public LocationEntity getRecv_location() {
        return recv_location;
    }

    public void setRecv_location(LocationEntity recv_location) {
        this.recv_location = recv_location;
    }

    public LocationEntity getSendLocation() {
        return sendLocation;
    }

    public void setSendLocation(LocationEntity sendLocation) {
        this.sendLocation = sendLocation;
    }

    public int getUnpaidWaybillDistance() {
        return unpaidWaybillDistance;
    }

    public void setUnpaidWaybillDistance(int unpaidWaybillDistance) {
        this.unpaidWaybillDistance = unpaidWaybillDistance;
    }

    /**
     * Returns the double exactly as it was set; no rounding to currency units happens here.
     */
    public double getUnpaidWaybillFee() {
        return unpaidWaybillFee;
    }

    public void setUnpaidWaybillFee(double unpaidWaybillFee) {
        this.unpaidWaybillFee = unpaidWaybillFee;
    }

    public int getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(int insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }
}
