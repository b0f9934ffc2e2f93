// Stand-in for the page renderer SDK's http response handed back by the http adapter.
package com.taobao.weex.common;

public class WXResponse {

    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
