/*
 * Shows ad items one at a time in a ViewSwitcher and rotates them on a timer. setAdapter inflates
 * the two child views through makeView, builds the flip animations and fills the first item. start
 * then posts a message to a Handler; every SWITCH_INTERVAL_MS it installs the animations, advances
 * currentIndex with wraparound, and fills and shows the next child. Detaching from the window or
 * passing an empty adapter stops the loop, and the click listener reports the index on screen.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.AdListInfo;

/**
 * 自动轮播的广告View
 */

public class AutoSwitchADView extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Position of the item now shown. setAdapter does not reset it, so a new adapter starts from
     * the old index, but only if that index is below the new count.
     */
    private int currentIndex = 0;
    private int count = 0;
    private final Context context;
    private AdAdapter adapter;
    private FlipAnimation inAnimation;
    private FlipAnimation outAnimation;
    /**
     * True while the handler should keep rescheduling itself; it is cleared on detach and when the
     * adapter is empty.
     */
    private boolean started = false;
    private static final long SWITCH_INTERVAL_MS = 3000L;

    public AutoSwitchADView(Context context) {
        this(context,null);
    }

    public AutoSwitchADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private FlipAnimation createAnimation(int duration, boolean isIn){
        FlipAnimation flipAnimation = new FlipAnimation(isIn);
        flipAnimation.setDuration(duration);
        flipAnimation.setFillAfter(false);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        return flipAnimation;
    }

    /**
     * The animations are created in setAdapter but installed only here, from the handler. The item
     * shown from setAdapter therefore uses whatever animations the switcher held before, which is
     * none on the first call. The identity checks avoid setting the same animation again.
     */
    private void updateAnimations() {
        if (getInAnimation() != inAnimation){
            setInAnimation(inAnimation);
        }

        if (getOutAnimation() != outAnimation){
            setOutAnimation(outAnimation);
        }
    }

    /**
     * Fills the hidden child, not the visible one, with the item's title and drawable resource.
     * showNext then swaps the two children so the filled one comes into view.
     */
    private void setView(AdListInfo adListInfo) {
        final View view = getNextView();
        TextView textView = view.findViewById(R.id.notice_item_tv);
        ImageView imageView = view.findViewById(R.id.notice_item_im);
        textView.setText(adListInfo.getTitleName());
        imageView.setImageDrawable(ContextCompat.getDrawable(context,adListInfo.getPicId()));
        showNext();
    }

    /**
     * ViewSwitcher calls this through setFactory once for each of its two children; each view is
     * inflated without a parent.
     */
    @Override
    public View makeView() {
        if (context != null){
            return LayoutInflater.from(context).inflate(R.layout.eva_evaluate_ad_flip, null);
        }
        return null;
    }

    /**
     * Each message does one switch step and, while started, posts the next one after
     * SWITCH_INTERVAL_MS.
     */
    private final Handler switchHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateAnimations();
            if (adapter != null){
                currentIndex ++;
                // Wraps back to the first item; with count 3, the index goes 0, 1, 2, 0.
                if (currentIndex >= count){
                    currentIndex = 0;
                }

                // Also checked against the adapter's live count, which may now be below count. In
                // that case this tick shows nothing and the loop keeps running.
                final int c = adapter.getCount();
                if (currentIndex < c ){
                    if (makeView() != null ){
                        AdListInfo info = adapter.getItem(currentIndex);
                        setView(info);
                    }
                }
            }
            if (started) {
                sendEmptyMessageDelayed(0, SWITCH_INTERVAL_MS);
            }
        }
    };

    /**
     * Starts switching to the next item every SWITCH_INTERVAL_MS; a second call while running
     * does nothing. A single item never switches.
     */
    public void start() {
        // count is set only by setAdapter, so calling this before setAdapter also returns without
        // starting.
        if (started || count <= 1) {
            return;
        }
        started = true;
        switchHandler.sendEmptyMessageDelayed(0, SWITCH_INTERVAL_MS);
    }

    /**
     * Stops the loop and drops pending messages so the handler no longer updates the view after it
     * leaves the window. start must be called again after reattaching.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        started = false;
        switchHandler.removeCallbacksAndMessages(null);
    }



    public void setAdapter(AdAdapter adapter) {
        // Clears the old children first, because setFactory adds the two views that the switcher
        // swaps between.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0){
            setVisibility(View.GONE);
            started = false;
            switchHandler.removeCallbacksAndMessages(null);
        } else {
            setVisibility(VISIBLE);
            this.adapter = adapter;
            count = adapter.getCount();
            if (makeView() != null){
                setFactory(this);
            }

            inAnimation = createAnimation(400,true);
            outAnimation = createAnimation(300,false);
            final int c = this.adapter.getCount();
            if (currentIndex < c ){
                if (makeView() != null ){
                    AdListInfo info = this.adapter.getItem(currentIndex);
                    setView(info);
                }
            }
        }
    }

    /**
     * Slides a child vertically by the switcher's height. With reverse true it moves from an
     * offset of -height to 0; otherwise it moves from 0 to +height. The incoming and outgoing
     * views therefore move in the same direction, one after the other.
     */
    private class  FlipAnimation extends Animation {
        private final boolean reverse;
        private Camera camera;
        private float pivotX = 0.0f;
        private float viewHeight = 0.0f;
        FlipAnimation(boolean reverse){
            this.reverse = reverse;
        }
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float centerX = this.pivotX;
            float centerY = this.viewHeight;
            camera = this.camera;
            final Matrix matrix = t.getMatrix();
            camera.save();
            if (reverse) {
                camera.translate(0.0f,  this.viewHeight*(interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f,  this.viewHeight*interpolatedTime, 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Makes the camera matrix act about the point (pivotX, viewHeight), the bottom centre
            // of the switcher.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // getHeight and getWidth resolve to the enclosing AutoSwitchADView, since Animation
            // has no such methods. The slide distance is the switcher's height, and the pivot is
            // half its width using integer division, so a width of 301 gives 150.
            this.viewHeight = getHeight();
            this.pivotX = (getWidth()/2);
        }
    }

    public interface AdAdapter {
        int getCount();
        AdListInfo getItem(int position);
    }

    public void setOnSwitchItemClickListener(final OnSwitchItemClickListener listener) {
        //当一个View 被设置了OnClickListener 監听器它會自動被设置為Clickable。
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Reports currentIndex at the moment of the click, which is the item last
                    // filled by setView.
                    listener.onItemClick(AutoSwitchADView.this,currentIndex);
                }
            }
        });
    }

    public interface OnSwitchItemClickListener{
        void onItemClick(AutoSwitchADView autoSwitchView, int index);
    }
}
