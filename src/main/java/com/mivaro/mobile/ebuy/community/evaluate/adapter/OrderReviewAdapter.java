/*
 * Shows the items of an order in a list. Each row has a product image, name, price and quantity,
 * plus a button that hands the row's model to an OnReviewClickListener. The adapter keeps the
 * caller's list and mutates it in removeItem, so the caller and the adapter share one list.
 * pageType and reviewMode are fixed at construction: the first picks the placeholder image and the
 * second picks the button text.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateImageUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.util.FormatUtil;

import java.util.List;

public class OrderReviewAdapter extends BaseAdapter {
    private Context context;
    private com.mivaro.mobile.ebuy.community.evaluate.adapter.OrderReviewAdapter.OnReviewClickListener listener;
    private LayoutInflater inflater;
    private List<OrderReviewDetailModel> orderList;
    private boolean reviewMode;
    private String pageType;

    /**
     * list may be null; getCount and getItem then report an empty adapter.
     */
    public OrderReviewAdapter(Context context, String pageType, boolean reviewMode, List<OrderReviewDetailModel> list) {
        this.context = context;
        this.reviewMode = reviewMode;
        inflater = LayoutInflater.from(context);
        orderList = list;
        this.pageType = pageType;
    }

    /**
     * Scans for the first entry whose order item id and order id both equal the argument's, then
     * removes the argument from the list, refreshes and stops. A null list or no match leaves
     * everything unchanged. Each entry must have non-null ids, since equals is called on them.
     */
    public void removeItem(OrderReviewDetailModel orderReviewDetailModel) {
        if (null == orderList) return;
        for (int i = 0; i < orderList.size(); i++) {
            OrderReviewDetailModel model = orderList.get(i);
            if (model.getOrderItemId().equals(orderReviewDetailModel.getOrderItemId())
                    && model.getOrderId().equals(orderReviewDetailModel.getOrderId())) {
                orderList.remove(orderReviewDetailModel);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The listener is read at click time, so setting or clearing it after rows are bound still
     * takes effect. With no listener a tap does nothing.
     */
    public void setListener(com.mivaro.mobile.ebuy.community.evaluate.adapter.OrderReviewAdapter.OnReviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderList != null ? orderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        com.mivaro.mobile.ebuy.community.evaluate.adapter.OrderReviewAdapter.OrderReviewViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so layout attributes on the row's root are not applied
            // against the list.
            view = inflater.inflate(R.layout.eva_list_item_eva_review, null);
            holder = new com.mivaro.mobile.ebuy.community.evaluate.adapter.OrderReviewAdapter.OrderReviewViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (com.mivaro.mobile.ebuy.community.evaluate.adapter.OrderReviewAdapter.OrderReviewViewHolder) view.getTag();
        }

        final OrderReviewDetailModel model = (OrderReviewDetailModel) getItem(position);
        if (null != model) {

            // Placeholder for the image loads: the store-product icon when pageType is "1", and
            // the default background otherwise.
            int defaultIconResId = R.drawable.eva_default_backgroud;
            if ("1".equals(pageType)) {
                defaultIconResId = R.drawable.order_center_store_product_icon;
            }
            // An explicit image URL wins. Without one, the alternate product code is used only
            // when it is non-empty and the order type is mptm or lyHwg; otherwise the product code
            // is used. Then an after-sale flag of "1" loads the fixed key shouhou with the
            // after-sale icon as placeholder, and any other item gets a URI built from the chosen
            // code and the supplier code.
            if (!TextUtils.isEmpty(model.getImageUrl())) {
                Meteor.with(context).loadImage(model.getImageUrl(), holder.productIcon, defaultIconResId);
            } else {
                String url;
                if (!TextUtils.isEmpty(model.getAlternateProductCode())
                        && ("mptm".equals(model.getOrderType())
                        || "lyHwg".equals(model.getOrderType()))) {
                    url = model.getAlternateProductCode();
                } else {
                    url = model.getProductCode();
                }

                if ("1".equals(model.getAfterSaleFlag()))
                    Meteor.with(context).loadImage("shouhou", holder.productIcon,
                            R.drawable.order_center_shou_hou_icon);
                else {
                    Meteor.with(context).loadImage(EvaluateImageUtil.buildImageUri(url, model.getSupplierCode()), holder.productIcon, defaultIconResId);
                }
            }

            holder.productName.setText(model.getProductName());
            // Price and quantity are formatted first and then placed into their prefix strings.
            holder.productPrice.setText(context.getString(R.string.cmuty_eva_act_cart2_rmb_prefix, FormatUtil.formatPrice(model.getPrice())));
            holder.productNum.setText(context.getString(R.string.cmuty_eva_cart1_num_prefix_X_1, FormatUtil.formatNumber(model.getQuantity())));
            // With reviewMode false the button shows the evaluate label; with true it shows the
            // review label.
            if (!reviewMode)
                holder.reviewButton.setText(context.getString(R.string.cmuty_eva_order_item_evaluate));
            else
                holder.reviewButton.setText(context.getString(R.string.cmuty_eva_order_item_eva_review));
            holder.reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onReviewClick(model);
                }
            });
        }
        return view;
    }

    class OrderReviewViewHolder {
        private ImageView productIcon;
        private TextView productName;
        private TextView productPrice;
        private TextView productNum;
        private TextView reviewButton;

        public OrderReviewViewHolder(View view) {
            productIcon = (ImageView) view.findViewById(R.id.image_product_icon);
            productName = (TextView) view.findViewById(R.id.text_product_name);
            productPrice = (TextView) view.findViewById(R.id.text_product_price);
            productNum = (TextView) view.findViewById(R.id.text_product_num);
            reviewButton = (TextView) view.findViewById(R.id.text_eva_review);
        }
    }

    public interface OnReviewClickListener {
        void onReviewClick(OrderReviewDetailModel model);
    }
}
