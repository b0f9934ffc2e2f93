/*
 * A ListView with a pull-down refresh header, a tap-or-scroll load-more footer and an optional
 * error panel shown as a header when the adapter is empty. Touch moves at the top of the list grow
 * the header by the damped finger distance; on release, pulling past the measured header content
 * height starts a refresh through IXListViewListener.onRefresh, and a Scroller animated by
 * computeScroll brings the header back. Reaching the last item while idle calls onLoadMore;
 * stopRefresh, stopLoadMore and fail end those states. setFromPage creates the header, so it must
 * run before touch input or any method that uses the header.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final String TAG = "XListView";
    // damping ratio applied to the finger movement when pulling the header
    private static final float OFFSET_RADIO = 1.8F;
    /**
     * -1 marks that no previous touch Y is stored, so the next event starts a fresh delta.
     */
    private float mLastY = -1; // save event y
    private Scroller mScroller; // used for scroll back
    private OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private IXListViewListener mListViewListener;

    // -- header view
    private XListViewHeaderWithLionHome mHeaderViewHome;
    RelativeLayout mHeaderViewContentHome;
    /**
     * Stays 0 until the first global layout after setFromPage measures the header content.
     */
    public int mHeaderViewHeight; // header view content height
    private boolean mEnablePullRefresh = true;
    boolean mPullRefreshing = false; // is refreashing.

    // -- footer view
    private XListViewFooter mFooterView;
    private boolean mPullLoading;
    /**
     * Guards the footer so it is added exactly once, on the first setAdapter call.
     */
    private boolean mIsFooterReady = false;
    private boolean mIsShowErrorView;

    //error view
    private ShowListEmptyView mErrorView;
    private int mErrorViewWidth;
    private int mErrorViewHeiht;
    private int mErrorViewSrc;
    private String mErrorViewDescrption;
    //error view listener
    private View.OnClickListener listener;
    // 列表总的item数目
    private int mTotalItemCount;

    /**
     * Tells computeScroll which view the Scroller drives; resetHeaderHeight sets it to
     * SCROLLBACK_HEADER.
     */
    private int mScrollBack;
    // scroll back duration
    private final static int SCROLL_DURATION = 400;
    // at bottom, trigger load more.
    private boolean mEnablePullLoad;
    // 顶部动画是否是来自headview
    private boolean mIsFromHead;

    /**
     * -1 means no color resource is set, and the error panel falls back to white.
     */
    private int mErrorViewBgColorId = -1;

    // for mScroller, scroll back from header or footer.
    private final static int SCROLLBACK_HEADER = 0;
    // added for business header.
    private OnHeaderScrollListener mHeaderScrollListener;
    private String fromPage;

    private RelativeLayout mRlPageTitle = null;
    private Boolean isNeedChanged = false;

    private String tag = "default";


    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        initWithContext(context);
    }

    /**
     * Creates the refresh header and adds it as a non-selectable header, then measures its content
     * height once after the first layout and removes the listener so later layouts do not
     * overwrite it.
     */
    public void setFromPage(Context context, String fromPage) {
        this.fromPage = fromPage;
        mHeaderViewHome = new XListViewHeaderWithLionHome(context);
        mHeaderViewContentHome = (RelativeLayout) mHeaderViewHome.findViewById(R.id.xlistview_header_slogan1);
        addHeaderView(mHeaderViewHome, null, false);

        mHeaderViewHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mHeaderViewHeight = mHeaderViewContentHome.getHeight();
                //这个监听只添加一次即删除
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    private void initWithContext(Context context) {
        this.setCacheColorHint(Color.WHITE);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to its own scroll events; the overridden setOnScrollListener only
        // stores the caller's listener, which onScroll and onScrollStateChanged then forward to.
        super.setOnScrollListener(this);
        // init footer view
        mFooterView = new XListViewFooter(context);
        //设置此行的背景色为透明，而不是默认的黑色
        this.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    //设置headView的progress
    public void setHeadViewLoadingView(int resId) {
        if (mHeaderViewHome != null) {
            mHeaderViewHome.setLoadingHeadView(resId);
        }
    }

    /**
     * Expects a non-null adapter, since its count is read before delegating; an empty adapter with
     * error display enabled shows the error panel, and any other adapter removes it.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        if (adapter.getCount() == 0 && mIsShowErrorView) {
            showErrorView();
        } else {
            removeErrorHeaderViewIfHas();
        }
        super.setAdapter(adapter);
    }

    /**
     * The panel is removed first so it is never added as a header twice. It is built once, lazily,
     * with its height taken from the parent's current height, so the list needs a laid-out parent
     * on the first call; later calls reuse it. The footer is hidden while the panel is shown.
     */
    public void showErrorView() {
        removeErrorHeaderViewIfHas();
        if (mErrorView == null) {
            mErrorView = new ShowListEmptyView(getContext());
            mErrorView.setListener(listener);
            int height = ((View) getParent()).getHeight();
            mErrorView.setViewParams(mErrorViewWidth, height);
            mErrorView.setContent(mErrorViewSrc, mErrorViewDescrption);
            if (mErrorViewBgColorId != -1) {
                mErrorView.setBackgroundColor(getResources().getColor(mErrorViewBgColorId));
            } else {
                mErrorView.setBackgroundColor(Color.WHITE);

            }
        }
        addHeaderView(mErrorView);
        hideFooter();
    }

    /**
     * Also shows the footer again, undoing the hideFooter call made by showErrorView.
     */
    public void removeErrorHeaderViewIfHas() {
        if (mErrorView != null) {
            removeHeaderView(mErrorView);
        }
        if (mFooterView != null) {
            mFooterView.show();
        }
    }

    public void setShowErrorView(boolean isShow) {
        this.mIsShowErrorView = isShow;
    }

    public void setErrorViewListener(View.OnClickListener l) {
        this.listener = l;
    }

    /**
     * Stores the panel settings for when it is first built and, if it already exists, applies
     * them, including the background color, right away.
     */
    public void setErrorViewState(int width, int height, int errorViewSrc, String descrption) {
        this.mErrorViewWidth = width;
        this.mErrorViewHeiht = height;
        this.mErrorViewSrc = errorViewSrc;
        this.mErrorViewDescrption = descrption;
        if(mErrorView != null){
            mErrorView.setViewParams(mErrorViewWidth, mErrorViewHeiht);
            mErrorView.setContent(mErrorViewSrc, mErrorViewDescrption);
            if (mErrorViewBgColorId != -1) {
                mErrorView.setBackgroundColor(getResources().getColor(mErrorViewBgColorId));
            } else {
                mErrorView.setBackgroundColor(Color.WHITE);
            }
        }

    }




    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        // Uses mHeaderViewContentHome, so setFromPage must have run first.
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderViewContentHome.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContentHome.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) { // disable, hide the content
            mFooterView.show();
            mFooterView.setState(3); // no more data
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0); // normal
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void hideFooter() {
        mFooterView.hide();
    }

    /**
     * stop refresh, reset header view.
     */
    public void setPullRefreshing() {
        mPullRefreshing = true;
    }

    /**
     * Only acts while refreshing. On the "home" page the flag is cleared and the header collapsed
     * after 300 ms, through a Handler bound to the calling thread's Looper; elsewhere this happens
     * at once.
     */
    public void stopRefresh() {
        if (mPullRefreshing == true) {
            if ("home".equals(fromPage)) {
                //首页延迟后再重置头部
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullRefreshing = false;
                        resetHeaderHeight();
                    }
                }, 300);
            } else {
                mPullRefreshing = false;
                resetHeaderHeight();
            }
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // The check ignores calls made when no load is running, so the footer state is only reset
        // after a load has started.
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0); // normal
        }
    }

    public void fail() {
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(4); // error
        }
    }

    /**
     * invoke when scrolling.
     */
    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * Adds delta to the header's visible height and, unless a refresh is running, shows the ready
     * state once it is taller than the measured content. Example: visible 80, header height 90, a
     * 36 px finger move damped by 1.8 gives 20, so 100 > 90 and the state becomes ready.
     */
    private void updateHeaderHeight(float delta) {
        mHeaderViewHome.setVisiableHeight((int) delta
                + mHeaderViewHome.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeaderViewHome.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderViewHome.setState(1); // ready
            } else {
                mHeaderViewHome.setState(0); // normal
            }
        }
    }

    /**
     * reset header view's height.
     */
    @SuppressLint("HandlerLeak")
    final void resetHeaderHeight() {
        // A closed header needs no animation.
        int height = mHeaderViewHome.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height stays as it is, keeping the
        // refresh indicator in view.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Target is 0, except when refreshing with an over-pulled header, where it snaps to the
        // content height. Example: height 150 and header height 90 while refreshing scrolls by -60
        // to 90; not refreshing scrolls by -150 to 0.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate();
    }

    /**
     * Shared by the footer click and the end-of-list scroll check; the listener is optional.
     */
    final void startLoadMore() {
        mPullLoading = true;
        mFooterView.setState(2); // loading
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        boolean isHandledTouchEvent = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only pulls at the top of the list, with the header already open or the finger
                // moving down, resize the header.
                if ((getFirstVisiblePosition() == 0)
                        && ((mHeaderViewHome.getVisiableHeight() > 0) || (deltaY > 0))) {
                    if (mEnablePullRefresh) {
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                        onHeaderScrol(isFirstItemVisible(), deltaY / OFFSET_RADIO);

                        invokeOnScrolling();
                        mHeaderViewHome.onListViewTopChanged(mHeaderViewHome.getVisiableHeight());
                    }
                }
                // mIsFromHead is a one-shot flag set by onTouchEvent(ev, isFromHead); it is
                // cleared here, the list scrolls by twice the negated move over 5 ms, and the
                // event is not passed on to ListView.
                if (mIsFromHead) { // 根据deltaY不同处理内部ListView
                    mIsFromHead = false;
                    smoothScrollBy(-(int) deltaY * 2, 5);
                    return isHandledTouchEvent;
                }
                break;
            // Any action other than down or move, such as up or cancel, ends the gesture: the
            // sentinel is restored and, at the top, an over-pulled header starts a refresh before
            // the header animates back.
            default:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (!mPullRefreshing && mEnablePullRefresh
                            && mHeaderViewHome.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderViewHome.setState(2); // refreshing
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }

                break;
        }
        isHandledTouchEvent = super.onTouchEvent(ev);
        return isHandledTouchEvent;
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception e) {
            setSelection(getAdapter().getCount() - 1);
            SuningLog.e(TAG, e);
        } catch (OutOfMemoryError e) {
            SuningLog.e(TAG, e);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its current Y and posts another invalidate,
        // so the animation keeps advancing until computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderViewHome.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }

        // Load-more fires when the last visible position is the last of the total count from the
        // latest onScroll, the list is idle, no load is running and loading is enabled.
        if (getLastVisiblePosition() == (mTotalItemCount - 1)
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && !mPullLoading && mEnablePullLoad) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // When title fading is on, reports the estimated scroll distance and a maximum equal to
        // the header's first child height minus the title height; mHeaderScrollListener must be
        // set for this path.
        if (isNeedChanged && mRlPageTitle != null) {//当上拉滚动时，改变标题颜色
            if (mHeaderViewHome.getChildCount() > 1) {
                int y = this.getScrollY(view);
                //顶部颜色渐变，下拉刷新3段头部高度，渐变
                int headerHeight = mHeaderViewHome.getChildAt(0).getMeasuredHeight()- mRlPageTitle.getMeasuredHeight();
                mHeaderScrollListener.onBusinessHeaderScroll(y, headerHeight);
            }
        }

        // send to user's listener
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    /**
     * The title's background drawable must exist, since its alpha is set to 0 so it starts fully
     * transparent.
     */
    public void setIsNeedChanged(RelativeLayout rlPageTitle, boolean isNeedChanged) {
        this.isNeedChanged = isNeedChanged;
        this.mRlPageTitle = rlPageTitle;
        //初始赋值为透明
        mRlPageTitle.getBackground().setAlpha(0);
        mRlPageTitle.postInvalidate();
    }

    //按首个可见item的高度估算列表已滚动的距离
    public int getScrollY(AbsListView view) {
        int scrollY = 0;
        View firstView = view.getChildAt(0);
        if (firstView != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int itemHeight = firstView.getHeight();
            scrollY = itemHeight * firstVisiblePosition - firstView.getTop();
        }
        return scrollY;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    /**
     * implements this interface to get refresh/load more event.
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

      public void setRefreshTag(String tag) {
        this.tag = tag;
    }

    public interface OnHeaderScrollListener {
        void onHeaderScroll(boolean pullingOnTop, boolean fromHead, float delta);
        void onBusinessHeaderScroll(int y, int maxY);
    }

    /**
     * The listener gets the damped delta minus the measured header height, with pullingOnTop
     * always true.
     */
    private void onHeaderScrol(boolean fromHead, float delta) {
        if (mHeaderScrollListener != null) {
            delta = delta - getHeaderSize();
            mHeaderScrollListener.onHeaderScroll(true, fromHead, delta);
        }
    }

    protected final int getHeaderSize() {
        return mHeaderViewHeight;
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        mHeaderScrollListener = listener;
    }


    /**
     * Returns true for a null or empty adapter. Otherwise it is true only when the first visible
     * position is 0 or 1 and the first child's top is not above the list's top; every other case
     * returns false.
     */
    public boolean isFirstItemVisible() {
        boolean ret = true;
        Adapter adapter = getAdapter();
        if (null != adapter && !adapter.isEmpty()) {
            if (getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = getChildAt(0);
                if (firstVisibleChild != null) {
                    return !(firstVisibleChild.getTop() < getTop());
                }
            }
            ret = false;
        }
        return ret;
    }

    public void onHeaderViewHeightChanged() {
        invalidateViews();
    }

    /**
     * Sets the one-shot flag that onTouchEvent reads on the next move event, then handles the
     * event normally.
     */
    public void onTouchEvent(MotionEvent ev, boolean isFromHead) {
        mIsFromHead = isFromHead;
        onTouchEvent(ev);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setErrorViewBackgroundColor(int colorId) {
        mErrorViewBgColorId = colorId;
    }

    public void setAnimation(int[] opacity) {
        mHeaderViewHome.setAnimation(opacity);
    }

}
