/*
 * Screen that takes a bank card number and an ID number and checks them. onCreate reads the order
 * id, creates the helpers and shows a progress dialog while BankCheckController queries check
 * info. It then builds the views, sets up the ID field by certificate type and attaches listeners.
 * Scan screens and the bank list screen return through onActivityResult, which fills a field or
 * the expected card number. Confirm compares the typed card number with that expected number and
 * then hands it to BankCardCheckHelper; back and the change-method link both end in
 * cancelAndFinish.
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

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.model.BankCardInfo;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.controller.BankCheckController;
import com.mivaro.mobile.epa.riskcheckmanager.helper.BankCardCheckHelper;
import com.mivaro.mobile.epa.riskcheckmanager.helper.IdCheckHelper;
import com.mivaro.mobile.epa.riskcheckmanager.util.CertTypeHelper;
import com.mivaro.mobile.epa.riskcheckmanager.util.CheckStatistics;
import com.mivaro.mobile.epa.riskcheckmanager.util.HintHelper;
import com.mivaro.mobile.epa.riskcheckmanager.util.InputFieldHelper;
import com.mivaro.mobile.epa.riskcheckmanager.util.ResourceUtil;
import com.mivaro.mobile.epa.riskcheckmanager.util.ScanSupport;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 卡号和证件号检测页
 */
public class RcmBankCardIdNoActivity extends Activity implements View.OnClickListener {

    //组件：界面上各个元素
    EditText idNoEdit;
    EditText bankCardNoEdit;
    TextView tipText;
    Button okButton;

    private SafeKeyboard idNoKeyboard;
    SafeKeyboard bankCardKeyboard;

    //逻辑相关
    String orderId;         // 订单号
    /**
     * Start empty in onCreate and are sent unchanged to the bank list screen.
     */
    ArrayList<BankCardInfo> usableBanks;  // SDK系统中可用银行卡列表
    ArrayList<BankCardInfo> unusableBanks; // SDK系统中不可用银行卡列表

    String idNumber; // 身份证号
    /**
     * Expected card number, set from the bank picked in the list screen and compared with the
     * typed number on confirm.
     */
    String bankCardNo; // 银行卡号
    String pendingIdNo;

    String unusedText;

    /**
     * 各阶段的帮助操作类
     */
    private BankCardCheckHelper checkHelper;
    BankCheckController cardCheckHelper;
    IdCheckHelper idCheckHelper;

    /**
     * 当前界面展示的证件是否是身份证
     */
    boolean isIdNoType = true;

    /**
     * 卡号和证件号输入框，信息监听
     */
    private TextWatcher textWatcher = new IdNoTextWatcher(this);

    /**
     * 卡号输入框，焦点变化监听
     */
    private View.OnFocusChangeListener focusListener = new IdNoFocusListener(this);
    /**
     * 银行卡检测成功后，回调
     */
    BankCheckController.SuccessCallback checkSuccessCallback = new CheckSuccessListener(this);
    /**
     * 卡号检测结果回调
     */
    private BankCardCheckHelper.CheckResultCallback checkResultCallback=new BankCardResultCallback(this);

    /**
     * 身份证检测 结果回调
     */
    IdCheckHelper.IdCheckCallback idCheckCallback = new IdCheckResultCallback(this);

    /**
     * 初始化各个组件
     */
    private void initViews() {
        idNoEdit = ((CommEdit) findViewById(R.id.id_No)).getEditText();
        bankCardNoEdit = ((CommEdit) findViewById(R.id.bankcardnum)).getEditText();
        tipText = (TextView) findViewById(R.id.tip2);
        okButton = (Button) findViewById(R.id.ok);
        okButton.setEnabled(false);
        // The card field is formatted with spaces, which is why onClick strips them before
        // comparing.
        EditTextUtils.bankCardNumAddSpace(bankCardNoEdit, null);
        bankCardKeyboard = new SafeKeyboard(this, bankCardNoEdit, 6);
    }

    /**
     * 检测证件号是否合法
     *
     * @param certifyWay 证件类型
     * @param idNumber   证件号
     * @return 证件号是否合法
     */
    public static boolean checkIdNo(String certifyWay, String idNumber) {
        // Only certificate type "131000000100" is checked: a value made only of digits or only of
        // letters, 0 to 32 long, is rejected. E.g. "12345678" matches the digit pattern and gives
        // false, while "AB1234" or 33 digits match neither and give true. Any value for other
        // types gives true. For the checked type idNumber must be non-null, since Pattern.matcher
        // rejects null.
        boolean isNum = false;
        if ("131000000100".equals(certifyWay)) {
            Pattern p = Pattern.compile("[0-9]{0,32}");
            Matcher m = p.matcher(idNumber);
            Pattern p2 = Pattern.compile("[a-zA-Z]{0,32}");
            Matcher m2 = p2.matcher(idNumber);
            isNum = m.matches() || m2.matches();
        }
        return !isNum;
    }

    /**
     * 绑定界面上各个元素时间监听
     */
    private void bindListeners() {
        // With scanning off, the scan buttons are hidden and get no listener, so the 10032 and
        // 10033 requests cannot start from this screen.
        if (ScanSupport.isEnabled()) {
            findViewById(R.id.btnIDScan).setOnClickListener(this);
            findViewById(R.id.btnCardScan).setOnClickListener(this);
        } else {
            findViewById(R.id.btnIDScan).setVisibility(View.GONE);
            findViewById(R.id.btnCardScan).setVisibility(View.GONE);
        }
        findViewById(R.id.bank_check_list).setOnClickListener(this);
        if (RiskCheckManager.getInstance().isChangeCheckMethodHidden()) {
            findViewById(R.id.change_check_method).setVisibility(View.GONE);
        } else {
            findViewById(R.id.change_check_method).setOnClickListener(this);
        }
        okButton.setOnClickListener(this);

        // The same TextWatcher object is also added to the ID field in setupIdInput, so it
        // receives changes from both fields.
        bankCardNoEdit.addTextChangedListener(textWatcher);
        bankCardNoEdit.setOnFocusChangeListener(focusListener);
    }

    /**
     * 根据证件类型，设置证件号输入键盘风格
     */
    private void setupIdInput() {
        // The certificate type picks the keyboard mode, max length (20 or 32), label and
        // isIdNoType; onClick uses isIdNoType to decide whether checkIdNo runs.
        String certifyWay = CertTypeHelper.getCertType();
        if ("131000000010".equals(certifyWay)) { //身份证类型
            InputFieldHelper.applyIdNoFormat(idNoEdit);
            idNoKeyboard = new SafeKeyboard(this, idNoEdit, 1);
            ((CommEdit) findViewById(R.id.id_No)).setInputMaxlenth(20);
            ((CommEdit) findViewById(R.id.id_No)).setNotiTxt("身份证号");
            isIdNoType = true;
        } else { //其他证件类型
            idNoKeyboard = new SafeKeyboard(this, idNoEdit, 0);
            ((CommEdit) findViewById(R.id.id_No)).setInputMaxlenth(32);
            ((CommEdit) findViewById(R.id.id_No)).setNotiTxt("证件号");
            isIdNoType = false;
        }
        //证件号监听
        idNoEdit.addTextChangedListener(textWatcher);
        idNoEdit.setHint(HintHelper.getHint(certifyWay));
    }

    /**
     * 页面取消操作，关闭页面，同时通知用户
     */
    final void cancelAndFinish() {
        // Back and the change-method link both report CHANGE with an empty string before closing;
        // with no listener registered, the page just closes.
        RiskCheckManager.CheckResultListener resultListener = RiskCheckManager.getInstance().getCheckResultListener();
        if (resultListener != null) {
            resultListener.onResult(RiskCheckManager.CheckType.CHANGE, "");
        }
        finish();
    }

    //************************************** 生命周期方法 *******************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those in onClick: 10032 is the ID scan, 10033 the card scan and 8
        // the bank list. Scan results are used only with RESULT_OK and non-null data.
        if (resultCode == Activity.RESULT_OK && requestCode == 10032) {
            if (data != null) {
                idNoEdit.setText(data.getStringExtra("ocr_result"));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10033) {
            if (data != null) {
                bankCardNoEdit.setText(data.getStringExtra("ocr_result"));
            }
        }

        //选择了某个银行卡
        else if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
            if (data.getParcelableExtra("selectedBank") != null) {
                // Picking a bank sets the expected card number and a tip built from the bank name,
                // a text chosen by whether bankType is "1", and bankNo.
                BankCardInfo cardInfo = data.getParcelableExtra("selectedBank");
                bankCardNo = cardInfo.cardNo;
                String tip3 = cardInfo.bankType.equals("1") ? ResourceUtil.getString(R.string.rcm_sdk_bank_check_tip3) : ResourceUtil.getString(R.string.rcm_sdk_bank_check_tip4);
                tipText.setText(ResourceUtil.formatString(R.string.rcm_sdk_bank_check_tip, cardInfo.bankName) + tip3 + ResourceUtil.formatString(R.string.rcm_sdk_bank_check_tip2, cardInfo.bankNo));
            }
        }
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.change_check_method) {
            CheckStatistics.record(this, CheckStatistics.StatIndex.INDEX_ONE);
            cancelAndFinish();
        } else if (i == R.id.btnIDScan) {
            Intent it = new Intent(this, ScanSupport.getScanActivity());
            it.putExtra("isCCR", false);
            startActivityForResult(it, 10032);
        } else if (i == R.id.btnCardScan) {
            Intent it = new Intent(this, ScanSupport.getScanActivity());
            it.putExtra("isCCR", true);
            startActivityForResult(it, 10033);
        } else if (i == R.id.ok) {
            CheckStatistics.record(this, CheckStatistics.StatIndex.INDEX_TWO);
            // Spaces from the field formatting are removed, e.g. "6222 0000 1111" becomes
            // "622200001111". If bankCardNo is null, equals is false and the failure toast shows.
            String cardNO = bankCardNoEdit.getText().toString().replace(" ", "").trim();
            if (cardNO.equals(bankCardNo)) {
                // Only non-ID certificate types run checkIdNo here, using the stored idNumber.
                if (!isIdNoType && !checkIdNo(CertTypeHelper.getCertType(), idNumber)) {
                    ToastUtil.showMessage("身份信息验证不通过");
                    return;
                }
                // pendingIdNo is cleared and the loading dialog is shown before the card check
                // starts; its result arrives in checkResultCallback.
                pendingIdNo = "";
                ProgressViewDialog.getInstance().showProgressDialog(this); //显示loading
                checkHelper.check(cardNO, orderId, checkResultCallback); //进行卡号检测
            } else {
                ToastUtil.showMessage("身份信息验证不通过");
            }
        } else if (i == R.id.bank_check_list) {
            CheckStatistics.record(RcmBankCardIdNoActivity.this, CheckStatistics.StatIndex.INDEX_THREE);
            Intent intent = new Intent(RcmBankCardIdNoActivity.this, RcmBankCheckListActivity.class);
            // Both bank lists go out as extras, and the pick comes back in onActivityResult under
            // request 8.
            intent.putExtra("Usable", usableBanks);
            intent.putExtra("UnUsable", unusableBanks);
            startActivityForResult(intent, 8);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_bank_card_id_no);

        orderId = RiskCheckManager.getInstance().getOrderId();
        usableBanks = new ArrayList<BankCardInfo>();
        unusableBanks = new ArrayList<BankCardInfo>();
        checkHelper = new BankCardCheckHelper();
        cardCheckHelper = new BankCheckController();
        idCheckHelper = new IdCheckHelper();

        ProgressViewDialog.getInstance().showProgressDialog(this);
        // The dialog stays up for the check-info query, whose answer goes to checkSuccessCallback.
        cardCheckHelper.queryCheckInfo(checkSuccessCallback);

        // Order matters: setupIdInput and bindListeners use idNoEdit and okButton, which initViews
        // assigns.
        initViews();
        setupIdInput();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // idNoKeyboard is created only in setupIdInput, hence the null checks before release.
        if (idNoKeyboard != null) {
            idNoKeyboard.release();
        }
        if (bankCardKeyboard != null) {
            bankCardKeyboard.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume moves focus to the card field and shows its secure keyboard, which initViews
        // created during onCreate.
        bankCardNoEdit.requestFocus();
        //显示键盘
        bankCardKeyboard.showKeyboard();
    }
}
