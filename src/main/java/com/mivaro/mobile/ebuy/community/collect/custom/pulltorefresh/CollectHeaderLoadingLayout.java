/*
 * Pull-to-refresh header that shows a lion head which turns as the user pulls and spins
 * continuously while refreshing, with a hint text that follows the pull states. The overridden
 * callbacks update the hint text and the lion images. The refreshing flag is set in onRefreshing
 * and cleared in onReset, and onPull reads it so it does not rotate the head while the spin
 * animation runs. The class also reports its content height and a 70 dp refresh trigger.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.community.R;

public class CollectHeaderLoadingLayout extends LoadingLayout {
    private final Context context;

    private TextView hintText;

    private RelativeLayout headerRoot;

    private ImageView lionHead;

    private ImageView lionOpen;

    private RotateAnimation rotateAnimation;

    /**
     * True from onRefreshing until onReset. While it is set, onPull leaves the head's rotation
     * alone so it does not fight the running spin animation.
     */
    private boolean refreshing;

    public CollectHeaderLoadingLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CollectHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Runs after the superclass constructor returns and looks up the child views by id. It builds
     * the spin animation once and ends with onReset, so the header starts with the normal hint,
     * the open lion image and refreshing false.
     */
    private void initViews() {
        headerRoot = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_root);
        lionHead = (ImageView) findViewById(R.id.lion_head);
        lionOpen = (ImageView) findViewById(R.id.lion_open);

        // Turns from 720 to 0 degrees around the view centre, which is two full turns every 3000
        // ms. The motion is linear and restarts forever until onPrepareReset clears it.
        rotateAnimation = new RotateAnimation(720, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);

        hintText = (TextView) findViewById(R.id.lion_header_hint_textview);
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return View.inflate(context, R.layout.community_header_lion_layout, null);
    }

    @Override
    public int getContentHeight() {
        // getHeight is 0 until the header has been laid out. The 60 dp fallback applies only when
        // the root view was not found; for example, density 3 gives 180 px.
        if (headerRoot != null) {
            return headerRoot.getHeight();
        } else {
            return (int) (60 * getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Pull distance in pixels past which a release refreshes; for example, 70 dp at density 2
     * gives 140 px.
     */
    public int getRefreshTrigger() {
        return (int) (70 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onPrepareReset() {
        lionHead.clearAnimation();
    }

    @Override
    public void onPull(float scaleOfLayout) {
        if (!refreshing) {
            // Rotation grows with the pull fraction; for example, a fraction of 0.5 gives 360
            // degrees.
            lionHead.setRotation(720 * scaleOfLayout);
        }
    }

    @Override
    protected void onPullToRefresh() {
        hintText.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    protected void onRefreshing() {
        lionHead.startAnimation(rotateAnimation);
        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_close);
        hintText.setText(R.string.cpt_ptr_header_hint_loading);
        refreshing = true;
    }

    @Override
    protected void onReleaseToRefresh() {
        hintText.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    protected void onReset() {
        hintText.setText(R.string.cpt_ptr_header_hint_normal);
        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_open);
        refreshing = false;
    }
}
