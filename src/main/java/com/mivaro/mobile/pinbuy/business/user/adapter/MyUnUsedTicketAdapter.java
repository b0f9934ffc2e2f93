/*
 * Backs a ListView with coupons fetched page by page through MyCouponsTask with the status
 * argument "0". Each row shows the coupon's label, its dates and the pinbuy_my_coupon_unused
 * status text. Tapping the status text opens CouponSearchActivity, passing the coupon's
 * couponRuleId and promotionLabel as the "couponId" and "title" extras. requestData and loadMore
 * both send curPageNum and then post-increment it, roll it back on failure, and add rows through
 * onLoadCompleted. hasMore decides from the size of the last batch, and a failed or empty first
 * load becomes a single no-result placeholder row.
 */
package com.mivaro.mobile.pinbuy.business.user.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.user.activity.CouponSearchActivity;
import com.mivaro.mobile.pinbuy.business.user.bean.MyCouponBean;
import com.mivaro.mobile.pinbuy.business.user.bean.MyCouponInfo;
import com.mivaro.mobile.pinbuy.business.user.model.IPinCouponModel;
import com.mivaro.mobile.pinbuy.business.user.model.PinCouponSearchNoResultModel;
import com.mivaro.mobile.pinbuy.business.user.task.MyCouponsTask;

import java.util.ArrayList;
import java.util.List;

public class MyUnUsedTicketAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    private PinSearchListView mListView;
    private List<IPinCouponModel> mDataList = new ArrayList<>();

    /**
     * Size of the last batch added, where a placeholder counts as 1. Starting at 10 makes hasMore
     * true before any load.
     */
    private int curPageSize = 10;
    /**
     * Page to request next. Each request sends this value and then increments it.
     */
    private int curPageNum = 1;

    public MyUnUsedTicketAdapter(BaseActivity activity, PinSearchListView listView) {
        this.mActivity = activity;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * getItemViewType must return 0 (a MyCouponInfo row) or 1 (the placeholder) to fit this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SearchNoResultViewHolder noResultViewHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_my_coupon_use_list_item, parent, false);
                    holder = new ViewHolder();
                    holder.canUsedTv = (TextView) convertView.findViewById(R.id.tv_coupon_useful_status);
                    holder.txtBalance = (TextView) convertView.findViewById(R.id.txt_udl_coupon_balance);
                    holder.txtDuaration = (TextView) convertView.findViewById(R.id.tv_udl_coupon_date);
                    holder.txtCouponDesc = (TextView) convertView.findViewById(R.id.txt_udl_coupon_desc);

                    convertView.setTag(holder);
                    break;
                case 1:
                    noResultViewHolder = new SearchNoResultViewHolder();
                    // Inflated with no parent, so the placeholder branch below supplies the
                    // LayoutParams.
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_coupon_search_no_result_item, null);
                    noResultViewHolder.layoutNoResult = convertView.findViewById(R.id.layout_pin_search_no_result);
                    convertView.setTag(noResultViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    noResultViewHolder = (SearchNoResultViewHolder) convertView.getTag();
                    break;
            }
        }
        if (type == 0) {
            // Final so the click listener can read it. The listener is reattached on every bind,
            // so a recycled row opens the coupon it currently shows.
            final MyCouponInfo couponInfo = (MyCouponInfo) mDataList.get(position);
            if (couponInfo != null) {
                holder.txtBalance.setText(couponInfo.promotionLabel);
                //格式化券日期
                String strDuration = couponInfo.couponStartTime +
                        mActivity.getString(R.string.pinbuy_my_coupon_time) +
                        couponInfo.couponEndTime;
                holder.txtDuaration.setText(strDuration);
            }
            holder.canUsedTv.setText(mActivity.getString(R.string.pinbuy_my_coupon_unused));
            holder.canUsedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, CouponSearchActivity.class);
                    intent.putExtra("couponId", couponInfo.couponRuleId);
                    intent.putExtra("title", couponInfo.promotionLabel);
                    mActivity.startActivity(intent);
                }
            });
        } else if (type == 1) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noResultViewHolder.layoutNoResult.setLayoutParams(layoutParams);

        }
        return convertView;
    }

    /**
     * 初始化数据
     */
    public void requestData(final boolean isPullRefresh) {
        if(!isPullRefresh) {
            mActivity.showLoadingView();
        }

        // Post-increment: the request asks for the current page, and curPageNum moves on at once.
        // Example: starting from 1, page 1 is requested and curPageNum becomes 2, so the next
        // loadMore asks for page 2.
        MyCouponsTask task = new MyCouponsTask(mActivity, curPageNum++, "0");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                List<IPinCouponModel> dataList = new ArrayList<>();
                if(result != null && result.isSuccess()) {
                    MyCouponBean couponBeans = (MyCouponBean) result.getData();
                    if(couponBeans != null && couponBeans.data != null && couponBeans.data.list != null &&
                            couponBeans.data.list.size() > 0) {
                        dataList.addAll(couponBeans.data.list);
                    } else {
                        dataList.add(new PinCouponSearchNoResultModel());
                    }
                } else {
                    // Rolls back the increment. A placeholder row is still added below, so a
                    // failure looks like an empty result and sets curPageSize to 1.
                    curPageNum--;
                    dataList.add(new PinCouponSearchNoResultModel());
                }
                // Only a pull refresh clears the existing rows first; any other load appends its
                // rows after the current ones. A pull refresh does not rewind curPageNum, so call
                // resetLoadPage first to refetch page 1.
                if(isPullRefresh) {
                    mListView.onPullRefreshCompleted();
                    clear();
                } else {
                    mActivity.hideLoadingView();
                }
                // Example: 10 coupons give curPageSize 10, and hasMore stays true. Three coupons
                // give 3 and the placeholder gives 1, and either ends paging.
                curPageSize = dataList.size();
                onLoadCompleted(true, dataList);
                // The list is scrolled to its first row after every requestData result, whether it
                // succeeded or not.
                ListView listView = mListView.getContentView();
                listView.setSelection(0);
                mActivity.hideLoadingView();
            }
        });
        task.execute();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // When the last batch was short, the footer switches to NO_MORE_DATA and the pull-load
        // state is closed without sending a request.
        if (!hasMore()) {
            mListView.getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
            mListView.onPullLoadCompleted();
        } else {
            // Example: with curPageNum at 2, page 2 is sent and curPageNum becomes 3. On failure
            // it drops back to 2, so the same page is retried next time.
            MyCouponsTask task = new MyCouponsTask(mActivity, curPageNum++, "0");
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if(result != null && result.isSuccess()) {
                        MyCouponBean loadData = (MyCouponBean) result.getData();
                        List<IPinCouponModel> list = new ArrayList<>();
                        if(loadData != null && loadData.data != null && loadData.data.list != null &&
                                loadData.data.list.size() > 0) {
                            list.addAll(loadData.data.list);
                        }
                        // An empty successful page sets curPageSize to 0, which ends paging, and
                        // adds no rows.
                        curPageSize = list.size();
                        if(list.size() > 0) {
                            onLoadCompleted(true, list);
                        }
                    } else {
                        curPageNum--;
                    }
                    // The pull-load state is closed whether the page succeeded or failed.
                    mListView.onPullLoadCompleted();
                }
            });
            task.execute();
        }
    }

    /**
     * 判断是否还有更多数据
     */
    public boolean hasMore() {
        // Paging continues only while the last batch held at least 10 items.
        return curPageSize >= 10 ;
    }

    class ViewHolder {
        private TextView txtCouponType;
        private TextView txtRule;
        private TextView txtDuaration;
        private TextView txtBalance;
        private TextView txtCouponDesc;
        private TextView canUsedTv;
    }

    private class SearchNoResultViewHolder {
        private View layoutNoResult;

    }

    /**
     * 清除所有数据
     */
    private void clear() {
        // Also resets the footer's no-more state. The footer must be a PinSearchFooterLoadingView
        // for the cast to succeed.
        mDataList.clear();
        if (null != mListView && null != mListView.getFooterLoadingLayout()) {
            ((PinSearchFooterLoadingView) mListView.getFooterLoadingLayout()).resetNoMore();
        }
    }

    /**
     * Appends and notifies the ListView. Nothing changes when isSuccess is false or data is null.
     */
    private void onLoadCompleted(boolean isSuccess, List<IPinCouponModel> data) {
        if (isSuccess && data != null) {
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Only rewinds the page counter; the existing rows stay until a pull refresh clears them.
     */
    public void resetLoadPage() {
        curPageNum = 1;
    }

}
