/*
 * Parses a JSON reply into four read-only strings: an access token, a public key, a code and a
 * message.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import org.json.JSONObject;

public class VerifyCodeModel {
    private String acessToken;
    private String publicKey;
    private String code;
    private String msg;

    public VerifyCodeModel(JSONObject jsonObject) {
        // With a null object all four fields stay null. With an object present, optString turns a
        // missing key into an empty string, so callers may see either case.
        if (jsonObject != null) {
            acessToken = jsonObject.optString("acessToken");
            publicKey = jsonObject.optString("publicKey");
            code = jsonObject.optString("code");
            msg = jsonObject.optString("msg");
        }
    }

    public String getAcessToken() {
        return acessToken;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
