/*
 * Base Volley error listener for login calls. On any failure it shows a toast with the message
 * VolleyErrorHelper derives from the error, then closes the shared progress dialog; subclasses
 * also get a helper for building query URLs.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class LoginErrorListener implements Response.ErrorListener {

    /**
     * Joins url, ordersn and the UTF-8 form-encoded params without adding any separator, so "h?"
     * with "id=1&" and [k=v] gives "h?id=1&k=v". The result is logged before being returned.
     */
    protected String appendParams(String url, String ordersn, List<NameValuePair> params) {
        StringBuffer sb = new StringBuffer(url);
        sb.append(ordersn);
        sb.append(URLEncodedUtils.format(params, "UTF-8"));
        LogUtils.d(sb.toString());
        return sb.toString();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        // Runs after the toast so a failed request does not leave the singleton progress dialog on
        // screen.
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }
}
