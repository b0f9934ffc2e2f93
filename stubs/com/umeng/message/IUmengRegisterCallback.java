// Stand-in for the outside push SDK: receives the outcome of a push registration.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMsg);
}
