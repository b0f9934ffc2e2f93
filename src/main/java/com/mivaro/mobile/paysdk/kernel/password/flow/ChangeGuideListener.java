/*
 * Receives the outcome of a change-password guide: success, or failure with a message.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

/**
 * 修改密码引导操作结果
 */
public interface ChangeGuideListener {

    void onSuccess();

    void onFail(String failMsg);
}
