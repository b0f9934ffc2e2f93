package com.mivaro.mobile.epa.kits.utils;

/**
 * 几何计算
 */
public class MathUtil {

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 向量 (x, y) 与 x 轴正向的夹角, 单位度, 范围 [0, 360)
     */
    public static double angle(double x, double y) {
        double degrees = Math.toDegrees(Math.atan2(y, x));
        return degrees < 0 ? degrees + 360 : degrees;
    }
}
