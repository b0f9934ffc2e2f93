// Stand-in for the outside fingerprint authentication SDK: receives the status and result of an authenticator request.
package com.ifaa.sdk.auth;

import com.ifaa.sdk.auth.message.AuthenticatorResponse;

public interface AuthenticatorCallback {

    void onStatus(int status);

    void onResult(AuthenticatorResponse response);
}
