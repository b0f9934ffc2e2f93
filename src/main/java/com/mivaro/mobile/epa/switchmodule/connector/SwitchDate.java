/*
 * Read-only view of one switch that exposes just its status.
 */
package com.mivaro.mobile.epa.switchmodule.connector;

/**
 * 一个功能开关的状态 open/close
 */
public interface SwitchDate {

    String getModuleStatus();
}
