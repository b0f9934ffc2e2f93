// Stand-in for the page renderer SDK's http request handed to the http adapter.
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {

    public Map<String, String> paramMap;
    public String url;
    public String method;
    public String body;
}
