/*
 * Builds one product row of a store order card from a StoreOrderListItemListModel and opens the
 * order detail screen when the row is tapped. All of the work happens in the constructor: the row
 * layout is inflated, filled with image, name, price and quantity, and added as this view's only
 * child. The order id and vendor code given to the constructor go into the detail screen's extras
 * along with the model's OMS order id.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.StoreOrderListItemListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class StoreOrderProductItemView extends LinearLayout {
    private Context mContext;
    /**
     * Read during construction, so it must be non-null when the view is built.
     */
    private StoreOrderListItemListModel model;

    private String orderId;
    private String vendorCode;
    private final static String TAG = StoreOrderProductItemView.class.getSimpleName();

    public StoreOrderProductItemView(Context context, String orderId,String vendorCode, StoreOrderListItemListModel model) {
        super(context);
        mContext = context;
        this.model = model;
        this.vendorCode = vendorCode;
        this.orderId = orderId;
        // The row is built and attached at once, so the view is complete as soon as it is
        // constructed.
        addView(findView());
    }

    private View findView() {
        // Inflated with no parent, so the layout's root layout parameters are not applied when it
        // is added to this view.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.list_item_store_order_list_product_list, null);
        ImageView imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        TextView textProductName = (TextView) view
                .findViewById(R.id.text_product_name);
        TextView textProductPrice = (TextView) view
                .findViewById(R.id.text_product_price);
        TextView textProductQty = (TextView) view
                .findViewById(R.id.text_product_qty);

        // The model's image URL is used when present; both branches show the same placeholder
        // drawable while loading or on failure.
        if (!TextUtils.isEmpty(model.getProductImgUrl())) {
            Meteor
                    .with(mContext)
                    .loadImage(
                            model.getProductImgUrl(),
                            imageIcon,
                            R.drawable.order_center_store_product_icon);
        } else {
                // Without an image URL, a URL is built from the vendor code and the model's part
                // number.
                Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(vendorCode,model.getPartNumber()), imageIcon,
                        R.drawable.order_center_store_product_icon);
        }
        textProductName.setText(model.getProductName());
        // The price is formatted by formatPrice2 and then inserted into the currency-prefix string
        // resource.
        String fixedPrize = getContext().getString(
                R.string.act_cart2_rmb_prefix,
                OrderCommUtils.formatPrice2(model.getPrice()));
        // The 13sp size is converted to pixels for this device before it is passed with the price
        // text to setSmallNumTextSize.
        textProductPrice.setText(TSCommonUtil.setSmallNumTextSize(fixedPrize,
                DimenUtils.sp2px(getContext(), 13f)));
        // The quantity is filled into the quantity-flag string resource.
        textProductQty.setText(getContext().getString(
                R.string.cart_quntity_flag,
                model.getQty()));

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SuningLog.d(TAG,"view onClick vendorCode ="+vendorCode+" model.getOmsItemId() ="+model.getOmsItemId());
                // The extras carry the constructor's orderId and vendorCode together with the
                // model's OMS order id.
                Intent intent = new Intent(getContext(),
                        TSOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("omsOrderId", model.getOmsOrderId());
                intent.putExtra("vendorCode", vendorCode);
                ((SuningBaseActivity)getContext()).startActivityForResult(intent, 10000);
            }
        });
        return view;
    }
}
