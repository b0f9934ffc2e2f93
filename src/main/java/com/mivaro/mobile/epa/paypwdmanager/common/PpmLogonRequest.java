package com.mivaro.mobile.epa.paypwdmanager.common;

/**
 * 支付密码管理的登录请求
 */
public class PpmLogonRequest {

    /**
     * 由宿主实现的登录请求
     */
    public interface PpmLogonReq {
    }
}
