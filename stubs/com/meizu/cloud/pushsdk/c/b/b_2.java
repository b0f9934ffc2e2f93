// Stand-in for the outside vendor push SDK: a register status: code c(), message d() and push id a().
package com.meizu.cloud.pushsdk.c.b;

public class b_2 {

    private final String code;
    private final String message;
    private final String pushId;

    public b_2(String code, String message, String pushId) {
        this.code = code;
        this.message = message;
        this.pushId = pushId;
    }

    public String a() {
        return pushId;
    }

    public String c() {
        return code;
    }

    public String d() {
        return message;
    }
}
