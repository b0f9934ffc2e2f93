/*
 * Handles the verification step of binding. sendSms requests an SMS code with sceneType 2 and
 * stores the returned ticket as LoginParams.orderNo. register then sends that ticket together with
 * the SMS code, new phone and ID details, plus the signing and merchant values already held in
 * LoginParams. Results go to the RegisterView. onDone clears the view, so each callback checks it
 * for null and drops results that arrive after the screen is done. register sends whatever orderNo
 * holds, so sendSms must succeed first for a current ticket to be sent.
 */
package com.mivaro.mobile.epa.authenticate.login.presenter;

import android.text.TextUtils;

import com.mivaro.mobile.epa.authenticate.login.contract.RegisterContract;
import com.mivaro.mobile.epa.authenticate.login.helper.VerifyJumper;
import com.mivaro.mobile.epa.authenticate.login.net.DefaultResponseListener;
import com.mivaro.mobile.epa.authenticate.login.net.LoginRequests;
import com.mivaro.mobile.epa.authenticate.login.net.RequestParams;
import com.mivaro.mobile.epa.authenticate.login.response.RegisterResponse;
import com.mivaro.mobile.epa.authenticate.login.response.TicketResponse;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

public class VerifyPresenter implements RegisterContract.RegisterPresenter {
    /**
     * This is package-private and nulled by onDone. Callbacks read it when the response arrives,
     * not when the request was made.
     */
    RegisterContract.RegisterView verifyView;

    public VerifyPresenter(RegisterContract.RegisterView view) {
        verifyView = view;
    }

    @Override
    public void register(String newPhone, String idCardNo, String smsCode, String certTypeStr) {

        // A null phone falls back to the stored userAlias, making alias and userAlias equal; an
        // empty string is sent as is.
        if (newPhone == null) {
            newPhone = LoginHelper.LoginParams.userAlias;
        }

        RequestParams params = new RequestParams();

        params.put("version", LoginHelper.LoginParams.version);
        params.put("appId", LoginHelper.LoginParams.appId);
        params.put("signType", LoginHelper.LoginParams.signType);
        params.put("signkeyIndex", LoginHelper.LoginParams.signkeyIndex);
        params.put("timestamp", LoginHelper.LoginParams.timestamp);
        params.put("sign", LoginHelper.LoginParams.sign);
        params.put("merchantNo", LoginHelper.LoginParams.merchantNo);
        params.put("merchantUserNo", LoginHelper.LoginParams.merchantUserNo);
        params.put("alias", newPhone);
        params.put("userAlias", LoginHelper.LoginParams.userAlias);
        params.put("smsCode", smsCode);
        // The ticket field carries orderNo, saved by sendSms, not the LoginParams.ticket that
        // AccountPresenter saves.
        params.put("ticket", LoginHelper.LoginParams.orderNo);
        params.put("sceneType", "2");
        // Sent even when null or empty.
        params.put("lastFourCertNo", idCardNo);

        // certType is sent only alongside an ID number. A null or empty idCardNo gives a blank
        // certType; otherwise certTypeStr is sent.
        if (TextUtils.isEmpty(idCardNo)) {
            params.put("certType", "");
        } else {
            params.put("certType", certTypeStr);
        }
        // This dereferences verifyView, so register must not be called after onDone or it throws
        // NullPointerException.
        params.put("clientMAC", DeviceInfoUtil.getMacAddress(verifyView.getContext()));
        params.put("channelSource", LoginHelper.LoginParams.channelSource);
        params.put("deviceId", LoginHelper.LoginParams.deviceId);
        params.put("deviceFingerCookie", "");
        LoginRequests.verifyBindAutoLogin(params, new DefaultResponseListener<RegisterResponse>(RegisterResponse.class) {
            @Override
            public void onSuccess(RegisterResponse cardInfoResponse) {
                super.onSuccess(cardInfoResponse);
                // The view may have been released by onDone while the request was in flight.
                if (verifyView == null) {
                    return;
                }
                verifyView.showUserInfo(cardInfoResponse.accountInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                if (verifyView == null) {
                    return;
                }
                // VerifyJumper handles special error codes; anything else is shown in a dialog
                RegisterResponse response = getModel();
                // The model is null when the failure came before any model was created, such as a
                // network error or a null bean, so no tickets are available.
                if (response != null) {
                    // The response's SMS-login ticket, masked phone and ID-card-login ticket go to
                    // VerifyJumper; the sixth argument is always null.
                    boolean isSpecial = VerifyJumper.startVerify(verifyView.getContext(), code, msg, response.smsLoginTicket, response.maskBindPhone, null, response.idCardLoginTicket);

                    if (!isSpecial) {
                        verifyView.showDialog(code, msg);
                    }
                } else {
                    verifyView.showDialog(code, msg);
                }

            }
        });
    }


    @Override
    public void onDone() {
        // After this, pending callbacks return without touching a view.
        verifyView = null;
    }

    @Override
    public void sendSms(String phone) {
        RequestParams params = new RequestParams();

        params.put("sysName", "");
        params.put("serialNo", "");
        params.put("userAlias", phone);
        params.put("sceneType", "2");

        LoginRequests.sendSmsCode(params, new DefaultResponseListener<TicketResponse>(TicketResponse.class) {
            @Override
            public void onSuccess(TicketResponse cardInfoResponse) {
                super.onSuccess(cardInfoResponse);
                // Stored before the null check, so the ticket is kept even if the view is gone.
                LoginHelper.LoginParams.orderNo = cardInfoResponse.ticket;
                if (verifyView == null) {
                    return;
                }
                // On success the server's message is passed to showError.
                verifyView.showError(cardInfoResponse.getResponseMsg());
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                if (verifyView != null) {
                    // Failures here only show a toast, unlike register, which may hand off to
                    // VerifyJumper.
                    verifyView.showToast(code, msg);
                }
            }
        });
    }
}
