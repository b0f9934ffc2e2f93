/*
 * Single-method contract that fetches a URL into a NetResponse.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.net;

public abstract interface NetConnector
{
	public abstract NetResponse connect(String url);
}
