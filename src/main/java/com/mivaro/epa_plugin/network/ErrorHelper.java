package com.mivaro.epa_plugin.network;

/**
 * 请求失败的提示文字, 与 net 包的同一个
 */
public class ErrorHelper extends com.mivaro.epa_plugin.net.ErrorHelper {
}
