/*
 * Pager adapter that builds one full-screen, zoomable page per album photo and reports taps on it
 * to a listener. The screen size read in the constructor bounds image loading. Each page view is
 * added to the container and returned as its own key, which destroyItem and isViewFromObject rely
 * on.
 */
package com.mivaro.mobile.components.imageselector;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class SNCPhotoAlbumPreviewTotalAdapter extends PagerAdapter {
    private SNCPhotoAlbumPreviewTotalActivity context;
    private ArrayList<SNCPhotoAlbumGridItemInfo> previewData;
    private PreviewClickListener clickListener;
    /**
     * Check box views whose visibility setCheckBoxVisibile sets all at once.
     */
    private List<ImageView> checkBoxes;
    private int phoneWidth = 0;
    private int phoneHeight = 0;

    public SNCPhotoAlbumPreviewTotalAdapter(SNCPhotoAlbumPreviewTotalActivity context, ArrayList<SNCPhotoAlbumGridItemInfo> data) {
        this.previewData = data;
        this.context = context;
        checkBoxes = new ArrayList<ImageView>();
        iniSystemInfo();
    }

    private void iniSystemInfo() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        phoneWidth = displayMetrics.widthPixels;
        phoneHeight = displayMetrics.heightPixels;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return previewData == null ? 0 : previewData.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.sn_c_photo_album_preview_total_item_layout, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.sn_c_photo_album_preview_photoview);
        final SNCPhotoAlbumGridItemInfo photoInfo = previewData.get(position);
        if (!TextUtils.isEmpty(photoInfo.getPhotoPath())) {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // When readPictureDegree reports a nonzero angle, the bitmap is read from storage and
            // rotated here. Otherwise the loader fetches it scaled to the screen, with the default
            // background as placeholder.
            int degree = BitmapUtils.readPictureDegree(photoInfo.getPhotoPath());
            if (degree != 0){
                photoView.setImageBitmap(BitmapUtils.rotaingImageView(degree, BitmapUtils.getBitmapShowFromSd(photoInfo.getPhotoPath())));
            }else {
                Meteor.with(context).loadImage(photoInfo.getPhotoPath(), LoadOptions.with(photoView, phoneWidth, phoneHeight, R.drawable.sn_c_default_backgroud));
            }
        } else {
            // An empty path shows the default background instead of loading anything.
            photoView.setImageResource(R.drawable.sn_c_default_backgroud);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Taps are ignored while no listener is set; position is the page index captured
                // when this page was built.
                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which is also the key passed in as object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, so identity is the match.
        return view == object;
    }

    public void setPreviewClickListener(PreviewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Applies one visibility to every collected check box: VISIBLE for true, GONE for false.
     */
    public void setCheckBoxVisibile(boolean flag) {
        int size = checkBoxes.size();
        for (int i = 0; i < size; i++) {
            checkBoxes.get(i).setVisibility(flag ? View.VISIBLE : View.GONE);
        }

    }

    public interface PreviewClickListener {
        void onCheckedChanged(int index, boolean isChecked);

        void onClick(int index);
    }
}
