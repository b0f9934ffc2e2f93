/*
 * Sends configuration and permission requests for the home screen and reports each outcome to one
 * HomeView registered through setView. Every request method builds a JSON object, turns it into a
 * "data=" form value, wraps it in an ApiRequest with a success listener and an error listener, and
 * queues it on the shared RequestManager. A response code of "0000" counts as success; other codes
 * and network failures go to the matching error callback of the view. Callbacks that arrive while
 * the view is null are dropped, so setView must be called before results are needed.
 */
package com.mivaro.epa_plugin.home.presenter;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.ErrorHelper;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.home.model.VerifyChannelData;
import com.mivaro.epa_plugin.utils.EncryptUtils;
import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter2 {
    public static String enabled = "true";
    private final String tag = "HomePresenter";
    /**
     * The only receiver of results; every listener checks it for null first, so clearing it
     * silences pending requests without cancelling them.
     */
    private HomeView view;

    public void setView(HomeView view) {
        this.view = view;
    }

    public void loadAppIcons(String iconType) {
        //请求获取功能图标点接口
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.mgmt) + "icon/getAppIconByType.do";
        // A JSONException here only skips the field; the request is still built and sent with
        // whatever fields were put.
        JSONObject object = new JSONObject();
        try {
            object.put("iconType", iconType);
            object.put("channelName", EPAFusionState.getSourceType().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starting from "data=" means that if encryption or encoding throws, the request still
        // goes out with an empty data value.
        String bodyString = "data=";
        try {
            // The JSON text is encrypted first and then URL-encoded, so the encrypted output can
            // sit in a form body.
            bodyString = bodyString + URLEncoder.encode(EncryptUtils.encrypt(object.toString()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, url, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // A null response is ignored entirely: the view gets neither a success nor an
                // error callback.
                if (view != null && response != null) {
                    if ("0000".equals(response.getResponseCode())) {
                        view.onIconsLoaded(response.getResponseData());
                    } else {
                        // The "" prefix turns a null message into the text "null" instead of
                        // passing null, unlike the other error callbacks.
                        view.onIconsError("" + response.getResponseMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.onIconsError(ErrorHelper.getErrorMessage(error));
                }
            }
        }, bodyString);

        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    public void loadMyPageConf() {
        //获取我的页面配置
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "myPage/getChannelMyPageConf.do";
        JSONObject object = new JSONObject();
        try {
            object.put("channelName", EPAFusionState.getSourceType().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bodyString = "data=";
        try {
            // Unlike the other three requests, this payload is only URL-encoded, not encrypted.
            bodyString = bodyString + URLEncoder.encode(object.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, url, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (view != null && response != null) {
                    if ("0000".equals(response.getResponseCode())) {
                        view.onMyPageConfLoaded(response.getResponseData());
                    } else {
                        view.onMyPageConfError(response.getResponseMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.onMyPageConfError(ErrorHelper.getErrorMessage(error));
                }
            }
        }, bodyString);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    public void setEyesStatus(String status) {
        //请求修改眼睛状态接口
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "myPage/setEyesStatus.do";
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bodyString = "data=";
        try {
            bodyString = bodyString + URLEncoder.encode(EncryptUtils.encrypt(object.toString()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, url, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (view != null && response != null) {
                    if ("0000".equals(response.getResponseCode())) {
                        view.onEyesStatusSet(response.getResponseData());
                    } else {
                        view.onEyesStatusError(response.getResponseMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.onEyesStatusError(ErrorHelper.getErrorMessage(error));
                }
            }
        }, bodyString);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    public void checkPermissions() {
        //请求权限校验接口
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.mgmt) + "applicationPermissions/applicationPermissions?";
        JSONObject object = new JSONObject();
        try {
            // The channel and package name are added only when available; with neither, the
            // encrypted payload is an empty JSON object.
            if (!TextUtils.isEmpty(EPAFusionState.getSourceType())) {
                object.put("channelName", EPAFusionState.getSourceType());
            }
            if (EPAFusionState.getAppContext() != null) {
                object.put("packageName", EPAFusionState.getAppContext().getPackageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bodyString = "data=";
        try {
            bodyString = bodyString + URLEncoder.encode(EncryptUtils.encrypt(object.toString()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String spec = url + bodyString;
        // This constructor takes no method or body, so the whole payload travels in the URL query
        // string.
        ApiRequest apiRequest = new ApiRequest(spec, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (view != null && response != null) {
                    // The raw response data is stored under "verify_channel_data" before the code
                    // is checked, so a failed check also overwrites the saved value.
                    PreferenceHelper.getInstance().put("verify_channel_data", response.getResponseData().toString());
                    // Only a "0000" response whose verified field is exactly "false" leads to a
                    // redirect; every other outcome, including a verified "true", ends in
                    // onPermissionError.
                    if ("0000".equals(response.getResponseCode())) {
                        VerifyChannelData verifyData = new VerifyChannelData((JSONObject) response.getResponseData());
                        if ("false".equals(verifyData.verified)) {
                            view.onPermissionRedirect(verifyData.redirectUrl);
                            return;
                        }
                    }
                    view.onPermissionError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.onPermissionError();
                }
            }
        });

        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * Callbacks for the presenter's requests: the success methods get the responseData object, and
     * the error methods get a message, except the permission ones, which get none or a redirect
     * URL.
     */
    public interface HomeView {
        void onIconsLoaded(JSONObject responseData);

        void onMyPageConfLoaded(JSONObject responseData);

        void onEyesStatusSet(JSONObject responseData);

        void onIconsError(String responseMsg);

        void onMyPageConfError(String responseMsg);

        void onPermissionError();

        void onEyesStatusError(String responseMsg);

        void onPermissionRedirect(String redirectUrl);
    }
}
