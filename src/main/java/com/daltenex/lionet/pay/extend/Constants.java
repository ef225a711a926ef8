/*
 * Holds string keys for freight fee types, vehicle modes and payment types as static constants, so
 * callers compare against one shared spelling.
 */
package com.daltenex.lionet.pay.extend;

public class Constants {

    // 分段计费
    public static final String FREIGHT_FEE_TYPE_ADDER_PRICING = "ladder_pricing";
    // 远距离计费
    public static final String FREIGHT_FEE_TYPE_DISTANCE_PRICING = "distance_pricing";
    public static final String VEHICLE_MODE_ELECTRIC = "electric";
    public static final String VEHICLE_MODE_MINIVAN = "minivan";

    public static final String PAY_TYPE_WX = "weixin";
    public static final String PAY_TYPE_WB = "wb";
    public static final String PAY_TYPE_BALANCE = "balance";

    /**
     * Private constructor, so the class is never instantiated and only serves its static fields.
     */
    private Constants() {
    }
}
