/*
 * Offers to turn on fingerprint pay after checking that the device supports fingerprints and has
 * one enrolled, and closes itself at once if either check fails. Otherwise it asks
 * FingerprintManager for the fingerprint-pay status and handles the answer in fingerprintCallback.
 * The confirm button shows the shared ProgressDialogManager dialog and calls openFingerprintPay,
 * and the later button just finishes. Each path that shows the dialog dismisses it in a callback
 * before finishing.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.paypwdmanager.R;
import com.mivaro.mobile.epa.paypwdmanager.util.FingerprintManager;
import com.mivaro.mobile.epa.paypwdmanager.util.PayPwdConfig;
import com.mivaro.mobile.epa.paypwdmanager.view.ProgressDialogManager;

public class PayPwdFPOpenActivity extends Activity {

  private View     confirmButton;
  private View     laterButton;
  /**
   * The progress dialog is dismissed; the page closes when fingerprint pay is open already or the
   * status query fails, and stays to offer opening it otherwise.
   */
  FingerprintManager.FingerprintOpenListener fingerprintCallback = new FingerprintManager.FingerprintOpenListener() {
    @Override
    public void onResult(FingerprintManager.FingerprintResult fingerprintResult) {
      ProgressDialogManager.getInstance().dismissProgress();
      if ("0".equals(fingerprintResult.resultCode)) {
        finish();
      }
    }

    @Override
    public void onError(FingerprintManager.FingerprintResult fingerprintResult) {
      ProgressDialogManager.getInstance().dismissProgress();
      finish();
    }
  };

  private void initViews() {
    confirmButton = findViewById(R.id.confirm_btn);
    laterButton = findViewById(R.id.later);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog stays up until one of openFingerprintPay's two callbacks dismisses it.
        ProgressDialogManager.getInstance().showProgress(PayPwdFPOpenActivity.this);
        openFingerprintPay();
      }
    });
    laterButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  final void openFingerprintPay() {
    // The channel and user number are read from PayPwdConfig on every call, and this activity is
    // passed as the context.
    FpProxyUtils.getInstance()
        .openFpPay(FpProxyUtils.SourceType.SDK_ANDROID, PayPwdConfig.getChannel(), this, null, PayPwdConfig.getUserNo(),
            new FingerprintManager.FingerprintOpenListener() {
              @Override
              public void onResult(FingerprintManager.FingerprintResult result) {
                // 无论结果成功不成功，关闭本页面
                ProgressDialogManager.getInstance().dismissProgress();
                finish();
              }

              @Override
              public void onError(FingerprintManager.FingerprintResult result) {
                // 无论结果成功不成功，关闭本页面
                ProgressDialogManager.getInstance().dismissProgress();
                finish();
              }
            });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_pwd_fp_open);
    initViews();
    ProgressDialogManager.getInstance().showProgress(this);
    ProgressDialogManager.getInstance().hideProgress();

    // The && short-circuits, so hasEnrolled is only asked when isSupported is true.
    if (FpProxyUtils.getInstance().isSupported() && FpProxyUtils.getInstance().hasEnrolled()) {
      // The page keeps its buttons live while this query runs, and the answer arrives in
      // fingerprintCallback.
      FingerprintManager.getInstance().queryFpPayStatus(fingerprintCallback);
    } else {
      finish();
    }
  }
}
