/*
 * Fills a ListView with one row per package of self-run logistics, showing the carrier line, the
 * first item's image and name, the summed quantity and the package status. The list and an order
 * type are fixed at construction and getView reads them for each row. Rows are recycled through a
 * ViewProductHolder stored in the view's tag. Image choice follows the same supplier-code rule as
 * the thumbnail adapter but first prefers a product image URL when one is present.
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
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsNewInfo;

import java.util.List;

/**
 * Title:自建物流列表
 * Description:自建物流列表
 */
public class LogisticsListNewInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Must be non-null, since getCount and getItem call it directly without a check.
     */
    private List<LogisticsNewInfo> logisticsNewInfoList;
    /**
     * Only the value "1" is tested; it forces the store product icon as the placeholder for every
     * package.
     */
    private String orderType;

    public LogisticsListNewInfoAdapter(Context mContext, List<LogisticsNewInfo> logisticsNewInfoList, String orderType) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.logisticsNewInfoList = logisticsNewInfoList;
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        return logisticsNewInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return logisticsNewInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewProductHolder holder;
        // A new row inflates the layout and keeps its holder in the tag; a recycled row reuses
        // that holder instead of looking views up again.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_logistics_new_info, null);
            holder = new ViewProductHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewProductHolder) view.getTag();
        }
        LogisticsNewInfo logisticsNewInfo = (LogisticsNewInfo) this.getItem(i);
        // For a null entry nothing is rebound, so the recycled row keeps whatever it last showed.
        if (logisticsNewInfo != null) {
            // The carrier name gates the whole line: the send time is appended when present, else
            // the tracking number, else the name alone, each joined by the rob_more_fuhao string.
            if (!TextUtils.isEmpty(logisticsNewInfo.getExpCompName())) {
                holder.textLogisticsContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(logisticsNewInfo.getSendTime())) {
                    holder.textLogisticsContent.setText(logisticsNewInfo.getExpCompName() + mContext.getString(R.string.rob_more_fuhao) + logisticsNewInfo.getSendTime());
                } else if (!TextUtils.isEmpty(logisticsNewInfo.getExpNo())) {
                    holder.textLogisticsContent.setText(logisticsNewInfo.getExpCompName() + mContext.getString(R.string.rob_more_fuhao) + logisticsNewInfo.getExpNo());
                } else {
                    holder.textLogisticsContent.setText(logisticsNewInfo.getExpCompName());
                }
            } else {
                holder.textLogisticsContent.setVisibility(View.GONE);
            }
            // Only the first item of a package supplies the image and name. A package with no
            // items clears these views.
            if (logisticsNewInfo.getItemList() != null && logisticsNewInfo.getItemList().size() > 0) {
                DeliveryDetailModel deliveryDetailModel = logisticsNewInfo.getItemList().get(0);
                // Placeholder order: orderType "1" gives the store icon, otherwise item type "1"
                // gives image_cart2_extend, otherwise the default background.
                int backId = R.drawable.default_backgroud;
                if ("1".equals(orderType)) {
                    backId = R.drawable.order_center_store_product_icon;
                } else if ("1".equals(deliveryDetailModel.getItemType())) {
                    backId = R.drawable.image_cart2_extend;
                }
                // A non-empty product image URL wins over both the item-type key and the built
                // URL.
                if (!TextUtils.isEmpty(deliveryDetailModel.getProductImgUrl())) {
                    Meteor.with(mContext).loadImage(deliveryDetailModel.getProductImgUrl(), holder.imageProduct, backId);
                } else if ("1".equals(deliveryDetailModel.getItemType())) {
                    Meteor.with(mContext).loadImage(deliveryDetailModel.getItemType(), holder.imageProduct, R.drawable.image_cart2_extend);
                } else {
                    //供应商不为空，供应商类型为mptm lyHwg 供应商编码取供应商的
                    String supplierVendorCode = logisticsNewInfo.getVendorCode();
                    // Same rule as the thumbnail adapter, but the fallback vendor code comes from
                    // this package rather than from the adapter.
                    if(!TextUtils.isEmpty(deliveryDetailModel.getSupplierCode())) {
                        if("mptm".equals(deliveryDetailModel.getItemType()) || "lyHwg".equals(deliveryDetailModel.getItemType())){
                            supplierVendorCode = deliveryDetailModel.getSupplierCode();
                        }
                    }
                    Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(supplierVendorCode, deliveryDetailModel.getPartNumber()), holder.imageProduct, backId);
                }
                holder.textProductName.setText(deliveryDetailModel.getProductName());

                // Quantities of every item in the package are summed, not just the first one, e.g.
                // qty "2" and "3" give 5.
                int qtyTotal = 0;
                for (DeliveryDetailModel deliveryDetailModel1 : logisticsNewInfo.getItemList()) {
                    qtyTotal += TSCommonUtil.parserInt(deliveryDetailModel1.getQty());
                }
                // A total of 0 or 1 hides the count; 5 shows as 5 followed by the
                // fb_detail_select_product_count text.
                if (qtyTotal <= 1) {
                    holder.textProductNum.setVisibility(View.GONE);
                } else {
                    holder.textProductNum.setVisibility(View.VISIBLE);
                    holder.textProductNum.setText(qtyTotal + mContext.getString(R.string.fb_detail_select_product_count));
                }
                // Package status goes into the text_get_code view and hides it when empty.
                if (!TextUtils.isEmpty(logisticsNewInfo.getPkgStatus())) {
                    holder.textGetCode.setVisibility(View.VISIBLE);
                    holder.textGetCode.setText(logisticsNewInfo.getPkgStatus());
                } else {
                    holder.textGetCode.setVisibility(View.GONE);
                }
            } else {
                // Each view set in the filled branch is reset here so a recycled row shows no
                // stale product.
                holder.imageProduct.setImageResource(R.drawable.default_backgroud);
                holder.textProductName.setText("");
                holder.textProductNum.setVisibility(View.GONE);
                holder.textGetCode.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * ViewHolder类
     */
    public static class ViewProductHolder {

        public TextView textLogisticsContent;
        public ImageView imageProduct;
        public TextView textProductNum;
        public TextView textProductName;
        public TextView textGetCode;

        /**
         * Looks up all five views once per inflated row; getView then only sets their content.
         */
        public ViewProductHolder(View itemView) {
            textLogisticsContent = (TextView) itemView.findViewById(R.id.text_logistics_content);
            imageProduct = (ImageView) itemView.findViewById(R.id.image_product);
            textProductNum = (TextView) itemView.findViewById(R.id.text_product_num);
            textProductName = (TextView) itemView.findViewById(R.id.text_product_name);
            textGetCode = (TextView) itemView.findViewById(R.id.text_get_code);

        }

    }
}
