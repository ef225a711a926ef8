/*
 * Holds the inputs of a cost calculation request keyed on vehicle mode: two vehicle mode strings,
 * a collect type, goods counts in three sizes, a selfWareId, and receipt and shipper coordinates.
 * Nothing is computed or validated. The constructor stores each value as given, and the getters
 * return the stored values unchanged. The receipt point uses the nested
 * ReceiptAddressLocationEntity, while the shipper point uses the shared LocationEntity type, so
 * the two coordinates are different object types.
 */
package com.daltenex.lionet.pay.body;

import com.daltenex.lionet.pay.bean.LocationEntity;

public class CalculationBusCostBody {
    private String vehicleModeCollect;
    private int collectType;
    private ReceiptAddressLocationEntity receiptAddressLocation;
    private String vehicleMode;
    private int bigGoodsNum;
    private int selfWareId;
    private int smallGoodsNum;
    /**
     * No setter or getter exists for this count, so the constructor is the only way to set it.
     */
    private int superBigGoodsNum;
    /**
     * Both accessors for the shipper location are private, so outside code can supply it only
     * through the constructor.
     */
    private LocationEntity shipperAddressLocation;

    /**
     * The argument order differs from the field order: superBigGoodsNum comes between vehicleMode
     * and bigGoodsNum. Four ints sit next to each other, so a swapped count still compiles. For
     * example, passing 3 then 1 sets superBigGoodsNum to 3 and bigGoodsNum to 1.
     */
    public CalculationBusCostBody(String vehicleModeCollect, int collectType, ReceiptAddressLocationEntity receiptAddressLocation, String vehicleMode, int superBigGoodsNum, int bigGoodsNum, int selfWareId, int smallGoodsNum, LocationEntity shipperAddressLocation) {
        this.vehicleModeCollect = vehicleModeCollect;
        this.collectType = collectType;
        this.receiptAddressLocation = receiptAddressLocation;
        this.vehicleMode = vehicleMode;
        this.bigGoodsNum = bigGoodsNum;
        this.selfWareId = selfWareId;
        this.smallGoodsNum = smallGoodsNum;
        this.superBigGoodsNum = superBigGoodsNum;
        this.shipperAddressLocation = shipperAddressLocation;
    }

    private LocationEntity getShipperAddressLocation() {
        return shipperAddressLocation;
    }

    private void setShipperAddressLocation(LocationEntity shipperAddressLocation) {
        this.shipperAddressLocation = shipperAddressLocation;
    }

    public void setVehicleModeCollect(String vehicleModeCollect) {
        this.vehicleModeCollect = vehicleModeCollect;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public void setReceiptAddressLocation(ReceiptAddressLocationEntity receiptAddressLocation) {
        this.receiptAddressLocation = receiptAddressLocation;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public void setBigGoodsNum(int bigGoodsNum) {
        this.bigGoodsNum = bigGoodsNum;
    }

    public void setSelfWareId(int selfWareId) {
        this.selfWareId = selfWareId;
    }

    public void setSmallGoodsNum(int smallGoodsNum) {
        this.smallGoodsNum = smallGoodsNum;
    }

    public String getVehicleModeCollect() {
        return vehicleModeCollect;
    }

    public int getCollectType() {
        return collectType;
    }

    public ReceiptAddressLocationEntity getReceiptAddressLocation() {
        return receiptAddressLocation;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public int getBigGoodsNum() {
        return bigGoodsNum;
    }

    public int getSelfWareId() {
        return selfWareId;
    }

    public int getSmallGoodsNum() {
        return smallGoodsNum;
    }

    public static class ReceiptAddressLocationEntity {
        private double lng;
        private double lat;

        /**
         * Longitude comes first, then latitude; swapping them compiles without complaint because
         * both are doubles.
         */
        public ReceiptAddressLocationEntity(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }
}
