package com.mivaro.mobile.epa.switchmodule.connector;

/**
 * 一个功能开关: 状态 open/close, 关闭时的提示
 */
public interface SwitchData {

    String getModuleStatus();

    String getModuleDesc();
}
