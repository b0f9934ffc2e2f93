/*
 * Dialog that lets the user enter or edit a short address tag and hands it to an
 * AddressTagInputListener when confirmed. The constructor stores the current tag and the listener.
 * onCreate sizes the window, and init wires the two buttons and a TextWatcher. The watcher and the
 * confirm handler apply the same isNumeric check and five-character limit, so the hint shown while
 * typing agrees with what confirm accepts.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressTagDialog extends Dialog {

    /**
     * Confirm rejects text longer than five characters, or text with characters outside
     * isNumeric's set, by returning without dismissing. The dialog stays open and the inline hint
     * already explains why. An empty tag passes both checks and is delivered to the listener.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_vd_cancel) {
                dismiss();
            } else if (id == R.id.btn_vd_confirm) {
                String tag = etAddressTag.getText().toString();
                if (tag.length() > 5 || !isNumeric(tag)) {
                    return;
                }
                // The listener gets the raw text before the dialog closes, so it can act on the
                // tag while the dialog is still attached.
                mListener.input(tag);
                dismiss();
            }
        }
    };

    private EditText etAddressTag;
    /**
     * Tag passed in by the caller. When it is non-empty, init prefills the field with it and
     * replaces the layout's title with the second title string.
     */
    private String mAddressTag;
    private AddressTagInputListener mListener;
    private TextView tvInputHint;

    public AddressTagDialog(SuningBaseActivity context, String addressTag, AddressTagInputListener listener) {
        super(context, R.style.customdialog);
        mAddressTag = addressTag;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart2_address_tag);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The width is 88% of the screen width, truncated by the int cast; a 720-pixel screen
            // gives 633.6, so 633.
            lp.width = (int) (TransactionApplication.getDeviceInfoService().getScreenWidth(this.getContext()) * 0.88);
            getWindow().setAttributes(lp);
        }
        init();
    }

    private void init() {
        findViewById(R.id.btn_vd_cancel).setOnClickListener(mClickListener);
        ((TextView) findViewById(R.id.btn_vd_confirm)).setOnClickListener(mClickListener);
        etAddressTag = (EditText) findViewById(R.id.et_address_tag);
        if (!TextUtils.isEmpty(mAddressTag)) {
            etAddressTag.setText(mAddressTag);
            // Puts the cursor after the prefilled text so typing continues at the end.
            etAddressTag.setSelection(etAddressTag.getText().length());
            TextView tvTitle = (TextView) findViewById(R.id.tv_tag_title);
            tvTitle.setText(R.string.act_cart2_delivery_tag_dialog_title2);
        }
        tvInputHint = (TextView) findViewById(R.id.tv_input_hint);
        // The hint starts hidden, and the watcher is added only after any prefill, so the initial
        // setText never shows a hint.
        tvInputHint.setVisibility(View.INVISIBLE);
        etAddressTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The character check takes priority over length: "ab-cdefg" shows the character
                // hint, while "abcdefg" shows the length hint.
                if (!isNumeric(s.toString())) {
                    tvInputHint.setText(R.string.act_cart2_delivery_tag_dialog_input_char);
                    tvInputHint.setVisibility(View.VISIBLE);
                } else {
                    if (s.length() > 5) {
                        tvInputHint.setText(R.string.act_cart2_delivery_tag_dialog_input_length);
                        tvInputHint.setVisibility(View.VISIBLE);
                    } else {
                        tvInputHint.setText("");
                        tvInputHint.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private boolean isNumeric(String mobiles) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5a-zA-Z0-9]*");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public interface AddressTagInputListener {
        void input(String tag);
    }
}
