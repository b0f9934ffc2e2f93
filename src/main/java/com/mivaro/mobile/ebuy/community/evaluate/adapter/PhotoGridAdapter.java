/*
 * Backs the album picture grid. Each cell shows a photo, a check image that reflects isSelected,
 * and the selection number, which shows only for selected photos. A tap on the check image is only
 * reported through OnPhotoCheckListener with the cell's position; the adapter changes no state
 * itself. Selection changes come in through setItemSelected or setItemSelectedWithNumber, which
 * write into the list's item and redraw the grid, while setData replaces the whole list.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.util.List;

/**
 * 相册图片格子：选中的图片显示选中序号，点右上角勾选框回调页面
 */
public class PhotoGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final, because setData swaps it. It may be null, in which case getCount returns 0.
     */
    private List<CommunityPhotoAlbumGridItemInfo> photos;
    private OnPhotoCheckListener checkListener;

    public PhotoGridAdapter(Context context, List<CommunityPhotoAlbumGridItemInfo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnPhotoCheckListener(OnPhotoCheckListener listener) {
        this.checkListener = listener;
    }

    public void setData(List<CommunityPhotoAlbumGridItemInfo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * 只改选中状态，序号不变
     */
    public void setItemSelected(int position, boolean selected) {
        // A position past the end of the list is ignored.
        if (position < photos.size()) {
            photos.get(position).setSelected(selected);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets both the flag and the shown number; for example, a number of 3 shows 3 on that cell
     * while it is selected.
     */
    public void setItemSelectedWithNumber(int position, boolean selected, int number) {
        if (position < photos.size()) {
            photos.get(position).setSelected(selected);
            photos.get(position).setNumber(number);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.community_photo_album_grid_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.check = (ImageView) convertView.findViewById(R.id.img_select);
            holder.number = (TextView) convertView.findViewById(R.id.community_photo_album_grid_item_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityPhotoAlbumGridItemInfo item = photos.get(position);
        // Thumbnails are requested at 500 by 500, with the small default image as placeholder.
        Meteor.with(context).loadImage(item.getPhotoPath(), LoadOptions.with(holder.image, 500, 500, R.drawable.default_small));
        holder.check.setImageResource(item.isSelected() ? R.drawable.checkbox_pic_select : R.drawable.checkbox_pic_normal);
        // The number shows only for selected photos, and a number of 0 shows as empty text, so a
        // selected photo without a number shows an empty number view.
        holder.number.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.number.setText(item.getNumber() == 0 ? "" : String.valueOf(item.getNumber()));
        // The listener is set again on each bind, so a recycled cell reports the position it now
        // shows, not the one it was made for.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    checkListener.onPhotoCheck(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView image;
        private ImageView check;
        private TextView number;
    }

    /**
     * Receives only the cell position. Whatever the receiver does, the grid changes only through
     * the setters.
     */
    public interface OnPhotoCheckListener {
        void onPhotoCheck(int position);
    }
}
