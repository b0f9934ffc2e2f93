// Stand-in for the outside vendor push SDK: a push switch status: code c(), message d(), notification switch a() and pass-through switch b().
package com.meizu.cloud.pushsdk.c.b;

public class a_2 {

    private final String code;
    private final String message;
    private final boolean notificationOn;
    private final boolean passThroughOn;

    public a_2(String code, String message, boolean notificationOn, boolean passThroughOn) {
        this.code = code;
        this.message = message;
        this.notificationOn = notificationOn;
        this.passThroughOn = passThroughOn;
    }

    public boolean a() {
        return notificationOn;
    }

    public boolean b() {
        return passThroughOn;
    }

    public String c() {
        return code;
    }

    public String d() {
        return message;
    }
}
