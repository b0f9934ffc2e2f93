/*
 * Fills the album folder list: each row shows a folder's name, its image count formatted through
 * the sn_c_num string, and a 300 by 300 cover thumbnail. Rows are built from the SNCPhotoAlbumInfo
 * list given to the constructor, which this class never replaces.
 */
package com.mivaro.mobile.components.imageselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.util.List;

public class SNCPhotoAlbumFilePopAdapter extends BaseAdapter {

    private List<SNCPhotoAlbumInfo> dataList;
    private Context context;

    public SNCPhotoAlbumFilePopAdapter(Context context,List<SNCPhotoAlbumInfo> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as an empty one, so the list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sn_c_photo_album_popup_window_item_layout, parent,false);
            viewHolder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.mTvFolderName = (TextView) convertView.findViewById(R.id.tv_folder_name);
            viewHolder.mTvImgNum = (TextView) convertView.findViewById(R.id.tv_image_num);
            convertView.setTag(viewHolder);
        } else {

            // On a recycled row the cover is reset to the placeholder first, so the previous
            // folder's image is not left showing while the new cover loads.
            viewHolder = (ViewHolder)convertView.getTag();
            viewHolder.mIvImg.setImageResource(R.drawable.sn_c_default_small);
        }

		SNCPhotoAlbumInfo folder = dataList.get(position);
        viewHolder.mTvFolderName.setText(folder.getFolderName());
        // The count is passed as a format argument, so the sn_c_num string must accept one
        // argument.
        viewHolder.mTvImgNum.setText(context.getString(R.string.sn_c_num, folder.getImageNum()));
        Meteor.with(context)
                .loadImage(folder.getImageShow(), LoadOptions.with(viewHolder.mIvImg, 300, 300, R.drawable.sn_c_default_small));

        return convertView;
    }

    public class ViewHolder{

        private TextView mTvFolderName;
        private TextView mTvImgNum;
        private ImageView mIvImg;
    }
}
