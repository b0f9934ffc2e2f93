package com.mivaro.mobile.rechargepaysdk.pay.base;

import android.support.v4.app.FragmentActivity;

/**
 * 充值收银台页面的基类
 */
public class BaseActivity extends FragmentActivity {
}
