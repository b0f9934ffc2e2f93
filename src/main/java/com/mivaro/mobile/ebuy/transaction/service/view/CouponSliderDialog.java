/*
 * Shows a centered dialog with a slider and no title. When the user finishes dragging, the
 * slider's result string is URL-encoded as UTF-8, stored, and passed to the optional drag
 * listener. Pressing confirm hands the stored value to the OK listener and closes the dialog. If
 * nothing is stored yet, confirm shows a drag-verify toast instead. The window is sized and the
 * title feature requested in the constructor, so both happen before onCreate sets the content
 * view.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CouponSliderDialog extends Dialog {


    public Context mContext;
    private final String sliderTitle;
    private final SlidingButtonLayout.OnFinshDragListener dragListener;
    /**
     * Holds the URL-encoded slider result. It stays unset until a drag completes and is reset to
     * empty after a confirmed submit, so each confirm needs a fresh drag.
     */
    private String mCollectParamsStr;
    /**
     * Receives the encoded value on confirm, and without it the confirm button does nothing. It
     * can be set by the four-argument constructor or by the setter.
     */
    private OnOKSliderListener onOKSliderListener;

    public CouponSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener listener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.sliderTitle = sliderTitle;
        this.dragListener = listener;
        Window win = this.getWindow();
        if (null != win) {
            LayoutParams layoutParams = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            win.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setCanceledOnTouchOutside(true);
            // Dialog width is 640/720 of the display width, multiplied before dividing so integer
            // division loses little: a 1080 px wide display gives 1080*640/720 = 960 px.
            layoutParams.width = win.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1.0f;
            win.setAttributes(layoutParams);
            // This has to be requested before setContentView in onCreate, and here it runs at
            // construction, before the dialog is first shown.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Does the same window setup as the three-argument constructor and also stores the OK
     * listener.
     */
    public CouponSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener listener, OnOKSliderListener onOKSliderListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.sliderTitle = sliderTitle;
        this.dragListener = listener;
        this.onOKSliderListener = onOKSliderListener;
        Window win = this.getWindow();
        if (null != win) {
            LayoutParams layoutParams = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            win.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setCanceledOnTouchOutside(true);
            layoutParams.width = win.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1.0f;
            win.setAttributes(layoutParams);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_slider_dialog_layout);
        // init looks up views in the content set just above, so it has to follow setContentView.
        init();
    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.tv_weex_slider_title);
        Button btnClose = (Button) findViewById(R.id.btn_close);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        SlidingButtonLayout slidingButtonLayout = (SlidingButtonLayout) findViewById(R.id.weex_sliding_layout);
        slidingButtonLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            @Override
            public void onFinshDragDone(String result) {
                try {
                    // Encoding happens once here, so both the drag listener and the later onOk
                    // call receive the encoded form. For example, a space in the result becomes
                    // '+'.
                    mCollectParamsStr = URLEncoder.encode(result, "UTF-8");
                    if (dragListener != null) {
                        dragListener.onFinshDragDone(mCollectParamsStr);
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by the platform, so this branch only logs.
                    SuningLog.e(e.getMessage());
                }

            }
        });
        // Without a title, the layout's own text stays.
        if (!TextUtils.isEmpty(sliderTitle)) {
            title.setText(sliderTitle);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded so dismiss runs only on a visible dialog.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOKSliderListener != null) {
                    // While no result is stored, a toast asks the user to drag first and the
                    // dialog stays open.
                    if (mContext != null && TextUtils.isEmpty(mCollectParamsStr)) {
                        SuningToaster.showMessage(mContext, TSCommonUtil.getString(R.string.ts_common_drag_verify));
                    } else {
                        onOKSliderListener.onOk(mCollectParamsStr);
                        // Cleared so a second confirm without a new drag lands in the toast
                        // branch.
                        mCollectParamsStr = "";
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Callback for the confirm button, receiving the URL-encoded slider value.
     */
    public interface OnOKSliderListener {
        boolean onOk(String sliderParam);
    }

    /**
     * Replaces any listener passed to the constructor. It takes effect on the next confirm click,
     * since the click handler reads the field each time.
     */
    public void setOnOKSliderListener(OnOKSliderListener onOKSliderListener) {
        this.onOKSliderListener = onOKSliderListener;
    }
}
