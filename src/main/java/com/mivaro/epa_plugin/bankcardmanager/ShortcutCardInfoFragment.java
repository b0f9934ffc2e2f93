/*
 * Second step of quick-pay activation: shows the card and user details, takes a phone number and
 * sends a sign message. The card is read again from BankCardListHolder at "position", and the card
 * bin arrives serialized under "cardbin". A TextWatcher keeps Next enabled only while the phone
 * field is non-empty. On Next, the phone is validated and an AuthUserInfo is registered with
 * QuickPayManager.setCallback. The card bin is then filled with the card number and holder name,
 * and sendSignMessage is called. quickAuthCallback turns a good reply into a PayTypeInfo fragment
 * whose arguments carry the auth id, optional SMS session id, phone, card bin and cert data.
 */
package com.mivaro.epa_plugin.bankcardmanager;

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
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.BaseFragment2;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.QuickPayManager;
import com.mivaro.epa_plugin.auth.bean.AuthUserInfo;
import com.mivaro.epa_plugin.auth.bean.CardBinInfo;
import com.mivaro.epa_plugin.bankcardmanager.bean.bankcard.BankCardItem;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ButtonUtil;
import com.mivaro.epa_plugin.utils.PhoneMaskUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息展示界面
 */
public class ShortcutCardInfoFragment extends BaseFragment2 {

    private ImageView cardTypeImage;
    private TextView bankNameView;
    private TextView bankTypeView;
    private TextView userNameView;
    private TextView userIdView;
    private EditText phoneEdit;
    private TextView agreementLink;
    private Button nextButton;

    private QuickPayManager authService = QuickPayManager.getInstance();
    private SafeKeyboard safeKeyboard;
    /**
     * While true, validatePhoneNumber accepts any text, and the next edit wipes the whole field
     * and clears the flag.
     */
    private boolean phoneAutoFilled;
    /**
     * Deserialized from the arguments, then filled with card number and holder name before
     * sending; the same object is later passed on to PayTypeInfo.
     */
    private CardBinInfo cardBin;
    private BankCardItem bankCard;
    /**
     * Kept so bindViews can look up child views after onCreateView inflates the layout.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shortcut_activation_info, container, false);
        initTitleBar(rootView);
        setStatisticsPageName(getString(R.string.statisticsdata0047));
        setStatisticsPageCode(getString(R.string.statisticsdata0047));
        // bindViews must precede fillCardInfo, which writes into the view fields it assigns.
        bindViews();
        fillCardInfo();
        return rootView;
    }

    private void bindViews() {
        cardTypeImage = (ImageView) rootView.findViewById(R.id.cardinfo_type_img);
        bankNameView = (TextView) rootView.findViewById(R.id.cardinfo_bank_name);
        bankTypeView = (TextView) rootView.findViewById(R.id.cardinfo_bank_type);
        userNameView = (TextView) rootView.findViewById(R.id.cardinfo_user_name);
        userIdView = (TextView) rootView.findViewById(R.id.cardinfo_user_id);
        phoneEdit = (EditText) rootView.findViewById(R.id.cardinfo_phonenum);
        // The secure keyboard is bound to the phone field; it is hidden on agreement click, Next
        // click and onPause.
        safeKeyboard = new SafeKeyboard(getActivity(), phoneEdit, 3);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        agreementLink = (TextView) rootView.findViewById(R.id.cardinfo_link_content);
        nextButton = (Button) rootView.findViewById(R.id.cardinfo_next);
        // Sets the initial state before any typing: an empty field leaves Next disabled.
        updateNextButtonState();
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeKeyboard.hideKeyboard();
                // The popup receives the card bin and uses the card_info_relative view from the
                // current layout as its anchor.
                AgreementPopupWindow selectDialog = new AgreementPopupWindow(getActivity(),
                        cardBin,
                        getView().findViewById(R.id.card_info_relative));
                selectDialog.show();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomViewHelper.showMessage(getActivity(), R.string.sn090018);
                safeKeyboard.hideKeyboard();
                // If validation fails, a toast has already been shown and nothing is sent.
                if (validatePhoneNumber()) {
                    try {
                        AuthUserInfo orderInfo = new AuthUserInfo();
                        orderInfo.productCode = "131000000010";
                        orderInfo.certNo = AccountUtils.getCertNo();
                        orderInfo.cardName = AccountUtils.getCardName();
                        // The order info is registered with the shared manager before the sign
                        // request is sent.
                        authService.setCallback(orderInfo);
                        // Written into cardBin before sending, so both the request and the bundle
                        // built in quickAuthCallback carry this card's number and the account
                        // name.
                        cardBin.cardNo = bankCard.cardNo;
                        cardBin.cardHolderName = AccountUtils.getCardName();
                        authService.sendSignMessage(cardBin, phoneEdit.getText().toString(), quickAuthCallback, "", "");
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    /**
     * 获取上个界面传过来的bundle
     */
    private void fillCardInfo() {
        // Without arguments, cardBin and bankCard stay null and the views keep their layout
        // defaults.
        if (null != getArguments()) {
            cardBin = (CardBinInfo) getArguments().getSerializable("cardbin");
            bankCard = BankCardListHolder.getInstance().getBankCardList().get(getArguments().getInt("position"));
            RequestManager.getInstance().getImageLoader().get(bankCard.bankIconUrl,
                    ImageLoader.getImageListener(cardTypeImage, R.drawable.bank_default, R.drawable.bank_default));
            bankNameView.setText(bankCard.bankName);
            // The debit label is shown regardless of the card's cardType.
            bankTypeView.setText(getString(R.string.debit_card));
            userNameView.setText(bankCard.accountName);
            // The displayed cert number also decides, in quickAuthCallback, whether certNo is
            // forwarded as empty.
            userIdView.setText(AccountUtils.getCertNo());

        }
    }

    private ResponseCallback<ApiResponse> quickAuthCallback = new ResponseCallback<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            // Here the attachment check runs before the dismiss, so a detached fragment returns
            // without touching the indicator.
            if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            LoadingManager2.getInstance().dismiss();
            if (!"0000".equals(response.getResponseCode())) {
                ToastHelper.showToast(response.getResponseMsg());
            } else {
                JSONObject json = response.getJsonData();
                try {
                    // quickAuthId is required: if it is absent, getString throws JSONException and
                    // no fragment is added.
                    String param = json.getString("quickAuthId");
                    String smsSessionId = "";
                    // smsSessionId is optional and is forwarded as "" when the reply lacks it.
                    if (json.has("smsSessionId")) {
                        smsSessionId = json.getString("smsSessionId");
                    }
                    PayTypeInfo payTypeInfoFra = new PayTypeInfo();
                    Bundle bundle = new Bundle();
                    bundle.putString("authPK", param);
                    bundle.putString("smsSessionId", smsSessionId);
                    bundle.putString("phonenumber", phoneEdit.getText().toString());
                    bundle.putString("expirationYear", "");
                    bundle.putString("expirationMonth", "");
                    // The card bin goes under key "carBin", which is not the "cardbin" key this
                    // fragment received it under.
                    bundle.putSerializable("carBin", cardBin);
                    // An empty displayed ID sends certNo as ""; otherwise it is read fresh from
                    // AccountUtils rather than from the TextView.
                    if (TextUtils.isEmpty(userIdView.getText().toString())) {
                        bundle.putString("certNo", "");
                    } else {
                        bundle.putString("certNo", AccountUtils.getCertNo());
                    }
                    bundle.putString("cardName", AccountUtils.getCardName());
                    payTypeInfoFra.setArguments(bundle);

                    addFragment(payTypeInfoFra, "", true, R.id.frame);
                } catch (JSONException e) {
                }
            }
        }
    };

    private void updateNextButtonState() {
        // Next is enabled exactly when the field holds at least one character.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ButtonUtil.setButtonEnabled(nextButton, false);
        } else {
            ButtonUtil.setButtonEnabled(nextButton, true);
        }
    }

    /**
     * 检查手机号码是否合法
     */
    private boolean validatePhoneNumber() {
        // Returns false only for non-empty, not auto-filled text that PhoneMaskUtils rejects;
        // empty or auto-filled text passes.
        if (!TextUtils.isEmpty(phoneEdit.getText().toString())
                && !phoneAutoFilled
                && !PhoneMaskUtils.isValidPhone(phoneEdit.getText().toString())) {
            ToastHelper.showToast(getString(R.string.mobile_charge_input_right_phonenumber));
            return false;
        }
        return true;
    }

    /**
     * 手机号码的监听器
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {//清除联系人电话
            // Deleting the text triggers this callback again; by then the flag is already false,
            // so the nested call only updates the button.
            if (phoneAutoFilled) {
                s.delete(0, s.length());
                phoneAutoFilled = false;
            }

            // Runs after every edit, so the enabled state of Next tracks whether the field is
            // empty.
            updateNextButtonState();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Guards against onPause arriving before bindViews has created the keyboard.
        if (null != safeKeyboard) {
            safeKeyboard.hideKeyboard();
        }
    }
}
