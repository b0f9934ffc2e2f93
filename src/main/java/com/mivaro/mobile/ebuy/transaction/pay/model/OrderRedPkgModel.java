/*
 * Holds one red packet's type, name, link, rule, link text and start and end times as strings, and
 * can cross Android component boundaries as a Parcelable. JSON parsing fills all seven fields at
 * once, the Parcel constructor and writeToParcel carry the same seven in one fixed order, and no
 * field changes after construction.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderRedPkgModel implements Parcelable {

    private String bonusType;
    private String bonusName;
    private String bonusLinkUrl;
    private String bonusRule;
    private String bonusLinkContent;
    private String startTime;
    private String endTime;

    /**
     * Each key maps to the field of the same name; a missing key yields an empty string, so no
     * field is null after this path. The times stay raw strings with no date parsing.
     */
    public OrderRedPkgModel(JSONObject jsonObject) {
        this.bonusType = jsonObject.optString("bonusType");
        this.bonusName = jsonObject.optString("bonusName");
        this.bonusLinkUrl = jsonObject.optString("bonusLinkUrl");
        this.bonusRule = jsonObject.optString("bonusRule");
        this.bonusLinkContent = jsonObject.optString("bonusLinkContent");
        this.startTime = jsonObject.optString("startTime");
        this.endTime = jsonObject.optString("endTime");
    }

    /**
     * Must read in exactly the order writeToParcel writes: type, name, link URL, rule, link
     * content, start time, end time; a mismatch would shift values into the wrong fields.
     */
    protected OrderRedPkgModel(Parcel in) {
        bonusType = in.readString();
        bonusName = in.readString();
        bonusLinkUrl = in.readString();
        bonusRule = in.readString();
        bonusLinkContent = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel; newArray only allocates,
     * leaving each slot null.
     */
    public static final Creator<OrderRedPkgModel> CREATOR = new Creator<OrderRedPkgModel>() {
        @Override
        public OrderRedPkgModel createFromParcel(Parcel in) {
            return new OrderRedPkgModel(in);
        }

        @Override
        public OrderRedPkgModel[] newArray(int size) {
            return new OrderRedPkgModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bonusType);
        dest.writeString(bonusName);
        dest.writeString(bonusLinkUrl);
        dest.writeString(bonusRule);
        dest.writeString(bonusLinkContent);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBonusType() {
        return bonusType;
    }

    public String getBonusName() {
        return bonusName;
    }

    public String getBonusLinkUrl() {
        return bonusLinkUrl;
    }

    public String getBonusRule() {
        return bonusRule;
    }

    public String getBonusLinkContent() {
        return bonusLinkContent;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
