/*
 * A floating dialog that shows a title, a sliding drag control and close and confirm buttons. The
 * constructor centres the window and sizes it to a fraction of the display width before any
 * content exists. onCreate then inflates the layout and hands off to initViews, which passes the
 * drag-finished listener on to the sliding layout and wires the buttons.
 */
package com.mivaro.mobile.weex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.slidingdraglayout.SlidingButtonLayout;
import com.mivaro.mobile.weex.R;

public class SliderDialog extends Dialog {

    private final String title;

    private final SlidingButtonLayout.OnFinishDragListener finishDragListener;

    private View.OnClickListener confirmListener;

    public SliderDialog(Context context, String title, SlidingButtonLayout.OnFinishDragListener listener) {
        super(context, R.style.dialog_float_up);
        this.title = title;
        this.finishDragListener = listener;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            setCanceledOnTouchOutside(true);

            Display display = window.getWindowManager().getDefaultDisplay();
            // Multiplying before dividing keeps integer precision; a display 1080 px wide gives
            // 1080 * 640 / 720 = 960 px.
            wl.width = display.getWidth() * 640 / 720;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.alpha = 1F;
            window.setAttributes(wl);
            // requestWindowFeature has to come before setContentView, which only happens later in
            // onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_slider_dialog_layout);
        initViews();
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_weex_slider_title);

        Button close = (Button) findViewById(R.id.btn_close);
        Button confirm = (Button) findViewById(R.id.btn_confirm);

        SlidingButtonLayout weexSlidingButtonLayout = (SlidingButtonLayout) findViewById(R.id.weex_sliding_layout);
        // With a null listener, the sliding layout keeps whatever drag behaviour it has by
        // default.
        if (finishDragListener!=null) {
            weexSlidingButtonLayout.setOnFinshDragListener(finishDragListener);
        }

        // A null or empty title leaves the text that the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only while the dialog is showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // Confirm gets a click listener only if confirmListener is non-null at the moment
        // initViews runs.
        if (confirmListener != null) {
            confirm.setOnClickListener(confirmListener);
        }
    }
}
