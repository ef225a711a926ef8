/*
 * Holds the values sent when editing an order: collect fee, receiving address, vehicle mode,
 * again_log_id, ware id, order type, coupon detail id, package info and a remark. The constructor
 * sets all nine fields. Public setters and getters cover every field except the remark, whose
 * accessors are private, so the remark comes only from the constructor. The nested
 * Package_infoEntity and Recv_addressEntity are static and Serializable. Recv_addressEntity
 * carries its own inner LocationEntity type.
 */
package com.daltenex.lionet.pay.body;

import com.daltenex.lionet.pay.bean.ReceiveAddressBean;

import java.io.Serializable;
import java.util.List;

public class EditOrderBody implements Serializable{//此类为编辑订单传入类

    private int coll_fee;
    /**
     * Typed as the external ReceiveAddressBean. Because this class is Serializable, Java
     * serialization of an instance also requires that bean to be serializable whenever the field
     * is non-null.
     */
    private ReceiveAddressBean recv_address;
    private String vehicle_mode;
    private int again_log_id;
    private int ware_id;
    private String order_type;
    /**
     * Plain int, so it can never be null, and a missing coupon must be expressed by some chosen
     * int value.
     */
    private int coupon_detail_id;
    private Package_infoEntity package_info;
    /**
     * Set only at construction, because getRemark and setRemark are private.
     */
    private String remark;

    /**
     * Arguments follow the field order. coll_fee, again_log_id, ware_id and coupon_detail_id are
     * all ints, so swapping two of them still compiles.
     */
    public EditOrderBody(int coll_fee, ReceiveAddressBean recv_address, String vehicle_mode, int again_log_id, int ware_id, String order_type, int coupon_detail_id, Package_infoEntity package_info, String remark) {
        this.coll_fee = coll_fee;
        this.recv_address = recv_address;
        this.vehicle_mode = vehicle_mode;
        this.again_log_id = again_log_id;
        this.ware_id = ware_id;
        this.order_type = order_type;
        this.coupon_detail_id = coupon_detail_id;
        this.package_info = package_info;
        this.remark = remark;
    }

    public void setColl_fee(int coll_fee) {
        this.coll_fee = coll_fee;
    }



    public void setRecv_address(ReceiveAddressBean recv_address) {
        this.recv_address = recv_address;
    }

    public void setVehicle_mode(String vehicle_mode) {
        this.vehicle_mode = vehicle_mode;
    }

    public void setAgain_log_id(int again_log_id) {
        this.again_log_id = again_log_id;
    }

    public void setWare_id(int ware_id) {
        this.ware_id = ware_id;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPackage_info(Package_infoEntity package_info) {
        this.package_info = package_info;
    }

    public int getColl_fee() {
        return coll_fee;
    }



    public ReceiveAddressBean getRecv_address() {
        return recv_address;
    }

    public String getVehicle_mode() {
        return vehicle_mode;
    }

    public int getAgain_log_id() {
        return again_log_id;
    }

    public int getWare_id() {
        return ware_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public Package_infoEntity getPackage_info() {
        return package_info;
    }

    /**
     * Unlike CalculationCostBody.Package_infoEntity, this copy implements Serializable. It has no
     * constructor, so price is 0 and types is null until the setters run.
     */
    public static class Package_infoEntity  implements Serializable{

        private int price;
        /**
         * Serializing this field succeeds only when the stored list and its elements are
         * serializable, and the wildcard type does not enforce that.
         */
        private List<?> types;

        public void setTypes(List<?> types) {
            this.types = types;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public List<?> getTypes() {
            return types;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * Static nested, so it can be built without an EditOrderBody. Compared with
     * CalculationCostBody.Recv_addressEntity, it has no binding_id, is_confirm, source, tel or
     * phone_nu fields.
     */
    public static class Recv_addressEntity  implements Serializable{

        private String address;
        private String adcode;
        private String adname;
        private String create_time;
        private String door_card;
        private int id;
        private boolean is_default;
        private String last_use_time;
        /**
         * Refers to the inner LocationEntity declared at the end of this class, not to the bean
         * package type with the same simple name.
         */
        private LocationEntity location;
        private int merchant_id;
        private String name;
        private String phone;
        private String phone_type;
        private String pname;
        private String realname;
        private String title;
        private String update_time;
        private int use_times;
        private String subdistrict;
        /**
         * is_deleted is an int, not a boolean like is_default, so any integer passes through.
         */
        private int is_deleted;
        private String citycode;
        private String cityname;
        private String pcode;

        public void setDoor_card(String door_card) {
            this.door_card = door_card;
        }

        public void setPhone_type(String phone_type) {
            this.phone_type = phone_type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setLast_use_time(String last_use_time) {
            this.last_use_time = last_use_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setIs_deleted(int is_deleted) {
            this.is_deleted = is_deleted;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setAdname(String adname) {
            this.adname = adname;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setUse_times(int use_times) {
            this.use_times = use_times;
        }

        public String getDoor_card() {
            return door_card;
        }

        public String getPhone_type() {
            return phone_type;
        }

        public String getAddress() {
            return address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getPcode() {
            return pcode;
        }

        public String getPname() {
            return pname;
        }

        public String getCityname() {
            return cityname;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_default() {
            return is_default;
        }

        public String getRealname() {
            return realname;
        }

        public String getLast_use_time() {
            return last_use_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getIs_deleted() {
            return is_deleted;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getAdname() {
            return adname;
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

        public int getId() {
            return id;
        }

        public int getUse_times() {
            return use_times;
        }

        /**
         * Non-static inner class, created as address.new LocationEntity(). Serializing it also
         * writes the enclosing Recv_addressEntity through the hidden outer reference. Both
         * coordinates are 0.0 until set.
         */
        public class LocationEntity  implements Serializable{

            private double lng;
            private double lat;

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

    /**
     * These coupon accessors come after the nested classes but belong to EditOrderBody itself.
     */
    public int getCoupon_detail_id() {
        return coupon_detail_id;
    }

    public void setCoupon_detail_id(int coupon_detail_id) {
        this.coupon_detail_id = coupon_detail_id;
    }

    private String getRemark() {
        return remark;
    }

    private void setRemark(String remark) {
        this.remark = remark;
    }
}
