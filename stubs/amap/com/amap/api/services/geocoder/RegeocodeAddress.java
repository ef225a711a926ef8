/*
 * Stands in for the AMap (Gaode) search SDK, which no registry here serves: its answers come from
 * AMap's servers. Only the members the app calls.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private String formatAddress = "", province = "", city = "", cityCode = "", district = "";
    private List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String s) { formatAddress = s; }
    public String getProvince() { return province; }
    public void setProvince(String s) { province = s; }
    public String getCity() { return city; }
    public void setCity(String s) { city = s; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String s) { cityCode = s; }
    public String getDistrict() { return district; }
    public void setDistrict(String s) { district = s; }
    public List<PoiItem> getPois() { return pois; }
    public void setPois(List<PoiItem> pois) { this.pois = pois; }
}
