/*
 * Binds the items of one logistics box to cells that show a product icon and, for more than one
 * unit, a quantity label. getView recycles cells through BoxDetailViewHolder. The icon source is
 * chosen in order: first a fixed gift drawable when the page flag is "review_gift", then the
 * item's own image URL, then a URL built from the supplier code, falling back to the adapter's
 * vendor code, and the part number.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsBoxDetailInfo;

import java.util.List;

public class LogisticsBoxItemAdapter extends BaseAdapter {

    private List<LogisticsBoxDetailInfo> infoList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Taken once from the list size in the constructor, so items added or removed later do not
     * change getCount.
     */
    private int count;
    private String vendorCode;
    private String pageInfoTaskFlag;

    public LogisticsBoxItemAdapter(Context context, String vendorCode, List<LogisticsBoxDetailInfo> list, String pageInfoTaskFlag) {
        this.context = context;
        this.vendorCode = vendorCode;
        this.infoList = list;

        layoutInflater = LayoutInflater.from(this.context);
        // Reads the size at once, so the list must not be null.
        count = this.infoList.size();

        this.pageInfoTaskFlag = pageInfoTaskFlag;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BoxDetailViewHolder holder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_logistics_box_detail, null);
            holder = new BoxDetailViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (BoxDetailViewHolder) convertView.getTag();
        }

        final LogisticsBoxDetailInfo logisticsBoxDetailInfo = (LogisticsBoxDetailInfo) this.getItem(position);
        if (logisticsBoxDetailInfo != null) {

            int num = TSCommonUtil.parserInt(logisticsBoxDetailInfo.getItemQtyInThisBox());
            // A box quantity of "3" shows the number label followed by 3 at 60% opacity; "1" or
            // "0" uses INVISIBLE, which keeps the label's space so the cells stay the same size.
            if (num > 1) {
                holder.textProductNum.setVisibility(View.VISIBLE);
                holder.textProductNum.setAlpha(0.6f);
                holder.textProductNum.setText(context.getString(R.string.goodsdetail_number) + logisticsBoxDetailInfo.getItemQtyInThisBox());
            } else {
                holder.textProductNum.setVisibility(View.INVISIBLE);
            }
            // The page flag outranks the item data: with "review_gift" every cell loads with the
            // ts_order_review_gift drawable whatever the item holds.
            if("review_gift".equals(pageInfoTaskFlag)) {
                Meteor.with(context).loadImage("review_gift", holder.imageProductIcon, R.drawable.ts_order_review_gift);
            } else if (!TextUtils.isEmpty(logisticsBoxDetailInfo.getProductImgUrl())) {
                Meteor.with(context).loadImage(logisticsBoxDetailInfo.getProductImgUrl(), holder.imageProductIcon, R.drawable.default_backgroud);
            } else {
                String realVendorCode = vendorCode;
                // A non-empty supplier code on the item overrides the vendor code given to the
                // adapter.
                if (!TextUtils.isEmpty(logisticsBoxDetailInfo.getSupplierCode())) {
                    realVendorCode = logisticsBoxDetailInfo.getSupplierCode();
                }
                Meteor.with(context).loadImage(TSCommonUtil.getUrl(realVendorCode, logisticsBoxDetailInfo.getPartNumber()), holder.imageProductIcon, R.drawable.default_backgroud);
            }
        }
        return convertView;
    }

    /**
     * Caches the icon and quantity views of a cell for reuse.
     */
    public static class BoxDetailViewHolder {
        public ImageView imageProductIcon;
        public TextView textProductNum;

        public BoxDetailViewHolder(View convertView) {
            imageProductIcon = (ImageView) convertView.findViewById(R.id.image_product_icon);
            textProductNum = (TextView) convertView.findViewById(R.id.text_product_num);
        }
    }

}
