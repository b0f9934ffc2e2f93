// Stand-in for the outside speech SDK: receives the outcome of an engine set-up.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
