/*
 * Mutable bean carrying a gift's code, name and an int icon value. It declares an explicit
 * serialVersionUID, so Java serialization does not derive one from the class shape.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

public class EvaluateGiftInfo implements Serializable {
	private static final long serialVersionUID = 386651645801932724L;

	private String giftCode;
	private String giftName;
	private int iconDrawable;

	public String getGiftCode() {
		return giftCode;
	}

	public void setGiftCode(String giftCode) {
		this.giftCode = giftCode;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getIconDrawable() {
		return iconDrawable;
	}

	public void setIconDrawable(int iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

}
