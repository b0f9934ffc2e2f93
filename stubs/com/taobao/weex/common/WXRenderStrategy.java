// Stand-in for the weex renderer's render strategies.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
