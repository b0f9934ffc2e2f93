/*
 * Adapter for a Gallery that shows one stretched, full-size ImageView per ad. With no ads the
 * gallery is empty, and with exactly one it holds a single fixed item.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.evaluate.model.AdInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价页（旧版）顶部的活动图。多于一张时可以一直往后翻，位置按张数取余
 */
public class AdGalleryAdapter extends BaseAdapter {

    private final Context context;
    private List<AdInfo> ads = new ArrayList<>();

    public AdGalleryAdapter(Context context) {
        this.context = context;
    }

    public void setAdData(List<AdInfo> ads) {
        // A null list becomes an empty one. Otherwise the caller's list is kept by reference, not
        // copied.
        this.ads = ads == null ? new ArrayList<AdInfo>() : ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ads.isEmpty()) {
            return 0;
        }
        // With two or more ads, a count of Integer.MAX_VALUE lets the Gallery keep scrolling.
        // getItem wraps each position onto the list; with 3 ads, position 7 maps to ad 1 (7 % 3).
        return ads.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public AdInfo getItem(int position) {
        return ads.isEmpty() ? null : ads.get(position % ads.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are raw positions, not ad identities, so the same ad at different positions gets
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView. Layout params and scale type are
        // set again on every call.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is loaded into the reused view through the image loader, using the wrapped ad
        // from getItem.
        Meteor.with(context).loadImage(getItem(position).imageUrl, view);
        return view;
    }
}
