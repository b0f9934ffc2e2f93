// Stand-in for the outside fingerprint authentication SDK: a fingerprint authenticator.
package com.ifaa.sdk.auth;

import com.ifaa.sdk.auth.message.AuthenticatorMessage;

public interface IAuthenticator {

    boolean isSupported();

    boolean hasEnrolled();

    int checkUserStatus(String authData);

    void process(AuthenticatorMessage message, AuthenticatorCallback callback);

    void cancel();

    void startSystemEnrollManger();
}
