/*
 * Fills one review row's picture grid with at most three rounded thumbnails. The constructor takes
 * the small-URL list from the given ImageSwitcherInfo and calls configureGrid, which fixes the
 * column count and one cell size shared by all cells. getView sizes each cell through
 * ScreenAdapter and loads its image. On the third cell of a longer list it overlays the total
 * picture count.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Desc : 评价晒图
 */
public class ImageGridAdapter extends ArrayAdapter {

    private final ImageSwitcherInfo switcherInfo;
    private final Context context;
    private EbuyGridView gridView;
    private ArrayList<String> urls;
    private int columnCount = 1;//默认只有一张图片
    private int picWidth;
    private int picHeight;

    public ImageGridAdapter(Context context, int resource, ImageSwitcherInfo switcherInfo
            , EbuyGridView gridView) {
        super(context, resource);
        this.context = context;
        this.switcherInfo = switcherInfo;
        this.gridView = gridView;
        configureGrid();
    }

    private void configureGrid() {
        urls = switcherInfo.urlSmall;
        int len = switcherInfo.urlSmall.size();
        // One or two pictures give that many columns and three or more give three. The single
        // picture gets a wider 616 by 407 box, and two or three pictures get squares of 327 or
        // 198. An empty list gives 0 columns and leaves both sizes at 0.
        columnCount = len > 2 ? 3 : len;
        gridView.setNumColumns(columnCount);
        switch (columnCount) {
            case 1:
                picWidth = 616;
                picHeight = 407;
                break;
            case 2:
                picWidth = 327;
                picHeight = 327;
                break;
            case 3:
                picWidth = 198;
                picHeight = 198;
                break;
        }
    }

    private static class ImageGridHolder {
        private RoundedImageView picImage;
        private TextView countText;
    }

    @Override
    public int getCount() {
        // Capped at three cells however many URLs exist; a null list gives 0.
        int count = 0;
        if (urls != null) {
            count = urls.size();
            if (count > 3) {
                count = 3;
            }
        }
        return count;
    }

    private void loadPicture(String url, final ImageView imageView
    ) {
        // The default background shows while loading. A failed load keeps it, centred inside the
        // cell, while a loaded bitmap is cropped to fill the rounded cell.
        Meteor.with(context).loadImage(url, imageView
                , R.drawable.eva_default_backgroud, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (imageInfo == null || imageInfo.getBitmap() == null) {
                            imageView.setImageResource(R.drawable.eva_default_backgroud);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ImageView) view).setImageBitmap(imageInfo.getBitmap());
                        }
                    }
                });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eva_haseva_pics, null);
            holder = new ImageGridHolder();
            holder.picImage = (RoundedImageView) convertView.findViewById(R.id.riv_haseva_img);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_haseva_img_count);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }

        // Every cell gets the size chosen in configureGrid, and the count label gets the same
        // width so it spans the picture.
        ScreenAdapter.getInstance(context).setHeight(holder.picImage, picHeight);
        ScreenAdapter.getInstance(context).setWidth(holder.picImage, picWidth);
        ScreenAdapter.getInstance(context).setWidth(holder.countText, picWidth);

        loadPicture(urls.get(position), holder.picImage);

        float dpWidth = (float) ScreenAdapter.getInstance(context).dpToPx(4.0);
        holder.picImage.setCornerRadius(dpWidth);

        // Example: with 7 URLs only cells 0 to 2 exist, and cell 2 shows the count label formatted
        // with 7; lists of three or fewer never show it.
        if (urls.size() > 3 && position == 2) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_hasreviewlist_piccount), urls.size()));
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        return convertView;
    }
}
