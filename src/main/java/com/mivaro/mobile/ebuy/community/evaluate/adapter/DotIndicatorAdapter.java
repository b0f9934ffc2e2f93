/*
 * Draws a row of dot images, one per position up to a count fixed at construction, where the dot
 * at the selected index uses a different drawable from the rest. Callers move the highlight with
 * setSelectedIndex, which triggers a redraw so getView runs again and swaps the drawables; row
 * views are recycled through a holder stored in the view tag.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;

public class DotIndicatorAdapter extends BaseAdapter {
    private final int count;
    private final Context context;

    /**
     * Starts at 0 so the first dot is highlighted; an index outside 0 to count-1 leaves every dot
     * with the plain drawable.
     */
    private int selectedIndex = 0;

    public DotIndicatorAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Without the notification the host keeps showing the old highlight until it next asks for
        // views.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DotIndicatorHolder indicatorHolder;
        if (convertView == null) {
            indicatorHolder = new DotIndicatorHolder();
            convertView = View.inflate(context, R.layout.eva_item_detail_img_new, null);
            indicatorHolder.dotImage = (ImageView) convertView.findViewById(R.id.item_detail_image);
            indicatorHolder.selectedBackground = (FrameLayout) convertView.findViewById(R.id.goods_img_sel_bac);
            convertView.setTag(indicatorHolder);
        } else {
            indicatorHolder = (DotIndicatorHolder) convertView.getTag();
        }

        // Both branches set the drawable, so a recycled view that was highlighted before is reset
        // to the plain dot.
        if (position == selectedIndex) {
            indicatorHolder.dotImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.eva_detail_yuandian2_img));
        } else {
            indicatorHolder.dotImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.eva_detail_yuandian_img));
        }

        return convertView;
    }


    static class DotIndicatorHolder {
        private ImageView dotImage;
        private FrameLayout selectedBackground;
    }

}
