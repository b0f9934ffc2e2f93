/*
 * Feeds a grid of at most three review thumbnails taken from data.urlSmall. init chooses the
 * column count from the list size, capped at three, and a fixed image size for that count, which
 * getView applies through ScreenAdapter on every bind. The cell at selectedIndex shows a play
 * icon, and when there are more than three URLs the third cell shows the total count.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter;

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
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ImageSwitcherInfo2;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PicGridAdapter extends ArrayAdapter {
    private final Context context;
    private final ImageSwitcherInfo2 data;
    private ArrayList<String> urls;
    private EbuyGridView gridView;
    private int imageWidth;
    private int imageHeight;
    private int columnCount = 1;
    /**
     * Position whose cell shows the play icon; the default -1 matches no position.
     */
    private int selectedIndex = -1;

    static class PicHolder {

        private RoundedImageView image;
        private ImageView playIcon;
        private TextView countView;
    }

    public PicGridAdapter(Context context, int resource, ImageSwitcherInfo2 data, EbuyGridView gridView, int index) {
        super(context, resource);
        this.context = context;
        this.data = data;
        this.selectedIndex = index;
        this.gridView = gridView;
        init();
    }

    private void init() {

        // Shares the list held by data; data.urlSmall must be non-null here because size() is
        // called on it, even though getCount allows null.
        urls = data.urlSmall;
        int cols = data.urlSmall.size();
        // Example: 5 URLs give 3 columns, 2 give 2; 0 gives 0, which matches no case, so both
        // sizes stay 0.
        columnCount = cols > 2 ? 3 : cols;
        gridView.setNumColumns(columnCount);
        switch (columnCount) {
            case 1:
                imageWidth = 662;
                imageHeight = 437;
                break;
            case 2:
                imageWidth = 350;
                imageHeight = 350;
                break;
            case 3:
                imageWidth = 212;
                imageHeight = 212;
                break;
        }
    }

    private void loadImage(String url, ImageView view) {
        Meteor.with(context).loadImage(url, view, R.drawable.eva_default_backgroud);
    }


    @Override
    public int getCount() {
        if (null != urls) {
            int count = urls.size();
            // Example: 7 URLs still give 3 cells.
            return count > 3 ? 3 : count;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eva_haseva_pics_new, null);
            holder = new PicHolder();
            holder.image = (RoundedImageView) convertView.findViewById(R.id.riv_haseva_img);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_video_play);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_haseva_img_count);
            convertView.setTag(holder);
        } else {
            holder = (PicHolder) convertView.getTag();
        }
        // Both branches set visibility because recycled views would otherwise keep the icon from
        // an earlier position.
        if (selectedIndex == position) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        // Sizes come from init and are set again on each bind, since a recycled view may carry
        // other values.
        ScreenAdapter.getInstance(context).setHeight(holder.image, imageHeight);
        ScreenAdapter.getInstance(context).setWidth(holder.image, imageWidth);
        ScreenAdapter.getInstance(context).setWidth(holder.countView, imageWidth);
        loadImage(urls.get(position), holder.image);
        holder.image.setCornerRadius((float) ScreenAdapter.getInstance(context).dpToPx(4.0));
        // Example: with 7 URLs, position 2 shows the count formatted with 7 through MessageFormat.
        if (urls.size() > 3 && position == 2) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_hasreviewlist_piccount), urls.size()));
        } else {
            // Hidden explicitly so a recycled cell does not keep a count overlay.
            holder.countView.setVisibility(View.GONE);
        }

        return convertView;
    }


}
