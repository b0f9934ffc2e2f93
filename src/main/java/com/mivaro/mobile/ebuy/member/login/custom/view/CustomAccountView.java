/*
 * Builds a login input row by inflating a fixed layout into this LinearLayout and switching it
 * between account login, phone login and plain phone-number entry. Each constructor adds the
 * inflated layout and then fills a holder with its child views, so the holder is ready before any
 * public method runs. setAccountViewUi picks the visible input and points the delete view at it.
 * In the two login modes it also attaches listener objects built with this view. Callers use
 * accessors for text, focus and cursor, and register account and phone listeners kept in fields
 * here.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * @category 账号View
 */
public class CustomAccountView extends LinearLayout {
    private static final String TAG = "CustomAccountView";
    /**
     * Context from the constructor, used in setAccountViewUi to read the hint strings.
     */
    private Context mContext;
    /**
     * 来源参数
     */
    private int source;

    /**
     * Holds the child views that initView finds by id; a field stays null if the inflated layout
     * lacks that id, and the mode methods would then throw a NullPointerException.
     */
    private class AccountViewHolder {
        /** 账号：帐号登录  */
        private AutoCompleteTextView accountInput;
        /** 手机号：手机登录  */
        private EditText phoneInput;
        /**
         * 用于操作登录框清除功能
         */
        private DelImgView deleteButton;
        /**
         * 用于操作之前已经登录过帐号选择功能
         */
        private LinearLayout chooseAccountLayout;
        private ImageView chooseAccountIcon;
    }

    /**
     * 封装的View
     */
    private AccountViewHolder mHolder;

    /**
     * Inflates with a null parent and adds the row full-width, with the result of
     * DimenUtils.dip2px(mContext, 44) as its pixel height. addView must come before initView,
     * because findViewById searches only this view's children.
     */
    public CustomAccountView(Context context) {
        super(context);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.account_view, null), params);
        initView();
    }

    /**
     * Same steps as the one-argument constructor, used when a default style attribute is passed as
     * well.
     */
    public CustomAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.account_view, null), params);
        initView();
    }

    /**
     * Same steps again, for inflation from XML with attributes.
     */
    public CustomAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 44));
        addView(View.inflate(context, R.layout.account_view, null), params);
        initView();
    }

    private void initView() {
        mHolder = new AccountViewHolder();
        mHolder.accountInput = (AutoCompleteTextView) findViewById(R.id.account);
        mHolder.phoneInput = (EditText) findViewById(R.id.phone);
        mHolder.deleteButton = (DelImgView) findViewById(R.id.img_delete_account);
        mHolder.chooseAccountLayout = (LinearLayout) findViewById(R.id.choose_account);
        mHolder.chooseAccountIcon = (ImageView) findViewById(R.id.iv_choose_account);
    }

    /**
     * 改变账号View的ui
     *
     * @param type 账号类型 1账号登录 2手机登录 3手机号输入
     */
    public void setAccountViewUi(int type) {
        // setOnClickListener and setOnFocusChangeListener replace earlier listeners, but
        // addTextChangedListener and addOnGlobalLayoutListener add to those already attached. So
        // each repeated call with 1 or 2 adds one more text watcher and two more layout listeners.
        if (1 == type) {
            mHolder.accountInput.setHint(mContext.getString(R.string.logon_account_hint));
            mHolder.accountInput.setVisibility(VISIBLE);
            mHolder.phoneInput.setVisibility(GONE);
            mHolder.deleteButton.setOperEditText(mHolder.accountInput);
            mHolder.chooseAccountLayout.setOnClickListener(new AccountChooseClickListener(this));
            mHolder.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new AccountInputLayoutListener(this));
            mHolder.accountInput.addTextChangedListener(new AccountTextWatcher(this));
            mHolder.accountInput.setOnFocusChangeListener(new AccountFocusChangeListener(this));
            mHolder.chooseAccountIcon.getViewTreeObserver().addOnGlobalLayoutListener(new AccountChooseIconLayoutListener(this));
        } else if (2 == type) {
            mHolder.accountInput.setHint(mContext.getString(R.string.logon_phone_hint));
            // Caps the field at 11 characters; setFilters replaces existing filters, and the cap
            // stays if the mode later changes to 1, since type 1 sets no filters.
            mHolder.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mHolder.accountInput.setVisibility(VISIBLE);
            mHolder.phoneInput.setVisibility(GONE);
            mHolder.deleteButton.setOperEditText(mHolder.accountInput);
            mHolder.chooseAccountLayout.setOnClickListener(new PhoneChooseClickListener(this));
            mHolder.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new PhoneInputLayoutListener(this));
            mHolder.accountInput.addTextChangedListener(new PhoneTextWatcher(this));
            mHolder.accountInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
            mHolder.chooseAccountIcon.getViewTreeObserver().addOnGlobalLayoutListener(new PhoneChooseIconLayoutListener(this));
        } else if (3 == type) {
            mHolder.phoneInput.setHint(mContext.getString(R.string.union_logon_phonenumber_hint));
            mHolder.accountInput.setVisibility(GONE);
            mHolder.phoneInput.setVisibility(VISIBLE);
            mHolder.deleteButton.setOperEditText(mHolder.phoneInput);
        }

    }

    /**
     * 设置账号输入框内容
     *
     * @param text 账号内容
     */
    public void setAccountText(String text) {
        mHolder.accountInput.setText(text);
    }

    /**
     * 获取账号输入框内容
     *
     * @return 账号内容
     */
    public String getAccountText() {
        // Strips leading and trailing whitespace, so "  abc " yields "abc".
        return mHolder.accountInput.getText().toString().trim();
    }

    /**
     * 设置手机号输入框内容
     *
     * @param text 手机号
     */
    public void setPhoneText(String text) {
        mHolder.phoneInput.setText(text);
    }

    /**
     * 改变账号选择区域可见性
     *
     * @param isVisible 可见性
     */
    public void setChooseAccountLayoutVisibility(int isVisible) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE, despite the parameter name.
        mHolder.chooseAccountLayout.setVisibility(isVisible);
    }

    /**
     * 判断账号输入框是否处于焦点状态
     *
     * @return 是否获得焦点
     */
    public boolean hasAccountFocus() {
        return mHolder.accountInput.hasFocus();
    }

    /**
     * 请求账号输入框获取焦点
     *
     * @return 是否获得焦点
     */
    public boolean requestActvAccountFocus() {
        // Returns false when the field cannot take focus, for example after type 3 has set it
        // GONE.
        return mHolder.accountInput.requestFocus();
    }

    /**
     * 获取账号输入框对象
     *
     * @return 输入框对象
     */
    public AutoCompleteTextView getActvAccount() {
        // Returns the live view, so caller changes to text, filters or listeners act on this row
        // directly.
        return mHolder.accountInput;
    }

    /**
     * 获取账号点击下拉列表图标
     *
     * @return 图片Button
     */
    public ImageView getIvChooseAccount() {
        return mHolder.chooseAccountIcon;
    }

    /**
     * 设置光标位置
     */
    public void setActvAccountSelection() {
        // Uses the trimmed length, so for "abc  " the cursor goes to 3, before the trailing
        // spaces. For " abc" it also goes to 3, which is before the "c".
        mHolder.accountInput.setSelection(getAccountText().length());
    }

    /**
     * 设置账号事件监听器
     *
     * @param listener 事件监听
     */
    public void setLoginAccountListener(LoginAccountListener listener) {
        mLoginAccountListener = listener;
    }

    /**
     * Null until setLoginAccountListener is called; being package-private, classes in the same
     * package can read it.
     */
    LoginAccountListener mLoginAccountListener;

    /**
     * 账号事件监听器接口
     */
    public interface LoginAccountListener {
        /**
         * 获取账号输入框焦点状态
         *
         * @param isFocus -
         */
        void onAccountFocusChanged(boolean isFocus);

        /**
         * 点击获取账号输入框下拉列表
         */
        void onChooseAccountClick();

        /**
         * 获取账号输入框当前值
         *
         * @param text -
         */
        void onAccountTextChanged(Editable text);

        /**
         * 显示下拉列表
         */
        void showAccountList();

        /**
         * 隐藏下拉列表
         */
        void hideAccountList();
    }


    /**
     * 设置手机号事件监听器
     *
     * @param listener 事件监听
     */
    public void setLoginPhoneListener(LoginPhoneListener listener) {
        mLoginPhoneListener = listener;
    }

    /**
     * Null until setLoginPhoneListener is called; package-private like the account listener field.
     */
    LoginPhoneListener mLoginPhoneListener;

    /**
     * 手机号事件监听器接口
     */
    public interface LoginPhoneListener {
        /**
         * 获取手机号输入框焦点状态
         *
         * @param isFocus -
         */
        void onPhoneFocusChanged(boolean isFocus);

        /**
         * 获取手机号输入框当前值
         *
         * @param text -
         */
        void onPhoneTextChanged(Editable text);

        /**
         * 显示下拉列表
         */
        void showAccountList();

        void onChooseAccountClick();

        /**
         * 隐藏下拉列表
         */
        void hideAccountList();
    }
}
