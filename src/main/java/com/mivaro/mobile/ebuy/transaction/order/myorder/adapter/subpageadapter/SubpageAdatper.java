/*
 * Paged list adapter that shows loaded items plus one trailing footer row, which switches between
 * a loading indicator and a retry button. loadPage asks the subclass for page mLoadPageNum through
 * loadPageData, and results come back through onLoadCompleted, which holds them in mUpdateList,
 * advances the page on a non-empty success and informs the listener. The pending list is merged
 * into mDataList only when notifyDataSetChanged runs, so rows appear after that call. cancelLoad
 * sets a flag that makes onLoadCompleted ignore results until the next loadPage clears it.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载Adapter基类
 *
 */
public abstract class SubpageAdatper<T> implements SpinnerAdapter, SubListAdapter
{

    /**
     * View type 0 is reserved for the footer; getViewTypeCount adds one slot for it, so subclass
     * types from getSPItemViewType must stay clear of 0.
     */
    private static final int TYPE_LOAD_RETRY = 0;

    private static final int TYPE_ITEM = 1;

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    private final int mFirstPageNum;

    /**
     * Next page to request; it starts at mFirstPageNum, advances only on a non-empty successful
     * load and goes back through resetLoadPage.
     */
    private int mLoadPageNum;

    protected final List<T> mDataList;

    /**
     * Page received by onLoadCompleted but not yet merged; it is consumed and nulled by
     * notifyDataSetChanged or dropped by cancelLoad.
     */
    private List<T> mUpdateList;

    /**
     * A single footer instance, returned for the footer position every time instead of being
     * recycled.
     */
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

    public SubpageAdatper(Context context, int firstPageNum){
        //起始页数
        this.mFirstPageNum = firstPageNum;

        this.mLoadPageNum = mFirstPageNum;

        //加载数据容器
        mDataList = new ArrayList<T>();

        //加载更多/失败重新加载的layout
        mLoadRetryLayout = LayoutInflater.from(context).inflate(R.layout.view_pullupload_footer, null, false);
        // Clicking retry asks again for the same mLoadPageNum, because a failed or empty load
        // never advanced it.
        mRetryView = mLoadRetryLayout.findViewById(R.id.btn_pul_load);
        //点击事件回调为加载更多,showLoadingView设置正在加载
        mRetryView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadPage();
                showLoadingView();
            }
        });
        mLoadingView = mLoadRetryLayout.findViewById(R.id.ll_pul_load);
    }

    public SubpageAdatper(Context context){
        this(context, 1);
    }

    //加载完成回调
    public void onLoadCompleted(boolean success, List<T> data)
    {
        // A load finishing after cancelLoad is dropped entirely, so neither the page number nor
        // the listener is touched.
        if (!isCancelLoad())
        {
            mUpdateList = data;
            // Example: a first page of 10 items moves mLoadPageNum from 1 to 2, while a failure or
            // an empty page keeps it at 1.
            if (success && mUpdateList != null && !mUpdateList.isEmpty())
            {
                mLoadPageNum++;
            }

            if (mOnLoadCompletedListener != null)
            {
                // The listener gets the page number after any increment, i.e. the page the next
                // loadPage will request.
                mOnLoadCompletedListener.onLoadCompleted(this, success, mLoadPageNum, hasMore());
            }
        }
    }

    @Override
    public void setOnLoadCompletedListener(PullUploadListViewOrder.OnLoadCompletedListener l)
    {
        this.mOnLoadCompletedListener = l;
    }

    @Override
    public final boolean isRetryLoadInvisible()
    {
        // True only when the loading view and the retry button are both GONE.
        return mRetryView.getVisibility() == View.GONE && mLoadingView.getVisibility() == View.GONE;
    }

    @Override
    public final void hideLoadRetryView()
    {
        if (mLoadingView.getVisibility() != View.GONE)
        {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.GONE)
        {
            mRetryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showRetryView()
    {
        if (mLoadingView.getVisibility() != View.GONE)
        {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.VISIBLE)
        {
            mRetryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showLoadingView()
    {
        if (mLoadingView.getVisibility() != View.VISIBLE)
        {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mRetryView.getVisibility() != View.GONE)
        {
            mRetryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLoadPageNum()
    {
        return mLoadPageNum;
    }

    public final void resetLoadPage()
    {
        mLoadPageNum = mFirstPageNum;
    }

    @Override
    public final int getFirstPageNum()
    {
        return mFirstPageNum;
    }

    @Override
    public void cancelLoad()
    {
        // Clears loaded and pending rows, but observers are not notified until
        // notifyDataSetChanged is called.
        mCancel = true;
        mDataList.clear();
        if (mUpdateList != null)
        {
            mUpdateList.clear();
            mUpdateList = null;
        }
    }

    @Override
    public boolean isCancelLoad()
    {
        return mCancel;
    }

    @Override
    public final void loadPage()
    {
        // The flag is cleared before requesting so the results of this request are accepted by
        // onLoadCompleted.
        mCancel = false;
        loadPageData(mLoadPageNum);
    }


    public int getSPCount()
    {
        return mDataList.size();
    }

    public Object getSPItem(int position)
    {
        return mDataList.get(position);
    }

    public long getSPItemId(int position)
    {
        return position;
    }

    @Override
    public final int getViewTypeCount()
    {
        return getSPViewTypeCount() + 1;
    }

    public int getSPViewTypeCount()
    {
        return 1;
    }

    @Override
    public final int getItemViewType(int position)
    {
        // The last position is always the footer. Example: 3 items give getCount 4, positions 0 to
        // 2 are items and position 3 is the footer; with no items the only position, 0, is the
        // footer.
        if (getCount() <= 1 || position >= getCount() - 1)
        {
            return TYPE_LOAD_RETRY;
        }

        return getSPItemViewType(position);
    }

    public int getSPItemViewType(int position)
    {
        return TYPE_ITEM;
    }

    @Override
    public final int getCount()
    {
        return getSPCount() + 1;
    }

    @Override
    public final Object getItem(int position)
    {
        // The footer has no backing item, so it yields null and uses its position as its id.
        return getItemViewType(position) == TYPE_LOAD_RETRY ? null : getSPItem(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return getItemViewType(position) == TYPE_LOAD_RETRY ? position : getSPItemId(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled footer is replaced by null before reaching getSPView, so subclasses never
        // receive the shared footer layout as a view to reuse.
        return getItemViewType(position) == TYPE_LOAD_RETRY ? mLoadRetryLayout : getSPView(position,
                convertView == mLoadRetryLayout ? null : convertView, parent);
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        // DataSetObservable throws IllegalStateException for an observer that was never
        // registered; it is swallowed so unregistering twice is harmless.
        try
        {
            mDataSetObservable.unregisterObserver(observer);
        }
        catch (IllegalStateException e)
        {
            // 有可能发生没有注册的错误
        }
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Pending rows are appended before observers are told, so a list redrawing from the
        // notification already sees the new page.
        if (mUpdateList != null && !mUpdateList.isEmpty())
        {
            mDataList.addAll(mUpdateList);
            mUpdateList.clear();
            mUpdateList = null;
        }

        mDataSetObservable.notifyChanged();
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isEmpty()
    {
        // getCount is at least 1 because of the footer, so this returns false.
        return getCount() == 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // Drop-down rows reuse getView, footer included.
        return getView(position, convertView, parent);
    }
}
