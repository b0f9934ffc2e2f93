/*
 * Renders a paged list of orders; each row shows the order number, the submit time and one
 * inflated sub-view for every product across all vendors of the order. Paging goes through
 * SubpageAdatper. loadPageData only sends message 6000 to the Handler, so the handler's owner does
 * the fetch, and hasMore compares the loaded page number with the total set through
 * setTotalPageNum. Tapping a product opens the logistics screen through
 * OrderCommUtils.jumpToNewLogistics, with arguments that differ for items that have packages.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderNewInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

import java.util.List;

public class LogisticsListAdapter extends SubpageAdatper<OrderNewInfoModel> {

    private Context mContext;
    private Handler mHandler;
    private LayoutInflater mInflater;
    /**
     * Total page count; stays 0 until setTotalPageNum is called.
     */
    private int mTotalPageNum;

    public LogisticsListAdapter(Context context, Handler handler) {
        super(context);
        this.mContext = context;
        this.mHandler = handler;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setTotalPageNum(int totalPageNum) {
        mTotalPageNum = totalPageNum;
    }

    @Override
    public void loadPageData(int pageNum) {
        if (!isCancelLoad()) {
            // pageNum is not used: only the message code is sent, so the receiver must track which
            // page to fetch.
            mHandler.sendEmptyMessage(6000);
        }
    }

    @Override
    public boolean hasMore() {
        // Example: with a total of 3, more pages are reported while getLoadPageNum returns 1, 2 or
        // 3, and none once it returns 4.
        return getLoadPageNum() <= mTotalPageNum;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_logistics, null);
            holder.saleaOrderNumber = (TextView) convertView
                    .findViewById(R.id.salea_order_number);
            holder.salesPaymentStatus = (TextView) convertView
                    .findViewById(R.id.sales_payment_status);
            holder.layProducts = (LinearLayout) convertView.findViewById(R.id.layProducts);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds the previous order's product views, which must be cleared
            // before the new ones are appended below.
            holder.layProducts.removeAllViews();
        }

        final OrderNewInfoModel orderNewInfoModel = mDataList.get(position);
        final String orderId = orderNewInfoModel.getOrderId();


        holder.salesPaymentStatus.setText(orderNewInfoModel.getSubmitTime());
        holder.saleaOrderNumber.setText(mContext.getResources().getString(R.string.order_txt_num_place, orderId));

        // A null vendor list leaves the product area empty; each vendor's item list is sized
        // directly, so it must not be null.
        List<VendorModel> vendorList = orderNewInfoModel.getVendorList();
        if (vendorList != null) {
            int venSize = vendorList.size();
            for (int i = 0; i < venSize; i++) {
                VendorModel vendorModel = vendorList.get(i);
                // Declared final so that the click listener below can pass this vendor's code.
                final String vendorCode = vendorModel.getVendorCode();
                List<VendorProductModel> vendorProductModelList = vendorModel.getItemList();
                int productSize = vendorProductModelList.size();
                for (int j = 0; j < productSize; j++) {
                    final VendorProductModel product = vendorProductModelList.get(j);
                    // A fresh product view is inflated for every product on every bind; these
                    // sub-views are not recycled.
                    View layout = mInflater.inflate(R.layout.list_item_logistics_product, null);
                    ImageView productIcon = (ImageView) layout.findViewById(R.id.sales_order_product_icon);
                    TextView salesOrderName = (TextView) layout.findViewById(R.id.salea_order_name);
                    TextView salesPaymentPrice = (TextView) layout.findViewById(R.id.sales_payment_price);
                    TextView salesPaymentNum = (TextView) layout.findViewById(R.id.sales_payment_num);
                    salesOrderName.setText(product.getProductName());
                    salesPaymentPrice.setText(mContext.getResources().getString(R.string.act_cart2_rmb_prefix, OrderCommUtils.formatPrice2(product.getPrice())));
                    salesPaymentNum.setText(mContext.getResources().getString(R.string.number, product.getQty()));
                    // The product model loads its own image using the vendor code and the order
                    // type.
                    product.loadImage(mContext, productIcon, vendorCode, orderNewInfoModel.getOrderType());

                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Items whose package flag is "1" open the logistics screen with "2"
                            // as the first argument and false as the first boolean; all other
                            // items pass "1" and true. Both calls pass an empty string and a final
                            // false.
                            if (product.getItemFlag() != null && "1".equals(product.getItemFlag().getItemHasPkgsFlag())) {
                                //子母单
                                OrderCommUtils.jumpToNewLogistics(mContext, "2", orderNewInfoModel.getOrderType(), orderId, orderNewInfoModel.getOmsOrderId(),
                                        vendorCode, product.getOmsItemId(), "", false, false);
                            } else {
                                OrderCommUtils.jumpToNewLogistics(mContext, "1", orderNewInfoModel.getOrderType(), orderId, orderNewInfoModel.getOmsOrderId(),
                                        vendorCode, product.getOmsItemId(), "", true, false);
                            }
                        }
                    });
                    layout.setBackgroundResource(R.drawable.pub_line_above_white_bg);
                    holder.layProducts.addView(layout);
                    holder.layProducts.invalidate();
                }
            }
        }
        return convertView;
    }

    /**
     * Holds a row's header views and the container that receives the product views.
     */
    class ViewHolder {
        TextView saleaOrderNumber;
        TextView salesPaymentStatus;
        LinearLayout layProducts;
    }

}
