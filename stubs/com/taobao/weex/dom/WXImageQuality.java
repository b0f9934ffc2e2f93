// Stand-in for the page renderer SDK's image quality levels.
package com.taobao.weex.dom;

public enum WXImageQuality {
}
