/*
 * Base activity that hides the soft keyboard when a touch starts outside the currently focused
 * EditText; subclasses get this behavior through the dispatchTouchEvent override.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.mobile.SuningBaseActivity;

public abstract class EditTextActivity extends SuningBaseActivity{
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //点击输入框以外区域时关闭软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a
            // gesture. The event is passed on to super in every case, so the tap still reaches its
            // target.
            if (isOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 触摸点是否在EidtText区域之外
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        // A null or non-EditText focus counts as inside, so the keyboard is left alone. The touch
        // x/y values are compared with the field's window location, and the strict comparisons
        // count a touch exactly on an edge as outside.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
