/*
 * Pages order products into a list or spinner and always adds one footer row at the end that shows
 * a load-more/retry button or a loading indicator. A subclass fetches a page in loadPageData and
 * reports back through onLoadCompleted, which stores the page, advances the page counter on a
 * non-empty success and tells the listener. The stored page is only merged into the shown data
 * when notifyDataSetChanged runs, which also rebuilds the folded list that every item row is read
 * from. cancelLoad sets a flag that makes later results ignored until loadPage clears it again.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载Adapter基类（支持商品折叠）
 *
 */
public abstract class TSOrderListSubpageAdatper implements SpinnerAdapter, SubListAdapter {

    /**
     * getItem, getItemId and getView compare the row type with this value, so a subclass type of 0
     * from getSPItemViewType would be handled as the footer.
     */
    private static final int TYPE_LOAD_RETRY = 0;

    private static final int TYPE_ITEM = 1;

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    private final int mFirstPageNum;

    /**
     * Next page to request; it starts at the first page, only onLoadCompleted raises it and
     * resetLoadPage puts it back without touching the loaded data.
     */
    private int mLoadPageNum;

    protected final List<TSOrderProductModel> mDataList;

    //折叠后的数据集
    protected List<TSOrderProductModel> mDataListFold;

    /**
     * Zero or less means notifyDataSetChanged copies every product unfolded; a positive value is
     * also written as the product total on folded copies.
     */
    private int foldNum;

    /**
     * Holds the latest reported page from onLoadCompleted until notifyDataSetChanged appends it to
     * mDataList.
     */
    private List<TSOrderProductModel> mUpdateList;

    private View mLoadRetryLayout;

    private View mRetryView;

    private View mLoadingView;

    //加载指定页的数据
    public abstract void loadPageData(int pageNum);

    //是否还有更多数据可加载
    @Override
    public abstract boolean hasMore();

    public abstract View getSPView(int position, View convertView, ViewGroup parent);

    private PullUploadListViewOrder.OnLoadCompletedListener mOnLoadCompletedListener;

    private boolean mCancel;

    public TSOrderListSubpageAdatper(Context context, int firstPageNum) {
        //起始页数
        this.mFirstPageNum = firstPageNum;

        this.mLoadPageNum = mFirstPageNum;

        //加载数据容器
        mDataList = new ArrayList<TSOrderProductModel>();
        mDataListFold = new ArrayList<TSOrderProductModel>();
        foldNum = 0;

        //加载更多/失败重新加载的layout
        mLoadRetryLayout = LayoutInflater.from(context).inflate(R.layout.view_pullupload_footer, null, false);
        mRetryView = mLoadRetryLayout.findViewById(R.id.btn_pul_load);
        //点击事件回调为加载更多,showLoadingView设置正在加载
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
                showLoadingView();
            }
        });
        mLoadingView = mLoadRetryLayout.findViewById(R.id.ll_pul_load);
    }

    public TSOrderListSubpageAdatper(Context context) {
        this(context, 1);
    }

    //加载完成回调
    public void onLoadCompleted(boolean success, List<TSOrderProductModel> data) {
        // Results that arrive after cancelLoad are dropped, so neither the data nor the page
        // number changes.
        if (!isCancelLoad()) {
            mUpdateList = data;
            // Example: page 1 returns 10 products, so the next request is page 2; a failure or
            // empty page leaves it at 1, so a retry asks for the same page.
            if (success && mUpdateList != null && !mUpdateList.isEmpty()) {
                mLoadPageNum++;
            }

            if (mOnLoadCompletedListener != null) {
                mOnLoadCompletedListener.onLoadCompleted(this, success, mLoadPageNum, hasMore());
            }
        }
    }

    @Override
    public void setOnLoadCompletedListener(PullUploadListViewOrder.OnLoadCompletedListener l) {
        this.mOnLoadCompletedListener = l;
    }

    @Override
    public final boolean isRetryLoadInvisible() {
        // True only when both the retry button and the loading indicator are hidden.
        return mRetryView.getVisibility() == View.GONE && mLoadingView.getVisibility() == View.GONE;
    }

    @Override
    public final void hideLoadRetryView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showRetryView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.VISIBLE) {
            mRetryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showLoadingView() {
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLoadPageNum() {
        return mLoadPageNum;
    }

    public final void resetLoadPage() {
        mLoadPageNum = mFirstPageNum;
    }

    @Override
    public final int getFirstPageNum() {
        return mFirstPageNum;
    }

    @Override
    public void cancelLoad() {
        mCancel = true;
        // The folded list is left as it is here; the next notifyDataSetChanged clears it because
        // mDataList is then empty.
        mDataList.clear();
        if (mUpdateList != null) {
            mUpdateList.clear();
            mUpdateList = null;
        }
    }

    @Override
    public boolean isCancelLoad() {
        return mCancel;
    }

    @Override
    public final void loadPage() {
        // Clears the cancel flag before requesting, so the coming onLoadCompleted is accepted.
        mCancel = false;
        loadPageData(mLoadPageNum);
    }

    //折叠后的数据个数
    public int getSPCount() {
        return mDataListFold.size();
    }

    public Object getSPItem(int position) {
        return mDataListFold.get(position);
    }

    public long getSPItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return getSPViewTypeCount() + 1;
    }

    public int getSPViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with 3 folded products the count is 4, positions 0 to 2 are items and 3 is the
        // footer; with none the count is 1 and position 0 is the footer.
        if (getCount() <= 1 || position >= getCount() - 1) {
            return TYPE_LOAD_RETRY;
        }

        return getSPItemViewType(position);
    }

    public int getSPItemViewType(int position) {
        return TYPE_ITEM;
    }

    //多出的一项为底部加载更多/重试视图
    @Override
    public final int getCount() {
        return getSPCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return getItemViewType(position) == TYPE_LOAD_RETRY ? null : getSPItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // The footer's id is its position, matching the default getSPItemId.
        return getItemViewType(position) == TYPE_LOAD_RETRY ? position : getSPItemId(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The footer layout is never passed to getSPView as a reusable view, so a subclass does
        // not bind product data into it.
        return getItemViewType(position) == TYPE_LOAD_RETRY ? mLoadRetryLayout : getSPView(position,
                convertView == mLoadRetryLayout ? null : convertView, parent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering an observer that was never registered throws IllegalStateException, which
        // is ignored here.
        try {
            mDataSetObservable.unregisterObserver(observer);
        } catch (IllegalStateException e) {
            // 有可能发生没有注册的错误
        }
    }

    public void setFoldNum(int num) {
        foldNum = num;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pending page is appended once and then released, so calling this again does not add
        // it twice.
        if (mUpdateList != null && !mUpdateList.isEmpty()) {
            mDataList.addAll(mUpdateList);
            mUpdateList.clear();
            mUpdateList = null;
        }
        //创建折叠后的数据集合
        if (mDataList != null && !mDataList.isEmpty()) {
            if (mDataListFold != null && !mDataListFold.isEmpty()) {
                mDataListFold.clear();
                mDataListFold = null;
            }
            // A new list each time, so rows built from an earlier call are not kept.
            mDataListFold = new ArrayList<TSOrderProductModel>();

            if (foldNum <= 0) {
                //不折叠，全部展开
                mDataListFold.addAll(mDataList);
            } else {
                // Products without folding are copied; folding products that are not expanded are
                // kept only while their index is below the parsed fold number, e.g. a fold number
                // of "2" keeps indices 0 and 1; expanded ones are copied whole.
                for (int i = 0; i < mDataList.size(); i++) {
                    TSOrderProductModel proModel = mDataList.get(i);
                    if (!proModel.isNeedShowFold()) {
                        TSOrderProductModel foldPro = new TSOrderProductModel(proModel);
                        mDataListFold.add(foldPro);
                    } else if (!proModel.isFoldShow()) {
                        int index = proModel.getCurrentProductIndex();
                        if (index < TSCommonUtil.parserInt(proModel.getFoldNum())) {
                            TSOrderProductModel foldPro = new TSOrderProductModel(proModel);
                            foldPro.setProductTotalNum(foldNum);
                            mDataListFold.add(foldPro);
                        }
                    } else {
                        TSOrderProductModel foldPro = new TSOrderProductModel(proModel);
                        mDataListFold.add(foldPro);
                    }
                }

            }

        } else if (mDataListFold != null) {
            // With no loaded data only the footer row remains.
            mDataListFold.clear();
        }

        // Observers are told after both lists are rebuilt, so the view re-reads a consistent
        // count.
        mDataSetObservable.notifyChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // getCount is at least 1 because of the footer, so this never returns true.
        return getCount() == 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down list uses the same rows, footer included.
        return getView(position, convertView, parent);
    }


}
