/*
 * Adds no behaviour to the circular image view it extends: each constructor forwards its arguments
 * unchanged, so this class draws exactly like its parent and can be named in layouts under this
 * package.
 */
package com.mivaro.mobile.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，与 {@link com.mivaro.mobile.ebuy.snsdk.view.CircleImageView} 相同
 */
public class CircleImageView extends com.mivaro.mobile.ebuy.snsdk.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
