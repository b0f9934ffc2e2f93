/*
 * Vertical container that stacks an optional header, a content view and an optional footer, hides
 * the bars with negative padding and scrolls itself to reveal them as the user drags. Subclasses
 * supply the content and report whether it is at its top or bottom. onInterceptTouchEvent claims a
 * drag from the content, onTouchEvent turns finger movement into scrolling and bar states, and on
 * release either starts a refresh or load and holds the bar open, or animates back. Callers must
 * call onPullRefreshCompleted or onPullLoadCompleted to clear the busy flag and retract the bar.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载的容器：头部、内容、底部竖直排列，拉动时整体滚动露出头部或底部。
 * 子类提供内容视图，并判断内容是否已到顶部（可刷新）或底部（可加载）。
 *
 * @param <T> 内容视图
 */
public abstract class PullBaseView<T extends View> extends LinearLayout implements IPullAction<T> {

    /** 手指移动距离与视图移动距离之比 */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length in milliseconds of each smoothScrollTo animation.
     */
    private static final int SCROLL_DURATION = 250;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private T mContentView;
    /**
     * Heights in pixels, set by refreshLoadingViewsSize on each size change; they give the hiding
     * padding and the resting scroll while busy.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    /**
     * Pull-up load starts off and has to be enabled; pull-down refresh starts on but works only
     * when a header exists.
     */
    private boolean mPullLoadEnabled = false;
    private boolean mPullAutoLoadEnabled = false;
    /**
     * Busy flags set by startRefreshing and startLoading and cleared only by the matching
     * completion call.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /**
     * True once this view has claimed the current drag; cleared on down, up and cancel.
     */
    private boolean mIsHandledTouchEvent;
    /**
     * Y of the previous event, so each move uses the distance since the last event rather than
     * since touch down.
     */
    private float mLastMotionY = -1;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private OnRefreshListener<T> mRefreshListener;
    private OnLoadListener<T> mLoadListener;

    public PullBaseView(Context context) {
        this(context, null);
    }

    public PullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        // The bars and the content are created from this constructor, before subclass field
        // initializers run, so these factory methods cannot rely on subclass fields.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mContentView = createContentView(context, attrs);
        if (mHeaderLayout != null) {
            addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Zero height with weight 1 lets the content take the remaining space at first;
        // onSizeChanged then sets it to the full view height.
        addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        if (mFooterLayout != null) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 创建内容视图
     */
    protected abstract T createContentView(Context context, AttributeSet attrs);

    /**
     * 内容已在顶部，可以下拉刷新
     */
    protected abstract boolean isReadyForRefresh();

    /**
     * 内容已在底部，可以上拉加载
     */
    protected abstract boolean isReadyForLoad();

    /**
     * 默认头部为空，子类覆写以提供
     */
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        // With no header, isPullRefreshEnabled reports false and pull-down refresh never starts.
        return null;
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    /**
     * 下拉超过该距离后松开即刷新，默认为头部高度
     */
    protected int getRefreshTrigger() {
        // For example, with a 60 px header a drag that scrolls past -60 switches the header to
        // RELEASE_TO_REFRESH.
        return mHeaderHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change so the hiding padding follows the current bar heights.
        refreshLoadingViewsSize();
        // 内容视图占满本视图的高度，头部与底部在其外侧
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        // The height is changed and layout requested only when it differs, so a later pass that
        // finds params.height == h does nothing.
        if (params != null && params.height != h) {
            params.height = h;
            mContentView.requestLayout();
        }
    }

    /**
     * 用负的上下内边距把头部和底部藏在可见区域之外
     */
    private void refreshLoadingViewsSize() {
        mHeaderHeight = mHeaderLayout != null ? mHeaderLayout.getContentHeight() : 0;
        mFooterHeight = mFooterLayout != null ? mFooterLayout.getContentHeight() : 0;
        // A bar that has not been laid out reports 0, so it is measured at this view's width with
        // unbounded height to get its natural height.
        if (mFooterLayout != null && mFooterHeight == 0) {
            mFooterLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mFooterHeight = mFooterLayout.getMeasuredHeight();
        }
        if (mHeaderLayout != null && mHeaderHeight == 0) {
            mHeaderLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        }
        // Negative padding pushes the header above and the footer below the visible area; a 60 px
        // header and a 40 px footer give top -60 and bottom -40, and scrollY -60 then shows the
        // whole header.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both gestures disabled, the content receives every event.
        if (!isInterceptTouchEventEnabled()) {
            return false;
        }
        int action = event.getAction();
        // Up and cancel end any claimed drag and are passed on to the content.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // After a claim, returning true keeps taking the rest of the gesture from the content.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                float absDiff = Math.abs(deltaY);
                // Decides only after the finger passes the touch slop, or at once while a refresh
                // or load runs, so the open bar can be dragged.
                if (absDiff > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForRefresh()) {
                        // Claims when already scrolled or when the finger moves down; at the top
                        // with scrollY 0, deltaY +12 past a slop of 8 claims, while -12 does not,
                        // so an upward swipe still scrolls the content.
                        mIsHandledTouchEvent = Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f;
                    } else if (isPullLoadEnabled() && isReadyForLoad()) {
                        // The bottom mirror case: an upward finger move, with negative deltaY,
                        // claims the drag for loading.
                        mIsHandledTouchEvent = Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForRefresh()) {
                    // The ratio damps the drag: with OFFSET_RADIO 2.5, a 50 px finger move scrolls
                    // 20 px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForLoad()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither end is ready, so the claim is cleared and this gesture's release
                    // starts neither a refresh nor a load.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // A negative scrollY means the header is showing; a positive one means the
                    // footer is.
                    if (isReadyForRefresh() && getScrollYValue() < 0) {
                        if (mPullRefreshEnabled && mHeaderLayout != null
                                && mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            // A refresh starts only if the last pull passed the trigger;
                            // startRefreshing sets the busy flag before resetHeaderLayout runs, so
                            // the header settles at its full height instead of closing.
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForLoad() && getScrollYValue() > 0) {
                        if (isPullLoadEnabled() && mFooterLayout != null
                                && mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        // Runs even when no load started, so a short pull snaps back to 0.
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private boolean isInterceptTouchEventEnabled() {
        return isPullLoadEnabled() || isPullRefreshEnabled();
    }

    /**
     * 下拉露出头部
     */
    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // Dragging up while the header is barely open would pass the top, so the scroll is clamped
        // to 0; scrollY -10 with delta -15 gives 5, which leads to scrollTo(0, 0).
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A positive delta (finger moving down) scrolls negative to reveal the header; the int
        // cast drops fractions, so a damped move under 1 px scrolls nothing.
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollYValue());
        if (mHeaderLayout != null && mHeaderHeight != 0) {
            // Pull fraction, so 30 px of a 60 px header gives 0.5; skipped when the height is 0 to
            // avoid dividing by zero.
            mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
        }
        // While refreshing, the header keeps its REFRESHING state through further drags.
        if (mHeaderLayout != null && isPullRefreshEnabled() && !isPullRefreshing()) {
            if (scrollY > getRefreshTrigger()) {
                mHeaderLayout.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
            } else {
                mHeaderLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
            }
        }
    }

    /**
     * 上拉露出底部；没有更多数据时底部保持该状态
     */
    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // Mirror of the header clamp: a drag down past the resting position snaps to 0.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollYValue());
        if (mFooterLayout != null && mFooterHeight != 0) {
            mFooterLayout.onPull(scrollY / (float) mFooterHeight);
        }
        // A NO_MORE_DATA footer keeps that state, so it never reaches RELEASE_TO_REFRESH and
        // release starts no load.
        if (mFooterLayout != null && isPullLoadEnabled() && !isPullLoading()
                && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            // The footer's trigger is fixed at its own height, unlike the header's overridable
            // getRefreshTrigger.
            if (scrollY > mFooterHeight) {
                mFooterLayout.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
            } else {
                mFooterLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
            }
        }
    }

    /**
     * 刷新中停在头部高度处，否则收起
     */
    protected void resetHeaderLayout() {
        // With a 60 px header this scrolls to -60 while refreshing, otherwise to 0.
        smoothScrollTo(isPullRefreshing() ? -mHeaderHeight : 0);
    }

    /**
     * 加载中停在底部高度处，否则收起
     */
    protected void resetFooterLayout() {
        smoothScrollTo(isPullLoading() ? mFooterHeight : 0);
    }

    /**
     * 开始刷新并回调刷新监听
     */
    protected void startRefreshing() {
        // Repeat calls during a refresh are ignored, so the listener fires once per refresh.
        if (isPullRefreshing()) {
            return;
        }
        mPullRefreshing = true;
        if (mHeaderLayout != null) {
            mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(mContentView);
        }
    }

    /**
     * 开始加载并回调加载监听；加载中或没有更多数据时不重复加载
     */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        // No load starts while the footer shows no more data.
        if (mFooterLayout != null && mFooterLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
            return;
        }
        mPullLoading = true;
        if (mFooterLayout != null) {
            // The footer is set to REFRESHING rather than LOADING; LoadingLayout sends both to
            // onRefreshing.
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mLoadListener != null) {
            mLoadListener.onLoad(mContentView);
        }
    }

    @Override
    public void onPullRefreshCompleted() {
        // Does nothing unless a refresh is running, so extra completion calls have no effect.
        if (isPullRefreshing()) {
            mPullRefreshing = false;
            if (mHeaderLayout != null) {
                mHeaderLayout.setState(ILoadingLayout.State.RESET);
            }
            // Runs after the flag is cleared, so the header scrolls to 0 instead of staying open.
            resetHeaderLayout();
        }
    }

    @Override
    public void onPullLoadCompleted() {
        if (isPullLoading()) {
            mPullLoading = false;
            // A footer showing no more data keeps that state, so later pulls still cannot start a
            // load.
            if (mFooterLayout != null && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
                mFooterLayout.setState(ILoadingLayout.State.RESET);
            }
            resetFooterLayout();
        }
    }

    public boolean isPullRefreshing() {
        return mPullRefreshing;
    }

    public boolean isPullLoading() {
        return mPullLoading;
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        mPullAutoLoadEnabled = pullAutoLoadEnabled;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        // Also requires a header; setting true without one still reports false.
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    @Override
    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLayout != null;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    @Override
    public void setOnLoadListener(OnLoadListener<T> loadListener) {
        mLoadListener = loadListener;
    }

    @Override
    public T getContentView() {
        return mContentView;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void smoothScrollTo(int newScrollValue) {
        int oldScrollValue = getScrollYValue();
        // Already at the target, so no animation is started.
        if (oldScrollValue == newScrollValue) {
            return;
        }
        // A running animation is cut short; the new one starts from the current position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Scroller only computes positions; postInvalidate leads to computeScroll, which applies
        // them.
        mScroller.startScroll(0, oldScrollValue, 0, newScrollValue - oldScrollValue, SCROLL_DURATION);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the next position and asks for another frame until the scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
