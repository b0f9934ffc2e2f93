// Stand-in for the page renderer SDK's render strategies.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
