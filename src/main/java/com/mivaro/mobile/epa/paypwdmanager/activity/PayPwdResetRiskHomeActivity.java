/*
 * Chooses how identity is checked before the pay password is set or reset, then routes the outcome
 * back to the PayPwdManager callback. onCreate reads isReset and reset_data. In reset mode with no
 * risk items it calls resetPayPwd directly; with one item it starts that check; with several it
 * lists them for the user to pick. In set mode it calls setPayPwd. A passed check leads to
 * startPayPwdSet, which opens PayPwdSetActivity as request 1002. onActivityResult maps that result
 * to the callback and, on success, may offer fingerprint pay through PayPwdFPOpenActivity as
 * request 1003. riskCode is shared state: riskCheck and riskCodeListener write it, and
 * startPayPwdSet adds it to the session JSON.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.Logger;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdContext;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.R;
import com.mivaro.mobile.epa.paypwdmanager.adapter.RiskItemAdapter;
import com.mivaro.mobile.epa.paypwdmanager.business.PayPwdModel;
import com.mivaro.mobile.epa.paypwdmanager.helper.PayPwdResetHelper;
import com.mivaro.mobile.epa.paypwdmanager.model.PayPwdResetData;
import com.mivaro.mobile.epa.paypwdmanager.model.PayPwdRiskItem;
import com.mivaro.mobile.epa.paypwdmanager.util.FingerprintManager;
import com.mivaro.mobile.epa.paypwdmanager.util.PayPwdConfig;
import com.mivaro.mobile.epa.paypwdmanager.util.ResourceUtil;
import com.mivaro.mobile.epa.paypwdmanager.util.ToastUtil;
import com.mivaro.mobile.epa.paypwdmanager.view.ProgressDialogManager;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.model.RiskCheckModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险验证首页
 */
public class PayPwdResetRiskHomeActivity extends Activity {

  private static String TAG         = "PayPwdResetRiskHomeActivity";

  private ListView          riskListView;
  private PayPwdModel payPwdManager;

  private PayPwdResetData   resetData;
  private boolean   isResetMode  = true;         //是否为重置支付密码模式

  RiskCheckModel.RiskItem riskItem;
  String       riskCode;
  /**
   * Set only when the reset data holds exactly one risk item and that check was started without
   * showing the list.
   */
  boolean hasSingleItem = false;

  RiskItemAdapter adapter;
  private void initViews(){
    riskListView = (ListView) findViewById(R.id.riskcheck_list);
    findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  /**
   * The adapter is filled only in the several-items case, so taps map a list position to the risk
   * item code shown there.
   */
  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      PayPwdRiskItem item = (PayPwdRiskItem) adapter.getItem(position);
      riskCheck(item.getCode());
    }
  };

  /**
   * On success the check's result message is passed on unchanged as the session JSON for the
   * password page. On failure the error is toasted and the page stays open so another item can be
   * tried.
   */
  private RiskCheckManager.RiskCheckCallback riskCheckCallback = new RiskCheckManager.RiskCheckCallback() {
    @Override
    public void onSuccess(String resultMsg) {
      startPayPwdSet(resultMsg);
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
      ToastUtil.show(errorMsg);
    }
  };

  /**
   * This listener only dismisses the progress dialog and logs the code; it does not advance the
   * flow.
   */
  private RiskCheckManager.CheckResultListener riskCheckListener = new RiskCheckManager.CheckResultListener() {
    @Override
    public void onResult(String code, Object jsonObject) {
      // 处理风控验证结果
      ProgressDialogManager.getInstance().dismissProgress();
      Logger.debug(TAG, "onRiskCheckResult code " + code);
    }
  };

  /**
   * It is passed to the risk check only when a fingerprint pay provider is registered. It stores
   * the code and sends {"code": code} on. Because riskCode now holds the same value,
   * startPayPwdSet writes the same key again.
   */
  private RiskCheckModel.RiskCodeListener riskCodeListener = new RiskCheckModel.RiskCodeListener() {
    @Override
    public void onResult(String code) {
      riskCode = code;
      JSONObject json = new JSONObject();
      try {
        json.put("code", riskCode);
        startPayPwdSet(json.toString());
      } catch (JSONException e) {
        ToastUtil.show(ResourceUtil.getString(R.string.ppm_riskcheck_invalid_token));
      }

    }
  };

  PayPwdResetHelper.ResetListener resetListener = new PayPwdResetHelper.ResetListener() {
    @Override
    public void onResult(boolean isSuccess, String resultMsg) {
      ProgressDialogManager.getInstance().dismissProgress();
      if (!isSuccess) {
        ToastUtil.show(resultMsg);
      }
    }
  };

  /**
   * 设置支付密码
   * @param sessionJson
   */
  final void startPayPwdSet(String sessionJson){
    // A null or empty sessionJson gives an empty object. Otherwise the text must parse as JSON, or
    // the toast shows and no page opens. A non-empty riskCode replaces any "code" already present:
    // for example, {"a":1} with riskCode "X" becomes {"a":1,"code":"X"}.
    try {
      JSONObject jsonObject;
      if (TextUtils.isEmpty(sessionJson)) {
        jsonObject = new JSONObject();
      } else {
        jsonObject = new JSONObject(sessionJson);
      }
      if (!TextUtils.isEmpty(riskCode)) {
        jsonObject.put("code", riskCode);
      }
      Intent intent = new Intent(PayPwdResetRiskHomeActivity.this, PayPwdSetActivity.class);
      intent.putExtra("sessionJson", jsonObject.toString());
      // The result is handled under request 1002 in onActivityResult.
      startActivityForResult(intent, 1002);
    } catch (JSONException e) {
      ToastUtil.show("验证返回数据非法");
    }
  }

  /**
   * 进行风险验证
   * @param riskType
   */
  final void riskCheck(String riskType){
    // The chosen type is stored before the check starts so that startPayPwdSet can add it to the
    // session JSON later.
    this.riskCode = riskType;
    RiskCheckManager manager = RiskCheckManager.getInstance();
    // 是否有指纹支付功能
    boolean isFPEnabled = PayPwdManager.getInstance().getFingerprintPayProvider() != null;
    // 在需要使用deviceValue的地方，调用RCM的setDeviceValues方法，设置deviceValue数值
    Logger.debug(TAG, "call RCM setDeviceValues");
    // The device values are set on the shared RiskCheckManager before riskCheck runs, because the
    // check uses them.
    manager.setDeviceValues(PayPwdConfig.getImei(), PayPwdConfig.getImsi(), PayPwdConfig.getMacAddress(),
        PayPwdConfig.getDeviceModel(), PayPwdConfig.getOsVersion(), PayPwdConfig.getUserNo(),
        PayPwdConfig.getLatitude(), PayPwdConfig.getLongitude());
    // 开始调用RCM的风控流程方法
    Logger.debug(TAG, "call RCM riskCheck");
    // Without a fingerprint pay provider, null is passed instead of riskCodeListener, so only
    // riskCheckCallback can move the flow on.
    manager.riskCheck(PayPwdConfig.getSourceType(),
        PayPwdConfig.getChannel(),
        this,
        riskCheckListener,
        riskCheckCallback,
        isFPEnabled ? riskCodeListener : null,
        riskCode,
        false);
  }

  /**
   * Serves both direct calls in onCreate, resetPayPwd and setPayPwd. Success reports SUCCESS and
   * closes the page; failure toasts the message and leaves the page open.
   */
  private PayPwdModel.PayPwdEventListener setPwdCallback = new PayPwdModel.PayPwdEventListener() {
    @Override
    public void onResult(boolean isSuccess, String resultMsg) {
      ProgressDialogManager.getInstance().dismissProgress();
      if (isSuccess) {
        finishWithSuccess();
      } else {
        ToastUtil.show(resultMsg);
      }
    }
  };

  /**
   * Reports SUCCESS with an empty message, if a callback is registered, and closes the page.
   */
  private void finishWithSuccess() {
    PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
    if (callback != null) {
      callback.onResult(PayPwdManager.PayPwdResultCode.SUCCESS, "");
    }
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results from PayPwdSetActivity. RESULT_OK means the new password was submitted.
    if (requestCode == 1002) {
      // 设置支付密码
      if (resultCode == RESULT_OK) {
        //返回OK后检查用户是否获取到指纹接口，如果获取到则弹出开通指纹支付界面
        ProgressDialogManager.getInstance().showProgress(PayPwdResetRiskHomeActivity.this);
        // The fingerprint offer needs two things: either the guide flag or the pay flag enabled,
        // plus a device that supports fingerprints with one enrolled. Otherwise success is
        // reported straight away.
        if ((PayPwdManager.getInstance().isFingerprintGuideEnabled() || PayPwdManager.getInstance().isFingerprintPayEnabled())
            && FpProxyUtils.getInstance().isSupported() && FpProxyUtils.getInstance().hasEnrolled()) {
          FingerprintManager.getInstance().queryFpPayStatus(new FingerprintOpenCallback());
        } else {
          finishWithSuccess();
        }
      } else {
        // PayPwdSetActivity sets 1025 on back, and this is reported as CANCEL.
        if (resultCode == 1025) {    //用户在修改过程中取消
          PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
          if (callback != null) {
            callback.onResult(PayPwdManager.PayPwdResultCode.CANCEL, "");
          }
        } else if ( resultCode == 1024) {
          PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
          if (callback != null) {
            callback.onResult(PayPwdManager.PayPwdResultCode.NEED_LOGON, "");
            // For the Android SDK source type a toast is added before closing. The early return
            // only skips the shared finish call below, which would close the page anyway.
            if (PayPwdManager.SourceType.SDK_ANDROID.name().equals(PayPwdConfig.getSourceType())) { //仅在SDK用户层进行提示
              ToastUtil.show(ResourceUtil.getString(R.string.ppm_sdk_needlogon));
              finish();
              return;
            }
          }

        } else {
          // Every other code, including the plain cancel result from a system-level close, is
          // reported as FAIL.
          PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
          if (callback != null) {
            callback.onResult(PayPwdManager.PayPwdResultCode.FAIL, "");
          }
        }
        finish();
      }

    }
    // Request 1003 counts as success whatever result comes back, since the password was already
    // set before fingerprint pay was offered.
    if (requestCode == 1003) {
      // 指纹支付开通页面finish，直接finish
      finishWithSuccess();
    }
  }

  @Override
  public void onBackPressed() {
    PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
    if (callback != null) {
      callback.onResult(PayPwdManager.PayPwdResultCode.CANCEL ,"");
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug(TAG, "onCreate");
    setContentView(R.layout.activity_pay_pwd_riskcheck_home);
    initViews();

    // Without extras, reset mode stays on and resetData stays null, which takes the direct reset
    // branch below.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      isResetMode = extras.getBoolean("isReset", true);
      resetData = extras.getParcelable("reset_data");
    }
    payPwdManager = new PayPwdModel();
    adapter = new RiskItemAdapter(PayPwdContext.getContext());
    riskListView.setAdapter(adapter);
    riskListView.setOnItemClickListener(itemClickListener);

    if (isResetMode) {      //如果不是通过重置页面进入的应直接跳过风险验证而进入设置页面
      // Null data, a null list and an empty list are all treated the same way: no risk check, and
      // the reset request is sent directly.
      if (resetData == null || resetData.riskItems == null || resetData.riskItems.size() == 0) {
        Logger.debug(TAG, "reset pay password");
        ProgressDialogManager.getInstance().showProgress(this);
        payPwdManager.resetPayPwd(setPwdCallback);
      } else if (resetData.riskItems.size() == 1) {
        PayPwdRiskItem riskItem = resetData.riskItems.get(0);

        hasSingleItem = true;
        riskCheck(riskItem.getCode());
      } else {
        adapter.setData(resetData.riskItems);
        adapter.notifyDataSetChanged();
      }
    } else {
      Logger.debug(TAG, "set pay password");
      ProgressDialogManager.getInstance().showProgress(this);
      payPwdManager.setPayPwd(setPwdCallback);
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 每次调用onResult的时候要释放loading
   */
  public class FingerprintOpenCallback implements FingerprintManager.FingerprintOpenListener {

    @Override
    public void onResult(FingerprintManager.FingerprintResult result) {
      ProgressDialogManager.getInstance().dismissProgress();
      // A resultCode of "0" finishes with success. Otherwise, an errorCode of "-1", logged as
      // fingerprint pay not yet opened, opens the offer page as request 1003. Any other code still
      // reports success.
      if ("0".equals(result.resultCode)) {
        finishWithSuccess();
      } else {
        if ("-1".equals(result.errorCode)) {
          Logger.debug(TAG, "User hasn't opened fingerprint pay");
          Intent fpPayIntent = new Intent(PayPwdResetRiskHomeActivity.this, PayPwdFPOpenActivity.class);
          startActivityForResult(fpPayIntent, 1003);
        } else {
          //其他错误不提示，修改密码成功调用回调，关闭当前页面
          finishWithSuccess();
        }
      }
    }

    @Override
    public void onError(FingerprintManager.FingerprintResult result) {
      // The password change has already succeeded, so an error from the fingerprint status query
      // still reports SUCCESS.
      ProgressDialogManager.getInstance().dismissProgress();
      //修改密码成功，开通失败或者取消不处理，修改成功，调用回调，关闭页面
      finishWithSuccess();
    }
  }

}
