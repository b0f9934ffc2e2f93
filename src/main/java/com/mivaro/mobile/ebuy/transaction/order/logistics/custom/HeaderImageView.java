/*
 * Circular image view that adds nothing of its own: each of the three constructors just forwards
 * to the matching CircleImageView constructor, so it can be built from code or from XML.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.CircleImageView;

public class HeaderImageView extends CircleImageView {


    public HeaderImageView(Context context) {
        super(context);
    }


    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public HeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
