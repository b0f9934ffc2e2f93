/*
 * Small helpers for views and strings: finding an array maximum, inflating a layout, converting dp
 * to pixels, left-padding with zeros and comparing dotted version strings.
 */
package com.mivaro.mobile.pinbuy.business.home.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

public class Util {
    private static final String SEP1 = "-";

    public static int findMax(int[] x) {
        // Starts from the first element, so an empty array throws; {3, 9, 2} gives 9.
        int max = x[0];
        for (int i : x) {
            max = Math.max(max, i);
        }
        return max;
    }

    public static View inflate(Context c, int resId) {
        // The layout is inflated with no parent, and a resource id of 0 or below returns null.
        if (resId > 0)
            return LayoutInflater.from(c).inflate(resId, null);
        else
            return null;
    }

    public static float dp2PxByDimen(Context c, int dimenId){
        // The value from getDimension is then scaled by the display density in dp2Px; for example,
        // 10 on a density-2 screen gives 20.
        float dp = c.getResources().getDimension(dimenId);
        return dp2Px(c, dp);
    }

    public static float dp2Px(Context c, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    public static String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        if (strLen < strLength) {
            // Prepends one "0" per pass until the target length is reached; ("7", 3) gives "007",
            // and longer strings come back unchanged.
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(str);
                str = sb.toString();
                strLen = str.length();
            }
        }

        return str;
    }

    /**
     *比较版本
     * 当 versionNum1 < versionNum2时，返回 < 0的值
     * 当 versionNum1 = versionNum2时， 返回 0
     * 当 versionNum1 > versionNum2时， 返回 > 0的值
     */
    public static int compareVersion(String versionNum1, String versionNum2) throws Exception {
        if(versionNum1 == null || versionNum2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }

        int diff = 0;
        String[] versionArray1 = versionNum1.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = versionNum2.split("\\.");

        int idx = 0;
        int minLength = Math.min(versionArray1.length, versionArray2.length);//取最小长度值
        while(idx < minLength) {
            // Segments are compared by length first, so numeric segments order by size without
            // parsing: "1.10" against "1.9" gives 1 because "10" is longer. Segments of the same
            // length are then compared by characters.
            diff = versionArray1[idx].length() - versionArray2[idx].length();//先比较长度
            if( diff != 0) {
                break;
            }
            diff = versionArray1[idx].compareTo(versionArray2[idx]);//再比较字符
            if(diff != 0) {
                break;
            }
            ++idx;
        }
        // When all shared segments match, the version with more segments is greater: "1.2" against
        // "1.2.0" gives -1.
        diff = diff!= 0 ? diff : (versionArray1.length - versionArray2.length);
        return diff;
    }
}
