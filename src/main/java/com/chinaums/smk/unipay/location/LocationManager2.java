/*
 * Wraps the Baidu LocationClient to fetch one location fix per request and publish it in static
 * fields. init creates the client and must run before requestLocation, which registers a
 * LocationReceiver and starts the client. The receiver stores the fix, invokes the caller's
 * callback once, unregisters itself and stops the client. getLatitude and getLongitude read the
 * stored fix through the instance that getInstance creates, so getInstance must have been called
 * first.
 */
package com.chinaums.smk.unipay.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chinaums.smk.library.manager.IManager;
import com.chinaums.smk.library.utils.StringUtils;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.model.Location;

import java.text.DecimalFormat;
import java.util.HashMap;

public class LocationManager2 implements IManager {

    /**
     * This client is shared by all requests and stays null until init runs.
     */
    private static LocationClient locationClient;
    public static Location location;
    /**
     * Starts as an empty BDLocation and is replaced by every non-null fix; getLatitude and
     * getLongitude read it.
     */
    public static BDLocation bdLocation = new BDLocation();
    private DecimalFormat formatter = new DecimalFormat("");
    private String latitude;
    private String longitude;
    /**
     * Maps each caller's callback to its receiver so removeListener can unregister it; null
     * callbacks are not stored.
     */
    private static HashMap<LocationCallback, BDLocationListener> listenerMap = new HashMap<>();
    private static LocationManager2 instance;

    public synchronized static LocationManager2 getInstance() {
        if (instance == null) {
            instance = new LocationManager2();
        }
        return instance;
    }

    @Override
    public void init() {
        locationClient = new LocationClient(UniPaySDK.getAppContext());
    }

    @Override
    public void destroy() {

    }

    /**
     * Each requestLocation call creates one receiver, which holds its callback until the first fix
     * and then drops it.
     */
    private static class LocationReceiver implements BDLocationListener {
        LocationCallback callback;
        BDLocation bdLocation = new BDLocation();

        public LocationReceiver(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the receiver stays registered to wait for the next one.
            if (null == location) {
                return;
            }
            Location myLocation = new Location();
            myLocation.lat = location.getLatitude();
            myLocation.lon = location.getLongitude();
            myLocation.city = location.getCity();
            bdLocation = location;

            // The static fields are updated before the callback runs, so the callback can already
            // read them through getLatitude or getLongitude.
            LocationManager2.bdLocation = bdLocation;
            LocationManager2.location = myLocation;

            // With a callback, removeListener unregisters this receiver through the map; without
            // one, the receiver unregisters itself directly.
            if (null != callback) {
                callback.onLocation(myLocation);
                removeListener(callback);
                callback = null;
            } else {
                locationClient.unRegisterLocationListener(this);
            }
            // Stopping after the first non-null fix ends the periodic scanning set in
            // requestLocation, so each request yields one fix.
            locationClient.stop();
        }
    }

    /**
     * If init has not run, locationClient is still null and this throws NullPointerException.
     */
    public static void requestLocation(LocationCallback callback) {
        LocationReceiver locationReceiver = new LocationReceiver(callback);
        if (null != callback) {
            listenerMap.put(callback, locationReceiver);
        }
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        // The options are rebuilt and applied on every request before start.
        option.setOpenGps(true);
        option.setCoorType("");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public static void removeListener(LocationCallback callback) {
        // An unknown or already-removed callback finds no listener, so only the map removal runs,
        // and it changes nothing.
        BDLocationListener listener = listenerMap.get(callback);
        if (null != listener) {
            locationClient.unRegisterLocationListener(listener);
        }
        listenerMap.remove(callback);
    }

    public static String getLongitude() {
        String temp = "";

        // A latitude within 0.001 of zero marks the stored fix as unusable, so the fallback
        // longitude field is used instead.
        if (instance.isLocationValid()) {
            temp = instance.formatter.format(bdLocation.getLongitude());
        } else {
            temp = instance.longitude;
        }
        // An empty result, or one equal to the formatted value 1, is returned as an empty string.
        if (StringUtils.isEmpty(temp) || instance.formatter.format(1).equals(temp)) {
            temp = "";
        }
        return temp;
    }

    public static String getLatitude() {
        String temp = "";
        if (instance.isLocationValid()) {
            temp = instance.formatter.format(bdLocation.getLatitude());
        } else {
            temp = instance.latitude;
        }

        if (StringUtils.isEmpty(temp) || instance.formatter.format(1).equals(temp)) {
            temp = "";
        }
        return temp;
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }

    /**
     * Only latitude is checked: a fix at latitude 31.2 counts as valid whatever its longitude,
     * while 0.0005 does not; a null bdLocation is invalid.
     */
    private boolean isLocationValid() {
        boolean flag = false;
        if (null != bdLocation) {
            flag = (Math.abs(bdLocation.getLatitude()) < 0.001D) ? false : true;
        }
        return flag;
    }
}
