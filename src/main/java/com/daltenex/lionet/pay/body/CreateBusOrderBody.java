/*
 * Holds the values of an order-creation request as a mutable bean: a single 30-argument
 * constructor fills most fields at once, and a getter and setter pair reads or replaces each field
 * afterwards. Six fields are left out of the constructor (orderType, againWaybillId,
 * supplierUnionId, vehicleMode, insuredName, originInsuredFee), so they stay null or zero until
 * their setters run. Sender and receiver address data are held as a SendAddressBeanNew and a
 * ReceiveAddressBean. Two inner classes, ReceiptAddrInfoEntity and ShipperAddrInfoEntity, model an
 * address record with identical fields, and each nests its own LocationEntity. No method validates
 * or derives anything; each accessor stores or returns its field, apart from the int-to-double
 * widening on some fee accessors.
 */
package com.daltenex.lionet.pay.body;

import com.daltenex.lionet.pay.bean.ReceiveAddressBean;
import com.daltenex.lionet.pay.bean.SendAddressBeanNew;

/**
 * 周转线下单的请求参数bean
 */

public class CreateBusOrderBody {


    private String supplierId;

    private ReceiveAddressBean receiptAddrInfo;

    private String shipperShopName;

    private String receiptPhone;

    private String remark;

    private SendAddressBeanNew shipperAddrInfo;

    private String receiptName;

    private String receiptShopName;

    /**
     * The constructor does not set this field, so it is null until setOrderType is called.
     */
    private String orderType;

    /**
     * This id is a long, while every other numeric id in this class is an int, so it cannot be
     * passed where an int is expected without a cast.
     */
    private long merchantId;

    private String receiptAddress;

    private int selfWareId;

    private int smallGoodsNum;

    private int middleGoodsNum;

    /**
     * This is the only fee held as a double. The constructor accepts it as an int, while
     * setServiceFee accepts a double, so a fractional fee such as 2.5 can only be stored through
     * the setter.
     */
    private double serviceFee;

    private String shipperName;

    private int bigGoodsNum;

    private int superBigGoodsNum;

    /**
     * Stored as an int, but getCollFee returns it widened to double. A stored 1500 therefore reads
     * back as 1500.0, and setCollFee accepts only whole values.
     */
    private int collFee;

    private int stationOptId;

    private String shipperAddress;

    /**
     * Like collFee, this int is widened to double by its getter and set only from an int.
     */
    private int collCharge;

    private String shipperPhone;

    private int collectType;

    private int warehouseId;

    /**
     * Like collFee, this int is widened to double by its getter and set only from an int.
     */
    private int freightFee;

    private int qty;

    private String recvLandLine;

    /**
     * The constructor does not set this field, so it is null until setInsuredName is called.
     */
    private String insuredName;

    /**
     * The constructor does not set this field, so it is 0 until setOriginInsuredFee is called.
     */
    private int originInsuredFee;

    /**
     * Returns 0 unless setAgainWaybillId was called, because the constructor leaves this field at
     * its default.
     */
    public int getAgainWaybillId() {
        return againWaybillId;
    }

    public void setAgainWaybillId(int againWaybillId) {
        this.againWaybillId = againWaybillId;
    }

    /**
     * Declared after its accessors. Field order in the source has no effect on behaviour.
     */
    private int againWaybillId;

    /**
     * The constructor does not set this field, so it is null until setSupplierUnionId is called.
     */
    private String supplierUnionId;

    public String getSupplierUnionId() {
        return supplierUnionId;
    }

    public void setSupplierUnionId(String supplierUnionId) {
        this.supplierUnionId = supplierUnionId;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    /**
     * The constructor does not set this field, so it is null until setVehicleMode is called.
     */
    private String vehicleMode;

    public int getMiddleGoodsNum() {
        return middleGoodsNum;
    }

    public void setMiddleGoodsNum(int middleGoodsNum) {
        this.middleGoodsNum = middleGoodsNum;
    }

    /**
     * This is the only constructor, so every instance must supply all 30 arguments. The goods
     * counts come in the order superBigGoodsNum, bigGoodsNum, middleGoodsNum, which differs from
     * the field order. Because they are adjacent ints, the compiler cannot catch a swapped pair.
     * References are stored as passed, with no null checks, so a null address bean or string stays
     * null.
     */
    public CreateBusOrderBody(String supplierId, ReceiveAddressBean receiptAddrInfo,
                              String shipperShopName, String receiptPhone, String remark, SendAddressBeanNew shipperAddrInfo,
                              String receiptName, String receiptShopName, long merchantId, String receiptAddress,
                              int selfWareId, int smallGoodsNum, int serviceFee, String shipperName, int superBigGoodsNum, int bigGoodsNum,
                              int middleGoodsNum, int collFee, int stationOptId, String shipperAddress,
                              int collCharge, String shipperPhone, int collectType, int warehouseId, int freightFee, int qty,
                              String recvLandLine, int receiveId, String warehouseCode, String merchantCode) {
        this.supplierId = supplierId;
        this.receiptAddrInfo = receiptAddrInfo;
        this.shipperShopName = shipperShopName;
        this.receiptPhone = receiptPhone;
        this.remark = remark;
        this.shipperAddrInfo = shipperAddrInfo;
        this.receiptName = receiptName;
        this.receiptShopName = receiptShopName;
        this.merchantId = merchantId;
        this.receiptAddress = receiptAddress;
        this.selfWareId = selfWareId;
        this.smallGoodsNum = smallGoodsNum;
        // The int serviceFee argument is widened into the double field, so a constructor argument
        // of 3 is stored as 3.0.
        this.serviceFee = serviceFee;
        this.shipperName = shipperName;
        this.superBigGoodsNum = superBigGoodsNum;
        this.bigGoodsNum = bigGoodsNum;
        this.collFee = collFee;
        this.stationOptId = stationOptId;
        this.shipperAddress = shipperAddress;
        this.collCharge = collCharge;
        this.shipperPhone = shipperPhone;
        this.collectType = collectType;
        this.warehouseId = warehouseId;
        this.freightFee = freightFee;
        this.qty = qty;
        this.recvLandLine = recvLandLine;
        // middleGoodsNum is passed seventeenth but assigned here. Each assignment is independent,
        // so their order does not matter.
        this.middleGoodsNum = middleGoodsNum;
        // receiveId, warehouseCode and merchantCode are set here even though their fields are
        // declared near the end of the class.
        this.receiveId = receiveId;
        this.warehouseCode = warehouseCode;
        this.merchantCode = merchantCode;

    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setReceiptAddrInfo(ReceiveAddressBean receiptAddrInfo) {
        this.receiptAddrInfo = receiptAddrInfo;
    }

    public void setShipperShopName(String shipperShopName) {
        this.shipperShopName = shipperShopName;
    }

    public int getOriginInsuredFee() {
        return originInsuredFee;
    }

    public void setOriginInsuredFee(int originInsuredFee) {
        this.originInsuredFee = originInsuredFee;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setReceiptPhone(String receiptPhone) {
        this.receiptPhone = receiptPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShipperAddrInfo(SendAddressBeanNew shipperAddrInfo) {
        this.shipperAddrInfo = shipperAddrInfo;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public void setReceiptShopName(String receiptShopName) {
        this.receiptShopName = receiptShopName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public void setSelfWareId(int selfWareId) {
        this.selfWareId = selfWareId;
    }

    public void setSmallGoodsNum(int smallGoodsNum) {
        this.smallGoodsNum = smallGoodsNum;
    }

    /**
     * This setter takes a double, unlike the int constructor parameter, so it is the path for a
     * non-integer service fee.
     */
    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public void setBigGoodsNum(int bigGoodsNum) {
        this.bigGoodsNum = bigGoodsNum;
    }

    public void setCollFee(int collFee) {
        this.collFee = collFee;
    }

    public void setStationOptId(int stationOptId) {
        this.stationOptId = stationOptId;
    }

    public void setShipperAddress(String shipperAddress) {
        this.shipperAddress = shipperAddress;
    }

    public void setCollCharge(int collCharge) {
        this.collCharge = collCharge;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setFreightFee(int freightFee) {
        this.freightFee = freightFee;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRecvLandLine(String recvLandLine) {
        this.recvLandLine = recvLandLine;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public ReceiveAddressBean getReceiptAddrInfo() {
        return receiptAddrInfo;
    }

    public String getShipperShopName() {
        return shipperShopName;
    }

    public String getReceiptPhone() {
        return receiptPhone;
    }

    public String getRemark() {
        return remark;
    }

    public SendAddressBeanNew getShipperAddrInfo() {
        return shipperAddrInfo;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public String getReceiptShopName() {
        return receiptShopName;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public int getSelfWareId() {
        return selfWareId;
    }

    public int getSmallGoodsNum() {
        return smallGoodsNum;
    }

    /**
     * Returns the double as stored. A value set through the constructor is always a whole number,
     * such as 3.0.
     */
    public double getServiceFee() {
        return serviceFee;
    }

    public String getShipperName() {
        return shipperName;
    }

    public int getBigGoodsNum() {
        return bigGoodsNum;
    }

    /**
     * The int field is widened on return, so a collFee of 250 comes back as 250.0. Callers reading
     * it as a double must still set it with an int.
     */
    public double getCollFee() {
        return collFee;
    }

    public int getStationOptId() {
        return stationOptId;
    }

    public String getShipperAddress() {
        return shipperAddress;
    }

    /**
     * The int field is widened on return, so a collCharge of 80 is read as 80.0.
     */
    public double getCollCharge() {
        return collCharge;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public int getCollectType() {
        return collectType;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    /**
     * The int field is widened on return, so a freightFee of 1200 is read as 1200.0.
     */
    public double getFreightFee() {
        return freightFee;
    }

    public int getQty() {
        return qty;
    }

    public String getRecvLandLine() {
        return recvLandLine;
    }



    public int getSuperBigGoodsNum() {
        return superBigGoodsNum;
    }

    public void setSuperBigGoodsNum(int superBigGoodsNum) {
        this.superBigGoodsNum = superBigGoodsNum;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing CreateBusOrderBody and
     * is created as body.new ReceiptAddrInfoEntity(). It has no declared constructor, so strings
     * start null, numbers 0 and is_default false until the setters run. Field names keep their
     * snake_case form, such as door_card and merchant_id.
     */
    public class ReceiptAddrInfoEntity {
        private String door_card;
        private String address;
        private String create_time;
        private int distance;
        private String adcode;
        private String contactName;
        private String pcode;
        private String pname;
        private String cityname;
        private long merchant_id;
        private String title;
        /**
         * Its getter is named isIs_default, following the is-prefix rule for boolean properties
         * applied to a name that already starts with is.
         */
        private boolean is_default;
        private String update_time;
        /**
         * Held as an int rather than a boolean, so any int value can be stored here.
         */
        private int is_deleted;
        private String adname;
        private String citycode;
        private String phone;
        private String name;
        /**
         * Typed as this class's own nested LocationEntity, which is a different type from
         * ShipperAddrInfoEntity.LocationEntity.
         */
        private LocationEntity location;
        private String tel;
        private int id;

        public void setDoor_card(String door_card) {
            this.door_card = door_card;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setMerchant_id(long merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setIs_deleted(int is_deleted) {
            this.is_deleted = is_deleted;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLocation(LocationEntity location) {
            this.location = location;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDoor_card() {
            return door_card;
        }

        public String getAddress() {
            return address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getDistance() {
            return distance;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getPcode() {
            return pcode;
        }

        public String getContactName() {
            return contactName;
        }

        public String getPname() {
            return pname;
        }

        public String getCityname() {
            return cityname;
        }

        public long getMerchant_id() {
            return merchant_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_default() {
            return is_default;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getIs_deleted() {
            return is_deleted;
        }

        public String getAdname() {
            return adname;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public LocationEntity getLocation() {
            return location;
        }

        public String getTel() {
            return tel;
        }

        public int getId() {
            return id;
        }

        /**
         * A non-static inner class, so an instance needs an enclosing ReceiptAddrInfoEntity and is
         * created as entity.new LocationEntity(). Longitude and latitude are held as strings and
         * stored unparsed.
         */
        public class LocationEntity {
            private String lng;
            private String lat;

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }
        }
    }

    /**
     * Has exactly the same fields and accessors as ReceiptAddrInfoEntity, but it is a separate
     * type, so an instance of one cannot be assigned to the other. It is also a non-static inner
     * class and needs an enclosing CreateBusOrderBody instance.
     */
    public class ShipperAddrInfoEntity {
        private String door_card;
        private String address;
        private String create_time;
        private int distance;
        private String adcode;
        private String contactName;
        private String pcode;
        private String pname;
        private String cityname;
        private long merchant_id;
        private String title;
        /**
         * Read through isIs_default, the same naming as in ReceiptAddrInfoEntity.
         */
        private boolean is_default;
        private String update_time;
        private int is_deleted;
        private String adname;
        private String citycode;
        private String phone;
        private String name;
        /**
         * Refers to the LocationEntity nested in this class, not the one in ReceiptAddrInfoEntity,
         * so location objects cannot be moved between the two entity types.
         */
        private LocationEntity location;
        private String tel;
        private int id;

        public void setDoor_card(String door_card) {
            this.door_card = door_card;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setMerchant_id(long merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setIs_deleted(int is_deleted) {
            this.is_deleted = is_deleted;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLocation(LocationEntity location) {
            this.location = location;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDoor_card() {
            return door_card;
        }

        public String getAddress() {
            return address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getDistance() {
            return distance;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getPcode() {
            return pcode;
        }

        public String getContactName() {
            return contactName;
        }

        public String getPname() {
            return pname;
        }

        public String getCityname() {
            return cityname;
        }

        public long getMerchant_id() {
            return merchant_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_default() {
            return is_default;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getIs_deleted() {
            return is_deleted;
        }

        public String getAdname() {
            return adname;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public LocationEntity getLocation() {
            return location;
        }

        public String getTel() {
            return tel;
        }

        public int getId() {
            return id;
        }

        /**
         * A non-static inner class of ShipperAddrInfoEntity, with coordinates held as unparsed
         * strings. It is created as entity.new LocationEntity().
         */
        public class LocationEntity {
            private String lng;
            private String lat;

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }
        }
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

    /**
     * Set by the constructor even though it is declared after most accessors.
     */
    private String warehouseCode;

    private String merchantCode;

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    /**
     * Set by the constructor from its receiveId argument. setReceiveId can replace it later.
     */
    private int receiveId;
}
