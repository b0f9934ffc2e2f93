/*
 * Shows a slider check and passes the token produced by a completed drag to a listener when the
 * user confirms. The slider's drag-done callback stores the token and enables confirm. Confirming
 * with no token shows a toast and does not call the listener. The dialog never dismisses itself on
 * success; the caller decides whether to close it or to call refreshSlideToInit to require a new
 * drag.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 滑动验证码弹窗
 */
public class SlideValiCodeDialog extends Dialog implements View.OnClickListener {

    private BaseActivity mActivity;

    private SlidingButtonLayout slideButton;
    private TextView txtCancel, txtConfirm;
    private OnSlideValidListener mOnSlideValidListener;
    /**
     * Null or empty until a drag finishes, and reset to null by refreshSlideToInit; confirm is
     * accepted only when it is non-empty.
     */
    private String mSlideButtonToken;

    public SlideValiCodeDialog(BaseActivity activity) {
        super(activity, R.style.dialog_float_up);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_dialog_slide_vali_code);
        slideButton = (SlidingButtonLayout) findViewById(R.id.pin_slide_vali_code);
        txtCancel = (TextView) findViewById(R.id.pin_txt_cancel);
        txtConfirm = (TextView) findViewById(R.id.pin_txt_confirm);

        // Each completed drag replaces the stored token and enables confirm with the highlight
        // colour.
        slideButton.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {

            @Override
            public void onFinshDragDone(String token) {
                mSlideButtonToken = token;
                txtConfirm.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
                txtConfirm.setEnabled(true);
            }
        });
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pin_txt_cancel) {
            dismiss();
        } else if (id == R.id.pin_txt_confirm) {
            // Checking the token, not the button's enabled state, is what blocks a confirm before
            // any drag.
            if (TextUtils.isEmpty(mSlideButtonToken)) {
                showToast(R.string.pin_slide_vali_done_notice);
            } else {
                if (mOnSlideValidListener != null) {
                    mOnSlideValidListener.onSlideValid(mSlideButtonToken);
                }
            }
        }
    }

    /**
     * 恢复滑块到初始状态
     */
    public void refreshSlideToInit() {
        // The null checks allow this to be called before onCreate has assigned the views; in that
        // case only the token is cleared.
        mSlideButtonToken = null;
        if (slideButton != null) slideButton.refreshToInitStatus();
        if (txtConfirm != null) {
            txtConfirm.setEnabled(false);
            txtConfirm.setTextColor(mActivity.getResources().getColor(R.color.color_9a9a9a));
        }
    }

    /**
     * 显示默认的Toast
     */
    private void showToast(int resid) {
        if (resid > 0) {
            showToast(mActivity.getString(resid));
        }
    }

    /**
     * 显示默认的Toast
     */
    private void showToast(String text) {
        mActivity.getResources().getDisplayMetrics();
        int yOffset = DimenUtils.dip2px(mActivity, 80f);
        SuningToaster.showMessage(mActivity, text, Gravity.BOTTOM, 0, yOffset, 0);
    }

    /**
     * Without a listener, confirming with a valid token does nothing.
     */
    public void setOnSlideValidListener(OnSlideValidListener onSlideValidListener) {
        this.mOnSlideValidListener = onSlideValidListener;
    }

    /**
     * 滑动验证码成功监听
     */
    public interface OnSlideValidListener {
        /**
         * Receives the token from the most recent completed drag.
         */
        void onSlideValid(String token);
    }

}
