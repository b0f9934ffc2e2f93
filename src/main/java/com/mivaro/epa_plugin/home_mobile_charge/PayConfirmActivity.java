/*
 * Shows a confirmation page for a water, electricity or gas bill payment, creates the order and
 * hands it to the SNPay cashier. initViews fills the page from the launching intent's extras; when
 * modeCode is "5", it also enables an amount field whose text watcher limits input to a money
 * format. The next button writes fen amounts back into that same extras bundle and passes it to
 * ChargeService. payResultCallback extracts three order fields, then starts payment; on success,
 * openRechargeSuccess reads those fields to launch the success page.
 */
package com.mivaro.epa_plugin.home_mobile_charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.h5.RechargeSuccessActivity;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.mobile_charge.model.ExtraField;
import com.mivaro.epa_plugin.mobile_charge.adapter.ExtraFieldAdapter;
import com.mivaro.epa_plugin.mobile_charge.api.ChargeService;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付流程：确认订单页面
 */
public class PayConfirmActivity extends EPAPluginBaseActivity
{
	private LinearLayout rootLayout;

	/**
	 * Read once in initViews and later changed in place by the next button, which adds
	 * payableAmount and agencyChargeAmount in fen before the bundle is sent to create the order.
	 */
	private Bundle intentExtras;

	private TextView needPayMoneyView;

	private ChargeService payPresenter;

	/**
	 * outOrderNo, merchantNo and orderTime are written only by parseOrderInfo and read by
	 * openRechargeSuccess; if parsing throws, they keep their earlier values.
	 */
	private String outOrderNo;

	private String orderTime;

	private String merchantNo;

	private EditText amountInput;

	/**
	 * One of "01", "02" or "03" from typeCode, or "01" when the key is absent.
	 */
	private String chargeType;

	// 模板展示相关
	private TextView contractNoView;

	private RelativeLayout contractLayout;

	private ListView extensionListView;

	private TextView allPayView;

	private ImageView typeIconView;

	private TextView typeChargeView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_pay);

		setStatisticsPageCode(getString(R.string.statisticsdata0064));
		setStatisticsPageName(getString(R.string.statisticsdata0064));

		// The result callback is registered before initViews attaches the next button, so any
		// order request already has a receiver.
		payPresenter = new ChargeService(this);

		payPresenter.setOrderCallback(payResultCallback);

		initViews();
	}

	private void initViews()
	{

		intentExtras = getIntent().getExtras();

		// Without extras, no view gets a listener and the view fields stay null.
		if (intentExtras != null)
		{
			// 设置标题栏
			setHeadTitle("缴费信息");

			rootLayout = (LinearLayout) findViewById(R.id.ll_root);

			Button nextBtn = (Button) findViewById(R.id.next);
			nextBtn.setOnClickListener(nextClickListener);
			TextView rechargeNumber = (TextView) findViewById(R.id.recharge_phone_number);
			TextView rechargeNumInf = (TextView) findViewById(R.id.recharge_number_info);
			TextView rechargeMoney = (TextView) findViewById(R.id.recharge_money);
			TextView rechargePay = (TextView) findViewById(R.id.recharge_need_pay);
			TextView yfbBalance = (TextView) findViewById(R.id.yfb_balance);


			View sdmNeedPay = findViewById(R.id.sdm_need);
			contractLayout = (RelativeLayout) findViewById(R.id.contract_layout);
			contractNoView = (TextView) findViewById(R.id.contract_no);
			allPayView = (TextView) findViewById(R.id.tv_all_pay);
			typeIconView = (ImageView) findViewById(R.id.img_type_icon);
			typeChargeView = (TextView) findViewById(R.id.tv_type_charge);
			// The contract row is hidden both when the key is missing and when it holds the
			// literal text "null".
			if (intentExtras.containsKey("contractNo"))
			{
				String contractNo = intentExtras.getString("contractNo");

				if("null".equals(contractNo)){
					contractLayout.setVisibility(View.GONE);
				}else{
					contractNoView.setText(contractNo);
					contractLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				contractLayout.setVisibility(View.GONE);
			}


			//扩展字段与充值金额输入框
			extensionListView = (ListView)findViewById(R.id.extension_listview);

			amountInput = (EditText) sdmNeedPay.findViewById(R.id.sdm_needpay);
			amountInput.addTextChangedListener(new TextWatcher() {

				// Field length before the current edit, used to tell whether this edit is the
				// first character (0) or the second (1).
				private int beforeCount;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					beforeCount = amountInput.length();
				}

				@Override
				public void afterTextChanged(Editable s) {


					// The pay-all shortcut shows only while the field is empty; lengths above 1
					// leave its visibility unchanged.
					if(s.length() == 0){
						allPayView.setVisibility(View.VISIBLE);
					}
					if(s.length() == 1){
						allPayView.setVisibility(View.GONE);
					}

					LogUtils2.logTagged("mylog","beforeCount = "+beforeCount);
					// A "." typed into an empty field is removed, so the amount never starts with
					// a decimal point.
					if (beforeCount == 0 && s.toString().equals(".")) {
						s.clear();

						LogUtils2.logTagged("mylog","s = "+ s);
						return;
					}

					//第一个字符不能是0
					if (beforeCount == 1 && s.toString().startsWith("0") && s.length() >= 2) {
						if (s.charAt(1) != '.') {
							s.delete(s.length() - 1, s.length());
							return;
						}
					}


					// Example "12.345": the point is at index 2, and 5 > 4, so deletion from index
					// 5 leaves "12.34"; the edit re-enters this watcher, hence the early return.
					if (s.toString().indexOf(".") != -1) { // 找到了小数点
						int index = s.toString().indexOf(".");
						if (s.length() - 1 > index + 2) { // 小数点后面两位以后的数字不要
							s.delete(index + 2 + 1, s.length());
							return;
						}
					}

				}

			});

			amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					// When the field loses focus, its text is normalised through
					// MoneyUtil.formatYuan and written back, which runs the text watcher again.
					if (!hasFocus) {//取消焦点的时候
						String errorInfo = MoneyUtil.formatYuan(amountInput.getText().toString());
						amountInput.setText(errorInfo);
					}
				}
			});

			amountInput.setOnKeyListener(enterKeyListener);

			View sdmNeedPay2 = findViewById(R.id.sdm_need_pay);
			needPayMoneyView = (TextView) sdmNeedPay2.findViewById(R.id.sdm_need_paymoney);

			String mode = intentExtras.getString("modeCode");

			// Mode "5" shows the editable amount; every other mode shows only the fixed payable
			// amount.
			if ("5".equals(mode))
			{
				sdmNeedPay.setVisibility(View.VISIBLE);
				sdmNeedPay2.setVisibility(View.GONE);
			} else {
				sdmNeedPay.setVisibility(View.GONE);
				sdmNeedPay2.setVisibility(View.VISIBLE);
			}

			rechargeNumber.setText(intentExtras.getString("cityName"));
			rechargeNumInf.setText(intentExtras.getString("payCompany"));
			rechargeMoney.setText(intentExtras.getString("chargeAccount"));

			rechargeNumInf.setSelected(true);
			rechargeMoney.setSelected(true);

			String chargeUserName = intentExtras.getString("chargeUserName");
			// The literal "null" becomes empty; otherwise, unless a "*" is already present, the
			// first character is masked, e.g. "Abc" becomes "*bc".
			if (!TextUtils.isEmpty(chargeUserName)) {
				if ("null".equals(chargeUserName)){
					chargeUserName = "";
				}else{
					//不管什么内容，全部把第一个字符替换成*
					if(!chargeUserName.contains("*")){
						String tempS = chargeUserName.substring(0,1);
						chargeUserName = chargeUserName.replaceFirst(tempS,"*");
					}
				}

				rechargePay.setText(chargeUserName);
			}


			// payableAmount arrives in fen; it is converted to yuan, grouped and suffixed with the
			// yuan string, and the same text goes to both amount views.
			String amount = intentExtras.getString("payableAmount");
			String tempAmount = MoneyUtil.fenToYuan(amount);
			String money = MoneyUtil.formatGroupedAmount(tempAmount) + getString(R.string.yuan);
			yfbBalance.setText(money);

			needPayMoneyView.setText(money);
			Spannable span = needPayMoneyView.getEditableText();

			// Colours every character except the last one, so the final suffix character keeps its
			// default colour.
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#353d44")), 0, money.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


			/**
			 * 扩展字段列表
			 */
			if(intentExtras.containsKey("ext1List")){

				ArrayList<ExtraField> extraFieldList = new ArrayList<ExtraField>();

				String ext1ListString = intentExtras.getString("ext1List");
				try {
					// Entries are separated by "|", and each is URL-decoded as UTF-8 before
					// parsing; if decoding throws, the entries collected so far are still shown.
					if (ext1ListString.contains("|")) {
						String[] list = ext1ListString.split("\\|");
						for (String listItem : list) {
							ExtraField extraField = ExtraField.fromEncodedString(URLDecoder.decode(listItem,"utf-8"));
							extraFieldList.add(extraField);
						}
					} else {
						ExtraField extraField = ExtraField.fromEncodedString(URLDecoder.decode(ext1ListString,"utf-8"));
						extraFieldList.add(extraField);
					}
				} catch (UnsupportedEncodingException e) {
					LogUtils2.logWarning("UnsupportedEncodingException === "+e.getMessage());
				}

				ExtraFieldAdapter ext1ListAdapter = new ExtraFieldAdapter(activity, extraFieldList);
				extensionListView.setAdapter(ext1ListAdapter);
				extensionListView.setVisibility(View.VISIBLE);
			}else{
				extensionListView.setVisibility(View.GONE);
			}


			/**
			 * 缴费的类型：水费，电费，燃气费
			 */
			if (intentExtras.containsKey("typeCode"))
			{
				chargeType = intentExtras.getString("typeCode");
				// An unrecognised typeCode leaves the icon and label as the layout defines them.
				if ("01".equals(chargeType))
				{
					typeIconView.setBackgroundResource(R.drawable.icon_life_water);
					typeChargeView.setText("水费");
				}
				else if ("02".equals(chargeType))
				{
					typeIconView.setBackgroundResource(R.drawable.icon_life_elec);
					typeChargeView.setText("电费");
				}
				else if ("03".equals(chargeType))
				{
					typeIconView.setBackgroundResource(R.drawable.icon_life_gas);
					typeChargeView.setText("燃气费");
				}
			}
			else
			{
				ToastHelper.showToast("传入类型为空");
				chargeType = "01";
				typeIconView.setBackgroundResource(R.drawable.icon_life_water);
				typeChargeView.setText("水费");
			}

			// Fills the input with the full payable amount in yuan, which also passes through the
			// text watcher.
			allPayView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					allPayView.setVisibility(View.GONE);
					String amount = intentExtras.getString("payableAmount");
					String tempAmount = MoneyUtil.fenToYuan(amount);

					amountInput.setText(tempAmount);
				}
			});

			rootLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//点击  空白区域的时候  隐藏软键盘
					rootLayout.setFocusable(true);
					rootLayout.setFocusableInTouchMode(true);
					rootLayout.requestFocus();

					hideKeyboard();

					return false;
				}
			});

		}
	}

	/**
	 * Any view in the window would supply a valid token; the amount field is used because it is
	 * the only input.
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
	}

	/**
	 * 下一步
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// 获取欠缴金额
			String neeArrears = needPayMoneyView.getText().toString();
			// The arrears are recovered from the displayed text by stripping the yuan suffix and
			// commas, e.g. "1,234.50" plus suffix becomes "1234.50".
			if (!TextUtils.isEmpty(neeArrears))
			{
				neeArrears = neeArrears.replace(getString(R.string.yuan), "").replaceAll(",", "");
			}

			String payMode = intentExtras.getString("modeCode");
			if ("5".equals(payMode))
			{
				// 需要校验

				String ruleType = "";
				// payAmountRule is optional; when absent, only the empty and zero checks apply.
				if (intentExtras.containsKey("payAmountRule"))
				{
					ruleType = intentExtras.getString("payAmountRule");
				}
				// 获取缴费金额
				String inputStr = amountInput.getText().toString();

				String formatInput = MoneyUtil.formatYuan(inputStr);

				// Checks run in order: empty input, zero amount, then the rule; the first failure
				// shows a toast and stops.
				if (TextUtils.isEmpty(formatInput))
				{
					ToastHelper.showToast("请输入缴费金额");
					return;
				}

				if (MoneyUtil.compareAmount(formatInput, "0") == 0)
				{
					ToastHelper.showToast("缴费金额不能为0。");
					return;
				}
				if (!TextUtils.isEmpty(ruleType))
				{
					boolean rule = true;
					// ">=" requires the input to be at least the arrears; any other rule text is
					// used as a regular expression that must match the whole formatted input, and
					// payAmountRuleMsg is shown when it doesn't.
					if (">=".equals(ruleType))
					{

						if (MoneyUtil.compareAmount(formatInput, neeArrears) < 0)
						{
							ToastHelper.showToast("缴费金额必须大于等于欠费金额。");
							return;
						}
					}
					else
					{// 正则表达式
						rule = formatInput.matches(ruleType);
					}

					if (!rule)
					{// 不满足规则校验
						ToastHelper.showToast(intentExtras.getString("payAmountRuleMsg"));
						return;
					}
				}

				// 更新金额
				intentExtras.putString("payableAmount", MoneyUtil.yuanToFen(neeArrears));
				intentExtras.putString("agencyChargeAmount", MoneyUtil.yuanToFen(formatInput.replace(",", "")));
			}
			else
			{// 不用校验

				// Without an editable amount, both values are the arrears.
				intentExtras.putString("payableAmount", MoneyUtil.yuanToFen(neeArrears));
				intentExtras.putString("agencyChargeAmount", MoneyUtil.yuanToFen(neeArrears));
			}

			payPresenter.requestCreateOrder(intentExtras);

			// The loading indicator shown here is dismissed at the start of payResultCallback.
			LoadingManager2.getInstance().show(activity);
		}
	};

	private ChargeService.ResultCallback payResultCallback = new ChargeService.ResultCallback()
	{

		@SuppressWarnings("unchecked")
		@Override
		public void onResult(ApiResponse orderReqBean)
		{
			// Dismissed before the validity check so the indicator doesn't stay up after the page
			// is gone.
			LoadingManager2.getInstance().dismiss();

			if (ActivityStateUtil.isActivityInvalid(activity)){
				return;
			}

			// Only response code "0000" with data proceeds; a "0000" response without orderInfo
			// does nothing visible.
			if ("0000".equals(orderReqBean.getResponseCode()) && orderReqBean.getResponseData() != null)
			{

				HashMap<String, Object> respMap = (HashMap<String, Object>) orderReqBean.getResponseData();
				if (respMap != null && respMap.containsKey("orderInfo"))
				{
					String orderResp = (String) respMap.get("orderInfo");
					// A parse failure is only logged; payment still starts with the raw orderInfo
					// string.
					try
					{
						parseOrderInfo(orderResp);
					}
					catch (IndexOutOfBoundsException e)
					{
						LogUtils2.logWarning("orderInfo的数据为空或者数据格式有误.");
					}

					startSnPay((String) respMap.get("orderInfo"));
				}

			}
			else
			{
				// 错误
				if(!TextUtils.isEmpty(orderReqBean.getResponseMsg())){
					ToastHelper.showToast(orderReqBean.getResponseMsg());
				}
			}

		}
	};


	/**
	 * Only Enter on key-down is consumed: it clears focus, which reformats the amount, and hides
	 * the keyboard; other keys pass through.
	 */
	private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			boolean ifHandle = false;

			if((KeyEvent.KEYCODE_ENTER == keyCode)
					&& (KeyEvent.ACTION_DOWN == event.getAction())){
				amountInput.clearFocus();

				hideKeyboard();

				ifHandle = true;
			}

			return ifHandle;
		}
	};



	/**
	 * 启动支付sdk
	 */
	private void startSnPay(String orderStr)
	{
		// The cashier callback is set before pay is called, so the result returns to this page; an
		// invalid activity ignores it.
		SNPay.getInstance().setCashierInterface(new CashierInterface()
		{

			@Override
			public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> params)
			{
				// 支付完成返回

				if (ActivityStateUtil.isActivityInvalid(activity)){
					return;
				}

				switch (sdkResult)
				{
					case SUCCESS:
						openRechargeSuccess();
						break;
					case FAILURE:
						// 支付失败
						ToastHelper.showToast(getString(R.string.payment_failure));
						break;
					case ABORT:
						// 用户中途取消
						ToastHelper.showToast(getString(R.string.operation_has_been_cancelled));
						break;
					case NEEDLOGON:
						toLogin();
						break;
					// Shows the SDK's payErrorMsg when present and non-empty, otherwise a generic
					// error string.
					case ERROR:
						// 错误
						if (params != null && params.containsKey("payErrorMsg")
								&& !TextUtils.isEmpty((String) params.get("payErrorMsg")))
						{
							ToastHelper.showToast(params.get("payErrorMsg") + "");
						}
						else
						{
							ToastHelper.showToast(getString(R.string.paysdk_errorhint));
						}
						break;

					default:
						break;

				}

			}
		});
		Bundle bundle = new Bundle();
		bundle.putString("orderInfo", orderStr);
		// Sends the raw orderInfo string from the create-order response with order type "00".
		bundle.putString("orderType", "00");
		SNPay.getInstance().pay(bundle, activity);
	}

	public void openRechargeSuccess()
	{
		Intent intent = new Intent(activity, RechargeSuccessActivity.class);
		StringBuilder payResultParam = new StringBuilder();
		// Builds an &-joined parameter string from fixed channel and acquirer codes plus the three
		// fields parsed from orderInfo.
		payResultParam.append("channelCode=00").append("&acqType=01").append("&outOrderNo=").append(outOrderNo)
				.append("&merchantNo=").append(merchantNo).append("&orderCreateTime=").append(orderTime);

		intent.putExtra("orderInfo", payResultParam.toString());
		launchActivity(intent);
		// 结束当前页
		activity.finish();
	}

	/**
	 * Mixes two formats: outOrderNo and orderTime are read as JSON-style quoted values, merchantNo
	 * as a key=value pair ending at "&".
	 */
	private void parseOrderInfo(String orderStr)
	{

		outOrderNo = getDataFromJson(orderStr, "outOrderNo");
		merchantNo = getDataFromString2(orderStr, "merchantNo");
		orderTime = getDataFromJson(orderStr, "orderTime");
	}

	private String getDataFromString2(String responseStr, String key)// &
	{
		// For "merchantNo=123&x", the +1 skips "=" and the scan stops at "&", giving "123"; it
		// uses the first occurrence of the key, even inside a longer key name.
		int charIndex1 = responseStr.indexOf(key) + key.length() + 1;
		int charIndex2 = 0;
		for (int i = charIndex1; i < responseStr.length(); i++)
		{
			if (("&").equals(responseStr.charAt(i) + ""))
			{
				charIndex2 = i;
				break;
			}
		}
		// If no "&" follows, the end index stays 0 and substring throws an
		// IndexOutOfBoundsException, which the caller catches.
		return responseStr.substring(charIndex1, charIndex2);
	}

	private String getDataFromJson(String responseStr, String key)// "
	{
		// For "outOrderNo":"A1", indexOf finds the key, the length lands on its closing quote, and
		// +3 skips the quote, colon and opening quote; the value ends at the next quote, giving
		// "A1".
		int charIndex1 = responseStr.indexOf(key) + key.length() + 3;
		int charIndex2 = 0;
		for (int i = charIndex1; i < responseStr.length(); i++)
		{
			if (("\"").equals(responseStr.charAt(i) + ""))
			{
				charIndex2 = i;
				break;
			}
		}
		// With no closing quote, the end index stays 0 and substring throws, as in
		// getDataFromString2.
		return responseStr.substring(charIndex1, charIndex2);
	}


}
