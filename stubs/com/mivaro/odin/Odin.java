// Stand-in for the outside device-fingerprint SDK: keeps a device session id generated on this device in the app's preferences, with no fingerprint server.
package com.mivaro.odin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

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
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_ODIN)) {
            prefs.edit().putString(KEY_ODIN, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static synchronized void clearOdin(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ODIN).apply();
    }
}
