/*
 * Wraps the URL in a NetworkBeanRequest and adds it to the shared Volley queue. The same listener
 * serves as both success and error callback, so each reply reaches onResponse or onErrorResponse
 * of BaseResponseListener.
 */
package com.mivaro.mobile.epa.authenticate.login.net;

import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class RequestSender {
    private static final String TAG = RequestSender.class.getSimpleName();

    public static void send(String requestUrl, BaseResponseListener baseResponseListener) {
        LogUtils.e(TAG, requestUrl);

        VolleyRequestController.getInstance().addToRequestQueue(new NetworkBeanRequest(requestUrl, baseResponseListener, baseResponseListener));
    }
}
