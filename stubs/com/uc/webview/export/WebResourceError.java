// Stand-in for the outside web view engine: a load error of a web view, read from android.webkit.WebResourceError.
package com.uc.webview.export;

public class WebResourceError {

    private final android.webkit.WebResourceError error;

    WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
