/*
 * Shared base for plugin services: it builds and logs request URLs, turns a parameter map into an
 * encrypted data value, cancels requests tagged with itself, and acts as a Volley error listener
 * that closes the loading dialog and shows the failure text.
 */
package com.mivaro.epa_plugin.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 接口服务的基类: 拼接请求地址, 默认的失败处理(关闭加载框并提示)
 */
public class BaseService implements Response.ErrorListener {

    /**
     * baseUrl + action + 编码后的参数; action 自带 "?"
     */
    protected String buildUrl(String baseUrl, String action, List<NameValuePair> params) {
        // Params are appended URL-encoded as name=value pairs joined by "&"; e.g. base "b/",
        // action "q.do?", params a=1 and b="x y" give "b/q.do?a=1&b=x+y".
        StringBuilder sb = new StringBuilder(baseUrl);
        sb.append(action);
        sb.append(URLEncodedUtils.format(params, "UTF-8"));
        // The whole URL, parameters included, goes to the log.
        LogUtils2.logMessage(sb.toString());
        return sb.toString();
    }

    /**
     * 业务参数转成 JSON 后加密, 作为 data 参数
     */
    protected String buildDataParam(Map<String, String> params) {
        return com.mivaro.epa_plugin.utils.DataEncoder.encrypt(new JSONObject(params).toString());
    }

    /**
     * Gives the same result as buildDataParam; encodeParams below is another alias.
     */
    protected String toDataParam(Map<String, String> params) {
        return buildDataParam(params);
    }

    protected String encodeParams(Map<String, String> params) {
        return buildDataParam(params);
    }

    public void cancelRequests() {
        // Only requests queued with this service object as their tag are cancelled.
        RequestManager.getInstance().cancelPendingRequests(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before the toast, so a failed request does not leave loading on
        // screen.
        LoadingManager2.getInstance().dismiss();
        ToastUtil.showMessage(ErrorHelper.getErrorMessage(error));
    }
}
