package com.mivaro.mobile.epa.NetworkKits.net.basic;

/**
 * 用户信息, 已不再使用
 */
@Deprecated
public class UserBean {
}
