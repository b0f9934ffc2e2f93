/*
 * Fills an EbuyGridView with the thumbnails of one review's images. The constructor runs initData,
 * which picks the column count, grid width, square cell size and URL list from the number of small
 * URLs. getCount caps the cells at six, and getView sizes and loads each RoundedImageView and,
 * when there are more than six images, shows the total and an arrow on the sixth cell. Items come
 * from urlShow, not from the ArrayAdapter's own storage.
 */
package com.mivaro.mobile.ebuy.communitygoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

import java.util.ArrayList;

/**
 * 展示图片gridview的适配器类
 * <p>
 * 只取gridview可以显示的6张图片进行显示，多张图片时图片需要处理圆角
 */
public class EvaluatePicAdapter extends ArrayAdapter {
    /**
     * Side length, in ScreenAdapter units, applied to both width and height of each image: 480 for
     * a single image, 200 for several.
     */
    private int imageLayoutSize;
    /**
     * Refers to the urlBig or urlSmall list of the shared ImageSwitcherInfo; stays null when there
     * are no small URLs, which makes getCount return 0.
     */
    private ArrayList<String> urlShow;

    private final int mResource;
    private final Context mContext;
    private final EbuyGridView mMyGridView;
    private final ImageSwitcherInfo mImageSwitcherInfo;

    public EvaluatePicAdapter(Context context, int resource, ImageSwitcherInfo imageSwitcherInfo, EbuyGridView mMyGridView) {
        super(context, resource);
        this.mResource = resource;
        this.mContext = context;
        this.mMyGridView = mMyGridView;
        this.mImageSwitcherInfo = imageSwitcherInfo;
        initData();
    }

    private void initData() {
        // The small URL count chooses the layout: 1 gives one full-width column with big URLs; 4
        // gives two columns in a narrower grid; 2, 3 or 5 and more give three full-width columns.
        // 0 changes nothing.
        int smallCount = mImageSwitcherInfo.urlSmall == null ? 0 : mImageSwitcherInfo.urlSmall.size();
        if (smallCount == 1) {
            mMyGridView.setNumColumns(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            mMyGridView.setLayoutParams(params);
            imageLayoutSize = 480;
            // A lone image uses the big URL list so the larger 480 cell is filled with a
            // higher-resolution image.
            urlShow = mImageSwitcherInfo.urlBig;
        } else if (smallCount == 4) {
            mMyGridView.setNumColumns(2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) ScreenAdapter.getInstance(mContext).scaleWidth(422.0), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            mMyGridView.setLayoutParams(params);
            imageLayoutSize = 200;
            urlShow = mImageSwitcherInfo.urlSmall;
        } else if (smallCount > 1) {
            mMyGridView.setNumColumns(3);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            mMyGridView.setLayoutParams(params);
            imageLayoutSize = 200;
            urlShow = mImageSwitcherInfo.urlSmall;
        }
    }

    /**
     * Shows the default background while loading; a loaded bitmap is center-cropped to fill the
     * square, while a failed load shows the default background centered inside it.
     */
    private void setIamge(String url, final ImageView imageView) {
        Meteor.with(mContext).loadImage(url, imageView, R.drawable.default_backgroud,
                new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (null != imageInfo && null != imageInfo.getBitmap()) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ImageView) view).setImageBitmap(imageInfo.getBitmap());
                        } else {
                            imageView.setImageResource(R.drawable.default_backgroud);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                });
    }


    @Override
    public int getCount() {
        // For example, 9 URLs give 6 cells, 4 URLs give 4, and a null list gives 0.
        int tempCount = 0;
        /* 目前最多展示6张图片 */
        if (urlShow != null) {
            int imageSize = urlShow.size();
            if (imageSize > 6) {
                tempCount = 6;
            } else {
                tempCount = imageSize;
            }
        }
        return tempCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the three views only for a new cell; recycled cells reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, null);
            holder = new ViewHolder();
            holder.imageShow = convertView.findViewById(R.id.imageShow);
            holder.numText = convertView.findViewById(R.id.numTv);
            holder.arrowImage = convertView.findViewById(R.id.arrowIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width and height share one value, so every cell is square.
        ScreenAdapter.getInstance(mContext).setHeight(holder.imageShow, imageLayoutSize);
        ScreenAdapter.getInstance(mContext).setWidth(holder.imageShow, imageLayoutSize);
        setIamge(urlShow.get(position), holder.imageShow);
        int imagesSize = urlShow == null ? 0 : urlShow.size();
        // Corners are rounded only when the review has more than one image.
        if (imagesSize > 1) {
            holder.imageShow.setCornerRadius(20f);
        }
        // The count shows the full URL total, not the capped six; with 9 images the label reads
        // "9".
        holder.numText.setText(String.valueOf(imagesSize));
        // Position 5 is the sixth and last visible cell, so the count and arrow appear only there
        // and only when images are hidden; every other case hides both, which also resets recycled
        // cells.
        if (position == 5 && imagesSize > 6) {
            holder.numText.setVisibility(View.VISIBLE);
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            holder.numText.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        private RoundedImageView imageShow;
        private TextView numText;
        private ImageView arrowImage;
    }

}
