/*
 * Opens the online customer service page: the InformationParam is put in a Bundle under a fixed
 * key and passed with a fixed page code to BaseModule.pageRouter. The class has only static
 * members and a private constructor.
 */
package com.mivaro.mobile.customer.service.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.customer.service.model.InformationParam;
import com.mivaro.mobile.module.BaseModule;

/**
 * 打开在线客服页面
 */
public class CustomerServiceLauncher {

    /** 默认来源 */
    public static final String DEFAULT_SOURCE = "0";

    /** 在线客服页面 */
    private static final int PAGE_ONLINE_SERVICE = 240002;

    private static final String KEY_INFORMATION_PARAM = "informationParam";

    private CustomerServiceLauncher() {
    }

    /**
     * 带着订单、商品与商家信息打开在线客服（未登录时先登录）
     */
    public static void startCustomerService(Activity activity, InformationParam informationParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INFORMATION_PARAM, informationParam);
        BaseModule.pageRouter(activity, 0, PAGE_ONLINE_SERVICE, bundle);
    }
}
