// Stand-in for the outside web view engine: the browser chrome callbacks of a web view.
package com.uc.webview.export;

public class WebChromeClient {

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
