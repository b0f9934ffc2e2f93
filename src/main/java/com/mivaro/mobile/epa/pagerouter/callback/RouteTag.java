package com.mivaro.mobile.epa.pagerouter.callback;

/**
 * 路由回调返回tag
 *
 */
public interface RouteTag {
}
