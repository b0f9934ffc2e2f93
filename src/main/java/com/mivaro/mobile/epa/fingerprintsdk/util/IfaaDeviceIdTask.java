/*
 * Fetches the IFAA device id by sending a device-id message to the authenticator on a background
 * thread and waiting for its callback. It then reports the outcome to a listener on the UI thread.
 * A non-empty id is also stored in FpGlobalState.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 异步获取ifaa设备号，成功时保存到 FpGlobalState
 */
public class IfaaDeviceIdTask extends AsyncTask<Void, Void, String> {

    /**
     * 获取设备号的请求类型
     */
    private static final int TYPE_GET_DEVICE_ID = 5;

    private final IAuthenticator authenticator;
    private final FpProxyUtils.IfaaDeviceIdListener listener;

    public IfaaDeviceIdTask(IAuthenticator authenticator, FpProxyUtils.IfaaDeviceIdListener listener) {
        this.authenticator = authenticator;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (authenticator == null) {
            return "";
        }
        // A one-element array lets the anonymous callback hand its result back, and the latch lets
        // this thread wait for that callback.
        final String[] deviceId = {""};
        final CountDownLatch latch = new CountDownLatch(1);
        authenticator.process(new AuthenticatorMessage(TYPE_GET_DEVICE_ID, 2), new AuthenticatorCallback() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onResult(AuthenticatorResponse response) {
                if (response != null && response.getResult() == AuthenticatorResponse.RESULT_SUCCESS
                        && !TextUtils.isEmpty(response.getData())) {
                    deviceId[0] = response.getData();
                }
                latch.countDown();
            }
        });
        try {
            // Waits at most TA_RESPONSE_TIME_OUT milliseconds. On timeout the id is still "", and
            // the task reports failure.
            latch.await(FpProxyUtils.TA_RESPONSE_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Interruption counts as failure, and no id is saved.
            return "";
        }
        if (!TextUtils.isEmpty(deviceId[0])) {
            FpGlobalState.setIfaaDeviceId(deviceId[0]);
        }
        return deviceId[0];
    }

    @Override
    protected void onPostExecute(String ifaaDeviceId) {
        if (listener != null) {
            // Success is judged only by a non-empty id. A null authenticator, a failed response
            // and a timeout all give false with "".
            listener.callback(!TextUtils.isEmpty(ifaaDeviceId), ifaaDeviceId);
        }
    }
}
