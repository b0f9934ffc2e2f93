/*
 * Builds one vendor block of a store order row: a header with the vendor icon, name and status,
 * followed by one StoreOrderProductItemView for each item in the vendor's item list. The
 * constructor stores the order id and model before inflating, because findView reads both fields.
 * Tapping the order id text opens a small popup near that text. Tapping the popup body copies the
 * order id to the clipboard, shows a toast through the hosting activity and closes the popup.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.StoreOrderListItemListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.StoreOrderListVendorListlModel;

public class StoreOrderVendorItemView extends LinearLayout {

    /**
     * Vendor data for this block; findView reads the code, name, status and item list from it.
     */
    private StoreOrderListVendorListlModel model;
    private String orderId;

    /**
     * Both arguments must be set before findView runs, so they are assigned first; the inflated
     * layout becomes this view's only child.
     */
    public StoreOrderVendorItemView(Context context, String orderId, StoreOrderListVendorListlModel model) {
        super(context);
        this.orderId = orderId;
        this.model = model;
        addView(findView());
    }

    private View findView() {
        // Inflated without a parent, so the root layout's own layout attributes are not applied
        // when it is added to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_store_order_list, null);
        ImageView supplierIcon = (ImageView) view.findViewById(R.id.image_product_supplier_icon);
        TextView supplierText = (TextView) view.findViewById(R.id.text_product_supplier);
        final TextView orderIdText = (TextView) view.findViewById(R.id.text_orderid);
        TextView supplierStatus = (TextView) view.findViewById(R.id.text_product_supplier_status);
        LinearLayout productItemLayout = (LinearLayout) view.findViewById(R.id.linear_product_container);
        // One fixed vendor code gets its own icon. Every other code, including null, falls to the
        // default shop icon because equals on a literal never throws.
        if ("0000000000".equals(model.getVendorCode())) {
            supplierIcon.setImageResource(R.drawable.icon_bg_suning_shop);
        } else {
            supplierIcon.setImageResource(R.drawable.icon_bg_normal_cshop);
        }
        supplierText.setText(model.getVendorName());
        supplierStatus.setText(model.getOrderStatus());
        // A null or empty item list hides the product container so the row leaves no blank space.
        if (model.getItemList() != null && !model.getItemList().isEmpty()) {
            productItemLayout.setVisibility(VISIBLE);
            SuningLog.e("StoreOrderVendorItemView model.getItemList().size" + model.getItemList().size());
            for (StoreOrderListItemListModel item : model.getItemList()) {
                // Each product view receives the order id and vendor code along with its item, so
                // it can act on the item in the context of this order.
                productItemLayout.addView(new StoreOrderProductItemView(getContext(), orderId, model.getVendorCode(), item));
            }
        } else {
            productItemLayout.setVisibility(GONE);
        }
        orderIdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                displayOrderIdPop(orderIdText, orderId);
            }
        });
        orderIdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                displayOrderIdPop(orderIdText, orderId);
            }
        });
        return view;
    }


    /**
     * 显示订单id复制弹窗
     */
    private void displayOrderIdPop(View textOrderId, final String orderId) {
        // Builds a popup with the order id each time it is called; the popup is local, so nothing
        // here keeps a handle to it after it is shown.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_shop_order_id, null);
        TextView tvOrderId = (TextView) view.findViewById(R.id.view_shop_order_id_pop);
        LinearLayout layoutOrderId = (LinearLayout) view.findViewById(R.id.layout_shop_order_id_pop);
        tvOrderId.setText(orderId);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);

        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.translucent_background2)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        layoutOrderId.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disposeOrderIdCopy(orderId);
                popupWindow.dismiss();
            }
        });
        // Measured with UNSPECIFIED so its natural size is known before showing; the size is
        // needed to place it.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        textOrderId.getLocationOnScreen(location);
        // The popup is centered horizontally on the text. Example: text at x=100, width 200, popup
        // width 120 gives x=100+100-60=140. The y value is the text's top plus the popup height,
        // e.g. 500+80=580.
        popupWindow.showAtLocation(textOrderId, Gravity.NO_GRAVITY,
                location[0] + textOrderId.getWidth() / 2 - viewWidth / 2, location[1] + viewHeight);
    }

    /**
     * 处理复制订单id操作
     */
    private void disposeOrderIdCopy(String orderId) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the plain order id with no label.
        ClipData clipData = ClipData.newPlainText(null, orderId);
        clipboardManager.setPrimaryClip(clipData);
        // The context must be the app's base activity type; any other context makes this cast
        // throw ClassCastException.
        SuningBaseActivity activity = (SuningBaseActivity) getContext();
        activity.displayToast(getContext().getResources().getString(R.string.order_logistics_copy_success));
    }
}
