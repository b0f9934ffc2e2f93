/*
 * Bridge method names; each constant's name() gives the method string.
 */
package com.mivaro.statistics.beans;

/**
 * 页面脚本经JS桥调用的方法名
 */
public enum BridgeMethod {
    onPushPageData, onPushResData, onSaveResult, onCollectJsError, logDebug, onPushAjaxData
}
