// Stand-in for the outside push channel SDK: receives the outcome of a push registration.
package com.yxpush.lib.inter;

public interface YxPushRegisterResultReceiver {

    void onPushRegisterSuccess(String deviceToken);

    void onPushRegisterFailure(String errorCode, String errorMsg);
}
