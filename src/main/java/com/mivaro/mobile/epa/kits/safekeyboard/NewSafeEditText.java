/*
 * Turns an EditText into a field that takes input from one shared custom keyboard popup instead of
 * the system soft keyboard. Construction reads the myKeyboardType attribute and fetches the single
 * NewSafeKeyboardPopWindow instance. Each touch hides the system keyboard. A finger lift points
 * that shared window at this field, with its keyboard type and stored listeners, and then shows
 * it. Because the window is shared, the listener setters only take effect at the next lift, when
 * their values are copied across.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.R;

/**
 * 功能：可用于密码键盘的editText<br>
 * 使用方法：<br>
 * 1.需把EditText换成NewSafeEditText<br>
 * 2.在NewSafeEditText中添加 myKeyboardType属性<br>
 * 3.在需要回调的地方实现如下监听set：<br>
 * setOnPopWindowsDismissListener:键盘消失回调<br>
 * setOnConfirmClickedListener:点击键盘完成按钮回调<br>
 * setOnDeleteClickedListener:点击键盘删除键回调<br>
 */
@Deprecated
public class NewSafeEditText extends EditText {


    /**
     * 键盘类型
     */
    private int mKeyboardType = 0;
    /**
     * 键盘消失接口
     */
    private NewSafeKeyboardPopWindow.OnPopWindowsDismissListener mOnPopWindowsDismissListener;
    /**
     * 点击键盘完成按钮接口
     */
    private NewSafeKeyboard.OnConfirmClickedListener mOnConfirmClickedListener;
    /**
     * 点击键盘删除键接口
     */
    private NewSafeKeyboard.OnDeleteClickedListener mOnDeleteClickedListener;
    /**
     * 键盘工作类
     */
    private NewSafeKeyboardPopWindow mNewSafeKeyboardPopWindow;




    public NewSafeEditText(Context context) {
        // With null attrs, init skips attribute parsing, so the keyboard type stays at its field
        // default of 0.
        this(context, null);
    }

    public NewSafeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 如果不为空，获取键盘类型
        if (attrs != null) {
            // Only myKeyboardType is read. The 5 passed to getInt is used only when that indexed
            // attribute gives no int, so a field without the attribute keeps 0, not 5.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewSafeEditText);
            int N = a.getIndexCount();
            for (int n = 0; n < N; n++) {
                int attr = a.getIndex(n);
                if (attr == R.styleable.NewSafeEditText_myKeyboardType) {
                    setmKeyboardType(a.getInt(attr, 5));
                }
            }
            // The TypedArray must be recycled once reading is done and must not be read after this
            // call.
            a.recycle();
        }

        /* 单例模式 */
        mNewSafeKeyboardPopWindow = NewSafeKeyboardPopWindow.getInstance();

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // This runs for every touch event (down, move and up), so the system keyboard is closed
        // even if focus raised it.
        KeyBoardCancle();

        // Only the lift opens the custom keyboard; down and move events stop after hiding the
        // system keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 释放键盘工作类的资源
            mNewSafeKeyboardPopWindow.release();

            // 给键盘类赋值
            mNewSafeKeyboardPopWindow.setContext(getContext());
            // The window is shared by every such field, so type and target are set on each lift,
            // after release(), so that showKeyboard works with this field's values rather than the
            // last field's.
            mNewSafeKeyboardPopWindow.setKeyboardType(mKeyboardType);
            mNewSafeKeyboardPopWindow.setEditText(NewSafeEditText.this);

            // 初始化监听器
            initListener();

            // 展示键盘
            mNewSafeKeyboardPopWindow.showKeyboard(this, event);
        }

        // Returning true consumes every touch without calling super, so EditText's own touch
        // handling never runs for this view.
        return true;
    }

    private void initListener() {
        // Null listeners are skipped, so this call leaves the shared window's existing listener in
        // that slot unchanged.
        if (mOnPopWindowsDismissListener != null) {
            mNewSafeKeyboardPopWindow.setOnPopWindowsDismissListener(mOnPopWindowsDismissListener);
        }

        if (mOnConfirmClickedListener != null) {
            mNewSafeKeyboardPopWindow.setOnConfirmClickedListener(mOnConfirmClickedListener);
        }

        if (mOnDeleteClickedListener != null) {
            mNewSafeKeyboardPopWindow.setOnDeleteClickedListener(mOnDeleteClickedListener);
        }
    }

    /**
     * 设置键盘类型
     *
     * @param keyboardType the keyboardType to set
     */
    public void setmKeyboardType(int keyboardType) {
        // The new type only reaches the keyboard at the next finger lift.
        this.mKeyboardType = keyboardType;
    }

    /**
     * 设置键盘消失监听 Sets on pop windows dismiss listener.
     *
     * @param mOnPopWindowsDismissListener the on pop windows dismiss listener
     */
    public void setOnPopWindowsDismissListener(
            NewSafeKeyboardPopWindow.OnPopWindowsDismissListener mOnPopWindowsDismissListener) {
        this.mOnPopWindowsDismissListener = mOnPopWindowsDismissListener;
    }

    /**
     * 设置完成键监听 Sets on confirm clicked listener.
     *
     * @param mOnConfirmClickedListener the on confirm clicked listener
     */
    public void setOnConfirmClickedListener(
            NewSafeKeyboard.OnConfirmClickedListener mOnConfirmClickedListener) {
        this.mOnConfirmClickedListener = mOnConfirmClickedListener;
    }

    /**
     * 设置删除键监听 Sets on delete clicked listener.
     *
     * @param mOnDeleteClickedListener the on delete clicked listener
     */
    public void setOnDeleteClickedListener(
            NewSafeKeyboard.OnDeleteClickedListener mOnDeleteClickedListener) {
        this.mOnDeleteClickedListener = mOnDeleteClickedListener;
    }

    /**
     * 隐藏系统软键盘
     */
    public void KeyBoardCancle() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the system keyboard open if the user explicitly forced it to
        // show.
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
