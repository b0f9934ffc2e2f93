package com.mivaro.service.ebuy.service.location.localization;

/**
 * Distances on the earth's surface.
 */
public class DistanceUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * The great-circle distance in meters between two points given as latitude and longitude.
     */
    public static double getDistanceWith2Point(double latitude1, double longitude1, double latitude2, double longitude2) {
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
