/*
 * Registers itself as a global layout listener on the given view when constructed and, on each
 * layout pass, compares the visible window frame with the root view's height. Listeners hear only
 * about changes between hidden and shown, tracked by one boolean.
 */
package com.mivaro.mobile.epa.authenticate.login.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根视图可见区域的变化判断软键盘的弹出与收起
 */
public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View rootView;
    /**
     * Called in the order they were added; a listener added twice is called twice.
     */
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private boolean shown;

    public KeyboardVisibilityDetector(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardVisibilityDetector addListener(KeyboardListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: root height 1920 with visible bottom 1100 gives 820, which is above 1920 / 4 =
        // 480, so the keyboard counts as shown.
        int keyboardHeight = screenHeight - visible.bottom;
        // more than a quarter of the screen covered counts as a keyboard
        if (!shown && keyboardHeight > screenHeight / 4) {
            shown = true;
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (shown && keyboardHeight <= screenHeight / 4) {
            shown = false;
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardHidden();
            }
        }
    }
}
