/*
 * TextView badge placed at the top right of a target view. The constructor gives it FrameLayout
 * params with RIGHT|TOP gravity. setTargetView detaches it from any earlier place and then, unless
 * the target already sits in a FrameLayout, puts a new FrameLayout in the target's slot holding
 * the target and the badge. setBadgeMargin changes the margins of those same FrameLayout params.
 */
package com.mivaro.mobile.pinbuy.business.user.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count shown on the top right corner of another view. setTargetView puts the target and the
 * badge together into a frame that takes the target's place in its parent.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // The gravity only takes effect inside a FrameLayout, which is why setTargetView always
        // puts the badge in one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows any count as text, including 0 and negative numbers. Nothing here hides the badge.
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /**
     * Margins in dp from the frame's edges.
     */
    public void setBadgeMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
        // Relies on the params still being FrameLayout.LayoutParams. If another ViewGroup type
        // replaced them, this cast would throw.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dip2Px(leftDp);
        params.topMargin = dip2Px(topDp);
        params.rightMargin = dip2Px(rightDp);
        params.bottomMargin = dip2Px(bottomDp);
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        // Removes the badge from its old place first, so calling this again moves it instead of
        // adding it twice.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // With a null target, or one not inside a ViewGroup, the badge is left detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // An existing FrameLayout already stacks its children, so the badge is simply added on top
        // of the target there.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // Reads the index before removing the target, so the frame goes back into the same slot
        // among its siblings.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        // The frame takes over the target's original params, so the parent lays it out where the
        // target was, and the target then fills the frame.
        frame.setLayoutParams(targetParams);
        target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(target);
        // Added after the target so it is drawn above it.
        frame.addView(this);
        parent.addView(frame, index);
    }

    /**
     * Converts dp to pixels with the display density and truncates. For example, 5 dp at density
     * 1.5 gives 7.5, stored as 7.
     */
    private int dip2Px(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
