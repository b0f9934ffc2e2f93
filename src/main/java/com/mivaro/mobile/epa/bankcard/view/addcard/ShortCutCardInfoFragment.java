/*
 * Collects the extra details one card needs for quick-pay signing and asks the server to send the
 * SMS. onCreateView inflates the layout and changes the host activity's title and right button.
 * initViews then wires the fields and listeners, readArguments loads the card and shows or hides
 * each input row, and initData attaches the phone watcher and sets the first button state. Text
 * watchers re-run updateNextButton, so Next is enabled only while every visible row has text. Next
 * runs submit, which checks formats, splits the "MM/YY" expiry and calls QuickSignService;
 * submitCallback pushes SmsVerifyFragment with the session values. onDestroyView puts the host's
 * title and right button back.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.BankCardDetailBean;
import com.mivaro.mobile.epa.bankcard.quickpay.QuickSignService;
import com.mivaro.mobile.epa.bankcard.common.InputValidator;
import com.mivaro.mobile.epa.bankcard.common.ViewUtil;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.BankcardBaseFragment;
import com.mivaro.mobile.epa.bankcard.view.detail.CardDetailHelper;
import com.mivaro.mobile.epa.bankcard.view.dialog.HintDialog;
import com.mivaro.mobile.epa.bankcard.view.dialog.PhoneExplainDialog;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Collects the expiry date, CVV2 and phone number for one card, then asks for a quick-sign SMS.
 * The card comes in the arguments under "card_bin". Its hasExpirationYear, hasCellPhone and hasCvv2 flags
 * decide which of the three rows are shown and required. A successful send pushes
 * SmsVerifyFragment.
 */
public class ShortCutCardInfoFragment extends BankcardBaseFragment implements View.OnClickListener {
    public static final String TAG = ShortCutCardInfoFragment.class.getSimpleName();

    private View rootView;
    private BaseBankcardActivity host;
    private RelativeLayout cvv2Linear;
    private RelativeLayout creditLinear;
    private RelativeLayout phoneLinear;
    private ImageView cardTypeImage;
    private TextView bankNameText;
    private TextView cardTypeText;
    private EditText expiryEdit;
    private ImageView expiryExplainImage;
    private EditText cvv2Edit;
    private ImageView cvv2ExplainImage;
    private EditText phoneEdit;
    private Button nextButton;

    private TextView linkContentText;
    private ImageView phoneExplainImage;
    /**
     * When true, the bound mobile replaces the typed phone number in the SMS step and the phone
     * format check is skipped; initData sets it to false.
     */
    private boolean useBindMobile;
    private LayoutInflater inflater;
    /**
     * Read from the "card_bin" argument; its flags drive which rows are shown and it is sent with
     * the SMS request and to the next fragment.
     */
    private BankCardDetailBean carBin;
    private QuickSignService submitter;
    private SafeKeyboard cvv2Keyboard;
    private SafeKeyboard phoneKeyboard;

    /**
     * Used only by showExpiry to split a picked Date into month and year.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set in submit from the expiry field and forwarded to SmsVerifyFragment along with
     * expirationMonth.
     */
    private String expirationYear;
    private String expirationMonth;

    /**
     * 是否为OCR优化部分
     */
    private boolean isOcr = false;

    private void initViews(View view) {
        cvv2Linear = (RelativeLayout) view.findViewById(R.id.cardinfo_cvv2_linear);
        creditLinear = (RelativeLayout) view.findViewById(R.id.cardinfo_credit_linear);
        phoneLinear = (RelativeLayout) view.findViewById(R.id.cardinfo_phonenum_linear);
        linkContentText = (TextView) view.findViewById(R.id.cardinfo_link_content);

        cardTypeImage = (ImageView) view.findViewById(R.id.cardinfo_type_img);
        bankNameText = (TextView) view.findViewById(R.id.cardinfo_bankname);
        cardTypeText = (TextView) view.findViewById(R.id.cardinfo_type_edit);
        expiryEdit = (EditText) view.findViewById(R.id.cardinfo_credit_edit);
        expiryExplainImage = (ImageView) view.findViewById(R.id.expiry_explain);

        // The CVV2 and phone fields come from CommEdit wrappers, which supply both the EditText
        // and its delete icon.
        CommEdit cvv2CommEdit = ((CommEdit) rootView.findViewById(R.id.cardinfo_cvv2_edit));
        cvv2Edit = cvv2CommEdit.getEditText();
        final ImageView cvv2DelCall = cvv2CommEdit.getEditDelImg();

        // The delete icon is hidden when focus is lost and shown on focus only if the field
        // already has text.
        cvv2CommEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!v.hasFocus()) {
                    cvv2DelCall.setVisibility(v.GONE);
                } else {
                    if (cvv2Edit.length() > 0) {
                        cvv2DelCall.setVisibility(v.VISIBLE);
                    }
                }
            }
        });

        // Each input gets its own SafeKeyboard; hideKeyboards hides both before dialogs, the
        // picker or a submit.
        cvv2Keyboard = new SafeKeyboard(getActivity(), cvv2Edit, 3);
        cvv2ExplainImage = (ImageView) view.findViewById(R.id.vv2_explain);

        CommEdit phoneCommEdit = ((CommEdit) rootView.findViewById(R.id.cardinfo_phonenum_edit));
        phoneEdit = phoneCommEdit.getEditText();
        final ImageView phoneDelCall = phoneCommEdit.getEditDelImg();

        phoneKeyboard = new SafeKeyboard(getActivity(), phoneEdit, 3);

        phoneCommEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!v.hasFocus()) {
                    phoneDelCall.setVisibility(v.GONE);
                } else {
                    if (phoneEdit.length() > 0) {
                        phoneDelCall.setVisibility(v.VISIBLE);
                    }
                }
            }
        });
        phoneExplainImage = (ImageView) view.findViewById(R.id.phone_explain);
        nextButton = (Button) view.findViewById(R.id.cardinfo_next);

        expiryEdit.addTextChangedListener(expiryWatcher);
        // The CVV2 field shares the expiry watcher because that watcher only re-evaluates the Next
        // button.
        cvv2Edit.addTextChangedListener(expiryWatcher);
        // TYPE_NULL keeps the soft keyboard away, so the expiry can only be filled by the date
        // picker opened on click.
        expiryEdit.setInputType(InputType.TYPE_NULL);
        // 监听事件
        cvv2ExplainImage.setOnClickListener(this);
        phoneExplainImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        linkContentText.setOnClickListener(this);
        expiryEdit.setOnClickListener(this);
        expiryExplainImage.setOnClickListener(this);
    }

    /**
     * Formats the date as "MM/YY": for a date in March 2027 the month index 2 plus 1 gives "3",
     * padded to "03", and the year "2027" keeps its last two digits, giving "03/27".
     */
    private void showExpiry(Date expiryDate) {
        if (calendar != null) {
            calendar.setTime(expiryDate);
            String expiryMonth;
            String expiryYear = calendar.get(Calendar.YEAR) + "";
            if ((calendar.get(Calendar.MONTH) + 1 + "").length() == 1)
                expiryMonth = "0" + (calendar.get(Calendar.MONTH) + 1 + "");
            else
                expiryMonth = calendar.get(Calendar.MONTH) + 1 + "";
            int length = expiryYear.length();
            expiryEdit.setText(expiryMonth + "/" + expiryYear.substring(length - 2, length));
        }
    }

    /**
     * On success the SMS step gets the authPK and SMS session id, the phone, expiry parts, card,
     * OCR flag and the user's id number and name.
     */
    QuickSignService.SendMsgCallback submitCallback = new QuickSignService.SendMsgCallback() {
        @Override
        public void onSuccess(String authPK, String smsSessionID) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            SmsVerifyFragment nextFragment = new SmsVerifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("authPK", authPK);
            bundle.putString("smsSessionId", smsSessionID);
            // The typed phone has its spaces stripped, the same form submit sends to the server.
            bundle.putString("phonenumber", useBindMobile ? ExchangeRmdNumUtil.getUser().getBindMobile() : phoneEdit.getText().toString().replace(" ", ""));
            bundle.putString("expirationYear", expirationYear);
            bundle.putString("expirationMonth", expirationMonth);
            bundle.putSerializable("carBin", carBin);
            bundle.putBoolean("isOCR", isOcr);

            bundle.putString("certNo", ExchangeRmdNumUtil.getUser().getIdNo());
            bundle.putString("cardName", ExchangeRmdNumUtil.getUser().getUserName());

            nextFragment.setArguments(bundle);
            // The new fragment is added through the host activity with a true flag, and
            // onDestroyView undoes this screen's host changes when it leaves.
            host.addFragment(nextFragment, true);
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            // As in onSuccess, the dialog is closed before the lifecycle check, and the error is
            // toasted only while the fragment is still attached.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            ToastUtil.showMessage(errorMessage);
        }
    };

    /**
     * A row passes when it is GONE, or VISIBLE with non-empty text; a row that is INVISIBLE fails
     * either way.
     */
    private boolean isFieldValid(View field, EditText edit) {
        return field.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edit.getText().toString())
                || View.GONE == field.getVisibility();
    }

    /**
     * Runs after readArguments, so updateNextButton sees the row visibility that the card's flags
     * set.
     */
    private void initData() {
        submitter = new QuickSignService();

        useBindMobile = false;
        LogUtils.d("isNameFormat = "  + ", isPhoneFormat = " + useBindMobile + ", isIDNoFormat = "  );
        // The phone watcher is attached here rather than in initViews, next to the reset of
        // useBindMobile it depends on.
        phoneEdit.addTextChangedListener(phoneWatcher);
        updateNextButton();
    }

    private void readArguments() {
        // A missing bundle or card finishes the host activity, since the screen cannot work
        // without a card.
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }

        carBin = (BankCardDetailBean) bundle.getSerializable("card_bin");
        if (carBin == null) {
            getActivity().finish();
            return;
        }

        /**
         * 是否为OCR认证开通银行卡
         */
        isOcr = bundle.getBoolean("isOCR");
        bankNameText.setText(carBin.bankName);
        NetKitApplication.getInstance().getImageLoader().loadImageIgnoreCache(carBin.bankIconPath, cardTypeImage, R.drawable.bc_bank_default);
        // A cardType of "1" shows the deposit-card header; any other value shows the credit-card
        // header.
        if ("1".equals(carBin.cardType)) {
            cardTypeText.setText(ResUtil.getString(getActivity(), R.string.bc_deposit_card_head));
        } else {
            cardTypeText.setText(ResUtil.getString(getActivity(), R.string.bc_credit_card_head));
        }

        // Each hidden row is GONE rather than INVISIBLE, so isFieldValid treats it as satisfied.
        if (carBin.hasExpirationYear) {
            creditLinear.setVisibility(View.VISIBLE);
        } else {
            creditLinear.setVisibility(View.GONE);
        }
        if (carBin.hasCellPhone) {
            phoneLinear.setVisibility((View.VISIBLE));
        } else {
            phoneLinear.setVisibility(View.GONE);
        }
        if (carBin.hasCvv2) {
            cvv2Linear.setVisibility((View.VISIBLE));
        } else {
            cvv2Linear.setVisibility(View.GONE);
        }
    }

    private TextWatcher expiryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While the bound mobile is in use, the first edit clears the field and switches to
            // the typed number.
            if (useBindMobile) {
                s.delete(0, s.length());
                useBindMobile = false;
            }
            updateNextButton();
        }
    };

    /**
     * Next is enabled only when all three rows pass isFieldValid; for example, a visible but empty
     * CVV2 row keeps it disabled.
     */
    private void updateNextButton() {
        if (isFieldValid(creditLinear, expiryEdit) && isFieldValid(cvv2Linear, cvv2Edit)
                && isFieldValid(phoneLinear, phoneEdit)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Checks format only for visible, non-empty fields, because updateNextButton already blocks
     * empty visible rows.
     */
    private boolean validateInputs() {
        if (phoneLinear.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phoneEdit.getText().toString()) && !useBindMobile) {
            if (!InputValidator.isPhoneNumber(phoneEdit.getText().toString())) {
                ToastUtil.showMessage(R.string.bc_cardinfo_verify_phonenum_point);
                return false;
            }
        }

        if (cvv2Linear.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(cvv2Edit.getText().toString())) {
            // The CVV2 must pass InputValidator.isThreeDigitCode; a failing value toasts a hint
            // and stops submit before any request.
            if (!InputValidator.isThreeDigitCode(cvv2Edit.getText().toString())) {
                ToastUtil.showMessage(R.string.bc_cardinfo_verify_cvvnum_point);
                return false;
            }
        }
        return true;
    }

    private void showDatePicker() {
        // The picker's time-select callback passes the chosen Date to showExpiry, which writes it
        // into the expiry field.
        new com.bigkoo.pickerview_new.b_2.a(getActivity(), new com.bigkoo.pickerview_new.b_2.b() {
            @Override
            public void onTimeSelect(Date date, View v) {
                showExpiry(date);
            }
        }).a(new boolean[]{true, true, false, false, false, false}).a(false)
                .a().a(true);
    }

    private void hideKeyboards() {
        phoneKeyboard.hideKeyboard();
        cvv2Keyboard.hideKeyboard();
    }

    /**
     * Keyboards are hidden first so they do not cover the card-detail view built from host and
     * carBin.
     */
    private void showCardDetail() {
        hideKeyboards();
        (new CardDetailHelper(host, carBin)).show();
    }

    private void submit() {
        hideKeyboards();
        if (validateInputs()) {
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            ViewUtil.hideKeyboard(getActivity());

            // An empty expiry sends empty year and month; otherwise "03/27" gives month "03" from
            // characters 0–1 and year "27" from index 3 on.
            if (TextUtils.isEmpty(expiryEdit.getText().toString())) {
                expirationYear = "";
                expirationMonth = "";
            } else {
                expirationYear = expiryEdit.getText().toString().substring(3);
                expirationMonth = expiryEdit.getText().toString().substring(0, 2);
            }

            // If building or sending the request throws, the progress dialog is dismissed here
            // because no callback will close it.
            try {
                if (carBin.hasCvv2) {
                    carBin.cardHideNo = cvv2Edit.getText().toString();
                }
                // Spaces are stripped from the phone before sending, matching the number later
                // passed to the SMS step.
                submitter.sendQuickSignMsg(carBin, phoneEdit.getText().toString().replace(" ", ""), expirationYear, expirationMonth, submitCallback);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getStackTrace().toString());
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vv2_explain) {
            HintDialog.showHintDialog(getString(R.string.bc_bank_safe_explain_title), R.drawable.bc_bank_safe, getString(R.string.bc_bank_safe_explain), "知道了", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog.dismissDialog();
                }
            }, null, getFragmentManager());
        } else if (id == R.id.phone_explain) {
            PhoneExplainDialog.showDialog(getFragmentManager());
        } else if (id == R.id.cardinfo_next) {
            StatisticsUtil.onClickEvent("clickno",
                    ResUtil.getString(getActivity(), R.string.bc_statistics_addbankcard_val_bankcard));
            // submit does its own format checks; the button was enabled only when every visible
            // row had text.
            submit();
        } else if (id == R.id.cardinfo_link_content) {
            showCardDetail();
        } else if (id == R.id.cardinfo_credit_edit) {
            // Keyboards are hidden before the picker opens so they do not overlap it.
            hideKeyboards();
            showDatePicker();
        } else if (id == R.id.expiry_explain) {
            StatisticsUtil.onClickEvent("clickno",
                    ResUtil.getString(getActivity(), R.string.bc_statistics_addbankcard_val_time_explain));
            HintDialog.showHintDialog("有效期说明", R.drawable.bc_expiry,
                    getString(R.string.bc_bank_expiry_explain), "知道了", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HintDialog.dismissDialog();
                        }
                    }, null, getFragmentManager());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.bc_fragment_shortcut_info, container, false);
        // The title and the hidden right button set here are restored in onDestroyView.
        setTitleRes(R.string.bc_complete_bank_info);

        host = (BaseBankcardActivity) getActivity();
        host.hideRightButton();

        // initViews must run first because readArguments writes into the views it finds, and
        // initData relies on both.
        initViews(rootView);
        readArguments();
        initData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the add-card title and the right button that onCreateView changed, ready for
        // the screen below.
        setTitleRes(R.string.bc_cardmanage_add_card);
        host.showRightButton();
    }

    @Override
    public void onPause() {
        StatisticsUtil.onPageEnd(getActivity());
        // Keyboards are hidden when the screen pauses so none stay open over the next screen.
        hideKeyboards();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The statistics page name is a fixed label, paired with the onPageEnd call in onPause.
        StatisticsUtil.onPageStart(getActivity(), "开通快捷-开通快捷2-手机号");

        super.onResume();
    }
}
