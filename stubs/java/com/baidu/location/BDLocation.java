package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one position fix (latitude, longitude, city).
 * A fresh instance holds 0/0, which callers treat as "no valid fix".
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String city;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
