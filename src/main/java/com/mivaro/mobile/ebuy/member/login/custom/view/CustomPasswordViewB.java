/*
 * Wraps an inflated password row (input field, delete button, show-password switch and
 * forget-password label) in a LinearLayout that the host configures and listens to. Each
 * constructor inflates the row and caches its child views in a holder. Nothing is wired until
 * setPasswordViewUi runs, and its argument decides which handlers are attached. Those handlers
 * forward text, focus, switch and click events to the two listener interfaces set from outside,
 * checking each listener for null when the event fires.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPasswordViewB extends LinearLayout {
    private static final String TAG = "CustomPasswordView";
    private Context mContext;
    private PasswordHolder mHolder;
    private ForgetPasswordListener mForgetPasswordListener;
    private LoginPasswordListener mLoginPasswordListener;
    private int source;

    /**
     * Receives text changes, focus changes and switch toggles from the field. Only
     * setPasswordViewUi(1) installs the handlers that call it, so with source 2 it is never
     * invoked.
     */
    public interface LoginPasswordListener{
        void onPasswordTextChanged(Editable editable);
        void onPasswordFocusChanged(boolean hasFocus);
        void onShowPasswordChanged(boolean isOpen);
    }

    /**
     * Called when the forget-password label is clicked, which is wired only for source 1.
     */
    public interface ForgetPasswordListener{
        void onForgetPasswordClick();
    }

    /**
     * Listeners may be set before or after setPasswordViewUi, because the handlers read these
     * fields each time an event fires. A null listener simply silences the callback.
     */
    public void setForgetPasswordListener(ForgetPasswordListener mForgetPasswordListener) {
        this.mForgetPasswordListener = mForgetPasswordListener;
    }

    public void setLoginPasswordListener(LoginPasswordListener mLoginPasswordListener){
        this.mLoginPasswordListener = mLoginPasswordListener;
    }

    /**
     * Adds the inflated row as the only child, full width and 44 (scaled by DimenUtils.dip2px)
     * tall. initView must come after addView, because findViewById only searches views already
     * beneath this layout.
     */
    public CustomPasswordViewB(Context context) {
        super(context);
        this.mContext = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44f));
        addView(View.inflate(context, R.layout.login_password_view_b, null),layoutParams);
        initView();
    }

    /**
     * Same inflation and lookup as the one-argument constructor; attrs and defStyle reach only the
     * LinearLayout superclass.
     */
    public CustomPasswordViewB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44f));
        addView(View.inflate(context, R.layout.login_password_view_b, null), layoutParams);
        initView();
    }

    /**
     * Same setup again; only the superclass constructor differs.
     */
    public CustomPasswordViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44f));
        addView(View.inflate(context, R.layout.login_password_view_b, null),layoutParams);
        initView();
    }

    /**
     * Looks up the four child views once and caches them in the holder. Every other method reads
     * them from mHolder, so this must run first.
     */
    private void initView(){
        mHolder = new PasswordHolder();
        mHolder.editPassword = (EditText)findViewById(R.id.password);
        mHolder.deleteButton = (DelImgView)findViewById(R.id.img_delete_password);
        mHolder.showPasswordSwitch = (SwitchButtonView)findViewById(R.id.sbv_password_show);
        mHolder.forgetPasswordView = (TextView)findViewById(R.id.tv_forget_password);
    }

    /**
     * Source 1 sets the login hint and forget-password text and installs every forwarding handler.
     * Source 2 sets the register hint and only the delete-button focus handler. Any other value
     * changes nothing. addTextChangedListener adds rather than replaces, so each call with 1 adds
     * one more watcher, while the focus, switch and click listeners replace earlier ones.
     */
    public void setPasswordViewUi(int _source){
        if(_source == 1){
            mHolder.forgetPasswordView.setText(R.string.login_forget_password);
            mHolder.editPassword.setHint(mContext.getString(R.string.login_logon_pwd_hint));
            // Hands the password field to the delete button through setOperEditText.
            mHolder.deleteButton.setOperEditText(mHolder.editPassword);
            mHolder.editPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Runs after every edit, including programmatic ones from setPasswordText, so the
                // listener also sees text set by code.
                @Override
                public void afterTextChanged(Editable s) {
                    if(mLoginPasswordListener != null){
                        mLoginPasswordListener.onPasswordTextChanged(s);
                    }
                }
            });
            mHolder.editPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(mLoginPasswordListener != null){
                        mLoginPasswordListener.onPasswordFocusChanged(hasFocus);
                    }
                    // The delete button shows only while the field is focused and non-empty. GONE
                    // removes its space from the row while hidden.
                    if(hasFocus && !TextUtils.isEmpty(mHolder.editPassword.getText())) {
                        mHolder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.deleteButton.setVisibility(View.GONE);
                    }
                }
            });
            // Gives the switch an accessibility description, since it has no visible text of its
            // own here.
            mHolder.showPasswordSwitch.setContentDescription(LoginStrings.getString(R.string.login_b_register_psw_show));
            mHolder.showPasswordSwitch.setOnSwitchStateChangeListener(new SwitchButtonView.StateListener() {
                @Override
                public void onStateChanged(boolean isOpen) {
                    if(mLoginPasswordListener != null){
                        mLoginPasswordListener.onShowPasswordChanged(isOpen);
                    }
                }
            });
            mHolder.forgetPasswordView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mForgetPasswordListener != null){
                        mForgetPasswordListener.onForgetPasswordClick();
                    }
                }
            });
        }else if(_source == 2){
            // Register style attaches no text watcher, switch or forget-password handler, so
            // listeners set on this view receive nothing.
            mHolder.editPassword.setHint(mContext.getString(R.string.login_register_password_hint));
            mHolder.deleteButton.setOperEditText(mHolder.editPassword);
            mHolder.editPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus && !TextUtils.isEmpty(mHolder.editPassword.getText())) {
                        mHolder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.deleteButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * setText fires any installed text watcher, so the listener sees the new text. The delete
     * button is then hidden as INVISIBLE, keeping its space, until the next focus change evaluates
     * it again.
     */
    public void setPasswordText(String password){
        mHolder.editPassword.setText(password);
        mHolder.deleteButton.setVisibility(INVISIBLE);
    }

    /**
     * Trims surrounding whitespace, so " ab " is returned as "ab" and a field of only spaces
     * yields an empty string.
     */
    public String getPasswordText(){
        return mHolder.editPassword.getText().toString().trim();
    }


    public boolean isPasswordFocus(){
        return mHolder.editPassword.isFocused();
    }

    public void requestPasswordFocus(){
        mHolder.editPassword.requestFocus();
    }

    /**
     * Returns the live field, so callers can change it directly, outside the handlers set here.
     */
    public EditText getEtPassword(){
        return mHolder.editPassword;
    }

    /**
     * Plain reference holder, filled once by initView and read by every other method.
     */
    private class PasswordHolder{
        private EditText editPassword;
        private DelImgView deleteButton;
        private SwitchButtonView showPasswordSwitch;
        private TextView forgetPasswordView;
    }
}
