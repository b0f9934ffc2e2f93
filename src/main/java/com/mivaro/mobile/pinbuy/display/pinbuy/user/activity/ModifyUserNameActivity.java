/*
 * Lets the user edit a nickname passed in through the "nickName" extra and sends the change to the
 * server. A text watcher keeps the save button disabled while the field is empty. The save
 * listener checks the text in a fixed order: blank, weighted length, all digits, then allowed
 * characters. Only after all checks pass does it either close the screen, when nothing changed, or
 * run a ModifyUserInfoTask, whose reply arrives in onNetResult.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.user.task.ModifyUserInfoTask;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 设置昵称活动页
 *
 */
public class ModifyUserNameActivity extends BaseActivity {
    EditText edtNickName;
    Button btnSave;
    /**
     * Nickname from the starting intent, kept so that saving it unchanged skips the network call.
     */
    String preNickName;
    /**
     * When set, the next focus change or click on the field empties it once and resets the flag.
     */
    boolean isClear = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myebuy_modify_nickname, true);
        setHeaderTitle(R.string.act_myebuy_nickname_title);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        initWidget();
    }

    private void initWidget() {

        edtNickName = (EditText) findViewById(R.id.edt_nickname);
        DelImgView delImgView = (DelImgView) findViewById(R.id.img_delete);
        btnSave = (Button) findViewById(R.id.btn_save);

        // 昵称输入时判断
        edtNickName.addTextChangedListener(nicknameWatcher);
        // 清除昵称图片
        delImgView.setOperEditText(edtNickName);
        btnSave.setOnClickListener(lsnSave);

        preNickName = getIntent().getStringExtra("nickName");
        // The text is set after the watcher is attached, so the save button's enabled state
        // already matches the prefilled nickname.
        edtNickName.setText(preNickName);
        edtNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(isClear) {
                    edtNickName.setText("");
                    isClear = false;
                }
            }
        });
        edtNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClear) {
                    edtNickName.setText("");
                    isClear = false;
                }
            }
        });
    }

    /**
     * 保存设置
     */
    private View.OnClickListener lsnSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String nickname = edtNickName.getText().toString();
            // Whitespace-only input counts as empty here. Input that has spaces but passes this
            // check still fails the character pattern below, which allows no spaces.
            if (nickname.trim().equals("")) {// 非空判断
                displayToast(getString(R.string.act_myebuy_nickname_vali_null));
            } else {
                // Weighted length from length(). For example, "ab" plus one non-ASCII character
                // scores 1 + 1 + 2 = 4, just enough to pass; twenty ASCII characters or ten
                // non-ASCII ones reach the upper limit.
                int nlen = length(nickname);
                if (nlen < 4 || nlen > 20) {// 长度判断
                    displayToast(getString(R.string.act_myebuy_nickname_vali_length));
                } else if (Pattern.compile("[0-9]*").matcher(nickname).matches()) {// 纯数字输入
                    displayToast(getString(R.string.act_myebuy_nickname_vali_pure_number));
                } else {// 非法字符判断
                    Pattern pattern = Pattern.compile("^[\\w\\-\\u4e00-\\u9fa5]+$");
                    Matcher matcher = pattern.matcher(nickname);
                    if (!matcher.matches()) {
                        displayToast(getString(R.string.act_myebuy_nickname_vali_format));
                    } else {
                        // The exact text is compared, not a trimmed one, so only an identical name
                        // skips the request.
                        if (nickname.equals(preNickName)) {
                            ModifyUserNameActivity.this.finish();
                            return;
                        }
                        ModifyUserInfoTask task = new ModifyUserInfoTask(1, nickname);
                        executeNetTask(task);
                    }
                }
            }
        }
    };

    /**
     * A null result is ignored. On success the sp_show_is_reflush preference is set to true, the
     * result data is cast to String and shown, and the screen closes. On failure the server's
     * error message is shown and the user can edit again.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if(result != null){
            if(result.isSuccess()){
                SuningSP.getInstance().putPreferencesVal("sp_show_is_reflush", true);
                displayToast((String)result.getData());
                this.finish();
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    private TextWatcher nicknameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        // Only emptiness is checked here; full validation waits for the save click. The null
        // branch disables the button without changing its colour.
        @Override
        public void afterTextChanged(Editable edt) {
            if (edt != null) {
                if (TextUtils.isEmpty(edt.toString())) {
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.process_text_color_gray));
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                btnSave.setEnabled(false);
            }
        }
    };

    /**
     * True only for characters below 0x80, since integer division by 0x80 gives zero exactly then;
     * this holds for letters and non-letters alike.
     */
    private static boolean isLetter(char c) {
        int k = 0x80;
        return c / k == 0 ? true : false;
    }

    /**
     * Counts each char below 0x80 as 1 and every other char as 2, and returns 0 for null. It works
     * on UTF-16 chars, so a character outside the basic plane is stored as two surrogates and adds
     * 4.
     */
    static int length(String s) {
        if (s == null) {
            return 0;
        }
        char[] c = s.toCharArray();
        int len = 0;
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }

        return len;
    }
}
