/*
 * Collects shared network constants: an API identifier string, connect and read timeouts of 20_000
 * each, and a cache-stale value of 10,485,760.
 */
package com.daltenex.lionet.base.net;

public class CECNetworkConfig {

    public static final String TERMINAL_API_V2 = "terminal-api-v2";

    public static final long CONNECT_TIME_OUT= 20_000L;
    public static final long READ_TIME_OUT = 20_000L;

    //1024 * 1024 * 10
    public static final long CACHE_STALE_SEC = 1024 * 1024 * 10L;


    private CECNetworkConfig() {

    }
}
