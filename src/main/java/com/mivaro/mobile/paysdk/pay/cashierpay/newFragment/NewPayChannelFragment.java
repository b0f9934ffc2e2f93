/*
 * Shows the pay channels from the cashier bean passed in the fragment arguments and acts on the
 * row the user taps. onCreate reads the arguments and builds the adapter, onCreateView inflates
 * the layout and finds the views, and onActivityCreated binds the adapter, so the adapter must
 * exist before that last step. Tapping a usable channel either starts the installment flow through
 * InstallManager or goes back to a fresh NewPayFragment with that channel selected. The add-card
 * row sends a network request first and opens QPayFirstActivity on success. While that request is
 * pending, isBackAble and isRequestBack keep taps, the title bar and the back key locked.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkChannelCheckedAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.InstallManager;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.setting.SdkPaySettingActivity;

import java.util.ArrayList;

/**
 * 新版收银台切换支付方式的Fragment
 */
public class NewPayChannelFragment extends NewPayBaseFragment {
	public static final String TAG = "NewPayChannelFragment";
	private SheetPayTitleBar channelTitleBar;
	private ListView channelListView;

	/**
	 * Index of the selected row in channelList, taken from the arguments and 0 when absent; it is
	 * also compared with 1001 and NewStrs.SDKDEFAULTMODULE to pick the title bar icon and back
	 * behaviour.
	 */
	int checkedModel;
	private View rootView;
	private CashierResponseInfoBean cashierPrepaResponseInfoBean;
	private ArrayList<PayChannelInfoBean> channelList;
	private SdkChannelCheckedAdapter adapter;
	private String mInstallments;
	private boolean isBackAble = true;// 当不允许返回上级页面时，返回键无效。
	/**
	 * Set false when the add-card request is sent and true as soon as its callback runs, even if
	 * the page is gone by then; onResume unlocks the page only when this is true.
	 */
	private boolean isRequestBack = true; // 当添加卡请求未返回时back为false。
	private boolean hasVerifyPwd;
	private boolean isFirstVerifyPwd;// 是否已经验过密

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepare();
	}

	/**
	 * 页面准备，参数及数据等
	 */
	private void prepare() {
		// Each key is read only if present, so a missing key leaves the field at its default of 0,
		// null or false.
		if (getArguments() != null) {
			if (getArguments().containsKey("checkedModel")) {
				checkedModel = getArguments().getInt("checkedModel");
			}

			if (getArguments().containsKey("mInstallments")) {
				mInstallments = getArguments().getString("mInstallments");
			}

			if (getArguments().containsKey("cashierBean")) {
				cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
			}

			if (getArguments().containsKey("hasVerifyPwd")) {
				hasVerifyPwd = getArguments().getBoolean("hasVerifyPwd", false);
			}

			if (getArguments().containsKey("isFirstVerifyPwd")) {
				isFirstVerifyPwd = getArguments().getBoolean("isFirstVerifyPwd", false);
			}
		}

		// channelList and adapter are created only when the arguments carried a cashier bean, and
		// showChannle uses both.
		if (cashierPrepaResponseInfoBean != null) {
			channelList = cashierPrepaResponseInfoBean.getPayModeStamp();

			// The adapter gets the bound-card list when it is built and the channel rows through
			// addAll, so list positions match indexes in channelList and getPayModeStamp().
			adapter = new SdkChannelCheckedAdapter(baseSheetActivity, cashierPrepaResponseInfoBean.getBindCardDocList());
			adapter.addAll(channelList);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the view is not attached here; the fragment's
		// container attaches the returned view.
		rootView = inflater.inflate(R.layout.sheet_pay_channel, null);
		interceptViewClickListener(rootView);
		initView();
		return rootView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		channelTitleBar = getView(rootView,R.id.sheet_pay_channel_titlebar);
		channelListView = getView(rootView,R.id.sheet_pay_channel_listView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the title bar and list view found in initView are ready to
		// use.
		showChannle();
	}

	/**
	 * 配置数据，控件等
	 */
	private void showChannle() {
		// The title bar shows the back icon unless checkedModel equals the default-module
		// constant, in which case it shows the close icon; both cases pass 1001.
		if (NewStrs.SDKDEFAULTMODULE != checkedModel) {
			channelTitleBar.initTitleBar(R.string.paysdk_pay_select, R.drawable.paysdk2_back, 1001);
		} else {
			channelTitleBar.initTitleBar(R.string.paysdk_pay_select, R.drawable.paysdk2_close, 1001);
		}

		channelTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
			public void onTitleBarClickListener(int type) {
				// Type 0 pops the back stack if it has entries and otherwise exits with ABORT;
				// when checkedModel is 1001 it always exits. Type 1 opens pay settings.
				switch (type) {
					case 0:
						if (1001 != checkedModel) {
							if(getFragmentManager().getBackStackEntryCount() > 0) {
								getFragmentManager().popBackStack();
							} else {
								SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
							}
						} else {
							SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
						}
						break;

					case 1:
						toPaySetting();
						break;

					default:
						break;
				}
			}
		});

		channelListView.setAdapter(adapter);
		LogUtil.debug("jone", "check" + NewStrs.SDKDEFAULTMODULE + "===" + checkedModel);
		adapter.setCheckedItem(checkedModel, isFirstVerifyPwd);
		channelListView.setOnItemClickListener(onItemClickListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener =  new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// While an add-card request is pending, isBackAble is false and every tap is ignored.
			if (isBackAble) {
				// "2007" 为添加快捷卡
				if ("2007".equals(channelList.get(position).getPayTypeCode())) {
					// The add-card row skips the usable and last-row checks. For recharge or
					// transfer it opens QPayFirstActivity straight away; otherwise it sends the
					// add-card request first.
					if (SNPay.getInstance().isFromRechargeSdk() || SNPay.getInstance().isFromTransferSdk()) {
						Intent intent = new Intent(baseSheetActivity, QPayFirstActivity.class);
						intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
						startActivity(intent);
					} else {
						sendAddCardReq();
					}
				} else {
					// Unusable channels are ignored, and so is the list's last row. For example,
					// with 5 rows only positions 0 to 3 can be chosen.
					if (position < parent.getCount() - 1 && channelList.get(position).isIsUsable()) {
						checkedModel = position;

						PayChannelInfoBean channelInfoBean = cashierPrepaResponseInfoBean.getPayModeStamp().get(position);
						// The installment path runs when the code is an installment type that
						// allows installments, or when the channel supports quick-pay
						// installments. The red dot is cleared, then InstallManager gets the
						// current selection, and the flag is true only for EPP_CREDITPAYMENT.
						if ((FunctionUtils.isInstallmentPayType(channelInfoBean.getPayTypeCode()) && channelInfoBean
								.isCanInstallment()) || channelInfoBean.isSupportQuickPayInstallment()) {
							SDKUtils.isShowDot = false;
							adapter.uploadRedDot(view);
							InstallManager installManager = new InstallManager();
							installManager.setParam(baseSheetActivity, NewPayChannelFragment.this, cashierPrepaResponseInfoBean, checkedModel, mInstallments, hasVerifyPwd);
							if ("EPP_CREDITPAYMENT".equals(channelInfoBean.getPayTypeCode())) {
								installManager.sendInstallDetailRequest(true);
							} else {
								installManager.sendInstallDetailRequest(false);
							}
						} else {
							// 返回收银台并选中当前支付方式
							getFragmentManager().popBackStack();
							// Any other channel pops this fragment and puts in a new
							// NewPayFragment with the chosen position, the cashier bean and
							// hasVerifyPwd; isFirstVerifyPwd and mInstallments are not passed on.
							Bundle data = new Bundle();
							data.putInt("checkedModel", position);
							data.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
							data.putBoolean("hasVerifyPwd", hasVerifyPwd);

							NewPayFragment mNewPayFragment = new NewPayFragment();
							mNewPayFragment.setArguments(data);
							baseSheetActivity.replaceFragment(mNewPayFragment, NewPayFragment.class.getSimpleName(), false);
						}
					}
				}
			}
		}
	};

	// 去支付设置
	private void toPaySetting() {
		Intent setIntent = new Intent(baseSheetActivity, SdkPaySettingActivity.class);
		startActivity(setIntent);
	}

	// 是否拦截back按钮
	@Override
	public boolean interceptBackPressed() {
		// Returns true while the add-card request is pending, so the back press is consumed.
		return !isBackAble;
	}

	// 打开添加银行卡界面
	private void sendAddCardReq() {
		// The page is locked before the request goes out, so a second tap or a back press cannot
		// act while it is in flight.
		unableView();
		isRequestBack = false;
		PayAddCardManager netManager = new PayAddCardManager();
		netManager.sendNewAddCardRequest(cashierPrepaResponseInfoBean.getOrderInfo(), new AddCardObserver());
	}

	public class AddCardObserver implements ResponseCallback<NetResponse> {
		@Override
		public void onUpdate(NetResponse suningNetResult) {
			// Cleared before the activity check, so a later onResume can still unlock the page if
			// the result arrived while the page was invalid.
			isRequestBack = true;

			if (ActivityStateUtil.isActivityInvalid(baseSheetActivity, NewPayChannelFragment.this)) {
				return;
			}

			// A null result is shown as a server error with an empty code.
			if (suningNetResult == null) {
				onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
			} else {
				NoCardResponseInfoBean noCardResponseInfoBean = (NoCardResponseInfoBean) suningNetResult.getData();

				// On "0000" both beans go to QPayFirstActivity and the page stays locked; onResume
				// unlocks it on return because isRequestBack is already true.
				if ("0000".equals(suningNetResult.getCode())) {
					Intent intent = new Intent(baseSheetActivity, QPayFirstActivity.class);
					intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
					intent.putExtra("noCardResponseInfoBean", noCardResponseInfoBean);
					startActivity(intent);
				} else {
					String errorCode = suningNetResult.getCode();
					String errorMsg = suningNetResult.getMessage();
					onErrorResponse(errorCode, errorMsg);
				}
			}
		}
	}

	// 请求失败，恢复控件状态
	private void onErrorResponse(String errorCode, String mesage) {
		// The control state is restored and the message is shown to the user.
		enableView();
		// A null or empty message falls back to the default server-error string.
		String text = TextUtils.isEmpty(mesage) ? ResUtil.getString(R.string.paysdk2_server_wrong) : mesage;
		Toast.makeText(baseSheetActivity, text, Toast.LENGTH_SHORT).show();
	}

	// 不让点击返回按钮
	private void unableView() {
		isBackAble = false;
		channelTitleBar.setTitleBarClickStatus(false);
		adapter.openAddingStatus();
	}

	// 让点击返回按钮
	private void enableView() {
		isBackAble = true;
		channelTitleBar.setTitleBarClickStatus(true);
		adapter.closeAddingStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause records the two page names with TAG, and onResume records the same names without
		// it.
		PageStatUtil.recordPage(this, ResUtil.getString(R.string.sdk_static_pay_select), TAG);
		PageStatUtil.recordPage(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_channel), TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On return from QPayFirstActivity or settings, the page is unlocked only if no add-card
		// request is still outstanding.
		if (isRequestBack) {
			enableView();
		}
		PageStatUtil.recordPage(this, ResUtil.getString(R.string.sdk_static_pay_select));
		PageStatUtil.recordPage(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_channel));
	}
}
