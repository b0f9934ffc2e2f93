/*
 * EditText whose input connection is wrapped so that backspace reaches an OnDelKeyListener instead
 * of editing the text. When a listener is set, a DEL key-down is consumed. A one-character
 * backward delete from the keyboard is turned into a DEL down/up pair so it takes the same path.
 * Without a listener, both fall through to normal editing.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class TLSecurityEditText extends EditText {

    public TLSecurityEditText(Context context) {
        super(context);
    }

    public TLSecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TLSecurityEditText(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs){
        // Every connection handed to the keyboard is wrapped; mutable true allows the wrapper's
        // target to be replaced later.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs),true);
    }

    private OnDelKeyListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyListener l){
        this.delKeyEventListener = l;
    }

    //为了监听删除键的自定义InputConnection
    private class DelKeyInputConnection extends InputConnectionWrapper {


        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down is consumed, so each press reports once; the matching key-up goes to
            // the wrapped connection.
            if(event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && delKeyEventListener != null){
                delKeyEventListener.onDelKeyPressed();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) is treated as backspace
            if (beforeLength == 1 && afterLength == 0) {
                // With a listener set, the down event returns true, so the wrapped connection's
                // result for the up event becomes the return value.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

    public interface OnDelKeyListener{
        void onDelKeyPressed();
    }
}
