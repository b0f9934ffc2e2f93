/*
 * Wraps one error entry, built either from a JSON detail object or from a code and message. It
 * sorts the error into categories through boolean predicates, each comparing errorCode against a
 * fixed set of code strings. Callers pick a handling path by asking these predicates. Some codes
 * satisfy more than one predicate, so the order in which a caller asks decides which branch wins.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class Cart2ErrorInfo extends Cart2BaseModel {
	/**
	 * itemNo starts as an empty string, so the code-and-message constructor leaves it non-null,
	 * while cmmdtyPrice and earlyPrice stay null there.
	 */
	public String itemNo = "", errorCode, errorMessage, cmmdtyPrice, earlyPrice;

	/**
	 * Each optString call falls back to an empty string, so every field is non-null after this
	 * constructor even when a key is missing.
	 */
	public Cart2ErrorInfo(JSONObject detail) {
		itemNo = detail.optString("itemNo", "");
		errorCode = detail.optString("errorCode", "");
		errorMessage = detail.optString("errorMessage", "");
		cmmdtyPrice = detail.optString("cmmdtyPrice", "");
		earlyPrice = detail.optString("earlyPrice", "");
	}

	/**
	 * Only code and message are set, so isPriceChanged returns false for these objects because
	 * TextUtils.isEmpty treats the null prices as empty.
	 */
	public Cart2ErrorInfo(String code, String message) {
		this.errorCode = code;
		this.errorMessage = message;
	}

	/**
	 * The constant is the receiver of equals, so a null errorCode makes this and every other
	 * predicate return false instead of throwing.
	 */
	public boolean showIdDialog() {
		return "CSC-10-0006".equals(errorCode);
	}

	public boolean bvMobileCheck() {
		return "CSC-62-0001".equals(errorCode);
	}

	public boolean pwdCheck() {
		return "CCF-00-0003".equals(errorCode);
	}

	public boolean msgCheck() {
		return "CCF-00-0004".equals(errorCode);
	}

	public boolean msgCheckAgain() {
		return "CCF-00-0009".equals(errorCode);
	}

	public boolean mobileBind() {
		return "CCF-00-0005".equals(errorCode) || "CCF-00-0014".equals(errorCode);
	}

	/**
	 * CSC-22-0002 also satisfies isNoStock, and CSC-40-0046 and CSC-40-0047 also satisfy
	 * isDeliveryLimit, so one error can answer true both here and in the narrower category.
	 */
	public boolean needDelete() {
		return "CSC-22-0001".equals(errorCode) || "CSC-22-0002".equals(errorCode)
				|| "CSC-33-0001".equals(errorCode) || "CSC-33-0005".equals(errorCode)
				|| "CSC-33-0006".equals(errorCode) || "CSC-33-0007".equals(errorCode)
				|| "CSC-33-0008".equals(errorCode) || "CSC-33-0009".equals(errorCode)
				|| "CSC-33-0010".equals(errorCode) || "CSC-20-0002".equals(errorCode)
				|| "CSC-40-0046".equals(errorCode) || "CSC-40-0047".equals(errorCode);
	}

	public boolean needUpdate() {
		// Mixes two code formats: the prefixed CCF codes and the bare c001 and c004.
		return "CCF-00-0006".equals(errorCode) || "CCF-00-0008".equals(errorCode)
				|| "c001".equals(errorCode) || "c004".equals(errorCode);
	}

	public boolean isCart2NoEmpty() {
		return "CCF-00-0007".equals(errorCode);
	}

	public boolean isNoStock() {
		return "CSC-22-0002".equals(errorCode);
	}

	/**
	 * Package-private, like isStocksLimit, so only classes in this package can call it.
	 */
	boolean isActNumLimit() {
		return "CSC-32-0004".equals(errorCode) || "CSC-30-0018".equals(errorCode) || "CSC-30-0019".equals(errorCode) || "CSC-32-0005".equals(errorCode);
	}

	public boolean isActLimit() {
		return "CSC-32-0010".equals(errorCode) || "CSC-32-0018".equals(errorCode) ||
				"CSC-32-0002".equals(errorCode) || "CSC-01-0004".equals(errorCode) || "CSC-32-0023".equals(errorCode);
	}

	/*商品不支持修改数量*/
	public boolean isUnSupportEditNum() {
		return "CSC-10-0018".equals(errorCode);
	}

	boolean isStocksLimit() {
		return "CSC-22-0003".equals(errorCode);
	}

	public boolean isCodPriceLimit() {
		return "CSC-15-0003".equals(errorCode);
	}

	public boolean isPickLimit() {
		return "CSC-58-0001".equals(errorCode) || "CSC-58-0002".equals(errorCode) || "CSC-40-0001".equals(errorCode);
	}

	public boolean isHwgLimit() {
		return "CSC-10-0010".equals(errorCode);
	}

	public boolean isDeliveryLimit() {
		// Matches the contiguous range CSC-40-0029 through CSC-40-0052, twenty-four codes in all.
		return "CSC-40-0029".equals(errorCode) || "CSC-40-0030".equals(errorCode)
				|| "CSC-40-0031".equals(errorCode) || "CSC-40-0032".equals(errorCode)
				|| "CSC-40-0033".equals(errorCode) || "CSC-40-0034".equals(errorCode)
				|| "CSC-40-0035".equals(errorCode) || "CSC-40-0036".equals(errorCode)
				|| "CSC-40-0037".equals(errorCode) || "CSC-40-0038".equals(errorCode)
				|| "CSC-40-0039".equals(errorCode) || "CSC-40-0040".equals(errorCode)
				|| "CSC-40-0041".equals(errorCode) || "CSC-40-0042".equals(errorCode)
				|| "CSC-40-0043".equals(errorCode) || "CSC-40-0044".equals(errorCode)
				|| "CSC-40-0045".equals(errorCode) || "CSC-40-0046".equals(errorCode)
				|| "CSC-40-0047".equals(errorCode) || "CSC-40-0048".equals(errorCode)
				|| "CSC-40-0049".equals(errorCode) || "CSC-40-0050".equals(errorCode)
				|| "CSC-40-0051".equals(errorCode) || "CSC-40-0052".equals(errorCode);
	}

	public boolean isStrategy70Invalid() {
		return "CSC-40-0099".equals(errorCode);
	}


	public boolean isCertInfoError() {
		return "CSC-56-0009".equals(errorCode);
	}

	public boolean isLockStockError() {
		return "CSC-70-0036".equals(errorCode);
	}

	public boolean isFKXG() {
		return "CSC-71-0001".equals(errorCode)
				|| "CSC-71-0005".equals(errorCode)
				|| "CSC-71-0006".equals(errorCode);
	}

	public boolean isServeItemValid() {
		return "CSC-84-0001".equals(errorCode);
	}

	public boolean isO2OCouponInvalid() {
		return "CSC-85-0002".equals(errorCode);
	}

	public boolean isPriceChanged() {
		// True only when the code matches and both prices came back non-empty, so a caller
		// comparing the current and earlier price always has two values. For example, CSC-21-0002
		// with cmmdtyPrice set but earlyPrice missing yields false.
		return "CSC-21-0002".equals(errorCode) && !TextUtils.isEmpty(cmmdtyPrice) && !TextUtils.isEmpty(earlyPrice);
	}

	/*领券失败*/
	public boolean msgUpCheckFail() {
		return "CCF-00-0011".equals(errorCode);
	}

	/*二次统一提示*/
	public boolean msgUpCheck() {
		return "CCF-00-0012".equals(errorCode);
	}

	/*领不到券*/
	public boolean msgDownCheck() {
		return "CCF-00-0013".equals(errorCode);
	}

	/*领不到券二次确认*/
	public boolean msgDownCheckFail() {
		return "CCF-00-0015".equals(errorCode);
	}

}
