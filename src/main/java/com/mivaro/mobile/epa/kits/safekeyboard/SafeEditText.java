/*
 * Text field meant to pair with a bound NewSafeKeyboard in place of the system keyboard. The two-
 * and three-argument constructors register the field as its own focus, touch and key listener
 * through the superclass. A caller's focus listener is kept separately and called after the
 * field's own handling. A touch-up or ongetOnfouces(true) shows the bound keyboard, a focus loss
 * posts a hide message, and the back key hides the keyboard when its show flag is set. When system
 * touch mode is off, the system soft keyboard is dismissed after each touch.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.config.KitsConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * function:安全标准EditText<br>
 * 使用方法：<br>
 * 1.将 安全键盘 绑定到 SafeEditText:<br>
 * setBindNewSafeKeyboard:绑定<br>
 * removeListener：解除监听<br>
 */
public class SafeEditText extends EditText implements View.OnFocusChangeListener,
        View.OnKeyListener, View.OnTouchListener {
    /**
     * Message code posted to the handler when focus is lost, and removed again when focus returns.
     */
    private final static int HIDE_KEYBOARD = 1;
    private final static int HIDE_OUT_KEYBOARD = 2;

    /**
     * 键盘显示/隐藏监听接口
     */
    UpDownListener mUpDownListener;
    /**
     * 系统原始的EditText焦点变化接口。
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;

    /**
     * handler，处理隐藏键盘消息
     */
    private Handler handler = new EditTextHandler(SafeEditText.this);
    /**
     * 绑定的安全键盘
     */
    NewSafeKeyboard mSafeKeyboard;

    /**
     * This constructor does not call init, so no listeners are registered until setListener is
     * called.
     */
    public SafeEditText(Context context) {
        super(context);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 隐藏系统软键盘
     */
    public void KeyBoardCancle() {
        InputMethodManager imm = (InputMethodManager) EpaKitsApplication.getInstance().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 监听EditText焦点变化事件
     * 弹出和隐藏输入框
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d("SafeEditText", "onFocusChange +hasFocus" + v.getId() + hasFocus);

        if (mSafeKeyboard != null) {
            // The hide message is sent without delay, so regaining focus cancels it only if the
            // handler has not yet processed it. The keyboard's changeFouceFlag is set true on loss
            // and false on gain.
            if (hasFocus) {
                // 获得焦点时取消待处理的隐藏键盘消息
                handler.removeMessages(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = false;
            } else {
                handler.sendEmptyMessage(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = true;
            }
        }


        // The caller's listener, stored by the overridden setOnFocusChangeListener, is called
        // last, after the keyboard handling.
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 监听返回按键，键盘显示时收起键盘
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only when a keyboard is bound and its show flag is true; otherwise
        // returning false lets the key reach the default handling.
        if (mSafeKeyboard != null && keyCode == KeyEvent.KEYCODE_BACK
                && mSafeKeyboard.show) {
            mSafeKeyboard.hideKeyboard();
            if (mUpDownListener != null) {
                mUpDownListener.onKeyboardHide();
            }
            return true;
        }
        return false;
    }

    /**
     * 实现自定义触摸屏事件 弹出和隐藏输入框
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouchEvent(event);
        // Returning false lets the framework go on to call onTouchEvent itself, so for an enabled
        // field onTouchEvent runs twice for the same event.
        return false;
    }

    /**
     * onTouchEvent
     *
     * @param event
     * @return
     * @fuction：触摸抬起时弹出安全键盘，并将光标移到最后一位
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        LogUtils.d("SafeEditText", "editTextPhoneNo onTouchEvent");
        boolean returnValue = false;
        // With systemTouchMode, the normal EditText touch handling is used and no keyboard is
        // shown here.
        if (KitsConfig.systemTouchMode) {
            returnValue = super.onTouchEvent(event);
        } else {
            // The field is made disabled and non-focusable only around the superclass call, so the
            // superclass treats the touch as one on a disabled view. The flags are restored right
            // after.
            setEnabled(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            returnValue = super.onTouchEvent(event);
            setEnabled(true);
            setFocusable(true);
            setFocusableInTouchMode(true);

            // The keyboard is shown only on finger-up, and only when one is bound and both its
            // view visibility and its show flag say it is hidden.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && mSafeKeyboard != null && !mSafeKeyboard.isShown()
                    && !mSafeKeyboard.show) {
                mSafeKeyboard.showKeyboard();
                LogUtils.d("SafeEditText",
                        "editTextPhoneNo mSafeKeyboard.showKeyboard()");
                if (mUpDownListener != null) {
                    mUpDownListener.onKeyboardShow();
                }
            }
			/*
			 * note 由于EditText焦点变化过程是在touch事件处理完毕之后，
			 * 所以这里接受touch事件来触发键盘的显示，而不是接受焦点变化事件
			 */
            setSelection(getText().length());

            // 直接设置焦点
            requestFocus();
            // requestFocus may bring up the system keyboard, so it is hidden again once focus is
            // taken.
            KeyBoardCancle();
        }
        return returnValue;
    }


    /**
     * Called with true, this shows the keyboard the same way a touch-up does. Either way, the
     * cursor moves to the end and the system keyboard is hidden.
     */
    public void ongetOnfouces(boolean requestFocus) {

        if (requestFocus && mSafeKeyboard != null && !mSafeKeyboard.isShown()
                && !mSafeKeyboard.show) {
            mSafeKeyboard.showKeyboard();
            if (mUpDownListener != null) {
                mUpDownListener.onKeyboardShow();
            }
        }
        setSelection(getText().length());
        KeyBoardCancle();

    }


    /**
     * function:解除监听
     */
    public void removeListener() {
        // Clears through super because this class overrides setOnFocusChangeListener to only store
        // a caller's listener.
        super.setOnFocusChangeListener(null);
        super.setOnTouchListener(null);
        super.setOnKeyListener(null);
    }

    // 绑定键盘
    public void setBindNewSafeKeyboard(NewSafeKeyboard safeKeyboard) {
        // Binding is two-way: the keyboard is also given this field as its target.
        mSafeKeyboard = safeKeyboard;
        mSafeKeyboard.setBindedEditText(this);
    }

    /**
     * function:解除绑定的安全键盘
     */
    public void removeNewSafeKeyboard() {
        if (mSafeKeyboard != null) {
            mSafeKeyboard.removeBindedEditText();
            // 解除这里的引用
        }
        mSafeKeyboard = null;
    }

    /**
     * 重新设置监听
     */
    public void setListener() {
        init();
    }

    @Override
    public void setOnFocusChangeListener(
            View.OnFocusChangeListener onFocusChangeListener) {
        // Does not register with the superclass, so this field stays the framework's focus
        // listener and forwards to the stored one.
        mOnFocusChangeListener = onFocusChangeListener;
    }

    private void init() {
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        super.setOnKeyListener(this);
    }

    /**
     * Sets up down listener. 设置键盘显示/隐藏监听
     *
     * @param upDownListener the up down listener
     */
    public void setUpDownListener(UpDownListener upDownListener) {
        mUpDownListener = upDownListener;
    }

    /**
     * The interface Up down listener.
     */
    public interface UpDownListener {
        /**
         * On keyboard show.
         */
        public void onKeyboardShow();

        /**
         * On keyboard hide.
         */
        public void onKeyboardHide();
    }

}
