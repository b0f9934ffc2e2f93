package com.mivaro.mobile.rechargepaysdk.pay;

import android.app.Application;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

import org.apache.http.client.CookieStore;

public class CashierApplication {
	private static Application mContext;
	private static CookieStore payCookieStore;

	public static Application getInstance() {
		return mContext;
	}

	/**
	 * The context is handed on to the kernel as well, so the SDK and the kernel share it.
	 */
	public static void setmContext(Application context) {
		CashierApplication.mContext = context;
		PayKernelApplication.setmContext(context);
	}

	/**
	 * The login cookies are handed on to the kernel as well, which sends them with its requests.
	 */
	public static void setCookies(CookieStore payCookieStore) {
		CashierApplication.payCookieStore = payCookieStore;
		PayKernelApplication.setCookies(payCookieStore);
	}

	public static CookieStore getCookies() {
		return payCookieStore;
	}
}
