/*
 * Holds a URL and a message as route callback data; the no-argument constructor leaves both null.
 */
package com.mivaro.mobile.epa.pagerouter.result;

import com.mivaro.mobile.epa.pagerouter.callback.RouteData;

public class RouteResult implements RouteData {

    public RouteResult() {
    }

    public RouteResult(String url, String message) {
        this.url = url;
        this.message = message;
    }

    private String url;
    private String message;
}
