// Stand-in for the outside web view engine: the browser chrome callbacks of a web view.
package com.uc.webview.export;

import android.view.View;

public class WebChromeClient {

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
