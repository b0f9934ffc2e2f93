/*
 * Feeds a ListView of installation entries, one per DeliveryDetailModel, each showing the product
 * image, install status, installer name, a tappable installer phone number and the expected
 * install time. The list can start folded to the first installFoldNum entries, and showAllList
 * expands it. getView reuses rows through an InstallViewHolder kept in the view tag. For the phone
 * text it attaches a listener that opens PhoneCallAndCopyDialog with that entry's number.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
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
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;

import java.util.List;

/**
 * Title:安装商品列表
 * Description:安装商品列表
 */
public class LogisticsInstallAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private String vendorCode;
    private List<DeliveryDetailModel> deliveryDetailModelList;
    /**
     * Holds the inverse of the constructor argument, so true here means every entry is shown;
     * getCount limits the list only while this is false.
     */
    private boolean isInstallFold;
    private int installFoldNum;
    private String omsOrderId;

    public LogisticsInstallAdapter(Context mContext, String omsOrderId, String vendorCode, List<DeliveryDetailModel> deliveryDetailModelList, boolean isInstallFold, int installFoldNum) {
        this.mContext = mContext;
        this.deliveryDetailModelList = deliveryDetailModelList;
        layoutInflater = LayoutInflater.from(mContext);
        this.vendorCode = vendorCode;
        // Passing true starts the list folded (field false); passing false shows every entry from
        // the start.
        this.isInstallFold = !isInstallFold;
        this.installFoldNum = installFoldNum;
        this.omsOrderId = omsOrderId;
    }

    /**
     * Switches to the full list and asks the ListView to rebuild; no method folds it again.
     */
    public void showAllList() {
        this.isInstallFold = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int totalNum = deliveryDetailModelList.size();
        // Example: with 5 entries and installFoldNum 2, a folded list gives 2; with installFoldNum
        // 7 it gives 5, so the count never exceeds the list size. The list must not be null.
        return !isInstallFold && installFoldNum < totalNum ? installFoldNum : totalNum;
    }

    @Override
    public Object getItem(int i) {
        return deliveryDetailModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InstallViewHolder holder;
        if (view == null) {
            // The holder is cached in the tag, so recycled rows skip the child view lookups.
            view = layoutInflater.inflate(R.layout.list_item_logistics_install, null);
            holder = new InstallViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InstallViewHolder) view.getTag();
        }
        final DeliveryDetailModel deliveryDetailModel = (DeliveryDetailModel) this.getItem(i);
        if (deliveryDetailModel != null) {
            int backId = R.drawable.default_backgroud;
            if (!TextUtils.isEmpty(omsOrderId)) {
                //子母单
                backId = R.drawable.order_center_store_product_icon;
            }
            // Image source priority: first a non-empty product image URL, passed through
            // TSCommonUtil.getUrl with the part number; then item type "1"; then a URL built from
            // the vendor code and part number.
            if (!TextUtils.isEmpty(deliveryDetailModel.getProductImgUrl())){
                Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(deliveryDetailModel.getProductImgUrl(), deliveryDetailModel.getPartNumber()), holder.imageProduct, backId);
            } else if ("1".equals(deliveryDetailModel.getItemType())) {
                // For type "1" the type string itself is the load key, and the placeholder is
                // image_cart2_extend.
                Meteor.with(mContext).loadImage(deliveryDetailModel.getItemType(), holder.imageProduct, R.drawable.image_cart2_extend);
            } else {
                //供应商不为空，供应商类型为mptm lyHwg 供应商编码取供应商的
                String supplierVendorCode = vendorCode;
                // The supplier code replaces the vendor code only when it is non-empty and the
                // type is mptm or lyHwg.
                if(!TextUtils.isEmpty(deliveryDetailModel.getSupplierCode())) {
                    if("mptm".equals(deliveryDetailModel.getItemType()) || "lyHwg".equals(deliveryDetailModel.getItemType())){
                        supplierVendorCode = deliveryDetailModel.getSupplierCode();
                    }
                }
                Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(supplierVendorCode, deliveryDetailModel.getPartNumber()), holder.imageProduct, backId);
            }

            // Each label is built from a string resource, then the maohao_china resource, then the
            // model value.
            holder.textInstallStatus.setText(mContext.getString(R.string.install_status) + mContext.getString(R.string.maohao_china) + deliveryDetailModel.getInstallStatus());
            holder.textInstallName.setText(mContext.getString(R.string.install_person) + mContext.getString(R.string.maohao_china) + deliveryDetailModel.getWorkerName());
            holder.textInstallPhone.setText(deliveryDetailModel.getWorkerPhoneNo());
            // Underlines the phone number as a tap target; setFlags replaces the paint's other
            // flags rather than adding to them.
            holder.textInstallPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            // The install time is placed inside the formatted sentence and is also passed on its
            // own to TSCommonUtil.setTextColor, together with color_333333 and textDate as the
            // target.
            String sourceText = mContext.getString(R.string.yuji_install_time, deliveryDetailModel.getInstallTime());
            int textColor = ContextCompat.getColor(mContext, R.color.color_333333);
            TSCommonUtil.setTextColor(sourceText, holder.textDate, deliveryDetailModel.getInstallTime(), textColor);
            // A new listener is set on every bind and replaces the one from the row's earlier use,
            // so the dialog always gets this entry's number.
            holder.textInstallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneCallAndCopyDialog phoneCallAndCopyDialog = new PhoneCallAndCopyDialog(mContext, deliveryDetailModel.getWorkerPhoneNo(),"0");
                    phoneCallAndCopyDialog.show();

                }
            });

        }
        return view;
    }

    /**
     * ViewHolder类
     */
    public static class InstallViewHolder {

        public ImageView imageProduct;
        public TextView textInstallStatus;
        public TextView textInstallName;
        public TextView textInstallPhone;
        public TextView textDate;

        /**
         * Caches the five child views of list_item_logistics_install.
         */
        public InstallViewHolder(View itemView) {
            imageProduct = (ImageView) itemView.findViewById(R.id.image_product);
            textInstallStatus = (TextView) itemView.findViewById(R.id.text_install_status);
            textInstallName = (TextView) itemView.findViewById(R.id.text_install_name);
            textInstallPhone = (TextView) itemView.findViewById(R.id.text_install_phone);
            textDate = (TextView) itemView.findViewById(R.id.text_date);
        }

    }
}
