// Stand-in for the outside wallet logon SDK: there is no wallet sign-in here, so an automatic logon answers a failure with no response code on the main thread.
package com.mivaro.mobile.epa.logon;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LogonSdkManager {

    public static void autoLogon(final NetDataListener<NetworkBean> listener, String module) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("responseMsg", "wallet logon is not available");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onUpdate(new NetworkBean(result));
            }
        });
    }
}
