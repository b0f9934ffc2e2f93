/*
 * Wraps a ListView, inflated from a layout, in a FrameLayout and runs paged loading through a
 * PullListAdapter. Setting an adapter shows the top loading row and asks for the first page, and
 * coming to rest at the bottom of the list asks for the next one. The mOnLoad flag allows one
 * request at a time: it is set before each loadData call and cleared in LoadCompletedCallback.
 * That callback also stores mHasMore and chooses between the list, the empty text, the top retry
 * button and the adapter's footer row. Touch down and up/cancel go to an optional UpDownListener,
 * and scroll events are passed on to mOutOnScrollListener when it is set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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

import com.mivaro.mobile.ebuy.community.R;

/**
 * 上拉加载ListView
 */

public class PullUploadListViewCommunity extends FrameLayout {
    private static final String TAG = "PullUpLoadListView";
    ListView mListView;
    PullListAdapter mAdapter;
    Handler mHander;
    /**
     * True while a loadData request is outstanding, and cleared only in LoadCompletedCallback.
     * Until then, reaching the list end and retry clicks start nothing.
     */
    boolean mOnLoad;
    /**
     * Overwritten by every load result. Once false, reaching the bottom no longer loads more, but
     * the top retry button still can.
     */
    boolean mHasMore = true;
    /**
     * When non-null, it gets every scroll callback after PullScrollListener has handled the event.
     */
    AbsListView.OnScrollListener mOutOnScrollListener;

    /**
     * When true, detaching from the window releases the adapter and clears it from the list.
     */
    private boolean mAutoRelease = false;
    private TextView mEmptyView;
    /**
     * 加载完成回调
     */
    private LoadCompletedListener mOnLoadCompletedListener = new LoadCompletedCallback();

    /**
     * 上下拉监听器
     */
    public interface UpDownListener {
        void onTouchStateChanged(boolean isTouch);
    }

    private Button mBtnRetryUp;
    /**
     * 顶部加载中视图
     */
    private View mLoadingMsgUp;

    private UpDownListener mUpDownListener;

    /**
     * Gates the top loading row. On a failed reload that still has rows, it also picks footer
     * retry (true) or top retry (false).
     */
    private boolean isUpLoadingEnable;

    public PullUploadListViewCommunity(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public PullUploadListViewCommunity(Context ctx,AttributeSet attrs){
        super(ctx,attrs);
        init(ctx);
    }

    /**
     * Inflates the layout with no parent and adds it so it fills this frame. Then it hides the
     * retry button, the top loading row and the empty text until a load state asks for them.
     */
    private void init(Context ctx) {
        mHander = new Handler();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.view_pullupload_listview, null, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        mListView = (ListView) view.findViewById(R.id.lv_pul);
        // ListView keeps a single OnScrollListener, so setting another one on getListView()
        // replaces this one and stops automatic paging.
        mListView.setOnScrollListener(mOnScrollListener);

        setScrollBarVisible(false);
        
        //可视状态值：0可视、4不可视
        mBtnRetryUp = (Button) view.findViewById(R.id.btn_pul_up_load);
        mBtnRetryUp.setOnClickListener(new UpLoadClickListener());
        mBtnRetryUp.setVisibility(View.INVISIBLE);

        mLoadingMsgUp = view.findViewById(R.id.ll_pul_up_load);
        mLoadingMsgUp.setVisibility(View.INVISIBLE);
        isUpLoadingEnable = true;

        mEmptyView = (TextView) view.findViewById(R.id.tv_pul_up_empty);
        mEmptyView.setVisibility(View.INVISIBLE);
    }
    /**
     * Reports touch state before dispatching, whichever child ends up consuming the gesture: true
     * on ACTION_DOWN, false on ACTION_UP or ACTION_CANCEL.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchStateChanged(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP ||
                   ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchStateChanged(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置空信息
     */
    public void setEmptyMessage(int resId) {
        mEmptyView.setText(resId);
    }

    /**
     * 设置空状态图标
     */
    public void setEmptyIcon(int resId, int paddingResId) {
    	// Sets the drawable above the text at its minimum size. The bottom padding is the gap plus
    	// the icon height; for example, a 120 px icon with a 16 px gap gives 136 px.
    	final Context context = getContext();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int height = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), height);
        mEmptyView.setCompoundDrawables(null, drawable, null, null);
        int padding = (int) getResources().getDimension(paddingResId);
        mEmptyView.setCompoundDrawablePadding(padding);
        mEmptyView.setPadding(0, 0, 0, padding + height);
    }

    public void setUpLoadingEnable(boolean isUpLoadingEnable) {
        this.isUpLoadingEnable = isUpLoadingEnable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without auto-release the adapter stays attached and is not released here.
        if (mAutoRelease && (mAdapter != null)) {
            mAdapter.release();
            mAdapter = null;
            mListView.setAdapter(null);
        }
    }

    /**
     * 显示顶部加载中
     */
    final void showUpLoadingView() {
        hideEmptyView();
        hideFootLoadView();
        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
        }
        // With upward loading off, this method only clears the other indicators and leaves the top
        // row hidden.
        if (isUpLoadingEnable && mLoadingMsgUp.getVisibility() != View.VISIBLE) {
            mLoadingMsgUp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示底部加载状态
     */
    final void showFooterLoadingView() {
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showFooterLoading();
    }

    /**
     * 显示顶部重试
     */
    final void showUpRetryView() {
        hideEmptyView();
        hideFootLoadView();
        if (mBtnRetryUp.getVisibility() != View.VISIBLE) {
            mBtnRetryUp.setVisibility(View.VISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示空页面
     */
    final void showEmptyView() {
        hideFootLoadView();
        hideUpLoadRetryView();
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示底部重试
     */
    final void showFooterRetryView() {
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showFooterRetry();
    }

    /**
     * 隐藏顶部加载中
     */
    final void hideUpLoadRetryView() {
        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏底部加载中页面
     */
    public void hideFootLoadView() {
        mAdapter.hideFooter();
    }

    private void hideEmptyView() {
        if (mEmptyView.getVisibility() != View.INVISIBLE) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置adapter
     */
    public void setAdapter(PullListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }

        if (adapter == null) {
            mListView.setAdapter(null);
        } else {
            mAdapter = adapter;
            mAdapter.setLoadCompletedListener(mOnLoadCompletedListener);
            mListView.setAdapter(mAdapter);
            showUpLoadingView();
            // The flag is set before loadData. If the adapter reports completion inside loadData,
            // setting it afterwards would leave it stuck at true and block later loads.
            mOnLoad = true;
            mAdapter.loadData();
        }
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    public void setScrollBarVisible(boolean show) {
        mListView.setVerticalScrollBarEnabled(show);
    }

    /**
     * 返回代理的listView
     */
    public ListView getListView() {
        return mListView;
    }
    
    private class UpLoadClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ignores clicks while a load is pending, and does not check mHasMore.
			if (!mOnLoad) {
                mOnLoad = true;
                mAdapter.loadData();
            }
		}
	}
    
    /**
     * 滑动监听类
     *
     */
    private class PullScrollListener implements AbsListView.OnScrollListener{


		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Only the idle state triggers paging, so a fling that ends at the bottom loads
                // once it stops.
                final boolean viewBottom = isLastItemVisible();
                if (viewBottom && mHasMore && !mOnLoad) {
                    mOnLoad = true;
                    mAdapter.loadData();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
			}
			if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScrollStateChanged(view, scrollState);
            }
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
		}
		
		/**
         * 是否滑动至listView底部
         */
        private boolean isLastItemVisible() {
            // Requires a non-empty adapter, the last data row among the visible positions, and a
            // first visible position above 0. The last condition means a list whose first row is
            // still on screen never counts as the bottom.
            if (null != mAdapter && 0 != mAdapter.getCount()) {
                int lastItemPosition = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
                final int adapterCount = mAdapter.getCount();
                if ((lastItemPosition >= (adapterCount - 1))) {
                    final int firstVisiblePosition = mListView.getFirstVisiblePosition();
                    // For example, with no headers, count 20, first 14 and last 19: 19 >= 19,
                    // childIndex = min(5, 19) = 5, and child 5's top is compared with the list's
                    // bottom minus padding.
                    final int childIndex = Math.min(lastItemPosition - mListView.getFirstVisiblePosition(),
                            adapterCount - 1);
                    final int childCount = mListView.getChildCount();
                    if (0 <= childIndex && childIndex <= childCount && firstVisiblePosition > 0) {
                        final View lastItemView = mListView.getChildAt(childIndex);
                        // getChildAt returns null for an index equal to childCount, so that case
                        // falls through to false.
                        if (lastItemView != null) {
                            return lastItemView.getTop() <= mListView.getBottom()
                                    - mListView.getListPaddingBottom();
                        }
                    }
                }
            }
            return false;
        }
		
		
    }
    
    /**
     * Field initializers run before the constructor body calls init, so this is non-null when init
     * installs it.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new PullScrollListener();
    
    /**
     * 刷新回调
     */
    private class LoadCompletedCallback implements LoadCompletedListener {

		/**
		 * size is the adapter's total count and dataCount is what this load produced. With both
		 * positive, the list shows and is refreshed when dataLoaded() is true. Otherwise, with
		 * reload true, existing rows keep the list visible with a retry row, and no rows hide the
		 * list behind top retry. With reload false, the empty text shows. For example, 0 new
		 * items, 30 rows and reload true with upward loading on gives footer retry.
		 */
		@Override
		public void onLoadCompleted(final PullListAdapter adapter, boolean hasMore,
                int dataCount, boolean reload) {
            mHasMore = hasMore;
            int size = adapter.getCount();

            // Cleared before the branching so any retry view shown below can start a new load.
            mOnLoad = false;
            if (dataCount > 0 && size > 0) {

                hideEmptyView();
                if (adapter.dataLoaded()) {
                    adapter.notifyDataSetChanged();
                    hideFootLoadView();
                }

                mListView.setVisibility(View.VISIBLE);
            } else {
                if (reload) {
                    if (size > 0) {
                        mListView.setVisibility(View.VISIBLE);

                        if (isUpLoadingEnable) {
                            showFooterRetryView();
                        } else {
                            showUpRetryView();
                        }
                    } else {
                        mListView.setVisibility(View.INVISIBLE);
                        showUpRetryView();
                    }
                } else {
                    showEmptyView();
                }

            }
        }
		
	}
    
    /**
     * 加载数据完成回调
     *
     */
    public interface LoadCompletedListener {

        /**
         * Passed to each adapter through setLoadCompletedListener. Its four values drive the state
         * chosen in LoadCompletedCallback.
         */
        void onLoadCompleted(final PullListAdapter adapter, boolean hasMore, int dataCount,
                boolean headRefresh);
    }

}
