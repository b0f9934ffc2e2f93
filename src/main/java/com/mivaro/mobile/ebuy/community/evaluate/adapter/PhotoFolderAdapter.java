/*
 * Feeds the album folder picker. Each row shows a folder's cover, name and picture count, using a
 * view holder cached in the row's tag.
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
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.util.List;

/**
 * 相册目录弹层：目录封面、目录名、图片数
 */
public class PhotoFolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommunityPhotoAlbumInfo> folders;

    public PhotoFolderAdapter(Context context, List<CommunityPhotoAlbumInfo> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list gives an empty picker.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its three views in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.eva_publish_folder_list_item, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_folder_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_image_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row shows the default image first, so the previous folder's cover does
            // not stay visible while the new one loads.
            holder.cover.setImageResource(R.drawable.default_small);
        }
        CommunityPhotoAlbumInfo folder = folders.get(position);
        holder.name.setText(folder.getFolderName());
        holder.count.setText(folder.getImageNum());
        // Covers are requested at 300 by 300, with the default image as placeholder.
        Meteor.with(context).loadImage(folder.getImageShow(), LoadOptions.with(holder.cover, 300, 300, R.drawable.default_small));
        return convertView;
    }

    private static class ViewHolder {
        private ImageView cover;
        private TextView name;
        private TextView count;
    }
}
