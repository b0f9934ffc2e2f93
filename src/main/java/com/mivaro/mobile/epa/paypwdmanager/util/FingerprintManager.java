/*
 * Queries and opens fingerprint payment through the wallet fingerprint component, turning its
 * results into FingerprintResult values. A lazily created singleton serves all callers. The query
 * passes the channel and user number from PayPwdConfig plus the Volley cookie list.
 */
package com.mivaro.mobile.epa.paypwdmanager.util;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.fingerprintsdk.model.IFpStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

/**
 * 指纹支付的开通状态与开通: 经钱包指纹组件查询; resultCode "0" 为已开通, 未开通时 errorCode 为 "-1"
 */
public class FingerprintManager {

    private static FingerprintManager instance;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized FingerprintManager getInstance() {
        if (instance == null) {
            instance = new FingerprintManager();
        }
        return instance;
    }

    /**
     * resultCode "0" means open or opened. A query failure carries the component's response code
     * in errorCode, and a not-open status carries errorCode "-1".
     */
    public static class FingerprintResult {
        public String resultCode;
        public String errorCode;
        public String errorMsg;

        FingerprintResult(String resultCode, String errorCode, String errorMsg) {
            this.resultCode = resultCode;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 也是指纹组件开通指纹支付的回调: 开通成功交给 onResult, 其他交给 onError
     */
    public interface FingerprintOpenListener extends FpProxyUtils.OpenFpPayListener {
        void onResult(FingerprintResult result);

        void onError(FingerprintResult result);

        @Override
        default void callBack(FpProxyUtils.OpenFpPayResult openFpPayResult, String errorMessage) {
            // Only SUCCESS maps to onResult with code "0". Every other open result goes to onError
            // with code "1" and the result's name as errorCode.
            if (openFpPayResult == FpProxyUtils.OpenFpPayResult.SUCCESS) {
                onResult(new FingerprintResult("0", "", errorMessage));
            } else {
                onError(new FingerprintResult("1", openFpPayResult.toString(), errorMessage));
            }
        }
    }

    public void queryFpPayStatus(final FingerprintOpenListener listener) {
        FpProxyUtils.getInstance().queryFpPayStatus(FpProxyUtils.SourceType.SDK_ANDROID, PayPwdConfig.getChannel(),
                VolleyRequestController.getInstance().getHttpCookieList(), PayPwdConfig.getUserNo(),
                new FpProxyUtils.QueryFpPayStatusListener() {
                    @Override
                    public void callBack(FpProxyUtils.QueryFpPayStatusResult result, IFpStatusBean fpStatusBean,
                                         String errorMessage) {
                        // A failed query reports through onError, with the status bean's response
                        // code as errorCode.
                        if (result != FpProxyUtils.QueryFpPayStatusResult.SUCCESS) {
                            listener.onError(new FingerprintResult("1", fpStatusBean.getResponseCode(), errorMessage));
                        } else if ("1".equals(fpStatusBean.getIsOpen())) {
                            listener.onResult(new FingerprintResult("0", "", errorMessage));
                        } else {
                            // Not open is still delivered through onResult, not onError, with
                            // resultCode "1" and errorCode "-1".
                            listener.onResult(new FingerprintResult("1", "-1", errorMessage));
                        }
                    }
                });
    }
}
