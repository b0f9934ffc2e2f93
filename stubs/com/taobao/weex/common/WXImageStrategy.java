// Stand-in for the page renderer SDK's image loading strategy.
package com.taobao.weex.common;

public class WXImageStrategy {
}
