/*
 * Wraps a ListView from an inflated layout and drives paged loading through a PullUpAdapter.
 * setAdapter starts the first page, the scroll listener asks for the next page when the list is
 * scrolled flush to its end, and the adapter reports back through mOnLoadCompletedListener. The
 * shared mOnLoad and mHasMore flags keep a second request from starting while one is outstanding
 * or after the last page. Each result is posted to the Handler created in init and picks which
 * state is visible: the top loading message, the top retry button, the empty text, or the
 * adapter's footer in loading or retry form.
 */
package com.mivaro.mobile.ebuy.communitygoods.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class EvaPullUpLoadListView extends FrameLayout {
    private static final String TAG = "PullUpLoadListView";
    private TextView mEmptyView;
    /**
     * True while a page request is outstanding; it is set before every loadNextPage call and
     * cleared only when a completion from the current adapter arrives.
     */
    private boolean mOnLoad;
    private boolean mHasMore = true;
    private boolean mAutoRelease = false;
    private PullUpAdapter mAdapter;
    private AbsListView.OnScrollListener mOutOnScrollListener;
    private OnTouchUpDownListener mUpDownListener;

    private ListView mListView;
    private View mLoadingMsgUp;
    private Button mBtnRetryUp;
    private RelativeLayout rl_pul_up_load;
    private boolean isUpLoadingEnable;
    /**
     * When false, neither the footer loading and retry states nor the top retry button are shown;
     * hideLoadView sets it false and nothing in this class sets it back.
     */
    private boolean isloadViewShow = true;

    /**
     * Created in init, so posted completions run on the thread that built this view.
     */
    private Handler mHander;
    private OnLoadCompletedListener mOnLoadCompletedListener = new OnLoadCompletedListener() {
        @Override
        public void onLoadCompleted(final PullUpAdapter adapter, final boolean success, final int page, final boolean hasMore) {
            // Posting moves the result onto that thread, where the view calls below are made.
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    // Results from a missing, replaced or cancelled adapter are dropped and leave
                    // mOnLoad as it was, so only the adapter currently set can end a load.
                    if (adapter == null) {
                        SuningLog.i(TAG, "notify stop : adapter is null.");
                        return;
                    } else if (!adapter.equals(mAdapter)) {
                        SuningLog.i(TAG, "notify stop : adapter is change.");
                        return;
                    } else if (adapter.isCanceled()) {
                        SuningLog.i(TAG, "notify stop : adapter is cancel.");
                        return;
                    }

                    mOnLoad = false;
                    mHasMore = hasMore;
                    // Places the rl_pul_up_load container below the bottom reported by a view the
                    // adapter builds for position 0 with no recycled view.
                    int bottom = mAdapter.getView(0, null, mListView).getBottom();
                    RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rparams.setMargins(0, bottom, 0, 0);
                    rl_pul_up_load.setLayoutParams(rparams);
                    if (success) {
                        hideUpLoadRetryView();
                        hideFootLoadView();
                        if (page == mAdapter.getFirstPage()) {
                            showEmptyView();
                        }
                    } else {
                        // A failed first page shows the top retry button and a failed later page
                        // shows the footer retry; neither appears once load views are hidden.
                        if (page == mAdapter.getFirstPage() && isloadViewShow) {
                            showUpRetryView();
                        } else {
                            if (isloadViewShow) {
                                showFooterRetryView();
                            }
                        }
                    }
                    // Called last in every accepted completion, after the flags and views are
                    // updated.
                    mAdapter.applyPendingData();
                }
            });
        }
    };


    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // The checks use laid-out children, so nothing is requested before the list has any
            // rows.
            int count = mListView.getChildCount();
            if (count > 0 && mHasMore && !mOnLoad) {
                View last = mListView.getChildAt(count - 1);

                // Loads only when the last item is visible and its bottom sits exactly at the
                // list's inner bottom edge. For a list whose bottom is 1000 with 20 px bottom
                // padding, the last child must end at 980. The footer must also be hidden, so a
                // shown retry footer stops automatic reloads.
                if (firstVisibleItem + visibleItemCount == totalItemCount && last.getBottom()
                        == mListView.getBottom() - mListView.getPaddingBottom()
                        && mAdapter.isFooterHidden()) {
                    // Set before loadNextPage so that further scroll callbacks, including any
                    // fired while the request starts, do not request again.
                    mOnLoad = true;

                    if (isloadViewShow) {
                        showFooterLoadingView();
                    }
                    mAdapter.loadNextPage();
                }
            }

            // The outer listener is forwarded afterwards, since setOnScrollListener stores it here
            // instead of replacing this listener on the ListView.
            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    public EvaPullUpLoadListView(Context context) {
        super(context);
        init(context);
    }

    public EvaPullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void hideEmptyView() {
        if (mEmptyView.getVisibility() != View.INVISIBLE) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void hideFootLoadView() {
        mAdapter.hideFooter();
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
     * Runs in both constructors before anything else, since every helper uses the views found
     * here.
     */
    private void init(Context context) {
        mHander = new Handler();
        View target = LayoutInflater.from(context).inflate(R.layout.eva_view_pullupload_listview,
                this, false);
        addView(target, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android
                .view.ViewGroup.LayoutParams.MATCH_PARENT));
        mListView = (ListView) target.findViewById(R.id.lv_pul);
        mListView.setOnScrollListener(mOnScrollListener);

        setScrollBarVisible(false);
        mBtnRetryUp = (Button) target.findViewById(R.id.btn_pul_up_load);
        // Retry reissues the next-page request and marks a load as running, the same as an
        // automatic load.
        mBtnRetryUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnLoad = true;
                mAdapter.loadNextPage();
                showUpLoadingView();
            }
        });
        // All three state views start invisible, and the top loading message stays disabled until
        // setUpLoadingEnable(true).
        mBtnRetryUp.setVisibility(View.INVISIBLE);
        mLoadingMsgUp = target.findViewById(R.id.ll_pul_up_load);
        mLoadingMsgUp.setVisibility(View.INVISIBLE);
        isUpLoadingEnable = false;
        mEmptyView = (TextView) target.findViewById(R.id.tv_pul_up_empty);
        mEmptyView.setVisibility(View.INVISIBLE);
        rl_pul_up_load = (RelativeLayout) target.findViewById(R.id.rl_pul_up_load);
    }

    private void showEmptyView() {
        hideFootLoadView();
        hideUpLoadRetryView();
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showFooterLoadingView() {
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showFooterLoading();
    }

    private void showFooterRetryView() {
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showFooterRetry();
    }

    /**
     * The top loading message is shown only when enabled; otherwise this just clears the other
     * states.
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

    /**
     * Reports touch start and end to the listener before normal dispatch, so it sees them even
     * when a child consumes the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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

    public ListView getListView() {
        return mListView;
    }

    public void hideLoadView() {
        this.isloadViewShow = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // With auto release on, detaching releases the adapter and unbinds it from the list;
        // without it the adapter stays bound until setAdapter or the caller releases it.
        if (mAutoRelease && mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
            mListView.setAdapter(null);
        }
    }

    /**
     * Releases any previous adapter first, so late completions from it fail the equality check and
     * are ignored. A non-null adapter immediately shows the top loading state and requests its
     * first page, while null only clears the list.
     */
    public void setAdapter(PullUpAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }

        if (adapter == null) {
            mListView.setAdapter(null);
        } else {
            mAdapter = adapter;
            mAdapter.setOnLoadCompletedListener(mOnLoadCompletedListener);
            mListView.setAdapter(mAdapter);
            showUpLoadingView();
            mOnLoad = true;
            mAdapter.loadNextPage();
        }
    }

    public void setAutoRelease(boolean autoRelease) {
        mAutoRelease = autoRelease;
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    /**
     * Uses the android_public_space_20px dimension as the gap between icon and text.
     */
    public void setEmptyIcon(int iconRid) {
        setEmptyIcon(iconRid, R.dimen.android_public_space_20px);
    }

    /**
     * drawPadding is a dimension resource id, not pixels. The bottom padding equals gap plus icon
     * height, so a 120 px icon with a 20 px gap gives 140 px of bottom padding.
     */
    public void setEmptyIcon(int iconRid, int drawPadding) {
        Drawable drawable = getResources().getDrawable(iconRid);

        int drawableHeight = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawableHeight);
        mEmptyView.setCompoundDrawables(null, drawable, null, null);

        int drawablePadding = (int) getResources().getDimension(drawPadding);
        mEmptyView.setCompoundDrawablePadding(drawablePadding);
        mEmptyView.setPadding(0, 0, 0, drawablePadding + drawableHeight);
    }

    public void setEmptyMessage(int messageRid) {
        mEmptyView.setText(messageRid);
    }

    public void setEmptyMessage(CharSequence message) {
        mEmptyView.setText(message);
    }

    public void setEmptyTextColor(int color) {
        mEmptyView.setTextColor(color);
    }

    public void setEmptyTextSize(float size) {
        mEmptyView.setTextSize(size);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Stored rather than set on the ListView, because the internal scroll listener must stay
     * installed; it forwards every call to this one.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOutOnScrollListener = l;
    }

    public void setOnTouchUpDownListener(OnTouchUpDownListener l) {
        mUpDownListener = l;
    }

    public void setScrollBarVisible(boolean visible) {
        mListView.setVerticalScrollBarEnabled(visible);
    }


    public void setSelector(Drawable selector) {
        mListView.setSelector(selector);
    }

    public void setSelector(int resid) {
        mListView.setSelector(resid);
    }

    public void setUpLoadingEnable(boolean isUpLoadingEnable) {
        this.isUpLoadingEnable = isUpLoadingEnable;
    }

    /**
     * Implemented by mOnLoadCompletedListener, which setAdapter hands to the adapter; page is
     * compared with the adapter's first page to choose between the top and footer states.
     */
    public interface OnLoadCompletedListener {
        void onLoadCompleted(PullUpAdapter adapter, boolean success, int page, boolean hasMore);
    }

    public interface OnTouchUpDownListener {
        void onTouchUpDown(boolean isTouchDown);
    }
}
