/*
 * Shows a free-text password entry on a secure keyboard and enables the confirm button once at
 * least six non-space characters are typed. Confirming sends the trimmed password to
 * PwdCheckHandler with "0" as the first argument. The click listener, text watcher and result
 * callback are field instances that initViews, called from onCreateView, binds to the views. On
 * success the host activity finishes with RESULT_OK and the returned sessionCheck as an intent
 * extra. Choosing another method instead finishes it with result code 4096 and no data. The
 * keyboard is released on success and again in onDestroyView, and releaseKeyboard nulls the field,
 * so the second release does nothing.
 */
package com.mivaro.epa_plugin.checkmethods.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.BaseFragment2;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.checkmethods.logic.PwdCheckHandler;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ButtonUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

public class NormalPwdCheckFragment extends BaseFragment2 {

  private EditText pwdInput;
  private ImageView pwdVisibleIcon;
  private Button okButton;
  private SafeKeyboard safeKeyboard;
  private boolean pwdVisible = false;
  private PwdCheckHandler checkRequest;
  /**
   * Answers the check started by the confirm click, and both outcomes dismiss the loading dialog
   * that the click showed.
   */
  private PwdCheckHandler.CheckResultCallback resultCallback = new PwdCheckHandler.CheckResultCallback() {

    @Override
    public void onSuccess(String sessionCheck) {
      // A success that arrives after the activity is invalid or the fragment is detached is
      // dropped, so getActivity() below is never used on a dead host, and the loading dialog is
      // not dismissed here in that case.
      if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
        return;
      }
      LoadingManager2.getInstance().dismiss();
      releaseKeyboard();
      Intent intentData = new Intent();
      intentData.putExtra("sessionCheck", sessionCheck);
      getActivity().setResult(Activity.RESULT_OK, intentData);
      getActivity().finish();
    }

    @Override
    public void onFailure(String msg) {
      // The typed text and the keyboard are kept on failure, so the user can edit the password and
      // confirm again.
      LoadingManager2.getInstance().dismiss();
      ToastHelper.showToast(msg);
    }
  };
  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      int viewIdInt = v.getId();
      if (viewIdInt == R.id.change_check_method) {// 选择其它验证方式
        CustomViewHelper.trackClick(getActivity().getResources().getString(R.string.sn300003));
        // Result code 4096, with no intent, is what the caller receives when the user asks for
        // another verification method.
        getActivity().setResult(4096);
        getActivity().finish();
      } else if (viewIdInt == R.id.pwd_visiable) {// 密码可见隐藏切换
        pwdVisible = pwdVisible ? false : true;
        // The icon's tag holds the drawable id it currently shows, and that id alone decides which
        // way the toggle goes.
        int pwdInputType = (Integer) v.getTag();
        if (R.drawable.logon_pwd_invisible == pwdInputType) {// 密码不可见切换为可见
          pwdVisibleIcon.setImageResource(R.drawable.logon_pwd_visible);
          pwdVisibleIcon.setTag(R.drawable.logon_pwd_visible);
          // Plain TYPE_CLASS_TEXT shows the characters, and setSelection then puts the cursor
          // after the last one.
          pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
          pwdInput.setSelection(pwdInput.getText().length());
        } else if (R.drawable.logon_pwd_visible == pwdInputType) {// 密码可见切换为不可见
          pwdVisibleIcon.setImageResource(R.drawable.logon_pwd_invisible);
          pwdVisibleIcon.setTag(R.drawable.logon_pwd_invisible);
          // Adding the password variation masks the characters again, and the cursor is again
          // placed at the end.
          pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
          pwdInput.setSelection(pwdInput.getText().length());
        }
      } else if (viewIdInt == R.id.ok) {// 确认
        CustomViewHelper.trackClick(getActivity().getResources().getString(R.string.sn300002));
        LoadingManager2.getInstance().show(getActivity());
        // trim() removes only outer whitespace, so inner spaces are sent as typed even though the
        // watcher ignores them when counting.
        checkRequest.checkPassword("0", pwdInput.getText().toString().trim(), resultCallback);
      }
    }
  };
  private TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Inner spaces are stripped as well, so "ab c12 3" becomes "abc123" and enables the button,
      // while " ab12 " becomes "ab12" (four characters) and keeps it disabled.
      String passwordStr = pwdInput.getText().toString().trim().replaceAll(" ", "");
      if (passwordStr != null && passwordStr.length() >= 6) {
        ButtonUtil.setButtonEnabled(okButton, true);
      } else {
        ButtonUtil.setButtonEnabled(okButton, false);
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_normalpwd_check, null);
    // 查找控件
    initViews(rootView);
    return rootView;
  }

  private void initViews(View rootView) {
    // CommEdit wraps the real EditText, and input type, text watcher and keyboard are all attached
    // to that inner field.
    pwdInput = ((CommEdit) rootView.findViewById(R.id.normal_pwd)).getEditText();
    rootView.findViewById(R.id.change_check_method).setOnClickListener(clickListener);
    // The switch-method link stays visible only when no arguments were given or changeMobile is
    // true.
    if (getArguments() != null && !getArguments().getBoolean("changeMobile", false)) {
      rootView.findViewById(R.id.change_check_method).setVisibility(View.GONE);
    }
    pwdVisibleIcon = (ImageView) rootView.findViewById(R.id.pwd_visiable);
    pwdVisibleIcon.setTag(R.drawable.logon_pwd_visible);
    pwdVisibleIcon.setOnClickListener(clickListener);
    // The tag ends as the invisible-icon id, matching the masked input type set next, and the
    // click handler reads it on the first tap.
    pwdVisibleIcon.setTag(R.drawable.logon_pwd_invisible);
    pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    okButton = (Button) rootView.findViewById(R.id.ok);
    // The button starts disabled because the field is empty, and only the text watcher turns it
    // on.
    ButtonUtil.setButtonEnabled(okButton, false);
    okButton.setOnClickListener(clickListener);
    pwdInput.addTextChangedListener(textWatcher);
    // The safe keyboard is bound to pwdInput and shown at once. It is released on success or when
    // the view is destroyed.
    safeKeyboard = new SafeKeyboard(getActivity(), pwdInput, false);
    // 业务处理类
    checkRequest = new PwdCheckHandler();
    safeKeyboard.showKeyboard();
  }

  @Override
  public void onDestroyView() {
    releaseKeyboard();
    super.onDestroyView();
  }

  // 释放超安全键盘
  public void releaseKeyboard() {
    // Nulling the field after release makes a later call, such as onDestroyView after a success,
    // do nothing.
    if (safeKeyboard != null) {
      safeKeyboard.release();
      safeKeyboard = null;
    }
  }
}
