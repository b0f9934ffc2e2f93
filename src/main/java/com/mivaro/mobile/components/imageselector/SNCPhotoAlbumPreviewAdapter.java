/*
 * Supplies the full-size pages for the preview pager, one for each item in the preview list. Each
 * page loads its photo at screen size; when BitmapUtils reports a non-zero rotation, the photo is
 * decoded and rotated by hand instead. A page with an empty path shows a default background. Taps
 * on a photo are reported through PreviewClickListener. After the list shrinks, getItemPosition
 * compares each page's stored item and index with the list, so the pager rebuilds only the pages
 * whose photo moved.
 */
package com.mivaro.mobile.components.imageselector;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 *
 * Description:图片大图预览
 *
 */
public class SNCPhotoAlbumPreviewAdapter extends PagerAdapter {

    private ArrayList<SNCPhotoAlbumGridItemInfo> previewData;
    private SuningBaseActivity context;
    private PreviewClickListener clickListener;
    /**
     * Screen size in pixels, read once in the constructor and used as the target size when loading
     * images.
     */
    private int phoneWidth = 0;
    private int phoneHeight = 0;


    public SNCPhotoAlbumPreviewAdapter(SuningBaseActivity context, ArrayList<SNCPhotoAlbumGridItemInfo> previewData) {
        this.context = context;
        this.previewData = previewData;
        iniSystemInfo();
    }

    /**
     * Reads the default display's metrics through the activity's window manager.
     */
    private void iniSystemInfo() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        phoneWidth = localDisplayMetrics.widthPixels;
        phoneHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public int getCount() {
        return previewData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the page view itself.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.sn_c_photo_album_preview_item_layout, container, false);
        PhotoView mPhotoView = (PhotoView) view.findViewById(R.id.sn_c_photo_album_preview_photoview);
        SNCPhotoAlbumGridItemInfo item = previewData.get(position);
        // The item and its index are stored on the page view so getItemPosition can later tell
        // whether this page still matches the list.
        view.setTag(item);
        view.setTag(R.id.sn_c_position, position);
        if (!TextUtils.isEmpty(item.getPhotoPath())) {

            mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int degree = BitmapUtils.readPictureDegree(item.getPhotoPath());
            // A rotated photo is decoded and turned here rather than going through the image
            // loader, so it is displayed upright.
            if (degree != 0) {
                Bitmap bitmap = BitmapUtils.getBitmapShowFromSd(item.getPhotoPath());
                bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
                mPhotoView.setImageBitmap(bitmap);
            } else {
                Meteor.with(context)
                        .loadImage(item.getPhotoPath(), LoadOptions.with(mPhotoView, phoneWidth, phoneHeight, R.drawable.sn_c_default_backgroud));
            }
        } else {
            mPhotoView.setImageResource(R.drawable.sn_c_default_backgroud);
            mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // The preview activity uses this tap to toggle its menu bars.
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
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A page is kept only if the list still has an entry at its stored index with the same
        // path; the default super result leaves it unchanged. Otherwise POSITION_NONE makes the
        // pager destroy and recreate the page. For example, after removing b from [a, b, c], page
        // 0 (a) stays; page 1 (b) now finds c, and page 2 finds a list of size 2, so both of those
        // are rebuilt.
        SNCPhotoAlbumGridItemInfo photoAlbumGridItemInfo = (SNCPhotoAlbumGridItemInfo) ((View) object).getTag();
        int position = (Integer) ((View) object).getTag(R.id.sn_c_position);
        if (previewData.size() > position && previewData.get(position).getPhotoPath().equals(photoAlbumGridItemInfo.getPhotoPath())) {
            return super.getItemPosition(object);
        } else {
            return POSITION_NONE;
        }
    }

    public void setPreviewClickListener(PreviewClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface PreviewClickListener {
        void onCheckedChanged(int position, boolean isChecked);

        void onClick(int position);
    }
}
