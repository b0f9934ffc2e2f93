/*
 * Shows a NewSafeKeyboard in a PopupWindow at the bottom of the anchor's window, typing into a
 * bound EditText in place of the system input method. One way to use it is the three-argument
 * constructor, which ties it to a field and shows the popup each time a touch on that field lifts.
 * The other is getInstance, with setContext, setKeyboardType and setEditText called before
 * showPop. The keyboard and popup are built lazily on the first show that succeeds and are reused
 * until release clears them. Confirm closes the popup before calling the caller's listener, and
 * each popup dismissal hides the keyboard and notifies OnPopWindowsDismissListener.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * 弹出式安全键盘: 在窗口底部显示 NewSafeKeyboard, 写入绑定的输入框
 */
public class NewSafeKeyboardPopWindow {

    /**
     * Created lazily by getInstance and kept in a static field, so the Context and EditText set on
     * it stay reachable until release clears them.
     */
    private static NewSafeKeyboardPopWindow instance;

    private Context mContext;

    private EditText mEditText;

    /**
     * Read only when show builds the keyboard; a later change takes effect only after release has
     * cleared that keyboard.
     */
    private int mKeyboardType;

    /**
     * Null until the first show that passes its checks; this field and mKeyboard are built
     * together and cleared together by release.
     */
    private PopupWindow mPopupWindow;

    private NewSafeKeyboard mKeyboard;

    private OnPopWindowsDismissListener mOnPopWindowsDismissListener;

    /**
     * The caller's confirm callback; the wrapper installed in show calls it after dismissing the
     * popup.
     */
    private NewSafeKeyboard.OnConfirmClickedListener mOnConfirmClickedListener;

    private NewSafeKeyboard.OnDeleteClickedListener mOnDeleteClickedListener;

    /**
     * Used by getInstance; no touch listener is attached, so callers set the context and field and
     * then call showPop.
     */
    public NewSafeKeyboardPopWindow() {
    }

    /**
     * 绑定输入框: 点击输入框时弹出键盘, 不弹系统输入法
     */
    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyboardType) {
        mContext = context;
        mKeyboardType = keyboardType;
        setEditText(editText);
        if (editText != null) {
            // Stops focus from opening the system input method, so only this keyboard appears.
            editText.setShowSoftInputOnFocus(false);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Shows on finger lift; returning false leaves the touch unconsumed, so
                        // the EditText still gets it for focus and cursor placement.
                        showKeyboard(v, event);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 所有 NewSafeEditText 共用的键盘
     */
    public static synchronized NewSafeKeyboardPopWindow getInstance() {
        if (instance == null) {
            instance = new NewSafeKeyboardPopWindow();
        }
        return instance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setKeyboardType(int keyboardType) {
        mKeyboardType = keyboardType;
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener listener) {
        mOnPopWindowsDismissListener = listener;
    }

    public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener listener) {
        mOnConfirmClickedListener = listener;
        // When the keyboard already exists, the listener goes to it directly, in place of the
        // wrapper installed in show; before that, the wrapper forwards to it from the field.
        if (mKeyboard != null) {
            mKeyboard.setOnConfirmClickedListener(listener);
        }
    }

    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener listener) {
        mOnDeleteClickedListener = listener;
        if (mKeyboard != null) {
            mKeyboard.setOnDeleteClickedListener(listener);
        }
    }

    /**
     * The event is not used; whether the popup shows depends only on the anchor.
     */
    public void showKeyboard(View anchor, MotionEvent event) {
        show(anchor);
    }

    public void showPop() {
        // Anchors on mEditText, so it does nothing while no EditText has been set.
        show(mEditText);
    }

    public NewSafeKeyboard getKeyboard() {
        return mKeyboard;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private void show(View anchor) {
        // The popup can only attach once the anchor sits in a window with a token; otherwise the
        // call returns quietly and nothing is built.
        if (mContext == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (mPopupWindow == null) {
            mKeyboard = new NewSafeKeyboard(mContext, mKeyboardType);
            // Binds mEditText as it is at this first build; later setEditText calls are not passed
            // to a keyboard that already exists.
            mKeyboard.setBindedEditText(mEditText);
            mKeyboard.setOnConfirmClickedListener(new NewSafeKeyboard.OnConfirmClickedListener() {
                @Override
                public void OnConfirmClicked() {
                    // Closes first, so the caller's callback runs with the popup already
                    // dismissed.
                    dismiss();
                    if (mOnConfirmClickedListener != null) {
                        mOnConfirmClickedListener.OnConfirmClicked();
                    }
                }
            });
            mKeyboard.setOnDeleteClickedListener(mOnDeleteClickedListener);
            mKeyboard.showKeyboard();
            mPopupWindow = new PopupWindow(mKeyboard, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFF2F2F2));
            // With a background set, a touch outside the popup closes it and runs the dismiss
            // listener below.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mKeyboard != null) {
                        // Runs on every way the popup closes, so the keyboard is hidden whether
                        // the user confirms, touches outside or dismiss is called.
                        mKeyboard.hideKeyboard();
                    }
                    if (mOnPopWindowsDismissListener != null) {
                        mOnPopWindowsDismissListener.onPopWindowsDismiss();
                    }
                }
            });
        }
        // Repeated touches while open do nothing; the keyboard is shown again on each reopen,
        // pairing with the hideKeyboard in the dismiss listener.
        if (!mPopupWindow.isShowing()) {
            mKeyboard.showKeyboard();
            // Placed at the bottom of the anchor's root view, full width from the layout params.
            mPopupWindow.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 关闭键盘并释放对页面和输入框的引用
     */
    public void release() {
        // Dismissing first runs the dismiss listener while it is still set.
        dismiss();
        // Clearing the popup and keyboard makes the next show build fresh ones from the context,
        // type and EditText set at that time.
        mPopupWindow = null;
        mKeyboard = null;
        mContext = null;
        mEditText = null;
        mOnPopWindowsDismissListener = null;
        mOnConfirmClickedListener = null;
        mOnDeleteClickedListener = null;
    }

    public interface OnPopWindowsDismissListener {
        void onPopWindowsDismiss();
    }
}
