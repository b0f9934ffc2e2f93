/*
 * Models one product line of an order detail, built either from a server JSON object or restored
 * from an Android Parcel. The JSON constructor copies each scalar key as a string and turns two
 * nested arrays into lists of CommBtnModel buttons. The Parcel constructor and writeToParcel form
 * a matched pair that must stay in the same field order, or every value after a mismatch is read
 * into the wrong field. Getters expose the parsed values, and isExWarranty derives a flag from
 * itemType.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProductOrderDetailNew extends MyOrderBaseModel implements Parcelable {

    /**
     * Every scalar field keeps the raw string from the JSON, including price and qty; nothing is
     * parsed to a number here, so callers needing arithmetic must convert and handle bad text
     * themselves.
     */
    private String productName;
    private String partNumber;
    private String price;
    private String qty;
    private String orderItemId;
    private String omsItemId;
    private String itemType;
    private String itemCheckCode;
    private String supplierCode;
    private String jnbtFlag;
    private String simPicPath;
    private String pgOneFlag;
    private String pgTwoFlag;
    private String returnInsuranceMainFlag;
    private String returnInsuranceContent;
    private String invoicePrintPwd;
    private String invoiceCode;
    private String invoiceNumber;
    private String invoiceDesc;
    private String carServiceFlag;
    private String canReview;
    private String canReviewAgain;
    private String canFactoryConfirm;
    private String canCshopConfim;
    private String returnStatus;
    private String invoiceBlueUrl;
    private String medicalExpireDate;
    private String medicalFlag;
    private String medicalServiceUrl;
    private String pptvCardFlag;
    private String pptvCardStatus;
    private String installType;

    private String factoryName;
    private String factoryPhone;

    private String snContent;
    private String snLink;

    /**
     * After the JSON constructor both lists are non-null, possibly empty; the Parcel constructor
     * restores whatever writeTypedList wrote, so a round trip keeps them non-null too.
     */
    private List<CommBtnModel> itemAfterSaleBtnList;
    private List<CommBtnModel> itemLinkList;

    /**
     * optString returns an empty string for a missing key, so absent keys leave fields empty
     * rather than null and no exception is raised for them.
     */
    public MyProductOrderDetailNew(JSONObject json) {
        productName = json.optString("productName");
        partNumber = json.optString("partNumber");
        price = json.optString("price");
        qty = json.optString("qty");
        orderItemId = json.optString("orderItemId");
        omsItemId = json.optString("omsItemId");
        itemType = json.optString("itemType");
        itemCheckCode = json.optString("itemCheckCode");
        supplierCode = json.optString("supplierCode");
        jnbtFlag = json.optString("jnbtFlag");
        simPicPath = json.optString("simPicPath");
        pgOneFlag = json.optString("pgOneFlag");
        pgTwoFlag = json.optString("pgTwoFlag");
        returnInsuranceMainFlag = json.optString("returnInsuranceMainFlag");
        returnInsuranceContent = json.optString("returnInsuranceContent");
        invoicePrintPwd = json.optString("invoicePrintPwd");
        invoiceCode = json.optString("invoiceCode");
        invoiceNumber = json.optString("invoiceNumber");
        invoiceDesc = json.optString("invoiceDesc");
        carServiceFlag = json.optString("carServiceFlag");
        canReview = json.optString("canReview");
        canReviewAgain = json.optString("canReviewAgain");
        canFactoryConfirm = json.optString("canFactoryConfirm");
        canCshopConfim = json.optString("canCshopConfim");
        returnStatus = json.optString("returnStatus");
        invoiceBlueUrl = json.optString("invoiceBlueUrl");
        medicalExpireDate = json.optString("medicalExpireDate");
        medicalFlag = json.optString("medicalFlag");
        medicalServiceUrl = json.optString("medicalServiceUrl");
        pptvCardFlag = json.optString("pptvCardFlag");
        pptvCardStatus = json.optString("pptvCardStatus");
        installType = json.optString("installType");
        factoryName = json.optString("factoryName");
        factoryPhone = json.optString("factoryPhone");
        snContent = json.optString("snContent");
        snLink = json.optString("snLink");
        // The list is created before parsing so that a missing or unreadable array still leaves an
        // empty list instead of null.
        itemAfterSaleBtnList = new ArrayList<>();
        // getJSONArray and getJSONObject are inherited helpers; a null result is taken to mean
        // there is nothing to add.
        JSONArray btnsJsonArry = getJSONArray(json, "itemAfterSaleBtnList");
        if (btnsJsonArry != null) {
            // The length is read once before the loop.
            int btnsJsonArryLength = btnsJsonArry.length();
            for (int i = 0; i < btnsJsonArryLength; i++) {
                JSONObject btnJsonObj = getJSONObject(btnsJsonArry, i);
                // Entries that come back as null are skipped, so the list can be shorter than the
                // array; for example a three-entry array with one unreadable entry yields two
                // buttons.
                if (btnJsonObj != null) itemAfterSaleBtnList.add(new CommBtnModel(btnJsonObj));
            }
        }
        // The link list is filled the same way from its own key, also as CommBtnModel objects, and
        // is independent of the after-sale list.
        itemLinkList = new ArrayList<>();
        JSONArray btnsLinkJsonArry = getJSONArray(json, "itemLinkList");
        if (btnsLinkJsonArry != null) {
            int btnsLinkJsonArryLength = btnsLinkJsonArry.length();
            for (int i = 0; i < btnsLinkJsonArryLength; i++) {
                JSONObject btnLinkJsonObj = getJSONObject(btnsLinkJsonArry, i);
                if (btnLinkJsonObj != null) itemLinkList.add(new CommBtnModel(btnLinkJsonObj));
            }
        }
    }

    /**
     * Reachable only through CREATOR. Fields are read in exactly the order writeToParcel writes
     * them; a new field must be added at the same position in both methods.
     */
    private MyProductOrderDetailNew(Parcel in) {
        productName = in.readString();
        partNumber = in.readString();
        price = in.readString();
        qty = in.readString();
        orderItemId = in.readString();
        omsItemId = in.readString();
        itemType = in.readString();
        itemCheckCode = in.readString();
        supplierCode = in.readString();
        jnbtFlag = in.readString();
        simPicPath = in.readString();
        pgOneFlag = in.readString();
        pgTwoFlag = in.readString();
        returnInsuranceMainFlag = in.readString();
        returnInsuranceContent=in.readString();
        invoicePrintPwd = in.readString();
        invoiceCode = in.readString();
        invoiceNumber = in.readString();
        invoiceDesc = in.readString();
        carServiceFlag = in.readString();
        canReview = in.readString();
        canReviewAgain = in.readString();
        canFactoryConfirm = in.readString();
        canCshopConfim = in.readString();
        returnStatus = in.readString();
        invoiceBlueUrl = in.readString();
        medicalExpireDate = in.readString();
        medicalFlag = in.readString();
        medicalServiceUrl = in.readString();
        pptvCardFlag = in.readString();
        pptvCardStatus = in.readString();
        installType = in.readString();
        factoryName = in.readString();
        factoryPhone = in.readString();
        snContent = in.readString();
        snLink = in.readString();

        // The two lists come after all strings, after-sale buttons first, then links, matching the
        // last two writes in writeToParcel; each CommBtnModel is rebuilt through its own CREATOR.
        itemAfterSaleBtnList = in.createTypedArrayList(CommBtnModel.CREATOR);
        itemLinkList = in.createTypedArrayList(CommBtnModel.CREATOR);
    }

    /**
     * Android locates this factory by the field name CREATOR when unparceling, so the name and the
     * public static final modifiers are required.
     */
    public static final Creator<MyProductOrderDetailNew> CREATOR = new Creator<MyProductOrderDetailNew>() {
        @Override
        public MyProductOrderDetailNew createFromParcel(Parcel in) {
            return new MyProductOrderDetailNew(in);
        }

        @Override
        public MyProductOrderDetailNew[] newArray(int size) {
            // The returned array holds only nulls; Android fills it when unparceling arrays of
            // this type.
            return new MyProductOrderDetailNew[size];
        }
    };

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not consulted; every field is written unconditionally, nulls
        // included, in the order the Parcel constructor reads them.
        dest.writeString(productName);
        dest.writeString(partNumber);
        dest.writeString(price);
        dest.writeString(qty);
        dest.writeString(orderItemId);
        dest.writeString(omsItemId);
        dest.writeString(itemType);
        dest.writeString(itemCheckCode);
        dest.writeString(supplierCode);
        dest.writeString(jnbtFlag);
        dest.writeString(simPicPath);
        dest.writeString(pgOneFlag);
        dest.writeString(pgTwoFlag);
        dest.writeString(returnInsuranceMainFlag);
        dest.writeString(returnInsuranceContent);
        dest.writeString(invoicePrintPwd);
        dest.writeString(invoiceCode);
        dest.writeString(invoiceNumber);
        dest.writeString(invoiceDesc);
        dest.writeString(carServiceFlag);
        dest.writeString(canReview);
        dest.writeString(canReviewAgain);
        dest.writeString(canFactoryConfirm);
        dest.writeString(canCshopConfim);
        dest.writeString(returnStatus);
        dest.writeString(invoiceBlueUrl);
        dest.writeString(medicalExpireDate);
        dest.writeString(medicalFlag);
        dest.writeString(medicalServiceUrl);
        dest.writeString(pptvCardFlag);
        dest.writeString(pptvCardStatus);
        dest.writeString(installType);
        dest.writeString(factoryName);
        dest.writeString(factoryPhone);
        dest.writeString(snContent);
        dest.writeString(snLink);
        // writeTypedList writes each element with CommBtnModel's own writeToParcel, and a null
        // list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(itemAfterSaleBtnList);
        dest.writeTypedList(itemLinkList);
    }

    public String getProductName() {
        return productName;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOmsItemId() {
        return omsItemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemCheckCode() {
        return itemCheckCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getJnbtFlag() {
        return jnbtFlag;
    }

    public String getReturnInsuranceMainFlag() {
        return returnInsuranceMainFlag;
    }

    public String getReturnInsuranceContent() {
        return returnInsuranceContent;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getMedicalExpireDate() {
        return medicalExpireDate;
    }

    public String getMedicalFlag() {
        return medicalFlag;
    }

    public String getPptvCardFlag() {
        return pptvCardFlag;
    }

    public String getPptvCardStatus() {
        return pptvCardStatus;
    }

    public String getInstallType() {
        return installType;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryPhone() {
        return factoryPhone;
    }

    public String getSnContent() {
        return snContent;
    }

    public String getSnLink() {
        return snLink;
    }

    /**
     * Despite its name this returns the after-sale button list; it hands out the field itself, so
     * a caller that edits it changes this model.
     */
    public List<CommBtnModel> getItemBtnList() {
        return itemAfterSaleBtnList;
    }

    /**
     * Also returns the live list rather than a copy.
     */
    public List<CommBtnModel> getItemLinkList() {
        return itemLinkList;
    }

    /**
     * True only for an exact, case-sensitive match; a null itemType gives false because equals is
     * called on the literal.
     */
    public boolean isExWarranty() {
        return "Yb".equals(itemType);//扩展类型
    }

}
