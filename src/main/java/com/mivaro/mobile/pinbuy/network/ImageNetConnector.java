/*
 * Connects to image URLs after rewriting them with HttpUrlFilter, and opens each connection
 * through the instrumentation helper instead of URL.openConnection. connect is the rewriting step;
 * the inherited connect then does the actual request with the rewritten string.
 */
package com.mivaro.mobile.pinbuy.network;

import com.mivaro.mobile.ebuy.snsdk.cache.net.HttpNetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetResponse;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageNetConnector extends HttpNetConnector {

    private HttpUrlFilter httpUrlFilter;

    public ImageNetConnector(HttpUrlFilter httpUrlFilter) {
        this.httpUrlFilter = httpUrlFilter;
    }

    @Override
    public NetResponse connect(String urlStr) {
        // Without a filter the string reaches the parent connector unchanged.
        if(httpUrlFilter!=null){
            // The scheme is added first so that new URL below can parse a "//" string instead of
            // throwing MalformedURLException.
            urlStr= httpUrlFilter.performModify(urlStr);
            if(!httpUrlFilter.isHttpsEnable){
                return super.connect(urlStr);
            }else {
                try {
                    URL  url =  new URL(urlStr);
                    // performFiltering returns a non-null URL for a non-null input, so toString
                    // here always has an object.
                    urlStr=  httpUrlFilter.performFiltering(url).toString();
                    return super.connect(urlStr);
                } catch (MalformedURLException e) {
                    SuningLog.e("ImageNetConnector",e);
                    // On a parse failure the request still goes out, using the modified but
                    // unfiltered string.
                    return super.connect(urlStr);
                }
            }
        }else {
            return super.connect(urlStr);
        }
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // The cast assumes an http or https URL.
        return (HttpURLConnection) SNInstrumentation.openConnection(url);
    }
}
