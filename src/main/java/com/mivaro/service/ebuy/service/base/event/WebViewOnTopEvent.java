package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted by a web page when it scrolls to (or away from) its top.
 */
public class WebViewOnTopEvent extends SuningEvent {

    private boolean webViewOnTop;

    public WebViewOnTopEvent(boolean webViewOnTop) {
        this.webViewOnTop = webViewOnTop;
    }

    public boolean isWebViewOnTop() {
        return webViewOnTop;
    }
}
