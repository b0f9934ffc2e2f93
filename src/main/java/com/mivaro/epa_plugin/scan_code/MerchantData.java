/*
 * Holds a parsed payment-code response and carries it between screens as a Parcelable. The
 * JSONObject constructor fills fields from the top-level response code and message and from
 * ResponseData and its nested content object. The Parcel constructor restores the same fields that
 * writeToParcel wrote. Fields whose keys are absent stay null.
 */
package com.mivaro.epa_plugin.scan_code;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.epa_plugin.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantData implements Parcelable {
    // response status
    public String responseCode;
    public String responseMsg;

    public String service;
    public String alias;
    public String authFlag;
    public String userIconUrl;
    public String accountFreezeStatus;
    public String accountNo;
    public String name;
    public String payData;
    public String payOrderId;
    public String outOrderNo;
    public String tunnelDate;
    public String storeCode;
    public String merchantOrderId;
    /**
     * Not filled by parseJson; MerchantActivity writes the amount in fen here before the order
     * request reads it.
     */
    public String orderAmount;
    public String merchantUserNo;
    public String merchantNo;
    public String merchantShopName;
    public String goodsName;
    public String goodsCode;
    public String goodsAmount;
    public String mobileNo;
    //收款码类型（1.无金额，2.有金额）
    public String codeType;
    //收款码
    public String receivablesCode;
    //备注
    public String note;




    /**
     * Any exception thrown while parsing is logged and swallowed. The object keeps whatever fields
     * were set before the failing key, and the rest stay null.
     */
    public MerchantData(JSONObject result) {
        try {
            parseJson(result);
        } catch (Exception e) {
            LogUtils2.logWarningTagged("BasicBean", e.toString());
        }
    }

    public void parseJson(JSONObject result) throws JSONException {
        // Both capitalised and lower-case spellings are accepted; when a response has both, the
        // lower-case value wins because it is read second.
        if (result.has("ResponseCode")) {
            responseCode = result.getString("ResponseCode");
        }
        if (result.has("ResponseMsg")) {
            responseMsg = result.getString("ResponseMsg");
        }
        if (result.has("responseCode")) {
            responseCode = result.getString("responseCode");
        }
        if (result.has("responseMsg")) {
            responseMsg = result.getString("responseMsg");
        }
        // Only the capitalised "ResponseData" key is checked for the payload.
        if (result.has("ResponseData")) {
            JSONObject data = result.getJSONObject("ResponseData");
            if (data.has("service")) {
                service = data.getString("service");
            }
            // Several JSON keys differ from the field names: "tunneldate", "storCode",
            // "userIconURL" and "data" fill tunnelDate, storeCode, userIconUrl and payData.
            if (data.has("tunneldate")) {
                tunnelDate = data.getString("tunneldate");
            }
            if (data.has("storCode")) {
                storeCode = data.getString("storCode");
            }
            if (data.has("content")) {
                // getJSONObject throws if "content" is not an object. The constructor's catch then
                // ends parsing with all content fields unset.
                JSONObject content = data.getJSONObject("content");
                if (content.has("alias")) {
                    alias = content.getString("alias");
                }
                if (content.has("authFlag")) {
                    authFlag = content.getString("authFlag");
                }
                if (content.has("userIconURL")) {
                    userIconUrl = content.getString("userIconURL");
                }
                if (content.has("accountFreezeStatus")) {
                    accountFreezeStatus = content.getString("accountFreezeStatus");
                }
                if (content.has("accountNo")) {
                    accountNo = content.getString("accountNo");
                }
                if (content.has("name")) {
                    name = content.getString("name");
                }
                if (content.has("data")) {
                    payData = content.getString("data");
                }
                if (content.has("payOrderId")) {
                    payOrderId = content.getString("payOrderId");
                }
                if (content.has("outOrderNo")) {
                    outOrderNo = content.getString("outOrderNo");
                }
                if(content.has("merchantOrderId")){
                    merchantOrderId = content.getString("merchantOrderId");
                }
                if(content.has("merchantUserNo")){
                    merchantUserNo = content.getString("merchantUserNo");
                }
                if(content.has("merchantNo")){
                    merchantNo = content.getString("merchantNo");
                }
                if(content.has("merchantShopName")){
                    merchantShopName = content.getString("merchantShopName");
                }
                if(content.has("goodsName")){
                    goodsName = content.getString("goodsName");
                }
                if(content.has("goodsCode")){
                    goodsCode = content.getString("goodsCode");
                }
                if(content.has("goodsAmount")){
                    goodsAmount = content.getString("goodsAmount");
                }
                if(content.has("mobileNo")){
                    mobileNo = content.getString("mobileNo");
                }
                if(content.has("codeType")){
                    codeType = content.getString("codeType");
                }
                if(content.has("receivablesCode")){
                    receivablesCode = content.getString("receivablesCode");
                }
                if(content.has("note")){
                    note = content.getString("note");
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 26 fields as strings. readFromParcel must read them in exactly this order, so
        // a new field needs the same position in both methods.
        dest.writeString(payData);
        dest.writeString(service);
        dest.writeString(alias);
        dest.writeString(authFlag);
        dest.writeString(userIconUrl);
        dest.writeString(accountFreezeStatus);
        dest.writeString(accountNo);
        dest.writeString(name);
        dest.writeString(responseCode);
        dest.writeString(responseMsg);
        dest.writeString(outOrderNo);
        dest.writeString(payOrderId);
        dest.writeString(merchantOrderId);
        dest.writeString(orderAmount);
        dest.writeString(merchantUserNo);
        dest.writeString(merchantNo);
        dest.writeString(merchantShopName);
        dest.writeString(goodsName);
        dest.writeString(goodsCode);
        dest.writeString(goodsAmount);
        dest.writeString(mobileNo);
        dest.writeString(codeType);
        dest.writeString(receivablesCode);
        dest.writeString(note);
        dest.writeString(tunnelDate);
        dest.writeString(storeCode);
    }

    /**
     * Required by Parcelable. Android uses it to rebuild instances from a Parcel, as with the
     * "merchantData" intent extra that MerchantActivity reads.
     */
    public static final Parcelable.Creator<MerchantData> CREATOR = new Parcelable.Creator<MerchantData>() {
        public MerchantData createFromParcel(Parcel in) {
            return new MerchantData(in);
        }

        public MerchantData[] newArray(int size) {
            return new MerchantData[size];
        }
    };

    /**
     * Restores a copy written by writeToParcel; nothing is parsed from JSON again.
     */
    public MerchantData(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        // The read order mirrors writeToParcel field for field; any mismatch would shift every
        // later value into the wrong field.
        payData = in.readString();
        service = in.readString();
        alias = in.readString();
        authFlag = in.readString();
        userIconUrl = in.readString();
        accountFreezeStatus = in.readString();
        accountNo = in.readString();
        name = in.readString();
        responseCode = in.readString();
        responseMsg = in.readString();
        outOrderNo = in.readString();
        payOrderId = in.readString();
        merchantOrderId = in.readString();
        orderAmount = in.readString();
        merchantUserNo = in.readString();
        merchantNo = in.readString();
        merchantShopName = in.readString();
        goodsName = in.readString();
        goodsCode = in.readString();
        goodsAmount = in.readString();
        mobileNo = in.readString();
        codeType = in.readString();
        receivablesCode = in.readString();
        note = in.readString();
        tunnelDate = in.readString();
        storeCode = in.readString();
    }
}
