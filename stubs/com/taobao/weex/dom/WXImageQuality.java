// Stand-in for the weex renderer's image quality levels.
package com.taobao.weex.dom;

public enum WXImageQuality {
}
