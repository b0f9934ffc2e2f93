/*
 * Finds the newest last-known location across all enabled providers and reverse-geocodes it into
 * an Address for province and city. Each call queries afresh with no caching. A null context falls
 * back to the application context stored by init, and failures yield null or an empty string.
 */
package com.mivaro.mobile.epa.device.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 设备位置: 各定位源中最新的已知位置, 以及它所在的省市. 没有定位权限或位置时为空串.
 */
public class LocationProvider {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public static Location getLastLocation(Context context) {
        Context ctx = context != null ? context : appContext;
        LocationManager manager = ctx == null ? null : (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp, so a newer network fix beats an older
                // GPS one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Thrown without location permission; treated as no location.
            return null;
        }
        return best;
    }

    /**
     * "经度,纬度"
     */
    public static String getLocation(Context context) {
        Location location = getLastLocation(context);
        // Longitude comes first: 120.1 east and 30.2 north give 120.1,30.2.
        return location == null ? "" : location.getLongitude() + "," + location.getLatitude();
    }

    public static Address getAddress(Context context) {
        Location location = getLastLocation(context);
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // Requests at most one result in the Chinese locale; any exception, such as an I/O
            // failure, yields null.
            List<Address> addresses = new Geocoder(context != null ? context : appContext, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProvince(Context context) {
        Address address = getAddress(context);
        // Admin area serves as the province here and locality as the city below; a missing value
        // becomes an empty string.
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    public static String getCity(Context context) {
        Address address = getAddress(context);
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }
}
