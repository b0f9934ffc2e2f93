/*
 * Cross-border authentication dialog that collects a real name and an 18-character ID number. When
 * an earlier authentication exists, the masked name and number are shown instead of the real
 * values. On confirm, any field left exactly as its mask is swapped back to the real value, so the
 * user does not have to type it again. Cancel closes the dialog and notifies its listener. Confirm
 * only reports valid input to the save listener and leaves closing the dialog to the page.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.business.R;

/**
 * 跨境认证弹框：填写（或修改）真实姓名与身份证号。已认证时输入框先显示打码后的姓名与证件号，
 * 未改动的输入框按原值保存。
 */
public class PinAuthenticateDialog extends Dialog implements View.OnClickListener {

    /**
     * The confirmed number must be exactly this long, checked after trimming and after the mask is
     * swapped for the real value.
     */
    private static final int ID_CARD_LENGTH = 18;

    /**
     * The real name and number, sent instead of the masked text when the user leaves a field
     * unchanged.
     */
    private final String cardName;
    private final String cardNum;
    /**
     * The masked forms shown in the inputs. When they are empty, the inputs start blank and no
     * swap takes place.
     */
    private final String secretName;
    private final String secretNum;
    private EditText edtName;
    private EditText edtNum;
    private OnDialogClickListener onDialogClickListener;
    private OnDialogCancelClickListenter onDialogCancelClickListenter;

    public PinAuthenticateDialog(Context context, String cardName, String cardNum, String secretName, String secretNum) {
        // Uses a dialog style from the app resources, which the name marks as having no animation.
        super(context, R.style.pin_dialog_style_no_anim);
        this.cardName = cardName;
        this.cardNum = cardNum;
        this.secretName = secretName;
        this.secretNum = secretNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.pin_dialog_authenticate, null, false);
        edtName = (EditText) dialogView.findViewById(R.id.pin_edt_auth_name);
        edtNum = (EditText) dialogView.findViewById(R.id.pin_edt_auth_num);
        dialogView.findViewById(R.id.pin_txt_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.pin_txt_confirm).setOnClickListener(this);
        // Prefills only when a masked value exists, so a first authentication starts with empty
        // inputs.
        if (!TextUtils.isEmpty(secretName)) {
            edtName.setText(secretName);
        }
        if (!TextUtils.isEmpty(secretNum)) {
            edtNum.setText(secretNum);
        }
        setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before notifying, so the cancel listener always runs with the dialog already
        // closed.
        if (id == R.id.pin_txt_cancel) {
            dismiss();
            if (onDialogCancelClickListenter != null) {
                onDialogCancelClickListenter.onCancelClickListener();
            }
        } else if (id == R.id.pin_txt_confirm) {
            String name = edtName.getText().toString().trim();
            String num = edtNum.getText().toString().trim();
            // The swap needs an exact match. If the mask is "Z**" and the input is still "Z**",
            // the real name is sent. Changing even one character sends the typed text, and the
            // user then has to enter the full real value.
            if (!TextUtils.isEmpty(secretName) && secretName.equals(name)) {
                name = cardName;
            }
            if (!TextUtils.isEmpty(secretNum) && secretNum.equals(num)) {
                num = cardNum;
            }
            // num can be null only when an untouched mask is swapped for a null cardNum. The
            // length check counts characters, so a 17-character number is rejected with the
            // input-error toast.
            if (TextUtils.isEmpty(name) || num == null || num.length() != ID_CARD_LENGTH) {
                SuningToaster.showMessage(getContext(), getContext().getString(R.string.pin_auth_input_error));
                return;
            }
            // The dialog stays open until the certification succeeds; the page dismisses it then.
            if (onDialogClickListener != null) {
                // Without a save listener, valid input is dropped silently and the dialog stays
                // open.
                onDialogClickListener.onSaveClickListener(name, num);
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        onDialogClickListener = listener;
    }

    public void setOnDialogCancelClickListenter(OnDialogCancelClickListenter listener) {
        onDialogCancelClickListenter = listener;
    }

    public interface OnDialogClickListener {
        void onSaveClickListener(String name, String num);
    }

    public interface OnDialogCancelClickListenter {
        void onCancelClickListener();
    }
}
