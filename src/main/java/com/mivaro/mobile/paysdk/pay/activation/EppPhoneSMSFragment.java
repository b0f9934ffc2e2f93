/*
 * Runs the SMS-code step of activation. Once the activity is created, it shows a progress view and
 * requests a code for the bundle's activateMobileNo; the get-code button repeats that request. The
 * Next button is enabled only when six characters are entered. Next checks the code locally with
 * SmsCodeValidator, then asks the server to validate it through ActivationNetHelper, which reports
 * to the two observer classes. A valid code hands the arguments bundle, now carrying the entered
 * code, to EppSetPasswordFragment. Each observer first dismisses the progress view and stops if
 * ActivityStateUtil reports the page invalid.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextDeleteHelper;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

/**
 * 易付通发送短信验证码fragment
 */
public class EppPhoneSMSFragment extends BaseFragment implements OnClickListener {

	public static final String TAG = EppPhoneSMSFragment.class.getSimpleName();
	/** BaseActivity对象 */
	private BaseActivity mBaseActivity;
	/** 短信验证码输入框 */
	private EditText mEditTextSmsCode;
	/** 获取短信验证码按钮 */
	private Button mBtnGetSmsCode;
	/** 下一步按钮 */
	private Button mBtnNext;
	/** Fragment的布局view */
	private View mView;
	/** 网络请求辅助工具 */
	private ActivationNetHelper mNetHelper;
	/** 发送短信验证码回调对象 */
	private SendSMSCodeObserver mSMSListener;
	/** 验证短信验证码回调对象 */
	private SendValidateSMSCodeObserver mValidateSMSListener;
	/** 页面参数 */
	private Bundle mBundle;
	/** 修改验证码获取按钮文字 */
	private TimeCount mTimeCount;
	/** 获取短信验证码上方的提示语 */
	protected TextView noPhoneTip;
	protected TextView phoneTip;
	protected TextView phoneTipLab;
	/** 收不到短信的提示入口 */
	private TextView mProtocolView;
	/**
	 * Builds the masked phone number shown in phoneTipLab.
	 */
	private StringBuffer buffer;
	/**
	 * Code captured when Next is tapped; the validation observer later forwards this value as
	 * "code", not the field's current text.
	 */
	private String mCode;
	protected SafeKeyboardPopWindow smsCodeNewPaySafeKeyboardPopWindow ;
	/**
	 * Makes sure onResume pops the safe keyboard only on the first resume, not every time the page
	 * returns to the foreground.
	 */
	protected boolean isInitShowKeyBoard =true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the hosting activity is a BaseActivity; replaceFragment and the pop
		// window rely on it.
		mBaseActivity = (BaseActivity) getActivity();
		mBundle = getArguments();
		// Listeners are wired here in onCreate so that the request sent from onActivityCreated
		// already has its observer.
		initNetDataHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.paysdk_fragment_eppsmscheck_layout, container, false);
		setHeadTitle(getString(R.string.paysdk_title_phone_sms));
		interceptViewClickListener(mView);
		initView(mView);
		return mView;
	}

	@Override
	public void onDestroy() {
		if(mNetHelper != null) {
			// Stops outstanding SMS requests so their observers are not invoked for a destroyed
			// fragment.
			mNetHelper.cancelPendingRequests();
		}
		super.onDestroy();
	}

	private void initView(View view) {
		noPhoneTip = (TextView) view.findViewById(R.id.sms_no_phone_tip);
		phoneTip = (TextView) view.findViewById(R.id.sms_phone_tip);
		phoneTipLab = (TextView) view.findViewById(R.id.sms_phone_lab);
		mProtocolView = (TextView) view.findViewById(R.id.paysdk2_no_sms_protoy);
		mEditTextSmsCode = (EditText) view.findViewById(R.id.epp_sms_code);
		// Binds the safe keyboard pop window to the code field with keyboard type 3.
		smsCodeNewPaySafeKeyboardPopWindow=new SafeKeyboardPopWindow(getActivity(),mEditTextSmsCode,
				3);
		smsCodeNewPaySafeKeyboardPopWindow.setKeyboardEnabled(true);
		mEditTextSmsCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Length is measured after trimming, so six digits padded with spaces still enable
				// Next.
				if (mEditTextSmsCode.getText().toString().trim().length() == 6) {
					mBtnNext.setEnabled(true);
				} else {
					mBtnNext.setEnabled(false);
				}
			}
		});

		View smsDeleteView = view.findViewById(R.id.smscode_delete);

		// Wires the clear button to the field, passing 6, the same length the watcher uses to
		// enable Next.
		EditTextDeleteHelper.bindDeleteView(mEditTextSmsCode, smsDeleteView, 6);

		mBtnGetSmsCode = (Button) view.findViewById(R.id.epp_getsms_code);
		mBtnNext = (Button) view.findViewById(R.id.next);
		mBtnNext.setEnabled(false);
		mBtnGetSmsCode.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mProtocolView.setOnClickListener(this);
		
		// 手机号脱敏显示
		buffer = new StringBuffer();
		// Masking keeps characters 0–2 and everything from index 8, so an 11-digit number such as
		// 13800001234 shows as 138******234. A number shorter than 8 characters makes substring
		// throw.
		buffer.append(mBundle.getString("activateMobileNo").substring(0, 3));
		buffer.append("******");
		buffer.append(mBundle.getString("activateMobileNo").substring(8));
		
		noPhoneTip.setVisibility(View.GONE);
		phoneTip.setVisibility(View.VISIBLE);
		phoneTipLab.setVisibility(View.VISIBLE);
		phoneTipLab.setText(buffer.toString());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
		// The timer is created before the first request so that SendSMSCodeObserver can start it
		// when the send succeeds; it gets a 60 000 ms span, a 1000 ms step and the get-code
		// button.
		mTimeCount = new TimeCount(60 * 1000, 1000, mBtnGetSmsCode);
		// The first code is sent automatically when the page opens, without a button tap.
		mNetHelper.sendSMSCodeRequest(mBundle.getString("activateMobileNo"));
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化网络请求回调
	 */
	private void initNetDataHelper() {
		mNetHelper = new ActivationNetHelper();
		mSMSListener = new SendSMSCodeObserver();
		mValidateSMSListener = new SendValidateSMSCodeObserver();
		mNetHelper.setSMSCodeListener(mSMSListener);
		mNetHelper.setValidateSMSCodeListener(mValidateSMSListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.epp_getsms_code) {
			ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
			mNetHelper.sendSMSCodeRequest(mBundle.getString("activateMobileNo"));
		} else if (id == R.id.next) {
			mCode = mEditTextSmsCode.getText().toString();
			// Runs a local format check before any network call; an invalid code only shows a
			// toast.
			boolean isRigthfulSmsCode = SmsCodeValidator.isValidSmsCode(mCode);
			if (isRigthfulSmsCode) {
				ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
				mNetHelper.sendValidateSmsRequest(mBundle.getString("activateMobileNo"), mEditTextSmsCode.getText()
				        .toString());
			} else {
				ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
			}
		} else if (id == R.id.paysdk2_no_sms_protoy) {
			// Tapping the no-SMS entry opens a full-width pop window built from PayConfig's
			// noSmsTitle and a fixed tip string, anchored on this fragment's root view.
			SdkPopWindow popWindow=new SdkPopWindow(mBaseActivity,WindowManager.LayoutParams.MATCH_PARENT
					, WindowManager.LayoutParams.WRAP_CONTENT);
			popWindow.initCustomPop(PayConfig.getInstance().noSmsTitle,
					ResUtil.getString(R.string.paysdk_no_sms_tip));
			popWindow.showPopWindow(mView);
		}

	}

	/**
	 * 验证短信验证码回调
	 */
	private class SendValidateSMSCodeObserver implements ResponseCallback<NetResponse> {

		@Override
		public void onUpdate(NetResponse response) {
			// The progress view is dismissed before the validity check, so it is cleared even when
			// the page is gone.
			ProgressView.getInstance().dismissProgress();
			if (ActivityStateUtil.isActivityInvalid(getActivity(), EppPhoneSMSFragment.this)) {
				return;
			}
			if (response.isSuccess()) {
			    EppSetPasswordFragment fragment = new EppSetPasswordFragment();
                // Reuses this fragment's own arguments bundle, so every incoming key
                // (activateMobileNo, quickAuthId, salesDesc and so on) reaches the password page
                // together with the code.
                Bundle bundle = getArguments();
                bundle.putString("code", mCode);
                bundle.putString("activateMobileNo", mBundle.getString("activateMobileNo"));
                fragment.setArguments(bundle);
                mBaseActivity.replaceFragment(fragment, EppSetPasswordFragment.TAG, true);
			} else if (response.getErrorMessage() != null) {
				// Error messages longer than 15 characters go to a confirm-only dialog and shorter
				// ones to a toast; a null message shows nothing.
				if (response.getErrorMessage().length() > 15) {
                    Bundle diaBundle = new Bundle();
                    CustomDialog.setContent(diaBundle, response.getErrorMessage());
                    CustomDialog.setRightBtnTxt(diaBundle, R.string.paysdk_dialog_confirm);
                    CustomDialog.setRightBtnListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                        }
                    });
                    CustomDialog.show(getFragmentManager(), diaBundle);
                } else {
                    ToastUtil.showMessage(response.getErrorMessage());
                }
			}
		}

	}

	/**
	 * 发送短信验证码
	 */
	private class SendSMSCodeObserver implements ResponseCallback<NetResponse> {

		@Override
		public void onUpdate(NetResponse response) {
			ProgressView.getInstance().dismissProgress();
			if (ActivityStateUtil.isActivityInvalid(getActivity(), EppPhoneSMSFragment.this)) {
				return;
			}
			if (response.isSuccess()) {
				ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
				// The countdown starts only after a successful send; a failed send leaves the
				// button as it was.
				mTimeCount.start();
			} else if (response.getErrorMessage() != null) {
				ToastUtil.showMessage(response.getErrorMessage());
			}
		}

	}
	
	@Override
	public void onDestroyView() {
		if (mTimeCount != null) {
			// Cancels the countdown so it does not keep updating a button whose view is destroyed.
			mTimeCount.cancel();
		}
		super.onDestroyView();
		// When the bind-phone page is still in the fragment manager, its header title is restored
		// as this page leaves.
		if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
			setHeadTitle(getString(R.string.paysdk_title_bind_phone));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (smsCodeNewPaySafeKeyboardPopWindow != null && isInitShowKeyBoard) {
			isInitShowKeyBoard = false;
			smsCodeNewPaySafeKeyboardPopWindow.showKeyboard();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (smsCodeNewPaySafeKeyboardPopWindow != null) {
			// Hides the safe keyboard whenever the page leaves the foreground; onResume reopens it
			// only on first display.
			smsCodeNewPaySafeKeyboardPopWindow.dismissKeyboard();
		}
	}
	
}
