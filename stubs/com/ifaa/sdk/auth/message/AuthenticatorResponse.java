// Stand-in for the outside fingerprint authentication SDK: the result of an authenticator request.
package com.ifaa.sdk.auth.message;

public class AuthenticatorResponse {

    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_CANCELED = 102;
    public static final int RESULT_NOT_SUPPORTED = 111;
    public static final int RESULT_NOT_ENROLLED = 114;

    private final int result;
    private String data;

    public AuthenticatorResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public static String toString(int result) {
        switch (result) {
            case RESULT_NOT_SUPPORTED:
                return "fingerprint authentication is not supported";
            case RESULT_NOT_ENROLLED:
                return "no fingerprint is enrolled";
            default:
                return "authenticator result " + result;
        }
    }
}
