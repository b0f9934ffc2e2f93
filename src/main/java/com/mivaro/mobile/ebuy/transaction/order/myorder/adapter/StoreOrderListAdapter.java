/*
 * Adapts a paged list of store orders for display, with each row stacking one view per vendor in
 * the order plus the formatted order total. Page loads go to the hosting activity's handler as
 * message 1001, after login if the user is not signed in. The context must be a
 * SuningBaseActivity, or the casts throw ClassCastException. Deleting an order removes every entry
 * with that id and sends message 1002 once the list is empty, while hasMore compares the base
 * class's page counter with the total set through setTotalPageNum.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.StoreOrderVendorItemView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.StoreOrderListOrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.StoreOrderListVendorListlModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderListAdapter extends SubpageAdatper<StoreOrderListOrderListModel> {

    private LayoutInflater mLayoutInflater;
    private Handler mHandler;
    private final Context mContext;

    public StoreOrderListAdapter(Context context, Handler handler) {
        super(context);
        this.mContext = context;
        this.mHandler = handler;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Starts at 0, so until setTotalPageNum is called, hasMore is true only while getLoadPageNum
     * is 0 or less.
     */
    private int totalPages = 0;

    public void setTotalPageNum(int num) {
        this.totalPages = num;
    }

    @Override
    public void loadPageData(int pageNum) {
        // Nothing is requested while the base class reports loading as cancelled.
        if (!isCancelLoad()) {
            loadData();
        }
    }

    private void loadData() {
        // When logged in, message 1001 is sent to the handler to fetch data. Otherwise login is
        // shown first. onLoginResult re-runs loadData only once logged in; otherwise the page is
        // closed.
        if (((SuningBaseActivity) mContext).getUserService().isLogin()) {
            mHandler.sendEmptyMessage(1001);
        } else {
            ((SuningBaseActivity) mContext).gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (((SuningBaseActivity) mContext).getUserService().isLogin()) {
                        loadData();
                    } else {
                        ((SuningBaseActivity) mContext).finish();
                    }
                }
            });
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing inside the for-each
     * would throw ConcurrentModificationException. Duplicate ids are all removed, and a null
     * orderID throws NullPointerException at equals.
     */
    public void deleteOrder(String orderID) {
        List<StoreOrderListOrderListModel> listTemp = new ArrayList<>();
        for (StoreOrderListOrderListModel storeOrderListOrderListModel : mDataList) {
            if (orderID.equals(storeOrderListOrderListModel.getOrderId())) {
                listTemp.add(storeOrderListOrderListModel);
            }
        }
        mDataList.removeAll(listTemp);
        notifyDataSetChanged();
        // Message 1002 is sent only when the last order has gone and a handler was supplied.
        if (mDataList.size() <= 0 && null != mHandler) {
            Message message = mHandler.obtainMessage(1002);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public boolean hasMore() {
        // Example: with totalPages 3, a load page number of 3 still gives true and 4 gives false.
        return getLoadPageNum() <= totalPages;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view, and its holder is stored in
        // the tag for later reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_store_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows still hold the previous order's vendor views, which would pile up without
        // this clearing.
        holder.linearContainer.removeAllViews();
        StoreOrderListOrderListModel storeOrderListOrderListModel = (StoreOrderListOrderListModel) getItem(position);
        // For a null item the row comes back with an empty container but keeps whatever price text
        // it showed before.
        if (storeOrderListOrderListModel != null) {
            if (storeOrderListOrderListModel.getVendorList() != null && !storeOrderListOrderListModel.getVendorList().isEmpty()) {
                holder.linearContainer.setVisibility(View.VISIBLE);
                SuningLog.e("StoreOrderListAdapter storeOrderListOrderListModel.getVendorList().size" +
                        storeOrderListOrderListModel.getVendorList().size());
                // One view is built for each vendor and is given the order id alongside the vendor
                // model.
                for (StoreOrderListVendorListlModel storeOrderListVendorListlModel : storeOrderListOrderListModel.getVendorList()) {
                    StoreOrderVendorItemView storeOrderVendorItemView =
                            new StoreOrderVendorItemView(mContext, storeOrderListOrderListModel.getOrderId(), storeOrderListVendorListlModel);
                    holder.linearContainer.addView(storeOrderVendorItemView);
                }
            } else {
                holder.linearContainer.setVisibility(View.GONE);
            }
            // The formatted amount is placed into the currency string resource, then passed with
            // 13sp converted to pixels for this screen's density.
            SpannableString priceChinese = TSCommonUtil.setSmallNumTextSize(mContext.getString(R.string.act_cart2_rmb_prefix,
                    OrderCommUtils.formatPrice2(storeOrderListOrderListModel.getOrderAmt())),
                    DimenUtils.sp2px(mContext, 13));
            holder.textTotoalPrice.setText(priceChinese);

        }

        return convertView;
    }

    /**
     * Holds the two child views, looked up once when a row is inflated.
     */
    class ViewHolder {
        public LinearLayout linearContainer;
        public TextView textTotoalPrice;

        public ViewHolder(View view) {
            linearContainer = (LinearLayout) view.findViewById(R.id.linear_container);
            textTotoalPrice = (TextView) view.findViewById(R.id.text_totoal_price);

        }

    }

}
