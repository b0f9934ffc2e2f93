// Stand-in for the outside slider-captcha SDK: no captcha server is reachable, so no slider shows and every check ends in an error, then the dialog closes.
package com.mivaro.captcha;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SnCaptchaApp {
    private static final SnCaptchaApp instance = new SnCaptchaApp();

    private SnListener listener;

    public interface SnListener {
        void snCancelDialog();

        void snDialogReady();

        void snGetDialogResult(String sliderToken);

        void snDialogSuccess();

        void snDialogOnError();

        void snDialogClose();
    }

    public static SnCaptchaApp getInstance() {
        return instance;
    }

    public void init(Activity activity, String ticket, int width, int height, String env) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SnListener current = listener;
                if (current != null) {
                    current.snDialogOnError();
                    current.snDialogClose();
                }
            }
        });
    }

    public void setSnListener(SnListener listener) {
        this.listener = listener;
    }
}
