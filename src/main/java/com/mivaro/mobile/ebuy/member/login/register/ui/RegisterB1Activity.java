package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.ImageCodeHelper;
import com.mivaro.mobile.ebuy.member.login.rebind.ui.RebindVerifyPhoneActivity;
import com.mivaro.mobile.ebuy.member.login.register.task.SendRegisterCodeTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

/**
 * 注册第一步：输入手机号（服务端要求时再输入图片验证码），发送短信验证码后进入验证码页；手机号已绑定其他账号
 * 而可重新绑定时，确认后进入重绑流程；
 * 注册完成时把帐号、密码原样交回调用方（RESULT_OK）
 */
public class RegisterB1Activity extends SuningBaseActivity implements View.OnClickListener {

    private static final int TASK_SEND_CODE = 101;
    private static final int REQUEST_REGISTER = 3001;
    private static final int ERROR_NEED_PIC_CODE = 796;
    /**
     * 手机号已绑定其他账号，可重新绑定到新账号（cmf_cangrap）
     */
    private static final int ERROR_PHONE_CAN_REBIND = 795;

    private EditText phoneInput;
    private View picCodeLayout;
    private ImageCodeHelper imageCodeHelper;
    private String account;
    private String picCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_b1, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_register_title);
        phoneInput = (EditText) findViewById(R.id.et_register_phone);
        picCodeLayout = findViewById(R.id.layout_register_pic_code);
        imageCodeHelper = new ImageCodeHelper(this, (ImageView) findViewById(R.id.img_register_pic_code),
                (EditText) findViewById(R.id.et_register_pic_code), null);
        findViewById(R.id.btn_register_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_next) {
            account = phoneInput.getText().toString().trim();
            if (!account.matches("1[0-9]{10}")) {
                displayToast(R.string.login_register_phone_error);
                return;
            }
            picCode = "";
            if (picCodeLayout.getVisibility() == View.VISIBLE) {
                if (!imageCodeHelper.checkInputCode()) {
                    return;
                }
                picCode = imageCodeHelper.getInputCode();
            }
            SendRegisterCodeTask task = TextUtils.isEmpty(picCode)
                    ? new SendRegisterCodeTask(account, "REG_NORMAL_EPP", true)
                    : new SendRegisterCodeTask(account, "REG_NORMAL_EPP", true, picCode, imageCodeHelper.getUuid());
            task.setId(TASK_SEND_CODE);
            task.setLoadingType(1);
            executeNetTask(task);
        }
    }

    @Override
    protected void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task.getId() != TASK_SEND_CODE) {
            return;
        }
        if (result.isSuccess()) {
            Intent intent = new Intent(this, Register2NewActivity.class);
            intent.putExtra("mAccount", account);
            intent.putExtra("code", picCode);
            intent.putExtra("uuid", TextUtils.isEmpty(picCode) ? "" : imageCodeHelper.getUuid());
            startActivityForResult(intent, REQUEST_REGISTER);
        } else if (result.getErrorCode() == ERROR_NEED_PIC_CODE) {
            picCodeLayout.setVisibility(View.VISIBLE);
            imageCodeHelper.loadImageCode();
        } else if (result.getErrorCode() == ERROR_PHONE_CAN_REBIND) {
            offerRebind(result.getErrorMessage());
        } else if (result.getErrorCode() == 2) {
            displayToast(R.string.login_network_error);
        } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * 确认后进入重绑流程的验证手机页，验证码已随本次请求发出
     */
    private void offerRebind(String message) {
        final String uuid = TextUtils.isEmpty(picCode) ? "" : imageCodeHelper.getUuid();
        displayDialog(null, TextUtils.isEmpty(message) ? getString(R.string.login_act_register_error_36) : message,
                getString(R.string.myebuy_ass_acc_cancel), null, getString(R.string.login_rebind_phone),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RegisterB1Activity.this, RebindVerifyPhoneActivity.class);
                        intent.putExtra("mAccount", account);
                        intent.putExtra("code", picCode);
                        intent.putExtra("uuid", uuid);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.login_register_title);
    }
}
