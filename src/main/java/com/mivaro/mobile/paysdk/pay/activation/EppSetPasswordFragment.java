/*
 * Sets the payment password that completes activation, in two stages inside one layout. In the
 * first stage a password is entered and rejected if the keyboard judges it simple. In the second
 * stage it is re-entered; a match sends a completeUserInfo request, and three mismatches in a row
 * return to the first stage. updateFragmentTip swaps the visible field and its
 * SafeKeyboardPopWindow2, and records the stage in confimState, which onBackPressed and onResume
 * read. Page statistics are ended for one stage and started for the other at each switch. The
 * request map is built from the arguments bundle filled in by the SMS page, and the server's reply
 * ends the SDK with success or failure.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.SafeKeyboardConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPay.SDKResult;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

import java.util.HashMap;
import java.util.Map;

/**
 * 易付通激活密码设置
 */
public class EppSetPasswordFragment extends BaseFragment {

	public static final String TAG = EppSetPasswordFragment.class.getSimpleName();
	/** 跑马灯 */
	private TextView marqueeView;
	/** 密码输入提示 */
	private TextView pwdCheckTv;
	/** 密码框 */
	private SecurityPasswordEditText pwdEditText;
	/** 确认密码框 */
	private SecurityPasswordEditText pwdEditTextTwo;
	/** 开通闪付复选框 */
	private CheckBox flashingCheckBox;
	/** 两次密码不一致次数标识 */
	private int mCounter = 0;
	/** 网络请求辅助工具 */
	private ActivationNetHelper mNetHelper;
	/** 密码设置回调对象 */
	private SetPayPasswordObserver mObserver;
	/** 请求参数 */
	private Map<String, Object> paramMap;
	/** 页面参数 */
	private Bundle mBundle;
	/** 标示是否在密码设置第二阶段 */
	private boolean confimState = false;
	/**公告栏*/
	private View noticeLay;
	/**第一次输入的密码*/
	private String initPwd;
	/**第二次输入的确认密码*/
	private String confirmPwd;
	/**是否支持闪付*/
	private boolean isCheckFlashing;
	/**第一次密码,新键盘*/ 
	protected SafeKeyboardPopWindow2 newPaySafeKeyboardPopWindow ;  
	/**第二次密码,新键盘*/ 
	protected SafeKeyboardPopWindow2 newPaySafeKeyboardPopWindowTwo ; 
	protected boolean isInitShowKeyBoard =true;
	protected boolean isInitShowKeyBoardTwo =true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboards are created in onCreate because initView, called from onCreateView, binds
		// them to the password fields.
		newPaySafeKeyboardPopWindow=new SafeKeyboardPopWindow2(getActivity());
		newPaySafeKeyboardPopWindowTwo=new SafeKeyboardPopWindow2(getActivity());
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stage-one page statistics begin as the view is built; updateFragmentTip and the
		// back/mismatch paths end them.
		staticPageInfo(true, R.string.sdk_static_pay_fir_activate);
		staticPageInfo(true, R.string.paysdk_static_ebuy_standard_fir_activate);
		View view = inflater.inflate(R.layout.paysdk_fragment_eppsetpassword_layout, container, false);
		setHeadTitle(getString(R.string.paysdk_activation_title));
		interceptViewClickListener(view);
		initView(view);
		initNetDataHelper();
		return view;
	}

    /**
     * 页面统计
     * @param noTag true为不带tag的统计,false为带tag的统计
     * @param pageNameId 传入参数的id
     */
    private void staticPageInfo(boolean noTag, int pageNameId) {
        // True starts page timing for the named page, and false ends it with TAG attached.
        if (noTag) {
        	PageStatUtil.onPageStart(this, ResUtil.getString(pageNameId));
        } else {
        	PageStatUtil.onPageEnd(this, ResUtil.getString(pageNameId), TAG);
        }
    }

	/**
	 * 初始化网络请求回调
	 */
	private void initNetDataHelper() {
		mNetHelper = new ActivationNetHelper();
		mObserver = new SetPayPasswordObserver();
		mNetHelper.setPayPasswordListener(mObserver);
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	private void initView(View view) {
		noticeLay=view.findViewById(R.id.notice_layout);
		marqueeView = (TextView) view.findViewById(R.id.paysdk_sales_maqruee);
		pwdCheckTv = (TextView) view.findViewById(R.id.paysdk_pwd_check_tip);
		pwdEditText = (SecurityPasswordEditText) view.findViewById(R.id.skd_pwd_set_edit);
		pwdEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener(){
			@Override
			public void onNumCompleted(String text) {
				// Simple passwords are cleared with a toast, and the page stays on stage one; any
				// other password is kept and the page moves to confirmation.
				if(newPaySafeKeyboardPopWindow.isSimplePassword(text)){
					pwdEditText.clearSecurityEdit();
					ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_set_simplepwd_reg_edit_tip));
				}else {
					initPwd = text;
					updateFragmentTip(true);
				}
			}
		});
		
		// Binds the first keyboard to the inner edit of the first field; key type 3 and the delete
		// listener remove one character from that field.
		newPaySafeKeyboardPopWindow.bindEditText(pwdEditText.getSecurityEdit());
		newPaySafeKeyboardPopWindow.setKeyboardType(3);
		newPaySafeKeyboardPopWindow.setKeyboardEnabled(true);
		newPaySafeKeyboardPopWindow.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
			
			@Override
			public void OnDeleteClicked() {
				pwdEditText.delTextValue();
			}
		});
		
		pwdEditTextTwo = (SecurityPasswordEditText) view.findViewById(R.id.skd_pwd_set_edit_two);
		pwdEditTextTwo.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener(){
			@Override
			public void onNumCompleted(String text) {
				// Stores the confirmation before checkPwd, because the default-keyboard comparison
				// reads confirmPwd and initPwd.
				confirmPwd = text;
			    checkPwd();
			    if(mCounter ==3){
			    	hidePasswordKeyBoard();
			    	FunctionUtils.hideSoftInputFromWindow(getActivity());
			    }
			}
		});
		
		newPaySafeKeyboardPopWindowTwo.bindEditText(pwdEditTextTwo.getSecurityEdit());
		newPaySafeKeyboardPopWindowTwo.setKeyboardType(3);
		newPaySafeKeyboardPopWindowTwo.setKeyboardEnabled(true);
		newPaySafeKeyboardPopWindowTwo.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
			
			@Override
			public void OnDeleteClicked() {
				pwdEditTextTwo.delTextValue();
			}
		});
		flashingCheckBox = (CheckBox) view.findViewById(R.id.flashing_check);
		// The bundle must be read before updateFragmentTip(false), which checks leadJotPay, and
		// before paramInit.
		mBundle = getArguments();
		updateFragmentTip(false);
		paramInit();
	}

	/**
	 * 请求入参初始化
	 */
	private void paramInit() {
		paramMap = new HashMap<String, Object>();
		paramMap.put("phoneNo", mBundle.getString("activateMobileNo"));
		// A missing "code" becomes "" rather than null.
		paramMap.put("smsCode", StringUtil.getBundleString(mBundle, "code", ""));
		paramMap.put("payOrderId", SNPay.getInstance().getPayOrderId());
		// quickAuthId and quickAuthType are added only as a pair, and only when quickAuthId is
		// non-empty.
		if(!TextUtils.isEmpty(mBundle.getString("quickAuthId"))){
		paramMap.put("quickAuthId", mBundle.getString("quickAuthId"));
		paramMap.put("quickAuthType", mBundle.getString("quickAuthType"));
		}
		if(!TextUtils.isEmpty(mBundle.getString("salesDesc"))){
			noticeLay.setVisibility(View.VISIBLE);
			marqueeView.setText(mBundle.getString("salesDesc"));
		}else{
			noticeLay.setVisibility(View.GONE);
		}
		// The quick-pay checkbox appears only when leadJotPay is true; jotPayTip replaces its
		// label only when it is non-empty.
		if(mBundle.getBoolean("leadJotPay", false)){
			if(!TextUtils.isEmpty(mBundle.getString("jotPayTip"))){
				flashingCheckBox.setText(mBundle.getString("jotPayTip"));
			}
			flashingCheckBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新视图状态
	 * 
	 * @param state
	 *            false为初始状态，true为确认密码
	 */
	public void updateFragmentTip(boolean state) {
		// Stage two hides the checkbox, clears the header left button and moves stats from the
		// "fir" pages to the "sec" pages. Stage one clears both fields and shows the first
		// keyboard again.
		if (state) {
			pwdEditText.setVisibility(View.GONE);
			pwdEditTextTwo.setVisibility(View.VISIBLE);
			newPaySafeKeyboardPopWindow.dismissKeyboard();
			newPaySafeKeyboardPopWindowTwo.showKeyboard();
			pwdCheckTv.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_confirm_inittext));
			flashingCheckBox.setVisibility(View.GONE);
			setHeadLeftBtn(null);
			staticPageInfo(false, R.string.sdk_static_pay_fir_activate);
			staticPageInfo(false, R.string.paysdk_static_ebuy_standard_fir_activate);
			staticPageInfo(true, R.string.sdk_static_pay_sec_activate);
			staticPageInfo(true, R.string.paysdk_static_ebuy_standard_sec_activate);
		} else {
			pwdEditText.setVisibility(View.VISIBLE);
			pwdEditTextTwo.setVisibility(View.GONE);
			newPaySafeKeyboardPopWindowTwo.dismissKeyboard();
			newPaySafeKeyboardPopWindow.showKeyboard();
			pwdEditText.clearSecurityEdit();
			pwdEditTextTwo.clearSecurityEdit();
			pwdCheckTv.setText(ResUtil.getString(R.string.paysdk_set_simplepwd_tip));
			if(mBundle.getBoolean("leadJotPay", false)){
				flashingCheckBox.setVisibility(View.VISIBLE);
			}
			
			dismissHeadLeftBtn();
		}
		confimState = state;
	}

	/**
	 * 校验前后密码一致性
	 * 
	 * @return 为true时密码一致
	 */
	public boolean checkInputPassword() {
		// In default keyboard mode the two plain strings are compared; otherwise the comparison is
		// delegated to the first keyboard's isSamePassword on the two fields.
		if (SafeKeyboardConfig.getInstance().isDefaultKeyboardMode()) {
			return confirmPwd.equals(initPwd);
		}
		return newPaySafeKeyboardPopWindow.isSamePassword(pwdEditText, pwdEditTextTwo);
	}

	/**
	 * 校验密码方法
	 */
	private void checkPwd() {
		if (checkInputPassword()) {
			mCounter =0;
			ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
			// The default keyboard sends the password through FunctionUtils.getCommonMD5Str; other
			// modes send confirmPwd unchanged.
			if (SafeKeyboardConfig.getInstance().isDefaultKeyboardMode()) {
				paramMap.put("payPwd", FunctionUtils.getCommonMD5Str(confirmPwd));
			} else {
				paramMap.put("payPwd", confirmPwd);
			}
			if(flashingCheckBox.isChecked()){
				paramMap.put("openJotPay", "1");
			}else{
				paramMap.put("openJotPay", "0");
			}
			paramMap.put("supportSecurityKeyboard", DeviceSupportUtil.getDeviceSupportCode());
			mNetHelper.completeUserInfo(paramMap);
			// Both fields are cleared as soon as the request is sent, so the entered digits are
			// not left in the views.
			pwdEditText.clearSecurityEdit();
			pwdEditTextTwo.clearSecurityEdit();
		} else {
			// Example: mismatches take mCounter from 0 to 1 and then 2; the third resets it to 0
			// and returns to stage one. A toast is shown and the confirmation field is cleared
			// every time.
			if (mCounter == 2) {
				mCounter = 0;
				// 多次确认密码不一致，更新状态回退到密码输入阶段
				updateFragmentTip(false);
				staticPageInfo(false, R.string.sdk_static_pay_sec_activate);
				staticPageInfo(false, R.string.paysdk_static_ebuy_standard_sec_activate);
				staticPageInfo(true, R.string.sdk_static_pay_fir_activate);
				staticPageInfo(true, R.string.paysdk_static_ebuy_standard_fir_activate);
			} else {
				mCounter++;
			}

			ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_mobile_pwd_dismatch));
			pwdEditTextTwo.clearSecurityEdit();
		}
	}

	private void hidePasswordKeyBoard() {

		if (newPaySafeKeyboardPopWindow != null) {
			newPaySafeKeyboardPopWindow.dismissKeyboard();
		}
		if (newPaySafeKeyboardPopWindowTwo != null) {
			newPaySafeKeyboardPopWindowTwo.dismissKeyboard();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hidePasswordKeyBoard();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume opens the first keyboard; the second keyboard reopens once, and
		// only if the page is already in the confirmation stage.
		if (newPaySafeKeyboardPopWindow != null && isInitShowKeyBoard) {
			isInitShowKeyBoard = false;
			newPaySafeKeyboardPopWindow.showKeyboard();
		}
		if (newPaySafeKeyboardPopWindowTwo != null && isInitShowKeyBoardTwo && confimState) {
			isInitShowKeyBoardTwo = false;
			newPaySafeKeyboardPopWindowTwo.showKeyboard();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 拦截返回按钮
	 * 
	 * @return true为拦截
	 */
	public boolean onBackPressed() {
		// In the confirmation stage, a back press returns to password entry and is consumed. In
		// stage one it returns false, so the caller handles the back press.
		boolean isIntercept = true;
		if (confimState) {
			mCounter = 0;
			updateFragmentTip(false);
			staticPageInfo(false, R.string.sdk_static_pay_sec_activate);
			staticPageInfo(false, R.string.paysdk_static_ebuy_standard_sec_activate);
			staticPageInfo(true, R.string.sdk_static_pay_fir_activate);
			staticPageInfo(true, R.string.paysdk_static_ebuy_standard_fir_activate);
		} else {
			isIntercept = false;
		}
		return isIntercept;
	}

	/**
	 * 密码设置回调对象
	 */
	private class SetPayPasswordObserver implements ResponseCallback<NetResponse> {

		@Override
		public void onUpdate(NetResponse response) {
			ProgressView.getInstance().dismissProgress();
			if (ActivityStateUtil.isActivityInvalid(getActivity(), EppSetPasswordFragment.this)) {
				return;
			}
			// Response code "0000" is the only success branch. The SDK is marked activated and
			// given mobileNo, certNo and cardHolderName from the bundle before exiting with
			// SUCCESS.
			if ("0000".equals(response.getResponseCode())) {
				ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_activate_success));
				SNPay.getInstance().setActivated(true);
				SNPay.getInstance().setBindingCellPhone(mBundle.getString("mobileNo"));
				SNPay.getInstance().setIdCardNum(mBundle.getString("certNo"));
				SNPay.getInstance().setUserName(mBundle.getString("cardHolderName"));
				SDKUtils.exitSDK(SDKResult.SUCCESS);
			} else {
                // Any other code shows the server's message in a dialog whose single button
                // dismisses it and exits the SDK with FAILURE.
                Bundle bundle = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                CustomDialog.setContent(bundle, response.getResponseMessage());
                CustomDialog.setLeftBtnListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SDKResult.FAILURE);
                    }
                });
                CustomDialog.show(getFragmentManager(), bundle);

			}
		}
	}
}
