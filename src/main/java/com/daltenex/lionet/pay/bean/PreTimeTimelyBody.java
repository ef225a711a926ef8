/*
 * Carries inputs for a timely pre-time request: distance, order type, two warehouse ids, title and
 * vehicle mode. order_type, self_ware_id and vehicle_mode each have two accessor pairs, one
 * camelCase and one snake_case. Both pairs read and write the same field, so a value set through
 * either name is seen through both.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class PreTimeTimelyBody implements Serializable {

    /**
     * Numeric fields default to 0 and string fields to null when never set. For example, a body
     * with only setDistance(1200) called still reports ware_id 0.
     */
    private int distance;
    private String order_type;
    private int self_ware_id;
    private String title;
    private String vehicle_mode;
    private int ware_id;

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setOrderType(String order_type) {
        this.order_type = order_type;
    }

    public void setSelfWareId(int self_ware_id) {
        this.self_ware_id = self_ware_id;
    }

    public void setVehicleMode(String vehicle_mode) {
        this.vehicle_mode = vehicle_mode;
    }

    public int getDistance() {
        return distance;
    }

    public int getSelfWareId() {
        return self_ware_id;
    }

    public String getVehicleMode() {
        return vehicle_mode;
    }

    public String getOrderType() {
        return order_type;
    }

    /**
     * Reads the same field as getVehicleMode. Renaming or retyping vehicle_mode means updating
     * both accessor pairs.
     */
    public String getVehicle_mode() {
        return vehicle_mode;
    }

    public void setVehicle_mode(String vehicle_mode) {
        this.vehicle_mode = vehicle_mode;
    }

    public int getSelf_ware_id() {
        return self_ware_id;
    }

    /**
     * Writes the same field as setSelfWareId, so the last call through either name wins.
     */
    public void setSelf_ware_id(int self_ware_id) {
        this.self_ware_id = self_ware_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    /**
     * Writes the same field as setOrderType. The camelCase and snake_case setters are
     * interchangeable.
     */
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWare_id() {
        return ware_id;
    }

    public void setWare_id(int ware_id) {
        this.ware_id = ware_id;
    }
}
