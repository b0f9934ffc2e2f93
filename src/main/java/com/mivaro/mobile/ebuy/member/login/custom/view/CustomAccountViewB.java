/*
 * An input row that inflates one layout holding an auto-complete account field, a separate phone
 * field, a delete icon and an account chooser, then wires them by mode in setAccountViewUi. Modes
 * 1, 2 and 4 show the auto-complete field and pass chooser clicks, text changes, focus changes and
 * layout passes to a listener: AccountListener in mode 1 and PhoneListener in modes 2 and 4. Modes
 * 2 and 4 also limit that field to 11 digits. Mode 3 shows only the phone field and calls no
 * listener. In each mode the delete icon is bound to the visible field and appears only while that
 * field has focus and holds text.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomAccountViewB extends LinearLayout {
    private static final String TAG = "CustomAccountView";
    private Context mContext;
    /**
     * Filled once by initView in each constructor; every later method reaches the child views
     * through it.
     */
    private AccountViewHolder mHolder;

    /**
     * Holds the child views looked up by id in the inflated layout.
     */
    private class AccountViewHolder {
        private AutoCompleteTextView accountView;
        private EditText phoneView;
        private DelImgView deleteView;
        private LinearLayout chooseLayout;
        private ImageView chooseIcon;
    }

    /**
     * Only mode 1 calls it; it may be null, and every callback checks for that first.
     */
    private AccountListener mLoginAccountListener;

    public void setLoginAccountListener(AccountListener loginAccountListener) {
        this.mLoginAccountListener = loginAccountListener;
    }

    /**
     * Only modes 2 and 4 call it; it may be null, and every callback checks for that first.
     */
    private PhoneListener mLoginPhoneListener;

    public void setLoginPhoneListener(PhoneListener loginPhoneListener) {
        this.mLoginPhoneListener = loginPhoneListener;
    }

    private int source;

    public CustomAccountViewB(Context context) {
        super(context);
        this.mContext = context;
        // The row fills the parent's width at a height of 44dp converted to pixels. It is inflated
        // with a null root, so these params are what size it when it is added.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(mContext, 44.0F));
        View view = inflate(context, R.layout.login_account_view_b, null);
        this.addView(view, params);
        initView();
    }

    /**
     * Sets up the same way as the one-argument constructor.
     */
    public CustomAccountViewB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(mContext, 44.0F));
        View view = inflate(context, R.layout.login_account_view_b, null);
        this.addView(view, params);
        initView();
    }

    /**
     * Sets up the same way as the one-argument constructor.
     */
    public CustomAccountViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(mContext, 44.0F));
        View view = inflate(context, R.layout.login_account_view_b, null);
        this.addView(view, params);
        initView();
    }

    /**
     * The casts require these ids in the layout to be of these types; a mismatch throws
     * ClassCastException during construction.
     */
    private void initView() {
        mHolder = new AccountViewHolder();
        mHolder.accountView = (AutoCompleteTextView) findViewById(R.id.account);
        mHolder.phoneView = (EditText) findViewById(R.id.phone);
        mHolder.deleteView = (DelImgView) findViewById(R.id.img_delete_account);
        mHolder.chooseLayout = (LinearLayout) findViewById(R.id.choose_account);
        mHolder.chooseIcon = (ImageView) findViewById(R.id.iv_choose_account);
    }

    /**
     * Any type other than 1 to 4 changes nothing. Click and focus listeners replace earlier ones,
     * but text watchers and global layout listeners are added on top. Calling this twice therefore
     * stacks those callbacks, and the listener gets each event more than once.
     */
    public void setAccountViewUi(int type) {
        if (type == 1) {
            //帐号登录
            mHolder.accountView.setHint(mContext.getString(R.string.login_logon_account_hint_new));
            mHolder.accountView.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 30dp left margin, scaled by ScreenAdapter; weight 1 lets the field stretch inside
            // its parent layout.
            layoutParams.setMargins((int) ScreenAdapter.getInstance(mContext).dpToPx(30.0), 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.weight = 1;
            mHolder.accountView.setLayoutParams(layoutParams);
            mHolder.phoneView.setVisibility(GONE);
            // Binds the delete icon to the account field so it acts on that field.
            mHolder.deleteView.setOperEditText(mHolder.accountView);

            mHolder.chooseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoginAccountListener != null) {
                        mLoginAccountListener.onChooseClick();
                    }
                }
            });

            // Never removed, so it runs after every layout pass; the listener can receive
            // onLayoutReady many times.
            mHolder.accountView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLoginAccountListener != null) {
                        mLoginAccountListener.onLayoutReady();
                    }
                }
            });

            mHolder.accountView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mLoginAccountListener != null) {
                        mLoginAccountListener.onAfterTextChanged(editable);
                    }
                }
            });
            mHolder.accountView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mLoginAccountListener != null) {
                        mLoginAccountListener.onFocusChanged(hasFocus);
                    }

                    // The icon shows only while the field is focused and non-empty. Losing focus
                    // or empty text hides it with GONE, which frees its space.
                    if (hasFocus && !TextUtils.isEmpty(mHolder.accountView.getText())) {
                        mHolder.deleteView.setVisibility(VISIBLE);
                    } else {
                        mHolder.deleteView.setVisibility(GONE);
                    }
                }
            });

            // Also never removed, so onIconLayoutReady repeats with every layout pass of the
            // chooser icon.
            mHolder.chooseIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLoginAccountListener != null) {
                        mLoginAccountListener.onIconLayoutReady();
                    }
                }
            });
        } else if (type == 2) {
            //手机号登录
            mHolder.accountView.setHint(mContext.getString(R.string.login_logon_account_hint_new_phone));
            // Replaces any existing filters; with the number input type, a 12th digit typed after
            // 11 is dropped.
            mHolder.accountView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mHolder.accountView.setInputType(InputType.TYPE_CLASS_NUMBER);
            mHolder.accountView.setVisibility(VISIBLE);
            mHolder.phoneView.setVisibility(GONE);
            mHolder.deleteView.setOperEditText(mHolder.accountView);

            // Mode 2 sends chooser clicks to the phone listener rather than the account listener.
            mHolder.chooseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onChooseClick();
                    }
                }
            });

            mHolder.accountView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onLayoutReady();
                    }
                }
            });

            mHolder.accountView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onAfterTextChanged(editable);
                    }
                }
            });
            mHolder.accountView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onFocusChanged(hasFocus);
                    }

                    if (hasFocus && !TextUtils.isEmpty(mHolder.accountView.getText())) {
                        mHolder.deleteView.setVisibility(VISIBLE);
                    } else {
                        mHolder.deleteView.setVisibility(GONE);
                    }
                }
            });

            mHolder.chooseIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onIconLayoutReady();
                    }
                }
            });
        } else if (type == 3) {
            // Mode 3 wires no chooser click and no listener callbacks, so chooseLayout keeps any
            // click listener set by an earlier call.
            mHolder.phoneView.setHint(mContext.getString(R.string.login_union_logon_phonenumber_hint));
            mHolder.accountView.setVisibility(GONE);
            mHolder.phoneView.setVisibility(VISIBLE);
            mHolder.deleteView.setOperEditText(mHolder.phoneView);
            mHolder.phoneView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !TextUtils.isEmpty(mHolder.phoneView.getText())) {
                        mHolder.deleteView.setVisibility(VISIBLE);
                    } else {
                        // INVISIBLE here, unlike GONE in the other modes, keeps the icon's space
                        // when it is hidden.
                        mHolder.deleteView.setVisibility(INVISIBLE);
                    }
                }
            });

        } else if (type == 4) {
            //手机号输入
            mHolder.accountView.setHint(mContext.getString(R.string.login_logon_phone_hint));
            // Mode 4 repeats mode 2's setup and differs only in the hint text.
            mHolder.accountView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mHolder.accountView.setInputType(InputType.TYPE_CLASS_NUMBER);
            mHolder.accountView.setVisibility(VISIBLE);
            mHolder.phoneView.setVisibility(GONE);
            mHolder.deleteView.setOperEditText(mHolder.accountView);

            mHolder.chooseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onChooseClick();
                    }
                }
            });

            mHolder.accountView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onLayoutReady();
                    }
                }
            });

            mHolder.accountView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onAfterTextChanged(editable);
                    }
                }
            });
            mHolder.accountView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onFocusChanged(hasFocus);
                    }

                    if (hasFocus && !TextUtils.isEmpty(mHolder.accountView.getText())) {
                        mHolder.deleteView.setVisibility(VISIBLE);
                    } else {
                        mHolder.deleteView.setVisibility(GONE);
                    }
                }
            });

            mHolder.chooseIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLoginPhoneListener != null) {
                        mLoginPhoneListener.onIconLayoutReady();
                    }
                }
            });
        }
    }

    /**
     * Hides the delete icon whatever the focus state. The new text also reaches any registered
     * text watcher, so the listener's onAfterTextChanged runs.
     */
    public void setAccountText(String account) {
        mHolder.accountView.setText(account);
        mHolder.deleteView.setVisibility(INVISIBLE);
    }

    /**
     * Trimmed, so " abc " comes back as "abc".
     */
    public String getAccountText() {
        return mHolder.accountView.getText().toString().trim();
    }

    /**
     * Unlike setAccountText, this leaves the delete icon's visibility unchanged.
     */
    public void setPhoneText(String phone) {
        mHolder.phoneView.setText(phone);
    }

    public void setChooseAccountLayoutVisibility(int visibility) {
        mHolder.chooseLayout.setVisibility(visibility);
    }

    public boolean hasAccountFocus() {
        return mHolder.accountView.hasFocus();
    }

    /**
     * Returns whether the account field actually took focus.
     */
    public boolean requestActvAccountFocus() {
        return mHolder.accountView.requestFocus();
    }

    public AutoCompleteTextView getActvAccount() {
        return mHolder.accountView;
    }

    public ImageView getIvChooseAccount() {
        return mHolder.chooseIcon;
    }

    /**
     * Places the cursor at the trimmed length, not the raw one. For " abc" the trimmed length is
     * 3, so the cursor lands between "b" and "c".
     */
    public void setActvAccountSelection() {
        mHolder.accountView.setSelection(getAccountText().length());
    }

    public void setDelImgViewDes(String des){
        // Sets the delete icon's accessibility description when the holder and icon are present.
        if(mHolder != null && mHolder.deleteView !=null){
            mHolder.deleteView.setContentDescription(des);
        }
    }

    /**
     * Callbacks for modes 2 and 4; onAfterTextChanged receives the field's live Editable.
     */
    public interface PhoneListener {
        void onChooseClick();

        void onAfterTextChanged(Editable editable);

        void onFocusChanged(boolean hasFocus);

        void onLayoutReady();

        void onIconLayoutReady();
    }

    /**
     * Callbacks for mode 1, with the same set and meaning as PhoneListener.
     */
    public interface AccountListener {
        void onChooseClick();

        void onAfterTextChanged(Editable editable);

        void onFocusChanged(boolean hasFocus);

        void onLayoutReady();

        void onIconLayoutReady();
    }
}
