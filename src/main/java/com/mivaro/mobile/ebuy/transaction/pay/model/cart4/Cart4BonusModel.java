/*
 * Carries one bonus entry's display strings, filled from JSON and moved between Android components
 * as a Parcel. The strings are an icon, a type, a name, content, and a link label with its URL.
 * Cart4RedPkgModel builds a list of these from its bonus array. The Parcel constructor and
 * writeToParcel must keep the same six-field order.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model.cart4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Cart4BonusModel implements Parcelable {
    private String bonusIcon;
    private String bonusType;
    private String bonusName;
    private String bonusContent;
    private String bonusLinkName;
    private String bonusLinkUrl;

    /**
     * optString turns every missing key into an empty string, so no field is null after this
     * constructor.
     */
    public Cart4BonusModel(JSONObject data) {

        bonusIcon = data.optString("bonusIcon");
        bonusType = data.optString("bonusType");
        bonusName = data.optString("bonusName");
        bonusContent = data.optString("bonusContent");
        bonusLinkName = data.optString("bonusLinkName");
        bonusLinkUrl = data.optString("bonusLinkUrl");

    }


    /**
     * Field order matches writeToParcel; a mismatch would swap values such as the link name and
     * the link URL, since all six are strings.
     */
    protected Cart4BonusModel(Parcel in) {
        bonusIcon = in.readString();
        bonusType = in.readString();
        bonusName = in.readString();
        bonusContent = in.readString();
        bonusLinkName = in.readString();
        bonusLinkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bonusIcon);
        dest.writeString(bonusType);
        dest.writeString(bonusName);
        dest.writeString(bonusContent);
        dest.writeString(bonusLinkName);
        dest.writeString(bonusLinkUrl);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    public static final Creator<Cart4BonusModel> CREATOR = new Creator<Cart4BonusModel>() {
        @Override
        public Cart4BonusModel createFromParcel(Parcel in) {
            return new Cart4BonusModel(in);
        }

        @Override
        public Cart4BonusModel[] newArray(int size) {
            return new Cart4BonusModel[size];
        }
    };

    public String getBonusIcon() {
        return bonusIcon;
    }

    public String getBonusType() {
        return bonusType;
    }

    public String getBonusName() {
        return bonusName;
    }

    public String getBonusContent() {
        return bonusContent;
    }

    public String getBonusLinkName() {
        return bonusLinkName;
    }

    public String getBonusLinkUrl() {
        return bonusLinkUrl;
    }
}
