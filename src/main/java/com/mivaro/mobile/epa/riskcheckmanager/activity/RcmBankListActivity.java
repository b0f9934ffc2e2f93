/*
 * Lists the banks available for quick payment, either under credit and debit tabs or, with the
 * "onlyDebit" extra, under a single debit label. onCreate sets the title, creates a
 * SignableRcsInfoService, sets up the tabs and letter list, then requests one list. Results come
 * back through creditCallback or debitCallback, which are created with this activity. The
 * creditBanks and debitBanks fields act as per-tab caches that tab clicks reuse when they are
 * non-empty.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.bankcard.model.BankLimitInfo;
import com.mivaro.mobile.epa.bankcard.quickpay.SignableRcsInfoService;
import com.mivaro.mobile.epa.bankcard.view.letter.BCLetterListView;
import com.mivaro.mobile.epa.bankcard.view.list.BankListAdapter;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.util.List;

public class RcmBankListActivity extends Activity implements View.OnClickListener {
	private LinearLayout debitCreditLayout;
	private TextView onlyDebitTab;
	private TextView creditTab;
	private TextView debitTab;
	BCLetterListView letterListView;
	BankListAdapter letterAdapter;
	private SignableRcsInfoService bankListLoader;
	List<BankLimitInfo> creditBanks;
	List<BankLimitInfo> debitBanks;
	private String businessType;

	final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_rcm_banklist_layout);

		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("银行列表");

		bankListLoader = new SignableRcsInfoService();

		this.initViews();

		loadBanks();
	}

	/**
	 * 加载借记卡 贷记卡 和仅借记卡
	 */
	private void loadBanks() {
		// onlyDebit defaults to false. businessType is kept in a field so later tab clicks send
		// the same value.
		boolean onlyDebit = getIntent().getBooleanExtra("onlyDebit", false);
		businessType = getIntent().getStringExtra("businessType");
		ProgressViewDialog.getInstance().showProgressDialog(this);
		if (onlyDebit) {
			debitCreditLayout.setVisibility(View.GONE);
			onlyDebitTab.setVisibility(View.VISIBLE);
			// In debit-only mode the tab row is hidden and only DEBIT_QUICKPAYMENT is requested.
			// Otherwise the first request is for credit, matching the tab that initViews marks
			// selected.
			bankListLoader.querySignableRcsInfoList("DEBIT_QUICKPAYMENT", businessType, debitCallback);
		} else {
			bankListLoader.querySignableRcsInfoList("CREDIT_QUICKPAYMENT", businessType, creditCallback);
		}
	}

	/**
	 * Both callbacks are field initializers, so they exist before onCreate calls loadBanks.
	 */
	private SignableRcsInfoService.SignableRcsCallback creditCallback = new CreditBankListCallback(this);

	private SignableRcsInfoService.SignableRcsCallback debitCallback = new DebitBankListCallback(this);

	private void initViews() {
		debitCreditLayout = (LinearLayout) findViewById(R.id.bank_debit_credit);
		creditTab = (TextView) findViewById(R.id.bank_credit_list);
		debitTab = (TextView) findViewById(R.id.bank_debit_list);
		onlyDebitTab = (TextView) findViewById(R.id.bank_only_debit_list);

		creditTab.setOnClickListener(this);
		debitTab.setOnClickListener(this);

		// The credit tab starts selected. The selected tab gets white text and the other blue, the
		// same pairing onClick applies.
		creditTab.setSelected(true);
		debitTab.setSelected(false);
		creditTab.setTextColor(Color.parseColor("#ffffff"));
		debitTab.setTextColor(Color.parseColor("#3399ff"));

		letterListView = (BCLetterListView) this
				.findViewById(R.id.letterlistview);
		// Letter headers and footers are switched off before the adapter is attached.
		letterListView.setLetterHeaderEnable(false);
		letterListView.setLetterFooterEnable(false);
		letterAdapter = new BankListAdapter(this);

		letterListView.setAdapter(letterAdapter);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bank_credit_list) {
			creditTab.setSelected(true);
			debitTab.setSelected(false);
			creditTab.setTextColor(Color.parseColor("#ffffff"));
			debitTab.setTextColor(Color.parseColor("#3399ff"));
			// A null or empty cache triggers a fresh query behind the progress dialog, while a
			// filled cache is shown directly. A query that returned no banks is therefore repeated
			// on every tap of that tab.
			if (creditBanks == null || creditBanks.size() == 0) {
				ProgressViewDialog.getInstance().showProgressDialog(this);
				bankListLoader.querySignableRcsInfoList("CREDIT_QUICKPAYMENT", businessType, creditCallback);
			} else {
				letterAdapter.setData(creditBanks);
				letterAdapter.notifyDataSetChanged();
			}

		} else if (id == R.id.bank_debit_list) {
			debitTab.setSelected(true);
			creditTab.setSelected(false);
			debitTab.setTextColor(Color.parseColor("#ffffff"));
			creditTab.setTextColor(Color.parseColor("#3399ff"));
			if (debitBanks == null || debitBanks.size() == 0) {
				ProgressViewDialog.getInstance().showProgressDialog(this);
				bankListLoader.querySignableRcsInfoList("DEBIT_QUICKPAYMENT", businessType, debitCallback);
			} else {
				letterAdapter.setData(debitBanks);
				letterAdapter.notifyDataSetChanged();
			}
		}
	}
}
