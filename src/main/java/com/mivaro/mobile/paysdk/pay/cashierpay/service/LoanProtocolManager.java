/*
 * Sends the loan protocol query through SdkProtocolQueNetHelper with the caller's bundle, showing
 * a progress view while it runs. A 0000 response with a non-empty URL opens WapViewActivity on
 * that URL. Any other result toasts the server message or the network error. One shared instance
 * serves all callers.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.LoanProtocol;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkProtocolQueNetHelper;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

/**
 * 查询用户的借款协议并在收银台网页中打开
 */
public class LoanProtocolManager {

    private static final LoanProtocolManager instance = new LoanProtocolManager();

    public static LoanProtocolManager getInstance() {
        return instance;
    }

    public void getLoanProtocol(final Activity activity, Bundle bundle) {
        ProgressView.getInstance().showProgressView(activity, ResUtil.getString(R.string.paysdk_loading));
        // Type 0 is the only code this helper maps to a path.
        new SdkProtocolQueNetHelper<LoanProtocol>().sendNetRequestWithErrorListener(bundle, 0, new ResponseCallback<NetResponse>() {
            @Override
            public void onUpdate(NetResponse response) {
                // Progress is dismissed before the checks, so it closes even when the activity is
                // gone or the response is null.
                ProgressView.getInstance().dismissProgress();
                if (ActivityStateUtil.isActivityInvalid(activity) || response == null) {
                    return;
                }
                // Data of any other type counts as missing.
                LoanProtocol protocol = response.getData() instanceof LoanProtocol ? (LoanProtocol) response.getData() : null;
                // All three conditions must hold: code 0000, protocol data and a non-empty URL.
                if ("0000".equals(response.getResponseCode()) && protocol != null && !TextUtils.isEmpty(protocol.getUrl())) {
                    Intent intent = new Intent(activity, WapViewActivity.class);
                    intent.putExtra("url", protocol.getUrl());
                    intent.putExtra("protolTag", true);
                    activity.startActivity(intent);
                } else if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure always toasts, without checking whether the activity is still
                // valid.
                ProgressView.getInstance().dismissProgress();
                ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
            }
        }, LoanProtocol.class);
    }
}
