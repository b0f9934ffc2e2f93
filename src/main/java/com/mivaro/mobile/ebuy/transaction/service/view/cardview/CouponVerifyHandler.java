/*
 * Builds the view for a coupon verification card by inflating an item layout and showing the image
 * resource that the VerifyImageBean names. It is Parcelable so that CardItem can carry it in its
 * arguments bundle.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.VerifyImageBean;

public class CouponVerifyHandler implements Parcelable, CardHandler<VerifyImageBean> {

    /**
     * The inflation context; without it, onBind returns null.
     */
    private Context context;

    public CouponVerifyHandler(Context context) {
        this.context = context;
    }

    /**
     * Used only by CREATOR to rebuild the handler from a parcel.
     */
    protected CouponVerifyHandler(Parcel in) {
        context = in.readParcelable(Context.class.getClassLoader());
    }

    @Override
    public View onBind(VerifyImageBean verifyImageBean, int refPos, int currentMode) {
        // Stays null when there is no context, so callers must handle a null view.
        View view = null;
        if (context != null) {
            view = View.inflate(context, R.layout.ts_sdk_coupon_verify_item, null);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(verifyImageBean.getImageId());
        }
        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays.
     */
    public static final Creator<CouponVerifyHandler> CREATOR = new Creator<CouponVerifyHandler>() {
        @Override
        public CouponVerifyHandler createFromParcel(Parcel in) {
            return new CouponVerifyHandler(in);
        }

        @Override
        public CouponVerifyHandler[] newArray(int size) {
            return new CouponVerifyHandler[size];
        }
    };
}
