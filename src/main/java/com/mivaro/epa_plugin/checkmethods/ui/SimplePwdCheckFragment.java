/*
 * Collects a six-digit payment password in a SecurityPasswordEditText fed by a secure keyboard.
 * The password goes to PwdCheckHandler with "1" as soon as the last digit is entered, so no
 * confirm button is involved. initViews, called from onCreateView, wires the delete key, the
 * completion listener, the switch link and the result callback. Success finishes the activity with
 * RESULT_OK and sessionCheck, failure clears the digits for a new try, and the switch link
 * finishes with result code 4096. If AccountUtils reports the six-digit password unavailable, a
 * toast explains it is locked and the keyboard is not shown.
 */
package com.mivaro.epa_plugin.checkmethods.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.BaseFragment2;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.checkmethods.logic.PwdCheckHandler;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

public class SimplePwdCheckFragment extends BaseFragment2 {

  private SecurityPasswordEditText pwdEdit;
  private SafeKeyboard safeKeyboard;
  private PwdCheckHandler checkRequest;
  private PwdCheckHandler.CheckResultCallback resultCallback = new PwdCheckHandler.CheckResultCallback() {

    @Override
    public void onSuccess(String sessionCheck) {
      // As in the text-password flow, a late success is ignored once the activity is invalid or
      // the fragment detached.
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
      LoadingManager2.getInstance().dismiss();
      ToastHelper.showToast(msg);
      // Clearing the boxes lets the user enter all digits again, and completing them fires
      // onNumCompleted anew.
      pwdEdit.clearSecurityEdit();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_simplepwd_check, null);
    // 查找控件
    initViews(rootView);
    return rootView;
  }

  private void initViews(View rootView) {
    pwdEdit = (SecurityPasswordEditText) rootView.findViewById(R.id.simple_pwd_edit);
    // The keyboard is bound to the inner security edit that SecurityPasswordEditText exposes, not
    // to the wrapper view.
    safeKeyboard = new SafeKeyboard(getActivity(), pwdEdit.getSecurityEdit(), 3);
    // The keyboard's delete key is routed to the wrapper's delTextValue so the wrapper removes its
    // last digit itself.
    safeKeyboard.setOnDeleteClickListener(new NewSafeKeyboard.OnDeleteClickListener() {

      @Override
      public void OnDeleteClicked() {
        pwdEdit.delTextValue();
      }
    });
    pwdEdit.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {

      @Override
      public void onNumCompleted(String passwordStr) {
        // Completing the digits acts as the confirm step, so it is tracked under the same string
        // key as the confirm button of the text-password fragment.
        CustomViewHelper.trackClick(getActivity().getResources().getString(R.string.sn300002));
        LoadingManager2.getInstance().show(getActivity());
        // 去校验密码
        checkRequest.checkPassword("1", passwordStr, resultCallback);
      }
    });
    rootView.findViewById(R.id.change_check_method).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        CustomViewHelper.trackClick(getActivity().getResources().getString(R.string.sn300003));
        getActivity().setResult(4096);
        getActivity().finish();
      }
    });
    // The link is hidden when arguments exist without changeMobile set to true, and it stays
    // visible when there are no arguments.
    if (getArguments() != null && !getArguments().getBoolean("changeMobile", false)) {
      rootView.findViewById(R.id.change_check_method).setVisibility(View.GONE);
    }
    // 业务处理类
    checkRequest = new PwdCheckHandler();
    // While the six-digit password is unavailable, the keyboard is not opened and the toast asks
    // the user to reset it or retry after midnight.
    if (AccountUtils.isSimplePwdAvailable()) {
      safeKeyboard.showKeyboard();
    } else {
      ToastHelper.showToast("六位数支付密码已被锁，请重置六位数支付密码后再试或明日零点后再试。");
    }
  }

  @Override
  public void onDestroyView() {
    releaseKeyboard();
    super.onDestroyView();
  }

  // 释放超安全键盘
  public void releaseKeyboard() {
    if (safeKeyboard != null) {
      safeKeyboard.release();
      safeKeyboard = null;
    }
  }
}
