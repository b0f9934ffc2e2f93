/*
 * Integer view-type codes set on PinCenterBean rows in MyPinGouFragment; CENTER_TYPE_CAI_DATA (2)
 * is the only type the grid's span lookup gives a single column.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter;

public class PinCenterItemType {
    public static final int CENTER_TYPE_TOP = 1;
    public static final int CENTER_TYPE_CAI_DATA = 2;
    public static final int CENTER_TYPE_ADS = 3;
    public static final int CENTER_TYPE_CAI_DES = 4;
    public static final int CENTER_TYPE_FUNCTION = 5;
    public static final int CENTER_TYPE_BOTTOM = 6;
    public static final int CENTER_TYPE_TUIKE = 7;//推客

    public static class TuijianType {
        public static final int CENTER_TUIJIAN = 1;
        public static final int COLLECT_TUIJIAN = 2;

    }


}
