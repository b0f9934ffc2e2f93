/*
 * Backs the order list, binding each OrderInfoModel row through an OrderShopView. Page requests go
 * out through OrderListCallback, results return through onDataLoaded or onLastPageLoaded, and
 * hasMore compares the superclass's load page number with setTotalPage. Merge-pay selection is
 * held here as order ids plus the latest merge type; one shared listener updates it, and every
 * bind pushes it back into the row.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListCallback;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderShopView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单列表：每个店铺订单一行，分页加载，可选择订单合并支付
 */
public class OrderListAdapter extends SubpageAdatper<OrderInfoModel> {

    /**
     * 合并支付选择
     */
    public interface OrderMergePayListener {
        void onMergeChecked(boolean checked, int mergeCount, String orderId);
    }

    private final Context mContext;
    private OrderListNewActivity.OrderButtonListener buttonListener;
    private OrderListCallback listCallback;
    private int totalPage;
    private boolean lastPageLoaded;
    private boolean mergePayEnabled;
    /** 已选订单的合并类型，未选择时为-1 */
    private int selectedMergeCount = -1;
    /**
     * Order ids checked for merge pay; an id already present is not added again, so each id
     * appears at most once.
     */
    private final List<String> selectedOrders = new ArrayList<>();

    /**
     * Shared by every row. Example: checking A with type 2 and then B with type 2 gives [A, B] and
     * type 2. Unchecking A keeps type 2 because B remains, and unchecking B empties the list and
     * resets the type to -1. Each new check overwrites the type, so the last checked row decides
     * it.
     */
    private final OrderMergePayListener mergePayListener = new OrderMergePayListener() {
        @Override
        public void onMergeChecked(boolean checked, int mergeCount, String orderId) {
            if (checked) {
                if (!selectedOrders.contains(orderId)) {
                    selectedOrders.add(orderId);
                }
                selectedMergeCount = mergeCount;
            } else {
                selectedOrders.remove(orderId);
                if (selectedOrders.isEmpty()) {
                    selectedMergeCount = -1;
                }
            }
            if (listCallback != null) {
                listCallback.onMergeChanged();
            }
        }
    };

    public OrderListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnButtonClickListener(OrderListNewActivity.OrderButtonListener listener) {
        this.buttonListener = listener;
    }

    public void setListCallback(OrderListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void loadPageData(int pageNum) {
        // pageNum is not forwarded; requestOrderList is called without a page argument.
        if (listCallback != null) {
            listCallback.loadPage();
        }
    }

    public int getCurrentPage() {
        return getLoadPageNum();
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public boolean hasMore() {
        // Example: with totalPage 3, a load page number of 3 still reports more and 4 does not;
        // after onLastPageLoaded it reports nothing more, whatever the numbers.
        return !lastPageLoaded && getLoadPageNum() <= totalPage;
    }

    public void onDataLoaded(boolean success, List<OrderInfoModel> orders) {
        onLoadCompleted(success, orders);
    }

    public void onLastPageLoaded() {
        // Nothing in this class clears the flag again, so once it is set hasMore stays false for
        // this adapter.
        lastPageLoaded = true;
        onLoadCompleted(true, null);
    }

    public void setMergePayEnabled(boolean enabled) {
        this.mergePayEnabled = enabled;
    }

    /**
     * Returns the live list, so any change the caller makes alters the adapter's selection.
     */
    public List<String> getSelectedOrders() {
        return selectedOrders;
    }

    public List<OrderInfoModel> getOrders() {
        return mDataList;
    }

    /**
     * 删除订单后去掉它的每个店铺订单
     */
    public void removeOrder(String orderId) {
        // Removes every row with a matching id, not just the first; each row's getOrderId must be
        // non-null, or equals throws.
        Iterator<OrderInfoModel> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getOrderId().equals(orderId)) {
                iterator.remove();
            }
        }
        selectedOrders.remove(orderId);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        OrderShopView shopView = convertView instanceof OrderShopView ? (OrderShopView) convertView : new OrderShopView(mContext);
        OrderInfoModel order = mDataList.get(position);
        // Only the first vendor entry is bound, so each order needs a non-empty vendor list.
        shopView.initData(mContext, order, order.getVendorList().get(0));
        shopView.setOnItemBtnClick(buttonListener);
        shopView.setOrderMergePayListener(mergePayListener);
        // The selection is pushed on every bind so that recycled rows show the current checks.
        shopView.setMergeParams(selectedMergeCount, selectedOrders, mergePayEnabled);
        return shopView;
    }
}
