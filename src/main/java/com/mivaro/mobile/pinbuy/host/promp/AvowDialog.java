/*
 * Shows a non-cancelable alert dialog built from the os_dialog layout, with one button, know_btn.
 * A tap on that button is passed to an optional OnAvowClickListener. Nothing in the class
 * dismisses the dialog, so the listener has to close it.
 */
package com.mivaro.mobile.pinbuy.host.promp;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.pinbuy.R;

public class AvowDialog extends AlertDialog {
    private Context mContext;
    private Button mPositiveBtn;
    private OnAvowClickListener mOnAvowClickListener;

    public AvowDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView runs, because findViewById looks for the
        // button inside it.
        setContentView(R.layout.os_dialog);
        initView();
        setCancelable(false);
    }

    private void initView() {
        mPositiveBtn = (Button) findViewById(R.id.know_btn);
        mPositiveBtn.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.know_btn:
                    // The listener is read when the click happens, so it can be set before or
                    // after show().
                    if (mOnAvowClickListener != null) {
                        mOnAvowClickListener.know(v);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static AvowDialog createUpgradeDialog(Context context) {
        return new AvowDialog(context);
    }

    public void setOnAvowListener(OnAvowClickListener listener) {
        this.mOnAvowClickListener = listener;
    }

    public interface OnAvowClickListener {
        void know(View view);
    }
}
