/*
 * Screen where the user binds a phone number by entering the number, requesting an SMS code and
 * submitting it. Next is enabled only while the phone field holds 13 characters and the code field
 * holds 6. Each click first checks the phone number. After that, "get code" sends the SMS request,
 * and Next validates the code and sends the validate request. ActivationNetHelper reports each
 * reply to its own observer. The observers close the progress view, stop if the screen is gone,
 * and then either start the 60-second countdown or move on to EppSetPasswordFragment. Any pending
 * requests are cancelled when the view is destroyed.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class EppBindPhoneFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = EppBindPhoneFragment.class.getSimpleName();
    private View noticeLay;
    private TextView marqueeView; // 营销公告的滚动条
    private EditText mPhoneNum;
    private EditText mEditTextSmsCode;
    private Button mNext;
    private Button mBtnGetSmsCode;
    private ActivationNetHelper mNetHelper;
    private SendSMSCodeObserver mSMSListener;
    private SendValidateSMSCodeObserver mValidateSMSListener;
    /**
     * Built in onActivityCreated and started only after a successful SMS send.
     */
    private TimeCount mTimeCount;
    /**
     * Phone number with spaces removed, refreshed on every click and later put into the next
     * fragment's arguments.
     */
    private String mMobileNo;
    /**
     * Code read when Next is clicked, and passed on once validation succeeds.
     */
    private String mCode;
    private BaseActivity mBaseActivity;
    /**
     * Both keyboard popups are dismissed in onPause.
     */
    protected SafeKeyboardPopWindow smsCodeNewPaySafeKeyboardPopWindow;
    private SafeKeyboardPopWindow phoneNumNewPaySafeKeyboardPopWindow;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before onActivityCreated, so mBtnGetSmsCode is already bound here. The
        // arguments mean 60 * 1000 ms in total with a 1000 ms tick, which gives 60 ticks.
        mTimeCount = new TimeCount(60 * 1000, 1000, mBtnGetSmsCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk_fragment_eppbindphone_layout, container, false);
        setHeadTitle(getString(R.string.paysdk_title_bind_phone));
        interceptViewClickListener(view);
        // initView must run before initNetDataHelper is relied on, since onClick uses mNetHelper
        // and the listeners set up in initView.
        initView(view);
        initNetDataHelper();
        return view;
    }

    private void initView(View view) {
        // The host activity must be a BaseActivity, or this cast throws; it is used later for
        // replaceFragment.
        mBaseActivity = (BaseActivity) getActivity();
        noticeLay = view.findViewById(R.id.notice_layout);
        marqueeView = (TextView) view.findViewById(R.id.paysdk_sales_maqruee);
        mPhoneNum = (EditText) view.findViewById(R.id.epp_phonenumber);
        phoneNumNewPaySafeKeyboardPopWindow = new SafeKeyboardPopWindow(getActivity(), mPhoneNum, 4);
        phoneNumNewPaySafeKeyboardPopWindow.setCanPopup(true);
        mEditTextSmsCode = (EditText) view.findViewById(R.id.epp_sms_code);
        View smsView = view.findViewById(R.id.smscode_delete);
        // The 6 is the same SMS code length that the Next check requires.
        EditTextDeleteHelper.bindDeleteView(mEditTextSmsCode, smsView, 6);
        smsCodeNewPaySafeKeyboardPopWindow = new SafeKeyboardPopWindow(getActivity(), mEditTextSmsCode, 3);
        smsCodeNewPaySafeKeyboardPopWindow.setCanPopup(true);

        mBtnGetSmsCode = (Button) view.findViewById(R.id.epp_getsms_code);
        ImageView imageView = (ImageView) view.findViewById(R.id.epp_phonenumber_delete);
        // The 13 is the same phone field length that the Next check requires.
        EditTextDeleteHelper.bindDeleteView(mPhoneNum, imageView, 13);
        mNext = (Button) view.findViewById(R.id.next);
        mNext.setOnClickListener(this);
        mBtnGetSmsCode.setOnClickListener(this);
        // Both watchers apply the same rule, so editing either field updates Next.
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts every character, spaces included; for example, a 13-character
                // phone field with a 5-character code keeps Next disabled.
                if (mPhoneNum.getText().length() == 13 && mEditTextSmsCode.getText().length() == 6) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
        mEditTextSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPhoneNum.getText().length() == 13 && mEditTextSmsCode.getText().length() == 6) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
        // The fragment must have arguments, or getArguments() returns null and this throws; the
        // notice bar shows only when "salesDesc" is non-empty.
        if (!TextUtils.isEmpty(getArguments().getString("salesDesc"))) {
            noticeLay.setVisibility(View.VISIBLE);
            marqueeView.setText(getArguments().getString("salesDesc"));
        } else {
            noticeLay.setVisibility(View.GONE);
        }
    }

    private void initNetDataHelper() {
        // Each observer handles one request type: SMS sending or code validation.
        mNetHelper = new ActivationNetHelper();
        mSMSListener = new SendSMSCodeObserver();
        mValidateSMSListener = new SendValidateSMSCodeObserver();
        mNetHelper.setSMSCodeListener(mSMSListener);
        mNetHelper.setValidateSMSCodeListener(mValidateSMSListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNetHelper != null) {
            // Cancelling stops late replies from reaching observers after the view is gone.
            mNetHelper.cancelPendingRequests();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Computed before the button is checked, so an invalid number blocks both buttons with the
        // same toast.
        mMobileNo = mPhoneNum.getText().toString().trim().replaceAll(" ", "");
        if (!SmsCodeValidator.isValidMobile(mMobileNo)) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_enter_right_phonenumber));
        } else {
            if (vId == R.id.epp_getsms_code) {
                // Shown before the request; every observer dismisses it first.
                ProgressView.getInstance().showProgressView(getActivity(),
                        ResUtil.getString(R.string.paysdk_loading));
                mNetHelper.sendSMSCodeRequest(mMobileNo);
            } else if (vId == R.id.next) {
                mCode = mEditTextSmsCode.getText().toString();
                // An invalid code shows a toast and sends no request.
                if (SmsCodeValidator.isValidSmsCode(mCode)) {
                    ProgressView.getInstance().showProgressView(getActivity(),
                            ResUtil.getString(R.string.paysdk_loading));
                    mNetHelper.sendValidateSmsRequest(mMobileNo, mEditTextSmsCode.getText().toString());
                } else {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed here so the keyboard popups do not stay open after the screen is paused.
        if (phoneNumNewPaySafeKeyboardPopWindow != null) {
            phoneNumNewPaySafeKeyboardPopWindow.dismissKeyboard();
        }
        if (smsCodeNewPaySafeKeyboardPopWindow != null) {
            smsCodeNewPaySafeKeyboardPopWindow.dismissKeyboard();
        }
    }

    private class SendValidateSMSCodeObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse netResponse) {
            // Dismissed before the validity check, so the progress view is removed even when the
            // screen is already gone.
            ProgressView.getInstance().dismissProgress();
            // Stops before touching the UI when the activity or this fragment is no longer usable.
            if (ActivityStateUtil.isActivityInvalid(getActivity(), EppBindPhoneFragment.this)) {
                return;
            }
            if (netResponse.isSuccess()) {
                EppSetPasswordFragment eppSetPasswordFragment = new EppSetPasswordFragment();
                // The incoming arguments bundle is changed and reused, so the next fragment gets
                // "salesDesc" plus "code" and "activateMobileNo".
                Bundle args = getArguments();
                args.putString("code", mCode);
                args.putString("activateMobileNo", mMobileNo);
                eppSetPasswordFragment.setArguments(args);
                mBaseActivity.replaceFragment(eppSetPasswordFragment, EppSetPasswordFragment.TAG, true);
            } else {
                // A null error message shows nothing at all.
                if (netResponse.getErrorMsg() != null) {
                    // long messages go into a dialog, short ones into a toast
                    if (netResponse.getErrorMsg().length() > 15) {
                        // For example, a 16-character message opens the dialog, while one of
                        // exactly 15 characters shows a toast.
                        Bundle dialogArgs = new Bundle();
                        CustomDialog.setContent(dialogArgs, netResponse.getErrorMsg());
                        CustomDialog.setRightBtnTxt(dialogArgs, R.string.paysdk_dialog_confirm);
                        CustomDialog.setRightBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The only button just closes the dialog and leaves the user on
                                // this screen.
                                CustomDialog.dismissDialog();
                            }
                        });
                        CustomDialog.show(getFragmentManager(), dialogArgs);
                    } else {
                        ToastUtil.showMessage(netResponse.getErrorMsg());
                    }
                }
            }
        }
    }

    private class SendSMSCodeObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse netResponse) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), EppBindPhoneFragment.this)) {
                return;
            }
            if (netResponse.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                // The countdown starts only after a successful send; failures show the server
                // message instead.
                mTimeCount.start();
            } else {
                if (netResponse.getErrorMsg() != null) {
                    ToastUtil.showMessage(netResponse.getErrorMsg());
                }

            }
        }
    }
}
