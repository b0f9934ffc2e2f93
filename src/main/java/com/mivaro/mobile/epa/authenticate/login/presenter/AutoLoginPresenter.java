/*
 * Asks the server whether an account exists for a phone number and reports the answer to the
 * BindView. The request carries the phone as userAlias, the static LoginHelper.randomKey as
 * serialNo and a fixed app name. The restrict flag is never sent; it is handed back unchanged to
 * onAccountChecked so the view can tell which check produced the result.
 */
package com.mivaro.mobile.epa.authenticate.login.presenter;

import android.content.Context;

import com.mivaro.mobile.epa.authenticate.login.contract.BindContract;
import com.mivaro.mobile.epa.authenticate.login.net.DefaultResponseListener;
import com.mivaro.mobile.epa.authenticate.login.net.LoginRequests;
import com.mivaro.mobile.epa.authenticate.login.net.RequestParams;
import com.mivaro.mobile.epa.authenticate.login.response.IdentityResponse;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

public class AutoLoginPresenter implements BindContract.BindPresenter {

    private BindContract.BindView autoLoginView;

    public AutoLoginPresenter(BindContract.BindView loginView) {
        this.autoLoginView = loginView;
    }

    @Override
    public void checkAccount(Context context, final String phone, final boolean restrict) {
        RequestParams params = new RequestParams();

        params.put("userAlias", phone);
        params.put("serialNo", LoginHelper.randomKey);
        params.put("appName", "融合钱包");
        LoginRequests.queryAccount(params, new DefaultResponseListener<IdentityResponse>(IdentityResponse.class) {
            @Override
            public void onSuccess(IdentityResponse accountResponse) {
                super.onSuccess(accountResponse);
                autoLoginView.onAccountChecked(restrict, true, accountResponse);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Only the code "7402" counts as a checked answer, passed on with false and a
                // model that may be null. Every other failure code goes to showErrorMessage
                // instead.
                if ("7402".equals(code)) {
                    autoLoginView.onAccountChecked(restrict, false, getModel());
                } else {
                    autoLoginView.showErrorMessage(code, msg);
                }
            }
        });
    }

    @Override
    public void onDone() {

    }


}
