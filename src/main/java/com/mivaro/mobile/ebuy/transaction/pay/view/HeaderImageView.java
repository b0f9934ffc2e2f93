/*
 * A CircleImageView subtype with no behaviour of its own, whose constructors pass their arguments
 * straight to CircleImageView.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.CircleImageView;

public class HeaderImageView extends CircleImageView{

    public HeaderImageView(Context context) {
        super(context);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
