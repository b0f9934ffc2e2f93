/*
 * Wraps a ListView together with a top loading message, a top retry button and an empty text, and
 * pages data through a SubListAdapter. setAdapter cancels the previous adapter, shows the top
 * loading view and requests the first page. Scrolling to the last item requests the next page
 * while mHasMore is true and no load is pending. The adapter reports back through
 * mOnLoadCompletedListener, which on the UI thread clears mOnLoad, stores hasMore and picks which
 * indicator to show. First-page failures show at the top and later ones in the adapter's footer.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;

public class PullUploadListViewOrder extends FrameLayout {

    private final static String TAG = "PullUploadListViewOrder";
    private ListView mListView;
    private SubListAdapter mAdapter;
    /**
     * Starts true so the first scroll to the bottom can load; afterwards it mirrors the hasMore of
     * the last accepted completion.
     */
    private boolean mHasMore = true;
    /**
     * Set when setAdapter or a scroll requests a page and cleared when a completion is accepted;
     * while it is set, scrolling does not request another page.
     */
    private boolean mOnLoad;
    private TextView mEmptyView;
    private AbsListView.OnScrollListener mOutOnScrollListener;
    private OnTouchUpDownListener mUpDownListener;

    private Button mBtnRetryUp;
    private View mLoadingMsgUp;
    /**
     * When false, showUpLoadingView leaves the top loading message hidden.
     */
    private boolean isUpLoadingEnable;

    private OnLoadCompletedListener mOnLoadCompletedListener = new OnLoadCompletedListener() {

        @Override
        public void onLoadCompleted(final SubListAdapter adapter, final boolean isOK, final int pageNum, final boolean hasMore) {
            // post queues the handling on this view's UI thread, so the callback may be invoked
            // from a background thread.
            post(new Runnable() {
                @Override
                public void run() {

                    // Stale results are dropped without touching any state: a null adapter, an
                    // adapter replaced by setAdapter after the request, or one whose load was
                    // cancelled.
                    if (adapter == null) {
                        SuningLog.i(TAG, "notify stop : adapter is null.");
                        return;
                    }

                    if (!adapter.equals(mAdapter)) {
                        SuningLog.i(TAG, "notify stop : adapter is change.");
                        return;
                    }

                    if (adapter.isCancelLoad()) {
                        SuningLog.i(TAG, "notify stop : adapter is cancel.");
                        return;
                    }

                    mOnLoad = false;
                    mHasMore = hasMore;

                    // On success both indicators are hidden, and when pageNum equals the adapter's
                    // first page number the empty text is made visible as well; this branch does
                    // not look at how many rows arrived.
                    if (isOK) {
                        hideUpLoadRetryView();
                        hideFootLoadView();
                        if (pageNum == mAdapter.getFirstPageNum()) {
                            showEmptyView();
                        }
                    } else {
                        // A failed first page shows the top retry button, for example first page 1
                        // and pageNum 1; a later page, say 3, shows the retry row in the adapter's
                        // footer instead.
                        if (pageNum == mAdapter.getFirstPageNum()) {
                            showUpRetryView();
                        } else {
                            showFooterRetryView();
                        }
                    }
                    // The refresh runs in every accepted case so footer changes made through the
                    // adapter are redrawn.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    };


    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // 滚动到底部时加载下一页
            if (mListView.getChildCount() > 0 && mHasMore && !mOnLoad) {
                // The last item is visible when first visible plus visible count equals total; for
                // example, 18 + 2 = 20 for rows 18 and 19 of 20.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // There is no automatic load while the adapter shows its footer retry row, so
                    // a failed page waits for the user. mOnLoad is set before loadPage so repeated
                    // onScroll calls during the request do not start another.
                    if (mAdapter.isRetryLoadInvisible()) {
                        mOnLoad = true;
                        showFooterLoadingView();
                        mAdapter.loadPage();
                    }
                }
            }

            // The outer listener sees every scroll event after this view's own paging check.
            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }

    };


    public PullUploadListViewOrder(Context context) {
        super(context);
        init(context);
    }

    public PullUploadListViewOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, then added with match-parent params so the inner layout fills
        // this frame.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pullupload_listview, null, false);
        this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView = (ListView) contentView.findViewById(R.id.lv_pul);
        mListView.setOnScrollListener(mOnScrollListener);
        setScrollBarVisible(false);

        mBtnRetryUp = (Button) contentView.findViewById(R.id.btn_pul_up_load);
        mBtnRetryUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks the adapter for a page again and switches the top area from the retry
                // button to the loading message.
                mAdapter.loadPage();
                showUpLoadingView();
            }
        });
        mBtnRetryUp.setVisibility(View.INVISIBLE);

        mLoadingMsgUp = contentView.findViewById(R.id.ll_pul_up_load);
        mLoadingMsgUp.setVisibility(View.INVISIBLE);
        isUpLoadingEnable = true;

        mEmptyView = (TextView) contentView.findViewById(R.id.tv_pul_up_empty);
        mEmptyView.setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Reports true on ACTION_DOWN, and false on ACTION_UP or ACTION_CANCEL, to
        // mUpDownListener; the event then goes through normal dispatch, which decides the return
        // value.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchUpDown(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchUpDown(false);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置空提示文字
     */
    public void setEmptyMessage(int resId) {
        mEmptyView.setText(resId);
    }

    /**
     * 设置空提示图标
     */
    public void setEmptyIcon(int drawableResId, int dimenResId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
        // The variable named width holds the drawable's minimum height. It is added to the
        // drawable padding for the bottom padding, so a 48 px icon and a 10 px dimension give 58
        // px.
        int width = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), width);

        mEmptyView.setCompoundDrawables(null, drawable, null, null);

        int padding = (int) getResources().getDimension(dimenResId);
        mEmptyView.setCompoundDrawablePadding(padding);
        mEmptyView.setPadding(0, 0, 0, padding + width);
    }

    /**
     * 设置加载提示控件是否可用
     */
    public void setUpLoadingEnable(boolean enable) {
        isUpLoadingEnable = enable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Each show method first hides the other indicators, so only one of top loading, top retry,
     * footer state or empty text is visible at a time.
     */
    private void showUpLoadingView() {
        hideEmptyView();
        hideFootLoadView();

        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
        }
        if (isUpLoadingEnable && mLoadingMsgUp.getVisibility() != View.VISIBLE) {
            mLoadingMsgUp.setVisibility(View.VISIBLE);
        }
    }

    private void showFooterLoadingView() {
        hideEmptyView();
        hideUpLoadRetryView();

        // The footer indicator lives in the adapter's rows, so it is shown through the adapter
        // rather than through a view here.
        mAdapter.showLoadingView();
    }

    private void showUpRetryView() {
        hideEmptyView();
        hideFootLoadView();

        if (mBtnRetryUp.getVisibility() != View.VISIBLE) {
            mBtnRetryUp.setVisibility(View.VISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    private void showEmptyView() {
        hideFootLoadView();
        hideUpLoadRetryView();

        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showFooterRetryView() {
        hideEmptyView();
        hideUpLoadRetryView();

        mAdapter.showRetryView();
    }

    private void hideUpLoadRetryView() {
        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delegates to mAdapter, so it needs an adapter to have been set.
     */
    public void hideFootLoadView() {
        mAdapter.hideLoadRetryView();
    }

    private void hideEmptyView() {
        if (mEmptyView.getVisibility() != View.INVISIBLE) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    public void setAdapter(final SubListAdapter adapter) {
        // Cancelling the old adapter makes its late completion fail the isCancelLoad and equals
        // checks. Passing null only detaches the list, and mOnLoad and mHasMore keep their values.
        if (mAdapter != null) {
            mAdapter.cancelLoad();
            mAdapter = null;
        }

        if (adapter == null) {
            mListView.setAdapter(null);

        } else {
            mAdapter = adapter;
            // The completion listener is attached before loadPage so the first result is received.
            // mOnLoad is set so scrolling does not request a second page meanwhile.
            mAdapter.setOnLoadCompletedListener(mOnLoadCompletedListener);
            mListView.setAdapter(mAdapter);
            showUpLoadingView();
            mOnLoad = true;
            mAdapter.loadPage();
        }
    }

    /* [Get/Set Method] */

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    public void setScrollBarVisible(boolean visible) {
        mListView.setVerticalScrollBarEnabled(visible);
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Implemented by this view and handed to each adapter; pageNum is compared with
     * getFirstPageNum to choose between the top indicators and the footer indicators.
     */
    public interface OnLoadCompletedListener {

        void onLoadCompleted(SubListAdapter adapter, boolean isOK, int pageNum, boolean hasMore);

    }

    /**
     * Receives true when a touch starts on this view and false when it ends or is cancelled.
     */
    public interface OnTouchUpDownListener {
        void onTouchUpDown(boolean isTouch);
    }

}
