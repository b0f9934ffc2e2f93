/*
 * Receives the integer status codes sent by trust login and unfreeze.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.helper;

/**
 * 状态：0成功，1失败，2处理中，3需要登录
 */
public interface UnfreezeStatusCallback {

    void onStatusChanged(int status);

}
