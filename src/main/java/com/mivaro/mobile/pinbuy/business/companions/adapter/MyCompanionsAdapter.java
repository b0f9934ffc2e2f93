/*
 * Shows a paged list of related friends. A network task fetches each page, and its rows are
 * appended to one shared in-memory list that drives both the row count and the view type of each
 * position. Callers load page one with loadPageData and later pages with loadMore. resetLoadPage
 * sets the counter back to one, so the next result replaces the list instead of appending to it. A
 * failed or empty first page turns the list into a single placeholder sized to the list's height,
 * and a failed later page rolls the page counter back.
 */
package com.mivaro.mobile.pinbuy.business.companions.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.companions.bean.IFriendCircleItem;
import com.mivaro.mobile.pinbuy.business.companions.bean.RelativedFriendBean;
import com.mivaro.mobile.pinbuy.business.companions.task.RelativedFriendsTask;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyCompanionsAdapter extends BaseAdapter {
    /**
     * Seeded with the current time. A header is drawn afresh on every bind, so a recycled row can
     * change its header when it is bound again.
     */
    private Random mRandom;
    private BaseActivity mActivity;
    private PinSearchListView mListView;
    /**
     * -1 means the list height has not been read yet. The first bind of an empty item reads it,
     * and later binds reuse that value.
     */
    private int mListViewHeight = -1;
    private List<IFriendCircleItem> mFriendsList = new ArrayList<>();
    private int[] headerResIDs = new int[]{R.drawable.pin_companion_list_header_1,
            R.drawable.pin_companion_list_header_2,
            R.drawable.pin_companion_list_header_3};
    /**
     * Row count of the most recent successful page, or 0 if it had no rows. hasMore compares it
     * against 10.
     */
    private int curPageSize = 0;
    /**
     * One-based page counter. loadMore raises it before requesting, and a failed or empty later
     * page lowers it again.
     */
    private int curPageNum = 1;

    public MyCompanionsAdapter(BaseActivity mActivity, PinSearchListView mListView) {
        this.mActivity = mActivity;
        this.mListView = mListView;
        mRandom = new Random(System.currentTimeMillis());
    }

    @Override
    public int getCount() {
        return mFriendsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here: every position reports null and id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this position's type is filled, and the binding switch
        // below reads only that one.
        RelativedFriendViewHolder viewHolder = null;
        EmptyItemViewHolder holder = null;
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case IFriendCircleItem.TYPE_FRIEND_LIST_ITEM:
                    viewHolder = new RelativedFriendViewHolder();
                    // Inflated without a parent, so the layout params of the XML root are not
                    // applied. The empty item sets params on its inner group during binding
                    // instead.
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_companion_friends_list_item, null);
                    viewHolder.imgHeader = (HeaderImageView) convertView.findViewById(R.id.pin_img_companion_header);
                    viewHolder.txtCompanionName = (TextView) convertView.findViewById(R.id.pin_txt_companion_name);
                    viewHolder.txtRelaship = (TextView) convertView.findViewById(R.id.pin_txt_companion_relaship);
                    viewHolder.txtBuyerCount = (TextView) convertView.findViewById(R.id.pin_txt_buyer_count);
                    convertView.setTag(viewHolder);
                    break;
                case IFriendCircleItem.TYPE_FRIEND_LIST_EMPTY_ITEM:
                    holder = new EmptyItemViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_companion_friends_list_empty_item, null);
                    holder.vgEmpty = (ViewGroup) convertView.findViewById(R.id.pin_layout_friend_empty);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            switch (getItemViewType(position)) {
                case IFriendCircleItem.TYPE_FRIEND_LIST_ITEM:
                    // Reusing the tag relies on the framework passing back a view of the same
                    // type, which getItemViewType provides.
                    viewHolder = (RelativedFriendViewHolder) convertView.getTag();
                    break;
                case IFriendCircleItem.TYPE_FRIEND_LIST_EMPTY_ITEM:
                    holder = (EmptyItemViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case IFriendCircleItem.TYPE_FRIEND_LIST_ITEM:
                // The cast assumes every entry of the friend-item type is a RelativedFriend.
                RelativedFriendBean.RelativedFriend rfBean = (RelativedFriendBean.RelativedFriend) mFriendsList.get(position);
                int headerId = mRandom.nextInt(3);
                viewHolder.imgHeader.setImageResource(headerResIDs[headerId]);
                if (!TextUtils.isEmpty(rfBean.memberName)) {
                    viewHolder.txtCompanionName.setText(rfBean.memberName);
                } else {
                    viewHolder.txtCompanionName.setText(R.string.pin_companion_mystical_friend);
                }
                String relship = rfBean.persist ? mActivity.getString(R.string.pin_companion_iron_friend) : mActivity.getString(R.string.pin_companion_normal_friend);
                viewHolder.txtRelaship.setText(relship);
                // The buyer count shows at least 1. For example, a number of 0 or -2 displays as
                // 1.
                int number = rfBean.number > 0 ? rfBean.number : 1;
                viewHolder.txtBuyerCount.setText(String.format(mActivity.getString(R.string.pin_companion_buy_count), Integer.toString(number)));
                break;
            case IFriendCircleItem.TYPE_FRIEND_LIST_EMPTY_ITEM:
                if (mListViewHeight == -1)
                    mListViewHeight = mListView.getHeight();
                // Giving the placeholder the list's full height makes it fill the visible area.
                AbsListView.LayoutParams frameParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mListViewHeight);
                holder.vgEmpty.setLayoutParams(frameParams);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return mFriendsList.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Five types are declared, and every getType value must fall in 0..4 for view recycling to
        // work.
        return 5;
    }

    public void loadPageData(boolean show) {
        // When show is false, the activity-wide loading view appears; the first page's result
        // hides it.
        if (!show)
            mActivity.showLoadingView();
        requestData();
    }

    public void loadMore() {
        // If the last page had fewer than 10 rows, no request is sent and the footer switches to
        // its no-more-data state.
        if (!hasMore()) {
            mListView.getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
            mListView.onPullLoadCompleted();
        } else {
            curPageNum++;
            requestData();
        }
    }

    private void requestData() {
        final RelativedFriendsTask task = new RelativedFriendsTask();
        // Without a user service, the request goes out with an empty customer number.
        String custnum = mActivity.getUserService() == null ? "" : mActivity.getUserService().getCustNum();
        task.setParams(curPageNum, custnum);
        // The page is captured at request time so the callback can compare it with curPageNum once
        // the result arrives.
        final int requestedPage = curPageNum;
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> resultTask, SuningNetResult result) {
                // A result for a page other than the current one is out of date and is dropped.
                if (requestedPage != curPageNum) {
                    return;
                }
                // Only a first-page result ends the loading view and the pull-to-refresh
                // indicator.
                if (curPageNum == 1) {
                    mActivity.hideLoadingView();
                    mListView.onPullRefreshCompleted();
                }
                if (result.isSuccess()) {
                    RelativedFriendBean.RelativedFriendData data = ((RelativedFriendBean) result.getData()).data;
                    // Counted before the emptiness check, so an empty page sets curPageSize to 0
                    // and hasMore becomes false.
                    curPageSize = data.list == null ? 0 : data.list.size();
                    if (data.list != null && !data.list.isEmpty()) {
                        // Clearing only on page one makes a refresh replace the rows while later
                        // pages append. clear also resets the footer's no-more state.
                        if (curPageNum == 1) {
                            clear();
                        }
                        mFriendsList.addAll(data.list);
                        notifyDataSetChanged();
                        mListView.onPullLoadCompleted();
                        // Turns pull-to-load back on, since an empty first page turns it off.
                        mListView.setPullLoadEnabled(true);
                        return;
                    }
                }
                // failed or empty page: show the empty item on the first page, otherwise step back
                if (curPageNum == 1) {
                    // A failure statistic under code N1007 is recorded only when the result data
                    // is exactly the string onNetResponse.
                    if (result.getData() instanceof String && "onNetResponse".equals((String) result.getData())) {
                        PinStatisticsUtil.appBusyStatisticFail(mActivity, task.getUrl(), "N1007", task);
                    }
                    clear();
                    RelativedFriendBean.FriendEmpty emptyBean = new RelativedFriendBean.FriendEmpty();
                    mFriendsList.add(emptyBean);
                    notifyDataSetChanged();
                    mListView.setPullLoadEnabled(false);
                } else {
                    // Worked case: loadMore moves the page from 2 to 3. If page 3 fails, the
                    // counter returns to 2 and curPageSize keeps its earlier value, so the next
                    // loadMore retries page 3. If page 3 is empty, curPageSize is 0 and further
                    // loadMore calls stop.
                    curPageNum--;
                }
                mListView.onPullLoadCompleted();
            }
        });
        task.execute();
    }


    public boolean hasMore() {
        // A full page is 10 rows. A last page of 10 rows means true, 7 means false, and before any
        // result the value is 0, so false.
        return curPageSize >= 10;
    }

    public void resetLoadPage() {
        // The list is not cleared here; the next page-one result clears it.
        curPageNum = 1;
    }

    private void clear() {
        mFriendsList.clear();
        // The footer is cast to PinSearchFooterLoadingView, so it must be that type.
        if (mListView != null && mListView.getFooterLoadingLayout() != null)
            ((PinSearchFooterLoadingView) mListView.getFooterLoadingLayout()).resetNoMore();
    }

    /**
     * Caches the four row views found when a friend row is inflated, so rebinding skips
     * findViewById.
     */
    private class RelativedFriendViewHolder {
        HeaderImageView imgHeader;
        TextView txtCompanionName;
        TextView txtRelaship;
        TextView txtBuyerCount;
    }

    /**
     * Caches the container whose height is set to the list's height.
     */
    private class EmptyItemViewHolder {
        ViewGroup vgEmpty;
    }
}
