/*
 * Plain data holder for a default configuration built from nested value objects. The top-level
 * bean has two int distance limits, a receive-address flag, a wildcard coupon list and four nested
 * blocks: coll (two strings), an empty default address, a default warehouse with its own nested
 * location, and an open-service block of five strings. Nothing is validated or computed: each
 * setter stores its argument and each getter returns the stored value. All nested types are
 * non-static inner classes, so each instance is tied to an enclosing instance; a CollEntity, for
 * example, is created through an existing bean as outer.new CollEntity().
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes it, and streams written with the earlier shape then
 * fail to deserialize. Serializing this bean also writes every non-null inner entity, and each of
 * those carries a hidden reference back to its enclosing instance.
 */
public class PayDefaultConfigBean implements Serializable{

    private CollEntity coll;
    private Default_addressEntity default_address;
    /**
     * Left unset, this and van_max_distance read 0. No unit or range is enforced here, so any
     * limit check belongs to the caller.
     */
    private int electric_max_distance;
    private Default_warehouseEntity default_warehouse;
    /**
     * Primitive boolean, so a bean that never had it set reads false rather than null. Its getter
     * is named isHas_recv_address under the JavaBeans boolean convention.
     */
    private boolean has_recv_address;
    private int van_max_distance;
    private Open_serviceEntity open_service;
    /**
     * Declared with a wildcard, so callers can read elements only as Object and cannot add
     * anything but null. Whoever uses the list must know the element type and cast to it.
     */
    private List<?> coupon_list;

    public void setColl(CollEntity coll) {
        this.coll = coll;
    }

    public void setDefault_address(Default_addressEntity default_address) {
        this.default_address = default_address;
    }

    public void setElectric_max_distance(int electric_max_distance) {
        this.electric_max_distance = electric_max_distance;
    }

    public void setDefault_warehouse(Default_warehouseEntity default_warehouse) {
        this.default_warehouse = default_warehouse;
    }

    public void setHas_recv_address(boolean has_recv_address) {
        this.has_recv_address = has_recv_address;
    }

    public void setVan_max_distance(int van_max_distance) {
        this.van_max_distance = van_max_distance;
    }

    public void setOpen_service(Open_serviceEntity open_service) {
        this.open_service = open_service;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getCoupon_list, which hands out the same reference.
     */
    public void setCoupon_list(List<?> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public CollEntity getColl() {
        return coll;
    }

    public Default_addressEntity getDefault_address() {
        return default_address;
    }

    public int getElectric_max_distance() {
        return electric_max_distance;
    }

    public Default_warehouseEntity getDefault_warehouse() {
        return default_warehouse;
    }

    public boolean isHas_recv_address() {
        return has_recv_address;
    }

    public int getVan_max_distance() {
        return van_max_distance;
    }

    public Open_serviceEntity getOpen_service() {
        return open_service;
    }

    public List<?> getCoupon_list() {
        return coupon_list;
    }

    public class CollEntity implements Serializable{

        /**
         * Both values are kept as text and nothing here parses them. A caller needing a number
         * must parse it and handle a null or malformed value itself.
         */
        private String free_amount;
        private String ratio;

        public void setFree_amount(String free_amount) {
            this.free_amount = free_amount;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getFree_amount() {
            return free_amount;
        }

        public String getRatio() {
            return ratio;
        }
    }

    /**
     * Declares no fields, so an instance carries no data of its own beyond the hidden link to its
     * enclosing bean.
     */
    public class Default_addressEntity implements Serializable{
    }

    /**
     * The time fields are stored as raw strings and never parsed here. Until set, int fields read
     * 0, boolean flags read false, and String fields and location stay null.
     */
    public class Default_warehouseEntity implements Serializable{

        private String pcode;
        private String remark;
        private int merchant_id;
        private String order_time;
        private String title;
        private String update_time;
        private boolean is_deleted;
        private String adname;
        private String citycode;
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
        private boolean is_default;
        private int opt_id;
        private int self_ware_id;
        private String name;
        private String opt_type;
        /**
         * Typed as the LocationEntity nested inside this class. Building one takes a
         * Default_warehouseEntity instance, for example warehouse.new LocationEntity(), and that
         * warehouse in turn needs a PayDefaultConfigBean.
         */
        private LocationEntity location;

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setIs_deleted(boolean is_deleted) {
            this.is_deleted = is_deleted;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setCollect_type(int collect_type) {
            this.collect_type = collect_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_freeze(boolean is_freeze) {
            this.is_freeze = is_freeze;
        }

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

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setWaybill_time(String waybill_time) {
            this.waybill_time = waybill_time;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public void setOpt_id(int opt_id) {
            this.opt_id = opt_id;
        }

        public void setSelf_ware_id(int self_ware_id) {
            this.self_ware_id = self_ware_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpt_type(String opt_type) {
            this.opt_type = opt_type;
        }

        /**
         * Stores the reference without checking it; passing null clears the location, and
         * getLocation then returns null.
         */
        public void setLocation(LocationEntity location) {
            this.location = location;
        }

        public String getPcode() {
            return pcode;
        }

        public String getRemark() {
            return remark;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public boolean isIs_deleted() {
            return is_deleted;
        }

        public String getAdname() {
            return adname;
        }

        public String getCitycode() {
            return citycode;
        }

        public int getCollect_type() {
            return collect_type;
        }

        public int getId() {
            return id;
        }

        public boolean isIs_freeze() {
            return is_freeze;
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

        public String getPname() {
            return pname;
        }

        public String getCityname() {
            return cityname;
        }

        public String getWaybill_time() {
            return waybill_time;
        }

        public boolean isIs_default() {
            return is_default;
        }

        public int getOpt_id() {
            return opt_id;
        }

        public int getSelf_ware_id() {
            return self_ware_id;
        }

        public String getName() {
            return name;
        }

        public String getOpt_type() {
            return opt_type;
        }

        public LocationEntity getLocation() {
            return location;
        }

        /**
         * Nested two levels deep, so serializing a LocationEntity pulls in its
         * Default_warehouseEntity and, through it, the PayDefaultConfigBean that owns that
         * warehouse.
         */
        public class LocationEntity implements Serializable{

            // Field names are the serialized keys
            private double Q;
            private double R;
            private double lng;
            private double lat;

            /**
             * Java is case-sensitive, so the parameter q and the field Q are different variables;
             * the uppercase field is the value getQ returns.
             */
            public void setQ(double q) {
                this.Q = q;
            }

            public void setR(double r) {
                this.R = r;
            }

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

            public double getLat() {
                return lat;
            }
        }
    }

    /**
     * Each of the five services is held as a plain string, and no fixed set of values is checked
     * here. An unset one reads as null, so callers must handle null before comparing.
     */
    public class Open_serviceEntity implements Serializable{

        private String instant_van;
        private String downwind_van;
        private String downwind_electric;
        private String instant_electric;
        private String bus_van;

        public void setInstant_van(String instant_van) {
            this.instant_van = instant_van;
        }

        public void setDownwind_van(String downwind_van) {
            this.downwind_van = downwind_van;
        }

        public void setDownwind_electric(String downwind_electric) {
            this.downwind_electric = downwind_electric;
        }

        public void setInstant_electric(String instant_electric) {
            this.instant_electric = instant_electric;
        }

        public void setBus_van(String bus_van) {
            this.bus_van = bus_van;
        }

        public String getInstant_van() {
            return instant_van;
        }

        public String getDownwind_van() {
            return downwind_van;
        }

        public String getDownwind_electric() {
            return downwind_electric;
        }

        public String getInstant_electric() {
            return instant_electric;
        }

        public String getBus_van() {
            return bus_van;
        }
    }
}
