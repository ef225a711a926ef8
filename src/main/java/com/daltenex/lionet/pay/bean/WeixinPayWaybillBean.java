/*
 * Holds the payment reply in two nested Serializable classes, data and then config, with only
 * getters for the config fields.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

/**
 * Response of /waybill/order/new-pay for a payment WeChat takes part in: data.config is the prepay
 * order that the WeChat client is started with.
 */
public class WeixinPayWaybillBean implements Serializable {

    /**
     * Readable both directly and through getData; null until something sets it.
     */
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        /**
         * Only a getter is declared for config.
         */
        private ConfigEntity config;

        public ConfigEntity getConfig() {
            return config;
        }
    }

    public static class ConfigEntity implements Serializable {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        @Override
        public String toString() {
            // The text lists every config field except sign.
            return "ConfigEntity{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                    + "', noncestr='" + noncestr + "', timestamp='" + timestamp + "'}";
        }
    }

    @Override
    public String toString() {
        // Prints only the config, or null when data is null; a null config prints as null too.
        return "WeixinPayWaybillBean{data=" + (data == null ? null : data.getConfig()) + "}";
    }
}
