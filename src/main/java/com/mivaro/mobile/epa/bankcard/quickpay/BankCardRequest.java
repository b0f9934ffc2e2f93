/*
 * Request type used by the quick-pay services in this package. It adds session, terminal and
 * risk-token headers to each call and intercepts replies that ask the user to log on again. The
 * constructor arguments are kept in fields so that a replacement request can be built after an
 * automatic logon. Each reply passes from deliverResponse to dispatchResponse. That method either
 * hands it to the normal listener through the superclass or, for a NEED_LOGON code, starts the
 * logon handling chosen by the host's source type.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.logon.LogonSdkManager;

import java.util.HashMap;
import java.util.Map;

public class BankCardRequest extends NetworkBeanRequest {
    /**
     * Copies of the constructor arguments; dispatchResponse reads them to rebuild an identical
     * request after automatic logon.
     */
    private int method;
    private String url;
    private String body;
    private Response.Listener<NetworkBean> listener;
    private Response.ErrorListener errorListener;

    public BankCardRequest(int method, String url, String body, Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);

        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Shorthand for a GET with no body.
     */
    public BankCardRequest(String url, Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, null, listener, errorListener);
    }

    @Override
    protected void deliverResponse(NetworkBean response) {
        dispatchResponse(response);
    }

    /**
     * For source type EPP_ANDROID, a NEED_LOGON reply starts autoLogon and is not passed to the
     * listener. If logon answers "0000" and a listener exists, a fresh copy of this request is
     * queued, and its reply reaches the caller instead. For other source types, NEED_LOGON closes
     * all registered activities and reports NEED_LOGON to the host with code "5015". Every other
     * response, including null, goes to the listener unchanged.
     */
    protected void dispatchResponse(NetworkBean response) {
        if (SourceConfig.SourceType.EPP_ANDROID == BankcardConfig.getSourceType()) {
            if (response != null && ExchangeRmdNumUtil.ExchangeRmdNumResult.NEED_LOGON.toString().equals(
                    response.getResponseCode())) {
                // 自动登录成功后重新发起原请求
                LogonSdkManager.autoLogon(new NetDataListener<NetworkBean>() {

                    @Override
                    public void onUpdate(NetworkBean data) {
                        if (data != null && "0000".equals(data.getResponseCode()) && BankCardRequest.this.listener != null) {
                            // Reuses method, url, body and both listeners, so the original
                            // caller's callbacks receive the retried reply.
                            BankCardRequest bcr = new BankCardRequest(method, url, body, listener, errorListener);
                            VolleyRequestController.getInstance()
                                    .addToRequestQueue(bcr);
                        }
                    }
                }, "bankcard_module");
            } else {
                super.deliverResponse(response);
            }
        } else {
            if (response != null && ExchangeRmdNumUtil.ExchangeRmdNumResult.NEED_LOGON.toString().equals(response.getResponseCode())) {
                com.mivaro.mobile.epa.bankcard.common.ActivityRegistry.finishAll();
                BankcardConfig.notifyBankcardResult(GoBankcardProxy.BankCardResult.NEED_LOGON,
                        "5015");
            } else {
                super.deliverResponse(response);
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> header = new HashMap<>();
        header.put("eppVersion", BankcardConfig.getSessionToken());
        header.put("terminalType", BankcardConfig.getPlatformCode(EpaKitsApplication.getInstance()));

        //风控token
        header.put("appToken", RiskTokenUtil.getInstance().getToken());

        return header;
    }

}
