/*
 * Collects the user's payment password and returns a sign to the caller. onCreate reads the "data"
 * extra and runs a login check. After a successful login, PasswordValidator is asked whether the
 * account uses a simple or complex password. It answers through the shared Handler: message 0
 * picks the six-digit box or the free-text field, 1 carries the sign returned as the RESULT_OK
 * "sign" extra, and 2 reports failure and clears both inputs. Both inputs type through the safe
 * keyboard, with emptyView filling the space while the keyboard is down.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.payment.PasswordValidator;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboardHelper;

public class PwdCheckActivity extends EPAPluginBaseActivity {
  EditText pwdInput;
  TextView confirmButton;
  TextView divider;
  TextView regetPwdView;
  ImageView deleteButton;
  SecurityPasswordEditText simplePwdEdit;
  PasswordValidator pwdPresenter;
  LinearLayout rootLayout;
  TextView emptyView; // 用于在键盘缩起的时候占满空白区域
  /**
   * Passed unchanged to every validatePassword call; set from the "data" extra.
   */
  String data = "";
  SafeKeyboardHelper keyboardHelper;
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.delete) {
        finish();
      } else if (id == R.id.confirm) {
        // "2" marks the complex free-text field; the six-digit box passes "1".
        pwdPresenter.validatePassword("2", pwdInput.getText().toString(), data);
      } else if (id == R.id.reget_pwd) { // 重置密码
        // finish only schedules closing, so the reset screen can still be launched from this
        // activity afterwards.
        finish();
        Intent intent = new Intent(activity, PayPwdResetActivity.class);
        launchActivity(intent);
      }
    }
  };
  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Only ACTION_UP does anything: it raises the safe keyboard and restores the filler.
      switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
          keyboardHelper.showKeyboard();
          if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
          }
          break;
      }
      // Returning true consumes every touch, so the field's own touch handling never runs.
      return true;
    }
  };

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          // Only the value "1" selects the six-digit box, and only that branch dismisses the
          // loading dialog; anything else, including null, shows the free-text field.
          if (!TextUtils.isEmpty((String) msg.obj) && "1".equals(msg.obj)) {
            LoadingManager2.getInstance().dismiss();
            showSimplePasswordInput();
          } else {
            showPasswordInput();
          }
          break;
        case 1://密码校验
          Intent intent = new Intent();
          // Concatenating with an empty string turns the message object into a string, so a null
          // sign becomes "null".
          intent.putExtra("sign", msg.obj + "");
          activity.setResult(RESULT_OK, intent);
          finish();
          break;
        case 2://校验失败
          String message = (String) msg.obj;
          if (!TextUtils.isEmpty(message)) {
            ToastHelper.showToast(message);
          }
          // Both inputs are cleared whichever one is showing, so the user can try again.
          simplePwdEdit.clearSecurityEdit();
          pwdInput.getText().clear();
          break;
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
      data = getIntent().getStringExtra("data");
    } else {
      ToastHelper.showToast("购物车2号传入为空");
      // finish does not return from onCreate, so the rest of setup, including the login check,
      // still runs when data is missing.
      finish();
    }
    setContentView(R.layout.epaplugin_activity_pwd_check);
    deleteButton = (ImageView) findViewById(R.id.delete);
    deleteButton.setOnClickListener(clickListener);
    pwdInput = (EditText) findViewById(R.id.normal_pwd);
    confirmButton = (TextView) findViewById(R.id.confirm);
    divider = (TextView) findViewById(R.id.divider);
    regetPwdView = (TextView) findViewById(R.id.reget_pwd);
    regetPwdView.setOnClickListener(clickListener);
    emptyView = (TextView) findViewById(R.id.empty_layout);
    confirmButton.setOnClickListener(clickListener);
    // Stays disabled until the text watcher sees at least six characters.
    confirmButton.setEnabled(false);
    // Shows every typed character as '*'.
    pwdInput.setTransformationMethod(new MaskTransformation());
    simplePwdEdit = (SecurityPasswordEditText) findViewById(R.id.simplepwd);
    rootLayout = (LinearLayout) findViewById(R.id.layout);
    keyboardHelper = new SafeKeyboardHelper(activity);
    keyboardHelper.setKeyboardListener(new SafeKeyboardHelper.KeyboardListener() {
      @Override
      public void onKeyboardChanged() {
        // Hides the filler whenever the keyboard helper reports a change.
        emptyView.setVisibility(View.GONE);
      }
    });
    // The validator replies by posting messages to this handler.
    pwdPresenter = new PasswordValidator(handler);
    initSecurityCheck();
  }

  private void showPasswordInput() {
    pwdInput.setVisibility(View.VISIBLE);
    simplePwdEdit.setVisibility(View.GONE);
    divider.setVisibility(View.VISIBLE);
    confirmButton.setVisibility(View.VISIBLE);
    confirmButton.setEnabled(false);
    keyboardHelper.bindEditText(pwdInput);
    pwdInput.setOnTouchListener(touchListener);
    pwdInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // For example, five characters leave the button disabled and grey; six or more enable it
        // in blue. There is no upper limit.
        if (s.length() >= 6) {
          confirmButton.setEnabled(true);
          confirmButton.setTextColor(Color.parseColor("#3399ff"));
        } else {
          confirmButton.setEnabled(false);
          confirmButton.setTextColor(Color.parseColor("#cccccc"));
        }
      }
    });
    showEmptyState();
  }

  private void showSimplePasswordInput() {
    pwdInput.setVisibility(View.GONE);
    simplePwdEdit.setVisibility(View.VISIBLE);
    divider.setVisibility(View.GONE);
    confirmButton.setVisibility(View.GONE);
    EditText editText = simplePwdEdit.getSecurityEdit();
    keyboardHelper.bindEditText(editText);
    editText.setOnTouchListener(touchListener);
    keyboardHelper.setKeyboardType(3);
    // The delete key goes to the box's own delTextValue so it removes its last digit.
    keyboardHelper.setOnDeleteListener(new NewSafeKeyboard.OnDeleteClickListener() {
      @Override
      public void OnDeleteClicked() {
        simplePwdEdit.delTextValue();
      }
    });
    editText.requestFocus();
    simplePwdEdit.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
      @Override
      public void onNumCompleted(String pwd) {
        // Validation starts automatically once the box reports that all digits are entered.
        pwdPresenter.validatePassword("1", pwd, data);
      }
    });
    showEmptyState();
  }

  private void initSecurityCheck() {
    // The listener is set before toLogin so the login result has a receiver. On failure the screen
    // closes.
    setLoginListener(new ActionChecker.LoginStateListener() {
      @Override
      public void onLoginResult(boolean isLoginSuccess) {
        if (ActivityStateUtil.isActivityInvalid(activity)) {
          return;
        }
        if (isLoginSuccess) {
          pwdPresenter.requestSimpleComplex();
        } else {
          finish();
        }
      }
    });
    toLogin();
  }

  private void showEmptyState () {
    keyboardHelper.showKeyboard();
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroy() {
    // Drops pending validator replies so none reach the views after destroy.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (keyboardHelper != null) {
      // Hides the safe keyboard whenever the screen leaves the foreground.
      keyboardHelper.hideKeyboard();
    }
    super.onPause();
  }

  /**
   * Masks every character as '*' for display while keeping the real length.
   */
  public class MaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
      return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {
      private CharSequence text;

      public MaskedCharSequence(CharSequence source) {
        text = source;
      }

      @Override
      public char charAt(int index) {
        // Every index maps to '*', so no typed character is ever drawn.
        return '*';
      }

      @Override
      public int length() {
        return text.length();
      }

      @Override
      public CharSequence subSequence(int start, int end) {
        // Returns a slice of the real, unmasked text.
        return text.subSequence(start, end);
      }
    }
  }

}
