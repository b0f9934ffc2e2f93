/*
 * Wraps the field's input connection so that a soft-keyboard backspace goes to a DelKeyListener
 * instead of editing the text. deleteSurroundingText turns a one-character backward delete into a
 * DEL key press and release. sendKeyEvent consumes the DEL press when a listener is set, so both
 * forms of backspace reach onDelKey once per press.
 */
package com.mivaro.mobile.epa.paypwdmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 拦截软键盘回删事件的输入框
 */
public class PpmSecurityEditText extends EditText {

    private DelKeyListener delKeyEventListener;

    /**
     * 回删的监听接口
     */
    public interface DelKeyListener {
        void onDelKey();
    }

    public PpmSecurityEditText(Context context) {
        super(context);
    }

    public PpmSecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PpmSecurityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Every connection the system asks for is wrapped, so the interception covers each input
        // session.
        return new DelKeyInputConnection(connection, true);
    }

    public void setDelKeyEventListener(DelKeyListener listener) {
        delKeyEventListener = listener;
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Soft keyboards may send backspace as a one-character deleteSurroundingText rather
            // than as a key event. Turning it into key events lets sendKeyEvent below handle both
            // forms the same way, while other lengths pass through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the DOWN event is consumed, so one press calls onDelKey once. The UP event, and
            // every event when no listener is set, goes on to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
                delKeyEventListener.onDelKey();
                return true;
            } else {
                return super.sendKeyEvent(event);
            }
        }
    }
}
