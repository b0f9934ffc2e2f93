/*
 * Shows the account's bound mobile number, masked, or a prompt to bind one, and sends the user's
 * button tap to the next screen of the change or bind flow. onCreate sets the mobileUnbound flag
 * from saved state or from the session and user data, then initViews and refreshView fill the
 * screen and create the request object. A tap either sends an apply query, whose callbacks may
 * chain into a second request before opening a screen, or starts real-name authentication through
 * a hint dialog. The fields userInfo and mobileUnbound are shared by the click handler, the
 * callbacks and the real-name listener. Outcomes go back to the caller through the ModifySession
 * result listener.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;
import com.mivaro.mobile.epa.modifymobile.R;
import com.mivaro.mobile.epa.modifymobile.AppContextHolder;
import com.mivaro.mobile.epa.modifymobile.net.MobileApplyApi;
import com.mivaro.mobile.epa.modifymobile.d.ModifySession;
import com.mivaro.mobile.epa.modifymobile.d.ResourceUtil;
import com.mivaro.mobile.epa.modifymobile.model.MmCheckMethodModel;
import com.mivaro.mobile.epa.modifymobile.model.CheckMethodsResult;
import com.mivaro.mobile.epa.modifymobile.view.HintDialogFragment;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户安全-修改绑定手机
 * 
 */
public class MmMobileInfoActivity extends MmBaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to LogUtils by the real-name listener.
     */
    private static String TAG = "MmMobileInfoActivity";

    private TextView mobileNumText;

    private TextView changeMobileButton;

    private TextView tipTitleText;

    private TextView tipHintText;

    private ImageView tipImage;

    /**
     * User snapshot taken from ExchangeRmdNumUtil.getUser() in onCreate; it is replaced again
     * after a successful real-name check.
     */
    private ExchangeRmdNumInterface userInfo;

    /**
     * When true, the screen shows the bind prompt and the back button also reports FORCE_LOGOUT;
     * it is kept across recreation under the key "emailAccountBind".
     */
    private boolean mobileUnbound = false; // 未绑定手机的

    /**
     * Created in refreshView, so onClick and checkCallback rely on onCreate having called
     * refreshView first.
     */
    private MobileApplyApi mobileCheckRequester;

    /**
     * Handles the reply to queryModBindMobileApply sent from onClick, which has already shown the
     * progress dialog.
     */
    private MobileApplyApi.ApplySubmitListener checkCallback = new MobileApplyApi.ApplySubmitListener() {

        @Override
        public void onSuccess() {
            if(!ActivityLifeCycleUtil.isActivityDestory(MmMobileInfoActivity.this)) {
                // An unbound account with full user info asks for the supported bind types;
                // otherwise it goes to email verification.
                if (mobileUnbound) {// 未绑定，没绑定过
                    if (userInfo.isUserInfoFull()) {
                        // The progress dialog stays open here and is dismissed by bindCallback
                        // when this second request answers.
                        mobileCheckRequester.updateMobileNoSupportTypes("0", "1", bindCallback);// 获取绑定信息
                    } else {
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        gotoEmailBind();
                    }
                } else {// 已绑定
                    // An already bound account goes to the bound-mobile page.
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    gotoBindHome();
                }
            }
        }

        @Override
        public void onFailure(String errmsg) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errmsg);
        }
    };

    /**
     * Handles the reply to updateMobileNoSupportTypes; onResult decides between extra verification
     * and binding straight away.
     */
    private MobileApplyApi.ApplyInfoListener bindCallback = new MobileApplyApi.ApplyInfoListener() {

        @Override
        public void onSuccess() {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            Intent intent = new Intent();
            intent.setClass(MmMobileInfoActivity.this, MmMobileNoBindActivity.class);
            startActivity(intent);
        }

        @Override
        public void onResult(CheckMethodsResult apply) {
            if (!ActivityLifeCycleUtil.isActivityDestory(MmMobileInfoActivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // When the server asks for checks, the returned methods are passed to the check
                // screen; otherwise the new-number screen opens with request code 10039.
                if(apply.needCheck)
                    startCheckMethods(apply.checkMethods);
                else{
                    JSONObject sessionJson = new JSONObject();
                    // put with a fixed non-null key and a String value does not throw, so this
                    // catch does not run in practice.
                    try {
                        sessionJson.put("code", "000000");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(MmMobileInfoActivity.this,
                            MmMobileBindNewAcitivity.class);
                    intent.putExtra("sessionJson", sessionJson.toString());
                    MmMobileInfoActivity.this.startActivityForResult(intent, 10039);
                }
            }
        }

        @Override
        public void onFailure(String errmsg) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errmsg);
        }
    };

    /**
     * Passed to PrimaryRealNameProxy.gotoRealName; on SUCCESS it re-reads the user, marks them
     * authenticated and clears mobileUnbound, so the next tap in onClick goes to the apply query.
     */
    PrimaryRealNameProxy.PrimaryRealNameListener realNameListener = new PrimaryRealNameProxy.PrimaryRealNameListener() {
        @Override
        public void callBack(PrimaryRealNameProxy.PrimaryRealNameResult result, boolean isThirdParty, String bean) {
            switch (result) {
                case SUCCESS:
                    userInfo = ExchangeRmdNumUtil.getUser();
                    if (userInfo != null) {
                        userInfo.setAuthStatus(true);
                        userInfo.setAuthFlagSimple("02");
                        mobileUnbound = false;
                    }
                    LogUtils.d(TAG, "PRN SUCCESS");
                    LogUtils.d("clickno", "170202");
                    break;

                case FAIL:
                    LogUtils.d(TAG, "PRN FAIL");
                    ToastUtil.showMessage(bean);
                    break;

                case NEED_LOGON:
                    // Forwards NEED_LOGON to the caller's listener together with the session's
                    // login-required flag.
                    ModifySession.getResultListener().onResult(ModifyMobileProxy.ModifyMobileResult.NEED_LOGON,
                            ModifySession.getLoginRequired(), null);
                    LogUtils.d(TAG, "PRN NEED_LOGON");
                    break;

                case CANCEL:
                    LogUtils.d(TAG, "PRN CANCEL");
                    ToastUtil.showMessage("实名取消");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Switches texts, hint visibility and image between the unbound and bound states, and creates
     * a fresh MobileApplyApi on each call.
     */
    private void refreshView() {
        if (mobileUnbound) {
            tipTitleText.setText("您的账号暂未绑定手机");
            mobileNumText.setText("绑定后使用更方便");
            tipHintText.setVisibility(View.GONE);
            changeMobileButton.setText("立即绑定");
            tipImage.setImageResource(R.mipmap.mm_sdk_mobile_bind);
        } else {
            tipTitleText.setText("你的绑定手机号");
            if (userInfo.getBindMobile() != null) {
                // Each digit that has at least three digits before it and two after it becomes
                // '*', so "12345678901" shows as "123******01"; numbers of five digits or fewer
                // stay unchanged.
                mobileNumText.setText(userInfo.getBindMobile().replaceAll("(?<=\\d{3})\\d(?=\\d{2})",
                        "*"));
            } else {
                mobileNumText.setText("");
            }
            tipHintText.setVisibility(View.VISIBLE);
            changeMobileButton.setText("修改绑定手机");
            tipImage.setImageResource(R.mipmap.mm_sdk_mobile_change);
        }
        mobileCheckRequester = new MobileApplyApi();
    }

    private void initViews() {
        mobileNumText = (TextView) findViewById(R.id.mobileNum);
        changeMobileButton = (TextView) findViewById(R.id.change_mobile);
        changeMobileButton.setOnClickListener(this);
        tipTitleText = (TextView) findViewById(R.id.tip1);
        tipHintText = (TextView) findViewById(R.id.tip2);
        tipImage = (ImageView) findViewById(R.id.image_tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_sdk_activity_mobile_binded);

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userInfo = ExchangeRmdNumUtil.getUser();
        // After recreation the saved flag is used as is, without checking the session again.
        if (savedInstanceState != null) {
            mobileUnbound = savedInstanceState.getBoolean("emailAccountBind");
        } else {
            // The session's login-required flag starts the screen as unbound; a user with no bound
            // mobile is also treated as unbound.
            mobileUnbound = ModifySession.getLoginRequired();
            if (!mobileUnbound && !userInfo.isBindMobile()) {
                mobileUnbound = true;
            }
        }

        initViews();
        refreshView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { // 在此保存数据
        // This key must match the one read back in onCreate.
        outState.putBoolean("emailAccountBind", mobileUnbound);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to statistics under the mobile info title; onPause closes the pairing.
        StatisticsProcessorUtil.onResume(this, ResourceUtil.getStringById(R.string.mm_sdk_person_info_mobile));
    }

    //将用户跳转至检验方式界面
    private void startCheckMethods(ArrayList<MmCheckMethodModel> apply){
        Intent intent = new Intent();
        intent.setClass(this, MmCheckMethodsActivity.class);
        intent.putParcelableArrayListExtra("checkmethods",apply);
        // Uses request code 203, the same code as gotoBindHome and gotoEmailBind.
        startActivityForResult(intent,203);
    }

    //跳转至已绑定手机提示页
    private void gotoBindHome(){
        Intent intent = new Intent();
        intent.setClass(this, MmMobileBindHomeActivity.class);
        startActivityForResult(intent,203);
    }

    //跳转至邮箱验证页
    private void gotoEmailBind(){
        Intent intent = new Intent();
        intent.setClass(this, MmEmailAccountBindMobileActivity.class);
        startActivityForResult(intent,203);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsProcessorUtil.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Unbound accounts and authenticated users go to the apply query; the rest must first pass
        // real-name authentication.
        if (mobileUnbound || userInfo.isAuthStatus()) {
            // With no account number the tap does nothing, and no progress dialog or message is
            // shown.
            if(hasAccount()) {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                mobileCheckRequester.queryModBindMobileApply(checkCallback);
            }
        } else {
            // 跳到实名
            startRealNameAuth();
        }
    }

    private void startRealNameAuth() {
        // For the SN_ANDROID source no dialog is offered: FAIL is reported to the caller and the
        // screen closes.
        if (TextUtils.equals(SourceConfig.SourceType.SN_ANDROID.getResult(), ModifySession.getSourceType())) {
            ModifySession.getResultListener().onResult(ModifyMobileProxy.ModifyMobileResult.FAIL,
                    ModifySession.getLoginRequired(), null);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", "实名认证");
            // Opaque black in ARGB.
            bundle.putInt("titleColor", 0xff000000);
            bundle.putString("content", "为了您更好的享受示例金融服务，请您先完成实名认证");
            bundle.putString("leftBtnTxt", "稍后再说");
            bundle.putString("rightBtnTxt", "去实名认证");
            // Not cancelable, so the user must pick one of the dialog's buttons.
            HintDialogFragment.showHintDialog(getFragmentManager(), bundle).setCancelable(
                    false);
            HintDialogFragment.setRightClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the Volley cookie store so the real-name flow reuses the current
                    // session, with realNameListener receiving the outcome.
                    PrimaryRealNameProxy.gotoRealName(ModifySession.getChannel(),
                            PrimaryRealNameProxy.SourceType.fromString(ModifySession.getSourceType()),
                            DeviceInfoUtil.getVerName(AppContextHolder.getApplication()),
                            MmMobileInfoActivity.this, VolleyRequestController.getInstance()
                                    .getCookieStore(), "60", "60", true, realNameListener);
                    HintDialogFragment.dismissHintDialog();
                }
            });

        }
    }

    /**
     * True only when a user exists and has a non-empty account number.
     */
    public boolean hasAccount() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getAccountNo());
    }

    @Override
    public void onBackPressed() {
        // For unbound accounts the listener first gets FORCE_LOGOUT and then CANCEL, so it
        // receives two results in that order.
        if (mobileUnbound) {
            /** 强制登出 */
           ModifySession.getResultListener().onResult(ModifyMobileProxy.ModifyMobileResult.FORCE_LOGOUT,
                   ModifySession.getLoginRequired(), null);
        }
        ModifySession.getResultListener().onResult(ModifyMobileProxy.ModifyMobileResult.CANCEL,
                ModifySession.getLoginRequired(), null);
        super.onBackPressed();
    }
}
