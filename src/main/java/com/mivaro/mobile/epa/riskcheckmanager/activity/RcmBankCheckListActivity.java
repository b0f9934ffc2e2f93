/*
 * Shows the user's bank cards in one list with two sections, usable and unusable, read from the
 * "Usable" and "UnUsable" Parcelable list extras. buildBankList flattens both into bankList and
 * puts a header entry before each non-empty section. initListView then hands that list to a
 * BankCardListAdapter and attaches BankItemClickListener.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.adapter.BankCardListAdapter;
import com.mivaro.mobile.epa.riskcheckmanager.model.BankCardInfo;
import com.mivaro.mobile.epa.riskcheckmanager.util.ResourceUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class RcmBankCheckListActivity extends Activity {

    private ListView listView;
    ArrayList<BankCardInfo> bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_bank_check_list);
        initTitle();
        ArrayList<BankCardInfo> usableBanks = getIntent().getParcelableArrayListExtra("Usable");
        ArrayList<BankCardInfo> unUsableBanks = getIntent().getParcelableArrayListExtra("UnUsable");
        buildBankList(usableBanks, unUsableBanks);
        initListView();
    }

    private void initTitle() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(ResourceUtil.getString(R.string.rcm_sdk_my_bankcard));
    }

    /**
     * Header entries are BankCardInfo objects built from an empty JSONObject with only headerTitle
     * set, so they sit in the same list as real cards. For example, two usable and no unusable
     * cards give [header, card, card], and null or empty inputs give an empty list with no
     * headers.
     */
    private void buildBankList(ArrayList<BankCardInfo> usableList, ArrayList<BankCardInfo> unUsableList) {
        bankList = new ArrayList<>();

        if (usableList != null && usableList.size() != 0) {
            BankCardInfo tempBank = new BankCardInfo(new JSONObject());
            tempBank.headerTitle = "选择一张常用银行卡";
            bankList.add(tempBank);
            bankList.addAll(usableList);
        }

        if (unUsableList != null && unUsableList.size() != 0) {
            BankCardInfo tempBank = new BankCardInfo(new JSONObject());
            tempBank.headerTitle = "不支持验证身份";
            bankList.add(tempBank);
            bankList.addAll(unUsableList);
        }
    }

    /**
     * Must run after buildBankList, because the adapter is given the bankList field as it stands
     * at this point.
     */
    private void initListView() {
        BankCardListAdapter adapter = new BankCardListAdapter(this, bankList);
        listView = (ListView) findViewById(R.id.bank_list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }

}
