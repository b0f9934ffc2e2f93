package com.mivaro.mobile.epa.pagerouter.callback;

/**
 * 路由回调结果tag
 */
public interface RouteData {
}
