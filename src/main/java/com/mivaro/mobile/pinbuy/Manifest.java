/*
 * Declares the app's custom permission names as string constants in a nested permission class.
 */
package com.mivaro.mobile.pinbuy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mivaro.mobile.pinbuy.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.mivaro.mobile.pinbuy.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.mivaro.mobile.pinbuy.permission.MIPUSH_RECEIVE";
    }
}
