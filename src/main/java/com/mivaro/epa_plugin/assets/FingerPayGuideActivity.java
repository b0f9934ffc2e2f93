/*
 * Offers the user a screen to turn on fingerprint payment. The open button passes the cookie store
 * and payment info to FpProxyUtils. Its callback shows a toast and closes on success, shows the
 * returned message on failure, sends the user to log in, or starts the pay-password transfer
 * screen. When that screen returns with request code 222, the open attempt runs again. Declining,
 * by the cancel button or by back, stores the current time under a per-user preference key before
 * closing.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

public class FingerPayGuideActivity extends EPAPluginBaseActivity {
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Dispatches by view id; any other id does nothing.
      int i = v.getId();
      if (i == R.id.fp_open) {
        openFingerPay();

      } else if (i == R.id.fp_cancel) {
        recordAndFinish();

      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fp_gudie);

    setStatisticsPageName(getString(R.string.balance_fp_guide_new));
    setStatisticsPageCode(getString(R.string.balance_fp_guide_new));
    setHeadTitle("开启指纹支付");

    findViewById(R.id.fp_open).setOnClickListener(clickListener);
    findViewById(R.id.fp_cancel).setOnClickListener(clickListener);
  }

  @Override
  public void onBackPressed() {
    // recordAndFinish runs before super.onBackPressed, so the timestamp is written whichever way
    // back closes the screen.
    recordAndFinish();
    super.onBackPressed();
  }

  private void recordAndFinish() {
    // The key joins a fixed prefix with the user id, so each account keeps its own timestamp; a
    // successful open never writes it.
    PreferenceHelper.getInstance().put("withdraw_fp_guide"+ AccountUtils.getUserId(), System.currentTimeMillis());
    finish();
  }

  private void openFingerPay() {
    FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SN_ANDROID, "2.9.7", activity, RequestManager.getInstance().getCookieStore(), CustomViewHelper.getFpPayInfo(), new FpProxyUtils.OpenFpPayListener() {
      @Override
      public void callBack(FpProxyUtils.OpenFpPayResult result, String msg) {
        // The callback can arrive after the screen is gone; the result is then dropped.
        if (ActivityStateUtil.isActivityInvalid(activity)) {
          return;
        }
        switch (result) {
          case SUCCESS:
            ToastHelper.showToast("开通成功");
            finish();
            break;
          case FAIL:
            ToastHelper.showToast(msg);
            break;
          case NEED_LOGON:
            toLogin();
            break;
          case FIND_PAY_PWD:
            Intent intent = new Intent(activity, PayPwdTransferActivity.class);
            // 222 must match the request code checked in onActivityResult.
            launchActivityForResult(intent, 222);
            break;
          case CANCEL:
            if (!TextUtils.isEmpty(msg)) {
            }
            break;

        }
      }
    });

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result code is not checked, so any return from the password screen retries the open
    // flow.
    if (requestCode == 222) {
      openFingerPay();
    }
  }
}
