/*
 * Read-only request parameter, exposed as a name and a value through two getters.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

/**
 * 请求参数的名值对
 */
public interface NameValuePair {

    String getName();

    String getValue();
}
