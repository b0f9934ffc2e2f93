/*
 * Slides the recommendation bar given at construction into view from below.
 */
package com.mivaro.mobile.cshop.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 云眼推荐条：从底部滑入显示
 */
public class RecommendHelper {

    private final View recommendView;

    public RecommendHelper(View recommendView) {
        this.recommendView = recommendView;
    }

    public void show() {
        // Made visible first so the slide is drawn. The view starts one own height lower, e.g. 50
        // px down for a 50 px bar, and reaches its place in 300 ms.
        recommendView.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        recommendView.startAnimation(animation);
    }
}
