/*
 * Shows a row of product images in which one position, currentIndex, is marked by making its
 * background view visible. Each image comes from the product's own URL, or from a URL built from
 * the vendor code and the part number when the product has none. setCurrentIndex moves the mark
 * and rebinds the visible rows. The first item also gets an extra left margin.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateProductDetailInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class HouseDecorateImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<HouseDecorateProductDetailInfo> infoList;
    /**
     * Position whose viewBg is shown; it starts at 0, so the first product is marked until
     * setCurrentIndex is called.
     */
    private int currentIndex;
    /**
     * Passed with each part number to TSCommonUtil.getUrl when a product has no image URL.
     */
    private String vendorCode;

    public class ProductImageHolder {

        public RelativeLayout relativeTotal;
        public ImageView imageProduct;
        public View viewBg;

        public ProductImageHolder(View view) {
            relativeTotal = (RelativeLayout) view.findViewById(R.id.relative_total);
            imageProduct = (ImageView) view.findViewById(R.id.image_product);
            viewBg = view.findViewById(R.id.view_bg);
        }
    }

    public HouseDecorateImageAdapter(Context context, String vendorCode, List<HouseDecorateProductDetailInfo> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.infoList = list;
        this.vendorCode = vendorCode;
        this.currentIndex = 0;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // Rebinds every visible row so the old marked row hides its background and the new one
        // shows it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != infoList && infoList.size() > 0) ? infoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != infoList && infoList.size() > 0) ? infoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductImageHolder holder = null;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.list_item_house_decorate, null);
            holder = new ProductImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductImageHolder) convertView.getTag();
        }
        HouseDecorateProductDetailInfo info = (HouseDecorateProductDetailInfo) getItem(position);
        if (null != info) {
            // An empty or null product URL falls back to the vendor-code URL; both paths show
            // default_backgroud until the image loads.
            if (!TextUtils.isEmpty(info.getProductImgUrl())) {
                Meteor.with(context).loadImage(info.getProductImgUrl(), holder.imageProduct, R.drawable.default_backgroud);
            } else {
                Meteor.with(context).loadImage(TSCommonUtil.getUrl(vendorCode,
                        info.getPartNumber()), holder.imageProduct, R.drawable.default_backgroud);
            }
            // The params object is changed in place. Position 0 gets a 10dp left margin, and every
            // other position resets it to 0, because a recycled view may still carry the 10dp from
            // an earlier first row.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relativeTotal.getLayoutParams();
            if (0 == position) {
                params.leftMargin = DimenUtils.dip2px(context, 10);
            } else {
                params.leftMargin = 0;
            }
            if (currentIndex == position) {
                holder.viewBg.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the background view's space, so the marked and
                // unmarked rows keep the same size.
                holder.viewBg.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
