/*
 * Watches the global layout of an activity's decor view. It tells the callback about keyboard show
 * or hide only when the measured state changes.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听评价页软键盘的弹出与收起
 */
public class EvaluateActivityHelper {

    public interface EvaluateHelperCallback {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    /**
     * 可见区域比整页矮出屏幕高度的四分之一以上时视为键盘弹出，高度为两者之差
     */
    public static void addKeyboardListener(Activity activity, final EvaluateHelperCallback callback) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported state, one per listener. It starts false, so a first layout with the
            // keyboard already up reports a show.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                // Example: on a 2000 px view, a visible bottom of 1200 gives 800, which is above
                // 500, so the keyboard counts as shown and 800 is passed on.
                boolean nowShown = height > root.getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        callback.onKeyboardShow(height);
                    } else {
                        callback.onKeyboardHide(height);
                    }
                }
            }
        });
    }
}
