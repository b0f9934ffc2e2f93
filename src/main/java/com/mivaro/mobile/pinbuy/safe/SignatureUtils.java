/*
 * Reads the signing certificates of the fixed package through PackageManager and exposes them
 * either as the hash of the first signature or as all signatures joined as character strings.
 * getSignatureArray feeds both readers and yields null when the lookup fails, which getSignature
 * turns into 0 and getAllSignature into an empty string.
 */
package com.mivaro.mobile.pinbuy.safe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 *
 *            签名工具
 */
public class SignatureUtils {


	/** 包名称 */
	private static final String PACKAGENAME = "com.mivaro.mobile.pinbuy";
	/**
	 *  PRD SIGN
	 */
	private static final int SIGN_EBUY_PRD = 1706749746;
	private static final String TAG = "Safe Signature";

	/**
	 * 
	 * 获取签名，非生产签名时返回生产签名
	 * 
	 * 
	 */
	public static int getSIGN_EBUY(Context context) {
		int sign = getSignature(context);
		// Both branches return SIGN_EBUY_PRD, because the matching case returns sign only when it
		// already equals that constant.
		switch (sign) {
		case SIGN_EBUY_PRD:
			return sign;
		default:
			return SIGN_EBUY_PRD;
		}
	}

	/**
	 * 获取签名hashcode
	 * 
	 * @param context
	 * @return
	 */
	public static int getSignature(Context context) {
		Signature[] signatureArray = getSignatureArray(context);
		if (null != signatureArray && signatureArray.length > 0) {
			return signatureArray[0].hashCode();
		}
		return 0;
	}

	/**
	 * 获取所有的签名信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getAllSignature(Context context) {
		StringBuilder builder = new StringBuilder();
		Signature[] signatureArray = getSignatureArray(context);
		if (null != signatureArray) {
			for (Signature signature : signatureArray) {
				builder.append(signature.toCharsString());
			}
		}
		return builder.toString();

	}

	/**
	 * 获取签名信息
	 * 
	 * @param context
	 * @return
	 */
	private static Signature[] getSignatureArray(Context context) {
		PackageInfo packageInfo = null;
		PackageManager pm = context.getPackageManager();
		try {
			// A package that cannot be found raises NameNotFoundException, which is logged and
			// leaves packageInfo null.
			packageInfo = pm.getPackageInfo(PACKAGENAME, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			SuningLog.e(TAG, e);
		}
		return packageInfo == null ? null : packageInfo.signatures;
	}
}
