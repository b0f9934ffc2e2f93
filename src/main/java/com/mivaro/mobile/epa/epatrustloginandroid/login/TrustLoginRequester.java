/*
 * Runs the steps of a trust login against remote login services and reports each outcome to the
 * Handler given at construction, as a message whose what code names the result. requestTrustLogin
 * asks for a ticket using plain query parameters and answers with message 1 (the ticket) or
 * message 2 (a failure message). ticketLogin, sendLoginSmsCode and loginBySmsCode put the device
 * MAC, the device ID and their own fields in a JSON map, encrypt it with RsaEncryptor and
 * URL-encode it as the data parameter. A ticketLogin reply with code B0020 stores smsLoginTicket,
 * which the two SMS methods then send. Failures that reach onErrorResponse become message 6.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.login;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.ActivityUtil;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.RsaEncryptor;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginManager;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginConfig;
import com.mivaro.mobile.epa.epatrustloginandroid.api.LoginResultBean;
import com.mivaro.mobile.epa.epatrustloginandroid.api.LoginErrorListener;
import com.mivaro.mobile.epa.epatrustloginandroid.api.LoginUrls;
import com.mivaro.mobile.epa.epatrustloginandroid.api.TrustLoginRequest;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Passed as this to the request and the queue in three of the four request methods. Failures that
 * reach onErrorResponse at the bottom are reported as message 6.
 */
public class TrustLoginRequester extends LoginErrorListener {


    /**
     * Results leave this class only through this Handler, as Message.what codes with any text
     * payload in obj. The callbacks use it without a null check, so it must be set before any
     * request completes.
     */
    public Handler uiHandler;


   /**
    * Null until a ticketLogin reply with code B0020 arrives, then that reply's ticket or an empty
    * string. While it is null, the SMS methods leave the key out of their data. Once it is set,
    * even to an empty string, they send it.
    */
   private String smsLoginTicket;


    public TrustLoginRequester(Handler handler){
        this.uiHandler = handler;
    }

    /**
     * Builds idsBaseUrl + "trustLogin?" + the four form-encoded parameters. URLEncodedUtils.format
     * percent-escapes targetUrl, so its own ? and & characters don't split the outer query. The
     * reply goes to trustLoginListener.
     */
    public void requestTrustLogin() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sysCode", "epp"));
        params.add(new BasicNameValuePair("agentType", "app"));
        params.add(new BasicNameValuePair("viewType", "json"));
        params.add(new BasicNameValuePair("targetUrl", LoginUrls.getInstance().getPassPortLoginUrl()));
        StringBuffer sb = new StringBuffer();
        sb.append(LoginUrls.getInstance().getIdsBaseUrl());
        sb.append("trustLogin");
        TrustLoginRequest request = new TrustLoginRequest(Request.Method.POST, sb.toString() + "?" + URLEncodedUtils.format(params, "UTF-8"),
                null, trustLoginListener, this);    //发送信任登录请求
        request.needDecrypt = false;
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
                request, this);
    }
    /**
     * Reads the reply JSON. A res_code of "0" sends the ticket as message 1. Any other result,
     * including a missing res_code, sends the response message as message 2.
     */
    private Response.Listener<LoginResultBean> trustLoginListener = new Response.Listener<LoginResultBean>() {
        @Override
        public void onResponse(LoginResultBean response) {
            JSONObject jsonObject = response.getJson();
            LogUtils.e("trustlogin log", response.getJson().toString());
            try {
                LogUtils.e("TLBasicBean.getResponseCode()  =  " + response.getResponseCode());
                // The has() check keeps a reply without res_code on the failure branch. A JSON
                // error after that point, such as a missing ticket key, is caught below, and no
                // message reaches the Handler.
                if (jsonObject.has("res_code") && "0".equals(jsonObject.getString("res_code"))) {                   //结果正常
                    String ticket = jsonObject.getString("ticket");
                    uiHandler.sendMessage(uiHandler.obtainMessage(1, ticket));       //请求ticket成功
                  } else {                   // 登录相关错误
                    String resMessage = response.getResponseMsg();
                    uiHandler.sendMessage(uiHandler.obtainMessage(2, resMessage));                    //请求ticket失败
                }

            } catch (Exception ex) {

            }
        }
    };


    /**
     * Requests an SMS code for login. The fields are built as JSON, RSA-encrypted, URL-encoded and
     * sent as the "data" query parameter of a GET. If anything fails while building, it is
     * logged and the progress dialog is dismissed: no request is sent and the listener is never
     * called.
     */
    public void sendLoginSmsCode(Response.Listener<LoginResultBean> listener){
        String url = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("service", "sendLoginSmsCode"));
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("clientMAC", DeviceInfoUtil.getMacAddress(TrustLoginConfig.getAppContext()));
            dataMap.put("deviceId", DeviceInfoUtil.getDeviceId(TrustLoginConfig.getAppContext()));
            // Before any B0020 reply has arrived, the key is omitted rather than sent as null.
            if(smsLoginTicket!=null){
                dataMap.put("smsLoginTicket", smsLoginTicket);
            }

            // The JSON is RSA-encrypted first and then URL-encoded, because the result travels in
            // the query string of a GET.
            final String postData = URLEncoder.encode(RsaEncryptor.encrypt(new JSONObject(dataMap).toString()),"utf-8");
            params.add(new BasicNameValuePair("data", postData ));
            final String baseUrl =  Environment_Config.getInstance().fitsHttpsUrl;
            url= appendParams(baseUrl, "loginc/sendLoginSmsCode.do?" , params);

            TrustLoginRequest request = new TrustLoginRequest(Request.Method.GET, url,
                    null, listener, this);

           VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
                    request, this);
        }catch (Exception e){
            LogUtils.logException(e);
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }
    }


    /**
     * Exchanges the trust token for a login. A fresh random password is stored through EpaEncrypt
     * and also sent inside the encrypted data. The inline listener turns the reply into Handler
     * message 3, 4, 5, 8, 16, 17 or 18.
     */
    public void ticketLogin(String token) {
        String randomPwd = EpaEncrypt.createRandomPass();
        EpaEncrypt.setRandomPass(randomPwd);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "ticketLogin"));
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("clientMAC", DeviceInfoUtil.getMacAddress(TrustLoginConfig.getAppContext()));
        dataMap.put("deviceId", DeviceInfoUtil.getDeviceId(TrustLoginConfig.getAppContext()));
        dataMap.put("randomPwd", randomPwd);
        dataMap.put("trustSysCode", "suning");
        // A null token leaves trustTicket out of the data.
        if(token != null){
            dataMap.put("trustTicket", token);

        }

        JSONObject dataJsonStr =  new JSONObject(dataMap);
        String postData = null;
        try {
            // Without the server's public key the data stays null.
            postData = URLEncoder.encode(RsaEncryptor.encrypt(dataJsonStr.toString()),"utf-8");
        } catch (Exception e) {
        }
        // If encryption threw, a null data value is still added here, and the same null is passed
        // as the last constructor argument below.
        params.add(new BasicNameValuePair("data", postData));
        String baseUrl =  Environment_Config.getInstance().fitsHttpsUrl;
        String url = appendParams(baseUrl, "snloginc/ticketLogin.do?" , params);
        // Unlike the other requests, this one has its own error listener. Network failures
        // therefore come back as message 4 with the Volley message rather than through
        // onErrorResponse, and isUnfreezing is left unchanged.
        TrustLoginRequest request = new TrustLoginRequest(Request.Method.POST, url,
                new Response.Listener<LoginResultBean>() {
					@Override
					public void onResponse(LoginResultBean response) {
						// A null reply produces no message.
						if (response != null) {
							try {
								JSONObject jsonObject = response.getJson();
								// Only "0000" counts as success. The whole reply JSON is passed to
								// ExchangeRmdNumUtil.setUserInfo before message 3 is sent.
								if ("0000".equals(response.getResponseCode())) {
									ExchangeRmdNumUtil.setUserInfo(response.getJson());
                                    uiHandler.sendEmptyMessage(3);  //登录成功
								} else {
                                    // A null response code throws here and is reported below as
                                    // message 4.
                                    switch (response.getResponseCode()) {
                                        // Message 5 carries relate_url, or an empty string when
                                        // the reply has none.
                                        case "B0023":
                                            String url = "";
                                            if(jsonObject.has("relate_url")){
                                                url = jsonObject.getString("relate_url");
                                            }
                                            uiHandler.sendMessage(uiHandler.obtainMessage(5, url));
                                            break;
                                        case "B0020":
                                            String maskBindPhone = "";
                                            // Unlike the other cases, these keys are read without
                                            // has(). A missing key reads as an empty string.
                                            if (!TextUtils.isEmpty(jsonObject.optString("maskBindPhone"))) {
                                                maskBindPhone = jsonObject.optString("maskBindPhone");
                                            }
                                            // The ticket is reset to empty before reading, so a
                                            // ticket from an earlier B0020 reply is replaced
                                            // rather than kept when this reply has none. Message 8
                                            // then carries the masked phone or an empty string.
                                            smsLoginTicket = "";
                                            if (!TextUtils.isEmpty(jsonObject.optString("smsLoginTicket"))) {
                                                smsLoginTicket = jsonObject.optString("smsLoginTicket");
                                            }
                                            uiHandler.sendMessage(uiHandler.obtainMessage(8,maskBindPhone));
                                            break;
                                        // The guest lead URL gets "&backUrl=" plus the URL-encoded
                                        // done-then-close URL appended. If the key is missing,
                                        // message 16 carries an empty string with no backUrl.
                                        case "B0037":
                                            String guestUserLeadUrl = "";
                                            if (jsonObject.has("guestUserLeadUrl")) {
                                                guestUserLeadUrl = jsonObject.getString("guestUserLeadUrl")
                                                        + "&backUrl=" + URLEncoder.encode(LoginUrls.getInstance().getDoneThenCloseUrl(), "utf-8");
                                            }
                                            uiHandler.sendMessage(uiHandler.obtainMessage(16,guestUserLeadUrl));
                                            break;
                                        // Message 17 carries userAlias, or an empty string when it
                                        // is absent.
                                        case "B0030":
                                            String userAlias="";
                                            if(jsonObject.has("userAlias")){
                                                userAlias = jsonObject.getString("userAlias");
                                            }
                                          uiHandler.sendMessage(uiHandler.obtainMessage(17,userAlias));
                                        break;
                                        // Message 18 carries relate_url just as B0023 does, but
                                        // under its own code, so the Handler can tell the two
                                        // apart.
                                        case "B0036":
                                            String relate_url = "";
                                            if(jsonObject.has("relate_url")){
                                                relate_url =  jsonObject.getString("relate_url");
                                            }
                                           uiHandler.sendMessage(uiHandler.obtainMessage(18,relate_url));
                                            break;

                                       // Any other code is passed on unchanged as message 4.
                                       default:
                                            uiHandler.sendMessage(uiHandler.obtainMessage(4,response.getResponseCode()));
                                            break;
									}
								}
							} catch (Exception ex) {
								// Any JSON or encoding failure in the branches above also ends as
								// message 4 with the response code.
								uiHandler.sendMessage(uiHandler.obtainMessage(4, response.getResponseCode()));
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override public void onErrorResponse(VolleyError error) {
                        // getMessage() can return null, so the Handler may receive message 4 with
                        // a null obj.
                        uiHandler.sendMessage(uiHandler.obtainMessage(4,error.getMessage()));
					}
                }, postData
        );
        // Queued with addToRequestQueue and no second argument, while the other three methods use
        // addToRequestQueueWithoutCache with this.
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }


    /**
     * Logs in with the SMS code the user typed, plus smsLoginTicket when it is set. On "0000" it
     * finishes activity with RESULT_OK, unless ActivityUtil reports it dead, and sends message 19.
     * Any other code shows the response message as a toast and dismisses the progress dialog
     * without sending a Handler message.
     */
    public void loginBySmsCode(String smsCode,final Activity activity){
        // The random password is stored before the try block, so it stays set even if building the
        // request fails.
        String randomPwd = EpaEncrypt.createRandomPass();
        EpaEncrypt.setRandomPass(randomPwd);
        String url = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("service", "loginBySmsCode"));
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("clientMAC", DeviceInfoUtil.getMacAddress(TrustLoginConfig.getAppContext()));
            dataMap.put("deviceId", DeviceInfoUtil.getDeviceId(TrustLoginConfig.getAppContext()));
            dataMap.put("randomPwd", randomPwd);
            dataMap.put("scmCode", smsCode);
            if(smsLoginTicket!=null){
                dataMap.put("smsLoginTicket", smsLoginTicket);
            }
            final String postData = URLEncoder.encode(RsaEncryptor.encrypt(new JSONObject(dataMap).toString()),"utf-8");
            params.add(new BasicNameValuePair("data", postData));
            final String baseUrl =  Environment_Config.getInstance().fitsHttpsUrl;
            url= appendParams(baseUrl, "loginc/loginBySmsCode.do?" , params);
            TrustLoginRequest request = new TrustLoginRequest(Request.Method.GET, url,
                    null, new Response.Listener<LoginResultBean>() {
                    @Override public void onResponse(LoginResultBean response) {
                        if ("0000".equals(response.getResponseCode())) {
                            if(!ActivityUtil.isActivityDead(activity)){
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                            // Sent whether or not the activity could be finished.
                            uiHandler.sendEmptyMessage(19);
                        } else {
                            if (!TextUtils.isEmpty(response.getResponseMsg())) {
                                ToastUtil.showMessage(response.getResponseMsg());
                            }
                            ProgressViewDialog.getInstance().dismissProgressDialog();
                        }
                    }
                }, this);
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
                    request, this);
        }catch (Exception e){
            LogUtils.logException(e);
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }
    }


    /**
     * super runs first, so LoginErrorListener's own handling still happens. Then the unfreezing
     * flag is cleared, and message 6 carries the text that VolleyErrorHelper derives from the
     * error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        TrustLoginManager.isUnfreezing = false;
        uiHandler.sendMessage(uiHandler.obtainMessage(6,VolleyErrorHelper.getMessage(error)));
    }
}
