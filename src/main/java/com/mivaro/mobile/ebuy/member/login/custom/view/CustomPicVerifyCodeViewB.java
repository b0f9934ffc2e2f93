/*
 * Wraps an inflated picture-code row (code input, delete button, code image and a refresh image)
 * in a LinearLayout configured for one of two screens. Constructors inflate the row and cache its
 * children. setPicVerifyCodeViewUi then sets the hint and installs text and focus handlers. Those
 * handlers forward to either the account listener or the phone listener, chosen by the source
 * argument. The host reads the entered code with getPicVerifyCodeText and reaches the image view
 * through getIvPicCheckCode.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPicVerifyCodeViewB extends LinearLayout {
    private static final String TAG = "CustomPicVerifyCodeView";
    private Context mContext;
    private VerifyCodeHolder mHolder;
    private AccountVerifyCodeListener mLoginAccountPicVerifyCodeListener;
    private PhoneVerifyCodeListener mLoginPhonePicVerifyCodeListener;
    private int source;

    /**
     * Account-style callbacks; only the handlers installed for source 1 call it.
     */
    public interface AccountVerifyCodeListener {
        void onCodeTextChanged(Editable editable);
        void onFocusChanged(boolean hasFocus);
    }

    /**
     * Same callbacks as AccountVerifyCodeListener but kept as a separate type; only the handlers
     * installed for source 2 call it.
     */
    public interface PhoneVerifyCodeListener {
        void onCodeTextChanged(Editable editable);
        void onFocusChanged(boolean hasFocus);
    }

    /**
     * Either listener may be set before or after setPicVerifyCodeViewUi, since the handlers read
     * the field when an event fires. A null listener silences the callbacks.
     */
    public void setLoginAccountPicVerifyCodeListener(AccountVerifyCodeListener loginAccountPicVerifyCodeListener){
        this.mLoginAccountPicVerifyCodeListener = loginAccountPicVerifyCodeListener;
    }

    public void setLoginPhonePicVerifyCodeListener(PhoneVerifyCodeListener loginPhonePicVerifyCodeListener){
        this.mLoginPhonePicVerifyCodeListener= loginPhonePicVerifyCodeListener;
    }


    /**
     * Adds the inflated row as the only child, at full width and 44 (scaled by DimenUtils.dip2px)
     * tall. initView runs after addView so findViewById can reach the row's children.
     */
    public CustomPicVerifyCodeViewB(Context context) {
        super(context);
        this.mContext = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44f));
        addView(View.inflate(context, R.layout.login_pic_verifycode_view_b, null), layoutParams);
        initView();
    }

    /**
     * Identical setup; attrs and defStyle go only to the LinearLayout superclass.
     */
    public CustomPicVerifyCodeViewB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44f));
        addView(View.inflate(context, R.layout.login_pic_verifycode_view_b, null), layoutParams);
        initView();
    }

    public CustomPicVerifyCodeViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44f));
        addView(View.inflate(context, R.layout.login_pic_verifycode_view_b, null), layoutParams);
        initView();
    }

    /**
     * Caches the four child views once; later methods read them only through mHolder.
     */
    private void initView(){
        mHolder = new VerifyCodeHolder();
        mHolder.codeInput = (EditText) findViewById(R.id.check_code_input_identifying);
        mHolder.deleteButton = (DelImgView)findViewById(R.id.img_delete_check_code_identifying);
        mHolder.verifiedImage = (ImageView)findViewById(R.id.img_verified_identifying);
        mHolder.refreshImage = (ImageView)findViewById(R.id.get_img_check_again_identifying);
    }

    /**
     * Only 1 and 2 are handled. Any other value leaves the row with its inflated hint and no
     * handlers, so neither listener is ever called.
     */
    public void setPicVerifyCodeViewUi(int _source){
        if(_source == 1){//账号登录样式
            mHolder.codeInput.setHint(mContext.getString(R.string.login_union_logon_verifycode_hint_a));
            // Replaces the input's inflated layout params with LinearLayout params: full width,
            // wrap-content height, a 30 dp left margin converted by ScreenAdapter, vertical
            // centering and weight 1. Only source 1 does this; source 2 keeps the layout from the
            // inflated XML.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) ScreenAdapter.getInstance(mContext).dpToPx(30.0),0,0,0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.weight = 1;
            mHolder.codeInput.setLayoutParams(layoutParams);
            // Hands the input to the delete button through setOperEditText.
            mHolder.deleteButton.setOperEditText(mHolder.codeInput);
            mHolder.codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Runs after every edit, including setPicVerifyCodeText calls, and passes the live
                // Editable to the account listener.
                @Override
                public void afterTextChanged(Editable s) {
                    if(mLoginAccountPicVerifyCodeListener != null){
                        mLoginAccountPicVerifyCodeListener.onCodeTextChanged(s);
                    }
                }

            });
            mHolder.codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(mLoginAccountPicVerifyCodeListener != null){
                        mLoginAccountPicVerifyCodeListener.onFocusChanged(hasFocus);
                    }
                    // Shows the delete button only while the field is focused and holds text.
                    // INVISIBLE keeps the button's space, so the row does not shift when it hides.
                    if(hasFocus && !TextUtils.isEmpty(mHolder.codeInput.getText())) {
                        mHolder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.deleteButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }else if(_source == 2){//手机免密登录样式
            // Same handlers as source 1, but without the layout change and routed to the phone
            // listener instead.
            mHolder.codeInput.setHint(mContext.getString(R.string.login_union_logon_verifycode_hint_b));
            mHolder.deleteButton.setOperEditText(mHolder.codeInput);
            mHolder.codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(mLoginPhonePicVerifyCodeListener != null){
                        mLoginPhonePicVerifyCodeListener.onCodeTextChanged(s);
                    }
                }

            });
            mHolder.codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(mLoginPhonePicVerifyCodeListener != null){
                        mLoginPhonePicVerifyCodeListener.onFocusChanged(hasFocus);
                    }
                    if(hasFocus && !TextUtils.isEmpty(mHolder.codeInput.getText())) {
                        mHolder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.deleteButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * setText triggers whichever text watcher setPicVerifyCodeViewUi installed, so the active
     * listener receives onCodeTextChanged for this value too.
     */
    public void setPicVerifyCodeText(String picVerifyCode){
        mHolder.codeInput.setText(picVerifyCode);
    }

    /**
     * Returns the input trimmed of surrounding whitespace; an empty field yields an empty string.
     */
    public String getPicVerifyCodeText(){
        return mHolder.codeInput.getText().toString().trim();
    }

    /**
     * Exposes the live input field for direct changes by the caller.
     */
    public EditText getEtPicCheckCode(){
        return mHolder.codeInput;
    }

    /**
     * Exposes the image view found under R.id.img_verified_identifying so the caller can set its
     * content.
     */
    public ImageView getIvPicCheckCode(){
        return mHolder.verifiedImage;
    }

    /**
     * References filled once by initView.
     */
    private class VerifyCodeHolder{
        private EditText codeInput;
        private DelImgView deleteButton;
        private ImageView verifiedImage;
        private ImageView refreshImage;
    }

}
