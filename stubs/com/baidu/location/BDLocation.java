// Stand-in for Baidu location SDK's BDLocation: one position fix. A fix made with `new
// BDLocation()` holds 0,0 and no address; LocationClient fills in the one it delivers.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The whole address, country first, or null when no address was asked for. */
    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + (addrStr == null ? "" : "," + addrStr) + "]";
    }
}
