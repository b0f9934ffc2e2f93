/*
 * Runs the second registration step: the user types the SMS verification code sent to the account
 * and picks a password, and then the account is created. Text watchers and the rule checkbox set
 * three validity flags, and updateSubmitButton combines them. Submitting checks the input again
 * and sends a RegisterTask, while the resend and voice-code actions send a SendRegisterCodeTask.
 * Network replies come back through onNetResult or onResult and are routed by task id; a
 * successful registration returns the account, the password and server values to the caller
 * through setResult, then finishes. After the user returns from the system SMS composer, onResume
 * starts a limited series of delayed retries whose result can fill the code field automatically.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.register.task.RegisterTask;
import com.mivaro.mobile.ebuy.member.login.register.task.SendRegisterCodeTask;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.login.util.LoginTextUtil;
import com.mivaro.mobile.ebuy.member.login.util.PasswordValidator;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.gif.GifImageView;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册第二步(提交密码)
 */
public class Register2Activity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    /**
     * Account the code was sent to, read from the "mAccount" extra; it is shown in the notice text
     * and passed to each request this screen builds.
     */
    String account;
    /**
     * When both code and uuid are non-empty, every task is built with the longer constructor that
     * also carries them; otherwise the shorter one is used.
     */
    String code;

    String uuid;

    private CheckBox ruleCheckBox;

    private TextView linkTextView;

    private Button okButton;

    private SwitchButtonView passwordShowSwitch;

    private String password;

    EditText passwordInput;

    /**
     * Passed to the resend button each time a code is sent successfully.
     */
    int frequency;
    private RegetCodeButton regetCodeButton;

    private TextView voiceCodeView;

    /**
     * Each request is tagged with one of these ids so the shared callbacks can tell replies apart,
     * so the values must stay distinct. SMS and voice code requests both use sendCodeTaskId, so
     * their replies go through one branch.
     */
    private final int sendCodeTaskId = 101;
    private final int registerTaskId = 102;
    private final int voiceCodeTaskId = 103;
    final int identificationTaskId = 104;

    private String checkCode;

    EditText checkCodeInput;
    DelImgView passwordDeleteView, checkCodeDeleteView;
    /**
     * Combined by updateSubmitButton. ruleAgreed starts true, so at first only the two input flags
     * keep the submit button disabled.
     */
    boolean checkCodeValid = false;
    boolean passwordValid = false;
    boolean ruleAgreed = true;
    /**
     * Set just before the register task is sent; onNetResult subtracts it from the reply time, and
     * a value of zero skips the timing report.
     */
    private long startTime;

    GifImageView dialingIcon;
    LinearLayout voiceCodeLayout;
    LinearLayout voiceCodeSuccessLayout;
    /**
     * Marks the automatic code lookup as finished; once it is true, onResult hides the loading
     * view. onResume clears it before starting a new lookup series.
     */
    boolean identificationDone = false;

    /**
     * Listeners are created when the field is initialised, with a reference to this activity, so
     * they exist before initViews attaches them.
     */
    private RegetCodeButton.CountDownListener countDownListener = new VoiceCountDownListener(this);

    private String verifyCodeType;
    CompoundButton.OnCheckedChangeListener ruleCheckListener = new RuleCheckListener(this);
    TextWatcher checkCodeWatcher = new CheckCodeWatcher(this);
    TextWatcher passwordWatcher = new PasswordWatcher(this);
    private TextView contactServiceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before initViews, because the notice text built there and the tasks
        // sent later use account.
        super.onCreate(savedInstanceState);
        //初始化窗口
        setContentView(R.layout.activity_register2, true);
        setSatelliteMenuVisible(false);
        //初始化标题
        setHeaderTitle(R.string.register_check_phone);
        //初始化Extras
        readIntentExtras();
        //初始化views
        initViews();

        //初始化统计信息
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_register_pwd));

    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.page_register_statistic_step2);
    }

    private void readIntentExtras() {
        account = getIntent().getStringExtra("mAccount");
        code = getIntent().getStringExtra("code");
        uuid = getIntent().getStringExtra("uuid");
        verifyCodeType = getIntent().getStringExtra("verifycodetype");
    }

    /**
     * Looks up and wires all views; it must run after setContentView, or the findViewById calls
     * return null.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.code_sent_notice_tv)).setText(
                getString(R.string.register_verify_code_sended_notice, account));
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        checkCodeDeleteView = (DelImgView) findViewById(R.id.img_delete2);
        checkCodeDeleteView.setOperEditText(checkCodeInput);
        checkCodeInput.addTextChangedListener(checkCodeWatcher);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(passwordWatcher);
        passwordDeleteView = (DelImgView) findViewById(R.id.img_delete);
        passwordDeleteView.setOperEditText(passwordInput);
        ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
        linkTextView = (TextView) findViewById(R.id.linksuning);
        okButton = (Button) findViewById(R.id.btn_ok);
        // Stays disabled until updateSubmitButton sees all three flags true.
        okButton.setEnabled(false);

        passwordShowSwitch = (SwitchButtonView) findViewById(R.id.ll_login_password_show);

        regetCodeButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        regetCodeButton.setOnClickListener(new ResendClickListener(this));
        regetCodeButton.setTime(90);
        regetCodeButton.startCount(); //短信验证码倒计时开启，需要开始就倒计时，所以在这里调用
        regetCodeButton.setCountDownListener(countDownListener);

        new AgreementLinkHelper(this, linkTextView);

        ruleCheckBox.setOnCheckedChangeListener(ruleCheckListener);
        okButton.setOnClickListener(new SubmitClickListener(this));


        voiceCodeLayout = (LinearLayout) findViewById(R.id.get_voice_verifycode_view);
        voiceCodeSuccessLayout = (LinearLayout) findViewById(R.id.get_voice_verifycode_view_success);
        dialingIcon = (GifImageView) findViewById(R.id.register_dialing_icon);
        voiceCodeView = (TextView) findViewById(R.id.tv_get_voice_code);
        voiceCodeView.setText(R.string.register_get_voice_verifycode);
        voiceCodeView.setOnClickListener(new VoiceCodeClickListener(this));

        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        checkCodeInput.setOnFocusChangeListener(new CheckCodeFocusListener(this));

        passwordShowSwitch.setOnSwitchStateChangeListener(new PasswordShowSwitchListener(this));


        contactServiceView = (TextView) findViewById(R.id.tv_contact_customer_service);
        contactServiceView.setOnClickListener(new ContactServiceClickListener(this));

        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // runnable runs on the UI thread 2000 ms later.
        new Handler().postDelayed(new DelayedFocusRunnable(this), 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the soft keyboard through the check code field's window token when the screen
        // leaves the foreground; it is skipped if the views were never set up.
        if (checkCodeInput != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) checkCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(checkCodeInput.getWindowToken(), 0);
            }
        }
    }


    /**
     * Sizes the buffer from available() and reads the asset into it; any exception is logged and
     * turns the result into null, which startDialingAnimation treats as no animation.
     */
    private byte[] readDialingGif() {
        byte[] bytes = null;
        try {
            InputStream is = getAssets().open("register_dialing_gray.gif");
            int length = is.available();
            bytes = new byte[length];
            is.read(bytes);
            is.close();
        } catch (Exception e) {
            SuningLog.e("may", e);
            bytes = null;
        }
        return bytes;
    }

    /**
     * Posts a RetryCheckRunnable 3000 ms later only while retryCount is below 5; the caller in
     * onResult increments the count after scheduling.
     */
    private void scheduleRetry() {
        if (retryCount < 5) {
            new Handler().postDelayed(new RetryCheckRunnable(this), 3000L);
        }
    }

    /**
     * Set when the SMS composer is launched from the voiceCodeTaskId reply, and used up once in
     * onResume.
     */
    private boolean smsSent;

    @Override
    protected void onResume() {
        super.onResume();
        if (smsSent) { //如果向系统发用信息意图后返回，尝试获取短信验证码
            // Clearing the flag first keeps later resumes from starting another series; resetting
            // retryCount and identificationDone gives each return a fresh lookup.
            smsSent = false;
            retryCount = 0;
            identificationDone = false;
            scheduleRetry();
        }
    }


    /**
     * The button is enabled only when all three flags are true; any false flag disables it again,
     * so every watcher can call this after changing its flag.
     */
    protected void updateSubmitButton() {
        if (passwordValid && checkCodeValid && ruleAgreed) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Builds the same request as requestSmsCode but with type "REG_NORMAL_VOICE" and no click
     * statistics. Because it reuses sendCodeTaskId, its reply is handled by onSendCodeSuccess or
     * handleSendCodeError, which also covers the voice-code error codes.
     */
    final void requestVoiceCode() {
        SendRegisterCodeTask sendCodeTask;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
            sendCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_VOICE", true, code, uuid);
        } else {
            sendCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_VOICE", true);
        }
        sendCodeTask.setId(sendCodeTaskId);
        executeNetTask(sendCodeTask);
    }

    /**
     * Checks run in order and stop at the first failure, each with one toast: empty password, a
     * PasswordValidator tip, length outside 6 to 20 or a forbidden character or a LoginTextUtil
     * rejection, then a check code shorter than 4. Example: "abc12345 " with no validator tip
     * fails on the trailing space and never reaches the code check.
     */
    final void submitRegister() {
        // Kept in a field because the success branch of onNetResult returns it to the caller.
        password = passwordInput.getText().toString();
        checkCode = checkCodeInput.getText().toString();

        // Matches angle brackets, ASCII and full-width semicolons, curly single quotes and the
        // space character.
        Pattern pattern = Pattern.compile("[<>；;‘’\\ ]");
        Matcher matcher = pattern.matcher(password);

        if (TextUtils.isEmpty(password)) {
            displayToast(R.string.sorry_password_cant_null);
        } else if (!TextUtils.isEmpty(PasswordValidator.getPasswordErrorTip(password))) {
            displayToast(PasswordValidator.getPasswordErrorTip(password));
        } else if ((password.length() < 6) || (password.length() > 20) || matcher.find() ||
                !LoginTextUtil.isValidPassword(password)) {
            displayToast(R.string.show_failer_pwd);
        } else if (TextUtils.isEmpty(checkCode) || checkCode.length() < 4) {
            displayToast(R.string.pls_input_correct_code);
        } else {
            StatisticsTools.setClickEvent("1150303");
            BPSTools.start(Register2Activity.this, getResources().getString(R.string.statistic_bp_register));
            // Timing for the success report starts here, right before the task is sent.
            startTime = System.currentTimeMillis();
            RegisterTask registerTask;
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
                registerTask = new RegisterTask(account, password, checkCode, "REG_NORMAL_EPP", code, uuid, "1");
            } else {
                registerTask = new RegisterTask(account, password, checkCode, "REG_NORMAL_EPP", "1");
            }
            registerTask.setId(registerTaskId);
            executeNetTask(registerTask);
        }

    }

    /**
     * Records the click statistics, then sends an SMS code request of type "REG_NORMAL_EPP" with
     * the same code and uuid rule as submitRegister.
     */
    final void requestSmsCode() {
        StatisticsTools.setClickEvent("1150202");
        StatisticsTools.setClickEvent("1030203");
        StatisticsTools.setSPMClick("103", "2", "1030203", null, null);
        SendRegisterCodeTask sendCodeTask;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(uuid)) {
            sendCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_EPP", true, code, uuid);
        } else {
            sendCodeTask = new SendRegisterCodeTask(account, "REG_NORMAL_EPP", true);
        }
        sendCodeTask.setId(sendCodeTaskId);
        executeNetTask(sendCodeTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task.getId() == sendCodeTaskId) { //重新获取短信验证码
            // Each request is logged before its result is checked, so failures are collected too.
            CustomLogManager.get(this).collect(task,
                    LoginStrings.getString(R.string.module_name_member),
                    LoginStrings.getString(R.string.interface_desc_send_message));
            if (result.isSuccess()) {
                onSendCodeSuccess();
            } else {
                handleSendCodeError(result);
            }
        } else if (task.getId() == registerTaskId) { //注册结果
            CustomLogManager.get(this).collect(task,
                    LoginStrings.getString(R.string.module_name_member),
                    LoginStrings.getString(R.string.interface_desc_register));
            if (result.isSuccess()) {
                StatisticsTools.register(account);

                // Skips the timing report when startTime was never set.
                if (0 != startTime) {
                    long stepTime = System.currentTimeMillis() - startTime;
                    BPSTools.success(Register2Activity.this, getString(R.string.statistic_bp_register), stepTime);
                }

                // Success data is cast to a HashMap; a missing key gives a null extra rather than
                // an error.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) result.getData();
                String couponTicketId = (String) hashMap.get("couponTicket");
                String eppUrl = (String) hashMap.get("eppUrl");
                String eppNewUrl = (String) hashMap.get("eppNewUrl");
                String eppToken = (String) hashMap.get("eppToken");

                Intent loginData = new Intent();
                loginData.putExtra("account", account);
                loginData.putExtra("password", password);
                loginData.putExtra("couponTicket", couponTicketId);
                loginData.putExtra("eppUrl", eppUrl);
                loginData.putExtra("eppNewUrl", eppNewUrl);
                loginData.putExtra("eppToken", eppToken);
                // The account is saved and the flag stored before setResult and finish, so the
                // screen closes only after both are written.
                getUserService().saveRegisterAccount(account);
                SuningSP.getInstance().putPreferencesVal("is_Register_Login", true);
                setResult(RESULT_OK, loginData);
                finish();
            } else {
                // Error code 2 is handled as a network failure here and in handleSendCodeError;
                // any other failure shows the reply data as a message only when it is a non-empty
                // string.
                if (result.getErrorCode() == 2) {
                    displayToast(R.string.login_network_error);
                    BPSTools.fail(LoginApplication.getInstance().getAppInstance(),
                            LoginStrings.getString(R.string.statistic_bp_register),
                            SuningUrl.REG_SUNING_COM + "app/registernew.do", "2",
                            LoginStrings.getString(R.string.login_network_error));
                } else {
                    String message = (String) result.getData();
                    if (!TextUtils.isEmpty(message)) {
                        displayToast(message);
                    }
                }
            }
        } else if (task.getId() == voiceCodeTaskId) {
            // A null bundle shows the generic error whatever the result says. On success the
            // system SMS composer opens with the number and body taken from the reply, but only
            // when some activity can handle the intent.
            Bundle bundle = (Bundle) result.getData();
            if (bundle == null) {
                displayToast(getString(R.string.act_register_error_25));
            } else if (result.isSuccess()) {
                // Set before startActivity so that onResume, which runs when the user comes back,
                // starts the code lookup.
                smsSent = true;
                Uri smsToUri = Uri.parse("smsto:" + bundle.getString("receiveNum"));
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", bundle.getString("smsContent"));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                displayToast(TextUtils.isEmpty(bundle.getString("resultMsg")) ? getString(R.string.act_register_error_25) : bundle.getString("resultMsg"));
            }
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // In this class only identificationTaskId replies are handled here; other replies still
        // reach the final loading-view check.
        if (task.getId() == identificationTaskId) { //自动获取短信验证码

            // The early return on a null bundle ends identification and hides the loading view
            // itself.
            Bundle bundle = (Bundle) result.getData();
            if (bundle == null) {
                displayToast(getString(R.string.act_register_error_25));
                identificationDone = true;
                hideLoadingView();
                return;
            } else if (result.isSuccess()) {
                String verifyCode = bundle.getString("identification");
                if (!TextUtils.isEmpty(verifyCode)) {
                    checkCodeInput.setText(verifyCode);
                    identificationDone = true;
                } else if (retryCount < 4) {
                    scheduleRetry();
                    retryCount++;
                } else {
                    displayToast(R.string.register_sms_identification_error);
                    identificationDone = true;
                }
            } else {
                displayToast(TextUtils.isEmpty(bundle.getString("resultMsg")) ? getString(R.string.act_register_error_25) : bundle.getString("resultMsg"));
                identificationDone = true;
            }
        }
        // Runs for any task id, so the loading view is also hidden on later callbacks once the
        // lookup has already ended.
        if (identificationDone) {
            hideLoadingView();
        }
    }

    private int retryCount;

    /**
     * Maps send-code error codes to messages or actions; codes not listed are ignored with no
     * feedback.
     */
    private void handleSendCodeError(SuningNetResult result) {
        switch (result.getErrorCode()) {
            case 2:
                displayToast(R.string.login_network_error);
                break;
            case 796: //需要图片验证码
                ImageVerifyDialog imageVerifyDialog = new ImageVerifyDialog(this);
                imageVerifyDialog.show();
                // The verify listener is attached after show(), so the dialog is visible before
                // its callback exists.
                imageVerifyDialog.setVerifyListener(new ImageVerifyCallback(this));
                break;
            case 797: //获取语音验证码失败
                displayToast(R.string.get_voice_verify_code_failed);
                break;
            case 798: //获取语音验证码次数用完
                displayToast(R.string.get_voice_verify_code_time_used_up);
                break;
            case 799: //获取语音验证码不在合适的时间之内
                displayToast(R.string.get_voice_verify_code_not_in_right_time);
                break;
            case 800:
                showErrorMessage(result);
                break;
            case 802:
                // For verifyCodeType "0" or "1" a matching toast appears; any other value shows
                // none, but the screen finishes in every case.
                if ("0".equals(verifyCodeType)) {
                    displayToast(R.string.get_voice_verify_code_pic_code_error);
                } else if ("1".equals(verifyCodeType)) {
                    displayToast(R.string.get_voice_verify_code_siller_code_error);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts only when the asset could be read; it then posts a DialingTimeoutRunnable to run 20
     * seconds later on the main thread.
     */
    final void startDialingAnimation() {
        if (readDialingGif() != null) {
            dialingIcon.setBytes(readDialingGif());
            dialingIcon.startAnimation();
            new Handler().postDelayed(new DialingTimeoutRunnable(this), 20 * 1000);
        }
    }

    /**
     * Shows the server message as a toast; a null or empty message shows nothing.
     */
    private void showErrorMessage(SuningNetResult result) {
        String errorMessage = result.getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            displayToast(errorMessage);
        }
    }

    /**
     * Runs after both SMS and voice code requests succeed: it restarts the resend countdown and
     * moves focus to the code field so the new code can be typed at once.
     */
    private void onSendCodeSuccess() {
        displayToast(R.string.login_alreadySendVerificationCode);
        regetCodeButton.startCount();
        regetCodeButton.setFrequency(frequency);

        if (!checkCodeInput.hasFocus()) {
            checkCodeInput.requestFocus();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("1030301");
        showExitDialog();
        return true;
    }

    private void showExitDialog() {

        ExitConfirmListener confirmListener = new ExitConfirmListener(this);
        ExitContinueListener continueListener = new ExitContinueListener(this);

        // Characters 7 through 10 get the colour and bold style, since end index 11 is exclusive;
        // the string resource must be at least 11 characters long or setSpan throws.
        SpannableString spannableString = new SpannableString(getString(R.string.register_exit_alert_content_new));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pub_login_color_twenty_one)),
                7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The exit button uses confirmListener and the continue button uses continueListener; both
        // listeners hold this activity.
        displayDialog(null, spannableString, false, getText(R.string.app_menu_exit), R.color.black, R.color.white, confirmListener,  //退出
                getText(R.string.register_continue_get_red_packet), R.color.white, R.color.login_tab_select_line, continueListener);
    }


    /**
     * Hides both voice layouts only when apartTime is above 4; at 4 or below it leaves them
     * unchanged.
     */
    private void hideVoiceLayouts(int apartTime) {
        if (apartTime > 4) {
            voiceCodeLayout.setVisibility(View.GONE);
            voiceCodeSuccessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Below 4 it shows the request layout and hides the success layout; at 4 or more it hides
     * both. Example: 3 shows the request layout, while 4 hides both, whereas hideVoiceLayouts(4)
     * changes nothing.
     */
    protected void showVoiceLayouts(int apartTime) {
        if (apartTime < 4) {
            voiceCodeLayout.setVisibility(View.VISIBLE);
            voiceCodeSuccessLayout.setVisibility(View.GONE);
        } else {
            voiceCodeLayout.setVisibility(View.GONE);
            voiceCodeSuccessLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the gif view; the null check covers a destroy that happens before initViews
        // ran.
        super.onDestroy();
        if (dialingIcon != null) {
            dialingIcon.clear();
        }
    }


}
