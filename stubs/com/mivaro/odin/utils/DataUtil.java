// Stand-in for the outside device-fingerprint SDK: reads the device session id that Odin.init stored.
package com.mivaro.odin.utils;

import android.content.Context;

import com.mivaro.odin.Odin;

public final class DataUtil {

    private DataUtil() {
    }

    /**
     * The stored id, or "" before Odin.init
     */
    public static String getLocalOdin(Context context) {
        return context.getSharedPreferences(Odin.PREFS, Context.MODE_PRIVATE).getString(Odin.KEY_ODIN, "");
    }
}
