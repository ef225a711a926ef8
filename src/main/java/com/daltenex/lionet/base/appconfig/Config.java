package com.daltenex.lionet.base.appconfig;

/**
 * App-wide settings filled at run time.
 */
public class Config {

    /**
     * JPush registration id; null until it is set.
     */
    public static String registrationId;

    private Config() {
    }
}
