/*
 * Reads two flags from a JSON reply: whether a verification code is needed, and whether the slide
 * form of it is used.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import org.json.JSONObject;

public class NeedVerifyCodeModel {
    private boolean needVerifyCode;
    private boolean isUseSlideVerifycode;

    public NeedVerifyCodeModel(JSONObject jsonObject) {
        // A null object leaves both flags false, and optBoolean also gives false for a missing
        // key.
        if (jsonObject != null) {
            needVerifyCode = jsonObject.optBoolean("needVerifyCode");
            isUseSlideVerifycode = jsonObject.optBoolean("isUseSlideVerifycode");
        }
    }

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }
}
