// Stand-in for the outside web view engine's start-up with the app's licence key. The engine isn't here,
// so the key can't be checked: the start-up always refuses and the web views stay on android.webkit.
package com.uc.webview.export;

import android.content.Context;

public class WebViewEngine {

    /**
     * @return whether the engine started; always false here
     */
    public static boolean setup(Context context, String licenceKey) {
        return false;
    }
}
