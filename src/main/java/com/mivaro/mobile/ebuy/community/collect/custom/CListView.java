/*
 * A ListView that adds pull-down refresh through a header and a load-more footer. Vertical finger
 * travel in onTouchEvent resizes the header, divided by 1.8. On release, a header pulled taller
 * than its content's measured height sets the refreshing flag, switches the header to its
 * refreshing state and calls the refresh listener. resetHeader then animates the header with the
 * Scroller, and computeScroll applies each step while drawing. The flag stays set until
 * stopRefresh clears it and stores the current time under a key built from the list id.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

public class CListView extends ListView {
    private static final int HEADER_SCROLL_BACK_DURATION = 400;
    private static final int HEADER_SCROLL_TARGET_TOP = 0;
    /**
     * Divides raw finger travel before it reaches the header, so a 90 px drag grows the header by
     * 50 px.
     */
    private static final float HEADER_PULL_RATIO = 1.8f;

    /**
     * Suffix of the preference key written by stopRefresh; stays -1 until setRefreshListener
     * supplies one.
     */
    private int listId = -1;
    /**
     * -1 means no touch position is recorded; onTouchEvent seeds it from the first event it sees
     * and resets it when a gesture ends.
     */
    private float lastY = -1; // save event y
    private Scroller scroller; // used for scroll back
    private AbsListView.OnScrollListener scrollListener; // user's scroll listener
    private XListView.RefreshListener refreshListener;
    private boolean pullRefreshEnabled = true; // 是否可以刷新,如果不能刷新只能加载更多
    private boolean pullLoadEnabled; // 是否可以加载更多
    private boolean loadingMore;// 记录是加载更多还是刷新
    private boolean refreshing = false; // 刷新中
    private boolean adapterSet = false;// 是否已经设置过adapter了

    // -- header and header view
    private XListViewHeader header;
    private RelativeLayout headerContent;
    private TextView headerTime;
    private XListViewFooter footer;
    /**
     * Chooses what computeScroll drives: the header height when it equals
     * HEADER_SCROLL_TARGET_TOP, otherwise the footer bottom margin. resetHeader is the only place
     * that sets it.
     */
    private int scrollTarget;
    /**
     * Zero until the first global layout callback measures the header content; a pull must exceed
     * this height to start a refresh.
     */
    private int headerContentHeight; // header 高度
    private SharedPreferences prefs;

    public interface ScrollListener extends AbsListView.OnScrollListener {
    }

    public CListView(Context context) {
        super(context);
        initView(context);
    }

    public CListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Adds the scaled delta to the header's visible height, so negative deltas shrink it. When
     * refresh is allowed and none is running, the header is marked ready once it is taller than
     * its content and normal otherwise. The list is pinned at position 0 so the growing header
     * stays in view.
     */
    private void updateHeader(float diff) {
        header.setVisiableHeight((int) diff + header.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
            // update arrow direction: 1 = ready, 0 = normal
            if (header.getVisiableHeight() > headerContentHeight) {
                header.setState(XListViewHeader.STATE_READY);
            } else {
                header.setState(XListViewHeader.STATE_NORMAL);
            }
            onScrollChanged();
        }
        setSelection(0); // scroll to top each time
    }

    private void initView(Context context) {
        // init header view
        scroller = new Scroller(context, new DecelerateInterpolator());
        header = new XListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);
        // init footer view
        footer = new XListViewFooter(context);
        // The content height is known only after layout, so it is captured in a one-shot global
        // layout callback instead of being read here.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For generating the height of headerContent
                headerContentHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        onScrollChanged();
    }

    private void onScrollChanged() {
    }

    private void notifyScroll() {
        if (scrollListener instanceof XListView.LoadMoreListener) {
            ((XListView.LoadMoreListener) scrollListener).onScrolling(this);
        }
    }

    /**
     * Animates the header to its content height while a refresh runs, or to zero otherwise. It is
     * skipped when the header is already closed, or when refreshing with the header at or below
     * content height, where it already rests. Example: height 300, content 120, refreshing: the
     * scroll moves by -180 over 400 ms.
     */
    private void resetHeader() {
        int height = header.getVisiableHeight();
        // nothing to do while refreshing and the header is not pulled beyond its content
        if (height != 0 && (!refreshing || height > headerContentHeight)) {
            // refreshing: scroll to refreshing position, otherwise scroll back
            int finalHeight = refreshing ? headerContentHeight : 0;
            scrollTarget = HEADER_SCROLL_TARGET_TOP;
            scroller.startScroll(0, height, 0, finalHeight - height, HEADER_SCROLL_BACK_DURATION);
            invalidate();
        }
    }

    /**
     * Sets loadingMore before updating the footer and listener; only setPullLoadEnable(true)
     * clears the flag.
     */
    private void startLoadMore() {
        loadingMore = true;
        // 2 = loading
        footer.setState(XListViewFooter.STATE_LOADING);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    /**
     * Collapses the header only if a refresh was running, but records the update time on every
     * call.
     */
    public void stopRefresh() {
        if (refreshing) {
            header.onRefreshComplete();
            refreshing = false;
            resetHeader();
        }
        // With listId 3 the key is "updated_at3"; lists that share an id share the stored time.
        prefs.edit().putLong("updated_at" + listId, System.currentTimeMillis()).apply();
    }

    public void setRefreshListener(XListView.RefreshListener listener, int listId) {
        this.refreshListener = listener;
        this.listId = listId;
    }

    /**
     * Called during drawing; each call applies the Scroller's current value and posts another
     * invalidate until the animation ends, so the header or footer moves frame by frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == HEADER_SCROLL_TARGET_TOP) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScroll();
        }
        super.computeScroll();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose down event this view did not receive, so the first delta is zero
        // instead of being measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is resized only when the list is at its top and the header is already
                // open or the finger moves down. An upward drag with a closed header scrolls the
                // list normally.
                if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeader(deltaY / HEADER_PULL_RATIO);
                    notifyScroll();
                    header.onPullDistanceChanged(header.getVisiableHeight());
                }
                break;
            // Up, cancel and any other action end the gesture.
            default:
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // A release beyond the content height starts a refresh; resetHeader then
                    // settles the header at content height instead of closing it.
                    if (pullRefreshEnabled && header.getVisiableHeight() > headerContentHeight) {
                        refreshing = true;
                        // 2 = refreshing
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeader();
                }
                break;
        }
        // Every event is also passed to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, before the first adapter is set, so repeated setAdapter
        // calls do not stack footers.
        if (!adapterSet) {
            adapterSet = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // Enabling clears loadingMore, so a load started earlier can be triggered again.
            loadingMore = false;
            footer.show();
            // 0 = normal
            footer.setState(XListViewFooter.STATE_NORMAL);
            // both "pull up" and "click" will invoke load more.
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * enable or disable pull down refresh feature.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set last refresh time
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }
}
