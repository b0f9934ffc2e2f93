package com.mivaro.mobile.epa.kits.utils;

/**
 * 触点命中判断
 */
public class HitTestUtil {

    /**
     * 点 (x, y) 是否落在圆心 (centerX, centerY) 半径 radius 的圆内
     */
    public static boolean isHit(float centerX, float centerY, float radius, float x, float y) {
        return MathUtil.distance(centerX, centerY, x, y) < radius;
    }
}
