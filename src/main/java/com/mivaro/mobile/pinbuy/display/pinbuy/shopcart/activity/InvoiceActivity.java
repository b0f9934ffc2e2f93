/*
 * Shows a screen where the user picks an invoice form (electronic, paper or none) and a title type
 * (personal or business), fills in the title or the company name and tax code, and returns the
 * choice to the caller through setResult. initState reads the caller's intent extras and sets the
 * starting state. onClick then routes every tap to helpers that keep the duplicated radio pairs
 * and the three form buttons consistent. The business name and code are stored in SuningSP
 * preferences and filled back in whenever the business view is shown. Both confirm paths finish
 * with RESULT_OK only after their input checks pass.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.regex.Pattern;

/**
 * 购物车开发票界面
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPerson1Tv, mPerson2Tv, mBussiness1Tv, mBussiness2Tv, mBussinessExplainTv; // 选择普通发票，选择企业发票
    /**
     * Each title type has two radio buttons (One and Two) plus two tappable labels; every
     * selection helper sets both buttons of a pair together, so they always agree.
     */
    private RadioButton mPersonOneRb, mPersonTwoRb, mBussinessOneRb, mBussinessTwoRb, mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn; // 选择电子发票，选择普通发票的第一种方式，普通发票的第二种方式，企业发票的第一种方式，企业发票的第二种方式
    private EditText mPersonReciptEt, mBussinessNameEt, mBussinessCodeEt; // 填写普通发票抬头，填写企业发票抬头名字，填写企业纳税人识别码
    private Button mPersonInvoiceBtn, mBussinessSureBtn;// 普通发票确认，企业发票确认
    private RelativeLayout mPersonInvoiceLayout, mBussinessInvoiceLayout; // 普通发票布局，企业发票布局
    private ImageView mBussinessExplainIv, mBusinessPushExplainIv; // 下拉显示所有说明信息，收起说明信息
    private String bussinessCode, // 企业纳税枕识别码
            bussinessName, personReceptInfo; // 发票抬头
    /**
     * Uses the same codes as the returned selectedInvoiceType: 2 is electronic, 1 is paper, and
     * any other value is no invoice. It defaults to 2 when the caller sends no value.
     */
    private int invoiceType; // 发票类型
    /**
     * This field is the key of a result extra, not a value. The value stored under it is "0" for
     * personal, "1" for business and "2" for no invoice.
     */
    private String personOrBussinessFlag = "personOrBussinessFlag"; //  发票：0表示个人发票，1表示企业发票，2表示不要发票
    private LinearLayout mPersonReceiptLayout;
    /**
     * This flag only hides or shows the electronic button. invoiceType is applied separately.
     */
    private boolean isSurportElecInvoice;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before the content view is added;
        // calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invoice, true);
        setHeaderTitle(getResources().getString(R.string.shop_cart_pingou_text_4));
        setSatelliteMenuVisible(false);
        // initViews must run before initState, because initState dereferences the views it looks
        // up.
        initViews();
        initState();
    }

    /**
     * @param string
     * @return true if the string consists of at most 18 chars A-Z or 0-9, else false
     */
    private boolean isRecept(String string) {
        // The match covers the whole string, so lowercase letters or more than 18 characters fail.
        // For example, "123456abcd" is rejected, while "123456ABCD" passes. An empty string also
        // matches.
        return isMatches(string, "[A-Z0-9]{0,18}");
    }

    private static boolean isMatches(String string, String regex) {
        // The regex is compiled again on every call, and matches() requires the entire input to
        // fit the pattern.
        return Pattern.compile(regex).matcher(string).matches();
    }

    /**
     * 初始化状态
     */
    private void initState() {
        Intent intent = getIntent();
        String paragraph = intent.getStringExtra("isPersonOrBussiness");
        // The default of true means the electronic option is shown unless the caller disables it.
        isSurportElecInvoice = intent.getBooleanExtra("isSurportElecInvoice", true);
        // 拿到支持的发票类型
        invoiceType = intent.getIntExtra("invoiceType", 2);
        if (isSurportElecInvoice){
            mElecInvoiceBtn.setVisibility(View.VISIBLE);
        }else{
            mElecInvoiceBtn.setVisibility(View.GONE);
        }
        // At this point personReceptInfo has not been read yet, so the title prefill inside these
        // helpers finds it empty and writes nothing. The "0" branch below fills the title instead.
        if (invoiceType == 2) {
            elecInvoice(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
        } else if (invoiceType == 1) {
            paperInvoice(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
        } else {
            noInvoice(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
        }
        // This can be null when the extra is absent. In that case TextUtils.isEmpty treats it as
        // empty in the helpers.
        personReceptInfo = intent.getStringExtra("personRecept");
        SuningLog.i("TAGG","personReceptInfo =" + personReceptInfo);
        // 初始化默认状态
        if ("0".equals(paragraph)) {
            // "0" opens the personal view with the caller's title filled in. setText(null) leaves
            // the field empty.
            mPersonOneRb.setChecked(true);
            mBussinessOneRb.setChecked(false);
            mPersonInvoiceLayout.setVisibility(View.VISIBLE);
            mBussinessInvoiceLayout.setVisibility(View.INVISIBLE);
            mBussinessTwoRb.setChecked(false);
            mPersonTwoRb.setChecked(true);
            mPersonReciptEt.setText(personReceptInfo);
        } else if ("1".equals(paragraph) && invoiceType != 0) {
            // "1" opens the business view, but only when an invoice is wanted (invoiceType not 0).
            // Any other combination keeps whatever layout the form helper above produced.
            mPersonOneRb.setChecked(false);
            mBussinessOneRb.setChecked(true);
            mBussinessTwoRb.setChecked(true);
            mPersonTwoRb.setChecked(false);
            mPersonInvoiceLayout.setVisibility(View.INVISIBLE);
            mBussinessInvoiceLayout.setVisibility(View.VISIBLE);
            achieveBussinessTax();
        }
    }

    /**
     * 页面统计信息
     *
     * @return
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base class data and overrides layers 1, 3 and 4 with this page's
        // resource strings.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(this.getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(this.getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(this.getString(R.string.pin_page_title_invoice));
        return statisticsData;
    }

    /**
     * 读取缓存的企业发票信息
     */
    private void achieveBussinessTax() {

        // 查询缓存的纳税信息
        String alltax = SuningSP.getInstance().getPreferencesVal("invoice_bussiness_name", "");
        // Both values default to "" when nothing has been saved yet, which clears the fields.
        mBussinessNameEt.setText(alltax);
        String code = SuningSP.getInstance().getPreferencesVal("invoice_bussiness_code", "");
        mBussinessCodeEt.setText(code);

    }

    /**
     * 初始化控件,注册监听
     */
    private void initViews() {
        // Both the radio buttons and their text labels get this activity as click listener, so a
        // tap on either side reaches onClick.
        mPersonInvoiceLayout = (RelativeLayout) findViewById(R.id.person_invoice_layout);
        mPersonReceiptLayout = (LinearLayout) findViewById(R.id.layout_person_receipt);
        mPersonOneRb = (RadioButton) findViewById(R.id.rb_invoice_person1);
        mPersonOneRb.setOnClickListener(this);
        mPerson1Tv = (TextView) findViewById(R.id.tv_invoice_person1);
        mPerson1Tv.setOnClickListener(this);
        mBussinessOneRb = (RadioButton) findViewById(R.id.rb_invoice_bussiness1);
        mBussinessOneRb.setOnClickListener(this);
        mBussiness1Tv = (TextView) findViewById(R.id.tv_invoice_bussiness1);
        mBussiness1Tv.setOnClickListener(this);
        mPersonReciptEt = (EditText) findViewById(R.id.et_person_recipt);
        // SearchWatcher is a nested class of ShopCartActivity, with a separate instance bound to
        // each edit field.
        mPersonReciptEt.addTextChangedListener(new ShopCartActivity.SearchWatcher(mPersonReciptEt));
        mPersonInvoiceBtn = (Button) findViewById(R.id.btn_invoice_person_sure);
        mPersonInvoiceBtn.setOnClickListener(this);
        mBussinessInvoiceLayout = (RelativeLayout) findViewById(R.id.bussiness_invoice_layout);
        mPersonTwoRb = (RadioButton) findViewById(R.id.rb_invoice_person2);
        mPersonTwoRb.setOnClickListener(this);
        mPerson2Tv = (TextView) findViewById(R.id.tv_invoice_person2);
        mPerson2Tv.setOnClickListener(this);
        mBussinessTwoRb = (RadioButton) findViewById(R.id.rb_invoice_bussiness2);
        mBussinessTwoRb.setOnClickListener(this);
        mBussiness2Tv = (TextView) findViewById(R.id.tv_invoice_bussiness2);
        mBussiness2Tv.setOnClickListener(this);
        mBussinessNameEt = (EditText) findViewById(R.id.et_bussiness_name);
        mBussinessNameEt.addTextChangedListener(new ShopCartActivity.SearchWatcher(mBussinessNameEt));
        mBussinessCodeEt = (EditText) findViewById(R.id.et_bussiness_code);
        mBussinessCodeEt.addTextChangedListener(new ShopCartActivity.SearchWatcher(mBussinessCodeEt));
        mBussinessSureBtn = (Button) findViewById(R.id.btn_invoice_bussiness_sure);
        mBussinessSureBtn.setOnClickListener(this);
        mBussinessExplainTv = (TextView) findViewById(R.id.tv_invoice_explain);
        mBussinessExplainIv = (ImageView) findViewById(R.id.iv_pull_explain);
        mBussinessExplainIv.setOnClickListener(this);
        mBusinessPushExplainIv = (ImageView) findViewById(R.id.iv_push_explain);
        mBusinessPushExplainIv.setOnClickListener(this);
        mElecInvoiceBtn = (RadioButton) findViewById(R.id.btn_elec_invoice);
        mElecInvoiceBtn.setOnClickListener(this);
        mPaperInvoiceBtn = (RadioButton) findViewById(R.id.btn_paper_invoice);
        mPaperInvoiceBtn.setOnClickListener(this);
        mNoInvoiceBtn = (RadioButton) findViewById(R.id.btn_no_invoice);
        mNoInvoiceBtn.setOnClickListener(this);
    }

    /**
     * 选择个人发票
     */
    private void setPersonStatus() {
        // Re-showing mPersonReceiptLayout undoes the GONE that noInvoice sets on it.
        mPersonInvoiceLayout.setVisibility(View.VISIBLE);
        mBussinessInvoiceLayout.setVisibility(View.INVISIBLE);
        mPersonReceiptLayout.setVisibility(View.VISIBLE);
        mPersonOneRb.setChecked(true);
        mBussinessOneRb.setChecked(false);
        mPersonTwoRb.setChecked(true);
        mBussinessTwoRb.setChecked(false);
        // The field is only overwritten when a title is known, so text typed in this session is
        // not blanked by an empty value.
        if (!TextUtils.isEmpty(personReceptInfo)) {
            mPersonReciptEt.setText(personReceptInfo);
        }
    }

    /**
     * 选择企业发票
     */
    private void setBussinessStatus() {
        // This does not touch mPersonReceiptLayout, because the whole personal layout is hidden
        // anyway.
        mPersonInvoiceLayout.setVisibility(View.INVISIBLE);
        mBussinessInvoiceLayout.setVisibility(View.VISIBLE);
        mPersonOneRb.setChecked(false);
        mBussinessOneRb.setChecked(true);
        mPersonTwoRb.setChecked(false);
        mBussinessTwoRb.setChecked(true);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {

        // A label tap always switches the view. A radio tap switches only if the button is checked
        // after the click.
        switch (view.getId()) {
            case R.id.tv_invoice_person1:
            case R.id.tv_invoice_person2:

                setPersonStatus();

                break;
            case R.id.tv_invoice_bussiness1:
            case R.id.tv_invoice_bussiness2:

                setBussinessStatus();
                // Each route into the business view reloads the cached name and code, which
                // replaces any unsaved edits in those fields.
                achieveBussinessTax();

                break;
            case R.id.rb_invoice_person1:

                if (mPersonOneRb.isChecked()) {
                    setPersonStatus();
                }

                break;
            case R.id.rb_invoice_person2:

                if (mPersonTwoRb.isChecked()) {
                    setPersonStatus();
                }

                break;
            case R.id.rb_invoice_bussiness1:
                if (mBussinessOneRb.isChecked()) {
                    // 显示纳税识别码
                    setBussinessStatus();
                    achieveBussinessTax();
                }

                break;
            case R.id.rb_invoice_bussiness2:
                if (mBussinessTwoRb.isChecked()) {
                    setBussinessStatus();
                    achieveBussinessTax();
                }

                break;
            case R.id.btn_invoice_bussiness_sure:

                // 确定纳税人识别码
                bussinessReceptSure();
                break;

            case R.id.btn_invoice_person_sure:

                // 确定个人发票
                personReceptSure();
                break;
            case R.id.iv_pull_explain:
                // 显示说明所有信息
                showReceptExplain();
                break;
            case R.id.iv_push_explain:
                // 不显示说明所有信息
                hideReceiptExplain();
                break;
            // All three form buttons share one handler. setInvoiceStatus checks the buttons'
            // checked state in a fixed order, electronic, then paper, then none, and acts on the
            // first one that is checked.
            case R.id.btn_elec_invoice:
                // 电子发票
                setInvoiceStatus(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
                break;
            case R.id.btn_paper_invoice:
                // 纸质发票
                setInvoiceStatus(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
                break;
            case R.id.btn_no_invoice:
                // 不要发票
                setInvoiceStatus(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
                break;
        }
    }

    /**
     * 设置发票状态
     *
     * @param mElecInvoiceBtn
     * @param mPaperInvoiceBtn
     * @param mNoInvoiceBtn
     */
    private void setInvoiceStatus(RadioButton mElecInvoiceBtn, RadioButton mPaperInvoiceBtn, RadioButton mNoInvoiceBtn) {

        // The parameters carry the same names as the fields, and onClick passes the fields
        // themselves. The title view is reapplied because noInvoice may have hidden parts of it.
        if (mElecInvoiceBtn.isChecked()) {
            if (mPersonOneRb.isChecked() || mPersonTwoRb.isChecked()) {
                // 选中个人发票
                setPersonStatus();
            } else {
                // 否则就是选中企业发票
                setBussinessStatus();
            }
            // The form helper runs after the title view is set, so its title prefill is the last
            // write to the personal field.
            elecInvoice(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
        } else if (mPaperInvoiceBtn.isChecked()) {
            if (mPersonOneRb.isChecked() || mPersonTwoRb.isChecked()) {
                // 选中个人发票
                setPersonStatus();
            } else {
                // 否则就是选中企业发票
                setBussinessStatus();
            }
            paperInvoice(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
        } else if (mNoInvoiceBtn.isChecked()) {
            noInvoice(mElecInvoiceBtn, mPaperInvoiceBtn, mNoInvoiceBtn);
        }

    }

    /**
     * 设置电子发票状态
     *
     * @param mElecInvoiceBtn
     * @param mPaperInvoiceBtn
     * @param mNoInvoiceBtn
     */
    private void elecInvoice(RadioButton mElecInvoiceBtn, RadioButton mPaperInvoiceBtn, RadioButton mNoInvoiceBtn) {
        // Unchecks the other two explicitly, since nothing else clears them. The selected option
        // is highlighted and the others use the plain text color.
        mElecInvoiceBtn.setChecked(true);
        mPaperInvoiceBtn.setChecked(false);
        mNoInvoiceBtn.setChecked(false);
        mElecInvoiceBtn.setTextColor(Color.parseColor("#ff5c54"));
        mPaperInvoiceBtn.setTextColor(Color.parseColor("#333333"));
        mNoInvoiceBtn.setTextColor(Color.parseColor("#333333"));
        // This restores the last confirmed or caller-supplied personal title when switching back
        // to this form.
        if (!TextUtils.isEmpty(personReceptInfo)) {
            mPersonReciptEt.setText(personReceptInfo);
        }
    }

    /**
     * 设置纸质发票状态
     *
     * @param mElecInvoiceBtn
     * @param mPaperInvoiceBtn
     * @param mNoInvoiceBtn
     */
    private void paperInvoice(RadioButton mElecInvoiceBtn, RadioButton mPaperInvoiceBtn, RadioButton mNoInvoiceBtn) {
        mElecInvoiceBtn.setChecked(false);
        mPaperInvoiceBtn.setChecked(true);
        mNoInvoiceBtn.setChecked(false);
        mElecInvoiceBtn.setTextColor(Color.parseColor("#333333"));
        mPaperInvoiceBtn.setTextColor(Color.parseColor("#ff5c54"));
        mNoInvoiceBtn.setTextColor(Color.parseColor("#333333"));
        if (!TextUtils.isEmpty(personReceptInfo)) {
            mPersonReciptEt.setText(personReceptInfo);
        }
    }

    /**
     * 设置不要发票状态
     *
     * @param mElecInvoiceBtn
     * @param mPaperInvoiceBtn
     * @param mNoInvoiceBtn
     */
    private void noInvoice(RadioButton mElecInvoiceBtn, RadioButton mPaperInvoiceBtn, RadioButton mNoInvoiceBtn) {
        // Showing the personal layout while hiding its title input leaves only the personal
        // confirm path usable for "no invoice". The business layout is GONE rather than INVISIBLE,
        // so it takes no space.
        mElecInvoiceBtn.setChecked(false);
        mPaperInvoiceBtn.setChecked(false);
        mNoInvoiceBtn.setChecked(true);
        mNoInvoiceBtn.setTextColor(Color.parseColor("#ff5c54"));
        mElecInvoiceBtn.setTextColor(Color.parseColor("#333333"));
        mPaperInvoiceBtn.setTextColor(Color.parseColor("#333333"));
        mPersonInvoiceLayout.setVisibility(View.VISIBLE);
        mBussinessInvoiceLayout.setVisibility(View.GONE);
        mPersonReceiptLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏所有说明信息
     */
    private void hideReceiptExplain() {
        // This collapses the explanation to 4 lines and swaps which arrow icon is visible;
        // showReceptExplain does the reverse.
        mBussinessExplainTv.setMaxLines(4);
        mBussinessExplainTv.requestLayout();
        mBusinessPushExplainIv.setVisibility(View.GONE);
        mBussinessExplainIv.setVisibility(View.VISIBLE);

    }

    /**
     * 显示所有说明信息
     */
    private void showReceptExplain() {
        // Integer.MAX_VALUE removes the line limit so the full explanation is shown.
        mBussinessExplainTv.setMaxLines(Integer.MAX_VALUE);
        mBussinessExplainTv.requestLayout();
        mBusinessPushExplainIv.setVisibility(View.VISIBLE);
        mBussinessExplainIv.setVisibility(View.GONE);
    }

    /**
     * 确定个人发票
     */
    private void personReceptSure() {
        // The intent only carries result extras back through setResult; it is never started.
        Intent intent = new Intent(this, ShopCartActivity.class);
        // 获取用户输入的字符串
        personReceptInfo = mPersonReciptEt.getText().toString().trim();
        // For electronic or paper, an empty title after trim (for example "   ") shows a toast and
        // keeps the screen open. The no-invoice case always returns, with an empty personReceipt.
        if (mElecInvoiceBtn.isChecked()) {
            if (TextUtils.isEmpty(personReceptInfo)) {
                SuningToaster.showMessage(InvoiceActivity.this, getResources().getString(R.string.shop_cart_pingou_text_18));
                return;
            }else {
                intent.putExtra("selectedInvoiceType", 2);
                intent.putExtra(personOrBussinessFlag, "0");
                intent.putExtra("personReceipt", personReceptInfo);
            }
        } else if (mPaperInvoiceBtn.isChecked()) {
            if (TextUtils.isEmpty(personReceptInfo)) {
                SuningToaster.showMessage(InvoiceActivity.this, getResources().getString(R.string.shop_cart_pingou_text_18));
                return;
            }else {
                intent.putExtra("selectedInvoiceType", 1);
                intent.putExtra(personOrBussinessFlag, "0");
                intent.putExtra("personReceipt", personReceptInfo);
            }
        } else {
            intent.putExtra("selectedInvoiceType", 0);
            intent.putExtra(personOrBussinessFlag, "2");
            intent.putExtra("personReceipt", "");
        }
        // Only reached when validation passes. The caller receives selectedInvoiceType, the flag
        // and personReceipt.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @param getRecipt
     * @return true if it has at least 10 chars and the first 6 are digits, else false
     */
    private boolean isNumeric(String getRecipt) {
        // Null or empty input returns false. For example, "123456ABCD" (10 characters, first six
        // digits) gives true, and "12A456ABCD" gives false.
        if (!TextUtils.isEmpty(getRecipt)) {
            if (getRecipt.length() < 10) {
                return false;
            } else {
                // 截取前6个字符
                String subStr6 = getRecipt.substring(0, 6);

                // After the length check, substring(0, 6) cannot go out of range.
                return Pattern.compile("[0-9]{1,}").matcher(subStr6).matches();
            }
        }
        return false;
    }

    /**
     * 点击企业发票确定
     */
    private void bussinessReceptSure() {
        // 获取用户输入
        bussinessName = mBussinessNameEt.getText().toString().trim();
        // Trimming means input made only of spaces is treated as missing.
        bussinessCode = mBussinessCodeEt.getText().toString().trim();
        // The checks run in order and the first failure shows its toast: name empty, code empty,
        // shorter than 10, first six not all digits. Only after those does isRecept require
        // uppercase letters or digits with at most 18 characters.
        if (TextUtils.isEmpty(bussinessName)) {
            displayToast(getResources().getString(R.string.shop_cart_pingou_text_19));
        } else if (TextUtils.isEmpty(bussinessCode)) {
            displayToast(getResources().getString(R.string.shop_cart_pingou_text_6));
        } else if (bussinessCode.length() < 10) {
            displayToast(getResources().getString(R.string.shop_cart_pingou_text_13));

        } else if (!isNumeric(bussinessCode)) {
            displayToast(getResources().getString(R.string.shop_cart_pingou_text_13));

        } else {
            if(!TextUtils.isEmpty(bussinessCode)){
                // A code such as "123456abcd" passes isNumeric but fails here, so the screen stays
                // open with a toast.
                if (isRecept(bussinessCode)) {
                    Intent intent = new Intent(this, ShopCartActivity.class);
                    if (mElecInvoiceBtn.isChecked()) {
                        intent.putExtra("selectedInvoiceType",2);
                    }else if(mPaperInvoiceBtn.isChecked()){
                        intent.putExtra("selectedInvoiceType",1);
                    }else{
                        intent.putExtra("selectedInvoiceType",0);
                    }
                    // The selected form maps to 2, 1 or 0 as in personReceptSure, and the flag "1"
                    // marks a business title.
                    intent.putExtra(personOrBussinessFlag, "1");
                    intent.putExtra("bussinessRecept", bussinessCode);
                    intent.putExtra("bussinessName", bussinessName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    displayToast(getResources().getString(R.string.shop_cart_pingou_text_13));

                }
            }else{
                displayToast(getResources().getString(R.string.shop_cart_pingou_text_13));
            }

            //  缓存企业信息
            SuningSP.getInstance().putPreferencesVal("invoice_bussiness_name", bussinessName);
            // This runs once the first four checks pass, whether or not isRecept accepted the
            // code, and also after finish(). Because finish() does not return early, even a
            // rejected code is stored and filled back in next time.
            SuningSP.getInstance().putPreferencesVal("invoice_bussiness_code", bussinessCode);

            SuningLog.i("ShopCatActivity", " bussinessRecept=" + bussinessCode);
        }
    }

}
