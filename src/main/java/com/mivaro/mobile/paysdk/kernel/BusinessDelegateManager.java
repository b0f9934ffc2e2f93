/*
 * Process-wide singleton that submits a form request and reports the text reply to a
 * DelegateCallback. The url, secFieldName and secFieldValue come from the bundle, each defaulting
 * to empty, so the bundle itself must not be null.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.businessdelegate.request.PayRequestHelper;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;

/**
 * 业务委托接口调用
 */

public class BusinessDelegateManager {
    private static BusinessDelegateManager instance = null;

    public static synchronized BusinessDelegateManager getInstance(){
        if (instance == null) {
            instance = new BusinessDelegateManager();
        }
        return instance;
    }

    /**
     * 业务委托调用方法
     * @param bundle
     * @param callback
     */
    public void requestDelegate(final Bundle bundle, final DelegateCallback callback){
        // A new helper is made for each request, so no request state is held between calls.
        PayRequestHelper<String> payRequestHelper = new PayRequestHelper<>();
        payRequestHelper.submitForm(bundle.getString("url",""), bundle.getString("secFieldName",""),
            bundle.getString("secFieldValue",""), new ResponseCallback<String>() {
                @Override
                public void onUpdate(String t) {
                    handleResult(t);
                }

                private void handleResult(String t) {
                    if (callback != null) {
                        // A non-null reply counts as SUCCESS and is recorded with the url and
                        // secFieldValue; a null reply gives FAILURE with a null message. Nothing
                        // happens when callback is null.
                        if (t != null) {
                            StatisticsUtil.recordDetail("商业委托回调", bundle.getString("url",""), bundle.getString("secFieldValue",""), t);
                            callback.onDelegateCallBack(KernelConfig.SDKResult.SUCCESS,t);
                        } else {
                            callback.onDelegateCallBack(KernelConfig.SDKResult.FAILURE,t);
                        }
                    }
                }
            }
        );
    }


    public interface DelegateCallback {
        void onDelegateCallBack(KernelConfig.SDKResult result, String message);
    }
}
