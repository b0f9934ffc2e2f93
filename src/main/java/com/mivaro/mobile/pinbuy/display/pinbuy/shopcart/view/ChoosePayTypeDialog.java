/*
 * Shows a bottom-anchored dialog with two payment choices and a close label. Tapping a choice row
 * or its checkbox checks only that box, reports the matching type constant to the registered
 * listener and dismisses the dialog; the close label just dismisses it. Callers open it through
 * showPayTypeDialog. That method shows the dialog before touching any views, so onCreate has
 * already set the content, and then it presets the checked box and the optional tip text.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

public class ChoosePayTypeDialog extends Dialog {

    /**
     * These type codes go to setCheckBoxStatus and to the listener; any other value leaves both
     * boxes unchecked.
     */
    public static final int TYPE_YFB_PAY = 0;
    public static final int TYPE_ALI_PAY = 1;
    private Context mContext;
    /**
     * The callback is optional; when it is null, a selection still updates the boxes and dismisses
     * the dialog.
     */
    OnPayTypeSelectedListener mOnPayTypeSelectedListener;

    public ChoosePayTypeDialog(Context context) {
        super(context, R.style.dialog_float_up);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pin_shopcart_choose_pay_type_dialog, null, false);
        LinearLayout layout_yfb_pay = (LinearLayout) view.findViewById(R.id.layout_yfb_pay);
        LinearLayout layout_ali_pay = (LinearLayout) view.findViewById(R.id.layout_ali_pay);
        CheckBox chb_yfb_pay = (CheckBox) view.findViewById(R.id.chb_yfb_pay);
        CheckBox chb_ali_pay = (CheckBox) view.findViewById(R.id.chb_ali_pay);
        TextView txt_close = (TextView) view.findViewById(R.id.txt_close);

        // The row and its checkbox share one handler, so a tap on either selects the same type.
        layout_yfb_pay.setOnClickListener(listener);
        chb_yfb_pay.setOnClickListener(listener);

        layout_ali_pay.setOnClickListener(listener);
        chb_ali_pay.setOnClickListener(listener);
        txt_close.setOnClickListener(listener);
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // Touching outside closes the dialog without notifying the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * This instance field is initialized at construction, so it is already set when onCreate
     * registers it on the views.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_yfb_pay:
                case R.id.chb_yfb_pay:
                    // A CheckBox toggles itself before this handler runs, so tapping an already
                    // checked box would uncheck it; forcing the state here keeps exactly one box
                    // checked.
                    setCheckBoxStatus(TYPE_YFB_PAY);
                    if (mOnPayTypeSelectedListener != null) {
                        mOnPayTypeSelectedListener.onPayTypeSelected(TYPE_YFB_PAY);
                    }
                    ChoosePayTypeDialog.this.dismiss();
                    break;
                case R.id.layout_ali_pay:
                case R.id.chb_ali_pay:
                    setCheckBoxStatus(TYPE_ALI_PAY);
                    if (mOnPayTypeSelectedListener != null) {
                        mOnPayTypeSelectedListener.onPayTypeSelected(TYPE_ALI_PAY);
                    }
                    ChoosePayTypeDialog.this.dismiss();
                    break;
                case R.id.txt_close:
                    ChoosePayTypeDialog.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public void showPayTypeDialog(int defaultPayType, String overDeductTip) {
        // show() runs onCreate on first display, which sets the content, so the lookups below find
        // the inflated views.
        super.show();
        setCheckBoxStatus(defaultPayType);
        TextView text_view = (TextView) findViewById(R.id.txt_over_diduct_tip);
        // A null or empty tip hides the label entirely.
        if (!TextUtils.isEmpty(overDeductTip)) {
            text_view.setText(overDeductTip);
            text_view.setVisibility(View.VISIBLE);
        } else {
            text_view.setVisibility(View.GONE);
        }

    }

    /**
     * Example: type 1 unchecks the first box and checks the second.
     */
    final void setCheckBoxStatus(int type) {
        CheckBox chb_yfb_pay = (CheckBox) findViewById(R.id.chb_yfb_pay);
        CheckBox chb_ali_pay = (CheckBox) findViewById(R.id.chb_ali_pay);
        chb_yfb_pay.setChecked(type == TYPE_YFB_PAY);
        chb_ali_pay.setChecked(type == TYPE_ALI_PAY);
    }

    public void setOnPayTypeSelectedListener(OnPayTypeSelectedListener listener) {
        mOnPayTypeSelectedListener = listener;
    }

    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(int type);
    }
}
