// Stand-in for the online customer-service chat module that this app doesn't hold: the service is never available, so pages hide their chat entry and no chat opens.
package com.mivaro.mobile.a.a.b;

import android.app.Activity;
import android.content.Context;

public class a {

    /**
     * The channel a page names when it opens a chat.
     */
    public static final String b = "";

    /**
     * Whether the chat service can be used here.
     */
    public static boolean a(Context context) {
        return false;
    }

    /**
     * Opens the chat for the given parameters; there is no chat here.
     */
    public static void a(Activity activity, com.mivaro.mobile.a.a.a.a info) {
    }
}
