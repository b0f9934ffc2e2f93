/*
 * Runs the two-step quick-pay card signing against the trade server. First, sendQuickSignMsg asks
 * the server to text a verification code for a card and returns quickAuthId and smsSessionId. Then
 * submitQuickSign sends the user's code with those two ids plus device and location data. Each
 * step packs its fields into a JSON object, encrypts it with EpaEncrypt.pbeLocalEncrypt,
 * URL-encodes it as the single "data" query parameter of a GET, and queues a BankCardRequest under
 * its own tag. The class keeps no state between the steps, so the caller must carry the ids from
 * the first call to the second.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.config.FtisUrls;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷签约服务，与后台交互短验请求和提交。
 */
public class QuickSignService {

    /**
     * Success needs code "0000" and a quickAuthId field. If quickAuthId is missing, getString
     * throws a JSONException, which becomes onFailure("", message). A missing smsSessionId is
     * tolerated and passed on as "".
     */
    private void handleSendMsgResponse(NetworkBean response, SendMsgCallback callback) {
        if (response == null || response.getResult() == null) {
            if (callback != null) {
                callback.onFailure("", "no_data");
            }
            return;
        }
        LogUtils.d("sendBankCardInfoReq2", response.getResult().toString());
        String responseCode = response.getResponseCode();
        if ("0000".equals(responseCode)) {
            if (callback != null) {
                JSONObject detailBody = response.getResult();
                try {
                    String quickAuthId = detailBody.getString("quickAuthId");
                    String smsSessionId = "";
                    if (detailBody.has("smsSessionId")) {
                        smsSessionId = detailBody.getString("smsSessionId");
                    }
                    callback.onSuccess(quickAuthId, smsSessionId);
                } catch (JSONException e) {
                    LogUtils.e(e.toString());
                    callback.onFailure("", e.getMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    /**
     * Unlike the send step, success is not parsed here: the whole NetworkBean goes to onSuccess,
     * and the caller reads what it needs. A missing bean or result gives ("", "no_data"), and
     * other codes pass the server's code and message through.
     */
    private void handleSubmitResponse(NetworkBean response, SubmitCallback callback) {
        if (response == null || response.getResult() == null) {
            if (callback != null) {
                callback.onFailure("", "no_data");
            }
            return;
        }
        LogUtils.d("sendBankCardInfoReq2", response.getResult().toString());
        String responseCode = response.getResponseCode();
        if ("0000".equals(responseCode)) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        } else {
            if (callback != null) {
                callback.onFailure(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    /**
     * cardDetail must be non-null because its fields are read directly. The certificate type and
     * number come from ExchangeRmdNumUtil.getUser(), so a current user must be set before this is
     * called.
     */
    public void sendQuickSignMsg(com.mivaro.mobile.epa.bankcard.model.BankCardDetailBean cardDetail, String mobileNo, String expYear, String expMonth,
                                 final SendMsgCallback callback) {
        List<BasicNameValuePair> paramList = new ArrayList<>();

        Map<String, String> map = new HashMap<String, String>();
        map.put("cardNo", cardDetail.cardNo);
        map.put("payChannelCode", cardDetail.payChannelCode);
        map.put("rcsCode", cardDetail.rcsCode);
        map.put("payTypeCode", cardDetail.payTypeCode);
        map.put("providerCode", cardDetail.providerCode);
        map.put("cardType", cardDetail.cardType);
        map.put("cardHolderName", cardDetail.dealId);
        // The user's id type is mapped through BankCodeMapper.toBankTypeCode into the value sent
        // as certType.
        map.put("certType", com.mivaro.mobile.epa.bankcard.common.BankCodeMapper.toBankTypeCode(ExchangeRmdNumUtil.getUser().getIdType()));
        map.put("certNo", ExchangeRmdNumUtil.getUser().getIdNo());
        map.put("cvv", cardDetail.cardHideNo);
        map.put("mobileNo", mobileNo);
        map.put("expYear", expYear);
        map.put("expMonth", expMonth);
        map.put("currency", "CNY");

        JSONObject json = new JSONObject(map);
        // The whole payload travels as one encrypted "data" value; URL-encoding it below lets the
        // ciphertext sit inside a query string.
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(json.toString())));

        StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
        url.append("quickPayService/");
        url.append("sendQuickSignMsg.do?");
        String paramtes = URLEncodedUtils.format(paramList, "UTF-8");
        // Plain concatenation works because the path already ends with "?", giving
        // ".../sendQuickSignMsg.do?data=<encoded ciphertext>".
        String rquestUrl = url + paramtes;
        // Only the base path is logged; the encrypted query string is left out of the log.
        LogUtils.i("sendBankCardInfoReq2", url.toString());

        BankCardRequest request = new BankCardRequest(Request.Method.GET, rquestUrl, null, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleSendMsgResponse(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // The tag differs from the one the submit step uses, so the two steps' requests stay apart
        // in the queue.
        VolleyRequestController.getInstance().addToRequestQueue(request, "quickpaySignSendMsg", false);
    }

    /**
     * smsSessionId is "" when the server omitted it; both ids should be passed unchanged to
     * submitQuickSign.
     */
    public interface SendMsgCallback {
        void onSuccess(String quickAuthId, String smsSessionId);

        void onFailure(String errorCode, String errorMsg);
    }


    /**
     * quickAuthId and smsSessionId are the values from SendMsgCallback.onSuccess. A null
     * smsSessionId leaves the key out of the payload, while an empty one is still sent.
     */
    public void submitQuickSign(String phoneCode, String quickAuthId, String smsSessionId, String bussinessType,
                                boolean isOcr, final SubmitCallback callback) {
        List<BasicNameValuePair> paramList = new ArrayList<>();

        Map<String, String> map = new HashMap<String, String>();
        if (null != smsSessionId) {
            map.put("smsSessionId", smsSessionId);//请求短信验证码时获取的smsSessionId
        }
        map.put("phoneCode", phoneCode);//用户短信验证码
        map.put("quickAuthId", quickAuthId);//认证ID
        map.put("isRealAuth", "0");//是否真实认证
        map.put("deviceId", DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()));//设备ID
        map.put("platFormCode", "02");//来源方
        map.put("terminal", "13");
        map.put("bussinessType", bussinessType); //业务类型
        map.put("DeviceSysVersion", DeviceInfoUtil.getSystemVersion());//手机系统版本
        // The SSID is read before the other device fields so that its quotes can be stripped
        // before it is put into the map.
        String ssid = DeviceInfoUtil.getWifiSSID(EpaKitsApplication.getInstance());
        // 去掉SSID两端的引号
        if (ssid != null) {
            // Strips one quote from each end; for example "\"Home\"" (length 6) first becomes
            // "Home\"" and then "Home". An unquoted name is left as it is.
            if (ssid.startsWith("\"") && ssid.length() > 2) {
                ssid = ssid.substring(1);
            }

            if (ssid.endsWith("\"") && ssid.length() > 1) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        }
        map.put("city", RiskInfoProvider.getCity());//城市
        map.put("devAlias", DeviceInfoUtil.getDeviceName());//设备别名
        map.put("imsi", DeviceInfoUtil.getPhoneIMEI(EpaKitsApplication.getInstance()));//设备唯一标识
        // Booleans are sent as the strings "1" and "0", not as JSON booleans.
        map.put("isOCR", isOcr ? "1" : "0");// 是否为OCR绑卡标识 0 手输非OCR绑卡 1 OCR绑卡
        map.put("isRoot", DeviceInfoUtil.isRoot() ? "1" : "0");// 是否root
        map.put("mobNum", DeviceInfoUtil.getDevicePhoneNumber(EpaKitsApplication.getInstance()));// 手机号码
        map.put("province", RiskInfoProvider.getProvince());// 省份
        map.put("ssid", ssid);// 手机wifi SSID
        map.put("wmac", DeviceInfoUtil.getWifiBSSID(EpaKitsApplication.getInstance()));// wifi BSSID
        map.put("authSourceNo", "1");//认证来源码

        // The map holds the SMS-step ids, the user's code, fixed source codes, and device and
        // location fields, all encrypted together as one value.
        JSONObject json = new JSONObject(map);
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(json.toString())));

        StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
        url.append("quickPayService/");
        url.append("submitQuickSign.do?");
        String paramtes = URLEncodedUtils.format(paramList, "UTF-8");
        String rquestUrl = url + paramtes;
        // As in the send step, only the path is logged and the encrypted parameters are not.
        LogUtils.i("sendBankCardInfoReq2", url.toString());

        BankCardRequest request = new BankCardRequest(Request.Method.GET, rquestUrl, null, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                handleSubmitResponse(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // Queued under its own tag, separate from the send step's; the response goes to
        // handleSubmitResponse, and network errors go to onFailure with an empty code.
        VolleyRequestController.getInstance().addToRequestQueue(request, "quickpaySignSubmit", false);
    }

    /**
     * Each submitQuickSign call ends in one of these. onSuccess receives the raw NetworkBean,
     * whose result is non-null and whose code is "0000".
     */
    public interface SubmitCallback {
        void onSuccess(NetworkBean response);

        void onFailure(String errorCode, String errorMsg);
    }
}
