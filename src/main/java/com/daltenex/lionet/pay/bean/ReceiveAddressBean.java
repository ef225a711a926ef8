/*
 * Holds one receiving-address record as a serializable, mutable bean that has only the implicit
 * no-argument constructor, plus a getter and setter per field. Several values appear twice, under
 * a snake_case name and a camelCase name: binding_id/bindingId, phone_type/phoneType,
 * last_use_time/lastUseTime, use_times/useTimes and is_confirm/isConfirm. Each pair is two
 * separate fields, and setting one never changes the other, so any mapping code must fill
 * whichever name its readers use. The location is a LocationEntity reference, and the other fields
 * are strings, ints, a long and booleans stored unchanged.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class ReceiveAddressBean implements Serializable {
    private String pcode;
    private long merchant_id;
    private String phone_nu;
    private String source;
    private String title;
    private String last_use_time;
    private String update_time;
    /**
     * An int here, not a boolean, so its accessor is getIs_deleted rather than an is-prefixed
     * getter.
     */
    private int is_deleted;
    private String adname;
    private String citycode;
    private int use_times;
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
    /**
     * is_default and is_confirm are booleans, and their getters take the isIs_ form (isIs_default,
     * isIs_confirm).
     */
    private boolean is_default;
    private String realname;
    private String phone;
    /**
     * This boolean is independent of the int isConfirm declared below, so a record can hold true
     * here and 0 there at the same time.
     */
    private boolean is_confirm;
    private String subdistrict;
    private String name;
    /**
     * The setter stores the given reference and the getter returns that same object, so changes
     * made to the returned LocationEntity are seen through this bean.
     */
    private LocationEntity location;
    private String self_ware_code;
    private String merchant_code;
    private String code;
    private String phoneType;

    /**
     * The camelCase fields in this block start at 0 or null and are filled only through their own
     * setters, never from their snake_case counterparts above.
     */
    private int bindingId;
    private String contactName;
    private int addressType;
    /**
     * Distance is an int on this bean, with no unit recorded in the code.
     */
    private int distance;
    private int isConfirm;
    private String lastUseTime;
    private String warehouse_code;
    /**
     * Setters in this run assign the argument directly; null and empty strings are accepted.
     */
    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
    public void setMerchant_id(long merchant_id) {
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
    public void setLocation(LocationEntity location) {
        this.location = location;
    }
    public void setUse_times(int use_times) {
        this.use_times = use_times;
    }
    public String getPcode() {
        return pcode;
    }
    public long getMerchant_id() {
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
     * Returns the boolean is_default; a mapper looking for a getter named getIs_default will not
     * find one.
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
    public LocationEntity getLocation() {
        return location;
    }
    public int getUse_times() {
        return use_times;
    }

    public String getSelf_ware_code() {
        return self_ware_code;
    }

    public void setSelf_ware_code(String self_ware_code) {
        this.self_ware_code = self_ware_code;
    }

    public String getMerchant_code() {
        return merchant_code;
    }

    public void setMerchant_code(String merchant_code) {
        this.merchant_code = merchant_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public int getBindingId() {
        return bindingId;
    }

    public void setBindingId(int bindingId) {
        this.bindingId = bindingId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Reads the int isConfirm, which is unrelated to the boolean returned by isIs_confirm.
     */
    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetNameCode() {
        return streetNameCode;
    }

    public void setStreetNameCode(String streetNameCode) {
        this.streetNameCode = streetNameCode;
    }

    /**
     * Reads useTimes, while getUse_times reads use_times; the two can hold different counts.
     */
    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public String getWarehouse_code() {
        return warehouse_code;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    /**
     * These fields are declared after the methods that use them, which Java allows because field
     * names resolve across the whole class body.
     */
    private String streetName;
    private String streetNameCode;
    private int useTimes;
}
