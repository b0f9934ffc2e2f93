/*
 * Submits invoice details for the second-step cart cart2No and decides success from the cart
 * header in the reply. The constructor supplies the cart number and invoice, and
 * setInvoiceSpecialFlag may add one more field before the request is built. A reply whose
 * cartHeadInfo passes Cart2BasicInfo.isSuccess returns a map holding the header, the submitted
 * invoice and any energy subsidy entries. Any other reply collects errorInfos and reports the
 * first one, or the top-level code and msg when there is none.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2BasicInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2EnergySubInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2InvoiceInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveInvoiceInfoTask extends CartBaseTask {

    private String cart2No;
    private Cart2InvoiceInfo invoiceInfo;
    /**
     * Stays null unless setInvoiceSpecialFlag is called, and is sent as-is in the request body.
     */
    private String invoiceSpecialFlag;

    public SaveInvoiceInfoTask(String cart2No, Cart2InvoiceInfo invoiceInfo) {
        super(R.string.bps_emodule_save_invoice);

        this.cart2No = cart2No;
        this.invoiceInfo = invoiceInfo;
    }

    public void setInvoiceSpecialFlag(String invoiceSpecialFlag) {
        this.invoiceSpecialFlag = invoiceSpecialFlag;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart2/private/recInvoiceInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("cart2No", cart2No));
        requestParams.add(new BasicNameValuePair("invoiceType", invoiceInfo.invoiceType));// 发票类型
        requestParams.add(new BasicNameValuePair("invoiceTitle", invoiceInfo.invoiceTitle));// 发票抬头
        requestParams.add(new BasicNameValuePair("invoiceContent", invoiceInfo.invoiceContent));// 发票内容
        requestParams.add(new BasicNameValuePair("taxPayerNo", invoiceInfo.taxPayerNo));//企业税号
        requestParams.add(new BasicNameValuePair("regAddr", invoiceInfo.regAddr));// 企业注册地址
        requestParams.add(new BasicNameValuePair("regPhone", invoiceInfo.regPhone));// 企业注册电话
        requestParams.add(new BasicNameValuePair("accntBank", invoiceInfo.accntBank));// 企业开户银行
        requestParams.add(new BasicNameValuePair("bankAccntNum", invoiceInfo.bankAccntNum));// 企业银行账号
        requestParams.add(new BasicNameValuePair("taxPayerAddr", invoiceInfo.taxPayerAddr));// 企业联系人收件地址
        requestParams.add(new BasicNameValuePair("taxPayerName", invoiceInfo.taxPayerName));// 企业联系人姓名
        requestParams.add(new BasicNameValuePair("taxPayerPhone", invoiceInfo.taxPayerPhone));// 企业联系人收件电话
        requestParams.add(new BasicNameValuePair("invoiceSpecialFlag", invoiceSpecialFlag));
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        List<Cart2ErrorInfo> errorInfos = null;
        if (result.has("data")) {
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                if (data.has("cartHeadInfo")) {
                    JSONObject object = data.optJSONObject("cartHeadInfo");
                    if (object != null) {
                        Cart2BasicInfo info = new Cart2BasicInfo(object);
                        // Success needs both a cartHeadInfo object and a passing isSuccess, and it
                        // returns early. A failing header therefore falls through to the
                        // errorInfos parsing below.
                        if (info.isSuccess()) {
                            // Consumers read three keys: "basicInfo" from the reply, "invoiceInfo"
                            // as the object that was submitted rather than one parsed back, and
                            // "energySubInfos", which is never null.
                            Map<String, Object> map = new HashMap<>();
                            map.put("basicInfo", info);
                            map.put("invoiceInfo", invoiceInfo);
                            map.put("energySubInfos", getEnergySubInfos(data));
                            onResponsSuccess();
                            return new BasicNetResult(true, map);
                        }
                    }
                }
                // Reached when the header is missing, not an object, or reports failure.
                if (data.has("errorInfos")) {
                    JSONArray errorArray = data.optJSONArray("errorInfos");
                    if (errorArray != null) {
                        errorInfos = new ArrayList<>();
                        int length = errorArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = errorArray.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so the list can be
                            // shorter than the array.
                            if (object != null) {
                                errorInfos.add(new Cart2ErrorInfo(object));
                            }
                        }
                    }
                }
            }
        }
        // Only the first error is reported. An errorInfos array that is missing or empty, for
        // example [], falls back to the top-level code and msg.
        if (errorInfos != null && !errorInfos.isEmpty()) {
            Cart2ErrorInfo info = errorInfos.get(0);
            if (info != null) {
                onResponsFail(info.errorCode, info.errorMessage);
            }
        } else {
            onResponsFail(result.optString("code"), result.optString("msg"));
        }
        // errorInfos is null here when the reply had no usable errorInfos array, and is otherwise
        // the parsed list, possibly empty.
        return new BasicNetResult(false, errorInfos);
    }

    /**
     * Receives the data object rather than the whole reply. It returns an empty list when the key
     * is absent, not an array, or empty, and skips any non-object entries.
     */
    private List<Cart2EnergySubInfo> getEnergySubInfos(JSONObject result) {
        List<Cart2EnergySubInfo> list = new ArrayList<>();
        if (result.has("energySubsidiesProInfos")) {
            JSONArray infos = result.optJSONArray("energySubsidiesProInfos");
            if (infos != null && infos.length() > 0) {
                for (int i = 0; i < infos.length(); i++) {
                    JSONObject object = infos.optJSONObject(i);
                    if (object != null) {
                        list.add(new Cart2EnergySubInfo(object));
                    }
                }
            }
        }
        return list;
    }
}
