package com.mivaro.mobile.paysdk.kernel.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.R;

/**
 * 选择图片来源：拍照、相册或取消
 */
public class ChooseImageDialog extends Dialog {

    public interface ChooseImageListener {
        void onCamera();

        void onGallery();

        void onCancel();
    }

    private ChooseImageListener listener;

    public ChooseImageDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createItem(activity, R.string.pay_kernel_choose_camera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCamera();
                }
            }
        }));
        layout.addView(createItem(activity, R.string.pay_kernel_choose_gallery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onGallery();
                }
            }
        }));
        layout.addView(createItem(activity, R.string.pay_kernel_choose_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }));
        setContentView(layout);
    }

    private TextView createItem(Activity activity, int textId, View.OnClickListener clickListener) {
        TextView item = new TextView(activity);
        item.setText(textId);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(clickListener);
        return item;
    }

    public void setListener(ChooseImageListener listener) {
        this.listener = listener;
    }
}
