// Stand-in for the outside push SDK: receives the outcome of switching push on or off.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
