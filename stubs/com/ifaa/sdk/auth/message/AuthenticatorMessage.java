// Stand-in for the outside fingerprint authentication SDK: a request to an authenticator.
package com.ifaa.sdk.auth.message;

public class AuthenticatorMessage {

    private final int type;
    private final int version;
    private String data;

    public AuthenticatorMessage(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public void setData(String data) {
        this.data = data;
    }
}
