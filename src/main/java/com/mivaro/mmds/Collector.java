/*
 * A single eagerly created instance keeps the context, app code and environment from the last init
 * call.
 */
package com.mivaro.mmds;

import android.content.Context;

/**
 * 人机识别数据采集：按应用编码和环境初始化，各业务场景取参数时按SCENE区分。
 */
public final class Collector {
    private static final Collector instance = new Collector();

    private Context context;
    private String appCode;
    private String env;

    public enum SCENE {
        LOGIN, VOUCHER, RUSH, VOTE, SIGN, REGISTER, LOGOUT, REDPACK, OTHER, VALIDATE
    }

    private Collector() {
    }

    public static Collector getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String appCode, String env) {
        // Prefers the application context so a passed activity is not retained; falls back to the
        // given context when that is null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appCode = appCode;
        this.env = env;
    }
}
