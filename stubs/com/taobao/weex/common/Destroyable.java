// Stand-in for the weex renderer's interface of modules released with their instance.
package com.taobao.weex.common;

public interface Destroyable {

    void destroy();
}
