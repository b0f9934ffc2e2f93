/*
 * Lets the user edit their nickname and submit it to the server. The value passed in the
 * "nickName" intent extra fills the edit box, and a text watcher turns the save button on only
 * while the box has text. A save click checks the text in a fixed order: not blank, weighted
 * length from 4 to 20, not all digits, allowed characters only. Text that passes and differs from
 * the original is sent as a ModifyUserInfoTask through executeNetTask. onNetResult handles a
 * network task's result: on success it shows the returned message and closes, and on failure it
 * shows the error and leaves the screen open.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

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
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.user.task.ModifyUserInfoTask;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Pattern;

/**
 * 修改昵称
 */
public class ModifyUserNameActivity extends BaseActivity {

    private Button btnSave;
    private EditText edtNickName;
    /**
     * Original nickname from the intent; it seeds the edit box and lets an unchanged save close
     * the screen without any network request.
     */
    private String preNickName;
    private boolean isClear = false;

    /**
     * Each check shows its own toast and returns at the first failure, so the user only sees one
     * message per tap.
     */
    private View.OnClickListener lsnSave  =  new View.OnClickListener(){
        public void onClick(View v) {
            String nickname = edtNickName.getText().toString();
            // Trim is used only for this blank test; the later checks see the untrimmed text, so
            // an inner or edge space fails the format check instead.
            if (nickname.trim().equals("")) {
                displayToast(getString(R.string.act_myebuy_nickname_vali_null));
                return;
            }
            // Uses the weighted length below, so "ab" (2) fails, "张三" (2+2=4) passes, and ten
            // Chinese characters (20) still pass.
            if ((length(nickname)) < 4 || (length(nickname) > 20)) {
                displayToast(getString(R.string.act_myebuy_nickname_vali_length));
                return;
            }
            // Runs after the emptiness check, so the star in the pattern never matches an empty
            // name here; "12345" passes the length check but stops here.
            if (Pattern.compile("[0-9]*").matcher(nickname).matches()) {
                displayToast(getString(R.string.act_myebuy_nickname_vali_pure_number));
                return;
            }
            // Java's \w covers ASCII letters, digits and underscore; with the hyphen and the CJK
            // unified ideograph range, any other character such as a space or an emoji fails.
            if (!Pattern.compile("^[\\w\\-\\u4e00-\\u9fa5]+$").matcher(nickname).matches()) {
                displayToast(getString(R.string.act_myebuy_nickname_vali_format));
                return;
            }
            if (nickname.equals(preNickName)) {
                finish();
            } else {
                // The request is only made when the name really changed.
                ModifyUserInfoTask mModifyUserInfoTask = new ModifyUserInfoTask(1, nickname);
                executeNetTask(mModifyUserInfoTask);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mivaro.mobile.pinbuy.R.layout.act_myebuy_modify_nickname, true);
        setHeaderTitle(R.string.act_myebuy_nickname_title);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        initWidget();
    }

    /**初始化*/
    private void initWidget(){
        edtNickName = (EditText) findViewById(com.mivaro.mobile.pinbuy.R.id.edt_nickname);
        DelImgView imgDelete = (DelImgView)findViewById(com.mivaro.mobile.pinbuy.R.id.img_delete);
        btnSave = (Button) findViewById(com.mivaro.mobile.pinbuy.R.id.btn_save);
        // The watcher is attached before setText, so loading the original name already runs
        // afterTextChanged and sets the button's first state; a missing extra gives empty text and
        // a disabled button.
        edtNickName.addTextChangedListener(nicknameWatcher);
        imgDelete.setOperEditText(edtNickName);
        btnSave.setOnClickListener(lsnSave);
        preNickName = getIntent().getStringExtra("nickName");
        edtNickName.setText(preNickName);
        edtNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(isClear){
                    edtNickName.setText("");
                    isClear = false;
                }
            }
        });
        edtNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClear){
                    edtNickName.setText("");
                    isClear = false;
                }
            }
        });
    }

    private TextWatcher nicknameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable etSearch) {
            // Empty text disables the save button and greys it, and any text enables it with white
            // text; the content rules are checked only on click.
            if (etSearch != null) {
                if (TextUtils.isEmpty(etSearch.toString())) {
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.process_text_color_gray));
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(getResources().getColor(com.mivaro.mobile.pinbuy.R.color.white));
                }
            } else {
                btnSave.setEnabled(false);
            }
        }
    };

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // A null result is ignored and the screen stays as it is.
        if (result != null) {
            if (result.isSuccess()) {
                // The flag is written before finish so it is already stored when this screen is
                // gone.
                SuningSP.getInstance().putPreferencesVal("sp_show_is_reflush", true);
                displayToast((String)result.getData());
                finish();
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    // Non-ASCII characters count as two
    private static int length(String str) {
        if (str == null){
            return 0;
        }
        char[] c = str .toCharArray();
        int len = 0;
        // Each char adds one, plus one more if it is not ASCII: "ab中" gives 1+1+2 = 4.
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }
        return len;
    }

    private static boolean isLetter(char c) {
        int k = 0x80;
        // Integer division by 0x80 is zero exactly for chars below 128, so this is true only for
        // ASCII.
        return c / k == 0 ? true : false;
    }

}
