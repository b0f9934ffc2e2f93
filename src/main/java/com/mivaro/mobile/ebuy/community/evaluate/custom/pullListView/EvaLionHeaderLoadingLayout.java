/*
 * Provides a pull-to-refresh header with a lion image. While the user pulls, onPull turns the head
 * in proportion to the pull distance. During refreshing a looping rotation animation replaces
 * that, the mouth image switches and the hint text changes. onReset and onPrepareReset undo this.
 * isRefreshing is the shared flag that keeps onPull from fighting the running animation, so it is
 * set in onRefreshing and cleared in onReset.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.community.R;

public class EvaLionHeaderLoadingLayout extends LoadingLayout {

    private ImageView lionHead;
    private ImageView lionOpen;
    private LinearLayout headerContent;
    private RotateAnimation rotateAnimation;
    private boolean isRefreshing;
    private TextView hintText;

    public EvaLionHeaderLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public EvaLionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * These lookups run right after the super constructor and find the views only if they are
     * already in this layout's tree by then. The final onReset sets the initial hint, the
     * open-lion image and the flag.
     */
    private void initViews() {
        headerContent = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        lionHead = (ImageView) findViewById(R.id.lion_head);
        lionOpen = (ImageView) findViewById(R.id.lion_open);

        // The animation turns from 720 down to 0 degrees around the image centre, which is two
        // counter-clockwise turns every 3 seconds, repeated until cleared. fillAfter keeps the
        // final frame.
        rotateAnimation = new RotateAnimation(720f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        hintText = (TextView) findViewById(R.id.lion_header_hint_textview);
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View eva_lion_header = inflater.inflate(R.layout.eva_lion_header, null);
        return eva_lion_header;
    }

    @Override
    public int getContentHeight() {
        int height;
        if (headerContent != null) {
            // Measuring without constraints gives the header's natural height, even before layout.
            // If the container is missing, the fallback is 60 dp, for example 120 px at density 2.
            headerContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = headerContent.getMeasuredHeight();
        } else {
            float density = getResources().getDisplayMetrics().density;
            height = (int) (density * 60);
        }
        return height;
    }

    public int getRefreshTrigger() {
        // This returns 0 when ll_content is absent or not yet laid out.
        int triggerHeight = 0;
        View contentView = findViewById(R.id.ll_content);
        if (contentView != null) {
            triggerHeight = contentView.getHeight(); // content view height
        }
        return triggerHeight;
    }

    @Override
    protected void onPrepareReset() {
        // Clearing the animation here stops the looping spin before the reset state is applied.
        lionHead.clearAnimation();
    }

    @Override
    public void onPull(float scale) {
        if (!isRefreshing) {
            // The rotation is 720 degrees times the pull scale, so a scale of 0.5 gives one full
            // turn. It is skipped while refreshing so that it does not override the animation.
            lionHead.setRotation(720f * scale);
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
        isRefreshing = true;
    }

    @Override
    protected void onReleaseToRefresh() {
        hintText.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    protected void onReset() {
        hintText.setText(R.string.cpt_ptr_header_hint_normal);
        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_open);
        isRefreshing = false;
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }
}
