/*
 * Base activity for the transfer cashier that keeps ActivityStack in step with the page's life.
 */
package com.mivaro.mobile.transfersdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.transfersdk.pay.ActivityStack;

/**
 * 转账收银台页面的基类：页面进出转账页面栈，结果回报时一并结束
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate, so the page is on the stack once it is created.
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    public void finish() {
        // Popped before super.finish, so finishAll will not finish this page a second time.
        ActivityStack.getInstance().popActivity(this);
        super.finish();
    }
}
