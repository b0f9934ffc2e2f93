/*
 * The final guide page. It makes the shared start button visible while the page is shown and sets
 * it to GONE, so it takes no space, when the page is hidden.
 */
package com.mivaro.mobile.pinbuy.host.guide.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class LastGuidePage extends GuidePage {

    private ImageView mBtnStart;

    public LastGuidePage(Context context, int imageResId, ImageView btnStart) {
        super(context, imageResId);
        this.mBtnStart = btnStart;
    }

    @Override
    public void onPageShow(int position) {
        mBtnStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageHide(int position) {
        mBtnStart.setVisibility(View.GONE);
    }

}
