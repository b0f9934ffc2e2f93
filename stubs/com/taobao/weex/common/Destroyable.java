// Stand-in for the page renderer SDK's interface of modules released with their instance.
package com.taobao.weex.common;

public interface Destroyable {

    void destroy();
}
