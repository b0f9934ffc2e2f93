/*
 * Implements pull-to-refresh on a ScrollView. The first LinearLayout inside the content
 * LinearLayout is treated as a header, hidden by a negative top margin equal to its measured
 * height. init must run after the content is attached. It measures and hides the header, finds the
 * image and hint views, and installs the touch listener. Dragging at the top widens the margin and
 * switches between pull and release states. Releasing past margin 0 pins the header, spins an
 * image and calls the listener. onRefreshComplete, or a short release, sets DONE, which starts the
 * handler-driven retraction. The touch code, changeHeaderViewByState and the runnable share
 * headerState, lastHeaderPadding, isBack and MaxHeight.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.base;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CommodityPullScrollView extends ScrollView {

    /**
     * Header state codes kept in headerState; the touch listener moves between pull, release and
     * refreshing, and DONE starts retraction.
     */
    private static final int DONE = 3; // 初始状态
    private static final int PULL_To_REFRESH = 1; // 继续下拉可以刷新
    private static final int PULL_To_RECOMMEND = 4;
    private static final int REFRESHING = 2;
    private static final int REFRESHING_RECOMMEND = 5;
    private static final int RELEASE_To_REFRESH = 0; // 松开后可以刷新

    /**
     * Starts at 3, the value of DONE; while it equals REFRESHING, both drags and releases leave
     * the header alone.
     */
    int headerState = 3;
    private Context mContext;

    LinearLayout header = null;

    /**
     * headerHeight is measured once in init. lastHeaderPadding mirrors the header's top margin:
     * -headerHeight is fully hidden and anything above 0 means pulled past full view.
     */
    int headerHeight;
    int lastHeaderPadding;
    /**
     * Set when the drag first crosses into the release state, so the image and hint swap once per
     * crossing; cleared on dropping back to pull or on release.
     */
    boolean isBack;
    private RotateAnimation mLionFlipAnimation;
    OnRefreshListener mOnRefreshListener;
    ImageView arrowImgBack;
    private ImageView arrowImg;
    private TextView tipsTxt;
    /**
     * Touch Y at ACTION_DOWN plus 1.5 times scrollY. At scrollY 0, touching at 200 and moving to
     * 400 gives a drag of 200.
     */
    public int beginY;
    /**
     * Recomputed on every touch event; true once scrollY reaches content height minus view height,
     * that is, at the bottom.
     */
    boolean canPullUp;
    /**
     * 反弹效果
     */
    int MaxHeight = 0;
    /**
     * The retraction runnable is posted here and removed before each new drag, refresh or DONE, so
     * at most one retraction loop is queued.
     */
    Handler myHandler = new Handler();
    /**
     * Retracts the header step by step. Every 20 ms the top margin drops by 20 px until the header
     * is hidden, and then the click statistic is sent once. For example, with headerHeight 100 and
     * a start margin of 30, the margin goes 10, -10, …, -90, -110 and then stops.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            // Checked before subtracting, so a margin within 5 px of hidden snaps to
            // -headerHeight. A margin above headerHeight + 5 also jumps straight to hidden in one
            // step.
            if (Math.abs(MaxHeight - 5) > headerHeight) {
                MaxHeight = -1 * headerHeight;
            } else {
                MaxHeight = MaxHeight - 20;
            }
            // Keeping lastHeaderPadding in step lets the touch listener treat the retracting
            // header as still out and go on consuming events until it is hidden.
            lastHeaderPadding = MaxHeight;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            params.topMargin = lastHeaderPadding;
            header.setLayoutParams(params);
            if (headerHeight > Math.abs(lastHeaderPadding)) {
                myHandler.postDelayed(this, 20);
            } else {
                StatisticsTools.setClickEvent("14000177");
            }

        }
    };

    /**
     * Each constructor only stores the context, which is used to look up hint strings; no header
     * work happens until init is called.
     */
    public CommodityPullScrollView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommodityPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CommodityPullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Expects the first child to be a LinearLayout whose own first child is the header
     * LinearLayout. findViewById searches the whole subtree for the arrow images and hint text.
     */
    public void init(Context context) {
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            LinearLayout main = (LinearLayout) getChildAt(0);
            if (main.getChildCount() > 0 && main.getChildAt(0) instanceof LinearLayout) {
                header = (LinearLayout) main.getChildAt(0);
            }

            // Measured by hand because the header has no laid-out height yet. A zero height would
            // leave the header visible and break every margin calculation.
            measureView(header);
            headerHeight = header.getMeasuredHeight();

            lastHeaderPadding = -1 * headerHeight;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            params.topMargin = lastHeaderPadding;
            header.setLayoutParams(params);

            arrowImgBack = (ImageView) findViewById(R.id.commodity_pull_ig1);
            arrowImg = (ImageView) findViewById(R.id.commodity_pull_ig2);
            tipsTxt = (TextView) findViewById(R.id.commodity_pull_header_hint);

            // One full linear turn per second about the image centre, repeating without end. It is
            // started only in REFRESHING and cleared on DONE or on the next drag.
            mLionFlipAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mLionFlipAnimation.setInterpolator(new LinearInterpolator());
            mLionFlipAnimation.setDuration(1000);
            mLionFlipAnimation.setRepeatCount(-1);
            mLionFlipAnimation.setRepeatMode(Animation.RESTART);

            this.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    canPullUp = getScrollY() >= ((getChildAt(0).getMeasuredHeight() - getMeasuredHeight()));

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The 1.5 factor weights the current scroll offset, so a drag that
                            // begins below the top needs extra distance before the header moves.
                            beginY = (int) ((getScrollY() * 1.5) + (int) event.getY());
                            break;
                        case MotionEvent.ACTION_UP:
                            // Releases during a refresh are ignored, and DONE falls to default, so
                            // a plain tap changes nothing.
                            if (headerState != REFRESHING) {
                                switch (headerState) {
                                    // A release before the header is fully out goes to DONE, which
                                    // animates the header back up.
                                    case PULL_To_REFRESH:
                                        headerState = DONE;
                                        changeHeaderViewByState();
                                        break;
                                    case RELEASE_To_REFRESH:
                                        // Reset so the next crossing into the release state swaps
                                        // the image again.
                                        isBack = false;
                                        headerState = REFRESHING;
                                        changeHeaderViewByState();
                                        if (null != mOnRefreshListener) {
                                            mOnRefreshListener.onRefresh();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Drags count only at the very top or while the header is partly out,
                            // which lets a drag keep controlling a header that is already showing.
                            if ((getScrollY() == 0 || lastHeaderPadding > -1 * headerHeight) && headerState != REFRESHING) {
                                arrowImgBack.clearAnimation();

                                float currentY = event.getY();
                                // A negative value (dragging up) still rotates the image but
                                // leaves the margin and state unchanged.
                                int movingY = (int) (currentY - beginY);
                                // The raw drag in pixels is used as the rotation angle in degrees.
                                onListViewTopChanged(movingY);
                                if (movingY > 0) {
                                    // Stops a running retraction so it does not fight the finger.
                                    myHandler.removeCallbacks(runnable);

                                    // Half the drag minus headerHeight. With headerHeight 120, a
                                    // drag of 300 gives 30, so release state; a drag of 200 gives
                                    // -20, so pull state.
                                    int lastPadding = (int) (movingY / 2) + (-1 * headerHeight);
                                    lastHeaderPadding = lastPadding;
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
                                    params.topMargin = lastHeaderPadding;
                                    header.setLayoutParams(params);

                                    //头部完全拉出后，进入松开刷新状态
                                    if (lastHeaderPadding > 0) {
                                        headerState = RELEASE_To_REFRESH;
                                        //如果在松开可以刷新状态，改变状态
                                        if (!isBack) {
                                            isBack = true;
                                            changeHeaderViewByState();
                                        }

                                    } else {
                                        headerState = PULL_To_REFRESH;
                                        changeHeaderViewByState();//否则为继续下拉状态
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    //如果已经在下拉界面，消费ontouch事件
                    if (lastHeaderPadding > -1 * headerHeight && headerState != REFRESHING) {
                        // Returning true keeps the ScrollView from scrolling its content while the
                        // header is out; once hidden or refreshing, false restores normal
                        // scrolling.
                        return true;
                    } else {
                        return false;
                    }

                }
            });
        }
    }


    //当状态改变时候，调用该方法，以更新界面
    final void changeHeaderViewByState() {
        // Called on every move in the pull state, so each branch must be safe to repeat; only the
        // PULL branch guards its image swap with isBack.
        switch (headerState) {
            case RELEASE_To_REFRESH:
                arrowImg.setImageResource(R.drawable.lion_close);
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_ready));
                break;

            case PULL_To_REFRESH:
                // The open image is restored only after a trip into the release state, then isBack
                // is cleared.
                if (isBack) {
                    isBack = false;
                    arrowImg.setImageResource(R.drawable.lion_open);


                }
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_normal));
                break;

            case REFRESHING:
                arrowImg.setImageResource(R.drawable.lion_close);
                myHandler.removeCallbacks(runnable);
                // Pins the header fully shown at margin 0 for the whole refresh.
                lastHeaderPadding = 0;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
                params.topMargin = lastHeaderPadding;
                header.setLayoutParams(params);
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_loading));
                arrowImgBack.clearAnimation();
                arrowImgBack.startAnimation(mLionFlipAnimation);
                break;

            case DONE:
                arrowImg.setImageResource(R.drawable.lion_open);
                arrowImgBack.clearAnimation();
                myHandler.removeCallbacks(runnable);
                // Retraction starts from the current margin, after a first delay of 10 ms.
                MaxHeight = lastHeaderPadding;
                myHandler.postDelayed(runnable, 10);
                tipsTxt.setText(mContext.getString(R.string.pull_to_refresh_header_hint_normal));
                break;

            default:
                break;
        }
    }

    /**
     * Sets DONE from any state, so the header retracts from wherever its margin is; call it when
     * the work started by onRefresh ends.
     */
    public void onRefreshComplete() {

        headerState = DONE;
        changeHeaderViewByState();
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The width spec comes from an empty, unspecified parent spec.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; wrap or match heights are measured
        // unspecified so the header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Returns the value from the last touch event; false before any touch.
     */
    public boolean getFlagcanPullUp() {
        return this.canPullUp;
    }

    // 定义pull刷新的回调接口
    public interface OnRefreshListener {
        /**
         * Called once per release that crosses into the refreshing state, from inside the touch
         * listener.
         */
        public void onRefresh();
    }

    // 为pull刷新定义监听器
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // Holds a single listener; a later call replaces the earlier one.
        mOnRefreshListener = refreshListener;

    }

    // 下拉距离变化时，按该值旋转头部图片
    final void onListViewTopChanged(final float mStartAngle) {
        // Posted so it runs after pending layout and uses the image's measured size; the >> 1
        // shifts halve it to pivot about the centre.
        post(new Runnable() {
            public void run() {
                final Matrix matrix = new Matrix();
                int width = arrowImgBack.getMeasuredWidth();
                int height = arrowImgBack.getMeasuredHeight();
                matrix.setRotate(mStartAngle, width >> 1, height >> 1);
                arrowImgBack.setImageMatrix(matrix);
                arrowImgBack.requestLayout();
            }
        });
    }

}
