/*
 * Keeps the host Application and the payment cookie store in static fields so other SDK classes
 * can reach them. The cookie setter and setmContext forward to PayKernelApplication.
 * setApplication only stores the context locally.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Application;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

import org.apache.http.client.CookieStore;

public class CashierApplication {
	private static Application mContext;
	private static CookieStore payCookieStore;
	
	public void setApplication(Application context) {
		CashierApplication.mContext = context;
	}
	
	
	public static void setCookies(CookieStore payCookieStore) {
		CashierApplication.payCookieStore = payCookieStore;
		PayKernelApplication.setCookies(payCookieStore);
	}
	

	public static Application getInstance()
	{
		return  mContext;
	}
	
	public static CookieStore getCookies() {
		return payCookieStore;
	}
		
	/**
	 * Besides storing the context, this resets the SNPay and SNPayAssist singletons, which drops
	 * the activity stack references and any pending assist callback.
	 */
	public static void setmContext(Application context) {
		CashierApplication.mContext = context;
		PayKernelApplication.setmContext(context);
		SNPay.getInstance().reset();
		SNPayAssist.getInstance().reset();
	}

}
