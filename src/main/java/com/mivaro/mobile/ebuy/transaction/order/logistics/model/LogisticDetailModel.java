/*
 * Models the logistics detail response for one order. It holds the result code, order and vendor
 * data, courier data, the older per-package list pkgList, a newer single package pkg and an
 * optional invoice shipment. The constructor reads scalar fields through the base model getters
 * and the nested objects through org.json's opt methods, so any missing nested part stays null.
 * The helper methods flatten product codes, names and the first OMS item ID either from pkgList or
 * from pkg. Callers must pick the method that matches the structure the response actually carries.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * class: 物流详情model
 */
public class LogisticDetailModel extends MyOrderBaseModel {

    /**
     * Result codes are kept as strings, so a success check compares against the text "0".
     */
    private String retCode; // ("0","操作成功"),("1","未登录")
    private String errMsg; // 错误信息
    private String orderId; // 订单编号
    private String omsOrderId; // oms订单号
    private String vendorCode; // 商家编码
    private String itemMultiPkgFlag; // 子母订单标记 1:是（是母订单），0:否（不是母订单）
    private String vendorName; // 商家名称
    private String vendorType; // 商家类型
    private String reviewGiftFalg; // 标识该订单是否有赠品
    private String receiverAddr; // 原始收货地址
    private String invoiceSendStatus; // 发票是否已发货标记,0否,1是
    private String bonusId; // 展示红包类型
    private String riskTip; // 风控提示信息
    private String logisticsComplaintColor; // 物流投诉颜色提示
    private String logisticsComplaintContent; // 需要展示的物流投诉信息
    private String questionnaireUrl; // 满意度调研url地址
    private String onlineServiceId; // 在线客服id
    private String courierId; // 配送员工号
    private String courierName; // 配送员名称
    private String courierPhone; // 配送员电话号码
    /**
     * The star score is a string code from 0 to 10 in half-star steps, so a code of 7 means three
     * and a half stars.
     */
    private String courierStarScore; // 配送员评星(0:0点；1:半星；2:一星；3:一星半；4:二星；5:二星半；6:三星；7:三星半；8:四星；9:四星半；10:五星)
    private String courierHeaderIconUrl; // 配送员头像
    /**
     * Null when the response has no "pkgList" array; empty when the array is empty.
     */
    private List<DeliveryModel> pkgList; // 包裹列表
    private DeliveryModel invoicePkg; // 发票快递信息
    /**
     * Null when the response has no "pkg" object; the methods that read it check for that.
     */
    private LogisticsPkgInfo pkg;//新物流包裹信息

    public LogisticDetailModel(JSONObject json){
        // The single-argument form passes hasMapFlag false, so a parsed pkg always gets
        // setWithMapFlagLogisticsList applied.
        this(json,false);
    }
    public LogisticDetailModel(JSONObject json, boolean hasMapFlag) {
        // Unlike DeliveryModel there is no null guard, and json.optJSONArray below dereferences
        // json. A null json therefore throws.
        retCode = getString(json,"retCode");
        errMsg = getString(json,"errMsg");
        orderId = getString(json, "orderId");
        omsOrderId = getString(json,"omsOrderId");
        vendorCode = getString(json,"vendorCode");
        itemMultiPkgFlag = getString(json,"itemMultiPkgFlag");
        vendorName = getString(json, "vendorName");
        vendorType = getString(json,"vendorType");
        reviewGiftFalg = getString(json,"reviewGiftFalg");
        receiverAddr = getString(json,"receiverAddr");
        invoiceSendStatus = getString(json,"invoiceSendStatus");
        bonusId = getString(json, "bonusId");
        riskTip = getString(json,"riskTip");
        logisticsComplaintColor = getString(json,"logisticsComplaintColor");
        logisticsComplaintContent = getString(json,"logisticsComplaintContent");
        questionnaireUrl = getString(json, "questionnaireUrl");
        onlineServiceId = getString(json,"onlineServiceId");
        courierId = getString(json,"courierId");
        courierName = getString(json,"courierName");
        courierPhone = getString(json, "courierPhone");
        courierStarScore = getString(json,"courierStarScore");
        courierHeaderIconUrl = getString(json,"courierHeaderIconUrl");

        // Each array index becomes one DeliveryModel, and an empty array yields an empty list.
        JSONArray pkgArray = json.optJSONArray("pkgList");
        if(pkgArray != null){
            pkgList = new ArrayList<DeliveryModel>();
            for(int i = 0; i < pkgArray.length(); i++){
                pkgList.add(new DeliveryModel(getJSONObject(pkgArray,i)));
            }
        }

        JSONObject pkgObj = json.optJSONObject("pkg");
        if(pkgObj != null) {
            pkg = new LogisticsPkgInfo(pkgObj);
            // setWithMapFlagLogisticsList runs only when the caller passed false. With true the
            // package is kept exactly as LogisticsPkgInfo built it.
            if(!hasMapFlag){
                pkg.setWithMapFlagLogisticsList();
            }
        }


        // The invoice shipment reuses DeliveryModel, so it has the same fields and list handling
        // as a normal package.
        JSONObject invoiceObj = json.optJSONObject("invoicePkg");
        if(invoiceObj != null){
            invoicePkg = new DeliveryModel(invoiceObj);
        }
    }

    public String getRetCode() {
        return retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getItemMultiPkgFlag() {
        return itemMultiPkgFlag;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorType() {
        return vendorType;
    }

    public String getReviewGiftFalg() {
        return reviewGiftFalg;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public String getBonusId() {
        return bonusId;
    }

    public String getRiskTip() {
        return riskTip;
    }

    public String getLogisticsComplaintColor() {
        return logisticsComplaintColor;
    }

    public String getLogisticsComplaintContent() {
        return logisticsComplaintContent;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public String getOnlineServiceId() {
        return onlineServiceId;
    }

    public String getCourierId() {
        return courierId;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public String getCourierStarScore() {
        return courierStarScore;
    }

    public String getCourierHeaderIconUrl() {
        return courierHeaderIconUrl;
    }

    public List<DeliveryModel> getPkgList() {
        return pkgList;
    }

    public LogisticsPkgInfo getPkg() {
        return pkg;
    }

    public String getInvoiceSendStatus() {
        return invoiceSendStatus;
    }

    public DeliveryModel getInvoicePkg() {
        return invoicePkg;
    }

    /**
     * Flattens part numbers from every package's items in package order and then item order.
     * Packages [A, B] and [C] give [A, B, C]. Duplicates and null part numbers are kept. The
     * result is never null and is empty when pkgList is null or has no items.
     */
    public List<String> getAllProductCodeList() {
        List<String> codeList = new ArrayList<>();
        if(pkgList != null && pkgList.size() > 0) {
            for(DeliveryModel model : pkgList) {
                List<DeliveryDetailModel> itemModels = model.getItemList();
                if(itemModels != null && itemModels.size() > 0) {
                    for(DeliveryDetailModel itemModel : itemModels) {
                        codeList.add(itemModel.getPartNumber());
                    }
                }
            }
        }
        return codeList;
    }

    /**
     * Same flattening as above but over the single new package's items. It returns an empty list
     * when pkg or its item list is null.
     */
    public List<String> getAllProductCodeNewList() {
        List<String> codeList = new ArrayList<>();
        if(pkg != null && pkg.getItemList() != null) {
            for(DeliveryDetailModel itemModel : pkg.getItemList()) {
                codeList.add(itemModel.getPartNumber());
            }
        }
        return codeList;
    }

    /**
     * Joins product names with "_" and writes no separator after the last one. A null name becomes
     * an empty segment, so the names "TV", null, "Fan" give "TV__Fan". The result is an empty
     * string when pkg has no items.
     */
    public String getProductNameForCustom() {
        StringBuilder codeName = new StringBuilder();
        if (pkg != null && pkg.getItemList() != null && pkg.getItemList().size() > 0) {
            int size = pkg.getItemList().size();
            for (int m = 0; m < pkg.getItemList().size(); m++) {
                String name =pkg.getItemList().get(m).getProductName();
                if(name==null){
                    name = "";
                }
                codeName.append(name);
                if(m<(size-1)){
                    codeName.append("_");
                }
            }
        }
        return codeName.toString();
    }


    /**
     * Builds the same underscore-joined form as the name method but from part numbers. Codes "P1"
     * and "P2" give "P1_P2", and a null code leaves an empty segment between separators.
     */
    public String getProductCodeForCustom() {
        StringBuffer codeName = new StringBuffer();
        if (pkg != null && pkg.getItemList() != null && pkg.getItemList().size() > 0) {
            int size = pkg.getItemList().size();
            for (int m = 0; m < pkg.getItemList().size(); m++) {
                String partNumber =pkg.getItemList().get(m).getPartNumber();
                if(partNumber==null){
                    partNumber = "";
                }
                codeName.append(partNumber);
                if(m<(size-1)){
                    codeName.append("_");
                }
            }
        }
        return codeName.toString();
    }

    /**
     * Reads only the first item of the new package. It returns null when pkg is null or ListUtil
     * reports its item list as empty.
     */
    public String getOmsItemId(){
        return (pkg != null && ListUtil.isNotEmpty(pkg.getItemList())) ? pkg.getItemList().get(0).getOmsItemId() : null;
    }

}
