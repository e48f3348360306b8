// Stand-in for Baidu location SDK's com.baidu.location.BDLocation (vendor AAR): one fix with its
// address (empty when Geocoder has none), as LocationClient builds it from Android's Location and Geocoder.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    int locType;
    double latitude;
    double longitude;
    String addrStr = "";
    String country;
    String countryCode;
    String province;
    String city;
    /**
     * LocationClient here never sets cityCode, town or adCode, nor adds to poiList, so they stay
     * null or empty; the Baidu SDK fills them when an address is asked for.
     */
    String cityCode;
    String district;
    String town;
    String street;
    String streetNumber;
    String adCode;
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
