/*
 * Holds one order's data as a mutable bean made of private fields. Each field has a setter that
 * stores the given value and a getter that returns it unchanged, with no checks, conversions or
 * derived values. Nested non-static classes hold the package, geo and address parts, and the two
 * address classes each nest their own location type. Times stay strings and amounts and ids stay
 * ints, so any parsing or arithmetic happens in callers. A field that is never set keeps its Java
 * default: null for strings, lists and nested objects, 0 for ints and false for booleans.
 */
package com.daltenex.lionet.pay.bean;

import com.daltenex.lionet.base.net.bean.ICECBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 修改后的订单信息
 */
public class EditOrderBean implements Serializable, ICECBaseBean {
	/**
	 * Each field below pairs with one setter in the first accessor block and one getter in the
	 * second, and the JavaBeans property names come from those accessor names.
	 */
	private String recv_realname;
	private String pre_end_time;
	/**
	 * An int that is never set reads as 0, so a caller cannot tell a missing value from a real
	 * zero here or in any other int field.
	 */
	private int goods_total;
	private String pay_code;
	/**
	 * Amounts such as this one are plain ints with no unit or scale kept in the bean. A caller
	 * adding several of them can pass Integer.MAX_VALUE (2147483647) and wrap to a negative number
	 * without any error.
	 */
	private int balance_fee;
	private int coll_charge;
	private String recv_phone;
	private int o_coll_fee;
	private String assign_type;
	/**
	 * The List<?> wildcard means reads give back Object, so callers must cast each element.
	 * Through this type, nothing but null can be added to the list.
	 */
	private List<?> sign_imgs;
	private int balance;
	private String merchant_title;
	/**
	 * Boolean fields named is_... get accessors isIs_... and setIs_.... Under JavaBeans naming
	 * that pair still forms one property, is_rejected.
	 */
	private boolean is_rejected;
	private int deliver_fee;
	private int reassign_nu;
	private String assign_time;
	private String coll_change_time;
	private int id;
	private int radius;
	private int ware_id;
	private String order_type;
	/**
	 * Null until setPackage_info is called, so callers must check it before reading its price or
	 * types.
	 */
	private Package_infoEntity package_info;
	private int driver_fee;
	private String cancel_time;
	private List<?> end_imgs;
	private String recv_time;
	private String refund_type;
	/**
	 * Times such as this one are kept as strings in whatever format they arrive in; ordering two
	 * of them needs parsing outside this class.
	 */
	private String create_time;
	private boolean is_coll_paid;
	private int station_opt_id;
	private int coll_change_delivererid;
	private String pay_time;
	private String recv_shop_title;
	private String start_time;
	private boolean mic_reassign;
	private int coupon_fee;
	private boolean is_confirm;
	private String pre_sign_time;
	private int wechat_fee;
	private String package_time;
	private boolean is_recv_timeout;
	private String reject_sign_reason;
	private int supplier_id;
	private String bus_exc_reason;
	/**
	 * No set of allowed values is enforced: any string, including null, is stored as given.
	 */
	private String status;
	private int base_time;
	private String reassign_reason;
	private String code;
	private int distance;
	private int batch_id;
	private String remark;
	private int merchant_id;
	private String coll_pay_time;
	private boolean is_recv_self;
	private int start_station_id;
	private String coll_remark;
	private String update_time;
	/**
	 * A boolean here, while the field with the same name in Recv_address_extEntity is an int, so
	 * code copying between the two must convert.
	 */
	private boolean is_deleted;
	/**
	 * Points to an instance of the inner class declared below, which carries its own merchant_id
	 * and id, separate from this bean's fields of the same names.
	 */
	private Ware_address_extEntity ware_address_ext;
	private int collect_type;
	private String vehicle_mode;
	private String pay_type;
	private boolean is_paid;
	private int o_deliverer_id;
	/**
	 * Its type declares no fields, so a Sign_geoEntity instance carries no values of its own.
	 */
	private Sign_geoEntity sign_geo;
	private int coupon_detail_id;
	private String coll_pay_type;
	private String exc_status;
	private int exc_goods_num;
	private int coll_fee;
	private boolean is_fault;
	private boolean is_coll_change;
	private String end_time;
	private Package_geoEntity package_geo;
	private String coll_fee_locktime;
	/**
	 * Stored by reference like the other lists; the bean never copies or checks it.
	 */
	private List<?> ex_driver_ids;
	private String reject_sign_time;
	private String confirm_time;
	private String sign_time;
	private Arrive_geoEntity arrive_geo;
	private int deliverer_id;
	private String cancel_reason;
	private int self_ware_id;
	private List<?> package_imgs;
	private String recv_address;
	/**
	 * Holds a Recv_address_extEntity, whose location type differs from the one under
	 * ware_address_ext even though both are named LocationEntity.
	 */
	private Recv_address_extEntity recv_address_ext;
	private String confirm_code;
	private boolean is_faulted;
	private boolean is_package_timeout;
	private String reassign_time;

	/**
	 * Every setter is one assignment with no validation, copy or change notice. The last call
	 * wins, and passing null clears a reference field.
	 */
	public void setRecv_realname(String recv_realname) {
		this.recv_realname = recv_realname;
	}

	public void setPre_end_time(String pre_end_time) {
		this.pre_end_time = pre_end_time;
	}

	public void setGoods_total(int goods_total) {
		this.goods_total = goods_total;
	}

	public void setPay_code(String pay_code) {
		this.pay_code = pay_code;
	}

	public void setBalance_fee(int balance_fee) {
		this.balance_fee = balance_fee;
	}

	public void setColl_charge(int coll_charge) {
		this.coll_charge = coll_charge;
	}

	public void setRecv_phone(String recv_phone) {
		this.recv_phone = recv_phone;
	}

	public void setO_coll_fee(int o_coll_fee) {
		this.o_coll_fee = o_coll_fee;
	}

	public void setAssign_type(String assign_type) {
		this.assign_type = assign_type;
	}

	/**
	 * Keeps the caller's own list object, so later changes the caller makes to that list show
	 * through getSign_imgs.
	 */
	public void setSign_imgs(List<?> sign_imgs) {
		this.sign_imgs = sign_imgs;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setMerchant_title(String merchant_title) {
		this.merchant_title = merchant_title;
	}

	public void setIs_rejected(boolean is_rejected) {
		this.is_rejected = is_rejected;
	}

	public void setDeliver_fee(int deliver_fee) {
		this.deliver_fee = deliver_fee;
	}

	public void setReassign_nu(int reassign_nu) {
		this.reassign_nu = reassign_nu;
	}

	public void setAssign_time(String assign_time) {
		this.assign_time = assign_time;
	}

	public void setColl_change_time(String coll_change_time) {
		this.coll_change_time = coll_change_time;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setWare_id(int ware_id) {
		this.ware_id = ware_id;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	/**
	 * The argument can only be built through an enclosing EditOrderBean (outer.new
	 * Package_infoEntity()), but that enclosing bean need not be this one.
	 */
	public void setPackage_info(Package_infoEntity package_info) {
		this.package_info = package_info;
	}

	public void setDriver_fee(int driver_fee) {
		this.driver_fee = driver_fee;
	}

	public void setCancel_time(String cancel_time) {
		this.cancel_time = cancel_time;
	}

	public void setEnd_imgs(List<?> end_imgs) {
		this.end_imgs = end_imgs;
	}

	public void setRecv_time(String recv_time) {
		this.recv_time = recv_time;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * Overwrites the flag outright. Calling it with false after true simply resets it, with no
	 * record of the earlier value.
	 */
	public void setIs_coll_paid(boolean is_coll_paid) {
		this.is_coll_paid = is_coll_paid;
	}

	public void setStation_opt_id(int station_opt_id) {
		this.station_opt_id = station_opt_id;
	}

	public void setColl_change_delivererid(int coll_change_delivererid) {
		this.coll_change_delivererid = coll_change_delivererid;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setRecv_shop_title(String recv_shop_title) {
		this.recv_shop_title = recv_shop_title;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setMic_reassign(boolean mic_reassign) {
		this.mic_reassign = mic_reassign;
	}

	public void setCoupon_fee(int coupon_fee) {
		this.coupon_fee = coupon_fee;
	}

	public void setIs_confirm(boolean is_confirm) {
		this.is_confirm = is_confirm;
	}

	public void setPre_sign_time(String pre_sign_time) {
		this.pre_sign_time = pre_sign_time;
	}

	public void setWechat_fee(int wechat_fee) {
		this.wechat_fee = wechat_fee;
	}

	public void setPackage_time(String package_time) {
		this.package_time = package_time;
	}

	public void setIs_recv_timeout(boolean is_recv_timeout) {
		this.is_recv_timeout = is_recv_timeout;
	}

	public void setReject_sign_reason(String reject_sign_reason) {
		this.reject_sign_reason = reject_sign_reason;
	}

	public void setSupplier_id(int supplier_id) {
		this.supplier_id = supplier_id;
	}

	public void setBus_exc_reason(String bus_exc_reason) {
		this.bus_exc_reason = bus_exc_reason;
	}

	/**
	 * Changes no other field: timestamps and flags stay as they are until their own setters are
	 * called.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setBase_time(int base_time) {
		this.base_time = base_time;
	}

	public void setReassign_reason(String reassign_reason) {
		this.reassign_reason = reassign_reason;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setBatch_id(int batch_id) {
		this.batch_id = batch_id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setMerchant_id(int merchant_id) {
		this.merchant_id = merchant_id;
	}

	public void setColl_pay_time(String coll_pay_time) {
		this.coll_pay_time = coll_pay_time;
	}

	public void setIs_recv_self(boolean is_recv_self) {
		this.is_recv_self = is_recv_self;
	}

	public void setStart_station_id(int start_station_id) {
		this.start_station_id = start_station_id;
	}

	public void setColl_remark(String coll_remark) {
		this.coll_remark = coll_remark;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setIs_deleted(boolean is_deleted) {
		this.is_deleted = is_deleted;
	}

	/**
	 * Stores the reference as given. Edits made later through that object are seen by anyone who
	 * reads it back from this bean.
	 */
	public void setWare_address_ext(Ware_address_extEntity ware_address_ext) {
		this.ware_address_ext = ware_address_ext;
	}

	public void setCollect_type(int collect_type) {
		this.collect_type = collect_type;
	}

	public void setVehicle_mode(String vehicle_mode) {
		this.vehicle_mode = vehicle_mode;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setIs_paid(boolean is_paid) {
		this.is_paid = is_paid;
	}

	public void setO_deliverer_id(int o_deliverer_id) {
		this.o_deliverer_id = o_deliverer_id;
	}

	public void setSign_geo(Sign_geoEntity sign_geo) {
		this.sign_geo = sign_geo;
	}

	public void setCoupon_detail_id(int coupon_detail_id) {
		this.coupon_detail_id = coupon_detail_id;
	}

	public void setColl_pay_type(String coll_pay_type) {
		this.coll_pay_type = coll_pay_type;
	}

	public void setExc_status(String exc_status) {
		this.exc_status = exc_status;
	}

	public void setExc_goods_num(int exc_goods_num) {
		this.exc_goods_num = exc_goods_num;
	}

	public void setColl_fee(int coll_fee) {
		this.coll_fee = coll_fee;
	}

	public void setIs_fault(boolean is_fault) {
		this.is_fault = is_fault;
	}

	public void setIs_coll_change(boolean is_coll_change) {
		this.is_coll_change = is_coll_change;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setPackage_geo(Package_geoEntity package_geo) {
		this.package_geo = package_geo;
	}

	public void setColl_fee_locktime(String coll_fee_locktime) {
		this.coll_fee_locktime = coll_fee_locktime;
	}

	/**
	 * Replaces the whole list reference. Elements of the old list are not merged in.
	 */
	public void setEx_driver_ids(List<?> ex_driver_ids) {
		this.ex_driver_ids = ex_driver_ids;
	}

	public void setReject_sign_time(String reject_sign_time) {
		this.reject_sign_time = reject_sign_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	public void setArrive_geo(Arrive_geoEntity arrive_geo) {
		this.arrive_geo = arrive_geo;
	}

	public void setDeliverer_id(int deliverer_id) {
		this.deliverer_id = deliverer_id;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	public void setSelf_ware_id(int self_ware_id) {
		this.self_ware_id = self_ware_id;
	}

	public void setPackage_imgs(List<?> package_imgs) {
		this.package_imgs = package_imgs;
	}

	public void setRecv_address(String recv_address) {
		this.recv_address = recv_address;
	}

	public void setRecv_address_ext(Recv_address_extEntity recv_address_ext) {
		this.recv_address_ext = recv_address_ext;
	}

	public void setConfirm_code(String confirm_code) {
		this.confirm_code = confirm_code;
	}

	public void setIs_faulted(boolean is_faulted) {
		this.is_faulted = is_faulted;
	}

	public void setIs_package_timeout(boolean is_package_timeout) {
		this.is_package_timeout = is_package_timeout;
	}

	/**
	 * Last setter. Each field above has exactly one setter in this block.
	 */
	public void setReassign_time(String reassign_time) {
		this.reassign_time = reassign_time;
	}

	/**
	 * Getters return the field as stored. For lists and nested objects that is the same reference,
	 * so a caller changing it changes this bean.
	 */
	public String getRecv_realname() {
		return recv_realname;
	}

	public String getPre_end_time() {
		return pre_end_time;
	}

	public int getGoods_total() {
		return goods_total;
	}

	public String getPay_code() {
		return pay_code;
	}

	public int getBalance_fee() {
		return balance_fee;
	}

	public int getColl_charge() {
		return coll_charge;
	}

	public String getRecv_phone() {
		return recv_phone;
	}

	public int getO_coll_fee() {
		return o_coll_fee;
	}

	public String getAssign_type() {
		return assign_type;
	}

	public List<?> getSign_imgs() {
		return sign_imgs;
	}

	public int getBalance() {
		return balance;
	}

	public String getMerchant_title() {
		return merchant_title;
	}

	/**
	 * The JavaBeans boolean form isX applied to the field is_rejected, which gives the doubled
	 * prefix.
	 */
	public boolean isIs_rejected() {
		return is_rejected;
	}

	public int getDeliver_fee() {
		return deliver_fee;
	}

	public int getReassign_nu() {
		return reassign_nu;
	}

	public String getAssign_time() {
		return assign_time;
	}

	public String getColl_change_time() {
		return coll_change_time;
	}

	public int getId() {
		return id;
	}

	public int getRadius() {
		return radius;
	}

	public int getWare_id() {
		return ware_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	/**
	 * Returns null if setPackage_info was never called.
	 */
	public Package_infoEntity getPackage_info() {
		return package_info;
	}

	public int getDriver_fee() {
		return driver_fee;
	}

	public String getCancel_time() {
		return cancel_time;
	}

	public List<?> getEnd_imgs() {
		return end_imgs;
	}

	public String getRecv_time() {
		return recv_time;
	}

	public String getRefund_type() {
		return refund_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public boolean isIs_coll_paid() {
		return is_coll_paid;
	}

	public int getStation_opt_id() {
		return station_opt_id;
	}

	public int getColl_change_delivererid() {
		return coll_change_delivererid;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getRecv_shop_title() {
		return recv_shop_title;
	}

	public String getStart_time() {
		return start_time;
	}

	public boolean isMic_reassign() {
		return mic_reassign;
	}

	public int getCoupon_fee() {
		return coupon_fee;
	}

	public boolean isIs_confirm() {
		return is_confirm;
	}

	public String getPre_sign_time() {
		return pre_sign_time;
	}

	public int getWechat_fee() {
		return wechat_fee;
	}

	public String getPackage_time() {
		return package_time;
	}

	public boolean isIs_recv_timeout() {
		return is_recv_timeout;
	}

	public String getReject_sign_reason() {
		return reject_sign_reason;
	}

	public int getSupplier_id() {
		return supplier_id;
	}

	public String getBus_exc_reason() {
		return bus_exc_reason;
	}

	/**
	 * Returns whatever string was last set, or null, with no normalising.
	 */
	public String getStatus() {
		return status;
	}

	public int getBase_time() {
		return base_time;
	}

	public String getReassign_reason() {
		return reassign_reason;
	}

	public String getCode() {
		return code;
	}

	public int getDistance() {
		return distance;
	}

	public int getBatch_id() {
		return batch_id;
	}

	public String getRemark() {
		return remark;
	}

	public int getMerchant_id() {
		return merchant_id;
	}

	public String getColl_pay_time() {
		return coll_pay_time;
	}

	public boolean isIs_recv_self() {
		return is_recv_self;
	}

	public int getStart_station_id() {
		return start_station_id;
	}

	public String getColl_remark() {
		return coll_remark;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public boolean isIs_deleted() {
		return is_deleted;
	}

	public Ware_address_extEntity getWare_address_ext() {
		return ware_address_ext;
	}

	public int getCollect_type() {
		return collect_type;
	}

	public String getVehicle_mode() {
		return vehicle_mode;
	}

	public String getPay_type() {
		return pay_type;
	}

	public boolean isIs_paid() {
		return is_paid;
	}

	public int getO_deliverer_id() {
		return o_deliverer_id;
	}

	public Sign_geoEntity getSign_geo() {
		return sign_geo;
	}

	public int getCoupon_detail_id() {
		return coupon_detail_id;
	}

	public String getColl_pay_type() {
		return coll_pay_type;
	}

	public String getExc_status() {
		return exc_status;
	}

	public int getExc_goods_num() {
		return exc_goods_num;
	}

	public int getColl_fee() {
		return coll_fee;
	}

	public boolean isIs_fault() {
		return is_fault;
	}

	public boolean isIs_coll_change() {
		return is_coll_change;
	}

	public String getEnd_time() {
		return end_time;
	}

	public Package_geoEntity getPackage_geo() {
		return package_geo;
	}

	public String getColl_fee_locktime() {
		return coll_fee_locktime;
	}

	/**
	 * Returns the live list or null, never an empty default.
	 */
	public List<?> getEx_driver_ids() {
		return ex_driver_ids;
	}

	public String getReject_sign_time() {
		return reject_sign_time;
	}

	public String getConfirm_time() {
		return confirm_time;
	}

	public String getSign_time() {
		return sign_time;
	}

	public Arrive_geoEntity getArrive_geo() {
		return arrive_geo;
	}

	public int getDeliverer_id() {
		return deliverer_id;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public int getSelf_ware_id() {
		return self_ware_id;
	}

	public List<?> getPackage_imgs() {
		return package_imgs;
	}

	public String getRecv_address() {
		return recv_address;
	}

	public Recv_address_extEntity getRecv_address_ext() {
		return recv_address_ext;
	}

	public String getConfirm_code() {
		return confirm_code;
	}

	public boolean isIs_faulted() {
		return is_faulted;
	}

	public boolean isIs_package_timeout() {
		return is_package_timeout;
	}

	/**
	 * Last getter. Each field has exactly one accessor in this block, isIs_... for booleans and
	 * getX otherwise.
	 */
	public String getReassign_time() {
		return reassign_time;
	}

	/**
	 * Non-static inner class, so each instance holds a hidden reference to an enclosing
	 * EditOrderBean, and Java serialization writes that bean along with it.
	 */
	public class Package_infoEntity implements Serializable {
		/**
		 * An int with no unit kept here. It defaults to 0 when unset.
		 */
		private int price;
		/**
		 * Element type is unknown to this class, so readers get Object and must cast.
		 */
		private List<?> types;

		public void setPrice(int price) {
			this.price = price;
		}

		public void setTypes(List<?> types) {
			this.types = types;
		}

		public int getPrice() {
			return price;
		}

		/**
		 * Returns the stored list itself, not a copy.
		 */
		public List<?> getTypes() {
			return types;
		}
	}

	/**
	 * Declares no fields or methods. An instance holds only its link to the enclosing bean.
	 */
	public class Arrive_geoEntity implements Serializable {
	}

	/**
	 * Empty like Arrive_geoEntity; it exists as a distinct type for the package_geo field.
	 */
	public class Package_geoEntity implements Serializable {
	}

	/**
	 * Empty like the two geo classes above.
	 */
	public class Sign_geoEntity implements Serializable {
	}

	/**
	 * Inner class holding address text fields and a nested location. Its accessors follow the same
	 * single-assignment, return-as-stored pattern as the outer bean.
	 */
	public class Ware_address_extEntity implements Serializable {
		private String door_card;
		private String address;
		private String create_time;
		private String adcode;
		private String pcode;
		private String pname;
		private String cityname;
		/**
		 * Independent of the outer bean's merchant_id; nothing here keeps the two equal.
		 */
		private int merchant_id;
		private String title;
		private String update_time;
		private String adname;
		private String citycode;
		private String name;
		/**
		 * Type is the LocationEntity nested in this class, not the one nested in
		 * Recv_address_extEntity, so instances of one cannot be assigned to the other.
		 */
		private LocationEntity location;
		/**
		 * Defaults to 0 when unset, the same value a real id of zero would give.
		 */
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

		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}

		public void setAdname(String adname) {
			this.adname = adname;
		}

		public void setCitycode(String citycode) {
			this.citycode = citycode;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Stores the reference as given. That LocationEntity was built against some
		 * Ware_address_extEntity, not necessarily this one.
		 */
		public void setLocation(LocationEntity location) {
			this.location = location;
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

		public String getUpdate_time() {
			return update_time;
		}

		public String getAdname() {
			return adname;
		}

		public String getCitycode() {
			return citycode;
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

		/**
		 * Nested two levels deep and non-static, so building one needs a Ware_address_extEntity,
		 * which itself needs an EditOrderBean.
		 */
		public class LocationEntity implements Serializable {
			// Field names are matched against the serialized keys
			private double Q;
			/**
			 * Stored and returned exactly as given; this class computes no relation between Q, R
			 * and lat or lng.
			 */
			private double R;
			/**
			 * Doubles default to 0.0, so an unset location reads as the point 0.0, 0.0 rather than
			 * as missing.
			 */
			private double lat;
			private double lng;

			/**
			 * The field keeps the capital name while the parameter is lowercase; only the field
			 * name matters outside this method.
			 */
			public void setQ(double q) {
				this.Q = q;
			}

			public void setR(double r) {
				this.R = r;
			}

			/**
			 * Setters appear in a different order from the fields. Since each one touches only its
			 * own field, call order does not matter.
			 */
			public void setLng(double lng) {
				this.lng = lng;
			}

			public void setLat(double lat) {
				this.lat = lat;
			}

			public double getQ() {
				return Q;
			}

			public double getR() {
				return R;
			}

			public double getLng() {
				return lng;
			}

			/**
			 * Returns the raw double with no range check. Any value set, even outside normal
			 * latitude bounds, comes back unchanged.
			 */
			public double getLat() {
				return lat;
			}
		}

	}

	/**
	 * Inner class for the second address. It carries more fields than Ware_address_extEntity and
	 * its own two-field LocationEntity.
	 */
	public class Recv_address_extEntity implements Serializable {
		private String door_card;
		private String phone_type;
		private String create_time;
		private String adcode;
		private String pcode;
		private String pname;
		private String cityname;
		private int merchant_id;
		private String phone_nu;
		private String source;
		/**
		 * A boolean that defaults to false. Nothing here ensures only one address is marked this
		 * way.
		 */
		private boolean is_default;
		private String last_use_time;
		private String update_time;
		/**
		 * Held as an int, unlike the outer boolean is_deleted, so it reads as 0 when unset and
		 * callers compare it to a number.
		 */
		private int is_deleted;
		private String adname;
		private String citycode;
		/**
		 * Separate from the outer bean's is_confirm; setting one leaves the other alone.
		 */
		private boolean is_confirm;
		private String subdistrict;
		private String name;
		/**
		 * Its type is the LocationEntity declared inside this class, which has only lng and lat.
		 */
		private LocationEntity location;
		private String tel;
		private int id;
		/**
		 * An int counter that this class never increments; it changes only through setUse_times.
		 */
		private int use_times;
		/**
		 * Defaults to 0 when unset, like every int id here.
		 */
		private int binding_id;

		public void setDoor_card(String door_card) {
			this.door_card = door_card;
		}

		public void setPhone_type(String phone_type) {
			this.phone_type = phone_type;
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

		public void setPhone_nu(String phone_nu) {
			this.phone_nu = phone_nu;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setIs_default(boolean is_default) {
			this.is_default = is_default;
		}

		public void setLast_use_time(String last_use_time) {
			this.last_use_time = last_use_time;
		}

		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}

		/**
		 * Takes an int, so code passing the outer bean's boolean is_deleted must map it to a
		 * number first.
		 */
		public void setIs_deleted(int is_deleted) {
			this.is_deleted = is_deleted;
		}

		public void setAdname(String adname) {
			this.adname = adname;
		}

		public void setCitycode(String citycode) {
			this.citycode = citycode;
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

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setUse_times(int use_times) {
			this.use_times = use_times;
		}

		public void setBinding_id(int binding_id) {
			this.binding_id = binding_id;
		}

		public String getDoor_card() {
			return door_card;
		}

		public String getPhone_type() {
			return phone_type;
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

		public String getPhone_nu() {
			return phone_nu;
		}

		public String getSource() {
			return source;
		}

		/**
		 * JavaBeans boolean getter for is_default, hence the doubled prefix.
		 */
		public boolean isIs_default() {
			return is_default;
		}

		public String getLast_use_time() {
			return last_use_time;
		}

		public String getUpdate_time() {
			return update_time;
		}

		/**
		 * Uses the get prefix because the field is an int; the boolean is_deleted of the outer
		 * bean uses isIs_deleted instead.
		 */
		public int getIs_deleted() {
			return is_deleted;
		}

		public String getAdname() {
			return adname;
		}

		public String getCitycode() {
			return citycode;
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

		/**
		 * Returns null if no location was set, so callers must check it before reading lng or lat.
		 */
		public LocationEntity getLocation() {
			return location;
		}

		public String getTel() {
			return tel;
		}

		public int getId() {
			return id;
		}

		public int getUse_times() {
			return use_times;
		}

		public int getBinding_id() {
			return binding_id;
		}

		/**
		 * Non-static and nested inside Recv_address_extEntity, so an instance needs one of those
		 * and, through it, an EditOrderBean.
		 */
		public class LocationEntity implements Serializable {
			private double lng;
			/**
			 * Defaults to 0.0 together with lng, so an unset point is indistinguishable from 0.0,
			 * 0.0.
			 */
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

			/**
			 * Returns the stored double as given. This is the last accessor of the innermost type.
			 */
			public double getLat() {
				return lat;
			}
		}
	}
}
