/*
 * Shows a centred slide-to-verify dialog whose slider hands back a collected string once dragging
 * finishes. The slider result is URL-encoded as UTF-8, kept in mCollectParamsStr and passed on to
 * the caller's drag listener. The confirm button asks the optional OK listener about that stored
 * string and then either shows a toast or closes the dialog. The constructors set up the window,
 * and onCreate inflates the layout and wires the views.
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

/**
 * 滑动解锁dialog
 */
public class TSSliderDialog extends Dialog {

    public Context mContext;
    private OnOKSliderListener onOKSliderListener;
    private final String sliderTitle;
    private final SlidingButtonLayout.OnFinshDragListener dragListener;
    /**
     * Stays null until a drag finishes, and afterwards holds the encoded result that the confirm
     * button passes to onOk.
     */
    private String mCollectParamsStr;

    /**
     * If the window is null, the sizing below and the no-title request are both skipped.
     */
    public TSSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener dragListener) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.sliderTitle = sliderTitle;
        this.dragListener = dragListener;
        Window window = getWindow();
        if (window == null)
            return;
        LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);
        // Multiplying before dividing keeps the integer math exact enough; for example, a 1080 px
        // display gives 1080 * 640 / 720 = 960 px.
        p.width = window.getWindowManager().getDefaultDisplay().getWidth()
                * 640 / 720;
        p.height = LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;
        window.setAttributes(p);
        // The no-title feature must be requested before any content is set, and that happens later
        // in onCreate, so doing it here works.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Same window setup as the first constructor, but it also takes the OK listener.
     */
    public TSSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener dragListener, OnOKSliderListener
            onOKSliderListener) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.sliderTitle = sliderTitle;
        this.dragListener = dragListener;
        this.onOKSliderListener = onOKSliderListener;
        Window window = getWindow();
        if (window == null)
            return;
        LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);
        p.width = window.getWindowManager().getDefaultDisplay().getWidth()
                * 640 / 720;
        p.height = LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;
        window.setAttributes(p);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_slider_dialog_layout);
        init();
    }

    private void init() {
        TextView tvSliderTitle = (TextView) findViewById(R.id.tv_weex_slider_title);
        Button btnCancel = (Button) findViewById(R.id.btn_close);
        Button btnOk = (Button) findViewById(R.id.btn_confirm);
        SlidingButtonLayout weexLayout = (SlidingButtonLayout) findViewById(R.id.weex_sliding_layout);
        weexLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            @Override
            public void onFinshDragDone(String s) {
                try {
                    // The encoded string is stored before it is forwarded, so the confirm button
                    // sees the same value; if encoding fails, the error is logged and nothing is
                    // stored or forwarded.
                    mCollectParamsStr = URLEncoder.encode(s, "UTF-8");
                    if (dragListener != null) {
                        dragListener.onFinshDragDone(mCollectParamsStr);
                    }
                } catch (UnsupportedEncodingException e) {
                    SuningLog.e(e.getMessage());
                }
            }
        });
        if (!TextUtils.isEmpty(sliderTitle)) {
            tvSliderTitle.setText(sliderTitle);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an OK listener, the confirm button does nothing.
                if (onOKSliderListener != null) {
                    // onOk is always called first; a toast appears only when it returns false and
                    // no slider result exists yet, and in every other case the dialog is
                    // dismissed.
                    if (!onOKSliderListener.onOk(mCollectParamsStr) && mContext != null && TextUtils.isEmpty(mCollectParamsStr)) {
                        SuningToaster.showMessage(mContext, TSCommonUtil.getString(R.string.ts_common_drag_verify));
                    } else {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces any listener passed through the constructor; since init() reads the field at click
     * time, it can be called before or after showing.
     */
    public void setOnOKSliderListener(OnOKSliderListener onOKSliderListener) {
        this.onOKSliderListener = onOKSliderListener;
    }

    public interface OnOKSliderListener {
        /**
         * The return value feeds the check that decides between the toast and dismissing.
         */
        boolean onOk(String collectParams);
    }

}
