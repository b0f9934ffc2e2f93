package com.mivaro.mobile.weex.ext.module;

import com.taobao.weex.common.WXModule;

/**
 * weex页面的应用模块（snapp）
 */
public class SnAppModule extends WXModule {
}
