/*
 * Reads a Bundle string and gives defValue for a missing or null key, but null for a null bundle.
 */
package com.mivaro.accountunfreeze.util;

import android.os.Bundle;

public class BundleUtil {

    public static String getStringOrDefault(Bundle bundle, String key, String defValue) {

        if (bundle == null) {
            return null;
        }

        return bundle.getString(key) == null ? defValue : bundle.getString(key);
    }

}
