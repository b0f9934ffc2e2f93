/*
 * Second-step quick-pay screen that picks one fragment from the propCheckResult code and shares a
 * single args Bundle with it, taken from the intent or from saved state. Back presses either pop
 * the fragment stack or ask before aborting the SDK. onSaveInstanceState copies a fixed set of
 * keys out of args so a recreated activity can rebuild the same fragment.
 */
package com.mivaro.mobile.paysdk.pay.qpaysec;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayBankSMSFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayChangePhoneFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySignCardFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;

/**
 * 快捷支付二级页面
 */
public class QPaySecActivity extends BaseActivity {
	/**
	 * Holds the launch extras, or the saved state after recreation; the fragment helpers add keys
	 * to it and pass it on as fragment arguments.
	 */
	private Bundle args;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			args = getIntent().getExtras();
		} else {
			args = savedInstanceState;
		}

		String propCheckResult = args.getString("propCheckResult", "");
		/** 是否是前台收银台 */
		frontCashier = args.getBoolean("isFrontCashier", false);
		// Codes 1, 2 and 3 pick the SMS, change-phone and sign-card fragments; any other value,
		// including the empty default, shows no fragment.
		if ("1".equals(propCheckResult)) {
			// 验证短信验证码
			showBankSmsFragment();
		} else if ("2".equals(propCheckResult)) {
			// 更换手机
			showChangePhoneFragment();
		} else if ("3".equals(propCheckResult)) {
			// 签约卡
			showSignCardFragment();
		}
		setHeadLeftBtn(null);
	}

	/** 是否是前台收银台 */
	boolean frontCashier;

	// 验证短信验证码
	private void showBankSmsFragment() {
		QPayBankSMSFragment fragment = new QPayBankSMSFragment();
		// cardBinCheck is dereferenced without a check, so this path needs it in args. The keys
		// derived here are not saved in onSaveInstanceState; they are rebuilt after recreation
		// because propCheckResult is saved and leads back to this method.
		CardBinCheck cardBinCheck = args.getParcelable("cardBinCheck");
		args.putString("smsType", "SVS");
		args.putString("bankName", cardBinCheck.getBankName());
		args.putString("cardType", cardBinCheck.getCardType());
		args.putString("cardNo", StringUtil.getBundleString(args, "cardNum", ""));
		fragment.setArguments(args);
		replaceFragment(fragment, "QPayBankSMSFragment", false);
	}

	/** 显示更换手机号页面 */
	private void showChangePhoneFragment() {
		QPayChangePhoneFragment fragment = new QPayChangePhoneFragment();
		fragment.setArguments(args);
		initFragment(fragment);
	}

	/** 显示签约卡 */
	private void showSignCardFragment() {
		CardBinCheck cardBinCheck = args.getParcelable("cardBinCheck");
		// When present, the card check has quick-pay installment turned off before the sign-card
		// fragment is shown.
		if (cardBinCheck != null) {
			cardBinCheck.setSupportQuickPayInstallment(false);
		}
		QPaySignCardFragment fragment = new QPaySignCardFragment();
		fragment.setArguments(args);
		initFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		// With a stacked fragment: if QPayBankSecondSMSFragment is present the press is ignored,
		// if QPayBankSMSFragment is present the exit dialog is shown, and otherwise one entry is
		// popped. With an empty stack the exit dialog is shown instead of finishing the activity.
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			if (getSupportFragmentManager().findFragmentByTag("QPayBankSecondSMSFragment") == null){
				if (getSupportFragmentManager().findFragmentByTag("QPayBankSMSFragment") != null){
                    showExitDialog();
                }else {
                    getSupportFragmentManager().popBackStack();
                }
			}
		} else {
			showExitDialog();
		}
	}
	/**
	 * 显示退出对话框
	 */
	private void showExitDialog(){
		// This local Bundle shadows the args field, so the dialog's settings never touch the
		// fragment arguments.
		Bundle args = new Bundle();
		args.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
		args.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
		args.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
		CustomDialog.setLeftBtnTxt(args, ResUtil.getString(R.string.paysdk_no));
		CustomDialog.setRightBtnTxt(args, ResUtil.getString(R.string.paysdk_yes));
		CustomDialog.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
			}
		});
		CustomDialog.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
				// Confirming exits the whole SDK with an ABORT result; the left button only
				// dismisses the dialog.
				SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
			}
		});

		CustomDialog.show(getSupportFragmentManager(), args);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Missing keys are written as null, or as 0 and false for payMoney and isFrontCashier, so
		// an absent payMoney is restored as 0.
		if (args != null) {
			outState.putString("maskPhone", args.getString("maskPhone"));
			outState.putParcelable("cashierSms", args.getParcelable("cashierSms"));
			outState.putString("payOrderId", args.getString("payOrderId"));
			outState.putLong("payMoney", args.getLong("payMoney"));
			outState.putParcelable("cardBinCheck", args.getParcelable("cardBinCheck"));
			outState.putString("propCheckResult", args.getString("propCheckResult"));
			outState.putString("signScene", args.getString("signScene"));
			outState.putParcelable("cashierBean", args.getParcelable("cashierBean"));
			outState.putBoolean("isFrontCashier", args.getBoolean("isFrontCashier"));
			outState.putStringArray("merchantOrderIds", args.getStringArray("merchantOrderIds"));
			outState.putString("cardNum", args.getString("cardNum"));
			outState.putString("installment", args.getString("installment"));
			outState.putString("orderType", args.getString("orderType"));
			outState.putString("quickAuthId", args.getString("quickAuthId"));
			outState.putString("quickAuthType", args.getString("quickAuthType"));
			outState.putParcelableArrayList("salesModeStamp", args.getParcelableArrayList("salesModeStamp"));
			outState.putParcelableArrayList("selectedCoupons", args.getParcelableArrayList("selectedCoupons"));
			outState.putParcelableArrayList("otherCombPayInfo", args.getParcelableArrayList("otherCombPayInfo"));
		}
	}
}
