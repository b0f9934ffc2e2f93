/*
 * Builds an SMS-code input row with a code field, a clear button, a divider and a get-code button,
 * and handles focus and the soft keyboard for the field. The constructors inflate and attach the
 * layout and cache the field, the clear button and the divider. The get-code button is not looked
 * up there: it must be supplied through setBtnGetCheckCode before setPhoneVerifyCodeViewUi(1),
 * which attaches listeners to it and sets its time to 60. The caller registers a
 * LoginPhoneVerifyCodeListener, kept in a package-visible field.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * @category 短信验证码View
 */
public class CustomPhoneVerifyCodeView extends LinearLayout {
    private static final String TAG = "CustomPhoneVerifyCodeView";
    private Context mContext;
    /**
     * 来源参数
     */
    private int source;

    /**
     * getCodeButton is filled only by setBtnGetCheckCode; the other three fields come from
     * initView.
     */
    private class PhoneVerifyCodeViewHolder {
        /** 验证码输入框 */
        private EditText codeInput;
        /**
         * 用于操作登录框清除功能
         */
        private DelImgView deleteButton;
        /**
         * 获取验证码按钮
         */
        private RegetCodeButton getCodeButton;
        /**
         * 分割线
         */
        private View dividerLine;
    }

    /**
     * 封装的View
     */
    private PhoneVerifyCodeViewHolder mHolder;

    public CustomPhoneVerifyCodeView(Context context) {
        super(context);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        // Attaches the inflated layout, which has no parent yet; initView must follow so its
        // lookups find the children.
        addView(View.inflate(context, R.layout.phone_verifycode_view, null), params);
        initView();
    }

    public CustomPhoneVerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.phone_verifycode_view, null), params);
        initView();
    }

    public CustomPhoneVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.phone_verifycode_view, null), params);
        initView();
    }

    private void initView() {
        mHolder = new PhoneVerifyCodeViewHolder();
        mHolder.codeInput = (EditText) findViewById(R.id.check_code_input_phone_verifycode);
        mHolder.deleteButton = (DelImgView) findViewById(R.id.img_delete_phone_verifycode);
        // getCodeButton has no lookup here, so it stays null until setBtnGetCheckCode is called.
        mHolder.dividerLine = findViewById(R.id.divider_line);
    }

    /**
     * 改变短信验证码View的ui
     *
     * @param type 短信验证码类型
     */
    public void setPhoneVerifyCodeViewUi(int type) {
        // Mode 1 hides the divider and attaches the text, focus, click and countdown listeners.
        // Mode 2 only sets the hint and the clear target and never touches getCodeButton, so it
        // works without one. Other values change nothing.
        if (1 == type) {
            mHolder.codeInput.setHint(mContext.getString(R.string.login_sms_code));
            mHolder.deleteButton.setOperEditText(mHolder.codeInput);
            mHolder.dividerLine.setVisibility(GONE);
            mHolder.codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
            mHolder.codeInput.setOnFocusChangeListener(new VerifyCodeFocusChangeListener(this));
            // Throws a NullPointerException unless setBtnGetCheckCode has run beforehand.
            mHolder.getCodeButton.setOnClickListener(new GetCheckCodeClickListener(this));
            mHolder.getCodeButton.setCountDownListener(new CheckCodeCountDownListener(this));
            mHolder.getCodeButton.setTime(60);
        } else if (2 == type) {
            mHolder.codeInput.setHint(mContext.getString(R.string.login_sms_code));
            mHolder.deleteButton.setOperEditText(mHolder.codeInput);
        }
    }

    /**
     * 设置短信验证码输入框内容
     *
     * @param text 短信验证码内容
     */
    public void setPhoneVerifyCodeText(String text) {
        mHolder.codeInput.setText(text);
    }

    /**
     * 获取短信验证码输入框内容
     *
     * @return 短信验证码内容
     */
    public String getPhoneVerifyCodeText() {
        return mHolder.codeInput.getText().toString().trim();
    }

    /**
     * 获取短信验证码输入框对象
     *
     * @return EditText对象
     */
    public EditText getEtPhoneCheckCode() {
        return mHolder.codeInput;
    }

    /**
     * 获取获取验证码按钮
     */
    public RegetCodeButton getBtnGetCheckCode() {
        return mHolder.getCodeButton;
    }

    /**
     * Replaces only the holder's button reference; it does not add the button to this layout or
     * move listeners off an earlier button.
     */
    public void setBtnGetCheckCode(RegetCodeButton btnGetCheckCode) {
        this.mHolder.getCodeButton = btnGetCheckCode;
    }

    /**
     * 判断短信验证码输入框是否处于焦点状态
     *
     * @return 是否获得焦点
     */
    public boolean isEtPhoneCheckCodeFocus() {
        return mHolder.codeInput.isFocused();
    }

    /**
     * 让短信验证码输入框处于焦点状态并弹出软键盘
     */
    public void requestEtPhoneCheckCodeFocus() {
        mHolder.codeInput.requestFocus();
        // Switches the field to numeric input before the keyboard is requested, so the keyboard
        // opens with its number layout.
        mHolder.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputMethodManager imm = (InputMethodManager) mHolder.codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mHolder.codeInput, 0);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
    }

    /**
     * 清除短信验证码输入框焦点并隐藏软键盘
     */
    public void clearEtPhoneCheckCodeFocus() {
        mHolder.codeInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) mHolder.codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(mHolder.codeInput.getWindowToken(), 0);
    }


    /**
     * 设置事件监听器
     *
     * @param listener 事件监听
     */
    public void setLoginPhoneVerifyCodeListener(LoginPhoneVerifyCodeListener listener) {
        mLoginPhoneVerifyCodeListener = listener;
    }

    /**
     * Null until setLoginPhoneVerifyCodeListener runs; package-visible, so classes in this package
     * can read it.
     */
    LoginPhoneVerifyCodeListener mLoginPhoneVerifyCodeListener;

    /**
     * 事件监听器接口
     */
    public interface LoginPhoneVerifyCodeListener {
        /**
         * 获取验证码输入框焦点状态
         *
         * @param isFocus -
         */
        void onCodeFocusChanged(boolean isFocus);

        /**
         * 获取验证码输入框当前值
         *
         * @param text -
         */
        void onCodeTextChanged(Editable text);

        /**
         * 获取短信验证码
         * @param time 倒计时时间
         */
        void onGetCode(int time);

        void onGetCodeClick();

        /**
         * 短信验证码获取失败
         * 倒计时
         */
        void onGetCodeFailed(int time);
    }
}
