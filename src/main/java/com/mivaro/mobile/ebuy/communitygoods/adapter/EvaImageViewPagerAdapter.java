/*
 * Shows a list of evaluation images as swipeable, zoomable pages, one PhotoView per page.
 * instantiateItem inflates each page, builds its image URL, and loads it through Meteor with a
 * placeholder. Images scored above 0 and below 4 get a watermark query parameter, chosen by the
 * configured environment. A tap on any photo calls the activity's toggleBars. The ViewPager
 * reports the current page through setPrimaryItem, and getPrimaryItem returns it.
 */
package com.mivaro.mobile.ebuy.communitygoods.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.ui.EvaImageSwitcherActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class EvaImageViewPagerAdapter extends PagerAdapter {
    /**
     * Serves as the Meteor load context and receives the tap callback.
     */
    private final EvaImageSwitcherActivity activity;
    private LayoutInflater layoutInflater;
    private ArrayList<EvaEachImageInfo> mainDataList;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private View mCurrentView;

    public EvaImageViewPagerAdapter(EvaImageSwitcherActivity switcherActivity, ArrayList<EvaEachImageInfo> arrayList) {
        this.activity = switcherActivity;
        this.mainDataList = arrayList;
        this.layoutInflater = LayoutInflater.from(switcherActivity);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        // The object is the page view that instantiateItem returned, so the cast holds.
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.mainDataList.size();
    }

    public View getPrimaryItem() {
        return this.mCurrentView;
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int i) {
        View itemView = this.layoutInflater.inflate(R.layout.eva_pic_switcher_item, viewGroup, false);
        PhotoView photoView = itemView.findViewById(R.id.imageView);
        String imageUrl = this.mainDataList.get(i).imageBigUrl;
        // The bounds are strict, so a score of 3 gets a watermark while 0 and 4 do not.
        if (!TextUtils.isEmpty(imageUrl) && this.mainDataList.get(i).score > 0 && this.mainDataList.get(i).score < 4) {
            // Any environment value other than these two falls through to the last suffix.
            if (TextUtils.equals(SuningUrl.ENVIRONMENT, "pre")) {
                imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIzMjQxMTM0NzY2ODYuanBnJng9MCZ5PTAmcD01";
            } else if (TextUtils.equals(SuningUrl.ENVIRONMENT, "prexg")) {
                imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIyNjAzMDQ3NDM0NjEuanBnJng9MCZ5PTAmcD01";
            } else {
                imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NjUwNDA1Mjk2MDEzNzguanBnJng9MCZ5PTAmcD01";
            }
        }
        // This check runs after the append, which is skipped when the URL is missing, so it is
        // true for any image without a big-image URL.
        if (TextUtils.isEmpty(imageUrl)) {
            photoView.setImageResource(R.drawable.default_backgroud);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The placeholder is shown while the image loads, and the listener decides what
            // remains afterward.
            Meteor.with(this.activity).loadImage(imageUrl, photoView, R.drawable.default_backgroud, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    // A null result or a missing bitmap falls through to the placeholder below.
                    if (imageInfo != null && imageInfo.getBitmap() != null) {
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ((ImageView) view).setImageBitmap(imageInfo.getBitmap());
                        return;
                    }
                    photoView.setImageResource(R.drawable.default_backgroud);
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        }
        // Set on every page, including pages that show only the placeholder.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float f, float f2) {
                EvaImageViewPagerAdapter.this.activity.toggleBars();
            }
        });
        // The page must be in the container before it is returned, and the returned view also
        // serves as the page key.
        viewGroup.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Plain identity works because the key from instantiateItem is the page view itself.
        return view == obj;
    }

    public void setData(ArrayList<EvaEachImageInfo> arrayList) {
        // Only the reference is replaced; nothing here notifies the pager, so getCount reflects
        // the new size when next asked.
        this.mainDataList = arrayList;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        View view = (View) obj;
        // The pager passes the current page's key, which is its view.
        this.mCurrentView = view;
    }
}
