/*
 * A shorter variant of the second registration step. It shows the account, hands a completed code
 * entry on a PwdEditText to NewInputFinishListener, and runs a 90-count resend button that fires
 * an SMS send task. Send results are matched on sendCodeTaskId: success toasts and restarts the
 * countdown, while failure is only logged. Back opens an exit dialog, and a child result with
 * request code 3000 closes this screen, passing an OK result and its data up to the caller.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.register.task.SendRegisterCodeTask;
import com.mivaro.mobile.ebuy.member.login.register.view.PwdEditText;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Register2NewActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    /**
     * Read from the launch extras. The longer send constructor carrying code and uuid is used only
     * when both are non-empty.
     */
    String account,code,uuid;
    private TextView phoneNumView;
    private PwdEditText codeInput;
    int frequency;
    private RegetCodeButton regetCodeButton;
    private final int sendCodeTaskId = 101;
    private RegetCodeButton.CountDownListener countDownListener = new NewCountDownListener(this);
    private PwdEditText.OnInputFinishListener inputFinishListener = new NewInputFinishListener(this);
    private String verifyCodeType ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2_new, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.register_check_phone);
        // Extras must be read before initViews, which shows account in phoneNumView.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        account = getIntent().getStringExtra("mAccount");
        code = getIntent().getStringExtra("code");
        uuid = getIntent().getStringExtra("uuid");
        verifyCodeType = getIntent().getStringExtra("verifycodetype");
    }
    private void initViews() {
        phoneNumView = (TextView) findViewById(R.id.txt_register_phone_num);
        regetCodeButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        codeInput = (PwdEditText) findViewById(R.id.edt_veri_code);
        // The finish listener is attached before the countdown starts, so a code can be entered at
        // once.
        codeInput.setOnInputFinishListener(inputFinishListener);
        phoneNumView.setText(account);
        regetCodeButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        regetCodeButton.setOnClickListener(new NewResendClickListener(this));
        // The count is set before startCount so the first run already uses 90. The listener is
        // attached after the count has begun.
        regetCodeButton.setTime(90);
        regetCodeButton.startCount(); //短信验证码倒计时开启，需要开始就倒计时，所以在这里调用
        regetCodeButton.setCountDownListener(countDownListener);
    }

    /**
     * Same send path as in Register2Activity but without the voice option, so every result here
     * comes back as sendCodeTaskId.
     */
    final void requestSmsCode() {
        StatisticsTools.setClickEvent("1150202");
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
            // Only a success reacts visibly. A failure just writes a log line and leaves the
            // countdown as it is.
            if (result.isSuccess()) {
                SuningLog.e("------------------","onSendSMSSuccess");
                onSendCodeSuccess();
            } else {
                SuningLog.e("------------------","line 120");
            }
        }
    }
    /**
     * Restarts the resend countdown and passes the current frequency to the button.
     */
    private void onSendCodeSuccess() {
        displayToast(R.string.login_alreadySendVerificationCode);
        regetCodeButton.startCount();
        regetCodeButton.setFrequency(frequency);

    }

    /**
     * No task on this screen is handled here, so the body is empty.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Returning true consumes the back key. Leaving goes through the exit dialog's listeners.
     */
    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("1030301");
        showExitDialog();
        return true;
    }
    private void showExitDialog() {

        NewExitConfirmListener confirmListener = new NewExitConfirmListener(this);
        NewExitContinueListener continueListener = new NewExitContinueListener(this);

        // The message is plain text and the dialog is not cancelable. Exit goes to confirmListener
        // and continue to continueListener.
        displayDialog(null, getText(R.string.register_exit_alert_content), false, getText(R.string.app_menu_exit), R.color.black, R.color.white, confirmListener,  //退出
                getText(R.string.register_continue), R.color.white, R.color.color_ff5c54, continueListener);
    }

    /**
     * Empty, so countdown ticks change nothing on this screen.
     */
    final void onCountChanged(int apartTime) {}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 3000 this activity always finishes. It forwards the child's data as its own
        // OK result only when the child returned RESULT_OK, and any other result code closes it
        // without setting a result.
        if (requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

}
