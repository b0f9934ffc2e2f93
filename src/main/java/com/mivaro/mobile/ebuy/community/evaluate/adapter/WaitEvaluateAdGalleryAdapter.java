/*
 * Supplies gallery images for a list of ads, and makes more than one ad scroll as an endless loop.
 * Positions are mapped back to an ad by taking them modulo the ad count. Each ad becomes a
 * full-size, stretched image loaded from its URL.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaluateAdInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;

public class WaitEvaluateAdGalleryAdapter extends BaseAdapter {

    private final SuningBaseActivity activity;
    private ArrayList<WaitEvaluateAdInfo> ads;

    public WaitEvaluateAdGalleryAdapter(SuningBaseActivity activity) {
        this.activity = activity;
    }

    public void setAds(ArrayList<WaitEvaluateAdInfo> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ads == null || ads.isEmpty()) {
            return 0;
        }
        // With two or more ads the count is Integer.MAX_VALUE, so scrolling effectively has no
        // end; with 3 ads, position 7 maps to index 7 % 3 = 1. A single ad gives one item, and
        // none gives 0.
        return ads.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public Object getItem(int position) {
        return ads != null
                && !ads.isEmpty() ? ads.get(position % ads.size()) : null;
    }

    @Override
    public long getItemId(int position) {
        return ads != null
                && !ads.isEmpty() ? position % ads.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? new ImageView(activity) : convertView;
        int index = position % ads.size();
        String url = ads.get(index).imgUrl.trim();

        // An empty URL, after trimming, shows the pub_color_one color instead of an image.
        if (!TextUtils.isEmpty(url)) {
            ImageView imageView = ((ImageView) view);
            imageView.setTag(index);
            Meteor.with(activity).loadImage(url, imageView);
        } else {
            ((ImageView) view).setImageResource(R.color.pub_color_one);
        }
        // Layout params fill the gallery, and FIT_XY stretches the image to those bounds.
        view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }
}
