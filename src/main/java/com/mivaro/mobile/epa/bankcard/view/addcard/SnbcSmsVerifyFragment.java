/*
 * Verifies an SMS code for the flow identified by verifyId and smsType from the arguments. On
 * creation it asks SmsRequest to send the code and shows a 60-second countdown. Digits are typed
 * through a safe-keyboard popup bound to a hidden EditText, and each new character is mirrored
 * into a digit view. When the digit view reports complete input, a handler message submits the
 * code. A verified reply returns a URL that is passed to the host as an H5 jump before the
 * activity finishes. The handler carries timer ticks (300), timer end (301) and submission (302),
 * and pendingShow holds a timer end that happens while paused until onResume.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.quickpay.SmsRequest;
import com.mivaro.mobile.epa.bankcard.view.BCSNSMSDigitView;
import com.mivaro.mobile.epa.bankcard.view.BankcardBaseFragment;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 短信验证页面
 */
public class SnbcSmsVerifyFragment extends BankcardBaseFragment implements View.OnClickListener {

    private TextView tipsView;
    private TextView phoneView;
    private TextView retryView;
    private TextView timeCountView;
    private TextView notReceiveView;
    private View timeLayout;
    private BCSNSMSDigitView digitView;
    private EditText hiddenDigitsEdit;
    private NewSafeKeyboardPopWindow keyboardPopup;
    private String verifyId;
    private String smsType;
    private View rootView;
    private String phoneNo;
    /**
     * Null means no countdown is running; startCountdown creates a timer only when this is null,
     * and timer end, send failure and onDestroyView reset it.
     */
    private SmsCountDownTimer countDownTimer;
    private SmsRequest smsRequest;
    /**
     * Set when the timer ends while the fragment is not resumed, and consumed by onResume.
     */
    private boolean pendingShow = false;

    /**
     * The progress dialog is dismissed by verifyCallback on either outcome unless the activity is
     * already destroyed.
     */
    private void submitCode(String code) {
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        smsRequest.verifySmsCode(verifyId, code, smsType, verifyCallback);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is destroyed are ignored, so no view is
            // touched.
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                return;
            }
            switch (msg.what) {
            // A tick carries the remaining seconds in arg1 and is drawn only while resumed;
            // negative values are skipped.
            case 300:
                if (isResumed()) {
                    int second = msg.arg1;
                    if (second >= 0) {
                        timeCountView.setText(String.valueOf(second));
                    }
                }
                break;
            case 301:
                // Releasing the finished timer lets the next successful resend create a fresh one.
                if (countDownTimer != null) {
                    countDownTimer = null;
                }
                // While paused, the swap to the retry link is deferred through pendingShow.
                if (!isResumed()) {
                    pendingShow = true;
                    break;
                }
                retryView.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                break;
            case 302:
                // A submission carries the typed digits as a String; the keyboard is closed before
                // submitting.
                if (msg.obj != null && msg.obj instanceof String) {
                    if (keyboardPopup != null) {
                        keyboardPopup.dismiss();
                    }
                    String code = (String) msg.obj;
                    submitCode(code);
                }
                break;
            default:
                break;
            }
        }
    };

    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (handler != null) {
                // Removing queued ticks and any earlier finish message leaves exactly one 301
                // pending, and no stale second count is drawn after it.
                if (handler.hasMessages(300)) {
                    handler.removeMessages(300);
                }
                if (handler.hasMessages(301)) {
                    handler.removeMessages(301);
                }
                handler.sendEmptyMessage(301);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (handler != null) {
                // Only the latest tick stays queued, so a delayed handler never draws older
                // counts.
                if (handler.hasMessages(300)) {
                    handler.removeMessages(300);
                }
                Message msg = handler.obtainMessage(300);
                // Integer division truncates, e.g. 59400 ms gives 59.
                msg.arg1 = (int) (millisUntilFinished / 1000);
                handler.sendMessage(msg);
            }

        }

    }

    private SmsRequest.SendSmsCallback requestCallback = new SmsRequest.SendSmsCallback() {
        @Override
        public void onSuccess() {
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            tipsView.setText(ResUtil.getString(getActivity(), R.string.bc_snbc_sms_verify_tips_sent));
            retryView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            // This does nothing if a timer already exists, as when the first send succeeds while
            // the timer started in initViews is still running.
            startCountdown();
        }

        @Override
        public void onFailure(String errorMessage) {
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // On failure the timer is cancelled and cleared, and the retry link is shown so a new
            // send can restart the countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            retryView.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showMessage(getActivity(), errorMessage, 1);
            } else {
                ToastUtil.showMessage(getActivity(), R.string.networkerror, 1);
            }
        }
    };

    private SmsRequest.QueryUrlCallback verifyCallback = new SmsRequest.QueryUrlCallback() {
        @Override
        public void onQueryUrl(String url) {
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The verified URL goes to the host as an H5 jump, and then this activity closes.
            BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5, url);
            getActivity().finish();
        }

        @Override
        public void onFailure(String errorMessage) {
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Both the digit view and the hidden field are cleared; clearing the field does not
            // append anything, because its length does not grow.
            if (digitView != null) {
                digitView.clearInput();
            }
            if (hiddenDigitsEdit != null) {
                hiddenDigitsEdit.setText("");
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showMessage(getActivity(), errorMessage, 1);
            } else {
                ToastUtil.showMessage(getActivity(), R.string.networkerror, 1);
            }
        }
    };

    private BCSNSMSDigitView.InputFinishListener digitListener = new BCSNSMSDigitView.InputFinishListener() {

        @Override
        public void onInputFinish(String digits) {
            // Empty input is ignored, and an older queued submission is replaced so that only the
            // latest digits are sent.
            if (handler != null && !TextUtils.isEmpty(digits)) {
                if (handler.hasMessages(302)) {
                    handler.removeMessages(302);
                }
                Message msg = handler.obtainMessage(302);
                msg.obj = digits;
                handler.sendMessage(msg);
            }
        }
    };

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, phoneNo, verifyId and smsType stay null.
        if (args != null) {
            phoneNo = args.getString("snbc_sms_phoneno");
            verifyId = args.getString("snbc_sms_verifyid");
            smsType = args.getString("snbc_sms_type");
        }
        // smsRequest must exist before initViews, which sends the first SMS.
        smsRequest = new SmsRequest();
    }

    private void initViews() {
        tipsView = (TextView) rootView.findViewById(R.id.snbc_sms_tips);
        phoneView = (TextView) rootView.findViewById(R.id.snbc_sms_phoneno);
        retryView = (TextView) rootView.findViewById(R.id.snbc_sms_retry_get);
        timeCountView = (TextView) rootView.findViewById(R.id.snbc_sms_time_count);
        notReceiveView = (TextView) rootView.findViewById(R.id.snbc_sms_not_receive);
        timeLayout = rootView.findViewById(R.id.snbc_sms_time);
        digitView = (BCSNSMSDigitView) rootView.findViewById(R.id.sms_digits);
        // phoneNo is formatted into the string resource.
        phoneView.setText(ResUtil.getString(getActivity(), R.string.bc_snbc_sms_verify_phoneno, phoneNo));

        hiddenDigitsEdit = ((CommEdit) rootView.findViewById(R.id.sms_hide_digits)).getEditText();
        keyboardPopup = new NewSafeKeyboardPopWindow(getActivity(), hiddenDigitsEdit, 3);
        hiddenDigitsEdit.addTextChangedListener(new TextWatcher() {
            // Lengths are compared across each edit to detect when a character was added.
            int previousLength = 0;
            int currentLength = 0;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (arg0 != null && arg0.length() > 0) {
                    previousLength = arg0.length();
                } else {
                    previousLength = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0 != null) {
                    String input = arg0.toString();
                    if (input != null && input.length() > 0) {
                        currentLength = input.length();
                    } else {
                        currentLength = 0;
                    }
                    // Only growth appends the last character, e.g. "12" to "123" appends "3";
                    // deletions reach the digit view through OnDeleteClicked instead.
                    if (currentLength > previousLength) {
                        String newDigit = String.valueOf(input.charAt(currentLength - 1));
                        digitView.appendDigit(newDigit);
                    }
                }
            }
        });
        keyboardPopup.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {

            @Override
            public void OnDeleteClicked() {
                if (digitView != null) {
                    digitView.deleteLastDigit();
                }
            }
        });
        retryView.setOnClickListener(this);
        notReceiveView.setOnClickListener(this);
        digitView.setOnClickListener(this);
        digitView.setInputFinishOb(digitListener);
        // The first SMS is sent and the countdown starts without waiting for the reply; a failed
        // send cancels the timer in requestCallback.
        smsRequest.sendSmsCode(verifyId, requestCallback);
        retryView.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
        startCountdown();

    }

    private void startCountdown() {
        if (countDownTimer == null) {
            // 60000 ms in total with 1000 ms ticks, so onTick reports about 59 down to 0 before
            // onFinish.
            countDownTimer = new SmsCountDownTimer(60000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.snbc_sms_retry_get) {
            // requestCallback dismisses this dialog and, on success, restarts the countdown.
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            smsRequest.sendSmsCode(verifyId, requestCallback);
        } else if (viewId == R.id.snbc_sms_not_receive) {
            String helpUrl = Environment_Config.getInstance().getHelpCenterUrl() + "chnCd=all&sndCatCd=yzm_qbwt";
            BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5, helpUrl);
        } else if (viewId == R.id.sms_digits) {
            // Tapping the digit row opens the safe keyboard that feeds hiddenDigitsEdit.
            if (keyboardPopup != null) {
                keyboardPopup.showPop();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleRes(R.string.bc_verify_sms_code_info);
        showBackButton();
        // rootView must be assigned before initViews, which looks up every view through it.
        rootView = inflater.inflate(R.layout.bc_fragment_snbc_sms_verify, container, false);
        readArguments();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from posting to the handler after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Applies a timer end that arrived while paused, showing the retry link instead of the
        // countdown.
        if (pendingShow) {
            pendingShow = false;
            retryView.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
        }
    }
}
