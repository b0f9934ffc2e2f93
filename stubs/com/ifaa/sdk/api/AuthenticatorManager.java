// Stand-in for the outside fingerprint authentication SDK: there is no fingerprint authenticator here, so the one it makes is not supported and holds no data.
package com.ifaa.sdk.api;

import android.content.Context;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;

public class AuthenticatorManager {

    public static IAuthenticator create(Context context, int authType, String appName) {
        return new IAuthenticator() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean hasEnrolled() {
                return false;
            }

            @Override
            public int checkUserStatus(String authData) {
                return 0;
            }

            @Override
            public void process(AuthenticatorMessage message, AuthenticatorCallback callback) {
                if (callback != null) {
                    callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_NOT_SUPPORTED));
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void startSystemEnrollManger() {
            }
        };
    }

    public static String getAuthData(Context context, String appId) {
        return null;
    }
}
