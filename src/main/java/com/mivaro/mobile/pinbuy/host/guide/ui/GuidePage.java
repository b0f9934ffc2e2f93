/*
 * A pager page that inflates guide_pager and shows one image decoded from the given resource. The
 * bitmap stays in memory until recycleBitmaps frees it, and the page then shows nothing.
 */
package com.mivaro.mobile.pinbuy.host.guide.ui;

import android.content.Context;
import android.widget.ImageView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.host.guide.util.BitmapRecycler;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class GuidePage extends LayoutPage {

    private ImageView mIvContent;

    public GuidePage(Context context, int imageResId) {
        super(context);
        mIvContent = (ImageView) findViewById(R.id.iv_img);
        BitmapRecycler.setImageBitmap(mIvContent, imageResId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.guide_pager;
    }

    /**
     * Plain pages do nothing when shown or hidden; LastGuidePage overrides both methods.
     */
    @Override
    public void onPageShow(int position) {
    }

    @Override
    public void onPageHide(int position) {
    }

    public void recycleBitmaps() {
        BitmapRecycler.recycleBitmap(mIvContent);
    }

}
