/*
 * Data holder for one receive address: contact, region, door and timing fields, a location and
 * usage counters, all stored and returned as given without validation or parsing. It has a single
 * 24-argument constructor that fills most fields; name, location, use_times and is_default stay
 * null, null, 0 and false until their setters run. Because a constructor is declared, Java
 * supplies no no-argument constructor, so every instance must be built through that one.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's id is derived from the class shape and
 * changes whenever a field is added, removed or retyped.
 */
public class ReceiveAddressBeanNew implements Serializable {
    private String pcode;
    private int merchant_id;
    private String phone_nu;
    private String source;
    private String title;
    private String last_use_time;
    private String update_time;
    /**
     * Held as an int, so its getter is getIs_deleted, returning a number, rather than an
     * is-prefixed boolean getter; the constructor also takes it as an int.
     */
    private int is_deleted;
    private String adname;
    private String citycode;
    private String tel;
    private int id;
    private int binding_id;
    private String door_card;
    private String phone_type;
    private String address;
    private String create_time;
    private String adcode;
    private String pname;
    private String cityname;
    private String realname;
    private String phone;
    private boolean is_confirm;
    private String subdistrict;
    private String name;
    /**
     * The fully qualified name selects the LocationEntity type of this package. Inside this class
     * the simple name would resolve to the nested LocationEntity declared below.
     */
    private com.daltenex.lionet.pay.bean.LocationEntity location;
    /**
     * This field and is_default are not constructor parameters, so a fresh instance has use_times
     * 0 and is_default false until they are set.
     */
    private int use_times;
    private boolean is_default;

    /**
     * Each parameter is assigned to the field of the same name. Many neighbouring parameters are
     * Strings, so swapping two at a call site still compiles; passing adname and citycode in each
     * other's places, for example, silently stores each in the wrong field.
     */
    public ReceiveAddressBeanNew(String pcode, int merchant_id, String phone_nu, String source, String title, String last_use_time,
                                 String update_time, int is_deleted, String adname, String citycode, String tel, int id, int binding_id,
                                 String door_card, String phone_type, String address, String create_time, String adcode, String pname,
                                 String cityname, String realname, String phone, boolean is_confirm, String subdistrict) {
        this.pcode = pcode;
        this.merchant_id = merchant_id;
        this.phone_nu = phone_nu;
        this.source = source;
        this.title = title;
        this.last_use_time = last_use_time;
        this.update_time = update_time;
        this.is_deleted = is_deleted;
        this.adname = adname;
        this.citycode = citycode;
        this.tel = tel;
        this.id = id;
        this.binding_id = binding_id;
        this.door_card = door_card;
        this.phone_type = phone_type;
        this.address = address;
        this.create_time = create_time;
        this.adcode = adcode;
        this.pname = pname;
        this.cityname = cityname;
        this.realname = realname;
        this.phone = phone;
        this.is_confirm = is_confirm;
        this.subdistrict = subdistrict;
    }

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
     * Takes the package-level LocationEntity, so an instance of the nested
     * ReceiveAddressBeanNew.LocationEntity does not fit this parameter.
     */
    public void setLocation(com.daltenex.lionet.pay.bean.LocationEntity location) {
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

    /**
     * Returns false for any instance whose setIs_default was never called, since the constructor
     * does not set it.
     */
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

    public com.daltenex.lionet.pay.bean.LocationEntity getLocation() {
        return location;
    }

    public int getUse_times() {
        return use_times;
    }

    /**
     * Non-static inner class holding only lng and lat. Creating one requires an existing
     * ReceiveAddressBeanNew, written address.new LocationEntity(), and serializing it also writes
     * that enclosing address.
     */
    public class LocationEntity implements Serializable {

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
