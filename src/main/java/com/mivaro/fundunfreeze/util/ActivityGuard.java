/*
 * One static check used before touching a page from an asynchronous callback.
 */
package com.mivaro.fundunfreeze.util;

import android.app.Activity;
import android.os.Build;

/**
 * 异步结果回来时页面是否已不可用
 */
public class ActivityGuard {

    /**
     * 页面为空、正在关闭或已销毁
     */
    public static boolean isInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed only exists from API 17; older devices rely on the null and finishing
        // checks.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
