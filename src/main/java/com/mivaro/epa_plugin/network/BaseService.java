package com.mivaro.epa_plugin.network;

/**
 * 接口服务的基类, 与 net 包的同一个
 */
public class BaseService extends com.mivaro.epa_plugin.net.BaseService {
}
