/*
 * Builds a password input row and lets the caller choose between a login mode and a register mode.
 * The constructors inflate and attach the layout and cache the input, the clear button and the
 * show-password switch. setPasswordViewUi then sets the hint and, for login, attaches a text
 * watcher, a focus listener and a switch listener, each built with this view. The caller registers
 * a LoginPasswordListener, kept in a package-visible field, and reads or writes the text through
 * the accessors.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * @category 密码View
 */
public class CustomPasswordView extends LinearLayout {
    private static final String TAG = "CustomPasswordView";
    /**
     * Kept so setPasswordViewUi can load hint strings.
     */
    private Context mContext;
    /**
     * 来源参数
     */
    private int source;

    private class PasswordViewHolder {
        /** 密码输入框 */
        private EditText passwordInput;
        /**
         * 用于操作登录框清除功能
         */
        private DelImgView deleteButton;
        /**
         * 用于操作登录框显示密码功能
         */
        private SwitchButtonView showPasswordSwitch;
    }

    /**
     * 封装的View
     */
    private PasswordViewHolder mHolder;

    public CustomPasswordView(Context context) {
        super(context);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        // Attaches the inflated layout, which has no parent yet; initView must follow because its
        // lookups search only attached children.
        addView(View.inflate(context, R.layout.password_view, null), params);
        initView();
    }

    public CustomPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.password_view, null), params);
        initView();
    }

    public CustomPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.password_view, null), params);
        initView();
    }

    private void initView() {
        mHolder = new PasswordViewHolder();
        mHolder.passwordInput = (EditText) findViewById(R.id.password);
        mHolder.deleteButton = (DelImgView) findViewById(R.id.img_delete_password);
        mHolder.showPasswordSwitch = (SwitchButtonView) findViewById(R.id.sbv_password_show);
    }

    /**
     * 改变密码View的ui
     *
     * @param type 密码类型 1登录 2注册
     */
    public void setPasswordViewUi(int type) {
        // Mode 1 is login, 2 is register, and any other value changes nothing. Only mode 1
        // attaches the watcher, focus and switch listeners, so in mode 2 this class gives the
        // show-password switch no listener. A repeated mode 1 call adds a second text watcher,
        // while the focus listener is replaced.
        if (1 == type) {
            mHolder.passwordInput.setHint(mContext.getString(R.string.logon_pwd_hint_1));
            mHolder.deleteButton.setOperEditText(mHolder.passwordInput);
            mHolder.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
            mHolder.passwordInput.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
            mHolder.showPasswordSwitch.setOnSwitchStateChangeListener(new PasswordSwitchStateChangeListener(this));
        } else if (2 == type) {
            mHolder.passwordInput.setHint(mContext.getString(R.string.register_password_hint));
            mHolder.deleteButton.setOperEditText(mHolder.passwordInput);
        }
    }

    /**
     * 设置密码输入框内容
     *
     * @param text 密码内容
     */
    public void setPasswordText(String text) {
        mHolder.passwordInput.setText(text);
    }

    /**
     * 获取密码输入框内容
     *
     * @return 密码内容
     */
    public String getPasswordText() {
        // Trimmed, so " pw1 " returns "pw1"; all-space input returns an empty string.
        return mHolder.passwordInput.getText().toString().trim();
    }

    /**
     * 判断密码输入框是否处于焦点状态
     *
     * @return 是否获得焦点
     */
    public boolean isPasswordFocus() {
        // isFocused checks only the EditText itself, unlike hasFocus, which also counts focused
        // descendants.
        return mHolder.passwordInput.isFocused();
    }

    /**
     * 让密码输入框处于焦点状态
     */
    public void requestPasswordFocus() {
        mHolder.passwordInput.requestFocus();
    }

    /**
     * 获取密码输入框对象
     *
     * @return EditText对象
     */
    public EditText getEtPassword() {
        return mHolder.passwordInput;
    }

    /**
     * 设置密码事件监听器
     *
     * @param listener 事件监听
     */
    public void setLoginPasswordListener(LoginPasswordListener listener) {
        mLoginPasswordListener = listener;
    }

    /**
     * Null until setLoginPasswordListener runs; package-visible, so classes in this package can
     * read it.
     */
    LoginPasswordListener mLoginPasswordListener;

    /**
     * 密码事件监听器接口
     */
    public interface LoginPasswordListener {
        /**
         * 获取密码输入框焦点状态
         *
         * @param isFocus -
         */
        void onPasswordFocusChanged(boolean isFocus);

        /**
         * 获取密码输入框当前值
         *
         * @param text -
         */
        void onPasswordTextChanged(Editable text);

        /**
         * 点击显示密码按钮
         *
         * @param isShow 是否显示密码
         */
        void onShowPasswordChanged(boolean isShow);
    }
}
