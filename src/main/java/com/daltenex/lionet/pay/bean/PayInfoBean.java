/*
 * Holds a payment account profile: balances and running totals, status flags, identity and contact
 * strings, merchant and warehouse codes, and lists of warehouse and supplier ids. Every field is
 * exposed through a plain getter (or is-getter) and setter named after the snake_case field, with
 * no validation and no derived values. A non-static inner class holds a pair of int counts named
 * coll and normal.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;
import java.util.List;

public class PayInfoBean implements Serializable {

    private String account_type;
    private String assign_type;
    private String avatar;
    /**
     * Balance and the charge, gift and waybill totals are plain ints stored as given. The class
     * never checks that they are non-negative or that any of them add up.
     */
    private int balance;
    /**
     * Defaults to false when never set, like every boolean field here.
     */
    private boolean balance_pay_auth;
    private int cass_pay_id;
    private int charge_total;
    /**
     * The coll_ fields form a second group of balance and totals next to balance and charge_total.
     * Nothing here links the two groups.
     */
    private int coll_balance;
    private int coll_charge_total;
    private int coll_got_total;
    private int coll_unpaid_total;
    /**
     * created and updated are kept as raw strings, with no parsing or format check on either.
     */
    private String created;
    private String enterprise_name;
    private int gift_total;
    private int id;
    /**
     * Unset boolean flags read as false, so a bean filled without these fields looks not deleted,
     * not frozen and with the wallet not closed.
     */
    private boolean is_deleted;
    private boolean is_freeze;
    /**
     * is_main is an int rather than a boolean, so any int value can be stored. Callers decide
     * which values mean main.
     */
    private int is_main;
    private boolean is_wallet_close;
    private String merchant_code;
    /**
     * The only long field. All other numeric ids in this class are int.
     */
    private long merchant_id;
    private String nickname;
    private int opt_id;
    private String phone;
    private int rank;
    private String rank_status;
    private String realname;
    private String remark;
    private int standard_order_num;
    /**
     * supplier_ids and ware_ids stay null until set, and their getters return null in that case.
     */
    private List<String> supplier_ids;
    private String unionid;
    private int unread_coupon;
    private int unread_msg;
    private String updated;
    private String wallet_status;
    /**
     * ware_id holds one int while ware_ids holds string ids. Nothing in this class ties the single
     * id to the list.
     */
    private int ware_id;
    private List<String> ware_ids;
    private String warehouse_code;
    private int waybill_total;
    private String weapp_openid;
    private String wechat_openid;
    private String wechat_unionid;

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setColl_balance(int coll_balance) {
        this.coll_balance = coll_balance;
    }

    public void setColl_got_total(int coll_got_total) {
        this.coll_got_total = coll_got_total;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMerchant_id(long merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setRank_status(String rank_status) {
        this.rank_status = rank_status;
    }

    public void setWallet_status(String wallet_status) {
        this.wallet_status = wallet_status;
    }

    public void setAssign_type(String assign_type) {
        this.assign_type = assign_type;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setColl_charge_total(int coll_charge_total) {
        this.coll_charge_total = coll_charge_total;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setBalance_pay_auth(boolean balance_pay_auth) {
        this.balance_pay_auth = balance_pay_auth;
    }

    /**
     * Stores the caller's list reference directly, and getWare_ids returns that same reference.
     * Changes made through either side show up in both; setSupplier_ids behaves the same way.
     */
    public void setWare_ids(List<String> ware_ids) {
        this.ware_ids = ware_ids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSupplier_ids(List<String> supplier_ids) {
        this.supplier_ids = supplier_ids;
    }

    public void setWeapp_openid(String weapp_openid) {
        this.weapp_openid = weapp_openid;
    }

    public void setWare_id(int ware_id) {
        this.ware_id = ware_id;
    }

    public void setIs_freeze(boolean is_freeze) {
        this.is_freeze = is_freeze;
    }

    public void setWechat_unionid(String wechat_unionid) {
        this.wechat_unionid = wechat_unionid;
    }

    public void setStandard_order_num(int standard_order_num) {
        this.standard_order_num = standard_order_num;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIs_wallet_close(boolean is_wallet_close) {
        this.is_wallet_close = is_wallet_close;
    }

    public void setUnread_coupon(int unread_coupon) {
        this.unread_coupon = unread_coupon;
    }

    public void setColl_unpaid_total(int coll_unpaid_total) {
        this.coll_unpaid_total = coll_unpaid_total;
    }

    public void setGift_total(int gift_total) {
        this.gift_total = gift_total;
    }

    public void setWaybill_total(int waybill_total) {
        this.waybill_total = waybill_total;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOpt_id(int opt_id) {
        this.opt_id = opt_id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setWechat_openid(String wechat_openid) {
        this.wechat_openid = wechat_openid;
    }

    public void setCharge_total(int charge_total) {
        this.charge_total = charge_total;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUnread_msg(int unread_msg) {
        this.unread_msg = unread_msg;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }

    public void setCass_pay_id(int cass_pay_id) {
        this.cass_pay_id = cass_pay_id;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getColl_balance() {
        return coll_balance;
    }

    public int getColl_got_total() {
        return coll_got_total;
    }

    public String getRemark() {
        return remark;
    }

    public long getMerchant_id() {
        return merchant_id;
    }

    public String getRank_status() {
        return rank_status;
    }

    public String getWallet_status() {
        return wallet_status;
    }

    public String getAssign_type() {
        return assign_type;
    }

    /**
     * Boolean getters put the is prefix in front of the full field name. The results are
     * isIs_deleted, isIs_freeze and isIs_wallet_close, alongside isBalance_pay_auth.
     */
    public boolean isIs_deleted() {
        return is_deleted;
    }

    public int getBalance() {
        return balance;
    }

    public int getColl_charge_total() {
        return coll_charge_total;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public boolean isBalance_pay_auth() {
        return balance_pay_auth;
    }

    public List<String> getWare_ids() {
        return ware_ids;
    }

    public int getId() {
        return id;
    }

    public List<String> getSupplier_ids() {
        return supplier_ids;
    }

    public String getWeapp_openid() {
        return weapp_openid;
    }

    public int getWare_id() {
        return ware_id;
    }

    public boolean isIs_freeze() {
        return is_freeze;
    }

    public String getWechat_unionid() {
        return wechat_unionid;
    }

    public int getStandard_order_num() {
        return standard_order_num;
    }

    public String getCreated() {
        return created;
    }

    public boolean isIs_wallet_close() {
        return is_wallet_close;
    }

    public int getUnread_coupon() {
        return unread_coupon;
    }

    public int getColl_unpaid_total() {
        return coll_unpaid_total;
    }

    public int getGift_total() {
        return gift_total;
    }

    public int getWaybill_total() {
        return waybill_total;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getOpt_id() {
        return opt_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getWechat_openid() {
        return wechat_openid;
    }

    public int getCharge_total() {
        return charge_total;
    }

    public String getPhone() {
        return phone;
    }

    public int getUnread_msg() {
        return unread_msg;
    }

    /**
     * Returns the raw int, so comparisons must use the same int values the filler used.
     */
    public int getIs_main() {
        return is_main;
    }

    public int getCass_pay_id() {
        return cass_pay_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getUpdated() {
        return updated;
    }

    /**
     * warehouse_code and merchant_code have their accessor pairs declared after the rest, but they
     * behave the same as the others.
     */
    public String getWarehouse_code() {
        return warehouse_code;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    public String getMerchant_code() {
        return merchant_code;
    }

    public void setMerchant_code(String merchant_code) {
        this.merchant_code = merchant_code;
    }

    /**
     * Declared as an inner, non-static class. Each instance must be created from a PayInfoBean, as
     * in outerBean.new Confirm_setEntity(), and keeps a reference to that outer bean. Serializing
     * an instance therefore also serializes the enclosing PayInfoBean.
     */
    public class Confirm_setEntity implements Serializable {

        /**
         * Both counts default to 0 until their setters are called.
         */
        private int coll;
        private int normal;

        public void setNormal(int normal) {
            this.normal = normal;
        }

        public void setColl(int coll) {
            this.coll = coll;
        }

        public int getNormal() {
            return normal;
        }

        public int getColl() {
            return coll;
        }
    }
}
