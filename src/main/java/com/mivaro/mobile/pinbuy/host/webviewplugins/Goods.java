/*
 * Handles product actions sent from the page in a web view: execute matches the action name,
 * passes positional string parameters from the JSON array to a navigation method and acknowledges
 * with success(""). The four product-detail actions end in the two Src methods; the shorter forms
 * pass "" as source. Each builds a Bundle, routes it through BaseModule.pageRouter to a fixed page
 * id and then calls setHigouTraceId, which copies a traceId from the current page's cookie into
 * the SaleService when the stored one is empty or passes CookieEncryptUtil.isTalent.
 * goBackFreeNessPay instead closes the host activity with a result.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.webviewplugins.utils.CookieEncryptUtil;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.uc.webview.export.CookieManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商品service
 */
public class Goods extends Plugin {
    protected static final String TAG = "SnappApp";

    Activity activity;

    /**
     * Only written and read through setClearTop and getClearTop.
     */
    private boolean isNeedClearTop;

    @Override
    protected void pluginInitialize() {
        activity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray params, CallbackContext callbackContext) throws JSONException {
        if ("goToProductDetail".equals(action)) {
            // A null array skips both the action and the reply; a short array gives "" for each
            // missing index, e.g. ["123"] runs with supplierCode "" and buyType "".
            if (null != params) {
                goToProductDetail(params.optString(0), params.optString(1), params.optString(2));
                callbackContext.success("");
            }
        } else if ("goBackFreeNessPay".equals(action)) {
            if (null != params) {
                goBackFreeNessPay(params.optString(0));
                callbackContext.success("");
            }
        } else if ("goToProductDetailTreaty".equals(action)) {
            if (null != params) {
                // Positional order: product code, supplier code, buy code, parent class code,
                // treaty class code.
                goToProductDetailTreaty(params.optString(0), params.optString(1), params.optString(2), params.optString(3), params.optString(4));
                callbackContext.success("");
            }
        } else if ("goToProductDetailSrc".equals(action)) {
            if (null != params) {
                goToProductDetailSrc(params.optString(0), params.optString(1), params.optString(2), params.optString(3));
                callbackContext.success("");
            }
        } else if ("goToProductDetailTreatySrc".equals(action)) {
            if (null != params) {
                goToProductDetailTreatySrc(params.optString(0), params.optString(1), params.optString(2), params.optString(3), params.optString(4), params.optString(5));
                callbackContext.success("");
            }
        }
        // The return value is false whether or not an action matched; the result reaches the page
        // only through callbackContext.
        return false;
    }

    /**
     * 传递商品编码，进行商详跳转
     *
     * @param productCode 商品编码
     * @param supplierCode 供应商编码
     * @param buyType 购买意图编码
     */
    public void goToProductDetail(String productCode, String supplierCode, String buyType) {
        goToProductDetailSrc(productCode, supplierCode, buyType, "");
    }

    /**
     * 传递商品编码，进行商详跳转
     *
     * @param productCode 商品编码
     * @param supplierCode 供应商编码
     * @param buyType 购买意图编码
     * @param wapSrc 来源
     */
    public void goToProductDetailSrc(String productCode, String supplierCode, String buyType, String wapSrc) {
        String mSupplierCode = "";
        // Null or "" becomes null, so the bundle holds a null shopCode instead of an empty one;
        // "S01" passes through unchanged.
        if (TextUtils.isEmpty(supplierCode)) {
            mSupplierCode = null;
        } else {
            mSupplierCode = supplierCode;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", mSupplierCode);
        bundle.putString("productCode", productCode);
        bundle.putString("wapSrc", wapSrc);
        // Same fixed page id as the treaty variant; only the bundle contents differ.
        BaseModule.pageRouter(activity, 0, 252013, bundle);
        // Runs after the route request, while webView still points at the page that made the call.
        setHigouTraceId();
    }

    /**
     * js goBackFreeNessPay
     *
     * @param flag
     */
    public void goBackFreeNessPay(String flag) {
        // Only flag "1" acts, setting result code 100 with "status" = "1" and finishing the
        // activity; any other flag does nothing, yet execute still replies success.
        if ("1".equals(flag)) {
            Intent intent = new Intent();
            intent.putExtra("status", flag);
            activity.setResult(100, intent);
            activity.finish();
        }
    }

    /**
     * 传递商品编码，进行商详跳转
     *
     * @param productCode 商品编码
     * @param supplierCode 供应商编码
     * @param buyCode 购买意图编码
     * @param parentClassCode 品牌国家编码
     * @param treatyClassCode 合约编码
     */
    public void goToProductDetailTreaty(String productCode, String supplierCode, String buyCode, String parentClassCode, String treatyClassCode) {
        goToProductDetailTreatySrc(productCode, supplierCode, buyCode, parentClassCode, treatyClassCode, "");
    }

    /**
     * 传递商品编码，进行商详跳转
     *
     * @param productCode 商品编码
     * @param supplierCode 供应商编码
     * @param buyCode 购买意图编码
     * @param parentClassCode 品牌国家编码
     * @param treatyClassCode 合约编码
     * @param wapSrc 来源
     */
    public void goToProductDetailTreatySrc(String productCode, String supplierCode, String buyCode, String parentClassCode, String treatyClassCode, String wapSrc) {
        String mSupplierCode = "";
        if (TextUtils.isEmpty(supplierCode)) {
            mSupplierCode = null;
        } else {
            mSupplierCode = supplierCode;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", mSupplierCode);
        bundle.putString("productCode", productCode);
        bundle.putString("wapSrc", wapSrc);
        // The parent class code is stored under "buyType" and the treaty class code under
        // "treatyType".
        bundle.putString("buyType", parentClassCode);
        bundle.putString("treatyType", treatyClassCode);
        BaseModule.pageRouter(activity, 0, 252013, bundle);
        setHigouTraceId();
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        // Returns false for every URL.
        return false;
    }

    /**
     * 设置cookie中的traceId至高购
     */
    private void setHigouTraceId() {
        SaleService saleService = SuningApplication.getInstance().getSaleService();
        String oldTraceId = saleService.getTraceId();
        // A stored traceId is replaced only when it is empty or passes isTalent; otherwise the
        // method leaves it as it is.
        if (TextUtils.isEmpty(oldTraceId) || CookieEncryptUtil.isTalent(oldTraceId)) {
            String newTraceId = null;
            // With no live web view there is no page URL to read cookies for, so nothing changes.
            if (webView == null || webView.hasDestroyed()) {
                return;
            }
            String cookies = CookieManager.getInstance().getCookie(webView.getCurLoadUrl());
            if (!TextUtils.isEmpty(cookies)) {
                // Example: "a=1; traceId=xyz" splits into "a=1" and " traceId=xyz"; the name is
                // trimmed before comparing, giving "xyz". The value is not trimmed, a value
                // containing "=" is cut at its first "=", and a bare "traceId" without "=" gives
                // "".
                String[] cookie = cookies.split(";");
                for (int i = 0; i < cookie.length; i++) {
                    String[] nameVal = cookie[i].split("=");
                    if (nameVal[0] != null && "traceId".equals(nameVal[0].trim())) {
                        newTraceId = nameVal.length > 1 ? nameVal[1] : "";
                        break;
                    }
                }
            }
            SuningLog.i("trace id", newTraceId);

            // The cookie value is stored only when it is non-empty and passes isTalent; otherwise
            // the stored traceId stays as it was.
            if (!TextUtils.isEmpty(newTraceId) && CookieEncryptUtil.isTalent(newTraceId)) {
                saleService.setTraceId(newTraceId);
                SuningLog.i("trace id", "trace id setted");
            }
        }
    }

    /**
     *  是否清除所有的页面
     *
     * @param isNeedClear
     */
    public void setClearTop(boolean isNeedClear){
        this.isNeedClearTop = isNeedClear;
    }

    public boolean getClearTop(){
        return this.isNeedClearTop;
    }
}
