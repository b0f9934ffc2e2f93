/*
 * Supplies a row of square photo thumbnails to an adapter view, each with a shadow overlay and a
 * focus frame that the caller toggles by list position. getView sizes each cell from the display
 * width read once in the constructor. It tags the shadow and focus views with the position they
 * are bound to and records each holder's views once in shadowViews and focusViews. showFocusAt and
 * setShadowVisible find their targets by comparing those tags, so they reach only views that
 * getView has bound. focusIndex remembers the last focus so that getView can restore it when a
 * cell is rebound.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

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

public class PhotoPreviewSwitchAdapter extends BaseAdapter {

    private SuningBaseActivity activity;
    private ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;
    private int screenWidth = -1;
    private int screenHeight = -1;
    private int cellWidth;// 单元格宽度=(屏幕宽度 - 80dp)/5
    /**
     * Filled by getView once per inflated cell and never cleared; each view's tag holds the list
     * position it is currently bound to.
     */
    private List<ImageView> shadowViews;// 阴影的view

    /**
     * Collected together with shadowViews, one entry per holder, each tagged with the position its
     * cell is bound to.
     */
    private List<ImageView> focusViews;// 聚焦框

    /**
     * Stays -1 until showFocusAt runs with views present; while it is negative, getView leaves
     * each frame's visibility as it was.
     */
    private int focusIndex = -1;

    public PhotoPreviewSwitchAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        this.activity = activity;
        this.photoList = photoList;
        shadowViews = new ArrayList<>();
        focusViews = new ArrayList<>();
        initScreenMetrics();
    }

    private void initScreenMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        // On a 1080px-wide screen where 80dp comes to 240px, this gives (1080 - 240) / 5 = 168px.
        cellWidth = (screenWidth - DimenUtils.dip2px(activity, 80.0f)) / 5;
    }

    /**
     * 指定一项为聚焦状态
     *
     * @param index 具体项
     */
    public void showFocusAt(int index) {
        if (focusViews == null || focusViews.isEmpty()) {
            return;
        }
        // Stored before the loop so that cells bound later by getView show the same focus. A
        // negative or unbound index hides every collected frame, because tags are bound positions.
        focusIndex = index;
        for (int i = 0, size = focusViews.size(); i < size; i++) {
            // Boxing index lets equals compare it with the Integer tag that getView sets.
            if (Integer.valueOf(index).equals(focusViews.get(i).getTag())) {
                focusViews.get(i).setVisibility(View.VISIBLE);
            } else {
                focusViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示隐藏发生变化时候，阴影的显隐也要相应改变
     *
     * @param index 具体项
     * @param shadowVisible 阴影是否显示
     */
    public void setShadowVisible(int index, boolean shadowVisible) {
        // An index with no currently bound view changes nothing.
        if (shadowViews == null || shadowViews.isEmpty()) {
            return;
        }
        for (ImageView shadowView : shadowViews) {
            if (Integer.valueOf(index).equals(shadowView.getTag())) {
                // A shown shadow marks an unselected photo, as in getView. Without this call, a
                // visible cell would keep its old shadow until it is rebound.
                shadowView.setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getCount() {
        return photoList.size();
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
        PreviewHolder holder;
        if (convertView == null) {
            holder = new PreviewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.community_photo_album_preview_switch_item_layout, parent, false);
            holder.header = (ImageView) convertView.findViewById(R.id.community_photo_album_preview_switch_header);
            holder.shadow = (ImageView) convertView.findViewById(R.id.community_photo_album_preview_switch_shadow);
            holder.focus = (ImageView) convertView.findViewById(R.id.community_photo_album_preview_switch_focus);
            convertView.setTag(holder);
        } else {
            holder = (PreviewHolder) convertView.getTag();
        }
        CommunityPhotoAlbumGridItemInfo gridItemInfo = photoList.get(position);
        // Sizes are reapplied on each bind, so recycled views always match the current cell width.
        holder.header.getLayoutParams().width = cellWidth;
        holder.header.getLayoutParams().height = cellWidth;
        Meteor.with(activity).loadImage(gridItemInfo.getPhotoPath(),
                LoadOptions.with(holder.header, screenWidth, screenHeight, R.drawable.eva_default_backgroud));
        holder.shadow.getLayoutParams().width = cellWidth;
        holder.shadow.getLayoutParams().height = cellWidth;
        // The shadow covers photos that are not selected and is removed from layout for selected
        // ones.
        holder.shadow.setVisibility(gridItemInfo.isSelected() ? View.GONE:View.VISIBLE);
        // Re-tagging on each bind moves a recycled view to its new position: a view reused from
        // position 2 for position 9 now matches only 9.
        holder.shadow.setTag(position);
        holder.focus.getLayoutParams().width = cellWidth + 2;
        holder.focus.getLayoutParams().height = cellWidth + 2;
        holder.focus.setTag(position);
        // Before any focus is set, a recycled frame keeps whatever visibility it last had.
        if (focusIndex >= 0) {
            holder.focus.setVisibility(position == focusIndex ? View.VISIBLE : View.INVISIBLE);
        }
        // Each holder's views are added once; recycled holders are only re-tagged.
        if (!shadowViews.contains(holder.shadow)) {
            shadowViews.add(holder.shadow);
            focusViews.add(holder.focus);
        }
        return convertView;
    }

    /**
     * Stored in the row view's tag; its shadow view also serves as the key that keeps each holder
     * from being added twice.
     */
    private class PreviewHolder {
        private ImageView header;
        private ImageView shadow;
        private ImageView focus;
    }
}
