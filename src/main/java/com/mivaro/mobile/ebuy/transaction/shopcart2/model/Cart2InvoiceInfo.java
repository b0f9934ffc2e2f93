/*
 * Holds one checkout invoice choice: a type code, title, content, tax payer and VAT bank or
 * registration fields, and two flags compared against "01". Instances come from a JSON object,
 * from a constructor for each type, or from a VAT record. update() then merges a newer choice into
 * an existing one according to the new type. The display methods turn the type code and flags into
 * localized strings through TSCommonUtil.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import org.json.JSONObject;

public class Cart2InvoiceInfo extends Cart2BaseModel implements Cloneable {
	public String invoiceType, invoiceSpecialFlag;
	public String invoiceTitle, invoiceContent;
	private String invoiceProperty;
	public String taxPayerNo, taxPayerAddr, taxPayerName, taxPayerPhone, accntBank, bankAccntNum, regAddr, regPhone;
	public String shopSpecialFlag;

	public static final String ADDEXT = "01";//增值税发票
	public static final String COMMON = "02";//普通发票
	public static final String ELEC = "04";//电子发票
	public static final String NO = "05";//不需要发票
	public static final String NOT = "00";//未选择发票

	/**
	 * Package-private; fills each field from the JSON key of the same name using the inherited
	 * getString, and is the only place that sets shopSpecialFlag.
	 */
	Cart2InvoiceInfo(JSONObject info) {
		this.invoiceType = this.getString(info, "invoiceType");
		this.invoiceTitle = this.getString(info, "invoiceTitle");
		this.invoiceProperty = this.getString(info, "invoiceProperty");
		this.taxPayerNo = this.getString(info, "taxPayerNo");
		this.regAddr = this.getString(info, "regAddr");
		this.regPhone = this.getString(info, "regPhone");
		this.accntBank = this.getString(info, "accntBank");
		this.bankAccntNum = this.getString(info, "bankAccntNum");
		this.taxPayerAddr = this.getString(info, "taxPayerAddr");
		this.taxPayerName = this.getString(info, "taxPayerName");
		this.taxPayerPhone = this.getString(info, "taxPayerPhone");
		this.invoiceContent = this.getString(info, "invoiceContent");
		this.invoiceSpecialFlag = this.getString(info, "invoiceSpecialFlag");
		this.shopSpecialFlag = this.getString(info, "shopSpecialFlag");
	}

	/**
	 * Always copies the type and special flag. Title, content and tax payer number are copied for common and
	 * electronic invoices, VAT fields only for ADDEXT. Every other field keeps its previous value,
	 * and invoiceProperty and shopSpecialFlag are never copied.
	 */
	public void update(Cart2InvoiceInfo invoiceInfo) {
		this.invoiceType = invoiceInfo.invoiceType;
		// Branches on the type just copied rather than the old one, so switching an existing "02"
		// choice to "01" copies the VAT fields from the argument.
		if (COMMON.equals(invoiceType) || ELEC.equals(invoiceType)) {
			this.invoiceTitle = invoiceInfo.invoiceTitle;
			this.taxPayerNo = invoiceInfo.taxPayerNo;
			this.invoiceContent = invoiceInfo.invoiceContent;
		} else if (ADDEXT.equals(invoiceType)) {
			this.invoiceTitle = invoiceInfo.invoiceTitle;
			this.taxPayerNo = invoiceInfo.taxPayerNo;
			this.regAddr = invoiceInfo.regAddr;
			this.regPhone = invoiceInfo.regPhone;
			this.accntBank = invoiceInfo.accntBank;
			this.bankAccntNum = invoiceInfo.bankAccntNum;
			this.taxPayerAddr = invoiceInfo.taxPayerAddr;
			this.taxPayerName = invoiceInfo.taxPayerName;
			this.taxPayerPhone = invoiceInfo.taxPayerPhone;
		}
		// Sits after the branch, so the flag is copied for "05", "00" and unknown codes too.
		this.invoiceSpecialFlag = invoiceInfo.invoiceSpecialFlag;
	}

	/**
	 * Carries taxPayerNo, which update() copies for COMMON.
	 */
	public Cart2InvoiceInfo(String invoiceTitle, String taxPayerNo, String invoiceContent) {
		this.invoiceType = COMMON;
		this.invoiceTitle = invoiceTitle;
		this.taxPayerNo = taxPayerNo;
		this.invoiceContent = invoiceContent;
	}

	/**
	 * Electronic invoice; invoiceContent stays null, so a later update() with this object as the
	 * argument overwrites the target's content with null.
	 */
	public Cart2InvoiceInfo(String invoiceTitle, String taxPayerNo) {
		this.invoiceType = ELEC;
		this.invoiceTitle = invoiceTitle;
		this.taxPayerNo = taxPayerNo;
	}

	/**
	 * No-invoice choice; with isSpecial the flag becomes "01", which makes both text methods
	 * return the special label instead of the no-ticket text.
	 */
	public Cart2InvoiceInfo(boolean isSpecial) {
		this.invoiceType = NO;
		if (isSpecial) {
			this.invoiceSpecialFlag = "01";
		}
	}

	/**
	 * The type stays ADDEXT even when vatInfo is null, so isEmpty() is false for either branch;
	 * the special flags are left null in both.
	 */
	public Cart2InvoiceInfo(Cart2VATInfo vatInfo) {
		this.invoiceType = ADDEXT;
		if (vatInfo != null) {
			this.invoiceTitle = vatInfo.orgPartyName;
			this.invoiceProperty = "";
			this.taxPayerNo = vatInfo.certNo;
			this.regAddr = vatInfo.regAddr;
			this.regPhone = vatInfo.regPhone;
			this.accntBank = vatInfo.bankName;
			this.bankAccntNum = vatInfo.bankDepositAcnt;
			// Area and street address are joined with no separator.
			this.taxPayerAddr = vatInfo.getArea() + vatInfo.address;
			this.taxPayerName = vatInfo.consigneeName;
			this.taxPayerPhone = vatInfo.consigneeMobileNum;
			this.invoiceContent = "";
		} else {
			// A null record blanks every text field to "" rather than null, so the text methods
			// format an empty title instead of a null one.
			this.invoiceTitle = "";
			this.invoiceProperty = "";
			this.taxPayerNo = "";
			this.regAddr = "";
			this.regPhone = "";
			this.accntBank = "";
			this.bankAccntNum = "";
			this.taxPayerAddr = "";
			this.taxPayerName = "";
			this.taxPayerPhone = "";
			this.invoiceContent = "";
		}
	}

	/**
	 * True only when the type code is null or ""; every type constructor sets a code, so only the
	 * JSON path can produce an empty object.
	 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(this.invoiceType);
	}

	public boolean isInvoiceSpecial() {
		return "01".equals(this.invoiceSpecialFlag);
	}

	/**
	 * isTogether matters only for COMMON; "00" and unknown codes fall through to "".
	 */
	public String getInvoiceTypeText(boolean isTogether) {
		if (ELEC.equals(invoiceType)) {
			return TSCommonUtil.getString(R.string.act_cart2_invoice_electronic_invoice);
		} else if (ADDEXT.equals(invoiceType)) {
			return TSCommonUtil.getString(R.string.act_cart2_invoice_vat_invoice);
		} else if (NO.equals(invoiceType)) {
			return isInvoiceSpecial() ? TSCommonUtil.getString(R.string.act_cart2_invoice_type_text_common_special) : TSCommonUtil.getString(R.string.act_shopping_cart2_no_ticket);
		} else if (COMMON.equals(invoiceType)) {
			return isTogether ? TSCommonUtil.getString(R.string.act_cart2_invoice_common_together) : TSCommonUtil.getString(R.string.act_cart2_invoice_common_invoice);
		}
		return "";
	}

	public String getInvoiceText() {
		// The select-default prompt is the result for "00" and for any unknown code.
		String invoiceText = TSCommonUtil.getString(R.string.act_shopping_cart2_select_default);
		if (Cart2InvoiceInfo.ADDEXT.equals(invoiceType)) {
			invoiceText = TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_vat, invoiceTitle);
		} else if (Cart2InvoiceInfo.COMMON.equals(invoiceType)) {
			// With content, the format gets content first and title second; without it, only the
			// title.
			invoiceText = TextUtils.isEmpty(invoiceContent) ? TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_com, invoiceTitle) : TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_com_content, invoiceContent, invoiceTitle);
		} else if (Cart2InvoiceInfo.ELEC.equals(invoiceType)) {
			invoiceText = TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_elc, invoiceTitle);
		} else if (Cart2InvoiceInfo.NO.equals(invoiceType)) {
			invoiceText = isInvoiceSpecial() ? TSCommonUtil.getString(R.string.act_cart2_invoice_type_text_common_special) : TSCommonUtil.getString(R.string.act_shopping_cart2_no_ticket);
		}
		return invoiceText;
	}

	/**
	 * Reads shopSpecialFlag, which only the JSON constructor fills, so objects from the other
	 * constructors always return false.
	 */
	public boolean hasUnSupportCommon() {
		return "01".equals(shopSpecialFlag);
	}

	/**
	 * Widened to public so callers outside the package can copy an instance before editing it.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
