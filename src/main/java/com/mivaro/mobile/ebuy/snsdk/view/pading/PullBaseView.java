package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：头部、内容、尾部竖排，头部和尾部平时藏在上下边缘之外。
 * 内容在顶部（isReadyForRefresh）时下拉露出头部，拉过getRefreshTrigger后松开即刷新；
 * 内容在底部（isReadyForLoad）时上拉露出尾部，松开即加载。
 *
 * @param <T> 内容View的类型
 */
public abstract class PullBaseView<T extends View> extends LinearLayout implements IPullAction<T> {

    /** 手指移动距离与拉动距离之比 */
    private static final float OFFSET_RADIO = 2.5f;

    private static final int SCROLL_DURATION = 150;

    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private T contentView;
    private OnRefreshListener<T> refreshListener;
    private OnLoadListener<T> loadListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean pullAutoLoadEnabled = false;
    private int headerHeight;
    private int footerHeight;
    private final int touchSlop;
    private float lastMotionY = -1;
    private boolean isHandledTouchEvent;
    private ValueAnimator scrollAnimator;

    public PullBaseView(Context context) {
        this(context, null);
    }

    public PullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = createHeaderLoadingLayout(context, attrs);
        footerLayout = createFooterLoadingLayout(context, attrs);
        contentView = createContentView(context, attrs);
        if (headerLayout != null) {
            addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (footerLayout != null) {
            addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** 内容View */
    protected abstract T createContentView(Context context, AttributeSet attrs);

    /** 内容已在顶部，可以下拉刷新 */
    protected abstract boolean isReadyForRefresh();

    /** 内容已在底部，可以上拉加载 */
    protected abstract boolean isReadyForLoad();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return null;
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return null;
    }

    /** 下拉超过此距离松开即刷新 */
    protected int getRefreshTrigger() {
        return headerHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
    }

    private void refreshLoadingViewsSize() {
        headerHeight = headerLayout == null ? 0 : headerLayout.getContentHeight();
        footerHeight = footerLayout == null ? 0 : footerLayout.getContentHeight();
        int top = headerLayout == null ? 0 : headerLayout.getMeasuredHeight();
        int bottom = footerLayout == null ? 0 : footerLayout.getMeasuredHeight();
        if (getPaddingTop() != -top || getPaddingBottom() != -bottom) {
            setPadding(getPaddingLeft(), -top, getPaddingRight(), -bottom);
        }
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        this.pullAutoLoadEnabled = pullAutoLoadEnabled;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled && headerLayout != null;
    }

    @Override
    public boolean isPullLoadEnabled() {
        return pullLoadEnabled && footerLayout != null;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoadEnabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setOnLoadListener(OnLoadListener<T> loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public T getContentView() {
        return contentView;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    protected boolean isPullRefreshing() {
        return headerLayout != null && headerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return footerLayout != null && footerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    @Override
    public void onPullRefreshCompleted() {
        if (isPullRefreshing()) {
            headerLayout.onPrepareReset();
            headerLayout.setState(ILoadingLayout.State.RESET);
        }
        smoothScrollTo(0);
    }

    @Override
    public void onPullLoadCompleted() {
        if (isPullLoading()) {
            footerLayout.onPrepareReset();
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
        resetFooterLayout();
    }

    /** 刷新：头部停在露出的位置，通知OnRefreshListener */
    protected void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        smoothScrollTo(-headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(contentView);
        }
    }

    /** 加载：通知OnLoadListener；没有更多数据时不加载 */
    protected void startLoading() {
        if (footerLayout == null || isPullLoading()
                || footerLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
            return;
        }
        footerLayout.setState(ILoadingLayout.State.REFRESHING);
        if (loadListener != null) {
            loadListener.onLoad(contentView);
        }
    }

    /** 尾部收回 */
    protected void resetFooterLayout() {
        if (getScrollY() > 0) {
            smoothScrollTo(0);
        }
    }

    private void resetHeaderLayout() {
        int scrollY = Math.abs(getScrollY());
        if (isPullRefreshing() && scrollY > headerHeight) {
            smoothScrollTo(-headerHeight);
        } else if (!isPullRefreshing()) {
            smoothScrollTo(0);
        }
    }

    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        if (delta < 0 && oldScrollY - delta >= 0) {
            setScrollTo(0);
            return;
        }
        setScrollTo((int) (oldScrollY - delta));
        int scrollY = Math.abs(getScrollY());
        if (headerHeight > 0) {
            headerLayout.onPull(scrollY / (float) headerHeight);
        }
        if (!isPullRefreshing()) {
            headerLayout.setState(scrollY > getRefreshTrigger() ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        if (delta > 0 && oldScrollY - delta <= 0) {
            setScrollTo(0);
            return;
        }
        setScrollTo((int) (oldScrollY - delta));
        int scrollY = Math.abs(getScrollY());
        if (footerHeight > 0) {
            footerLayout.onPull(scrollY / (float) footerHeight);
        }
        if (!isPullLoading() && footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            footerLayout.setState(scrollY > footerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void setScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollTo(0, y);
    }

    private void smoothScrollTo(int newScrollY) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        int oldScrollY = getScrollY();
        if (oldScrollY == newScrollY) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(oldScrollY, newScrollY);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private boolean isPullingHeader() {
        return getScrollY() < 0;
    }

    private boolean isPullingFooter() {
        return getScrollY() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullRefreshEnabled() && !isPullLoadEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isHandledTouchEvent = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                isHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                if (Math.abs(deltaY) > touchSlop || isPullRefreshing() || isPullLoading()) {
                    lastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForRefresh()) {
                        isHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY > 0.5f;
                    } else if (isPullLoadEnabled() && isReadyForLoad()) {
                        isHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return isHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                isHandledTouchEvent = false;
                handled = isPullRefreshEnabled() || isPullLoadEnabled();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                if (isPullRefreshEnabled() && isReadyForRefresh() && !isPullingFooter()
                        && (deltaY > 0 || isPullingHeader())) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    isHandledTouchEvent = true;
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForLoad() && !isPullingHeader()
                        && (deltaY < 0 || isPullingFooter())) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    isHandledTouchEvent = true;
                    handled = true;
                } else {
                    isHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isHandledTouchEvent) {
                    isHandledTouchEvent = false;
                    if (isPullingHeader()) {
                        if (isPullRefreshEnabled()
                                && headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isPullingFooter()) {
                        if (isPullLoadEnabled()
                                && footerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        if (isPullLoading()) {
                            smoothScrollTo(footerHeight);
                        } else {
                            resetFooterLayout();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }
}
