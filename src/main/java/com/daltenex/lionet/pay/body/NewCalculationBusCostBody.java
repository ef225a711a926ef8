/*
 * Carries the inputs for a cost-calculation request: goods counts by size, collect type, vehicle
 * modes, warehouse and merchant codes, a receive id, an insured fee, and the receiver and shipper
 * coordinates as two nested static beans. The outer class has only the implicit no-argument
 * constructor, so every field starts at null, 0 or false and is filled through setters. The two
 * location beans instead need latitude and longitude at construction, and take locateTime and
 * stationFlag through setters.
 */
package com.daltenex.lionet.pay.body;

/**
 * 新版获取周转线下单费用的请求参数bean
 */

public class NewCalculationBusCostBody {

    /**
     * Null until setReceiptAddressLocation is called. No default location is created.
     */
    private ReceiptAddressLocationBean receiptAddressLocation;


    private int middleGoodsNum;

    public int getBigGoodsNum() {
        return bigGoodsNum;
    }

    public void setBigGoodsNum(int bigGoodsNum) {
        this.bigGoodsNum = bigGoodsNum;
    }

    private int bigGoodsNum;

    /**
     * The setter for superBigGoodsNum sits here, while its getter sits further down next to
     * warehouseCode.
     */
    public void setSuperBigGoodsNum(int superBigGoodsNum) {
        this.superBigGoodsNum = superBigGoodsNum;
    }

    private int superBigGoodsNum;

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    private int collectType;

    public int getMiddleGoodsNum() {
        return middleGoodsNum;
    }

    public void setMiddleGoodsNum(int middleGoodsNum) {
        this.middleGoodsNum = middleGoodsNum;
    }

    public ReceiptAddressLocationBean getReceiptAddressLocation() {
        return receiptAddressLocation;
    }

    public void setReceiptAddressLocation(ReceiptAddressLocationBean receiptAddressLocation) {
        this.receiptAddressLocation = receiptAddressLocation;
    }

    public int getSelfWareId() {
        return selfWareId;
    }

    public void setSelfWareId(int selfWareId) {
        this.selfWareId = selfWareId;
    }

    public ShipperAddressLocationBean getShipperAddressLocation() {
        return shipperAddressLocation;
    }

    public void setShipperAddressLocation(ShipperAddressLocationBean shipperAddressLocation) {
        this.shipperAddressLocation = shipperAddressLocation;
    }

    public int getSmallGoodsNum() {
        return smallGoodsNum;
    }

    public void setSmallGoodsNum(int smallGoodsNum) {
        this.smallGoodsNum = smallGoodsNum;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    /**
     * Fields declared in this block are all filled only through setters, since the class has no
     * constructor that takes them.
     */
    private int selfWareId;
    private ShipperAddressLocationBean shipperAddressLocation;
    private int smallGoodsNum;
    private String vehicleMode;
    /**
     * A second vehicle-mode string, independent of vehicleMode. Setting one does not change the
     * other.
     */
    private String vehicleModeCollect;

    public String getVehicleModeCollect() {
        return vehicleModeCollect;
    }

    public void setVehicleModeCollect(String vehicleModeCollect) {
        this.vehicleModeCollect = vehicleModeCollect;
    }

    public int getOriginInsuredFee() {
        return originInsuredFee;
    }

    public void setOriginInsuredFee(int originInsuredFee) {
        this.originInsuredFee = originInsuredFee;
    }

    /**
     * An int, defaulting to 0 until setOriginInsuredFee is called.
     */
    private int originInsuredFee;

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

    private String merchantCode;

    public int getSuperBigGoodsNum() {
        return superBigGoodsNum;
    }

    private String warehouseCode;

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    /**
     * Defaults to 0 until setReceiveId is called.
     */
    private int receiveId;


    /**
     * A static nested class, so it can be built without a NewCalculationBusCostBody instance. Its
     * coordinates are doubles, unlike the string lat and lng of the LocationEntity classes in
     * CreateBusOrderBody.
     */
    public static class ReceiptAddressLocationBean {

        private double lat;
        private double lng;
        private String locateTime;

        public boolean isStationFlag() {
            return stationFlag;
        }

        public void setStationFlag(boolean stationFlag) {
            this.stationFlag = stationFlag;
        }

        /**
         * False until setStationFlag is called, since the constructor does not set it.
         */
        private boolean stationFlag;

        /**
         * The only constructor takes latitude first, then longitude. Both are doubles, so swapped
         * arguments compile silently. locateTime starts null.
         */
        public ReceiptAddressLocationBean(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getLocateTime() {
            return locateTime;
        }

        public void setLocateTime(String locateTime) {
            this.locateTime = locateTime;
        }
    }

    /**
     * Has the same fields and constructor as ReceiptAddressLocationBean, but it is a distinct
     * type, so the two are not interchangeable.
     */
    public static class ShipperAddressLocationBean {

        private double lat;
        private double lng;
        private String locateTime;

        public boolean isStationFlag() {
            return stationFlag;
        }

        public void setStationFlag(boolean stationFlag) {
            this.stationFlag = stationFlag;
        }

        private boolean stationFlag;

        /**
         * Latitude comes before longitude, as in ReceiptAddressLocationBean. locateTime and
         * stationFlag stay null and false until their setters run.
         */
        public ShipperAddressLocationBean(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getLocateTime() {
            return locateTime;
        }

        public void setLocateTime(String locateTime) {
            this.locateTime = locateTime;
        }
    }
}
