/*
 * Binds one list row per invoice package, showing its first item's image and name, the total
 * quantity across all its items, and either the invoice send status or the invoice tip with an
 * optional action button. Rows are recycled through a ViewProductHolder kept as the view's tag, so
 * each branch of getView sets visibility and content itself to avoid stale values from an earlier
 * row. The list given to the constructor is kept by reference, not copied, so changes to it appear
 * in later getCount and getView calls.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoicePkgInfo;
import com.mivaro.mobile.module.BaseModule;

import java.util.List;

public class InvoiceLogisticsListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Must not be null, since getCount and getItem use it without a check.
     */
    private List<InvoicePkgInfo> logisticsNewInfoList;

    public InvoiceLogisticsListAdapter(Context context, List<InvoicePkgInfo> mainListData) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.logisticsNewInfoList = mainListData;
    }

    @Override
    public int getCount() {
        return logisticsNewInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsNewInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a package when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewProductHolder productHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ts_order_list_item_invoice_logistics, null);
            productHolder = new ViewProductHolder(convertView);
            convertView.setTag(productHolder);
        } else {
            productHolder = (ViewProductHolder) convertView.getTag();
        }

        final InvoicePkgInfo data = (InvoicePkgInfo) getItem(position);
        // If a package has no items, the row's views are cleared.
        if(data != null && data.getItemList() != null && data.getItemList().size() > 0) {

            // Only the first item supplies the image and name, and the cast expects the item list
            // to hold DeliveryDetailModel objects.
            DeliveryDetailModel model = (DeliveryDetailModel) data.getItemList().get(0);

            // 赋值
            if (!TextUtils.isEmpty(model.getProductImgUrl())) {
                // The placeholder depends on item type: "1" uses image_cart2_extend and every
                // other type uses default_backgroud.
                int defaultResId = R.drawable.default_backgroud;
                if ("1".equals(model.getItemType())) {
                    defaultResId = R.drawable.image_cart2_extend;
                }
                Meteor.with(mContext).loadImage(model.getProductImgUrl(), productHolder.imageProduct, defaultResId);
            } else {
                if ("1".equals(model.getItemType())) {
                    Meteor.with(mContext).loadImage(model.getItemType(), productHolder.imageProduct, R.drawable.image_cart2_extend);
                } else {
                    String vendorCode = null;
                    // The supplier code is used only when it is non-empty and the item type is
                    // "mptm" or "lyHwg"; otherwise the package's vendor code is used, and either
                    // is passed with the part number to TSCommonUtil.getUrl for the image address.
                    if (!TextUtils.isEmpty(model.getSupplierCode()) && ("mptm".equals(model.getItemType())||"lyHwg".equals(model.getItemType()))) {
                        vendorCode = model.getSupplierCode();
                    } else {
                        vendorCode = data.getVendorCode();
                    }
                    Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(vendorCode, model.getPartNumber()),
                            productHolder.imageProduct, R.drawable.default_backgroud);
                }
            }

            productHolder.textProductName.setText(model.getProductName());

            // 数量
            int productCount = 0;
            // Quantities of every item are summed, not only the first; for example quantities "2"
            // and "1" give 3.
            for (DeliveryDetailModel detailModel : data.getItemList()) {
                productCount += TSCommonUtil.parserInt(detailModel.getQty());
            }
            // A total of 0 or 1 hides the count, so a single product shows no number.
            if (productCount <= 1) {
                productHolder.textProductNum.setVisibility(View.GONE);
            } else {
                productHolder.textProductNum.setVisibility(View.VISIBLE);
                productHolder.textProductNum.setText(productCount + mContext.getString(R.string.fb_detail_select_product_count));
            }

            // A non-empty send status wins over the tip: it shows in color_ff6600 at 17sp with the
            // button hidden, while the tip shows in color_666666 at 13sp.
            if(!TextUtils.isEmpty(data.getInvoiceSendStatus())) {
                productHolder.textTipDesc.setText(data.getInvoiceSendStatus());
                productHolder.textTipDesc.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
                productHolder.textTipDesc.setTextSize(17);
                productHolder.btnDesc.setVisibility(View.GONE);
            } else {
                productHolder.textTipDesc.setText(data.getInvoiceTip());
                productHolder.textTipDesc.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                productHolder.textTipDesc.setTextSize(13);
                final List<CommBtnModel> commBtnModelList = data.getInvoiceBtnList();
                if(commBtnModelList != null && commBtnModelList.size() > 0) {
                    // Only the first button is used, and it stays hidden unless it has a non-empty
                    // URL.
                    final CommBtnModel commBtnModel = commBtnModelList.get(0);
                    if(!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
                        productHolder.btnDesc.setVisibility(View.VISIBLE);
                        // A new listener is set on each bind, replacing the one from the row's
                        // previous package, so the click always forwards this package's URL.
                        productHolder.btnDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseModule.homeBtnForward(mContext, commBtnModel.getBtnUrl());
                            }
                        });
                    } else {
                        productHolder.btnDesc.setVisibility(View.GONE);
                    }
                } else {
                    productHolder.btnDesc.setVisibility(View.GONE);
                }
            }
        } else {
            productHolder.imageProduct.setImageResource(R.drawable.default_backgroud);
            productHolder.textProductName.setText("");
            productHolder.textProductNum.setVisibility(View.GONE);
            productHolder.textTipDesc.setText("");
            productHolder.btnDesc.setVisibility(View.GONE);
            // The listener is removed as well, so a recycled row bound to an empty package keeps
            // no reference to an earlier package's button.
            productHolder.btnDesc.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Caches the row's child views after inflation, so recycled rows skip repeated findViewById
     * lookups.
     */
    public static class ViewProductHolder {
        public ImageView imageProduct;
        public TextView textProductNum;
        public TextView textProductName;
        public TextView textTipDesc;
        public Button btnDesc;

        public ViewProductHolder(View convertView) {
            imageProduct = (ImageView) convertView.findViewById(R.id.image_product);
            textProductNum = (TextView) convertView.findViewById(R.id.text_product_num);
            textProductName = (TextView) convertView.findViewById(R.id.text_product_name);
            textTipDesc = (TextView) convertView.findViewById(R.id.text_tip_desc);
            btnDesc = (Button) convertView.findViewById(R.id.btn_desc);
        }
    }
}
