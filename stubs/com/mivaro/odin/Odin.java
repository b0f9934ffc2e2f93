// Stand-in for the outside device-fingerprint SDK: there is no fingerprint server here, so init gets no device session id and none is stored.
package com.mivaro.odin;

import android.content.Context;

public final class Odin {
    public static final String PREFS = "odin";
    public static final String KEY_ODIN = "local_odin";

    private static String env;

    private Odin() {
    }

    public static void setEnv(String environment) {
        env = environment;
    }

    public static synchronized void init(Context context) {
    }

    public static synchronized void clearOdin(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ODIN).apply();
    }
}
