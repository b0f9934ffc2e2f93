// Stand-in for the outside operator sign-in SDK: there is no operator network sign-in here, so every request answers a failure on the main thread.
package cn.com.chinatelecom.account.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuth {

    public static final int RESULT_NOT_AVAILABLE = -1;

    private static final CtAuth INSTANCE = new CtAuth();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void requestPreCode(Object settings, ResultListener listener) {
        answerFailure(listener);
    }

    public void requestNetworkAuth(String accessCode, Object settings, ResultListener listener) {
        answerFailure(listener);
    }

    private void answerFailure(final ResultListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("result", RESULT_NOT_AVAILABLE);
                    result.put("msg", "operator sign-in is not available");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onResult(result.toString());
            }
        });
    }
}
