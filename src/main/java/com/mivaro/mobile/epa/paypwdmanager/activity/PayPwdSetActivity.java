/*
 * Collects a new pay password twice on a security keyboard, compares the two entries, and submits
 * the encoded match through PayPwdSetter together with the jot flag. onCreate builds the views,
 * parses the sessionJson extra, creates the setter and calls requestSetInfo. Every completed entry
 * goes to onFirstInput, which either stores the first entry and moves the UI to step 1, or stores
 * the confirmation and calls submitPassword. inputCount, firstPwd and secondPwd carry the state
 * between entries. submitCallback closes the page with RESULT_OK on success, or resets to step 0
 * on failure.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SecurityKeyboard;
import com.mivaro.mobile.epa.paypwdmanager.R;
import com.mivaro.mobile.epa.paypwdmanager.business.PayPwdSetter;
import com.mivaro.mobile.epa.paypwdmanager.util.PasswordEncoder;
import com.mivaro.mobile.epa.paypwdmanager.util.PayPwdSimpleList;
import com.mivaro.mobile.epa.paypwdmanager.util.ToastUtil;
import com.mivaro.mobile.epa.paypwdmanager.view.PpmSimplePasswordEditText;
import com.mivaro.mobile.epa.paypwdmanager.view.ProgressDialogManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码页面
 */
public class PayPwdSetActivity extends Activity {

    /**
     * Created in onCreate, and submitPassword sends the password through it.
     */
    PayPwdSetter passwordSetter;

    private LinearLayout jotLayout;     //随手记
    ImageView   checkedJot;
    /**
     * jotChecked flips on each tap of checkedJot, and setJotVisible keeps jotFlag in step with it:
     * "1" while the layout is shown and "-1" while it is hidden.
     */
    boolean    jotChecked  = true;
    String     jotFlag     = "1";

    private View suggestInfo1; //设置密码方式1的提示
    private View suggestInfo2; //设置密码方式2的提示
    private TextView hintText;      //当前步骤的提示

    private EditText securityEdit;  //安全键盘输入框
    PpmSimplePasswordEditText passwordEdit; //底层的密码输入控件，主要用于控制密码的显示状况

    /**
     * Stays null when the intent has no extras or the extra is not valid JSON, and is then passed
     * to submitPayPwd as it is.
     */
    private JSONObject sessionJson;

    private SecurityKeyboard keyboard;

    private String firstPwd;    //输入的第一个密码
    private String secondPwd;   //再次输入的保存密码
    String passwordHint;
    /**
     * 0 means the next entry is taken as the first one. The first entry sets it to 1, and each
     * mismatched confirmation adds one until it reaches 3. Example: entry 1, then mismatches bring
     * it to 2 and then 3, and the next mismatch resets it to 0 and returns to step 0.
     */
    int inputCount = 0;         //输入次数

    private void initViews() {
        jotLayout = (LinearLayout) findViewById(R.id.jot_layout);
        checkedJot = (ImageView) findViewById(R.id.checked_jot);
        checkedJot.setClickable(true);
        checkedJot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jotChecked = !jotChecked;
                setJotVisible(jotChecked);
            }
        });
        suggestInfo1 = findViewById(R.id.suggest_info_1);
        suggestInfo2 = findViewById(R.id.suggest_info_2);
        suggestInfo1.setVisibility(View.VISIBLE);
        suggestInfo2.setVisibility(View.GONE);

        hintText = (TextView) findViewById(R.id.ppm_setpaypwd_hint);
        passwordEdit = (PpmSimplePasswordEditText) findViewById(R.id.simple_pwd_edit);
        securityEdit = passwordEdit.getSecurityEdit();
        // The keyboard types into the edit field owned by passwordEdit, so completed input is
        // reported through passwordEdit's listener.
        keyboard = new SecurityKeyboard(this, securityEdit, 3);
        keyboard.setOnKeyboardClickListener(new SecurityKeyboard.OnKeyboardClickListener() {
            @Override
            public void onInsertText(String text) {
            }
        });
        keyboard.setCancelable(false);
        // Both the first entry and the confirmation arrive here, and onFirstInput tells them apart
        // by inputCount.
        passwordEdit.setSecurityEditCompleListener(new PpmSimplePasswordEditText.CompleteListener() {
            @Override
            public void onComplete(String pwd) {
                onFirstInput(pwd);
            }
        });

        keyboard.showKeyboard();
    }

    /**
     * 设置随手记状态/是否需要
     * @param isVisible
     */
    private void setJotVisible(boolean isVisible) {
        if (isVisible) {
            jotLayout.setVisibility(View.VISIBLE);
            jotFlag = "1";
        } else {
            jotLayout.setVisibility(View.GONE);
            jotFlag = "-1";
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        // firstPwd is always set before inputCount leaves 0, so this call cannot hit a null
        // firstPwd. Equal but empty entries submit nothing and only clear the field.
        if (firstPwd.equals(secondPwd)) {
            if (!TextUtils.isEmpty(firstPwd)) {
                if (keyboard != null) {
                    keyboard.hideKeyboard();
                }
                ProgressDialogManager.getInstance().showProgress(this);
                // The progress dialog stays up until submitCallback dismisses it. The keyboard was
                // hidden just above and is shown again only by showErrorAndReset.
                passwordSetter.submitPayPwd(sessionJson, PasswordEncoder.encode(secondPwd), jotFlag, submitCallback);
            }
        } else {
            if (inputCount == 3) {
                inputCount = 0;
                updateStep(0);
            } else {
                inputCount++;
            }
            ToastUtil.show("两次输入不一致");
        }
        // This runs on every branch, so the field is empty for the next entry.
        passwordEdit.clearPassword();
    }

    private PayPwdSetter.SetCallback setCallback = new PayPwdSetter.SetCallback() {
        @Override
        public void onResult(boolean b) {

        }

        @Override
        public void onError(String code, String errMsg) {

        }
    };

    PayPwdSetter.ConfirmCallback confirmCallback = new PayPwdSetter.ConfirmCallback() {
        @Override
        public void onResult(String s) {

        }

        @Override
        public void onError(String s, String s1) {

        }
    };

    private PayPwdSetter.SubmitCallback submitCallback = new PayPwdSetter.SubmitCallback() {
        @Override
        public void onSuccess() {
            ProgressDialogManager.getInstance().dismissProgress();
            // RESULT_OK tells the caller that the password was set.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFail(String s, String s1) {
            ProgressDialogManager.getInstance().dismissProgress();
            // The second argument is shown as the toast text.
            showErrorAndReset(s1);
        }
    };

    /**
     * 显示错误信息并重置
     * @param errMsg
     */
    final void showErrorAndReset(String errMsg) {
        ToastUtil.show(errMsg);
        // Setting inputCount to 0 makes the next entry count as a new first password rather than a
        // confirmation.
        inputCount = 0;
        updateStep(0);
        passwordEdit.clearPassword();
        if (keyboard != null) {
            keyboard.showKeyboard();
        }
    }

    /**
     * 效验密码是否在黑名单中
     * @param pwd    new password
     * @return
     */
    static boolean isInListA(String pwd) {
        // An empty list short-circuits to false before contains is called.
        return !TextUtils.isEmpty(PayPwdSimpleList.getBlackListA()) && PayPwdSimpleList.getBlackListA().contains(pwd);
    }

    /**
     * 效验密码是否在黑名单B中
     * @return
     */
    static boolean isInListB(String pwd) {
        return !TextUtils.isEmpty(PayPwdSimpleList.getBlackListB()) && PayPwdSimpleList.getBlackListB().contains(pwd);
    }

    /**
     * Check to see if the passed string matches the passed RegEx pattern
     *
     * @param pattern Pre-constructed regex String
     * @param value   input string
     * @return true if pattern is found, else false
     */
    static boolean matchesPattern(String pattern, String value) {
        if (value == null) {
            return false;
        }
        // Spaces are removed first, and find() accepts a match anywhere in the string. Example:
        // pattern "\\d{6}" on "12 3456" checks "123456" and returns true. The pattern is compiled
        // again on every call.
        value = value.replace(" ", "");

        Pattern reg = Pattern.compile(pattern);
        Matcher matcher = reg.matcher(value);

        return matcher.find();
    }

    /**
     * 密码唯一性效验，如果第一次输入则保存，如果是第二次输入则确认
     * @param psw    输入的密码
     */
    final void onFirstInput(String psw){
        if(inputCount == 0) {
            inputCount++;
            //保存为第一次输入
            firstPwd = psw;
            updateStep(1);
        } else {
            //第二次输入
            secondPwd = psw;
            // inputCount is never above 3 on this path, because submitPassword resets it at 3.
            if (inputCount < 4) {
                submitPassword();
            }
        }
    }

    /**
     * 更新当前的步骤，主要用于负责步骤中的UI处理
     * @param current
     */
    public void updateStep(int current) {
        if (current == 1) {
            suggestInfo1.setVisibility(View.GONE);
            suggestInfo2.setVisibility(View.VISIBLE);
            hintText.setText(R.string.ppm_sdk_set_simple_pwd_hint_second);
            // The jot layout is hidden on step 1 without changing jotFlag, so the submitted flag
            // still follows the checkbox. Step 0 does not show the layout again.
            if (jotLayout.getVisibility() == View.VISIBLE) {
                jotLayout.setVisibility(View.GONE);
            }
        } else if (current == 0) {
            suggestInfo1.setVisibility(View.VISIBLE);
            suggestInfo2.setVisibility(View.GONE);
            hintText.setText(R.string.ppm_sdk_set_simple_pwd_hint_first);
        }
        // The field is cleared for every value of current, and values other than 0 or 1 only clear
        // it.
        passwordEdit.clearPassword();
    }

    @Override
    public void onBackPressed() {
        // The caller receives result code 1025 instead of RESULT_OK when the user leaves the page
        // this way.
        setResult(1025);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_set);
        initViews();
        // The back icon goes through onBackPressed, so it returns the same result code as the
        // system back key.
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing or empty string gives an empty JSON object, and a null extras bundle
            // leaves sessionJson null.
            if (!TextUtils.isEmpty(extras.getString("sessionJson"))) {
                try {
                    sessionJson = new JSONObject(extras.getString("sessionJson"));
                } catch (JSONException e) {
                    // A parse failure is only logged and leaves sessionJson null.
                    e.printStackTrace();
                }
            } else {
                sessionJson = new JSONObject();
            }
        }

        passwordSetter = new PayPwdSetter();
        passwordSetter.requestSetInfo(setCallback);
        ProgressDialogManager.getInstance().showProgress(this);
        ProgressDialogManager.getInstance().hideProgress();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before the activity is torn down.
        if (keyboard != null) keyboard.hideKeyboard();
        super.onDestroy();
    }
}
