/*
 * One no-argument callback that a page calls once it is finished.
 */
package com.mivaro.mobile.epa.authenticate.login;

/**
 * 页面结束时通知Presenter释放对页面的引用
 */
public interface DoneListener {
    void onDone();
}
