/*
 * Sends three separate queries (pay modes, single-click pay status, loan protocol) through a
 * shared lazily created instance, and turns each reply into one result for the caller. Each public
 * query stores the caller's callback in its own field, builds a Bundle holding the raw input
 * string, and hands it to a net helper along with a response listener. The listener checks the
 * reply's code, where only "0000" counts as success, and calls the matching notify method. That
 * method wraps the data, calls the stored callback once and then clears the field. Because there
 * is one field per query kind, a new call of the same kind replaces the callback that is still
 * waiting.
 */
package com.mivaro.mobile.paysdk.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.LoanProtocol;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModesResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaySdkQueryResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.PaySdkFPQueryResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkOpenApiNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkProtocolQueNetHelper;
import com.mivaro.mobile.paysdk.pay.fastpay.request.FastPayNetHelper;

import org.json.JSONObject;

/**
 * 单独调用查单接口管理类
 */
public class PayQueryManager {
    /**
     * Created on first use and then shared by every caller, so the callback fields below are
     * shared as well.
     */
    private static PayQueryManager instance;
    /**
     * Waiting callback for queryPayModes, set before the request is sent and set back to null by
     * notifyPayModesResult after one delivery.
     */
    private PayModesCallback orderCallback;
    private PayModesCallback secondaryOrderCallback;
    /**
     * Waiting callback for querySingleClickPay, cleared by notifyFastPayResult.
     */
    private FastPayCallback fastPayCallback;
    /**
     * Waiting callback for queryProtocol, cleared by notifyProtocolResult.
     */
    private ProtocolCallback protocolCallback;

    /**
     * Returns the same object on every call after the first.
     */
    public static PayQueryManager getInstance() {
        if (instance == null) {
            instance = new PayQueryManager();
        }
        return instance;
    }

    /**
     * 支付方式接口调用
     */
    public void queryPayModes(String orderInfo, PayModesCallback payModesCallback) {
        // Stored before the request starts so the listener can find it when the reply comes back;
        // a second call before then overwrites it, and only the newer caller is notified.
        orderCallback = payModesCallback;
        Bundle bundle = new Bundle();
        // The caller's string is passed as is under the key "orderInfo" for the helper to send.
        bundle.putString("orderInfo", orderInfo);
        SdkOpenApiNetHelper sdkOpenApiNetHelper = new SdkOpenApiNetHelper();
        // Successful replies go to PayModesResponseListener and transport failures go to
        // payErrorListener; both paths end in notifyPayModesResult.
        sdkOpenApiNetHelper.sendNetRequestWithErrorListener(bundle, 0,
                new PayModesResponseListener(), payErrorListener, PayModesResponseBean.class);
    }

    /**
     * 查询是否开通过快速支付
     */
    public void querySingleClickPay(String queryInfo, FastPayCallback callback) {
        fastPayCallback = callback;
        FastPayNetHelper netHelper = new FastPayNetHelper();
        Bundle bundle = new Bundle();
        bundle.putString("querySingleClickPayInfo", queryInfo);
        // No error listener is given here; FastPayResponseListener checks getError() on the
        // response instead.
        netHelper.sendNetRequest(bundle, 1027,
                new FastPayResponseListener(), PaySdkFPQueryResult.class);
    }

    /**
     * 查询分期购协议接口调用
     */
    public void queryProtocol(String orderInfo, ProtocolCallback callback) {
        protocolCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        SdkProtocolQueNetHelper sdkProtocolQueNetHelper = new SdkProtocolQueNetHelper();
        sdkProtocolQueNetHelper.sendNetRequestWithErrorListener(bundle, 0
                , new ProtocolResponseListener(), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport failures are reported with an empty code, which makes
                        // notifyProtocolResult use the message-only result constructor.
                        notifyProtocolResult("", NetErrorHelper.getErrorMessage(volleyError), null);
                    }
                }, LoanProtocol.class);
    }

    /**
     * 通知查单结果
     */
    private void notifyPayModesResult(String resultCode, String resultMsg, PayModesResponseBean payModesSuccessBean, JSONObject origData) {
        // An empty code comes only from this class's own failure paths (a Volley error or a null
        // response). Server replies keep their code, so a "0000" reply takes the else branch and
        // the three-argument constructor. For example, a timeout gives code "" and new
        // PaySdkQueryResult(message, null).
        if (TextUtils.isEmpty(resultCode)) {
            if (orderCallback != null) {
                PaySdkQueryResult paySdkQueryResult = new PaySdkQueryResult(resultMsg, payModesSuccessBean);
                // The raw JSON is non-null only for "0000" replies; every failure path passes
                // null.
                paySdkQueryResult.setQueryOrigData(origData);
                orderCallback.onCompeleted(paySdkQueryResult);
            }
        } else {
            if (orderCallback != null) {
                PaySdkQueryResult paySdkQueryResult = new PaySdkQueryResult(resultCode, resultMsg, payModesSuccessBean);
                paySdkQueryResult.setQueryOrigData(origData);
                orderCallback.onCompeleted(paySdkQueryResult);
            }
        }
        // Cleared after every delivery, even when no callback was waiting, so a later reply cannot
        // reach the same caller again.
        orderCallback = null;
    }

    /**
     * 通知查单结果
     */
    private void notifyOrderResult(String resultCode, String resultMsg, PayModesResponseBean payModesSuccessBean, JSONObject origData) {
        if (TextUtils.isEmpty(resultCode)) {
            if (null != secondaryOrderCallback) {
                PaySdkQueryResult paySdkQueryResult = new PaySdkQueryResult(resultMsg, payModesSuccessBean);
                paySdkQueryResult.setQueryOrigData(origData);
                secondaryOrderCallback.onCompeleted(paySdkQueryResult);
            }
        } else {
            if (null != secondaryOrderCallback) {
                PaySdkQueryResult paySdkQueryResult = new PaySdkQueryResult(resultCode, resultMsg, payModesSuccessBean);
                paySdkQueryResult.setQueryOrigData(origData);
                secondaryOrderCallback.onCompeleted(paySdkQueryResult);
            }
        }
        secondaryOrderCallback = null;
    }

    /**
     * 通知查协议结果
     */
    private void notifyProtocolResult(String resultCode, String resultMsg, LoanProtocol loanProtocol) {
        // Same code split as notifyPayModesResult, but no raw JSON is attached.
        if (TextUtils.isEmpty(resultCode)) {
            if (protocolCallback != null) {
                PaySdkQueryResult paySdkQueryResult = new PaySdkQueryResult(resultMsg, loanProtocol);
                protocolCallback.onCompeleted(paySdkQueryResult);
            }
        } else {
            if (protocolCallback != null) {
                PaySdkQueryResult paySdkQueryResult = new PaySdkQueryResult(resultCode, resultMsg, loanProtocol);
                protocolCallback.onCompeleted(paySdkQueryResult);
            }
        }
        protocolCallback = null;
    }

    /**
     * 通知快速支付查单结果
     */
    private void notifyFastPayResult(PaySdkFPQueryResult paySdkFPQueryResult) {
        // The callback never gets null: a null response, a response with an error, and a
        // non-"0000" code all arrive as a new empty PaySdkFPQueryResult.
        if (fastPayCallback != null) {
            if (paySdkFPQueryResult != null) {
                fastPayCallback.onFastPayResult(paySdkFPQueryResult);
            } else {
                fastPayCallback.onFastPayResult(new PaySdkFPQueryResult());
            }
        }
        fastPayCallback = null;

    }

    /**
     * Turns a Volley failure into a pay-modes result with an empty code, the message from
     * NetErrorHelper, and a null bean and null JSON.
     */
    private Response.ErrorListener payErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            notifyPayModesResult("", NetErrorHelper.getErrorMessage(volleyError), null, null);
        }
    };
    /**
     * 查单接口请求失败回调
     */
    private Response.ErrorListener queryErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            notifyOrderResult("", NetErrorHelper.getErrorMessage(volleyError), null, null);
        }
    };

    /**
     * 查单接口“正常返回”回调监听
     */
    private class PayModesResponseListener implements ResponseCallback {
        @Override
        public void onUpdate(Object o) {
            // The cast assumes the helper delivers a NetResponse; any other object throws
            // ClassCastException.
            NetResponse netResponse = (NetResponse) o;
            handlePayModesResponse(netResponse);
        }

        /**
         * 查单接口“正常返回”回调监听
         */
        public void handlePayModesResponse(NetResponse netResponse) {
            if (null == netResponse) {
                // A null response is reported as a busy message with an empty code, the same shape
                // as a transport failure.
                notifyPayModesResult("", "系统繁忙，请稍后再试", null, null);
            } else {
                if ("0000".equals(netResponse.getResponseCode())) {//查单成功
                    // This cast matches PayModesResponseBean.class, which queryPayModes passed to
                    // the helper.
                    PayModesResponseBean payModesSuccessBean = (PayModesResponseBean) netResponse.getResponseData();
                    notifyPayModesResult(netResponse.getResponseCode(), netResponse.getResponseMsg(), payModesSuccessBean, netResponse.getResponseJson());
                } else {//查单失败
                    // Other codes pass through the server's code and message, with no bean and no
                    // JSON.
                    notifyPayModesResult(netResponse.getResponseCode(), netResponse.getResponseMsg(), null, null);
                }
            }
        }
    }

    /**
     * 查询协议接口“正常返回”回调监听
     */
    private class ProtocolResponseListener implements ResponseCallback {
        @Override
        public void onUpdate(Object o) {
            NetResponse netResponse = (NetResponse) o;
            handleProtocolResponse(netResponse);
        }

        /**
         * 查询协议接口“正常返回”回调监听
         */
        public void handleProtocolResponse(NetResponse netResponse) {
            if (null == netResponse) {
                // A null response is treated like a transport failure: empty code and a busy
                // message.
                notifyProtocolResult("", "系统繁忙，请稍后再试", null);
            } else {
                if ("0000".equals(netResponse.getResponseCode())) {//查询成功
                    // This cast matches LoanProtocol.class, which queryProtocol passed to the
                    // helper.
                    LoanProtocol loanProtocol = (LoanProtocol) netResponse.getResponseData();
                    notifyProtocolResult(netResponse.getResponseCode(), netResponse.getResponseMsg(), loanProtocol);
                } else {//查询失败
                    notifyProtocolResult(netResponse.getResponseCode(), netResponse.getResponseMsg(), null);
                }
            }
        }
    }

    /**
     * 查单接口“正常返回”回调监听
     */
    private class FastPayResponseListener implements ResponseCallback {
        @Override
        public void onUpdate(Object o) {
            NetResponse netResponse = (NetResponse) o;
            handleFastPayResponse(netResponse);
        }

        /**
         * 查单接口“正常返回”回调监听
         */
        public void handleFastPayResponse(NetResponse netResponse) {
            // All three failure kinds collapse into notifyFastPayResult(null), so callers cannot
            // tell them apart.
            if (null == netResponse) {
                notifyFastPayResult(null);
            } else if (netResponse.getError() != null) {
                notifyFastPayResult(null);
            } else {
                if ("0000".equals(netResponse.getResponseCode())) {//查单成功
                    // This cast matches PaySdkFPQueryResult.class, which querySingleClickPay
                    // passed to sendNetRequest.
                    PaySdkFPQueryResult fpQueryResult = (PaySdkFPQueryResult) netResponse.getResponseData();
                    notifyFastPayResult(fpQueryResult);
                } else {//查单失败
                    notifyFastPayResult(null);
                }
            }
        }
    }

    /**
     * 查询支付方式
     */
    public interface PayModesCallback {
        /**
         * Receives both outcomes; failures carry an empty or non-"0000" code and a null bean.
         */
        void onCompeleted(PaySdkQueryResult paySdkQueryResult);
    }

    /**
     * 查询快速支付
     */
    public interface FastPayCallback {
        /**
         * Never receives null; every failure arrives as an empty PaySdkFPQueryResult.
         */
        void onFastPayResult(PaySdkFPQueryResult paySdkFPQueryResult);
    }

    /**
     * 查询分期购协议
     */
    public interface ProtocolCallback {
        /**
         * Receives both outcomes; failures carry an empty or non-"0000" code and a null
         * LoanProtocol.
         */
        void onCompeleted(PaySdkQueryResult paySdkQueryResult);
    }
}
