package com.mivaro.mobile.ucwv;

import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;

/**
 * webview组件，经它取得application与系统服务
 */
public class WebViewModule extends Module {

    private static WebViewModule sInstance;

    public WebViewModule() {
        sInstance = this;
    }

    public static WebViewModule getInstance() {
        return sInstance;
    }

    /**
     * webview页面由链接直接打开，不按页面id路由
     */
    @Override
    protected void registerRouter(ModuleManager moduleManager) {
    }
}
