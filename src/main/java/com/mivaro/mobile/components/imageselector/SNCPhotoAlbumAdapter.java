/*
 * Fills the photo grid: each cell shows one SNCPhotoAlbumGridItemInfo as a thumbnail, a check icon
 * and its selection-order number. The adapter reads selection state and numbers straight from the
 * item list, so callers change state through setSelected or setData, and the notify calls then
 * redraw the grid. Taps on the check icon are passed out through PreviewClickListener with the
 * cell position. When the IIsMaxSelect callback is set, it is asked for each unselected cell
 * whether the selection limit is reached, and those cells get a cover when it is.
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

/**
 * Description:相册照片网格的填充类
 *
 */
public class SNCPhotoAlbumAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed in; setSelected changes its items in place rather
     * than copying them.
     */
    private List<SNCPhotoAlbumGridItemInfo> resources;
    private Context context;
    private PreviewClickListener clickListener;
    /**
     * Optional; while it is null, unselected cells never show the cover.
     */
    private IIsMaxSelect iIsMaxSelect;

    public SNCPhotoAlbumAdapter(Context context, List<SNCPhotoAlbumGridItemInfo> resources) {
        this.context = context;
        this.resources = resources;
    }

    void setIsMaxSelectListener(IIsMaxSelect iIsMaxSelect){
        this.iIsMaxSelect = iIsMaxSelect;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only for a freshly inflated row; recycled rows take the holder
        // stored in the view tag, so every inflated view must get its holder as tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sn_c_photo_album_selected_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgPic = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.vCover = convertView.findViewById(R.id.view_cover);
            viewHolder.imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
            viewHolder.number = (TextView) convertView.findViewById(R.id.sn_c_photo_album_grid_item_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SNCPhotoAlbumGridItemInfo item = resources.get(position);
        Meteor.with(context)
                .loadImage(item.getPhotoPath(), LoadOptions.with(viewHolder.imgPic, 500, 500, R.drawable.sn_c_default_small));

        final boolean isSelected = item.isSelected();
        if (isSelected) {
            viewHolder.vCover.setVisibility(View.GONE);
            viewHolder.imgSelect.setImageResource(R.drawable.sn_c_icon_checkbox_normal);
            viewHolder.number.setVisibility(View.VISIBLE);
        } else {

            // An unselected cell is covered only when the limit callback exists and reports that
            // the maximum is reached; otherwise the cover is hidden again, which also clears it on
            // recycled views.
            viewHolder.vCover.setVisibility(iIsMaxSelect != null && iIsMaxSelect.isMaxSelect() ? View.VISIBLE : View.GONE);
            viewHolder.imgSelect.setImageResource(R.drawable.sn_c_checkbox_pic_normal);
            viewHolder.number.setVisibility(View.GONE);
        }

        // A number of 0 means no order is assigned and shows as empty text rather than "0".
        viewHolder.number.setText(item.getNumber() == 0 ? "" : String.valueOf(item.getNumber()));

        // A new listener is attached on every bind so a recycled view reports the position it
        // currently shows, not the one it was first built for.
        viewHolder.imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    public void setData(List<SNCPhotoAlbumGridItemInfo> resources) {
        this.resources = resources;
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the list size are ignored; otherwise both the flag and the order number
     * are stored before the grid is redrawn.
     */
    public void setSelected(int position, boolean selected, int number) {
        if (position < resources.size()) {
            resources.get(position).setSelected(selected);
            resources.get(position).setNumber(number);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears only the selected flag and leaves the stored order number untouched, then invalidates
     * the whole data set.
     */
    public void setSelected(int position) {
        if (position < resources.size()) {
            resources.get(position).setSelected(false);
            notifyDataSetInvalidated();
        }
    }

    class ViewHolder {
        private ImageView imgPic;
        private View vCover;
        private ImageView imgSelect;
        private TextView number;
    }

    public void setPreviewClickListener(PreviewClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface PreviewClickListener {

        void onClick(int position);
    }

    /**
     * Asked while binding each unselected cell; returning true shows the cover over that cell.
     */
    interface IIsMaxSelect{
        boolean isMaxSelect();
    }
}
