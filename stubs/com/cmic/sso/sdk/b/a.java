// Stand-in for the outside operator sign-in SDK: there is no operator network sign-in here, so the phone number request (b) and the token request (a) answer a failure on the main thread.
package com.cmic.sso.sdk.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class a {

    public static final String RESULT_NOT_AVAILABLE = "-1";

    private static a instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private a() {
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void a(String appId, String appKey, b listener) {
        answerFailure(listener);
    }

    public void b(String appId, String appKey, b listener) {
        answerFailure(listener);
    }

    private void answerFailure(final b listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", RESULT_NOT_AVAILABLE);
                    result.put("desc", "operator sign-in is not available");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onGetTokenComplete(result);
            }
        });
    }
}
