/*
 * Resolves strings through FundUnfreezeManager's context, which BaseActivity2 sets each time a
 * flow page is created.
 */
package com.mivaro.fundunfreeze.util;

import com.mivaro.fundunfreeze.FundUnfreezeManager;

/**
 * 读取资金解冻的资源, 需流程已记下应用上下文
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return FundUnfreezeManager.getContext().getString(resId);
    }
}
