/*
 * Shows thumbnails for the small image URLs of an ImageSwitcherInfo. The count comes from urlSmall
 * rather than the ArrayAdapter's own storage. When limitToThree is set, at most three cells are
 * produced, and the third carries a label with the total picture count. getView reuses a tagged
 * PicsHolder, sizes the views through ScreenAdapter, and loads each image with a default
 * placeholder drawable.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HasEvaPicsAdapter extends ArrayAdapter {
    private final Context context;
    private final ImageSwitcherInfo switcherInfo;
    private int imageSize;
    private ArrayList<String> smallUrls;
    private boolean limitToThree = false;

    public HasEvaPicsAdapter(Context context, int resource, ImageSwitcherInfo switcherInfo, boolean limitToThree) {
        super(context, resource);
        this.context = context;
        this.switcherInfo = switcherInfo;
        this.limitToThree = limitToThree;
        initFields();
    }

    private void initFields() {
        imageSize = 220;
        // The list is taken by reference once, so later changes to its contents show up on the
        // next getCount, but a different list assigned to urlSmall afterwards is not seen.
        smallUrls = switcherInfo.urlSmall;
    }

    private void loadPic(String url, ImageView imageView) {
        Meteor.with(context).loadHwImage(url, imageView, R.drawable.eva_default_backgroud);
    }

    @Override
    public int getCount() {
        int size = 0;
        if (smallUrls != null) {
            int original = smallUrls.size();
            // For example, 5 URLs with limitToThree give 3 cells, 2 URLs give 2 either way, and a
            // null list gives 0.
            if (limitToThree && original > 3) {
                size = 3;
            } else {
                size = original;
            }
        }
        return size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicsHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eva_haseva_pics, null);
            holder = new PicsHolder();
            holder.photoView = (RoundedImageView) convertView.findViewById(R.id.riv_haseva_img);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_haseva_img_count);
            convertView.setTag(holder);
        } else {
            holder = (PicsHolder) convertView.getTag();
        }
        // The same size value sets the photo's height and width and the count label's width, so
        // the label spans the photo's width.
        ScreenAdapter.getInstance(context).setHeight(holder.photoView, imageSize);
        ScreenAdapter.getInstance(context).setWidth(holder.countView, (double) imageSize);
        ScreenAdapter.getInstance(context).setWidth(holder.photoView, imageSize);
        loadPic(smallUrls.get(position), holder.photoView);
        holder.photoView.setCornerRadius((float) ScreenAdapter.getInstance(context).dpToPx(6.0));
        // Only the third cell of a truncated grid shows the label, formatted with the full URL
        // count: 5 for 5 URLs even though only 3 cells show. Otherwise the label is hidden, so a
        // recycled cell does not keep it.
        if (limitToThree && smallUrls.size() > 3 && position == 2) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_hasreviewlist_piccount), smallUrls.size()));
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class PicsHolder {
        private RoundedImageView photoView;
        private TextView countView;
    }
}
