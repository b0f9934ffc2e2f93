/*
 * Drives the SMS and ID-card login steps for a PhoneView. requestLogin and verifyBindByIdCard both
 * call verifyBindByPassport with the same four fields, each leaving empty the pair that the other
 * fills. Both report to showUserInfo or onRegisterFailed. requestVerify covers the risk-check
 * path: it asks for a fresh SMS code, stores the returned ticket as LoginParams.sessionId and
 * resets the view.
 */
package com.mivaro.mobile.epa.authenticate.login.presenter;

import com.mivaro.mobile.epa.authenticate.login.contract.PhoneContract;
import com.mivaro.mobile.epa.authenticate.login.net.DefaultResponseListener;
import com.mivaro.mobile.epa.authenticate.login.net.LoginRequests;
import com.mivaro.mobile.epa.authenticate.login.net.RequestParams;
import com.mivaro.mobile.epa.authenticate.login.response.AccountDetailResponse;
import com.mivaro.mobile.epa.authenticate.login.response.TicketResponse;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

public class SmsLoginPresenter implements PhoneContract.PhonePresenter {

    PhoneContract.PhoneView loginView;

    public SmsLoginPresenter(PhoneContract.PhoneView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onDone() {

    }

    /**
     *
     * @param ticketlm 本接口仅用在获取验证码失败，需要安全验证的场景
     */
    @Override
    public void requestVerify(String ticketlm) {
        RequestParams params = new RequestParams();
        params.put("smsLoginTicket", ticketlm);

        LoginRequests.sendSmsCodeForRisk(params, new DefaultResponseListener<TicketResponse>(TicketResponse.class) {
            @Override
            public void onSuccess(TicketResponse response) {
                super.onSuccess(response);
                // Stored as sessionId rather than ticket, so it does not overwrite the ticket that
                // AccountPresenter keeps.
                LoginHelper.LoginParams.sessionId = response.ticket;
                // reset is called only on success; a failure goes to onLoginFailed with the server
                // or network code.
                loginView.reset();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                loginView.onLoginFailed(code, msg);
            }
        });
    }


    @Override
    public void requestLogin(String phone, String verify) {
        RequestParams params = new RequestParams();
        // Whatever is passed as phone goes out as smsLoginTicket, and verify as scmCode, while
        // both ID-card fields are sent empty.
        params.put("smsLoginTicket", phone);
        params.put("scmCode", verify);
        params.put("idCardLoginTicket", "");
        params.put("idCardNo", "");

        LoginRequests.verifyBindByPassport(params, new DefaultResponseListener<AccountDetailResponse>(AccountDetailResponse.class) {
            @Override
            public void onSuccess(AccountDetailResponse response) {
                super.onSuccess(response);
                loginView.showUserInfo(response.accountInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Failures, network ones included, go to onRegisterFailed; onLoginFailed is used
                // only by requestVerify.
                loginView.onRegisterFailed(code, msg);
            }
        });
    }

    /**
     * Whatever LoginParams.idCardLoginTicket holds at call time is sent as the ID-card ticket; a null value
     * leaves that key out of the request.
     */
    public void verifyBindByIdCard(String idNo) {
        RequestParams params = new RequestParams();
        // The SMS fields are sent empty and the ID-card fields filled, the reverse of
        // requestLogin.
        params.put("smsLoginTicket", "");
        params.put("scmCode", "");

        params.put("idCardLoginTicket", LoginHelper.LoginParams.idCardLoginTicket);
        params.put("idCardNo", idNo);

        LoginRequests.verifyBindByPassport(params, new DefaultResponseListener<AccountDetailResponse>(AccountDetailResponse.class) {
            @Override
            public void onSuccess(AccountDetailResponse response) {
                super.onSuccess(response);
                loginView.showUserInfo(response.accountInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                loginView.onRegisterFailed(code, msg);
            }
        });
    }
}
