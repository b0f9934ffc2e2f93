package com.mivaro.mobile.epa.device.model;

/**
 * 会话状态的基类
 */
public class BaseSessionState {
}
