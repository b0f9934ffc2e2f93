/*
 * Feeds a list view with used coupons that MyCouponsTask fetches page by page, always with the
 * argument "1". requestData replaces the whole list with one page, and it falls back to a single
 * placeholder row when the response is empty or fails. loadMore appends further pages while the
 * last page held at least ten items. curPageNum and curPageSize are shared by both paths: every
 * request sends the current page number and then advances it, and a failed request rolls it back.
 * getView inflates either a coupon row or a placeholder layout, chosen by each model's getType.
 */
package com.mivaro.mobile.pinbuy.business.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.user.bean.MyCouponBean;
import com.mivaro.mobile.pinbuy.business.user.bean.MyCouponInfo;
import com.mivaro.mobile.pinbuy.business.user.model.IPinCouponModel;
import com.mivaro.mobile.pinbuy.business.user.model.PinCouponSearchNoResultModel;
import com.mivaro.mobile.pinbuy.business.user.task.MyCouponsTask;

import java.util.ArrayList;
import java.util.List;

public class MyUsedTicketAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    private PinSearchListView mListView;
    /**
     * Holds coupon rows and placeholder models in one list; only clear() empties it.
     */
    private List<IPinCouponModel> mDataList = new ArrayList<>();
    /**
     * Size of the last page received. Starting at 10 makes hasMore true before any load has run.
     */
    private int curPageSize = 10;
    /**
     * Page to request next. It is post-incremented on each request and decremented when that
     * request fails.
     */
    private int curPageNum = 1;
    private int width;
    private int height;

    public MyUsedTicketAdapter(BaseActivity activity, PinSearchListView listView) {
        mActivity = activity;
        mListView = listView;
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
    public int getViewTypeCount() {
        // getItemViewType must return values inside 0..1, or the list view cannot recycle rows by
        // type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        SearchNoResultViewHolder searchNoResultViewHolder = null;

        // 0: coupon row, 1: no-result placeholder
        int type = getItemViewType(position);
        // The list view hands back only recycled views of the same type, so the tag casts below
        // match the holder created here.
        if (convertView == null) {
            switch (type) {
                case 1:
                    searchNoResultViewHolder = new SearchNoResultViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_coupon_search_no_result_item, null);
                    searchNoResultViewHolder.layoutNoResult = convertView.findViewById(R.id.layout_pin_search_no_result);
                    convertView.setTag(searchNoResultViewHolder);
                    break;
                case 0:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_my_coupon_unuse_list_item, parent, false);
                    viewHolder.canUsedTv = (TextView) convertView.findViewById(R.id.tv_coupon_status);
                    viewHolder.txtBalance = (TextView) convertView.findViewById(R.id.txt_udl_coupon_balance);
                    viewHolder.txtDuaration = (TextView) convertView.findViewById(R.id.tv_udl_coupon_date);
                    viewHolder.txtCouponDesc = (TextView) convertView.findViewById(R.id.txt_udl_coupon_desc);
                    convertView.setTag(viewHolder);
                    break;
                default:
                    break;
            }

        } else {
            switch (type) {
                case 1:
                    searchNoResultViewHolder = (SearchNoResultViewHolder) convertView.getTag();
                    break;
                case 0:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        if (type == 0) {
            if (mDataList != null && mDataList.size() > 0) {
                // The cast holds only while every type-0 model is a MyCouponInfo.
                MyCouponInfo info = (MyCouponInfo) mDataList.get(position);
                if (info != null) {
                    viewHolder.txtBalance.setText(info.promotionLabel);

                    // Joins start time, the separator string and end time, for example "S" + sep +
                    // "E" gives "SsepE".
                    String str = String.format("%s%s%s", info.couponStartTime,
                            mActivity.getString(R.string.pinbuy_my_coupon_time),
                            info.couponEndTime);
                    viewHolder.txtDuaration.setText(str);


                }

                // The status label is set to the used text even when info is null.
                viewHolder.canUsedTv.setText(mActivity.getString(R.string.pinbuy_my_coupon_used));
            }
        } else if (type == 1) {
            // Stretches the placeholder to fill the parent row in both directions.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            searchNoResultViewHolder.layoutNoResult.setLayoutParams(params);
        }

        return convertView;
    }

    public void requestData(final boolean isRefresh) {
        if (!isRefresh) {
            // Only a non-pull load shows the activity overlay; a pull refresh relies on the list's
            // own header.
            mActivity.showLoadingView();
        }
        // Sends the current page and then advances it. Callers that want page 1 must call
        // resetLoadPage first.
        MyCouponsTask couponsTask = new MyCouponsTask(mActivity, curPageNum++, "1");
        couponsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                List<IPinCouponModel> couponModels = new ArrayList<>();
                if (result != null && result.isSuccess()) {
                    MyCouponBean info = (MyCouponBean) result.getData();
                    if (info != null && info.data != null && info.data.list != null && info.data.list.size() > 0) {
                        couponModels.addAll(info.data.list);
                    } else {
                        couponModels.add(new PinCouponSearchNoResultModel());
                    }
                } else {
                    // Rolls the page number back so the next request retries the same page.
                    curPageNum--;
                    couponModels.add(new PinCouponSearchNoResultModel());
                }
                if (isRefresh) {
                    mListView.onPullRefreshCompleted();
                } else {
                    mActivity.hideLoadingView();
                }
                // A placeholder-only result gives a size of 1, so hasMore turns false and loadMore
                // stops.
                curPageSize = couponModels.size();
                // Drops the old rows and resets the footer's no-more state before the new page is
                // added.
                clear();
                onLoadCompleted(true, couponModels);
                // Scrolls back to the first row after the list is replaced.
                mListView.getContentView().setSelection(0);
                mActivity.hideLoadingView();
            }
        });
        couponsTask.execute();
    }

    public void loadMore() {
        // With no more pages, no request is sent; the footer shows NO_MORE_DATA and the pull is
        // closed.
        if (!hasMore()) {
            mListView.getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
            mListView.onPullLoadCompleted();
        } else {
            MyCouponsTask couponsTask = new MyCouponsTask(mActivity, curPageNum++, "1");
            couponsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        MyCouponBean info = (MyCouponBean) result.getData();
                        List<IPinCouponModel> couponModels = new ArrayList<>();
                        if (info != null && info.data != null && info.data.list != null && info.data.list.size() > 0) {
                            couponModels.addAll(info.data.list);
                        }
                        // An empty page sets this to 0, so the next loadMore stops. The page
                        // counter is not rolled back here.
                        curPageSize = couponModels.size();
                        if (couponModels.size() > 0)
                            onLoadCompleted(true, couponModels);
                    } else {
                        // On failure curPageSize keeps its old value, so another loadMore can
                        // retry this page.
                        curPageNum--;
                    }
                    // Closes the pull-up state whatever the outcome.
                    mListView.onPullLoadCompleted();
                }
            });
            couponsTask.execute();
        }
    }

    public boolean hasMore() {
        // A full page of 10 suggests more may exist; a page of 7 returns false.
        return curPageSize >= 10;
    }

    private void clear() {
        mDataList.clear();
        // The cast assumes the footer is a PinSearchFooterLoadingView.
        if (mListView != null && mListView.getFooterLoadingLayout() != null) {
            ((PinSearchFooterLoadingView) mListView.getFooterLoadingLayout()).resetNoMore();
        }
    }

    private void onLoadCompleted(boolean hasData, List<IPinCouponModel> list) {
        // A null list is ignored and leaves the adapter unchanged.
        if (hasData && list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's TextViews so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView txtBalance;
        private TextView txtDuaration;
        private TextView txtCouponDesc;
        private TextView canUsedTv;
        private TextView txtCouponType;
        private TextView txtRule;
    }

    private class SearchNoResultViewHolder {
        private View layoutNoResult;
    }


    /**
     * Resets only the page number; curPageSize keeps its last value until the next response.
     */
    public void resetLoadPage() {
        curPageNum = 1;
    }
}
