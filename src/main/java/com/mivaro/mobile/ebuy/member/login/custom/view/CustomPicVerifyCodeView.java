/*
 * Builds an image-captcha input row with a caption, a code field, a clear button, the captcha
 * image and a refresh image, for either account or phone login. The constructors inflate and
 * attach the layout and cache these children. setPicVerifyCodeViewUi sets the caption and hint and
 * attaches a text watcher and a focus listener from the account or the phone family, each built
 * with this view. There are two listener slots, one per login type, both kept in package-visible
 * fields. Callers fill the image through getIvPicCheckCode and read the trimmed code.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * @category 图形验证码View
 */
public class CustomPicVerifyCodeView extends LinearLayout {
    private static final String TAG = "CustomPicVerifyCodeView";
    private Context mContext;
    /**
     * 来源参数
     */
    private int source;

    /**
     * All five children come from initView; codeImage is exposed through getIvPicCheckCode.
     */
    private class PicVerifyCodeViewHolder {
        /** 验证码输入框 */
        private EditText codeInput;
        /**
         * 用于操作登录框清除功能
         */
        private DelImgView deleteButton;
        /**
         * 验证码标题文字
         */
        private TextView hintText;
        /**
         * 验证码图片
         */
        private ImageView codeImage;
        /**
         * 再次刷新
         */
        private ImageView refreshImage;
    }

    /**
     * 封装的View
     */
    private PicVerifyCodeViewHolder mHolder;

    public CustomPicVerifyCodeView(Context context) {
        super(context);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        // Attaches the inflated layout, which has no parent yet; initView must follow so
        // findViewById can reach the children.
        addView(View.inflate(context, R.layout.pic_verifycode_view, null), params);
        initView();
    }

    public CustomPicVerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.pic_verifycode_view, null), params);
        initView();
    }

    public CustomPicVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.pic_verifycode_view, null), params);
        initView();
    }

    private void initView() {
        mHolder = new PicVerifyCodeViewHolder();
        // Caption view, found by the id textView; its text is set for each mode in
        // setPicVerifyCodeViewUi.
        mHolder.hintText = (TextView) findViewById(R.id.textView);
        mHolder.codeInput = (EditText) findViewById(R.id.check_code_input_identifying);
        mHolder.deleteButton = (DelImgView) findViewById(R.id.img_delete_check_code_identifying);
        mHolder.codeImage = (ImageView) findViewById(R.id.img_verified_identifying);
        mHolder.refreshImage = (ImageView) findViewById(R.id.get_img_check_again_identifying);
    }

    /**
     * 改变图形验证码View的ui
     *
     * @param type 图形验证码类型 1账号登录 2手机登录
     */
    public void setPicVerifyCodeViewUi(int type) {
        // Mode 1 uses the account caption and the Account listener pair, and mode 2 the phone
        // caption and the Phone pair; both use the same hint, and other values change nothing. A
        // repeat call adds another text watcher while the focus listener is replaced, so switching
        // modes leaves the earlier mode's watcher attached.
        if (1 == type) {
            mHolder.hintText.setText(mContext.getString(R.string.logon_verifycode));
            mHolder.codeInput.setHint(mContext.getString(R.string.union_logon_verifycode_hint));
            mHolder.deleteButton.setOperEditText(mHolder.codeInput);
            mHolder.codeInput.addTextChangedListener(new AccountPicCodeTextWatcher(this));
            mHolder.codeInput.setOnFocusChangeListener(new AccountPicCodeFocusChangeListener(this));
        } else if (2 == type) {
            mHolder.hintText.setText(mContext.getString(R.string.logon_verifycode_phone));
            mHolder.codeInput.setHint(mContext.getString(R.string.union_logon_verifycode_hint));
            mHolder.deleteButton.setOperEditText(mHolder.codeInput);
            mHolder.codeInput.addTextChangedListener(new PhonePicCodeTextWatcher(this));
            mHolder.codeInput.setOnFocusChangeListener(new PhonePicCodeFocusChangeListener(this));
        }
    }

    /**
     * 设置验证码图片验证码输入框内容
     *
     * @param text 图片验证码内容
     */
    public void setPicVerifyCodeText(String text) {
        mHolder.codeInput.setText(text);
    }

    /**
     * 获取图片验证码输入框内容
     *
     * @return 图片验证码内容
     */
    public String getPicVerifyCodeText() {
        // Trimmed, so " a1B2 " returns "a1B2"; empty input returns an empty string.
        return mHolder.codeInput.getText().toString().trim();
    }

    /**
     * 获取图片验证码输入框对象
     *
     * @return EditText对象
     */
    public EditText getEtPicCheckCode() {
        return mHolder.codeInput;
    }

    /**
     * 获取图片验证码View对象
     *
     * @return ImageView对象
     */
    public ImageView getIvPicCheckCode() {
        // Callers load the captcha picture into this view; this class never sets its image.
        return mHolder.codeImage;
    }


    /**
     * 设置账号图片验证码事件监听器
     *
     * @param listener 事件监听
     */
    public void setLoginAccountPicVerifyCodeListener(LoginAccountPicVerifyCodeListener listener) {
        mLoginAccountPicVerifyCodeListener = listener;
    }

    /**
     * Null until setLoginAccountPicVerifyCodeListener runs; package-visible, so classes in this
     * package can read it.
     */
    LoginAccountPicVerifyCodeListener mLoginAccountPicVerifyCodeListener;

    /**
     * 图片验证码事件监听器接口
     */
    public interface LoginAccountPicVerifyCodeListener {
        /**
         * 获取验证码输入框焦点状态
         *
         * @param isFocus -
         */
        void onPicCodeFocusChanged(boolean isFocus);

        /**
         * 获取验证码输入框当前值
         *
         * @param text -
         */
        void onPicCodeTextChanged(Editable text);
    }

    /**
     * 设置手机图片验证码事件监听器
     *
     * @param listener 事件监听
     */
    public void setLoginPhonePicVerifyCodeListener(LoginPhonePicVerifyCodeListener listener) {
        mLoginPhonePicVerifyCodeListener = listener;
    }

    /**
     * Separate slot for phone login. Both interfaces declare the same two methods, so one object
     * implementing both supplies a single pair of methods.
     */
    LoginPhonePicVerifyCodeListener mLoginPhonePicVerifyCodeListener;

    /**
     * 图片验证码事件监听器接口
     */
    public interface LoginPhonePicVerifyCodeListener {
        /**
         * 获取验证码输入框焦点状态
         *
         * @param isFocus -
         */
        void onPicCodeFocusChanged(boolean isFocus);

        /**
         * 获取验证码输入框当前值
         *
         * @param text -
         */
        void onPicCodeTextChanged(Editable text);
    }
}
