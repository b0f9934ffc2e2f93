/*
 * Supplies square thumbnail cells for a strip of album photos, each with a frame view that marks
 * the chosen photo. The constructor reads the display size once and derives the cell width from
 * it. getView binds each row, loads its image through Meteor and records in focusList which frame
 * belongs to which position. setFocusItem later walks that list to show the frame whose photo path
 * matches and hide the others, so it reaches only rows that getView has bound.
 */
package com.mivaro.mobile.components.imageselector;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class SNCPhotoAlbumTotalPreviewSwitchAdapter extends BaseAdapter {

    private SuningBaseActivity context;
    private ArrayList<SNCPhotoAlbumGridItemInfo> previewData;
    private List<ImageView> focusList;
    private int phoneWidth = -1;
    private int phoneHeight = -1;
    private int headerWidth;

    public SNCPhotoAlbumTotalPreviewSwitchAdapter(SuningBaseActivity context,
                                                  ArrayList<SNCPhotoAlbumGridItemInfo> data) {
        this.context = context;
        this.previewData = data;
        focusList = new ArrayList<>();
        iniSystemInfo();
    }

    private void iniSystemInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        phoneWidth = dm.widthPixels;
        phoneHeight = dm.heightPixels;
        // Five cells share the width left after 80dp; for example, a 1080px screen at density 3
        // leaves 1080 - 240 = 840px, so each cell is 168px square.
        headerWidth = (phoneWidth - DimenUtils.dip2px(context, 80)) / 5;
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter, while getItem and getView still assume previewData
        // is non-null.
        return previewData == null ? 0 : previewData.size();
    }

    @Override
    public Object getItem(int position) {
        return previewData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sn_c_photo_album_preview_switch_item_layout, parent, false);
            holder.imageView = (RoundImageView) convertView.findViewById(R.id.sn_c_photo_album_preview_switch_header);
            holder.imageView.setRoundRadius(DimenUtils.dip2px(context, 3));
            holder.focusView = (ImageView) convertView.findViewById(R.id.sn_c_photo_album_preview_switch_focus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SNCPhotoAlbumGridItemInfo itemInfo = previewData.get(position);
        holder.imageView.getLayoutParams().width = headerWidth;
        holder.imageView.getLayoutParams().height = headerWidth;
        // The thumbnail is loaded with the full screen size as its bounds and a default
        // background.
        Meteor.with(context).loadImage(itemInfo.getPhotoPath(), LoadOptions.with(holder.imageView, phoneWidth, phoneHeight, R.drawable.sn_c_default_backgroud));
        // The frame starts from the item's isSelected flag and is hidden with GONE, while
        // setFocusItem later hides it with INVISIBLE.
        int focusVisibility = itemInfo.isSelected() ? View.VISIBLE : View.GONE;
        holder.focusView.setVisibility(focusVisibility);
        // The frame is 3dp wider and taller than the thumbnail so that it surrounds it.
        holder.focusView.getLayoutParams().width = headerWidth + DimenUtils.dip2px(context, 3);
        holder.focusView.getLayoutParams().height = headerWidth + DimenUtils.dip2px(context, 3);
        // Entry i of this list holds the frame currently bound to position i; a recycled frame is
        // cleared from its old position. setFocusItem pairs entry i of this list with entry i of
        // previewData.
        int oldIndex = focusList.indexOf(holder.focusView);
        if (oldIndex >= 0) {
            focusList.set(oldIndex, null);
        }
        // Padding with nulls lets the entry at position be set directly, and positions never bound
        // stay null.
        while (focusList.size() <= position) {
            focusList.add(null);
        }
        focusList.set(position, holder.focusView);
        return convertView;
    }


    public void setFocusItem(String filePath) {
        if (focusList == null || focusList.isEmpty()) {
            return;
        }
        // Bounding by both sizes keeps the loop inside previewData if it has shrunk since the
        // frames were recorded.
        int len = Math.min(focusList.size(), previewData.size());

        for (int i = 0; i < len; i++) {
            if (focusList.get(i) == null) {
                continue;
            }
            // TextUtils.equals treats two null paths as equal, so a null filePath matches an item
            // whose path is null.
            if (TextUtils.equals(previewData.get(i).getPhotoPath(), filePath)) {
                focusList.get(i).setVisibility(View.VISIBLE);
            } else {
                focusList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Cached in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private RoundImageView imageView;
        private ImageView focusView;
    }
}
