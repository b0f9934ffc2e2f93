/*
 * Collects an ID number, bank card number, name and phone number for a bank-card identity check.
 * On creation it builds the views, gives every field a shared text watcher plus its own, attaches
 * secure keyboards to three fields, then shows a progress dialog and starts a BankCheckController
 * query. Field errors are shown through two tip views (or a toast) and flagged per field index in
 * fieldErrorStates. Scan results and a chosen bank come back through onActivityResult. Leaving by
 * back reports a CHANGE result to the RiskCheckManager listener before finishing.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SecurityKeyboard;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.controller.BankCheckController;
import com.mivaro.mobile.epa.riskcheckmanager.model.BankCardInfo;
import com.mivaro.mobile.epa.riskcheckmanager.util.InputFieldHelper;
import com.mivaro.mobile.epa.riskcheckmanager.util.ScanSupport;

import java.util.ArrayList;

public class RcmBankCheckActivity extends Activity {

    EditText idNoEdit;
    EditText cardNoEdit;
    EditText nameEdit;
    EditText phoneEdit;
    Button okButton;

    TextView tip2View;

    SecurityKeyboard idNoKeyboard;
    SecurityKeyboard cardNoKeyboard;
    SecurityKeyboard phoneKeyboard;
    BankCheckController checkController;
    ArrayList<BankCardInfo> usableBanks;
    ArrayList<BankCardInfo> unusableBanks;
    String bankCardNo;

    private final String bizCodeIdCheck = "0109";
    private final String bizCodeCardCheck = "Q001";
    private final String bizCodePhoneCheck = "Q002";
    private final String bizCodeNameCheck = "Q003";
    private final String bizCodeSmsCheck = "Q004";


    @Override
    public void onBackPressed() {
        this.exitWithCancel();
    }

    /**
     * Reports CheckType.CHANGE with an empty payload to the listener held by the RiskCheckManager
     * singleton, skipping the report when none is registered, then finishes. onBackPressed routes
     * here, so back always produces this report when a listener exists.
     */
    final void exitWithCancel() {
        RiskCheckManager.CheckResultListener checkResultListener = RiskCheckManager.getInstance().getCheckResultListener();
        if (checkResultListener != null) {
            checkResultListener.onResult(RiskCheckManager.CheckType.CHANGE, "");
        }
        this.finish();
    }

    TextView errorTip1;
    TextView errorTip2;

    /**
     * Request code onActivityResult matches to recognise a result from the bank-selection screen.
     */
    private final int requestCodeSelectBank = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_bank_check);
        this.initViews();
        usableBanks = new ArrayList<BankCardInfo>();
        unusableBanks = new ArrayList<BankCardInfo>();
        checkController = new BankCheckController();
        // The progress dialog is shown first, then the query is started with checkSuccessCallback.
        // This method does not dismiss the dialog.
        ProgressViewDialog.getInstance().showProgressDialog(this);
        checkController.queryCheckInfo(checkSuccessCallback);
    }

    private void initViews() {
        final TextView titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText("验证身份");

        // When scanning is disabled the scan buttons are hidden (GONE) and get no listener, so
        // they can neither be seen nor tapped.
        if (ScanSupport.isEnabled()) {
            this.findViewById(R.id.btnIDScan).setOnClickListener(clickListener);
            this.findViewById(R.id.btnCardScan).setOnClickListener(clickListener);
        } else {
            this.findViewById(R.id.btnIDScan).setVisibility(View.GONE);
            this.findViewById(R.id.btnCardScan).setVisibility(View.GONE);
        }

        this.findViewById(R.id.bank_check_list).setOnClickListener(clickListener);

        // The change-method entry is either hidden or routed to the shared click listener,
        // depending on the manager's flag.
        if (RiskCheckManager.getInstance().isChangeCheckMethodHidden()) {
            this.findViewById(R.id.change_check_method).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.change_check_method).setOnClickListener(clickListener);
        }

        // Each CommEdit wraps an EditText, and the activity keeps only the inner EditText for
        // listeners, keyboards and text reads.
        idNoEdit = ((CommEdit) this.findViewById(R.id.id_No)).getEditText();
        cardNoEdit = ((CommEdit) this.findViewById(R.id.bankcardnum)).getEditText();
        nameEdit = ((CommEdit) this.findViewById(R.id.name_check)).getEditText();
        phoneEdit = ((CommEdit) this.findViewById(R.id.bank_mobile)).getEditText();
        tip2View = (TextView) this.findViewById(R.id.tip2);
        okButton = (Button) this.findViewById(R.id.ok);
        okButton.setOnClickListener(clickListener);

        nameEdit.setOnTouchListener(new NameTouchListener(this));

        // The shared watcher is added to every field before that field's own watcher below, so
        // both react to each edit.
        idNoEdit.addTextChangedListener(textWatcher);
        cardNoEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);

        idNoEdit.addTextChangedListener(new IdNoTextWatcher(this));

        cardNoEdit.addTextChangedListener(new CardNoTextWatcher(this));

        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        EditTextUtils.addMobileTextWatcher(phoneEdit);
        InputFieldHelper.applyIdNoFormat(idNoEdit);
        EditTextUtils.bankCardNumAddSpace(cardNoEdit, null);

        // Only the ID, card and phone fields get a SecurityKeyboard. The name field instead has
        // NameTouchListener.
        idNoKeyboard = new SecurityKeyboard(this, idNoEdit, 1);
        cardNoKeyboard = new SecurityKeyboard(this, cardNoEdit, 6);
        phoneKeyboard = new SecurityKeyboard(this, phoneEdit, 4);

        // showTip1 and showTip2 dereference these views, so showFieldError and clearFieldError
        // must not run before initViews has finished.
        errorTip1 = (TextView) this.findViewById(R.id.rcm_error_tip1);
        errorTip2 = (TextView) this.findViewById(R.id.rcm_error_tip2);

        cardNoKeyboard.setOnKeyboardClickListener(new CardNoKeyboardListener(this));
    }

    // 1 marks a field that currently shows an error
    int[] fieldErrorStates = new int[]{0, 0, 0, 0, 0};

    /**
     * Index 1 maps to tip1, while 2, 3 and 4 all share tip2. Clearing any one of those three
     * therefore hides tip2 even if another of them is still flagged. Index 0 hides nothing but
     * still resets its flag. The index must be 0 to 4 or the array write throws.
     */
    final void clearFieldError(final int fieldIndex) {
        switch (fieldIndex) {
            case 1:
                this.showTip1(false, "");
                break;
            case 2:
                this.showTip2(false, "");
                break;
            case 3:
                this.showTip2(false, "");
                break;
            case 4:
                this.showTip2(false, "");
                break;
            default:
                break;
        }

        fieldErrorStates[fieldIndex] = 0;
    }

    /**
     * Index 0 goes to a toast, 1 to tip1, and 2 to 4 to the shared tip2, where the last message
     * wins. For example, showFieldError(3, "a") followed by showFieldError(4, "b") shows only "b",
     * yet both flags are 1.
     */
    final void showFieldError(final int fieldIndex, final String errorText) {
        switch (fieldIndex) {
            case 0:
                ToastUtil.showMessage(errorText);
                break;
            case 1:
                this.showTip1(true, errorText);
                break;
            case 2:
                this.showTip2(true, errorText);
                break;
            case 3:
                this.showTip2(true, errorText);
                break;
            case 4:
                this.showTip2(true, errorText);
                break;
            default:
                break;
        }

        fieldErrorStates[fieldIndex] = 1;
    }

    /**
     * Hiding uses GONE, so the tip takes no layout space. The old text is left in place until the
     * next show.
     */
    private void showTip1(boolean visible, String text) {
        if (visible) {
            errorTip1.setText(text);
            errorTip1.setVisibility(View.VISIBLE);
        } else {
            errorTip1.setVisibility(View.GONE);
        }
    }

    private void showTip2(boolean visible, String text) {
        if (visible) {
            errorTip2.setText(text);
            errorTip2.setVisibility(View.VISIBLE);
        } else {
            errorTip2.setVisibility(View.GONE);
        }
    }

    /**
     * Instance field initializers run during construction, before onCreate, so initViews can
     * already attach this listener and the text watcher below.
     */
    private View.OnClickListener clickListener = new BankCheckClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10032 fills the ID field and 10033 the card field, both only on RESULT_OK with
        // non-null data. setText fires the watchers attached in initViews, just as typing would.
        if (resultCode == RESULT_OK && requestCode == 10032) {
            if (data != null) {
                idNoEdit.setText(data.getStringExtra("ocr_result"));

            }
        } else if (resultCode == RESULT_OK && requestCode == 10033) {
            if (data != null) {
                String cardNo = data.getStringExtra("ocr_result");
                cardNoEdit.setText(cardNo);
            }
        } else if ((requestCode == requestCodeSelectBank) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            if (data.getParcelableExtra("selectedBank") != null) {
                BankCardInfo usableBankInfo = data.getParcelableExtra("selectedBank");
                bankCardNo = usableBankInfo.cardNo;
                String selInfo = "已签约的银行卡" + usableBankInfo.bankName + ",可进行验证";
                tip2View.setText(selInfo);
            }
        }
    }

    private TextWatcher textWatcher = new BankCheckTextWatcher(this);

    @Override
    protected void onDestroy() {
        // Null checks let onDestroy complete even if onCreate stopped before the keyboards were
        // created.
        if (idNoKeyboard != null)
            idNoKeyboard.release();
        if (phoneKeyboard != null)
            phoneKeyboard.release();
        if (cardNoKeyboard != null)
            cardNoKeyboard.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from scanning or bank selection, refocuses the card
        // field and reopens its secure keyboard.
        cardNoEdit.requestFocus();
        cardNoKeyboard.showKeyboard();
    }

    /**
     * The success callback is handed to queryCheckInfo in onCreate. Like the click listener, it is
     * created with a reference to this activity at construction.
     */
    BankCheckController.SuccessCallback checkSuccessCallback = new BankCheckSuccessCallback(this);

    BankCheckController.FailCallback checkFailCallback = new BankCheckFailCallback(this);
}
