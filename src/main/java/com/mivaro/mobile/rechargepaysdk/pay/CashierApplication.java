package com.mivaro.mobile.rechargepaysdk.pay;

import android.app.Application;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

public class CashierApplication {
	private static Application mContext;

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
}
