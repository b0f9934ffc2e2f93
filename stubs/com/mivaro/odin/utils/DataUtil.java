// Stand-in for the outside device-fingerprint SDK: reads the stored device session id; Odin.init stores none here.
package com.mivaro.odin.utils;

import android.content.Context;

import com.mivaro.odin.Odin;

public final class DataUtil {

    private DataUtil() {
    }

    /**
     * The stored id, or "" when none is stored
     */
    public static String getLocalOdin(Context context) {
        return context.getSharedPreferences(Odin.PREFS, Context.MODE_PRIVATE).getString(Odin.KEY_ODIN, "");
    }
}
