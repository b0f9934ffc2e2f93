/*
 * Supplies grid cells for picking pictures from a list of image paths. Each cell loads its image
 * and, when the path is in the selected set, shows a cover view and the checked box; otherwise
 * both are reset to the unselected look. The path list and the selected set are kept as the
 * references passed in. A caller that changes them and requests a redraw therefore sees the new
 * state.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.util.List;
import java.util.Set;

public class SelectPictureAdapter extends BaseAdapter {

    private final List<String> imagePaths;
    private final Set<String> selectedPaths;
    private final LayoutInflater inflater;
    private Context context;

    public SelectPictureAdapter(Context context, List<String> imagePaths, Set<String> selectedPaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.selectedPaths = selectedPaths;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eva_select_picture_grid_item, parent, false);
            holder = new PictureViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.coverView = convertView.findViewById(R.id.view_cover);
            holder.selectImageView = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        // Images are requested at 500 by 500, with default_small as the placeholder.
        Meteor.with(context).loadImage(imagePaths.get(position), LoadOptions.with(holder.imageView, 500, 500, R.drawable.default_small));
        // A null selected set means no cell is selected. The else branch also clears a recycled
        // cell that was selected before.
        if (selectedPaths != null && selectedPaths.contains(imagePaths.get(position))) {
            holder.coverView.setVisibility(View.VISIBLE);
            holder.selectImageView.setImageResource(R.drawable.checkbox_pic_select);
        } else {
            holder.coverView.setVisibility(View.GONE);
            holder.selectImageView.setImageResource(R.drawable.checkbox_pic_normal);
        }
        return convertView;
    }

    /**
     * Holds the three child views found once per inflated cell and stored as the view tag.
     */
    class PictureViewHolder {
        private ImageView imageView;
        private View coverView;
        private ImageView selectImageView;
    }

}
