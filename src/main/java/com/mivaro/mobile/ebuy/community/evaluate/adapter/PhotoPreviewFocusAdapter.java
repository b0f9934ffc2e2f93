/*
 * Supplies a row of square photo thumbnails to an adapter view and lets the caller mark one photo
 * as focused by its path. The constructor reads the display size once and derives a cell width.
 * getView applies that width to every thumbnail and, two pixels larger, to the thumbnail's focus
 * frame. Each getView call appends the cell's frame to focusViews, which setFocusedPhoto later
 * walks in step with photoList, so focusing does nothing until a cell has been drawn.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewFocusAdapter extends BaseAdapter {

    private SuningBaseActivity activity;
    private ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;
    /**
     * Stays -1 only until the constructor runs; the screen size is then passed to the image loader
     * as the target size for each thumbnail.
     */
    private int screenWidth = -1;
    private int screenHeight = -1;
    private int cellWidth;// 单元格宽度=(屏幕宽度 - 80dp)/5
    private List<ImageView> focusViews;// 聚焦框

    public PhotoPreviewFocusAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        this.activity = activity;
        this.photoList = photoList;
        focusViews = new ArrayList<>();
        initScreenMetrics();
    }

    private void initScreenMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        // On a 1080px-wide screen where 80dp comes to 240px, this gives (1080 - 240) / 5 = 168px,
        // and integer division drops any remainder.
        cellWidth = (screenWidth - DimenUtils.dip2px(activity, 80.0f)) / 5;
    }

    /**
     * 指定一项为聚焦状态
     *
     * @param photoPath 具体项
     */
    public void setFocusedPhoto(String photoPath) {
        if (focusViews == null || focusViews.isEmpty()) {
            return;
        }
        // Pairs the i-th collected frame with the i-th photo and stops at the shorter list. A null
        // photoPath shows only frames whose photo path is also null.
        for (int i = 0, size = Math.min(focusViews.size(), photoList.size()); i < size; i++) {
            if (TextUtils.equals(photoList.get(i).getPhotoPath(), photoPath)) {
                focusViews.get(i).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the frame's layout space, so toggling focus does not resize the
                // cell.
                focusViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem and getView are not asked for any position.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreviewFocusHolder holder;
        if (convertView == null) {
            holder = new PreviewFocusHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.community_photo_album_preview_switch_item_layout, parent, false);
            holder.header = (ImageView) convertView.findViewById(R.id.community_photo_album_preview_switch_header);
            holder.focus = (ImageView) convertView.findViewById(R.id.community_photo_album_preview_switch_focus);
            convertView.setTag(holder);
        } else {
            holder = (PreviewFocusHolder) convertView.getTag();
        }
        CommunityPhotoAlbumGridItemInfo gridItemInfo = photoList.get(position);
        // Layout params are set on every bind, so a recycled view is resized to the current cell
        // width.
        holder.header.getLayoutParams().width = cellWidth;
        holder.header.getLayoutParams().height = cellWidth;
        Meteor.with(activity).loadImage(gridItemInfo.getPhotoPath(),
                LoadOptions.with(holder.header, screenWidth, screenHeight, R.drawable.eva_default_backgroud));
        // The frame is two pixels wider than the thumbnail: 170px for a 168px cell.
        holder.focus.getLayoutParams().width = cellWidth + 2;
        holder.focus.getLayoutParams().height = cellWidth + 2;
        // The frame is appended on every call, recycled cells included, and setFocusedPhoto
        // matches frames to photos by this append order.
        focusViews.add(holder.focus);
        return convertView;
    }

    /**
     * Kept in the row view's tag so a recycled row skips the findViewById lookups.
     */
    private class PreviewFocusHolder {
        private ImageView header;
        private ImageView focus;
    }
}
