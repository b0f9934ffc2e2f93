/*
 * Lists the banks available for quick payment under a credit tab and a debit tab in a
 * BCLetterListView. onCreate finds the views, then loadBankList reads the "onlyDebit" and
 * "businessType" extras, shows a progress dialog and requests one card type from
 * SignableRcsInfoService. The request is handled by creditCallback or debitCallback. On response
 * code "0000" each callback rebuilds its cached list from a JSON object keyed by letter. For one
 * id type value, each present, non-empty letter group becomes a header item followed by its banks,
 * with the letter bar shown. For any other value only the "A" array is read and the bar is hidden.
 * Tab taps reuse a cached list when it has entries and otherwise query again.
 */
package com.mivaro.mobile.epa.bankcard.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.BankLimitInfo;
import com.mivaro.mobile.epa.bankcard.quickpay.SignableRcsInfoService;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.letter.BCLetterListView;
import com.mivaro.mobile.epa.bankcard.view.list.BankListAdapter;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 快捷支付银行卡列表页面，按信用卡/借记卡分类展示
 */
public class BCBankListActivity extends BaseBankcardActivity implements View.OnClickListener {

    BCLetterListView letterListView;
    private TextView creditTab;
    private TextView debitTab;
    private TextView onlyDebitTab;
    private BankListAdapter bankAdapter;
    /**
     * Cached results for each tab. Each callback fills its own list, and onClick reuses it when it
     * is non-empty instead of querying again.
     */
    private List<BankLimitInfo> creditList;
    private List<BankLimitInfo> debitList;
    /**
     * Created in loadBankList. onClick calls it without a null check, which relies on onCreate
     * having run loadBankList first.
     */
    private SignableRcsInfoService bankRequest;
    private LinearLayout debitCreditLayout;

    private String businessType;


    /**
     * Letter keys checked in this order, so their order sets the order of the groups in the
     * grouped list.
     */
    private final String[] letters = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z"};
    /**
     * Builds creditList from the "creditRcsInfoList" object in the result and hands it to the
     * adapter.
     */
    SignableRcsInfoService.SignableRcsCallback creditCallback = new SignableRcsInfoService.SignableRcsCallback() {
        @Override
        public void onSuccess(NetworkBean networkbean) {
            // The dialog is dismissed before the isFinishing check, so it is not left open when
            // the activity is closing.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (isFinishing()) {
                return;
            }
            // A null bean or any other response code leaves creditList and the adapter as they
            // were.
            if (null != networkbean && "0000".equals(networkbean.getResponseCode())) {
                if (creditList == null) {
                    creditList = new ArrayList<>();
                }
                // Clearing first keeps a repeated request from appending duplicates to the reused
                // list.
                creditList.clear();
                try {
                    JSONObject resultObj = networkbean.getResult();
                    if (resultObj.has("creditRcsInfoList")) {
                        JSONObject cPropertyObj = resultObj.getJSONObject("creditRcsInfoList");
                        // Only when the user's id type equals this value is the grouped,
                        // letter-indexed list built.
                        if(!"131000000010".equals(ExchangeRmdNumUtil.getUser().getIdType())){
                            letterListView.setLetterBarVisibility(View.GONE);
                            // Only the "A" key is read in this branch. If it is missing,
                            // getJSONArray throws, and the catch below logs the error without
                            // updating the adapter.
                            JSONArray cArry = cPropertyObj.getJSONArray(letters[0]);
                            // An empty array returns before setData, so the adapter is not
                            // refreshed and creditList stays empty.
                            if (cArry.length() == 0) {
                                return;
                            }
                            for (int index = 0; index < cArry.length(); index++) {
                                BankLimitInfo info = new BankLimitInfo(cArry.getJSONObject(index));
                                creditList.add(info);
                            }
                            // valid is set on the final item of the list only.
                            creditList.get(creditList.size()-1).valid = true;
                        }else{
                            letterListView.setLetterBarVisibility(View.VISIBLE);
                            for (int i = 0; i < letters.length; i++) {
                                if (cPropertyObj.has(letters[i])) {
                                    JSONArray cArry = cPropertyObj.getJSONArray(letters[i]);
                                    // An empty group is skipped and the later groups are still
                                    // read.
                                    if (cArry.length() == 0) {
                                        continue;
                                    }
                                    // A header item built from the letter comes before each
                                    // group's banks. For example, groups A with 2 banks and C with
                                    // 1 give [A, bank, bank, C, bank], with valid set on the
                                    // second and fifth items.
                                    BankLimitInfo mBankLimitInfo = new BankLimitInfo(letters[i]);
                                    creditList.add(mBankLimitInfo);
                                    for (int index = 0; index < cArry.length(); index++) {
                                        BankLimitInfo info = new BankLimitInfo(cArry.getJSONObject(index));
                                        creditList.add(info);
                                    }
                                    // After the group is added, the last element is that group's
                                    // final bank, which gets valid.
                                    creditList.get(creditList.size() - 1).valid = true;
                                }
                            }
                        }


                        // The adapter is refreshed only when the result has the list key and
                        // parsing got this far without throwing.
                        bankAdapter.setData(creditList);
                        bankAdapter.notifyDataSetChanged();
                    }

                } catch (Exception ex) {
                    // Parsing errors are only logged. Items added before the error stay in
                    // creditList, so a later credit-tab tap shows them because the list is
                    // non-empty.
                    LogUtils.e(ex.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            // The server's message is shown as a toast, and the cached lists are left unchanged.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (isFinishing()) {
                return;
            }
            ToastUtil.showMessage(errorMessage);
        }

    };
    /**
     * Parses the same way as creditCallback, but reads "debitRcsInfoList" into debitList.
     */
    SignableRcsInfoService.SignableRcsCallback debitCallback = new SignableRcsInfoService.SignableRcsCallback() {
        @Override
        public void onSuccess(NetworkBean networkbean) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (isFinishing()) {
                return;
            }
            if (null != networkbean && "0000".equals(networkbean.getResponseCode())) {
                if (debitList == null) {
                    debitList = new ArrayList<>();
                }
                debitList.clear();
                try {
                    JSONObject resultObj = networkbean.getResult();
                    if (resultObj.has("debitRcsInfoList")) {
                        JSONObject dPropertyObj = resultObj.getJSONObject("debitRcsInfoList");
                        // The same id type value as in creditCallback chooses between the grouped
                        // and the single "A" layout.
                        if(!"131000000010".equals(ExchangeRmdNumUtil.getUser().getIdType())){
                            letterListView.setLetterBarVisibility(View.GONE);

                            JSONArray cArry = dPropertyObj.getJSONArray(letters[0]);
                            if (cArry.length() == 0) {
                                return;
                            }
                            for (int index = 0; index < cArry.length(); index++) {
                                BankLimitInfo info = new BankLimitInfo(cArry.getJSONObject(index));
                                debitList.add(info);
                            }
                            BankLimitInfo mBankLimitInfo = debitList.get(debitList.size() - 1);
                            // The last bank of the single "A" list gets valid, as in the credit
                            // case.
                            mBankLimitInfo.valid = true;
                            debitList.set(debitList.size() - 1,mBankLimitInfo);
                        }else{
                            letterListView.setLetterBarVisibility(View.VISIBLE);
                            // 按字母分组处理列表
                            for (int i = 0; i < letters.length; i++) {
                                if (dPropertyObj.has(letters[i])) {
                                    JSONArray cArry = dPropertyObj.getJSONArray(letters[i]);
                                    List<BankLimitInfo> itemData = new ArrayList<>();
                                    if (cArry.length() == 0) {
                                        continue;
                                    }
                                    BankLimitInfo mBankLimitInfo = new BankLimitInfo(letters[i]);
                                    debitList.add(mBankLimitInfo);
                                    for (int index = 0; index < cArry.length(); index++) {
                                        BankLimitInfo info = new BankLimitInfo(cArry.getJSONObject(index));
                                        debitList.add(info);
                                    }
                                    // After the group's banks are added, the last element is the
                                    // group's final bank, which is the one flagged valid.
                                    mBankLimitInfo = debitList.get(debitList.size() - 1);
                                    mBankLimitInfo.valid = true;
                                    debitList.set(debitList.size() - 1,mBankLimitInfo);
                                }
                            }
                        }


                        bankAdapter.setData(debitList);
                        bankAdapter.notifyDataSetChanged();
                    }

                } catch (Exception ex) {
                    LogUtils.e(ex.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (isFinishing()) {
                return;
            }
            ToastUtil.showMessage(errorMessage);
        }

    };

    /**
     * This method must run after initViews, because the only-debit branch hides debitCreditLayout
     * and shows onlyDebitTab, both found there.
     */
    private void loadBankList() {
        bankRequest = new SignableRcsInfoService();
        boolean onlyDebit = this.getIntent().getBooleanExtra("onlyDebit", false);
        businessType = this.getIntent().getStringExtra("businessType");
        ProgressViewDialog.getInstance().showProgressDialog(this);
        // Only one card type is requested at start. The other tab's list is fetched on its first
        // tap.
        if (!onlyDebit) {
            bankRequest.querySignableRcsInfoList( "CREDIT_QUICKPAYMENT", businessType,
                    creditCallback);
        } else {
            //只是显示借记卡
            debitCreditLayout.setVisibility(View.GONE);
            onlyDebitTab.setVisibility(View.VISIBLE);
            bankRequest.querySignableRcsInfoList( "DEBIT_QUICKPAYMENT", businessType,
                    debitCallback);
        }
    }

    private void initViews() {


        // This activity is passed as the listener, so the back button's clicks arrive in onClick.
        setBackButton(R.drawable.bc_btn_back, this, "");
        debitCreditLayout = (LinearLayout) findViewById(R.id.bank_debit_credit);
        creditTab = (TextView) findViewById(R.id.bank_credit_list);
        debitTab = (TextView) findViewById(R.id.bank_debit_list);
        onlyDebitTab = (TextView) findViewById(R.id.bank_only_debit_list);
        creditTab.setOnClickListener(this);
        debitTab.setOnClickListener(this);

        // The credit tab starts selected, which matches loadBankList requesting credit data unless
        // onlyDebit is set.
        creditTab.setSelected(true);
        debitTab.setSelected(false);
        creditTab.setTextColor(Color.parseColor("#ffffff"));
        debitTab.setTextColor(Color.parseColor("#3399ff"));

        letterListView = (BCLetterListView) findViewById(R.id.letterlistview);
        letterListView.setLetterHeaderEnable(false);
        letterListView.setLetterFooterEnable(false);
        // The adapter is shared by both tabs. Switching tabs swaps the list given to setData.
        bankAdapter = new BankListAdapter(this);
        letterListView.setAdapter(bankAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bc_fragment_banklist_layout);
        this.setTitleRes(R.string.bc_bankcard_list);
        initViews();
        // loadBankList comes after initViews because the callbacks and the only-debit branch use
        // the views and adapter created there.
        loadBankList();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bank_credit_list) {
            creditTab.setSelected(true);
            debitTab.setSelected(false);
            creditTab.setTextColor(Color.parseColor("#ffffff"));
            debitTab.setTextColor(Color.parseColor("#3399ff"));
            // An empty cached list counts as not loaded, so a tab whose last result was empty
            // queries again on each tap.
            if (creditList != null && creditList.size() != 0) {
                bankAdapter.setData(creditList);
                bankAdapter.notifyDataSetChanged();
            } else {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                bankRequest.querySignableRcsInfoList( "CREDIT_QUICKPAYMENT", businessType,
                        creditCallback);
            }
        } else if (viewId == R.id.bank_debit_list) {
            debitTab.setSelected(true);
            creditTab.setSelected(false);
            debitTab.setTextColor(Color.parseColor("#ffffff"));
            creditTab.setTextColor(Color.parseColor("#3399ff"));
            // The same rule applies here: a non-empty debitList is shown directly, and otherwise a
            // new debit query starts with a progress dialog.
            if (debitList != null && debitList.size() != 0) {
                bankAdapter.setData(debitList);
                bankAdapter.notifyDataSetChanged();
            } else {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                bankRequest.querySignableRcsInfoList( "DEBIT_QUICKPAYMENT", businessType,
                        debitCallback);
            }
        } else if (viewId == R.id.btn_back) {
            this.finish();
        }
    }
}
