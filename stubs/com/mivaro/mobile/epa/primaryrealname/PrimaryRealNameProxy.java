// Stand-in for the outside wallet primary real-name module: there is no identity check here, so every request answers FAIL on the main thread.
package com.mivaro.mobile.epa.primaryrealname;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.CookieStore;

public class PrimaryRealNameProxy {

    public enum SourceType {
        EPP_ANDROID, SN_ANDROID, SDK_ANDROID, OTHER_ANDROID;

        public static SourceType fromString(String name) {
            for (SourceType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum PrimaryRealNameResult {
        SUCCESS, FAIL, NEED_LOGON, CANCEL
    }

    public interface PrimaryRealNameListener {
        void callBack(PrimaryRealNameResult result, boolean isThirdParty, String bean);
    }

    public static void gotoRealName(String appId, SourceType sourceType, String appKey, Context context,
                                    CookieStore cookieStore, String preBizCode, String bizCode, boolean forced,
                                    final PrimaryRealNameListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.callBack(PrimaryRealNameResult.FAIL, false, null);
            }
        });
    }
}
