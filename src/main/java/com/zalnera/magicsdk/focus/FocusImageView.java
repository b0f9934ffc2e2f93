package com.zalnera.magicsdk.focus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The focus frame over the camera preview: shown centred on the focus point, tinted green when the
 * focus succeeded and red when it failed, hidden again a second later.
 */
public class FocusImageView extends ImageView {
    private static final long HIDE_DELAY_MS = 1000;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public FocusImageView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void showAt(Point point) {
        removeCallbacks(hideTask);
        clearColorFilter();
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight() / 2f);
        setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY_MS);
    }

    public void showFailure() {
        setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY_MS);
    }
}
