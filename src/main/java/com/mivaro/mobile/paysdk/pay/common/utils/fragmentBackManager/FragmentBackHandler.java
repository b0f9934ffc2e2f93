package com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager;

/**
 * 处理返回键的 Fragment
 */
public interface FragmentBackHandler {

    /**
     * @return 是否已处理返回键
     */
    boolean onBackPressed();
}
