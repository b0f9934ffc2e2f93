/*
 * Floating dialog that shows a title, a SlidingButtonLayout, a close button and a confirm button,
 * centered and sized to a fixed fraction of the display width. The constructors only store the
 * title and callbacks and configure the window. The views do not exist until onCreate inflates the
 * layout, and init then wires the stored callbacks into them. Nothing can be changed after
 * construction, so callers must pass every listener up front.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.transaction.R;

public class WXSliderDialog extends Dialog {

    /**
     * Set only by the four-argument constructor; when it is null, this class attaches no listener
     * to the confirm button.
     */
    private View.OnClickListener onClickListener;
    private final String sliderTitle;
    private final SlidingButtonLayout.OnFinshDragListener dragListener;

    public WXSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener dragListener) {
        super(context, R.style.dialog_float_up);
        this.sliderTitle = sliderTitle;
        this.dragListener = dragListener;
        Window win = getWindow();
        if (null != win) {
            final WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setCanceledOnTouchOutside(true);
            // Scales the display width by 640/720, so a 1080-pixel display gives 1080 * 640 / 720
            // = 960 pixels; multiplying before dividing keeps integer truncation to the final
            // step.
            lp.width = win.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            win.setAttributes(lp);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Same window setup as the three-argument constructor, plus the confirm-button listener that
     * init attaches later.
     */
    public WXSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener dragListener, View.OnClickListener onClickListener) {
        super(context, R.style.dialog_float_up);
        this.sliderTitle = sliderTitle;
        this.dragListener = dragListener;
        this.onClickListener = onClickListener;
        Window win = getWindow();
        if (null != win) {
            final WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setCanceledOnTouchOutside(true);
            lp.width = win.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            win.setAttributes(lp);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_slider_dialog_layout);
        init();
    }

    /**
     * Runs from onCreate after setContentView, because the findViewById lookups only resolve once
     * the layout is inflated.
     */
    private void init() {
        TextView sliderTitleView = (TextView) findViewById(R.id.tv_weex_slider_title);
        Button closeButton = (Button) findViewById(R.id.btn_close);
        Button confirmBtn = (Button) findViewById(R.id.btn_confirm);
        SlidingButtonLayout slidingButtonLayout = (SlidingButtonLayout) findViewById(R.id.weex_sliding_layout);

        if (dragListener != null) {
            slidingButtonLayout.setOnFinshDragListener(dragListener);
        }
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(sliderTitle)) {
            sliderTitleView.setText(sliderTitle);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check makes a second tap harmless once the dialog is already gone.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        if (onClickListener != null) {
            confirmBtn.setOnClickListener(onClickListener);
        }
    }
}
