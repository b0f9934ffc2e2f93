package com.mivaro.mobile.ebuy.snsdk.net;

import java.net.URL;

/**
 * 网络栈的地址过滤：请求发出前改写地址
 */
public class SuningHurlStack {

    public interface UrlFilter {
        URL performFiltering(URL url);
    }
}
