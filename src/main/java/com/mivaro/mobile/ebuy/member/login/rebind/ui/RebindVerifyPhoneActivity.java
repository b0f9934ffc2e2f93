/*
 * Drives a screen where the user confirms a phone account by entering a verification code. When
 * the code is accepted, the screen opens RebindVerifyOldinfoActivity with the account and the
 * returned token. On open it shows a masked copy of the account and starts a resend countdown. It
 * can request a new code by SMS or voice and shows an image-check dialog when the send request
 * asks for one. It can also open the SMS composer with server-supplied content and then, back on
 * this screen, poll several times to fill the code in automatically. Network results come back
 * through onNetResult and onResult and are routed by task id, while smsSent, retryCount and
 * finished carry the polling state between callbacks.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.register.task.SendRegisterCodeTask;
import com.mivaro.mobile.ebuy.member.login.register.ui.ImageVerifyDialog;
import com.mivaro.mobile.ebuy.member.login.register.rebind.request.VerifyMobileCodeRequest;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.login.util.LoginTextUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.gif.GifImageView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * onResult, the listener callback, acts only on identificationId results. onNetResult handles the
 * send, verify and SMS-content ids.
 */
public class RebindVerifyPhoneActivity extends SuningBaseActivity implements
        SuningNetTask.OnResultListener {
    private RegetCodeButton regetCodeButton;
    private EditText codeInput;
    private OneKeyDelImgView deleteIcon;
    private Button okButton;
    LinearLayout voiceCodeView;
    LinearLayout voiceCodeSuccessView;
    private TextView voiceCodeText;
    private String inputCode;
    String account;
    String code;
    String uuid;

    /**
     * Set only when the SMS-content task succeeds, just before the composer opens; onResume
     * consumes it once and clears it.
     */
    private boolean smsSent;

    GifImageView dialingIcon;

    /**
     * Counts the follow-up polls scheduled after empty identification results; onResume resets it
     * to 0.
     */
    private int retryCount;

    /**
     * Passed unchanged to regetCodeButton.setFrequency after every successful send.
     */
    int frequency;

    /**
     * Read by updateSubmitButton, which mirrors it onto okButton's enabled state.
     */
    boolean canSubmit = false;

    /**
     * Task ids used to route network results. The voice and SMS send requests both use sendCodeId,
     * so they share one result path.
     */
    private final int sendCodeId = 101;
    private final int verifyCodeId = 102;
    private final int smsCodeId = 103;
    final int identificationId = 104;

    /**
     * When true, onResult hides the loading view; onResume resets it before a new polling round.
     */
    boolean finished = false;// 是否查询完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind_verify_phone, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.rebind_verify_phone);
        // Must run before initViews, which masks account with replaceAll; a null account would
        // throw there.
        readIntentExtras();
        initViews();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_rebind_verify_phone));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.page_rebind_statistic_step1);
    }

    /**
     * 读取上一个activity传过来的参数
     */
    private void readIntentExtras() {
        // The keys must match the ones the calling screen put in the intent; a missing key leaves
        // the field null.
        account = getIntent().getStringExtra("mAccount");
        code = getIntent().getStringExtra("code");
        uuid = getIntent().getStringExtra("uuid");
    }

    /**
     * 初始化ui
     */
    private void initViews() {
        TextView hintTitle;
        RegetCodeButton messageCode;
        String accountNotice = getString(R.string.register_verify_code_sended_notice,
                account.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"));
        SpannableString span = new SpannableString(accountNotice);
        // Colours the notice from index 9 to its end. The notice is assumed to be at least 9
        // characters long, or setSpan throws.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#222530")), 9, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        hintTitle = (TextView) findViewById(R.id.code_sent_notice_tv);
        hintTitle.setText(span);
        codeInput = (EditText) findViewById(R.id.check_code_input);
        deleteIcon = (OneKeyDelImgView) this.findViewById(R.id.img_delete_verifycode);
        // Binds the delete icon to the code input so the icon acts on that field.
        deleteIcon.setOperEditText(codeInput, "899001006");
        codeInput.addTextChangedListener(textWatcher);
        okButton = (Button) findViewById(R.id.btn_ok);
        // The button stays disabled until updateSubmitButton sees canSubmit set to true.
        okButton.setEnabled(false);
        messageCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        regetCodeButton = messageCode;
        regetCodeButton.setOnClickListener(new ResendClickListener(this));
        // The countdown starts as soon as the screen opens, because the first code is treated as
        // already sent.
        regetCodeButton.setTime(90);
        regetCodeButton.setGetAgainColor(R.color.login_text_normal);
        regetCodeButton.startCount();
        regetCodeButton.setCountDownListener(countDownListener);
        okButton.setOnClickListener(new SubmitClickListener(this));
        voiceCodeView = (LinearLayout) findViewById(R.id.get_voice_verifycode_view);
        voiceCodeSuccessView = (LinearLayout) findViewById(R.id.get_voice_verifycode_view_success);
        dialingIcon = (GifImageView) findViewById(R.id.register_dialing_icon);
        voiceCodeText = (TextView) findViewById(R.id.tv_get_voice_code);
        voiceCodeText.setText(R.string.register_get_voice_verifycode);
        StatisticsTools.setClickEvent("899001012");
        voiceCodeText.setOnClickListener(new VoiceClickListener(this));
        codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener and
     * textWatcher are already non-null when initViews registers them.
     */
    private RegetCodeButton.CountDownListener countDownListener = new CountDownHandler(this);


    @Override
    protected void onPause() {
        // Hides the soft keyboard whenever the screen leaves the foreground, so it does not stay
        // open over the next screen.
        super.onPause();
        if (codeInput != null) {
            Context context = codeInput.getContext();
            InputMethodManager imm =
                    (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
            }
        }

    }

    /**
     * 读取拨号gif图片
     *
     * @return byte[]
     */
    private byte[] readDialingGif() {
        // The buffer is sized from available() and filled with a single read. Any exception is
        // logged and gives null, and playDialingAnimation then skips the animation.
        byte[] buffer = null;
        try {
            InputStream is = getAssets().open("register_dialing_gray.gif");
            int len = is.available();
            buffer = new byte[len];
            is.read(buffer);
            is.close();
        } catch (Exception e) {
            SuningLog.e("may", e);
            buffer = null;
        }
        return buffer;
    }

    /**
     * 延迟3秒查询短信验证码内容，查询次数达到5次后不再查询
     */
    private void scheduleIdentificationPoll() {
        // Each poll is posted as a RetryRunnable 3000 ms later on a Handler bound to the calling
        // thread's looper.
        if (retryCount < 5) {
            new Handler().postDelayed(new RetryRunnable(this), 3000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before polling starts, so later resumes do not start another round.
        // Retry count and finished state are reset for the new round.
        if (smsSent) {
            smsSent = false;
            retryCount = 0;
            finished = false;
            scheduleIdentificationPoll();
        }
    }

    /**
     * Called by code outside this method after canSubmit changes; the method itself only copies
     * the flag.
     */
    protected void updateSubmitButton() {
        if (canSubmit) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    TextWatcher textWatcher = new CodeTextWatcher(this);

    final void requestVoiceCode() {
        SendRegisterCodeTask voiceCodeTask;
        // The code/uuid pair is sent only when both values are present; otherwise the
        // three-argument constructor is used.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
            voiceCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_VOICE", true, code, uuid);
        } else {
            voiceCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_VOICE", true);
        }
        voiceCodeTask.setId(sendCodeId);
        executeNetTask(voiceCodeTask);
    }

    final void submitCode() {
        inputCode = codeInput.getText().toString();
        // Anything shorter than 4 characters, such as "12", only shows a toast and sends nothing.
        if (TextUtils.isEmpty(inputCode) || inputCode.length() < 4) {
            displayToast(R.string.pls_input_correct_code);
            return;
        }

        // Starts the performance measure before the verify request runs.
        BPSTools.start(this, getResources().getString(R.string.statistic_bp_register));
        // Uses the same type string as requestSmsCode, so the server checks the code against the
        // SMS-type send.
        VerifyMobileCodeRequest verify = new VerifyMobileCodeRequest(account, "REG_NORMAL_EPP", inputCode);
        verify.setId(verifyCodeId);
        executeNetTask(verify);
    }

    final void requestSmsCode() {
        SendRegisterCodeTask smsCodeTask;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
            smsCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_EPP", true, code, uuid);
        } else {
            smsCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_EPP", true);
        }
        smsCodeTask.setId(sendCodeId);
        executeNetTask(smsCodeTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        // Drops results that arrive while the activity is closing, so no toast or navigation
        // happens then.
        if (isFinishing()) {
            return;
        }
        // Because voice and SMS sends share this id, any send success shows the same "sent" toast
        // and restarts the countdown.
        if (task.getId() == sendCodeId) {
            // 上报区分模块
            CustomLogManager.get(this).collect(
                    task,
                    LoginStrings.getString(R.string.module_name_member),
                    LoginTextUtil
                            .getText(R.string.interface_desc_send_message));
            if (result.isSuccess()) {
                onVoiceCodeSent();
            } else {
                handleSendError(result);
            }
        } else if (task.getId() == verifyCodeId) {
            if (result.isSuccess()) {
                if (result.getData() instanceof String) {
                    // The request hands on the token itself, "" when the answer has none, so a
                    // success without a token still moves on to the next page.
                    goToOldInfo((String) result.getData());
                } else {
                    displayToast(getString(R.string.rebind_token_isnull));
                }
            } else {
                handleVerifyError(result);
            }
        } else if (task.getId() == smsCodeId) {
            // This id carries a Bundle. A null Bundle gets a generic error toast whether or not
            // the call succeeded.
            Bundle data = (Bundle) result.getData();
            if (data == null) {
                displayToast(getString(R.string.act_register_error_25));
                return;
            }
            if (result.isSuccess()) {
                // Set before startActivity, so that returning from the composer lets onResume
                // begin polling.
                smsSent = true;
                // The smsto: URI fills in the recipient, and the sms_body extra pre-fills the
                // message text.
                Uri uri = Uri.parse("smsto:" + data.getString("receiveNum"));
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", data.getString("smsContent"));
                startActivity(it);
            } else {
                displayToast(TextUtils.isEmpty(data.getString("resultMsg")) ?
                        getString(R.string.act_register_error_25) : data.getString("resultMsg"));
            }
        }
    }

    /**
     * 跳转到原资料验证页面
     */
    private void goToOldInfo(String token) {
        // The current screen finishes after the new one starts, so Back does not return to code
        // entry.
        Intent intent = new Intent(this, RebindVerifyOldinfoActivity.class);
        intent.putExtra("mAccount", account);
        intent.putExtra("token", token);
        startActivity(intent);
        this.finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (task.getId() == identificationId) {
            // A null Bundle ends polling at once with a generic toast.
            Bundle data = (Bundle) result.getData();
            if (data == null) {
                displayToast(getString(R.string.act_register_error_25));
                finished = true;
                hideLoadingView();
                return;
            }
            if (result.isSuccess()) {
                String identification = data.getString("identification");
                // A non-empty identification fills the input, which goes through the same
                // textWatcher as typing.
                if (!TextUtils.isEmpty(identification)) {
                    codeInput.setText(identification);
                    finished = true;
                } else {
                    // Trace: the first poll comes from onResume. Empty results at retryCount 0, 1,
                    // 2 and 3 each schedule one more poll, and an empty result at 4 shows the
                    // error toast. That makes five polls at most per round.
                    if (retryCount < 4) {
                        scheduleIdentificationPoll();
                        retryCount++;
                    } else {
                        displayToast(R.string.register_sms_identification_error);
                        finished = true;
                    }
                }
            } else {
                displayToast(TextUtils.isEmpty(data.getString("resultMsg")) ?
                        getString(R.string.act_register_error_25) : data.getString("resultMsg"));
                finished = true;
            }
        }
        // finished keeps its last value, so a result for any other id also hides the loading view
        // if an earlier round already finished.
        if (finished) {
            hideLoadingView();
        }
    }

    private void handleSendError(SuningNetResult result) {
        // Error codes from the send request. The codes from 797 to 799 choose voice-specific
        // messages, and 800 shows the server text if there is any.
        switch (result.getErrorCode()) {
            case 2:
                displayToast(R.string.login_network_error);
                break;
            case 797:
                displayToast(R.string.get_voice_verify_code_failed);
                break;
            case 798:
                displayToast(R.string.get_voice_verify_code_time_used_up);
                break;
            case 799:
                displayToast(R.string.get_voice_verify_code_not_in_right_time);
                break;
            case 800:
                showErrorMessage(result);
                break;
            case 802:
                displayToast(R.string.get_verify_code_error);
                // Code 802 closes this screen after the toast.
                finish();
                break;
            case 796: // 需要图片认证码
                ImageVerifyDialog imageDialog = new ImageVerifyDialog(this);
                imageDialog.show();
                // The listener is attached after show, so the dialog is already visible when its
                // verify listener is set.
                imageDialog.setVerifyListener(new VoiceDialogListener(this));
                break;

            default:
                // If there is no server message, an unknown code shows nothing at all.
                if (!TextUtils.isEmpty(result.getErrorMessage())) {
                    displayToast(result.getErrorMessage());
                }
        }
    }

    /**
     * 处理校验验证码接口返回错误码
     */
    private void handleVerifyError(SuningNetResult result) {
        // Each known code from 1001 to 1008 maps to its own string resource. Any other code falls
        // back to the generic EI9999 text.
        switch (result.getErrorCode()) {
            case 1001:
                displayToast(getString(R.string.rebind_verify_code_srsapp1001));
                break;
            case 1002:
                displayToast(getString(R.string.rebind_verify_code_srsapp1002));
                break;
            case 1003:
                displayToast(getString(R.string.rebind_verify_code_srsapp1003));
                break;
            case 1004:
                displayToast(getString(R.string.rebind_verify_code_srsapp1004));
                break;
            case 1005:
                displayToast(getString(R.string.rebind_verify_code_srsapp1005));
                break;
            case 1006:
                displayToast(getString(R.string.rebind_verify_code_EI9999));
                break;
            case 1007:
                displayToast(getString(R.string.rebind_verify_code_R0099));
                break;
            case 1008:
                displayToast(getString(R.string.rebind_verify_code_R0001));
                break;
            case 1009:
                // Code 1009 prefers the server's own message and falls back to the generic text
                // when that is empty.
                if (!TextUtils.isEmpty(result.getErrorMessage())) {
                    displayToast(result.getErrorMessage());
                } else {
                    displayToast(getString(R.string.rebind_verify_code_EI9999));
                }
                break;
            default:
                displayToast(getString(R.string.rebind_verify_code_EI9999));
                break;
        }
    }


    final void playDialingAnimation() {
        // The asset is read twice, once for the null check and once for the bytes actually shown.
        if (readDialingGif() != null) {
            dialingIcon.setBytes(readDialingGif());
            dialingIcon.startAnimation();
            // Posts a DialingStopRunnable 20000 ms after the animation starts.
            new Handler().postDelayed(new DialingStopRunnable(this), 20000);
        }
    }

    private void showErrorMessage(SuningNetResult result) {
        String errorMessage = result.getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            displayToast(errorMessage);
        }
    }

    private void onVoiceCodeSent() {
        displayToast(R.string.login_alreadySendVerificationCode);
        // Restarts the resend countdown for the new code and applies the current frequency to it.
        regetCodeButton.startCount();
        regetCodeButton.setFrequency(frequency);
        // Moves focus to the code input so the user can type the new code straight away.
        if (!codeInput.hasFocus()) {
            codeInput.requestFocus();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Returning true consumes Back; leaving is decided by the listeners of the exit dialog.
        StatisticsTools.setClickEvent("899001009");
        showExitDialog();
        return true;
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        ExitConfirmListener listener = new ExitConfirmListener(this);
        ExitCancelListener cancel = new ExitCancelListener(this);
        // The confirm action uses black on white, and the continue action uses white on the
        // tab-line colour.
        displayDialog(null, getText(R.string.rebind_email_bind_cancel), false, getText(R.string.rebind_email_confirm_cancel), R.color.black, R.color.white, listener, getText(R.string.rebind_email_continue), R.color.white, R.color.login_tab_select_line, cancel);
    }


    private void hideVoiceViews(int frequency) {
        // Only values above 4 hide the views. At exactly 4 nothing changes here, while
        // showVoiceViews(4) hides both views.
        if (frequency > 4) {
            voiceCodeView.setVisibility(View.GONE);// 隐藏语音验证码入口
            voiceCodeSuccessView.setVisibility(View.GONE);// 隐藏语音验证码发送成功提示
        }
    }

    protected void showVoiceViews(int frequency) {
        // Example: 3 shows the voice entry and hides the success hint; 4 or more hides both.
        if (frequency < 4) {
            voiceCodeView.setVisibility(View.VISIBLE);
            voiceCodeSuccessView.setVisibility(View.GONE);
        } else {
            voiceCodeView.setVisibility(View.GONE);
            voiceCodeSuccessView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GIF view's data when the screen is destroyed; the null check covers a view
        // that was never found.
        if (dialingIcon != null) {
            dialingIcon.clear();
        }
    }
}
