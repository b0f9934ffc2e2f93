/*
 * Shared SMS-code page. onCreateView inflates the layout, records the host BaseActivity and calls
 * initData; subclasses override initData, call super first to bind the shared views, then attach
 * their click handlers. Typing enables the next button only at six trimmed characters. A countdown
 * on the get-code button starts at once when isFirstSendSuccess is already true, or otherwise
 * after SmsObserver reports a successful send. SmsObserver also stores the returned SMS info and
 * masked phone and refreshes the phone tip, and onDestroy cancels the countdown.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextDeleteHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * 短信验证页基类：验证码输入、获取验证码倒计时、收不到验证码入口和手机号提示
 */
public abstract class SmsBaseFragment extends BaseFragment {

    protected View rootView;
    protected BaseActivity mBaseActivity;
    protected TextView mProtocolView;
    protected EditText mEditTextSmsCode;
    protected Button mBtnGetSmsCode;
    protected Button mBtnNext;
    /**
     * Created in initData, started there or by SmsObserver, and cancelled in onDestroy.
     */
    protected TimeCount mTimeCount;
    /**
     * Left null here; subclasses create it before the view is built so it can be passed with the
     * send request.
     */
    protected SmsObserver mSmsObserver;
    /** 用户输入的验证码 */
    protected String mCode;
    /** 重发短信后服务端返回的短信信息，优先于首次支付返回的信息 */
    protected SmsResponseInfo smsBean;
    protected long payMoney;
    /** 脱敏手机号 */
    protected String hidePhone;
    /** 进入页面前验证码是否已发出 */
    protected boolean isFirstSendSuccess;
    /**
     * Secure keyboard bound to the code field; hideNewPaySafeKeyboardPopWindow dismisses it before
     * a submit.
     */
    protected SafeKeyboardPopWindow smsCodeNewPaySafeKeyboardPopWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_fragment_sms_layout, container, false);
        // An activity already set by a subclass is kept; the field stays null when the host is not
        // a BaseActivity.
        if (mBaseActivity == null && getActivity() instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) getActivity();
        }
        setHeadTitle(getString(R.string.paysdk_title_phone_sms));
        interceptViewClickListener(rootView);
        // initData runs inside onCreateView, so an override already sees rootView but runs before
        // onViewCreated.
        initData();
        return rootView;
    }

    /**
     * 绑定公共控件；子类在此之后设置点击响应
     */
    protected void initData() {
        mProtocolView = (TextView) rootView.findViewById(R.id.paysdk2_no_sms_protoy);
        mEditTextSmsCode = (EditText) rootView.findViewById(R.id.epp_sms_code);
        mBtnGetSmsCode = (Button) rootView.findViewById(R.id.epp_getsms_code);
        mBtnNext = (Button) rootView.findViewById(R.id.next);
        // The button starts disabled, and only the text watcher below enables it.
        mBtnNext.setEnabled(false);
        smsCodeNewPaySafeKeyboardPopWindow = new SafeKeyboardPopWindow(getActivity(), mEditTextSmsCode, 3);
        smsCodeNewPaySafeKeyboardPopWindow.setKeyboardEnabled(true);
        EditTextDeleteHelper.bindDeleteView(mEditTextSmsCode, rootView.findViewById(R.id.smscode_delete), 6);
        mEditTextSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "12345" keeps the button disabled, while "123456 " enables it because
                // the trailing space is trimmed before counting.
                mBtnNext.setEnabled(s.toString().trim().length() == 6);
            }
        });
        // Built with 60 * 1000 = 60000 and 1000 and bound to the get-code button.
        mTimeCount = new TimeCount(60 * 1000, 1000, mBtnGetSmsCode);
        // The countdown starts right away only when a code was already sent before entering the
        // page; otherwise the button stays usable until SmsObserver starts it.
        if (isFirstSendSuccess) {
            mTimeCount.start();
        }
    }

    /**
     * 验证码已发出时显示发往的手机号，否则提示获取验证码
     */
    protected void showPhoneTip() {
        TextView noPhoneTip = (TextView) rootView.findViewById(R.id.sms_no_phone_tip);
        TextView phoneTip = (TextView) rootView.findViewById(R.id.sms_phone_tip);
        TextView phoneLab = (TextView) rootView.findViewById(R.id.sms_phone_lab);
        // Example: isFirstSendSuccess true with a non-empty masked number shows the phone tip and
        // label. If it is false, or the number is empty, only the no-phone tip shows.
        boolean showPhone = isFirstSendSuccess && !TextUtils.isEmpty(hidePhone);
        noPhoneTip.setVisibility(showPhone ? View.GONE : View.VISIBLE);
        phoneTip.setVisibility(showPhone ? View.VISIBLE : View.GONE);
        phoneLab.setVisibility(showPhone ? View.VISIBLE : View.GONE);
        // The text is set even while the label is hidden, so it is ready once showPhone becomes
        // true.
        phoneLab.setText(hidePhone);
    }

    protected void hideNewPaySafeKeyboardPopWindow() {
        // The null check lets this run even before initData has created the keyboard.
        if (smsCodeNewPaySafeKeyboardPopWindow != null) {
            smsCodeNewPaySafeKeyboardPopWindow.dismissKeyboard();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled here so the countdown stops updating the button once the fragment is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取（重发）验证码的结果
     */
    public class SmsObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse response) {
            // Dismissed before the validity check so the spinner is cleared even if the page has
            // already gone away.
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), SmsBaseFragment.this) || response == null) {
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                if (response.getData() instanceof SmsResponseInfo) {
                    smsBean = (SmsResponseInfo) response.getData();
                    // When the response nests the SMS details under getSmsInfo(), the nested
                    // object is read; otherwise the top-level one is used.
                    SmsResponseInfo info = smsBean.getSmsInfo() != null ? smsBean.getSmsInfo() : smsBean;
                    // An empty masked phone keeps the earlier value instead of clearing it.
                    if (!TextUtils.isEmpty(info.getHidePhone())) {
                        hidePhone = info.getHidePhone();
                    }
                }
                // Any "0000" response counts as sent, even without SmsResponseInfo data. The tip,
                // toast and countdown still run, and the toast falls back to the text without a
                // phone.
                isFirstSendSuccess = true;
                showPhoneTip();
                ToastUtil.showMessage(TextUtils.isEmpty(hidePhone) ? getString(R.string.paysdk_sms_send_success)
                        : getString(R.string.paysdk_phone_send_success, hidePhone));
                mTimeCount.start();
            } else if (!TextUtils.isEmpty(response.getResponseMsg())) {
                ToastUtil.showMessage(response.getResponseMsg());
            }
        }
    }
}
