package com.mivaro.epa_plugin.network;

/**
 * 插件的请求队列, 与 net 包的同一个(钱包网络库的共享队列与 cookie)
 */
public class RequestManager extends com.mivaro.epa_plugin.net.RequestManager {
}
