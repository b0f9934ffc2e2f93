/*
 * Builds one zoomable PhotoView per photo when the pager asks for a page and removes it when the
 * page is destroyed. Images load at the screen size read in the constructor, with a default
 * drawable passed to the loader. A tap forwards the page position to the listener, which can be
 * set or replaced at any time.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * Full-screen pages of the record preview; a tap on a picture is handed to the listener.
 */
public class CommunityRecordPreviewAdapter extends PagerAdapter {

    private final SuningBaseActivity activity;
    private final ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;
    private final int screenWidth;
    private final int screenHeight;
    private OnPreviewClickListener clickListener;

    public CommunityRecordPreviewAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        this.activity = activity;
        this.photoList = photoList;
        // The screen size is read once here and kept in final fields.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void setOnPreviewClickListener(OnPreviewClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(activity);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = photoList.get(position).getPhotoPath();
        // An empty or null path skips the loader and shows the default drawable directly.
        if (TextUtils.isEmpty(path)) {
            photoView.setImageResource(R.drawable.eva_default_backgroud);
        } else {
            Meteor.with(activity).loadImage(path,
                    LoadOptions.with(photoView, screenWidth, screenHeight, R.drawable.eva_default_backgroud));
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                // The listener is read at tap time, so one set after the page was built still gets
                // the tap; the position is the one captured when the page was built.
                if (clickListener != null) {
                    clickListener.onPreviewClick(position);
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem; nothing is kept for reuse.
        container.removeView((View) object);
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(int position);
    }
}
