/*
 * Parses a verification-requirement response into four read-only boolean flags, one per JSON key.
 * optBoolean yields false for any missing or non-boolean key, and a null object leaves every flag
 * false.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import org.json.JSONObject;

public class NeedVerifyCodeNewModel {
    private boolean needVerifyCode;
    private boolean isUseSlideVerifycode;
    private boolean isUsePicVertifycode;
    private boolean isUseIarVertifycode;

    public NeedVerifyCodeNewModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            needVerifyCode = jsonObject.optBoolean("needVerifyCode");
            isUseSlideVerifycode = jsonObject.optBoolean("isUseSlideVerifycode");
            // The JSON keys here differ from the field names: this flag reads isPicVerifyCode and
            // the next reads isIarVerifyCode.
            isUsePicVertifycode = jsonObject.optBoolean("isPicVerifyCode");
            isUseIarVertifycode = jsonObject.optBoolean("isIarVerifyCode");
        }
    }

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }

    public boolean isUsePicVertifycode() {
        return isUsePicVertifycode;
    }

    public boolean isUseIarVertifycode() {
        return isUseIarVertifycode;
    }
}
