/*
 * Shows the goods of one delivery as a RecyclerView row of product thumbnails, each with an
 * install badge when that item needs installation. setItemList supplies the models and a fallback
 * vendor code, and onBindViewHolder uses these together with the order id given at construction to
 * pick each image and its placeholder. Each bound row view carries its model as its tag, and the
 * adapter itself is every row's click listener. A click is forwarded to the registered
 * LogisticsImageListener only for items flagged for installation.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;

import java.util.List;

/**
 * Title:物流图片列表
 * Description:物流图片列表
 * <p/>
 */
public class LogisticsImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater layoutInflater;

    private static final String TAG = LogisticsImageAdapter.class.getSimpleName();
    private List<DeliveryDetailModel> itemList;
    /**
     * Only its emptiness matters here: a non-empty value swaps the placeholder for built-URL
     * images to the store product icon.
     */
    private String omsOrderId;
    /**
     * May stay null; clicks are then ignored.
     */
    private LogisticsImageListener logisticsImageListener;

    public interface LogisticsImageListener {
        void onClick(DeliveryDetailModel model);
    }

    public void setLogisticsImageListener(LogisticsImageListener logisticsImageListener) {
        this.logisticsImageListener = logisticsImageListener;
    }

    public LogisticsImageAdapter(Context context, String omsOrderId) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.omsOrderId = omsOrderId;
    }

    /**
     * Fallback vendor code for building image URLs, replaced per item for mptm and lyHwg items
     * that carry a supplier code.
     */
    private String vendorCode;

    /**
     * Nothing here notifies RecyclerView, so a caller that replaces the list must trigger a
     * refresh itself.
     */
    public void setItemList(List<DeliveryDetailModel> itemList, String vendorCode) {
        this.itemList = itemList;
        this.vendorCode = vendorCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row shares this adapter as its listener; onClick tells rows apart by the model
        // stored in the view's tag.
        View view = layoutInflater.inflate(R.layout.list_item_logistics_image, null);
        view.setOnClickListener(this);
        return new ImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null model is allowed and takes the else branch, which resets the recycled row to a
        // blank image, no badge and no tag.
        DeliveryDetailModel model = itemList.get(position);
        if (model != null) {
            int backId = R.drawable.default_backgroud;
            if (!TextUtils.isEmpty(omsOrderId)) {
                //子母单
                backId = R.drawable.order_center_store_product_icon;
            }
            // Item type "1" gets no built URL: the loader is given TAG plus the item type, with
            // image_cart2_extend as placeholder.
            if ("1".equals(model.getItemType())) {
                Meteor.with(context).loadImage(TAG + model.getItemType(), ((ImageViewHolder) holder).image, R.drawable.image_cart2_extend);
            } else {
                //供应商不为空，供应商类型为mptm lyHwg 供应商编码取供应商的
                String supplierVendorCode = vendorCode;
                // Both conditions must hold. For example, type "mptm" with supplier code "S1" uses
                // "S1", while type "mptm" with an empty supplier code keeps the list-wide
                // vendorCode.
                if(!TextUtils.isEmpty(model.getSupplierCode())) {
                    if("mptm".equals(model.getItemType()) || "lyHwg".equals(model.getItemType())){
                        supplierVendorCode = model.getSupplierCode();
                    }
                }
                Meteor.with(context).loadImage(TSCommonUtil.getUrl(supplierVendorCode, model.getPartNumber()), ((ImageViewHolder) holder).image, backId);
            }
            ((ImageViewHolder) holder).itemView.setTag(model);
            // Visibility is set in both branches so a recycled row never keeps a badge from an
            // earlier item; alpha 100 out of 255 makes the badge background partly transparent.
            if ("1".equals(model.getInstallFlag())) {
                //需要安装
                ((ImageViewHolder) holder).textInstallInfo.setVisibility(View.VISIBLE);
                ((ImageViewHolder) holder).textInstallInfo.getBackground().setAlpha(100);
            } else {
                ((ImageViewHolder) holder).textInstallInfo.setVisibility(View.GONE);
            }

        } else {
            ((ImageViewHolder) holder).itemView.setTag(null);
            ((ImageViewHolder) holder).image.setImageResource(R.drawable.default_backgroud);
            ((ImageViewHolder) holder).textInstallInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, so this fires often during layout.
        SuningLog.e("getItemCount", "itemList.size()=" + (itemList != null ? itemList.size() : 0));
        // Returns 0 for a null list and otherwise the list size.
        return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
    }

    @Override
    public void onClick(View view) {
        if (logisticsImageListener != null) {
            DeliveryDetailModel model = (DeliveryDetailModel) view.getTag();
            // The tag is null for rows bound from a null model, so those clicks are dropped along
            // with any item whose install flag is not "1".
            if (model != null && "1".equals(model.getInstallFlag())) {
                logisticsImageListener.onClick(model);
            }
        }
    }


    /**
     * ViewHolder类
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView textInstallInfo;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            textInstallInfo = (TextView) itemView.findViewById(R.id.text_install_info);
        }

    }
}
