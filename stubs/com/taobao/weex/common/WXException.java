// Stand-in for the page renderer SDK's checked exception.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
