/*
 * Holds the invoice section of an order, parsed once from a JSON object into nine text fields and
 * an optional list of button models. Getters return the stored values unchanged. getComBtnByType
 * maps a caller's type code onto the first button by adding 200 to that button's own type. Missing
 * text keys read as empty strings, while invoiceBtnList stays null when its JSON array is missing
 * or empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceInfoModel {

    private String invoiceTypeName; //	是	String	开票类型名称
    private String invoiceTypeCode; //	否	String	开票类型编码
    private String invoiceTitle;//	否	String	发票抬头
    private String invoiceTip; //	否	String	发票文描
    private String invoiceUrl;  //否	String	电子票跳转header（优先{}跳转）
    private String elecInvoiceing; //string	电子发票开票必填字段，纸质转电子跟i本字段无关
    private String invoiceProgress;// string	发票进度 TMinvoiceProgressModel里有枚举值
    private String custNotVATReason;// string	发票不能维权原因 TMcustNotVATReasonModel里有枚举值
    private String invoicePkgNum;// string	多发票包裹数 不能维权原因等于2时用到
    private List<CommBtnModel> invoiceBtnList;

    public InvoiceInfoModel(JSONObject jsonObject){
        this.invoiceTypeName = jsonObject.optString("invoiceTypeName");
        this.invoiceTypeCode = jsonObject.optString("invoiceTypeCode");
        this.invoiceTitle = jsonObject.optString("invoiceTitle");
        this.invoiceTip = jsonObject.optString("invoiceTip");
        this.invoiceUrl = jsonObject.optString("invoiceUrl");
        this.elecInvoiceing = jsonObject.optString("elecInvoiceing");
        this.invoiceProgress = jsonObject.optString("invoiceProgress");
        this.custNotVATReason = jsonObject.optString("custNotVATReason");
        this.invoicePkgNum = jsonObject.optString("invoicePkgNum");

        JSONArray btnArray = jsonObject.optJSONArray("invoiceBtnList");
        // The list is created only for a non-empty array, so getInvoiceBtnList may return null;
        // getComBtnByType checks for this before indexing.
        if (btnArray != null && btnArray.length() > 0) {
            this.invoiceBtnList = new ArrayList<>();
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject obj = btnArray.optJSONObject(i);
                // Entries that are not JSON objects are dropped, so the list can be shorter than
                // the JSON array.
                if (obj != null)
                    this.invoiceBtnList.add(new CommBtnModel(obj));
            }
        }
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public String getInvoiceTypeCode() {
        return invoiceTypeCode;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceTip() {
        return invoiceTip;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getElecInvoiceing() {
        return elecInvoiceing;
    }

    public String getInvoiceProgress() {
        return invoiceProgress;
    }

    public String getCustNotVATReason() {
        return custNotVATReason;
    }

    public String getInvoicePkgNum() {
        return invoicePkgNum;
    }

    public List<CommBtnModel> getInvoiceBtnList() {
        return invoiceBtnList;
    }

    // 只检查第一个按钮，按钮类型加200后与type比较
    public CommBtnModel getComBtnByType(int type){
        // Only index 0 is tested. For example, if the first button has btnType "3", then 3 + 200 =
        // 203, so getComBtnByType(203) returns it and getComBtnByType(3) returns null. A matching
        // button in second place is never found.
        if (invoiceBtnList != null && invoiceBtnList.size() > 0) {
            CommBtnModel model = invoiceBtnList.get(0);
            if (model != null && TSCommonUtil.parserInt(model.getBtnType()) + 200 == type) {
                return model;
            }
        }
        // Reached when the list is null or empty, when the first element is null, or when its
        // offset type differs, so callers must check the result for null.
        return null;
    }
}
