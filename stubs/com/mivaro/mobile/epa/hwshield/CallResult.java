// Stand-in for the result type of the phone's hardware key shield (TEE certificate store) SDK.
package com.mivaro.mobile.epa.hwshield;

/**
 * 盾操作结果: code 为 SHIELD_DO_SUCCESS 时成功, data 为操作产物
 */
public class CallResult {

    public static final String SUCCESS = "SHIELD_DO_SUCCESS";

    public static final String NOT_SUPPORT = "SHIELD_NOT_SUPPORT";

    private final String code;

    private final String msg;

    private final Object data;

    public CallResult(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
