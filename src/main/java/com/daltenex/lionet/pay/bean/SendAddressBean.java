/*
 * Holds one sender-address record as a serializable bean that is filled through setters, since
 * only the implicit no-argument constructor exists. Each field has a one-line setter and getter
 * that store and return the value unchanged. The code field is the only one whose pair is written
 * in block form after the rest. The flags differ in type: is_deleted and is_freeze are booleans,
 * while is_default is an int.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class SendAddressBean implements Serializable {
    private String pcode;//省编码
    private String remark;//备注
    private long merchant_id;//商家ID
    private String order_time;
    private String title;
    private String update_time;
    /**
     * The boolean flags use isIs_ getters (isIs_deleted, isIs_freeze), whereas the int is_default
     * uses getIs_default.
     */
    private boolean is_deleted;
    private String adname;
    private String citycode;
    /**
     * The collect type and self_ware_id are ints on this bean, so a non-numeric code cannot be
     * stored in them.
     */
    private int collect_type;
    private int id;
    private boolean is_freeze;
    private String door_card;
    private String address;
    private String create_time;
    private String adcode;
    private String pname;
    private String cityname;
    private String waybill_time;
    private int is_default;
    private int opt_id;
    private int self_ware_id;
    private String name;
    private String opt_type;
    /**
     * Kept as the passed reference; getLocation returns the same LocationEntity object, not a
     * copy.
     */
    private LocationEntity location;
    private String code;

    /**
     * None of these setters validate input; null strings and zero ids are stored as given.
     */
    public void setPcode(String pcode) { this.pcode = pcode; }

    public void setRemark(String remark) { this.remark = remark; }

    public void setMerchant_id(long merchant_id) { this.merchant_id = merchant_id; }

    public void setOrder_time(String order_time) { this.order_time = order_time; }

    public void setTitle(String title) { this.title = title; }

    public void setUpdate_time(String update_time) { this.update_time = update_time; }

    public void setIs_deleted(boolean is_deleted) { this.is_deleted = is_deleted; }

    public void setAdname(String adname) { this.adname = adname; }

    public void setCitycode(String citycode) { this.citycode = citycode; }

    public void setCollect_type(int collect_type) { this.collect_type = collect_type; }

    public void setId(int id) { this.id = id; }

    public void setIs_freeze(boolean is_freeze) { this.is_freeze = is_freeze; }

    public void setDoor_card(String door_card) { this.door_card = door_card; }

    public void setAddress(String address) { this.address = address; }

    public void setCreate_time(String create_time) { this.create_time = create_time; }

    public void setAdcode(String adcode) { this.adcode = adcode; }

    public void setPname(String pname) { this.pname = pname; }

    public void setCityname(String cityname) { this.cityname = cityname; }

    public void setWaybill_time(String waybill_time) { this.waybill_time = waybill_time; }

    public void setIs_default(int is_default) { this.is_default = is_default; }

    public void setOpt_id(int opt_id) { this.opt_id = opt_id; }

    public void setSelf_ware_id(int self_ware_id) { this.self_ware_id = self_ware_id; }

    public void setName(String name) { this.name = name; }

    public void setOpt_type(String opt_type) { this.opt_type = opt_type; }

    public void setLocation(LocationEntity location) { this.location = location; }

    public String getPcode() { return pcode; }

    public String getRemark() { return remark; }

    public long getMerchant_id() { return merchant_id; }

    public String getOrder_time() { return order_time; }

    public String getTitle() { return title; }

    public String getUpdate_time() { return update_time; }

    public boolean isIs_deleted() { return is_deleted; }

    public String getAdname() { return adname; }

    public String getCitycode() { return citycode; }

    public int getCollect_type() { return collect_type; }

    public int getId() { return id; }

    public boolean isIs_freeze() { return is_freeze; }

    public String getDoor_card() { return door_card; }

    public String getAddress() { return address; }

    public String getCreate_time() { return create_time; }

    public String getAdcode() { return adcode; }

    public String getPname() { return pname; }

    public String getCityname() { return cityname; }

    public String getWaybill_time() { return waybill_time; }

    /**
     * Returns an int, so callers compare it with a number rather than testing it as a boolean.
     */
    public int getIs_default() { return is_default; }

    public int getOpt_id() { return opt_id; }

    public int getSelf_ware_id() { return self_ware_id; }

    public String getName() { return name; }

    public String getOpt_type() { return opt_type; }

    public LocationEntity getLocation() { return location; }

    /**
     * Starts as null because no constructor sets it, and it is changed only through setCode.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
