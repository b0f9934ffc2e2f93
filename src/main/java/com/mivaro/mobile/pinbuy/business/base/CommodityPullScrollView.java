/*
 * Extends ScrollView with a pull-down-to-refresh header. The header is the first LinearLayout
 * inside the scroll content and is hidden by a negative top margin equal to its measured height.
 * init must be called once the content is in place: it measures the header, finds the arrow images
 * and hint text, builds the spin animation and installs CommodityPullTouchListener. That listener
 * changes the margin and headerState as the finger moves. changeHeaderViewByState sets the images,
 * text and animation for each state. HeaderAutoScrollRunnable, posted through myHandler, slides
 * the header back. Callers end a refresh with onRefreshComplete.
 */
package com.mivaro.mobile.pinbuy.business.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/*******************************************
 * 功能：对原来的android自带的ScrollView进行扩展
 *******************************************/
public class CommodityPullScrollView extends ScrollView {
// ================================================================================
    // 常量定义
// ================================================================================
    // 当前状态
    private static final int RELEASE_To_REFRESH = 0;
    /**
     * These are the values of headerState. The touch listener compares headerState with the
     * literals 0 to 3, so these four numbers must keep their values.
     */
    private static final int PULL_To_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int PULL_To_RECOMMEND = 4;
    private static final int REFRESHING_RECOMMEND = 5;

// ================================================================================
    // 属性定义
// ================================================================================

    LinearLayout header=null;
    private ImageView arrowImg;
    private TextView tipsTxt;

    private Context mContext;

    public CommodityPullScrollView(Context context) {
        super(context);
        mContext=context;
    }

    public CommodityPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public CommodityPullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }

    public void init(Context context) {

        // Does nothing unless the first child is a LinearLayout, so a call before the content
        // exists leaves the header and the touch listener unset.
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            final LinearLayout contentView = (LinearLayout) getChildAt(0);

            if (contentView.getChildCount() > 0
                    && contentView.getChildAt(0) instanceof LinearLayout) {
                header = (LinearLayout) contentView.getChildAt(0);
            }
            measureView(header);

            // The header is measured by hand because layout has not run yet. For a 120 px header
            // the top margin becomes -120, which places it just above the visible area.
            headerHeight = header.getMeasuredHeight();
            lastHeaderPadding = -1 * headerHeight;

            LinearLayout.LayoutParams topPadding = (LinearLayout.LayoutParams) header.getLayoutParams();
            topPadding.topMargin = lastHeaderPadding;
            header.setLayoutParams(topPadding);
            arrowImgBack = (ImageView) findViewById(R.id.commodity_pull_ig1);
            arrowImg = (ImageView) findViewById(R.id.commodity_pull_ig2);

            tipsTxt = (TextView) findViewById(R.id.commodity_pull_header_hint);
            // Turns once about the image centre per second and repeats until cleared; it is
            // started only in the refreshing state.
            mLionFlipAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mLionFlipAnimation.setInterpolator(new LinearInterpolator());
            mLionFlipAnimation.setDuration(1000);
            mLionFlipAnimation.setRepeatCount(Animation.INFINITE);
            mLionFlipAnimation.setRepeatMode(Animation.RESTART);
            // The listener reads and writes this view's package-level fields directly, so those
            // fields are shared state between the two classes.
            setOnTouchListener(new CommodityPullTouchListener(this));
        }
    }

    int headerHeight ;
    ImageView arrowImgBack;
    int lastHeaderPadding ;
    /**
     * The touch-down Y adjusted by the scroll offset; each move measures the pull distance from
     * it.
     */
    public int beginY;
    boolean canPullUp ;
    /**
     * Starts in DONE, so the header stays hidden until the user pulls.
     */
    int headerState = DONE;
    /**
     * Set when the header enters the release state, so the release image and text are applied once
     * instead of on every move event.
     */
    boolean isBack ;
    private RotateAnimation mLionFlipAnimation;

    // 刷新数据的监听器
    OnRefreshListener mOnRefreshListener;

    /**
     * 刷新接口
     *
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Applies the visuals for headerState. The REFRESHING and DONE cases also move the header:
     * REFRESHING pins it fully visible and DONE starts the slide back.
     */
    final void changeHeaderViewByState() {
        switch (headerState) {
            case RELEASE_To_REFRESH:
                arrowImg.setImageResource(R.drawable.lion_close);
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_ready));
                break;
            case PULL_To_REFRESH:
                // The open image is restored only after a drag back out of the release state.
                if (isBack) {
                    isBack = false;
                    arrowImg.setImageResource(R.drawable.lion_open);
                }
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_normal));
                break;
            case REFRESHING:
                arrowImg.setImageResource(R.drawable.lion_close);
                // Cancels any pending slide-back step so it cannot override the zero margin set
                // next.
                myHandler.removeCallbacks(runnable);
                lastHeaderPadding = 0;
                LinearLayout.LayoutParams topPadding = (LinearLayout.LayoutParams) header
                        .getLayoutParams();
                topPadding.topMargin = lastHeaderPadding;
                header.setLayoutParams(topPadding);
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_loading));
                arrowImgBack.clearAnimation();
                arrowImgBack.startAnimation(mLionFlipAnimation);
                break;
            case DONE:
                arrowImg.setImageResource(R.drawable.lion_open);
                arrowImgBack.clearAnimation();
                myHandler.removeCallbacks(runnable);
                // The slide back starts from the current margin; a header released at margin 0
                // moves up 20 px per step from there.
                MaxHeight = lastHeaderPadding;
                myHandler.postDelayed(runnable, 10);// 自动上移
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_normal));
                break;
            default:
                break;
        }
    }

    /**
     * 刷新结束后的一些处理
     *
     */
    public void onRefreshComplete() {
        headerState = DONE;
        changeHeaderViewByState();
    }

    /**
     * headerView的测量
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width is fixed only when the layout params give a size. Height is exact for a positive
        // fixed height and unbounded otherwise, so a wrap-content header reports its natural
        // height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 返回当前ScrollView是否向上拉动
     */
    public boolean getFlagcanPullUp() {
        // Reflects the last touch event: it is true when the content is scrolled to its bottom.
        return canPullUp;
    }

    /**
     * The current margin during the slide back; HeaderAutoScrollRunnable lowers it at each step.
     */
    int MaxHeight = 0; // 滑动的最大的范围
    /**
     * Bound to the looper of the thread that creates the view, so steps posted through it run on
     * that thread.
     */
    Handler myHandler = new Handler();

    /**
     * A single shared instance, so removeCallbacks(runnable) cancels exactly the pending
     * slide-back step.
     */
    Runnable runnable = new HeaderAutoScrollRunnable(this);

    /**
     * 箭头旋转
     */
    final void onListViewTopChanged(final float top) {
        // Posted rather than run directly, so the arrow update runs later from the view's message
        // queue.
        post(new ArrowRotateRunnable(this, top));
    }

    /**
     * 设置刷新数据的监听器
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }
}
