/*
 * Checks a password through PasswordValidator and reports the result to the callback. The Handler
 * is bound to the main looper, so the callback runs on the main thread.
 */
package com.mivaro.epa_plugin.checkmethods.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.epa_plugin.assets.payment.PasswordValidator;

/**
 * 支付密码校验: pwdType 1 为简易密码, 0 为支付密码; 通过时得到校验凭证
 */
public class PwdCheckHandler {

    public interface CheckResultCallback {
        void onSuccess(String sessionCheck);

        void onFailure(String msg);
    }

    public void checkPassword(String pwdType, String password, final CheckResultCallback callback) {
        PasswordValidator validator = new PasswordValidator(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 1 passes the check string to onSuccess and what 2 passes a message to
                // onFailure. Any other what value is ignored.
                if (msg.what == 1) {
                    callback.onSuccess((String) msg.obj);
                } else if (msg.what == 2) {
                    callback.onFailure((String) msg.obj);
                }
            }
        });
        // Passes "1" only when pwdType is "1". Any other value, including "0" or null, becomes
        // "2".
        validator.validatePassword("1".equals(pwdType) ? "1" : "2", password, "");
    }
}
