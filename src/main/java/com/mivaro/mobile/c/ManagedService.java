package com.mivaro.mobile.c;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 由服务管理统一调度的服务：随应用创建、退出、销毁，并可按动作编号提供服务
 */
public interface ManagedService {

    /**
     * 应用创建时调用
     */
    default void onApplicationCreate(Application application) {
    }

    /**
     * 应用退出时调用
     */
    default void onApplicationExit(Application application) {
    }

    /**
     * 应用销毁时调用
     */
    default void onApplicationDestroy(Application application) {
    }

    /**
     * 按动作编号提供服务
     *
     * @return 已处理返回true
     */
    default boolean serve(Context context, String actionId, Bundle params) {
        return false;
    }
}
