/*
 * Runs the SMS-code step of adding a quick-pay bank card. onCreateView binds the views, attaches
 * listeners and reads the fragment arguments, then starts a 60-second resend countdown on the
 * handler. Tapping the get-SMS view restarts the countdown and asks QuickSignService for a new
 * message; its callback replaces authPk and smsSessionId. Submitting sends the typed code with
 * those two values, and success either finishes the activity with a result or pushes
 * OpenCardSuccessFragment. Every callback dismisses the shared progress dialog, but touches state
 * or UI only while the host activity is alive and the fragment is attached.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.BankCardDetailBean;
import com.mivaro.mobile.epa.bankcard.model.PayPwdValidateRequest;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.common.ViewUtil;
import com.mivaro.mobile.epa.bankcard.quickpay.QuickSignService;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.BankcardBaseFragment;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * Description: 短信验证页
 */
public class SmsVerifyFragment extends BankcardBaseFragment implements View.OnClickListener {

    private LinearLayout phoneInfoLayout;
    private TextView phoneInfoView;

    private EditText codeEdit;
    private TextView getSmsView; // 获取验证码
    private TextView notReceiveSmsView;
    private Button submitButton;
    /**
     * Starts from the "authPK" argument, is overwritten when a resent SMS succeeds, and is passed
     * to submitQuickSign together with smsSessionId.
     */
    private String authPk;
    private String smsSessionId;
    private QuickSignService bankCardRequest;
    private BankCardDetailBean carBinInfo;
    private boolean isOcr = false;
    private BaseBankcardActivity hostActivity;
    /**
     * afterTextChanged enables submit once the code has at least 4 characters, so "1234" enables
     * it and "123" or a null Editable disables it.
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null && editable.length() >= 4) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };
    /**
     * Posts to the looper of the thread that builds the fragment; handleMessage is empty because
     * only Runnables are posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * countdown lives inside the Runnable, so its value carries over between posts. Starting from
     * 60, successive runs show "59秒" down to "0秒", one second apart; the 61st run finds 0 and
     * restores the view.
     */
    Runnable countdownRunnable = new Runnable() {
        private int countdown = 60;

        @Override
        public void run() {
            // Resets the counter for the next request and re-enables the get-SMS view in its
            // normal colour and text.
            if (countdown == 0) {
                countdown = 60;
                getSmsView.setTextColor(ResUtil.getColor(getActivity(), R.color.bg_title_blue));
                getSmsView.setText(ResUtil.getString(getActivity(), R.string.bc_card_sms_get_verify));
                getSmsView.setEnabled(true);
            } else {
                countdown--;
                getSmsView.setTextColor(ResUtil.getColor(getActivity(), R.color.bc_666666));
                getSmsView.setText(Integer.toString(countdown) + "秒");
                getSmsView.setEnabled(false);
                // The Runnable reposts itself, which keeps the chain ticking until the counter
                // reaches 0.
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    private void initViews(View view) {
        phoneInfoLayout = (LinearLayout) view.findViewById(R.id.ll_phone_number_info);
        phoneInfoView = (TextView) view.findViewById(R.id.tv_phone_number_info);
        // The input field is the EditText held inside a CommEdit wrapper, not the wrapper itself.
        codeEdit = ((CommEdit)view.findViewById(R.id.code_check)).getEditText();
        getSmsView = (TextView) view.findViewById(R.id.get_sms);
        submitButton = (Button) view.findViewById(R.id.submit_btn);
        submitButton.setText("提交");
        // The initial enabled state uses a 6-character threshold. After that, codeWatcher decides
        // on each edit.
        if (codeEdit.length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }

        notReceiveSmsView = (TextView) view.findViewById(R.id.not_receive_sms);

        // getArguments() is dereferenced without a null check here, so the fragment must be
        // created with arguments.
        authPk = getArguments().getString("authPK");
        smsSessionId = getArguments().getString("smsSessionId");
    }

    private void initListeners() {
        bankCardRequest = new QuickSignService();
        getSmsView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(codeWatcher);
        notReceiveSmsView.setOnClickListener(this);
    }

    private void initData() {
        Bundle args = getArguments();
        if(args!=null){
            isOcr = args.getBoolean("isOCR");
        }

        String telnum = getArguments().getString("phonenumber");
        carBinInfo = (BankCardDetailBean) getArguments().getSerializable("carBin");
        // Only an exact empty string hides the phone row. INVISIBLE keeps its layout space, and
        // any other value is masked by getFormatLogonId before display.
        if ("".equals(telnum)) {
            phoneInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            phoneInfoLayout.setVisibility(View.VISIBLE);
            phoneInfoView.setText(FunctionUtil.getFormatLogonId(telnum)); // 显示手机号
        }
        // Starting the countdown on open leaves the get-SMS view disabled for the first 60
        // seconds.
        handler.post(countdownRunnable);
    }


    /**
     * Expiry year, month and phone number are read from the arguments on every request, and the
     * reply goes to verifyCallback.
     */
    private void requestSms() {
        String year = getArguments().getString("expirationYear");
        String month = getArguments().getString("expirationMonth");
        String telnum = getArguments().getString("phonenumber");
        bankCardRequest.sendQuickSignMsg(carBinInfo, telnum, year, month, verifyCallback);
    }

    QuickSignService.SendMsgCallback verifyCallback = new QuickSignService.SendMsgCallback() {
        @Override
        public void onSuccess(String paymentKey, String sessionID) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // A reply that arrives after the page is gone is dropped, so the older keys stay in
            // place.
            if (getActivity() != null && !getActivity().isFinishing() && !SmsVerifyFragment.this.isDetached()) {
                authPk = paymentKey;
                smsSessionId = sessionID;
            }

        }

        @Override
        public void onFailure(String errorType, String message) {

            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (getActivity() != null && !getActivity().isFinishing() && !SmsVerifyFragment.this.isDetached()) {
                ToastUtil.showMessage(message);
            }
        }
    };

    QuickSignService.SubmitCallback submitCallback = new QuickSignService.SubmitCallback() {
        @Override
        public void onSuccess(NetworkBean data) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (getActivity() != null && !getActivity().isFinishing() && !SmsVerifyFragment.this.isDetached()) {

                // The result is stored in static BankcardConfig, so it outlives this fragment.
                BankcardConfig.jsonConfig = new PayPwdValidateRequest(data.result);

                // In debug mode with no success page configured, the host is told SUCCESS with the
                // JSON string, the static config is cleared, and the activity finishes.
                if (BankcardConfig.isDebugMode() && !BankcardConfig.getBankcardInfo().needAddSuccessPage) {
                    BankcardConfig.notifyBankcardResult(GoBankcardProxy.BankCardResult.SUCCESS,
                            BankcardConfig.getJsonConfigString());
                    BankcardConfig.jsonConfig = null;
                    getActivity().finish();

                } else {
                    OpenCardSuccessFragment successFragment = new OpenCardSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("open_success", "bcm_shortcut");
                    bundle.putString("certNo", getArguments().getString("certNo"));
                    bundle.putString("cardName", getArguments().getString("cardName"));
                    bundle.putString("bankName", carBinInfo.bankName);
                    // Sends only the last four digits, so "6222020012345678" becomes "5678".
                    // cardNo must therefore be non-null and at least 4 characters long, or
                    // substring throws.
                    bundle.putString("cardNum", carBinInfo.cardNo.substring(carBinInfo.cardNo.length() - 4));
                    successFragment.setArguments(bundle);
                    hostActivity.addFragment(successFragment, "add_shortcut_card", false);
                }
            }
        }

        @Override
        public void onFailure(String errorType, String message) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (getActivity() != null && !getActivity().isFinishing() && !SmsVerifyFragment.this.isDetached()) {
                ToastUtil.showMessage(message);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_sms) {
            // The view is disabled while counting, so this post only runs after a reset and starts
            // a fresh 60-second chain.
            handler.post(countdownRunnable);
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            requestSms();
        } else if (id == R.id.submit_btn) {
            StatisticsUtil.onClickEvent("clickno", ResUtil.getString(getActivity(), R.string.bc_statistics_addbankcard_submit));
            ViewUtil.hideKeyboard(getActivity());
            // The dialog shown here is dismissed by submitCallback, or by the catch block if the
            // call throws.
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            // Exceptions thrown while building the request are logged and the dialog is dismissed.
            try {
                bankCardRequest.submitQuickSign(codeEdit.getText().toString(), authPk, smsSessionId, "", isOcr, submitCallback);
            } catch (Exception e) {
                LogUtils.e(e.toString());
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        } else if (id == R.id.not_receive_sms) {
            // Help-center query parameters are appended directly to the configured base URL, and
            // the host is asked to open the result as an H5 page.
            String helpurl = Environment_Config.getInstance().getHelpCenterUrl() + "chnCd=all&sndCatCd=yzm_qbwt";
            BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5, helpurl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bc_fragment_sms_verify_comm, container, false);
        view.setClickable(true);
        setTitleRes(R.string.bc_verify_sms_code_info);
        // The cast requires the fragment to be hosted by a BaseBankcardActivity. The same
        // reference is later used to push the success fragment.
        hostActivity = (BaseBankcardActivity) getActivity();
        hostActivity.hideRightButton();
        // Order matters: listeners attach to views bound in initViews, and initData needs those
        // views before it starts the countdown.
        initViews(view);
        initListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears every pending post so the countdown chain stops updating views after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the bank-info title for the page shown beneath this one.
        setTitleRes(R.string.bc_complete_bank_info);
    }

    @Override
    public void onPause() {
        // Ends the statistics page session begun in onResume, so the two calls stay paired.
        StatisticsUtil.onPageEnd(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        StatisticsUtil.onPageStart(getActivity(), ResUtil.getString(getActivity(), R.string.bc_add_bankcard_verify_page));
        super.onResume();
    }
}
