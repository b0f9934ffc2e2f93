/*
 * Runs one step of a quick-pay add-card flow, where the user signs up a card with a chosen bank.
 * Fragment arguments supply three beans: the cashier order, the no-card response and the chosen
 * bank. The bank's icon and name are shown along with up to two card-type rows, one for entry 0
 * and one for entry 1 of the bank's rcs list. The holder name and ID fields appear only when the
 * no-card response asks for auth. The shared field selectCard is set by mountData and the row
 * clicks, and it drives the protocol row, the submit button and the validate request. On submit, a
 * card-validate request runs; a "0000" reply goes to BusinessDelegateManager, and a SUCCESS from
 * it opens the bank's web sign page with the returned HTML.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.BusinessDelegateManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextDeleteHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.ProgressDialogUtil;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankSuccessBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardRcsList;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SdkProtocolsPop;
import com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion.QPayQuickAddCardWapActivity;

/**
 * Holds the bound views, the three beans read from the arguments and the card choice, all shared
 * across the listeners below.
 */
public class QPayQuickAddCardSignFragment extends BaseFragment {
    public static final String TAG = "QPayQuickAddCardSignFragment";
    /**
     * Card-row states used by setCardStatus. SELECTED enables and selects the row, UNSELECT
     * enables it without selecting it, and DISABLE disables it and grays its name.
     */
    private static final int CARD_STATUS_SELECTED = 0;
    private static final int CARD_STATUS_UNSELECT = 1;
    private static final int CARD_STATUS_DISABLE = 2;
    private View mView;
    private Bundle mBundle;
    private BaseActivity mBaseActivity;
    private CashierResponseInfoBean cashierResponseInfoBean;
    private NoCardResponseInfoBean noCardResponseInfoBean;
    private NoCardBankInfo noCardBankInfo;
    /**
     * The rcs list entry the user will sign. It stays null until an entry whose status is true is
     * picked, and while null the submit button stays disabled.
     */
    private NoCardRcsList selectCard;
    private ImageView cardsignBankIcon;
    private TextView cardsignBankName;
    private LinearLayout cardsignBankPromotion;
    private TextView cardsignBankPromotionOne;
    private TextView cardsignBankPromotionTwo;
    private TextView cardsignBankCardType;
    private LinearLayout cardsignBankDebitCard;
    private ImageView cardsignBankDebitCardMark;
    private TextView cardsignBankDebitCardName;
    private LinearLayout cardsignBankCreditCard;
    private ImageView cardsignBankCreditCardMark;
    private TextView cardsignBankCreditCardName;
    private LinearLayout cardsignBankIdLayout;
    private EditText cardsignBankNameValue;
    private ImageView cardsignBankNameValueDelete;
    private EditText cardsignBankIdValue;
    private ImageView cardsignBankIdValueDelete;
    private LinearLayout cardsignBankProtocol;
    private Button cardsignBankSubmit;
    /**
     * Created in mountData only when auth is needed, so it is null otherwise and every use checks
     * for null first.
     */
    private SafeKeyboardPopWindow iDCardNumNewPaySafeKeyboardPopWindow;
    /**
     * Created lazily as an ImageWorker on the first icon load, then reused.
     */
    ImageLoader mImageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.paysdk_fragment_qpayquick_addcardsign_layout, container, false);
        interceptViewClickListener(mView);
        // The arguments must hold a bankCardItem, because mountData reads noCardBankInfo without a
        // null check. noCardResponseInfoBean may be null, since isCheckUserInfo treats null as "no
        // auth needed".
        mBundle = getArguments();
        cashierResponseInfoBean = mBundle.getParcelable("cashierBean");
        noCardResponseInfoBean = mBundle.getParcelable("noCardResponseInfoBean");
        noCardBankInfo = mBundle.getParcelable("bankCardItem");
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        // The host activity must be a BaseActivity, because the protocol popup is built with it.
        mBaseActivity = (BaseActivity) getActivity();
        cardsignBankIcon = (ImageView) view.findViewById(R.id.cardsign_bank_icon);
        cardsignBankName = (TextView) view.findViewById(R.id.cardsign_bank_name);
        cardsignBankPromotion = (LinearLayout) view.findViewById(R.id.cardsign_bank_promotion);
        cardsignBankPromotionOne = (TextView) view.findViewById(R.id.cardsign_bank_promotion_one);
        cardsignBankPromotionTwo = (TextView) view.findViewById(R.id.cardsign_bank_promotion_two);
        cardsignBankCardType = (TextView) view.findViewById(R.id.cardsign_bank_cardtype);
        cardsignBankDebitCard = (LinearLayout) view.findViewById(R.id.cardsign_bank_debitcard);
        // Entry 0 is chosen only if its row is enabled. The credit row is reset to UNSELECT only
        // if it is enabled, because UNSELECT calls setEnabled(true) and would revive a row that
        // mountData had disabled.
        cardsignBankDebitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardsignBankDebitCard.isEnabled()) {
                    selectCard = noCardBankInfo.getRcsList().get(0);
                    setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_SELECTED);
                }
                if (cardsignBankCreditCard.isEnabled()) {
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_UNSELECT);
                }
                setSubmitBtnStatus();
            }
        });
        cardsignBankDebitCardMark = (ImageView) view.findViewById(R.id.cardsign_bank_debitcard_mark);
        cardsignBankDebitCardName = (TextView) view.findViewById(R.id.cardsign_bank_debitcard_name);
        cardsignBankCreditCard = (LinearLayout) view.findViewById(R.id.cardsign_bank_creditcard);
        cardsignBankCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With fewer than two entries there is no credit entry, so get(1) below would
                // throw; the click is ignored outright.
                if (noCardBankInfo.getRcsList().size() < 2) {
                    return;
                }
                // Same enabled guards as the debit row, with the roles swapped.
                if (cardsignBankDebitCard.isEnabled()) {
                    setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_UNSELECT);
                }
                if (cardsignBankCreditCard.isEnabled()) {
                    selectCard = noCardBankInfo.getRcsList().get(1);
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_SELECTED);
                }
                setSubmitBtnStatus();
            }
        });
        cardsignBankCreditCardMark = (ImageView) view.findViewById(R.id.cardsign_bank_creditcard_mark);
        cardsignBankCreditCardName = (TextView) view.findViewById(R.id.cardsign_bank_creditcard_name);
        cardsignBankIdLayout = (LinearLayout) view.findViewById(R.id.cardsign_bank_id_layout);
        cardsignBankNameValue = (EditText) view.findViewById(R.id.cardsign_bank_name_value);
        cardsignBankNameValue.addTextChangedListener(mTextWatcher);
        cardsignBankNameValueDelete = (ImageView) view.findViewById(R.id.cardsign_bank_name_valuedelete);
        cardsignBankIdValue = (EditText) view.findViewById(R.id.cardsign_bank_id_value);
        cardsignBankIdValue.addTextChangedListener(mTextWatcher);
        cardsignBankIdValueDelete = (ImageView) view.findViewById(R.id.cardsign_bank_id_valuedelete);
        cardsignBankProtocol = (LinearLayout) view.findViewById(R.id.cardsign_bank_protocol);
        // Both the system keyboard and the safe keyboard are hidden first, so the popup isn't
        // covered. It then lists the selected card's deal info, anchored to the root view.
        cardsignBankProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 收起键盘
                hideSoftInput();
                hideNewPaySafeKeyboardPopWindow();
                SdkProtocolsPop quickPayProtocolsPop = new SdkProtocolsPop(mBaseActivity, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                quickPayProtocolsPop.setAdapterAndUrl(getContext(), selectCard.getDealInfo());
                quickPayProtocolsPop.showPopWindow(mView);
            }
        });
        cardsignBankSubmit = (Button) view.findViewById(R.id.cardsign_bank_submit);
        cardsignBankSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNewPaySafeKeyboardPopWindow();
                // Applies only when auth is needed and an ID was typed. For example, "12 345"
                // strips to "12345", whose length of 5 is under 18, so a toast is shown and no
                // request is sent. An ID of 18 to 20 characters passes.
                if (isCheckUserInfo() && !TextUtils.isEmpty(cardsignBankIdValue.getText().toString().trim())
                        && !(getUserIdValue().length() >= 18)) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_add_card_error_id));
                    return;
                }
                // The loading dialog is dismissed later by CardValidateObserver on a null or error
                // reply, by the delegate's FAILURE case, or in jumpBankH5Sign.
                ProgressDialogUtil.getInstance().showLoading(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                // The name is sent trimmed and the ID with its spaces removed. When auth isn't
                // needed, both are whatever the hidden fields hold.
                new PayAddCardManager().sendCardValidateRequest(cashierResponseInfoBean
                        .getOrderInfo(), selectCard, cardsignBankNameValue.getText().toString().trim(), getUserIdValue(), new CardValidateObserver());
            }
        });
        // Runs last, because it uses every view bound above.
        mountData();
    }

    /**
     * The protocol row is shown only when the chosen card has at least one deal. INVISIBLE rather
     * than GONE keeps its layout space.
     */
    private void setProtocolStatus() {
        if (selectCard != null && selectCard.getDealInfo().size() > 0) {
            cardsignBankProtocol.setVisibility(View.VISIBLE);
        } else {
            cardsignBankProtocol.setVisibility(View.INVISIBLE);
        }
    }

    private void mountData() {
        setHeadTitle(ResUtil.getString(R.string.paysdk_quickaddcard_signbank_title));
        setBankIcon(noCardBankInfo.getBankIconUrl());
        cardsignBankName.setText(noCardBankInfo.getBankName());
        // Auth mode binds the safe keyboard to the ID field, caps the ID at 20 characters and
        // wires the clear buttons. Only the ID field gets the focus handler that hides the
        // keyboard.
        if (isCheckUserInfo()) {
            cardsignBankIdLayout.setVisibility(View.VISIBLE);
            iDCardNumNewPaySafeKeyboardPopWindow = new SafeKeyboardPopWindow(
                    getActivity(), cardsignBankIdValue, 1);
            iDCardNumNewPaySafeKeyboardPopWindow.setTouchOutsideDismiss(true);
            EditTextDeleteHelper.bindDeleteView(cardsignBankIdValue, cardsignBankIdValueDelete);
            EditTextDeleteHelper.setMaxLength(cardsignBankIdValue, 20);
            editTextOnfocusChange(cardsignBankIdValue, cardsignBankIdValueDelete, iDCardNumNewPaySafeKeyboardPopWindow);
            //真实姓名
            EditTextDeleteHelper.bindDeleteView(cardsignBankNameValue, cardsignBankNameValueDelete);
        }
        //储蓄卡为开通状态,信用卡为关闭状态设置默认为储蓄卡
        if (noCardBankInfo.getRcsList().size() > 0) {
            // The first entry whose status is true becomes the default choice, with entry 0
            // winning over entry 1. For example, if entry 0 is off and entry 1 is on, the debit
            // row is disabled and the credit row is selected. If both are on, debit is selected
            // and credit is unselected.
            NoCardRcsList noCardRcsList = noCardBankInfo.getRcsList().get(0);
            cardsignBankDebitCardName.setText(noCardRcsList.getSupportCardName());
            if (noCardRcsList.isStatus()) {
                selectCard = noCardRcsList;
                setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_SELECTED);
            } else {
                setCardStatus(cardsignBankDebitCard, cardsignBankDebitCardMark, cardsignBankDebitCardName, CARD_STATUS_DISABLE);
            }
        }
        if (noCardBankInfo.getRcsList().size() > 1) {
            NoCardRcsList noCardRcsList1 = noCardBankInfo.getRcsList().get(1);
            cardsignBankCreditCardName.setText(noCardRcsList1.getSupportCardName());
            if (noCardRcsList1.isStatus()) {
                // A null selectCard here means entry 0 was absent or disabled, so entry 1 takes
                // the default.
                if (selectCard == null) {
                    selectCard = noCardRcsList1;
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_SELECTED);
                } else {
                    setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_UNSELECT);
                }
            } else {
                setCardStatus(cardsignBankCreditCard, cardsignBankCreditCardMark, cardsignBankCreditCardName, CARD_STATUS_DISABLE);
            }
        }
        // Sets the button and protocol row once, for the defaults chosen above.
        setSubmitBtnStatus();
    }

    /**
     * Called from mountData, both row clicks, the text watcher and the ID field's focus handler.
     * The protocol visibility is refreshed only when a card is chosen. In auth mode, a blank
     * trimmed name or ID keeps submit disabled.
     */
    public void setSubmitBtnStatus() {
        if (selectCard == null) {
            cardsignBankSubmit.setEnabled(false);
        } else {
            setProtocolStatus();
            if (isCheckUserInfo()) {
                if (TextUtils.isEmpty(cardsignBankNameValue.getText().toString().trim())) {
                    cardsignBankSubmit.setEnabled(false);
                    return;
                }
                if (TextUtils.isEmpty(cardsignBankIdValue.getText().toString().trim())) {
                    cardsignBankSubmit.setEnabled(false);
                    return;
                }
            }
            cardsignBankSubmit.setEnabled(true);
        }
    }

    /**
     * Removes only spaces and doesn't trim other whitespace, so "1234 5678" becomes "12345678".
     */
    private String getUserIdValue() {
        return cardsignBankIdValue.getText().toString().replace(" ", "");
    }

    // 持卡人三要素
    private boolean isCheckUserInfo() {
        // This is null-safe, so it can be called from watchers at any time.
        return noCardResponseInfoBean != null
                && noCardResponseInfoBean.getNoCardIdInfo() != null
                && noCardResponseInfoBean.getNoCardIdInfo().isNeededAuth();
    }

    /**
     * DISABLE leaves the selected flag untouched. Only the enabled state, the mark drawable and
     * the text color change.
     */
    private void setCardStatus(LinearLayout linearLayout, ImageView imageView, TextView textView, int status) {
        switch (status) {
            case CARD_STATUS_SELECTED:
                linearLayout.setEnabled(true);
                linearLayout.setSelected(true);
                imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_cardsign_bank_typeselected));
                textView.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_black));
                break;
            case CARD_STATUS_UNSELECT:
                linearLayout.setEnabled(true);
                linearLayout.setSelected(false);
                imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_cardsign_bank_typeunselect));
                textView.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_black));
                break;
            case CARD_STATUS_DISABLE:
                linearLayout.setEnabled(false);
                imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paysdk_cardsign_bank_typedisable));
                textView.setTextColor(ResUtil.getColor(R.color.paysdk_color_light_gray));
                break;
            default:
                break;
        }
    }

    /**
     * Losing focus dismisses the safe keyboard. The clear button shows only while the field is
     * focused and holds text, and the submit state is checked again on every focus change.
     */
    private void editTextOnfocusChange(final EditText editText, final View clrButton, final SafeKeyboardPopWindow keyboardPopWindow) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!view.hasFocus()) {
                    keyboardPopWindow.dismissKeyboard();
                }
                // 如果文本框中没有文字的话设置删除按钮不显示
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    clrButton.setVisibility(View.VISIBLE);
                } else {
                    clrButton.setVisibility(View.GONE);
                }

                setSubmitBtnStatus();
            }
        });
    }

    /**
     * The keyboard is null when auth isn't needed, so this does nothing then.
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        if (iDCardNumNewPaySafeKeyboardPopWindow != null) {
            iDCardNumNewPaySafeKeyboardPopWindow.dismissKeyboard();
        }
    }

    /**
     * Hides the soft input through the activity window, then also through the name field when it
     * is bound, which covers the case where that field holds the keyboard.
     */
    private void hideSoftInput() {
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        if (cardsignBankNameValue != null) {
            FunctionUtils.hideSoftInputByView(getActivity(), cardsignBankNameValue);
        }
    }

    /**
     * An empty or null URL hides the icon. Otherwise the load goes through the shared loader with
     * a listener built on the default round bank drawable. Any exception from the loader is logged
     * rather than thrown.
     */
    private void setBankIcon(String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            cardsignBankIcon.setVisibility(View.VISIBLE);
            ImageLoader.ImageListener listener = ImageNetListener.getImageListener(cardsignBankIcon, R.drawable.paysdk_bank_round_default);
            try {
                if (mImageLoader == null) {
                    mImageLoader = new ImageWorker();
                }
                mImageLoader.get(logoUrl, listener);
            } catch (Exception e) {
                LogUtil.error("logoUrl is illegal " + e.getMessage());
            }
        } else {
            cardsignBankIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the card-validate reply. The reply is ignored if ActivityStateUtil reports the
     * activity or this fragment as invalid.
     */
    private class CardValidateObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(final NetResponse netResponse) {
            if (ActivityStateUtil.isActivityInvalid(getActivity(), QPayQuickAddCardSignFragment.this)) {
                return;
            }
            if (netResponse == null) {
                ProgressDialogUtil.getInstance().dismiss();
                return;
            } else if ("0000".equals(netResponse.getCode())) {
                final NoCardBankSuccessBean bankSuccessBean = (NoCardBankSuccessBean) netResponse.getData();
                Bundle tempBundle = new Bundle();
                tempBundle.putString("url", bankSuccessBean.getRedirectUrl());
                tempBundle.putString("secFieldName", bankSuccessBean.getSecFieldName());
                tempBundle.putString("secFieldValue", bankSuccessBean.getSecFieldValue());
                BusinessDelegateManager.getInstance().requestDelegate(tempBundle, new BusinessDelegateManager.DelegateCallback() {
                    @Override
                    public void onDelegateCallBack(KernelConfig.SDKResult sdkResult, String data) {
                        switch (sdkResult) {
                            case SUCCESS:
                                jumpBankH5Sign(bankSuccessBean, data);
                                break;
                            case FAILURE:
                                ProgressDialogUtil.getInstance().dismiss();
                                break;
                        }
                    }
                });
            } else {
                // Any other code shows the server's message and drops the loading dialog.
                ToastUtil.showMessage(netResponse.getMessage());
                ProgressDialogUtil.getInstance().dismiss();
            }

        }
    }

    /**
     * Closes the loading dialog, then opens the web sign activity with the redirect URL, the
     * delegate's HTML and the SDK return URL as backUrl.
     */
    private void jumpBankH5Sign(NoCardBankSuccessBean bankSuccessBean, String htmlData) {
        ProgressDialogUtil.getInstance().dismiss();
        Intent intent = new Intent(getActivity(), QPayQuickAddCardWapActivity.class);
        intent.putExtra("url", bankSuccessBean.getRedirectUrl());
        intent.putExtra("htmlData", htmlData);
        intent.putExtra("backUrl", bankSuccessBean.getRedirectSDKUrl());
        getActivity().startActivity(intent);
    }

    /**
     * Shared by the name and ID fields. Only afterTextChanged acts, so each edit re-checks the
     * submit button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setSubmitBtnStatus();
        }
    };

    /**
     * Hides both keyboards so they don't outlive the page, and ends the page stat that onResume
     * starts.
     */
    @Override
    public void onPause() {
        hideNewPaySafeKeyboardPopWindow();
        hideSoftInput();
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.paysdk_static_quickadd_card), TAG);
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_quickadd_card));
    }
    /**
     * If a fragment tagged QPayQuickAddCardFragment is present, its
     * setQpayQuickAddCardFragmentTitle is called, because this screen replaced the head title in
     * mountData.
     */
    @Override
    public void onDestroyView() {
        if (getFragmentManager().findFragmentByTag("QPayQuickAddCardFragment") != null) {
            ((QPayQuickAddCardFragment) getFragmentManager().findFragmentByTag("QPayQuickAddCardFragment")).setQpayQuickAddCardFragmentTitle();
        }
        super.onDestroyView();
    }
}
