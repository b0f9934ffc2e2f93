/*
 * Lottie animation view used as a tab icon. In "lottie" mode, being selected plays the animation
 * and being deselected cancels it and resets it to the first frame. In any other mode, selection
 * only changes the selected state. setFirstNotPlay(true) makes the next play jump to the final
 * frame instead of animating.
 */
package com.mivaro.mobile.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class SuningTabView extends LottieAnimationView {

    public static final int TAG_LOTTIE = 100;
    public static final int TAG_NORMAL = 99;

    public static final String LOTTIE = "lottie";
    public static final String NORMAL = "normal";

    private String mMode = NORMAL;
    private boolean mIsFirstPlay = Boolean.FALSE;

    public SuningTabView(Context context) {
        super(context);
        setFocusable(true);
    }

    public SuningTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public SuningTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
    }

    public void setFirstNotPlay(boolean firstNotPlay){
        // With true, the next playAnimation only sets progress to 1 and clears the flag; later
        // plays animate again.
        mIsFirstPlay = firstNotPlay;
    }

    public void setMode(String mode){
        // A null or empty mode keeps the current mode; any other string is stored, and only
        // "lottie" turns on animation on selection.
        if (!TextUtils.isEmpty(mode) && !mode.equals(mMode)) {
            mMode = TextUtils.isEmpty(mode) ? "normal": mode;
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void setAnimation(String animationPath) {
        super.setAnimation(animationPath);
    }

    @Override
    public void setAnimation(String cacheKey, CacheStrategy cacheStrategy) {
        super.setAnimation(cacheKey, cacheStrategy);
    }

    @Override
    public boolean isAnimating() {
        return super.isAnimating();
    }

    @Override
    public void playAnimation() {
        if(mIsFirstPlay){
            mIsFirstPlay = false;
            setProgress(1);
        }else{
            // Resetting progress to 0 makes each play start from the first frame.
            setProgress(0);
            super.playAnimation();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The animation is handled before super.setSelected; deselection also rewinds to progress
        // 0 so the icon shows its start frame.
        if(isLottie()){
            if (selected) {
                playAnimation();
            } else {
                cancelAnimation();
                setProgress(0);
            }
        }
        super.setSelected(selected);
    }

    public boolean isLottie(){
        return LOTTIE.equals(mMode);
    }
}
