/*
 * Wraps one ActivationNetHelper for the SMS step. Each request first installs its callback on the
 * helper and then sends, so the reply is routed to that callback; release clears both listeners.
 */
package com.mivaro.mobile.rechargepaysdk.pay.qpayfirst.presenter;

import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;

/**
 * 激活页的短信请求: 发送与核对验证码(收银台激活接口); 页面关闭时释放, 之后的返回不再交回页面
 */
public class QPayFirstPresenter {

    private final ActivationNetHelper netHelper = new ActivationNetHelper();

    public void sendSmsCode(String mobileNo, ResponseCallback<NetResponse> callback) {
        // The listener must be set before sending; a second call replaces the earlier callback, so
        // only the latest caller gets the reply.
        netHelper.setSMSCodeListener(callback);
        netHelper.sendSMSCodeRequest(mobileNo);
    }

    public void validateSmsCode(String mobileNo, String smsCode, ResponseCallback<NetResponse> callback) {
        netHelper.setValidateSMSCodeListener(callback);
        netHelper.sendValidateSmsRequest(mobileNo, smsCode);
    }

    /**
     * Nulls both listeners; requests already sent are not cancelled.
     */
    public void release() {
        netHelper.setSMSCodeListener(null);
        netHelper.setValidateSMSCodeListener(null);
    }
}
