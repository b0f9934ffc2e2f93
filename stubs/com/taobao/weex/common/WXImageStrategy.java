// Stand-in for the weex renderer's image loading strategy.
package com.taobao.weex.common;

public class WXImageStrategy {
}
