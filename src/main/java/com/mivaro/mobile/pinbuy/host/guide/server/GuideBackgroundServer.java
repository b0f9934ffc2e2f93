/*
 * Runs a looping sideways drift on two cloud images behind the guide. The constructor runs the
 * view lookup and setup steps. startCloudAnim then gives each cloud its own animation, 0.3 to the
 * right for the left cloud and -0.2 to the left for the right cloud.
 */
package com.mivaro.mobile.pinbuy.host.guide.server;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class GuideBackgroundServer {

    private Activity mActivity;
    private ImageView mIvBg;
    private ImageView mIvCloudLeft;
    private ImageView mIvCloudRight;

    public GuideBackgroundServer(Activity context) {
        this.mActivity = context;
        findViews();
        initViews();
    }

    private void findViews() {
    }

    private void initViews() {
    }

    public void startCloudAnim() {
        mIvCloudLeft.startAnimation(getCloudTranslateAnimation(0.3f));
        mIvCloudRight.startAnimation(getCloudTranslateAnimation(-0.2f));
    }

    /**
     * Builds an endless animation that slides the view sideways by toXDelta times its own width
     * and then back, because of REVERSE mode. For 0.3 the view moves 30% of its width to the right
     * over 1.5 s, then returns.
     */
    private TranslateAnimation getCloudTranslateAnimation(float toXDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(1500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    public void destroy() {
    }
}
