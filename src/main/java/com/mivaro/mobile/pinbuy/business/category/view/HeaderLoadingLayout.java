/*
 * Shows a pull-to-refresh header whose head image turns with the pull and spins while refreshing,
 * with a hint text that follows the refresh state. The constructors call init, which looks up the
 * views, builds the spin animation, sets the hint visibility from isShowImg and ends in onReset
 * for the idle look. The state overrides then change the hint text and face image, and
 * mOnRefreshing links onRefreshing, onReset and onPull so that pull rotation is ignored while the
 * spin runs.
 */
package com.mivaro.mobile.pinbuy.business.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.pinbuy.R;

public class HeaderLoadingLayout extends LoadingLayout {

    /**
     * When true the hint text is hidden; the attribute-set constructor never sets it, so there it
     * stays false and the hint shows.
     */
    private boolean isShowImg;

    /**
     * 控件必要元素
     */
    private ImageView mLionHeader;
    private ImageView mLionFace;
    private RotateAnimation mRotateAnimation;
    private TextView mHintTextView;
    private LinearLayout mHeaderContainer;

    private boolean mOnRefreshing;

    private static final float ROTATE_DEGREE = 720f;

    public HeaderLoadingLayout(Context context, boolean isShowImg) {
        super(context);
        this.isShowImg = isShowImg;
        init();
    }

    /**
     * Leaves isShowImg false, so init makes the hint text visible.
     */
    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return View.inflate(context, com.mivaro.mobile.pinbuy.business.R.layout.cpt_ptr_header_lion, null);
    }

    /**
     * While mHeaderContainer is null this falls back to 60 dp, for example 120 px at density 2.0.
     */
    @Override
    public int getContentHeight() {
        return (mHeaderContainer != null) ? mHeaderContainer.getHeight() : (int) (getResources().getDisplayMetrics().density * 60f);
    }

    public int getRefreshTrigger() {
        // Same as the content height, including its fallback while no container is set;
        // RefreshLoadRecyclerView uses this value as its pull trigger distance.
        return getContentHeight();
    }


    private void init() {
        mLionHeader = (ImageView) findViewById(R.id.lion_head);
        mLionFace = (ImageView) findViewById(R.id.lion_open);


        // Turns from 720 to 0 degrees about the view's centre, so each 3000 ms cycle is two full
        // turns at a steady rate, repeated until cleared.
        mRotateAnimation = new RotateAnimation(ROTATE_DEGREE, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the last frame applied, so the animation has to be cleared explicitly
        // in onPrepareReset to stop it.
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(3000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        mHintTextView = (TextView) findViewById(R.id.lion_header_hint_textview);
        if(isShowImg){
            mHintTextView.setVisibility(View.GONE);
        }else{
            mHintTextView.setVisibility(View.VISIBLE);
        }
        // Puts the idle text and open face in place before any state callback arrives.
        onReset();
    }

    @Override
    protected void onPrepareReset(){
        mLionHeader.clearAnimation();
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_open);
        // Lets onPull turn the head by hand again.
        mOnRefreshing = false;
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintTextView.setText(R.string.cpt_ptr_header_hint_ready);
    }

    @Override
    protected void onPullToRefresh() {
        mHintTextView.setText(R.string.cpt_ptr_header_hint_normal);
    }

    @Override
    protected void onRefreshing() {
        mLionHeader.startAnimation(mRotateAnimation);
        mLionFace.setImageResource(R.drawable.cpt_ptr_lion_close);
        mHintTextView.setText(R.string.cpt_ptr_header_hint_loading);
        // Blocks onPull from overwriting the rotation while the animation runs.
        mOnRefreshing = true;

    }

    @Override
    public void onPull(float scale) {
        if(!mOnRefreshing){
            // The pull scale maps straight to degrees, so 0.5 gives 360 degrees, one full turn.
            float angle = scale*ROTATE_DEGREE;
            mLionHeader.setRotation(angle);
        }
    }

    /**
     * Makes the container a square as wide as the screen, for example 1080 by 1080 px.
     */
    protected void resetHeader() {
        int sW = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sW, sW);
        mHeaderContainer.setLayoutParams(params);
    }
}
