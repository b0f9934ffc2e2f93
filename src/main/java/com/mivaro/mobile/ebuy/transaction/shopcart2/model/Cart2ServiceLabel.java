/*
 * Describes a product service label, such as a return-policy tag, and picks its icon at
 * construction from the code or type. Labels come either from JSON with type, code, name and
 * description, or from just a code and type. setLabelIcon gives any non-empty labelCode the
 * monthly-return icon; otherwise labelType chooses the tax-free, returnable or non-returnable
 * icon, and unknown types keep -1. getKey follows the same precedence, so labels with a code are
 * identified by it.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;

import org.json.JSONObject;

/**
 * 商品标签
 *
 */
public class Cart2ServiceLabel {
    public static final String REFUND = "refund";//支持7天无理由退货
    public static final String REFUNDOVERSEAS = "refundoverseas";
    public static final String OVERSEASFREETAX = "overseasfreetax";
    public static final String NOREFUND = "norefund";//不支持7天无理由退货
    public static final String NOREFUNDFIC = "norefundfic";
    public static final String NOREFUNDOVERSEAS = "norefundoverseas";

    public String labelCode;
    public String labelType;
    public String labelName;
    public String labelDesc;
    /**
     * -1 means no icon; it remains when neither code nor type matches.
     */
    public int labelIcon = -1;

    /**
     * C店分期购物车接口标签数据类型
     */
    public Cart2ServiceLabel(String labelCode, String labelType) {
        this.labelCode = labelCode;
        this.labelType = labelType;
        setLabelIcon();
    }

    /**
     * 标签
     */
    public Cart2ServiceLabel(JSONObject labelJson) {
        labelType = labelJson.optString("labelType");
        labelCode = labelJson.optString("labelCode");
        labelName = labelJson.optString("labelName");
        labelDesc = labelJson.optString("labelDesc");
        setLabelIcon();
    }

    private void setLabelIcon() {
        // Code wins over type: a label with code "x" and type "refund" still gets the
        // monthly-return icon.
        if (!TextUtils.isEmpty(labelCode)) {
            labelIcon = R.drawable.icon_cart2_month_return;
        } else if (!TextUtils.isEmpty(labelType)) {
            if (OVERSEASFREETAX.equals(labelType)) {
                labelIcon = R.drawable.icon_cart2_product_tax_free;

            } else if (REFUND.equals(labelType) || REFUNDOVERSEAS.equals(labelType)) {
                labelIcon = R.drawable.icon_return_enable;

            } else if (NOREFUND.equals(labelType) || NOREFUNDFIC.equals(labelType)
                    || NOREFUNDOVERSEAS.equals(labelType)) {
                labelIcon = R.drawable.icon_return_unable;
            }
        }
    }

    public String getKey() {
        // Same precedence as the icon choice: a non-empty code is the key, otherwise the type,
        // which may itself be empty or null.
        return !TextUtils.isEmpty(labelCode) ? labelCode : labelType;
    }
}
