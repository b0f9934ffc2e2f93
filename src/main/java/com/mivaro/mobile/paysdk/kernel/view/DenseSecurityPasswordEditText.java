/*
 * Frame layout that wraps one password-type text field of any length. getEncodeData returns the
 * typed value encrypted with AesCrypto.localEncrypt instead of as plain text.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;

/**
 * 复杂支付密码输入框：任意长度密码，取值时加密
 */
public class DenseSecurityPasswordEditText extends FrameLayout {

    private final EditText securityEdit;

    public DenseSecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public DenseSecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        securityEdit = new EditText(context);
        // The text-password input type hides characters and accepts letters as well as digits.
        securityEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only android:hint is read from the layout attributes, and it is moved onto the inner
        // field, since the wrapper itself shows no text.
        if (attrs != null) {
            // 布局里给的提示文字交给内部输入框
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            securityEdit.setHint(array.getText(0));
            array.recycle();
        }
        addView(securityEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getSecurityEdit() {
        return securityEdit;
    }

    /**
     * 输入的密码，经本地密钥加密
     */
    public String getEncodeData() {
        // Encrypts whatever is currently typed, including an empty string.
        return AesCrypto.localEncrypt(securityEdit.getText().toString());
    }
}
