/*
 * Feeds a grid with at most three thumbnail URLs and overlays a count text on the cell that ends
 * the visible row. The URL list and the text are fixed at construction. getCount caps the list at
 * three, and getView fills each recycled cell from the URL at its position.
 */
package com.mivaro.mobile.cshop.cshop.adapter.durianlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.CShopBaseListAdapter;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.cshop.util.ImageHelper;

import java.util.List;

/**
 * 列表条目的图片网格适配器，最多显示三张
 */
public class DurianImageAdapter extends CShopBaseListAdapter {
    private List<String> imageList;
    /**
     * Text for the overlay badge. When it is null or empty, no cell shows the badge.
     */
    private String productNum;

    public DurianImageAdapter(Context context, List<String> imageList, String productNum) {
        super(context);
        this.imageList = imageList;
        this.productNum = productNum;
    }

    @Override
    public int getCount() {
        // Caps the count at three: 5 URLs give 3, 2 give 2, and a null list gives 0. getView is
        // therefore never asked for a position past the list.
        int size = 0;
        if (imageList == null) {
            size = 0;
        } else {
            int n = 3;
            if (n < imageList.size()) {
                size = n;
            } else {
                size = imageList.size();
            }
        }
        return size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cshop_item_durian_list_image, null);
        }
        RoundImageView imageView = (RoundImageView) get(convertView, R.id.durian_image);
        LinearLayout numLayout = (LinearLayout) get(convertView, R.id.ll_num);
        // The corner radius, 6dp converted to pixels, is reapplied on every bind.
        imageView.setRoundRadius(DimenUtils.dip2px(context, 6.0F));
        ImageHelper.loadImage(context, imageList.get(position), imageView, 0);
        TextView numTextView = (TextView) get(convertView, R.id.tv_product_num);
        // The badge goes on position 2, the third cell, or on the list's last index. With 2 URLs
        // it lands on position 1; with 5 it lands on position 2, and index 4 is never shown; with
        // 3, both tests hit position 2.
        if (2 == position && !TextUtils.isEmpty(productNum)) {
            numLayout.setVisibility(View.VISIBLE);
            numTextView.setText(productNum);
        } else if (imageList.size() - 1 == position && !TextUtils.isEmpty(productNum)) {
            numLayout.setVisibility(View.VISIBLE);
            numTextView.setText(productNum);
        } else {
            // Set explicitly because a recycled cell may still carry the badge from another
            // position.
            numLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
