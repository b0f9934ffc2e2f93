/*
 * Waiting screen that exchanges a random number with the server before the pay password reset flow
 * starts. onCreate reads the isReset flag, which defaults to true, and starts the animated dots
 * through the handler. It then calls ExchangeRandomNum.exchange with environment, source, channel,
 * business type and session from PayPwdConfig. On success it forwards isReset, and the reset data
 * when the result has that type, to the risk check home page and finishes. On failure it shows a
 * toast through exchangeListener and stays open. Back reports CANCEL to the PayPwdManager
 * callback.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRandomNum;
import com.mivaro.mobile.epa.kits.utils.Logger;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.R;
import com.mivaro.mobile.epa.paypwdmanager.business.PayPwdModel;
import com.mivaro.mobile.epa.paypwdmanager.model.PayPwdResetData;
import com.mivaro.mobile.epa.paypwdmanager.util.PayPwdConfig;
import com.mivaro.mobile.epa.paypwdmanager.util.ToastUtil;

public class PayPwdManagerActivity extends Activity {
  /** TAG */
  static String TAG         = "PayPwdManagerActivity";

  private TextView      dotsView;

  boolean      isReset      = true;

  String       pendingValue;

  /**
   * Every message, whatever its code, redraws the dots. Message 1000 is the one updateDots reposts
   * to keep the animation looping.
   */
  private Handler       handler      = new Handler() {    //用于更新显示的点
    @Override
    public void handleMessage(Message msg) {
      updateDots();
    }
  };

  /**
   * Cycles the text through one, two and three dots and back to one. For example, a length of 2
   * makes the loop append 3 dots, and a length of 3 resets the text to a single dot. Any pending
   * 1000 message is removed before reposting one for a second later, so only one tick is ever
   * queued.
   */
  final void updateDots() {
    StringBuilder dotString = new StringBuilder();
    if (dotsView.getText().length() < 3) {
      for (int i = 0; i < dotsView.getText().length() + 1; i++) {
        dotString.append(".");
      }
      dotsView.setText(dotString.toString());
    } else {
      dotsView.setText(".");
    }
    if (handler.hasMessages(1000)) {
      handler.removeMessages(1000);
    }
    handler.sendEmptyMessageDelayed(1000, 1000);
  }

  @Override
  public void onBackPressed() {
    // Cancel is reported with an empty message, and only if a callback has been registered; the
    // page closes either way.
    PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
    if (callback != null) {
      callback.onResult(PayPwdManager.PayPwdResultCode.CANCEL ,"");
    }
    finish();
  }


  PayPwdModel payPwdManager;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_pwd_manager);

    if (getIntent() != null) {
      isReset = getIntent().getBooleanExtra("isReset", true);
    }
    Logger.debug(TAG, "mIsReset: " + isReset);
    payPwdManager = new PayPwdModel();
    dotsView = (TextView) findViewById(R.id.dots);
    findViewById(R.id.ppm_sdk_back_icon).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // 结束
        onBackPressed();
      }
    });
    // Starts the dot loop at once. Each tick reschedules itself until onDestroy removes it.
    handler.sendEmptyMessage(1000);

    exchangeRandomNum();
  }

  private void exchangeRandomNum() {
    Logger.debug(TAG, "doExchangeRmdNum");
    ExchangeRandomNum.exchange(PayPwdConfig.getEnvironment(),
        ExchangeRandomNum.Source.fromValue(PayPwdConfig.getSourceType()),
        PayPwdConfig.getChannel(), PayPwdConfig.getBusinessType(), this,
        PayPwdConfig.getSessionId(), new ExchangeRandomNum.ExchangeRmdNumListener() {
      @Override
      public void onSuccess(Object result) {
        Logger.debug(TAG, "doExchangeRmdNum::onSuccess");
        Intent intent = new Intent(PayPwdManagerActivity.this, PayPwdResetRiskHomeActivity.class);
        intent.putExtra("isReset", isReset);
        // The reset data is attached only when the result is a PayPwdResetData. Otherwise the next
        // page receives just isReset and treats the data as absent.
        if (result instanceof PayPwdResetData) {
          intent.putExtra("reset_data", (PayPwdResetData) result);
        }
        startActivity(intent);
        // Finishing here keeps this waiting page off the back stack once the next page is showing.
        finish();
      }

      @Override
      public void onFail(Object result) {
        Logger.debug(TAG, "doExchangeRmdNum::onResult");
        // Failure goes through exchangeListener with isSuccess false, so the fixed message is
        // toasted. No new exchange is started, and the dots keep animating.
        exchangeListener.onResult(false, "重新获取随机数");
      }
    });
  }

  PayPwdModel.PayPwdEventListener exchangeListener = new PayPwdModel.PayPwdEventListener() {
    @Override
    public void onResult(boolean isSuccess, String resultMsg) {

      if (!isSuccess) {
        ToastUtil.show(resultMsg);
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the pending tick so the handler stops rescheduling itself after the page is gone.
    handler.removeMessages(1000);
  }

}
