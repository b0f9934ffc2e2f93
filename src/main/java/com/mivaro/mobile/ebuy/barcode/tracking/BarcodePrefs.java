/*
 * Wraps a private SharedPreferences file named share_barcode behind a lazily created singleton.
 * init must run with the Application before putInt or getInt, because prefs stays null until then.
 * putInt writes with apply, which commits to disk in the background.
 */
package com.mivaro.mobile.ebuy.barcode.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 扫一扫内部SharedPreferences统一入口
 */
public class BarcodePrefs {

    private static BarcodePrefs instance;

    private SharedPreferences prefs;

    public static BarcodePrefs getInstance() {
        if (instance == null) {
            // Double-checked locking ensures that concurrent first calls still create only one
            // instance.
            synchronized (BarcodePrefs.class) {
                if (instance == null) {
                    instance = new BarcodePrefs();
                }
            }
        }
        return instance;
    }

    public static void init(Application context) {
        BarcodePrefs barcodePrefs = getInstance();
        barcodePrefs.prefs = context.getSharedPreferences("share_barcode", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
