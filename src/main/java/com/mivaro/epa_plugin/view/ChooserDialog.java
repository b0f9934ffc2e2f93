/*
 * A dialog built in code with three stacked text rows for camera, gallery and cancel. Each row
 * passes its choice to the current listener and then closes the dialog. The listener can be set or
 * replaced after construction, because it is read when a row is tapped.
 */
package com.mivaro.epa_plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * H5 选择文件: 拍照、从相册选择、取消
 */
public class ChooserDialog extends Dialog {

    public interface ChooserListener {
        void onCameraSelected();

        void onGallerySelected();

        void onCancelSelected();
    }

    private ChooserListener listener;

    public ChooserDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(option(context, "拍照", 0));
        layout.addView(option(context, "从相册选择", 1));
        layout.addView(option(context, "取消", 2));
        setContentView(layout);
    }

    public void setListener(ChooserListener listener) {
        this.listener = listener;
    }

    private TextView option(Context context, String text, final int which) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels, e.g. 32 px at a density of 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // which is 0 for camera and 1 for gallery; any other value, here 2, counts as
                    // cancel.
                    if (which == 0) {
                        listener.onCameraSelected();
                    } else if (which == 1) {
                        listener.onGallerySelected();
                    } else {
                        listener.onCancelSelected();
                    }
                }
                // Dismisses even when there is no listener, so a tap always closes the dialog.
                dismiss();
            }
        });
        return view;
    }
}
