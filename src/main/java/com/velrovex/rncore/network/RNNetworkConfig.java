/*
 * Holds the axios-style fields of one JS request, built from the bridge's HashMap by
 * generateConfig. NetworkModule reads url, method, baseURL, headers, params, data and timeout from
 * it. Any field missing from the map keeps its Java default of null, 0 or false.
 */
package com.velrovex.rncore.network;

import java.util.List;
import java.util.Map;

public class RNNetworkConfig {
    private String url;
    private String method;
    private String baseURL;
    private Map headers;
    private Map params;
    private Object data;
    private double maxContentLength;
    private String responseType;
    private boolean withCredentials;
    private int timeout;

    private RNNetworkConfig() {
    }

    /**
     * A null map throws NullPointerException rather than returning null, and a map without both
     * url and method returns null. Present values are cast directly, so a wrong type, such as a
     * numeric url, throws ClassCastException. The exception is timeout, whose parse failures are
     * caught.
     */
    public static RNNetworkConfig generateConfig(Map map) {
        if (map == null) {
            throw new NullPointerException("RNNetworkConfig generateConfig map is null");
        }
        RNNetworkConfig config = new RNNetworkConfig();
        // url, method are required fields
        if (map.containsKey("url") && map.containsKey("method")) {
            config.url = (String) map.get("url");
            config.method = (String) map.get("method");

            if (map.containsKey("baseURL")) {
                config.baseURL = (String) map.get("baseURL");
            }
            // headers and params are kept only when they are maps, and data only when it is a map
            // or a list. A string body such as "a=1" is dropped and leaves data null.
            if (map.containsKey("headers") && map.get("headers") instanceof Map) {
                config.headers = (Map) map.get("headers");
            }
            if (map.containsKey("params") && map.get("params") instanceof Map) {
                config.params = (Map) map.get("params");
            }
            if (map.containsKey("data") && (map.get("data") instanceof Map || map.get("data") instanceof List)) {
                config.data = map.get("data");
            }
            if (map.containsKey("maxContentLength")) {
                // JS numbers arrive as Double, which this cast unboxes; a null value here would
                // throw NullPointerException.
                config.maxContentLength = (double) map.get("maxContentLength");
            }
            if (map.containsKey("responseType")) {
                config.responseType = (String) map.get("responseType");
            }
            if (map.containsKey("withCredentials")) {
                // The cast unboxes a Boolean; a null or non-boolean value throws instead of
                // defaulting to false.
                config.withCredentials = (boolean) map.get("withCredentials");
            }
            if (map.containsKey("timeout")) {
                int timeout = 0;
                try {
                    Object o = map.get("timeout");
                    // Parsed from the value's text: JS numbers arrive as Double, so "3000.0"
                    // gives 3000 like "3000"; a null value or non-numeric text leaves 0.
                    timeout = (int) Double.parseDouble(o == null ? "0" : o.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fractions are truncated, so 1500.9 gives 1500. Zero and negative values are
                // stored as given, and NetworkModule.serviceFor treats any value of 0 or less as
                // no timeout.
                config.timeout = timeout;
            }
        } else {
            return null;
        }
        return config;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public Map getHeaders() {
        return headers;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public double getMaxContentLength() {
        return maxContentLength;
    }

    public void setMaxContentLength(double maxContentLength) {
        this.maxContentLength = maxContentLength;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public boolean isWithCredentials() {
        return withCredentials;
    }

    public void setWithCredentials(boolean withCredentials) {
        this.withCredentials = withCredentials;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
