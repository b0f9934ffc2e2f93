/*
 * Client for the life-recharge service: it loads the history of charged accounts, deletes a
 * history entry, lists the charge modes for a type, provider and area, and queries bills. Each
 * query method builds form parameters from a service name plus a "data" field that holds the
 * request fields as JSON, encrypted by DataEncoder except when deleting. It then queues an
 * uncached request to an endpoint under lifeRechargeBaseUrl. Each request has its own listener,
 * which turns a "0000" reply's responseData into model objects set as the response data, marks
 * parse failures with code "define_error" and passes the response to the matching callback field.
 * These callbacks are shared by every user of the singleton, so a screen must set its callback
 * before querying, and whoever set it last gets every later reply.
 */
package com.mivaro.epa_plugin.home_mobile_charge.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.network.BaseService;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.mobile_charge.model.AccountInfo;
import com.mivaro.epa_plugin.mobile_charge.model.BillItem;
import com.mivaro.epa_plugin.mobile_charge.model.ChargeMode;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeApi extends BaseService {
    /**
     * Built when the class is first used, so the plug-in's app context must already be set by
     * then; it is read once and kept for the life of the instance.
     */
    public static ChargeApi instance = new ChargeApi();

    private Context context;

    private ChargeApi() {
        // The error texts come from the plug-in's context, set by the entry that opened it.
        context = EPAFusionState.getAppContext();
    }

    /**
     * Each callback is called from its listener when a reply arrives; a null response only shows a
     * toast and skips the callback.
     */
    private ResultCallback historyCallback; // 历史号码回调

    private ResultCallback deleteCallback; // 删除历史记录号码

    private ResultCallback modeCallback; // 获取可选业务列表回调

    private ResultCallback billCallback; // 获取充值账单信息回调

    public void setHistoryCallback(ResultCallback historyCallback) {
        this.historyCallback = historyCallback;
    }

    public void setDeleteCallback(ResultCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public void setModeCallback(ResultCallback modeCallback) {
        this.modeCallback = modeCallback;
    }
    
    public void setBillCallback(ResultCallback billCallback) {
		this.billCallback = billCallback;
	}

	/**
	 * The chargeType sent is always "0"; the argument is not part of the request.
	 */
	public void queryHistory(String chargeTyep) {
        List<NameValuePair> params = new ArrayList<>();
        // 请求 参数
        // 请求接口名
        params.add(new BasicNameValuePair("service", "chargeHistoryAccount"));
        // 加密参数
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("partner", "SN_ANDROID");
        dataMap.put("chargeType", "0");
        JSONObject jsonObject = new JSONObject(dataMap);

        LogUtils2.logTagged("PaymentHistory 请求参数为加密:", jsonObject.toString());
        // The plain JSON is logged before encryption; only the encrypted text goes into the
        // request.
        String data = DataEncoder.encrypt(jsonObject.toString());

        params.add(new BasicNameValuePair("data", data));

        // 设着 请求url
        String historyAccountUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeHistoryAccount.do";
        LogUtils2.logWarningTagged("HistoryAccountNetHelper", "historyAccountUrl=========" + historyAccountUrl);
        // 创建请求
        ApiRequest request = new ApiRequest(historyAccountUrl, params, historyListener, this);
        // 把request添加到请求队列, 请求时不缓存
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.Listener<ApiResponse> historyListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            handleResponse(response);
        }

        public void handleResponse(ApiResponse response) {
            if (response == null) {
                ToastHelper.showToast(context.getString(R.string.network_not_normal));
            } else {
                JSONObject json = response.getJsonObject();
                // A "5015" code skips parsing altogether, but the callback is still called with
                // the raw response.
                if (!"5015".equals(response.getResponseCode())) {
                    List<AccountInfo> accounts = new ArrayList<>();
                    try {
                        // getString here also throws when the reply has no JSON body; the outer
                        // catch turns that, or a missing responseData or historys, into
                        // define_error with the JSON error text.
                        if ("0000".equals(json.getString("responseCode"))) {
                            JSONArray array = json.getJSONObject("responseData").getJSONArray("historys");
                            Log.e("666", "historys获取数据为json=" + array.toString());
                            for (int i = 0; i < array.length(); i++) {
                                // Each entry is parsed on its own and a bad one is dropped
                                // silently, e.g. three entries with the second malformed yield a
                                // list of two.
                                try {
                                    AccountInfo account = new AccountInfo();
                                    JSONObject nextAccount = array.getJSONObject(i);
                                    account.parseJson(nextAccount);
                                    accounts.add(account);
                                } catch (Exception e) {
                                }
                            }
                            // Data is set only on "0000"; other codes reach the callback with no
                            // list.
                            response.setData(accounts);
                        }
                    } catch (Exception e) {
                        response.setResponseCode("define_error");
                        response.setResponseMsg(context.getString(R.string.jsonerror));
                    }
                }
                if (historyCallback != null) {
                    historyCallback.onResult(response);
                }
            }
        }
    };

    /**
     * The argument names differ from the request keys: chargeType goes out as typeCode and
     * providerCode as companyCode.
     */
    public void queryModes(String chargeType, String providerCode, String areaCode) {
        List<NameValuePair> params = new ArrayList<>();
        // 请求 参数
        // 请求接口名
        params.add(new BasicNameValuePair("service", "chargeModeQuery"));
        // 加密参数
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("partner", "SN_ANDROID");
        dataMap.put("typeCode", chargeType);
        dataMap.put("areaCode", areaCode);
        dataMap.put("companyCode", providerCode);
        JSONObject object = new JSONObject(dataMap);

        String data = DataEncoder.encrypt(object.toString());
        params.add(new BasicNameValuePair("data", data));
        String chargeModesUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeModeQuery.do";
        ApiRequest request = new ApiRequest(chargeModesUrl, params, modeListener, this);
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.Listener<ApiResponse> modeListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            handleResponse(response);
        }

        public void handleResponse(ApiResponse response) {
            if (response == null) {
                ToastHelper.showToast(context.getString(R.string.network_not_normal));
            } else {
                JSONObject json = response.getJsonObject();
                // A missing JSON body is reported with the network error text, which differs from
                // the JSON error text used when parsing fails.
                if (json == null) {
                    response.setResponseCode("define_error");
                    response.setResponseMsg(context.getString(R.string.networkerror));
                } else {
                    try {
                        if ("0000".equals(json.getString("responseCode"))) {
                            JSONObject responseData = json.getJSONObject("responseData");
                            Log.e("666", "mMode模式获取数据为json=" + responseData.toString());
                            JSONArray array = responseData.getJSONArray("modes");
                            List<ChargeMode> modes = new ArrayList<>();
                            // Unlike the history parse, one malformed mode aborts the whole list
                            // through the outer catch, so no data is set.
                            for (int i = 0; i < array.length(); i++) {
                                ChargeMode mode = new ChargeMode();
                                JSONObject nextMode = array.getJSONObject(i);
                                mode.parseJson(nextMode);
                                modes.add(mode);
                            }
                            response.setData(modes);
                        }
                    } catch (Exception e) {
                        response.setResponseCode("define_error");
                        response.setResponseMsg(context.getString(R.string.jsonerror));
                    }
                }
                // modeCallback must be set before this reply arrives, as it is called without a
                // null check.
                modeCallback.onResult(response);
            }
        }
    };
    
    /**
     * The eight listed keys are copied from queryMap by name, while ext1List is sent only when the
     * map has that key.
     */
    public void queryBills(Map<String, String> queryMap) {
        List<NameValuePair> params = new ArrayList<>();
        // 请求 参数
        // 请求接口名
        params.add(new BasicNameValuePair("service", "chargeBillQuery"));
        // 加密参数
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("partner", "SN_ANDROID");
        dataMap.put("modelId", queryMap.get("modelId"));
        dataMap.put("modeCode", queryMap.get("modeCode"));
        dataMap.put("chargeAccount", queryMap.get("chargeAccount"));
        dataMap.put("companyCode", queryMap.get("companyCode"));
        dataMap.put("companyId", queryMap.get("companyId"));
        dataMap.put("productCode", queryMap.get("productCode"));
        dataMap.put("providerCode", queryMap.get("providerCode"));
        dataMap.put("typeCode", queryMap.get("typeCode"));
        if (queryMap.containsKey("ext1List")) {
            dataMap.put("ext1List", queryMap.get("ext1List"));
        }
        JSONObject jsonObject = new JSONObject(dataMap);
        String data = DataEncoder.encrypt(jsonObject.toString());
        params.add(new BasicNameValuePair("data", data));

        // 设着 请求url
        String billUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeBillQuery.do";
        // 创建请求
        ApiRequest request = new ApiRequest(billUrl, params, billListener, this);
        // 把request添加到请求队列, 请求时不缓存
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.Listener<ApiResponse> billListener = new Response.Listener<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse response) {
            handleResponse(response);
        }

        public void handleResponse(ApiResponse response) {
            if (response == null) {
                ToastHelper.showToast(context.getString(R.string.network_not_normal));
            } else {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject == null) {
                    response.setResponseCode("define_error");
                    response.setResponseMsg(context.getString(R.string.networkerror));
                } else {
                    try {
                        // getString throws when responseCode is absent, which lands in the catch
                        // as define_error.
                        String rspCode = jsonObject.getString("responseCode");
                        if ("0000".equals(rspCode)) {
                            JSONObject responseData = jsonObject.getJSONObject("responseData");
                            Log.e("666", "bill responseData=" + responseData.toString());
                            List<BillItem> billItems = new ArrayList<>();
                            if (responseData != null) {
                                JSONArray array = responseData.getJSONArray("bills");
                                // Bills parse like modes: one bad entry fails the whole reply and
                                // leaves no data.
                                for (int i = 0; i < array.length(); i++) {
                                    BillItem bill = new BillItem();
                                    JSONObject nextBill = array.getJSONObject(i);
                                    bill.parseJson(nextBill);
                                    billItems.add(bill);
                                }
                                response.setData(billItems);
                            }
                        }
                    } catch (Exception e) {
                        response.setResponseCode("define_error");
                        response.setResponseMsg(context.getString(R.string.jsonerror));
                    }
                }
                // Like modeCallback, billCallback has to be set before the query's reply arrives.
                billCallback.onResult(response);
            }
        }
    };
    
    /**
     * id is sent as remindId, and unlike the other requests the data JSON goes as plain text
     * without DataEncoder.
     */
    public void deleteHistory(String id, String remark) {
        List<NameValuePair> params = new ArrayList<>();
        // 请求 参数
        // 请求接口名
        params.add(new BasicNameValuePair("service", "deleteHistoryAccount"));
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("partner", "SN_ANDROID");
        dataMap.put("remindId", id);
        dataMap.put("remark", remark);
        JSONObject jsonObject = new JSONObject(dataMap);
        params.add(new BasicNameValuePair("data", jsonObject.toString()));

        // 设着 请求url
        String deleteAccountUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "deleteHistoryAccount.do";
        // 创建请求
        ApiRequest request = new ApiRequest(deleteAccountUrl, params, deleteListener, this);
        // 把request添加到请求队列, 请求时不缓存
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    private Response.Listener<ApiResponse> deleteListener = new Response.Listener<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            handleResponse(response);
        }

        public void handleResponse(ApiResponse response) {
            if (response == null) {
                ToastHelper.showToast(context.getString(R.string.network_not_normal));
            } else {
                JSONObject json = response.getJsonObject();
                Log.e("666", "删除返回字段值=" + json);
                // No body is parsed; the callback gets the response as it came, with only a
                // missing JSON body rewritten to define_error.
                if (json == null) {
                    response.setResponseCode("define_error");
                    response.setResponseMsg(context.getString(R.string.networkerror));
                }
                deleteCallback.onResult(response);
            }
        }
    };

    /**
     * Marker interface that fixes the response type to ApiResponse for all four callbacks.
     */
    public interface ResultCallback extends ResponseCallback<ApiResponse> {
    }

}
