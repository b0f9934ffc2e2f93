/*
 * Groups the check flow's callback types. FailCallback receives an error code and a message, and
 * ResultCallback declares no methods.
 */
package com.mivaro.mobile.epa.riskcheckmanager.common;

/**
 * 安控检测过程的回调
 */
public class RiskCheckListeners {

    /**
     * 检测未能进行(服务端返回错误或网络错误)
     */
    public interface FailCallback {
        void onFail(String errorCode, String errorMsg);
    }

    public interface ResultCallback {
    }
}
