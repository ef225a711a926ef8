/*
 * Groups the request values for a cost calculation: a collect fee, a receiving address, a vehicle
 * mode, a goods total, a ware id, an order type, and package info with a price and a list of
 * types. The constructor sets every top-level field, and the plain setters and getters store and
 * return them without checks or conversion. Package_infoEntity holds package pricing, and
 * Recv_addressEntity holds a full saved address record. The recv_address field itself holds a
 * LocationEntityBody.
 */
package com.daltenex.lionet.pay.body;

import com.daltenex.lionet.pay.bean.LocationEntity;
import com.daltenex.lionet.pay.bean.LocationEntityBody;

import java.io.Serializable;
import java.util.List;

public class CalculationCostBody implements Serializable{

    /**
     * Fees, totals and price are plain ints with no range check, so negative or zero values pass
     * through untouched.
     */
    private int coll_fee;
    /**
     * Typed as LocationEntityBody, not as the nested Recv_addressEntity below, so callers must
     * build that bean type.
     */
    private LocationEntityBody recv_address;
    private String vehicle_mode;
    /**
     * goods_total is stored separately from package_info, and nothing here keeps the two
     * consistent.
     */
    private int goods_total;
    private int ware_id;
    private String order_type;
    /**
     * May be null if the caller passes null, because nothing here substitutes a default.
     */
    private Package_infoEntity package_info;

    /**
     * The seven arguments follow the field declaration order, unlike the constructor of
     * CalculationBusCostBody, whose argument order differs from its fields.
     */
    public CalculationCostBody(int coll_fee, LocationEntityBody recv_address, String vehicle_mode, int goods_total, int ware_id, String order_type, Package_infoEntity package_info) {
        this.coll_fee = coll_fee;
        this.recv_address = recv_address;
        this.vehicle_mode = vehicle_mode;
        this.goods_total = goods_total;
        this.ware_id = ware_id;
        this.order_type = order_type;
        this.package_info = package_info;
    }

    public void setColl_fee(int coll_fee) {
        this.coll_fee = coll_fee;
    }


    public void setRecv_address(LocationEntityBody recv_address) {
        this.recv_address = recv_address;
    }

    public void setVehicle_mode(String vehicle_mode) {
        this.vehicle_mode = vehicle_mode;
    }

    public void setGoods_total(int goods_total) {
        this.goods_total = goods_total;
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


    public LocationEntityBody getRecv_address() {
        return recv_address;
    }

    public String getVehicle_mode() {
        return vehicle_mode;
    }

    public int getGoods_total() {
        return goods_total;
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
     * Static nested, so it can be created without a CalculationCostBody. It has no constructor, so
     * price starts at 0 and types at null until they are set.
     */
    public static class Package_infoEntity {

        /**
         * price is an int, so this field cannot hold a fractional amount.
         */
        private int price;
        /**
         * Wildcard list that accepts any element type. The setter keeps the caller's list
         * reference, so later changes to that list show through getTypes.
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
     * Non-static inner class, so each instance needs an enclosing CalculationCostBody and is
     * created as body.new Recv_addressEntity(). It has no constructor, so every field starts at
     * its Java default: 0, false or null.
     */
    public class Recv_addressEntity {

        /**
         * binding_id, id and merchant_id are separate ints; nothing here links them or checks them
         * for zero.
         */
        private int binding_id;
        private String address;
        private String adcode;
        private String adname;
        private String citycode;
        private String cityname;
        /**
         * Times are kept as raw strings, with no parsing or format check here.
         */
        private String create_time;
        private String door_card;
        private int id;
        /**
         * The confirm and default flags are booleans with isIs_ accessors. is_deleted below is an
         * int, so it holds whatever integer is set rather than true or false.
         */
        private boolean is_confirm;
        private boolean is_default;
        private int is_deleted;
        private String last_use_time;
        /**
         * Uses the shared com.daltenex.lionet.pay.bean.LocationEntity, not a nested location type.
         */
        private LocationEntity location;
        private int merchant_id;
        private String name;
        private String phone;
        private String phone_type;
        private String pname;
        private String realname;
        private String source;
        private String subdistrict;
        private String tel;
        private String update_time;
        /**
         * use_times is only stored; nothing here increments it.
         */
        private int use_times;
        private String title;
        private String pcode;
        private String phone_nu;

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setPhone_nu(String phone_nu) {
            this.phone_nu = phone_nu;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setBinding_id(int binding_id) {
            this.binding_id = binding_id;
        }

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

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setIs_confirm(boolean is_confirm) {
            this.is_confirm = is_confirm;
        }

        public void setSubdistrict(String subdistrict) {
            this.subdistrict = subdistrict;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the given LocationEntity reference as is, and passing null clears the location.
         */
        public void setLocation(LocationEntity location) {
            this.location = location;
        }

        public void setUse_times(int use_times) {
            this.use_times = use_times;
        }

        public String getPcode() {
            return pcode;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public String getPhone_nu() {
            return phone_nu;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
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

        public String getAdname() {
            return adname;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getTel() {
            return tel;
        }

        public int getId() {
            return id;
        }

        public int getBinding_id() {
            return binding_id;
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

        public String getPname() {
            return pname;
        }

        public String getCityname() {
            return cityname;
        }

        public boolean isIs_default() {
            return is_default;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isIs_confirm() {
            return is_confirm;
        }

        public String getSubdistrict() {
            return subdistrict;
        }

        public String getName() {
            return name;
        }

        public LocationEntity getLocation() {
            return location;
        }

        public int getUse_times() {
            return use_times;
        }
    }
}
