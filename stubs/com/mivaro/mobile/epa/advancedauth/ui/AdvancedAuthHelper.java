// Stand-in for the outside wallet advanced real-name module: there is no identity check here, so every request answers FAILURE on the main thread.
package com.mivaro.mobile.epa.advancedauth.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.epa.kits.common.SourceConfig;

import org.apache.http.client.CookieStore;

public class AdvancedAuthHelper {

    public static final AdvancedAuthHelper instance = new AdvancedAuthHelper();

    public interface AuthResultListener {
        void update(IAdvancedAuth.AuthResult authResult);
    }

    public void doAdvancedRealName(Activity activity, String appId, SourceConfig.SourceType sourceType, String appKey,
                                   String source, String extra, CookieStore cookieStore,
                                   final AuthResultListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.update(IAdvancedAuth.AuthResult.FAILURE);
            }
        });
    }
}
