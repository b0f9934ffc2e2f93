/*
 * Shows the signed-in user's account settings screen: the account name, masked real-name details,
 * a verification-status area and a list of setting rows built from a server response. onCreate
 * binds the views and fills the account and verification fields from AccountUtils. It then starts
 * two asynchronous loads: HomePresenter2 fetches the setting items, answered through onIconsLoaded
 * or onIconsError, and FingerprintPayStatusApi fetches the pay status that decides a red dot on
 * the pay-setting row. Row clicks pass login and pay-password checks before the bind-phone,
 * reset-password, pay-settings or web-page flows. Child screens started with request codes 110,
 * 154, 146 and 145 report back through onActivityResult, which refreshes the fields and may resume
 * a pending flow.
 */
package com.mivaro.epa_plugin.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.info.AccountInfo;
import com.mivaro.epa_plugin.account.loader.FingerprintPayStatusApi;
import com.mivaro.epa_plugin.account.modifymobile.ModifyMobileHelper;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.auth.GoAdvancedRealNameProxyActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.h5.GuestDealH5Activity;
import com.mivaro.epa_plugin.home.model.MySettingItem;
import com.mivaro.epa_plugin.home.response.MySettingResponse;
import com.mivaro.epa_plugin.home.presenter.HomePresenter2;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ExchangeCallbackHelper;
import com.mivaro.epa_plugin.utils.PhoneMaskUtils;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Serves as the click listener for the verification row and as the view that HomePresenter2
 * reports to; of the HomeView callbacks, only the icon pair does any work here.
 */
public class MyAccountActivity extends EPAPluginBaseActivity implements View.OnClickListener,HomePresenter2.HomeView{
    private TextView versionText;
    private TextView accountText;
    private TextView nameText;
    private TextView idNumberText;
    private TextView idTypeText;
    private TextView authStatusText;
    private TextView authStatusTopText;
    private TextView authStatusDescText;
    private TextView  authStatusDescTopText;
    private LinearLayout authStatusLayoutTop;
    private LinearLayout authStatusLayout;
    /**
     * Title view of the myWalletPaySetting row. It stays null until renderSettingItems builds that
     * row, so every red-dot update checks it for null first.
     */
    private TextView paySettingText;

    /**
     * Set when the user accepts the go-real-name dialog in the bind-phone flow. onActivityResult
     * clears it on any result for request 110, and on RESULT_OK it continues with verifyIdentity.
     */
    private boolean pendingVerify = false;
    private LinearLayout containerLayout;
    /**
     * Created in initData; the answer to its loadAppIcons call arrives in onIconsLoaded or
     * onIconsError.
     */
    private HomePresenter2 settingPresenter;
    /**
     * The isOpen value from the fingerprint pay status query, or null until that answer arrives;
     * only the value "-1" can make the red dot appear.
     */
    private String payStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_account_info);
        setHeadTitle("个人设置");
        setStatisticsPageName(getString(R.string.statisticsdata0002));
        setStatisticsPageCode(getString(R.string.statisticsdata0002));
        // initViews must run first, because refreshAccountInfo and refreshAuthStatus write to the
        // views it looks up.
        initViews();
        refreshAccountInfo();
        // Both requests in initData are asynchronous and may answer in either order;
        // statusListener and renderSettingItems each apply the red-dot rule, so either order ends
        // with the same result.
        initData();
    }

    private void initViews(){
        accountText = (TextView)findViewById(R.id.account);
        nameText = (TextView) findViewById(R.id.name);
        idNumberText = (TextView) findViewById(R.id.ic_id);
        idTypeText = (TextView) findViewById(R.id.myaccount_idtype);
        authStatusTopText = (TextView) findViewById(R.id.info_auth_status_top);
        authStatusText = (TextView) findViewById(R.id.info_auth_status);
        authStatusDescText = (TextView) findViewById(R.id.info_auth_status_desc);
        authStatusDescTopText = (TextView) findViewById(R.id.info_auth_status_desc_top);
        authStatusLayoutTop = (LinearLayout) findViewById(R.id.auth_status_layout_top);
        authStatusLayout = (LinearLayout) findViewById(R.id.auth_status_layout);
        containerLayout = (LinearLayout) findViewById(R.id.myaccount_container);

        // Only the lower verification row gets a click listener; the top row only displays status.
        authStatusLayout.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("版本 " + "2.9.7");
    }

    /**
     * Rewrites the account fields from AccountUtils on each call, which is why it runs again after
     * child screens and flows return. Accounts that are not real-name have their name and ID rows
     * hidden; otherwise the name and ID number are shown masked.
     */
    private void refreshAccountInfo(){
        accountText.setText(AccountUtils.getAccountName());
        if(!AccountUtils.isRealName()){
            findViewById(R.id.myaccount_idnolayout).setVisibility(View.GONE);
            findViewById(R.id.myaccount_namelayout).setVisibility(View.GONE);
        }else {
            findViewById(R.id.myaccount_idnolayout).setVisibility(View.VISIBLE);
            findViewById(R.id.myaccount_namelayout).setVisibility(View.VISIBLE);
            nameText.setText(AccountUtils.maskName(AccountUtils.getRealName()));
            // Only three ID type codes set a label. For any other code, idTypeText keeps whatever
            // text it already had, from the layout or from an earlier call.
            if ("131000000100".equals(AccountUtils.getIdType())) {
                idTypeText.setText("通行证");
            } else if("131000000050".equals(AccountUtils.getIdType())){
                idTypeText.setText("护照");
            }else if("131000000030".equals(AccountUtils.getIdType())){
                idTypeText.setText("台胞证");
            }
            idNumberText.setText(AccountUtils.maskIdNo(AccountUtils.getIdNo()));
        }
        // Ending here with refreshAuthStatus means every account refresh also redraws the
        // verification rows.
        refreshAuthStatus();
    }

    /**
     * Shows the shared loading indicator before the settings request; onIconsLoaded and
     * onIconsError dismiss it. The fingerprint query runs alongside and never touches the
     * indicator.
     */
    private void initData(){
        settingPresenter = new HomePresenter2();
        settingPresenter.setView(this);
        LoadingManager2.getInstance().show(this);
        settingPresenter.loadAppIcons("mysetting");
        new FingerprintPayStatusApi().queryFingerprintPayStatus(statusListener);

    }
    /**
     * Receives the pay status. If the setting rows already exist, it sets or clears the red dot on
     * the pay-setting title at once; if not, payStatus is kept so that renderSettingItems applies
     * the same rule when it builds that row.
     */
    private FingerprintPayStatusApi.Callback2 statusListener = new FingerprintPayStatusApi.Callback2() {

        @Override
        public void onResult(AccountInfo accountInfo) {
            // Returns early when ActivityStateUtil reports this activity invalid, because the
            // status answer can arrive after the screen is gone.
            if (ActivityStateUtil.isActivityInvalid(activity)) {
                return;
            }
            payStatus = accountInfo.isOpen;
            if(null != paySettingText){
                // The dot shows only when the status is "-1" and neither per-user flag is true;
                // the keys are the user number plus account_fp_tip or account_paysetting_tip, and
                // both default to false. For example, "-1" with both flags unset shows the dot,
                // while "-1" with account_fp_tip set clears it.
                if(!(Boolean) PreferenceHelper.getInstance().get(AccountUtils.getUserNo() + "account_fp_tip", false) &&
                        "-1".equals(payStatus) && !(Boolean)PreferenceHelper.getInstance().get(AccountUtils.getUserNo() + "account_paysetting_tip",false)){
                    Drawable drawable = getResources().getDrawable(R.drawable.red_dot);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are first set to the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    paySettingText.setCompoundDrawables(null, null, drawable, null);
                }else{
                    paySettingText.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    };

    /**
     * Does nothing on a false login result. After login, a real-name user must pass pay-password
     * verification before PayPwdTransferActivity opens with request 146, whose result refreshes
     * the account fields. A user without real name gets the go-real-name dialog, and accepting it
     * calls startRealNameAuth with code 110.
     */
    private void resetPayPwd(){
        checkLogin(new ActionChecker.LoginStateListener() {
            @Override
            public void onLoginResult(boolean login) {
                // Returns early when ActivityStateUtil reports this activity invalid, because the
                // login answer arrives after the click.
                if(ActivityStateUtil.isActivityInvalid(activity)){
                    return;
                }
                if (login) {
                    if(AccountUtils.isRealName()){
                        CustomViewHelper.showRes(context, R.string.sn470004);
                        PayPwdManager2.getInstance().verifyPayPwd(context, new PayPwdManager2.OnVerifiedListener() {
                            @Override
                            public void onVerified() {
                                Intent i = new Intent(context, PayPwdTransferActivity.class);
                                launchActivityForResult(i, 146);
                            }
                        });
                    }else{
                        AlertDialogHelper.showGoRealNameDialog(getFragmentManager(), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startRealNameAuth(110);
                                AlertDialogHelper.dismiss();
                            }
                        }, null);
                    }
                }
            }
        });
    }

    /**
     * Has three outcomes after login. A guest is sent to the clear-guest web page, whose result
     * returns as request 145. A user allowed to modify the mobile goes straight to verifyIdentity.
     * Anyone else gets the go-real-name dialog; accepting it also sets pendingVerify, so a
     * successful 110 result continues into verifyIdentity.
     */
    private void bindPhone(){
        checkLogin(new ActionChecker.LoginStateListener() {
            @Override
            public void onLoginResult(boolean login) {
                if(ActivityStateUtil.isActivityInvalid(activity)){
                    return;
                }
                if (login) {
                    CustomViewHelper.showRes(context, R.string.sn470003);
                    if(AccountUtils.isGuest()){
                        try {
                            // Only the backUrl value is URL-encoded, so it stays a single query
                            // parameter; the base URL is used as given. UTF-8 is a charset every
                            // Java platform must support, so the catch exists only to satisfy the
                            // checked exception.
                            openH5Page(UrlConfig.getInstance().clearGuestUrl()+"?backUrl="+
                                    URLEncoder.encode(UrlConfig.getInstance().doneThenCloseUrl(),"utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else if(AccountUtils.canModifyMobile()){
                        verifyIdentity();
                    }else{
                        AlertDialogHelper.showGoRealNameDialog(getFragmentManager(), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startRealNameAuth(110);
                                AlertDialogHelper.dismiss();
                                pendingVerify = true;
                            }
                        }, null);
                    }
                }
            }
        });
    }

    /**
     * Pay settings require complete user info from ExchangeRmdNumUtil. With it, startAfterVerify
     * opens PayManageActivity after pay-password verification. Without it, the dialog leads to
     * real-name auth with code 154, and a successful 154 result opens PayManageActivity directly,
     * with no second verification.
     */
    private void openPaySettings(){
        CustomViewHelper.showText(getResources().getString(R.string.sn470006));
        if(ExchangeRmdNumUtil.getUser().isUserInfoFull()){ //用户信息完整才能进入支付设置
            Intent i = new Intent();
            i.setClass(context, PayManageActivity.class);
            startAfterVerify(i);
        }else{
            AlertDialogHelper.showGoRealNameDialog(getFragmentManager(), true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startRealNameAuth(154);
                    AlertDialogHelper.dismiss();
                }
            }, null);
        }
    }

    /**
     * Handles only the verification row. A click needs login and then pay-password verification
     * before handleAuthClick decides by auth level what happens.
     */
    @Override
    public void onClick(View view) {
        // R.id values here are not compile-time constants, so they cannot be switch labels.
        if (view.getId() == R.id.auth_status_layout) {
                checkLogin(new ActionChecker.LoginStateListener() {
                    @Override
                    public void onLoginResult(boolean login) {
                        // Returns early when ActivityStateUtil reports this activity invalid,
                        // since the login check answers asynchronously.
                        if(ActivityStateUtil.isActivityInvalid(activity)){
                            return;
                        }
                        if (login) {
                            PayPwdManager2.getInstance().verifyPayPwd(context, new PayPwdManager2.OnVerifiedListener() {
                                @Override
                                public void onVerified() {
                                    handleAuthClick();
                                }
                            });
                        }
                    }
                });
        }
    }

    /**
     * A pay-password gate shared by bindPhone and by the results of requests 110 and 145; the
     * mobile change starts only from onVerified.
     */
    private void verifyIdentity(){
            PayPwdManager2.getInstance().verifyPayPwd(context, new PayPwdManager2.OnVerifiedListener() {
                @Override
                public void onVerified() {
                    modifyMobile();
                }
            });
    }

    /**
     * Captures the auth level before the flow so that a CANCEL result can tell whether it changed
     * in the meantime. SUCCESS, EMAIL_ACCOUNT_SUCCESS, and CANCEL with a changed value run an
     * exchange through ExchangeCallbackHelper before refreshing. FAIL and an unchanged CANCEL
     * refresh at once, and NEED_LOGON goes to login.
     */
    private void modifyMobile(){
        final String phone = AccountUtils.getAuthLevel();
        ModifyMobileHelper.startModifyMobile(activity, new ModifyMobileProxy.ModifyMobileCallback() {
            @Override
            public void onResult(ModifyMobileProxy.ModifyMobileResult modifyMobileCode, boolean isEmailAccount, String content) {
                switch (modifyMobileCode) {
                    case SUCCESS:
                    case EMAIL_ACCOUNT_SUCCESS:
                        // After a successful change, only a successful exchange refreshes the
                        // fields. Any other exchange result leaves the old values shown, but the
                        // loading indicator is still dismissed.
                        ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                            @Override
                            public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult resultCode, ExchangeRmdNumInterface remind, String content) {
                                LoadingManager2.getInstance().dismiss();
                                switch (resultCode) {
                                    case SUCCESS:
                                        refreshAccountInfo();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        break;
                    case CANCEL:
                        // A value from getAuthLevel that differs from the one captured before the
                        // flow means the account changed even though the user cancelled, so data
                        // is exchanged again first. For example, captured "01" and now "02" takes
                        // this branch, and the refresh then runs whatever the exchange result.
                        if(!phone.equals(AccountUtils.getAuthLevel())){
                            ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                                @Override
                                public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult resultCode, ExchangeRmdNumInterface remind, String content) {
                                    LoadingManager2.getInstance().dismiss();
                                    refreshAccountInfo();
                                }
                            });
                        }else{
                            refreshAccountInfo();
                        }
                        break;
                    case FAIL:
                        refreshAccountInfo();
                        break;
                    case NEED_LOGON:
                        toLogin();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts the given intent only when AccountUtils reports a pay password and that password is
     * verified. Opening the screen this way also clears the red dot on the pay-setting title.
     */
    private void startAfterVerify(final Intent i){
        if(AccountUtils.hasPayPwd()){
            PayPwdManager2.getInstance().verifyPayPwd(context, new PayPwdManager2.OnVerifiedListener() {
                @Override
                public void onVerified() {
                    startActivity(i);
                    if(null != paySettingText) {
                        paySettingText.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
        }
    }

    /**
     * Acts on the auth level string. "01" starts real-name auth with code 110. "02" shows a
     * pending-review dialog or opens the advanced verification screen. "03" only shows a dialog,
     * and any other level does nothing.
     */
    private void handleAuthClick(){
        String level = AccountUtils.getAuthLevel();
        if("01".equals(level)){//正常实名点实名认证
            showToast(R.string.epaplugin_settings_primary);
            startRealNameAuth(110);
        }else if("02".equals(level)){
            showToast(R.string.epaplugin_settings_advance);
            if(AccountUtils.isAdvancedAuthReviewing()){//高级实名审核中
                AlertDialogHelper.show("您的高级实名申请已提交，\n请耐心等待审核结果！","我知道了","",null,null,getFragmentManager());
            }else{
                //实名且未审核
                EPAFusionState.setAdvancedAuthCallback(new GoAdvancedRealNameProxyActivity.AuthResultCallback() {
                    @Override
                    public void onResult(GoAdvancedRealNameProxyActivity.AuthResult resultCode) {
                        if(ActivityStateUtil.isActivityInvalid(activity)){
                            return;
                        }
                        switch (resultCode){
                            case SUCCESS:
                                refreshAuthStatus();
                                break;
                            case PENGDING_REVIEW:
                                refreshAuthStatus();
                                break;
                            default:
                                break;
                        }
                    }
                });

                launchActivity(new Intent(context, GoAdvancedRealNameProxyActivity.class));
            }
        }else if("03".equals(level)){

            //高级实名点弹框
            AlertDialogHelper.show("您已经是高级实名用户啦","我知道了","",null,null,getFragmentManager());
        }
    }

    /**
     * Chooses the visible verification rows by level. "01" shows only the clickable lower row.
     * "02" shows both, with the top marked as done and the lower one for the advanced step. "03"
     * shows only the top row, and other levels leave visibility unchanged.
     */
    public void refreshAuthStatus(){
        String level = AccountUtils.getAuthLevel();
        if("01".equals(level)){
            authStatusLayoutTop.setVisibility(View.GONE);
            authStatusLayout.setVisibility(View.VISIBLE);
            authStatusText.setText("实名认证");
            authStatusDescText.setText("未实名");
        }else if("02".equals(level)){
            authStatusLayoutTop.setVisibility(View.VISIBLE);
            authStatusLayout.setVisibility(View.VISIBLE);
            authStatusTopText.setText("实名认证");
            authStatusDescTopText.setText("已实名");
            authStatusText.setText("高级实名认证");
            if(AccountUtils.isAdvancedAuthReviewing()){
                authStatusDescText.setText("审核中");
            }else{
                authStatusDescText.setText("未上传证件");
            }
        }else if("03".equals(level)){
            authStatusLayoutTop.setVisibility(View.VISIBLE);
            authStatusLayout.setVisibility(View.GONE);
            authStatusTopText.setText("高级实名认证");
            authStatusDescTopText.setText("已完成");

        }

        // For any level but "01", an ID type equal to one of the three codes labelled in
        // refreshAccountInfo hides both rows, overriding the choice above. For example, level "02"
        // with ID type "131000000050" shows neither row.
        if(!level.equals("01") && ("131000000100".equals(AccountUtils.getIdType()) || "131000000050".equals(AccountUtils.getIdType())||"131000000030".equals(AccountUtils.getIdType()))){
            authStatusLayoutTop.setVisibility(View.GONE);
            authStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens GuestDealH5Activity with request 145 only when the URL starts with http, a prefix that
     * https also matches; any other URL is dropped without notice.
     */
    private void openH5Page(String url) {
        if (url.startsWith("http")) {
            Intent intent = new Intent(context, GuestDealH5Activity.class);
            intent.putExtra("url", url);
            launchActivityForResult(intent, 145);
        }
    }
    /**
     * Shows the string resource through CustomViewHelper with this activity as context.
     */
    private void showToast(int res){
        CustomViewHelper.showRes(MyAccountActivity.this, res);
    }

    /**
     * Dispatches on request code. A 110 OK result refreshes and resumes a pending bind-phone
     * verification. 154 OK refreshes and opens pay settings, 146 refreshes whatever the result,
     * and 145 OK exchanges data and branches on guest state. Everything else goes to the base
     * class, and a non-OK 110 first drops pendingVerify so the cancelled flow is not resumed
     * later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 110 && resultCode == Activity.RESULT_OK){
            refreshAccountInfo();
            if(pendingVerify){
                // Cleared before verifyIdentity so that a later 110 result does not start the
                // verification a second time.
                pendingVerify = false;
                verifyIdentity();
            }
        }else if(requestCode == 154 && resultCode == Activity.RESULT_OK){
            refreshAccountInfo();
            Intent i = new Intent();
            i.setClass(context, PayManageActivity.class);
            startActivity(i);
            if(null != paySettingText) {
                paySettingText.setCompoundDrawables(null, null, null, null);
            }
        }else if(requestCode == 146){
            refreshAccountInfo();
        }else if(requestCode == 145 && resultCode == Activity.RESULT_OK){
            //H5页面从游客到实名返回后，刷新状态
            LoadingManager2.getInstance().show(context);
            ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                @Override
                public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult resultCode, ExchangeRmdNumInterface remind, String content) {
                    LoadingManager2.getInstance().dismiss();
                    switch (resultCode){
                        case SUCCESS:
                            // A user who is still a guest gets the web page reopened with the same
                            // URL and request 145, so this branch repeats on each OK return while
                            // the account stays a guest.
                            if(AccountUtils.isGuest()){//返回还是游客，就重新打开H5页面
                                try {
                                    openH5Page(UrlConfig.getInstance().clearGuestUrl()+"?backUrl="+
                                            URLEncoder.encode(UrlConfig.getInstance().doneThenCloseUrl(),"utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // No longer a guest, so the bind-phone flow goes on to
                                // pay-password verification and the mobile change.
                                verifyIdentity();
                            }
                            break;
                        case FAIL:
                            // Any exchange result other than SUCCESS closes this screen.
                            finish();
                            break;
                        default:
                            finish();
                            break;

                    }
                }
            });
        }else{
            if(requestCode == 110){
                pendingVerify = false;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds nothing to the base class; the account fields are not refreshed on resume, only through
     * onActivityResult and the flow callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ignores the answer once ActivityLifeCycleUtil reports the activity destroyed. Otherwise it
     * dismisses the indicator shown in initData and builds the rows from the parsed response.
     */
    @Override
    public void onIconsLoaded(JSONObject response) {
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return;
        }
        LoadingManager2.getInstance().dismiss();
        renderSettingItems(new MySettingResponse(response));
    }

    /**
     * Inflates one row per item, in response order, and appends it to containerLayout. A null
     * items list adds nothing, and no earlier rows are removed, so each call appends a full set.
     */
    private void renderSettingItems(MySettingResponse response) {
        if (response.items != null) {
            for (final MySettingItem item : response.items) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_mysetting, null);
                TextView titleTv = (TextView) v.findViewById(R.id.mysetting_text);
                TextView hintTv = (TextView) v.findViewById(R.id.mysetting_hint);
                titleTv.setText(item.title);
                // Only three keys get special setup. The bind-phone hint is the masked phone, or
                // the unbound text when the phone is empty. The pay-setting row stores its title
                // view in paySettingText for later red-dot updates.
                switch (item.key) {
                    case "myWalletBindPhone":
                        if(!TextUtils.isEmpty(AccountUtils.getPhone())){
                            hintTv.setText(PhoneMaskUtils.maskPhone(AccountUtils.getPhone()));
                        }else{
                            hintTv.setText("未绑定");
                        }

                        break;
                    case "myWalletPayPasscode":
                        break;
                    case "myWalletPaySetting":
                        paySettingText = titleTv;
                        // The hint depends on two tests: fingerprint support with a non-empty IFAA
                        // device ID, and whether EPAFusionState reports the page as routed.
                        // Together they choose one of four strings.
                        if(FpProxyUtils.getInstance().isSupported()
                                && !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())){
                            if (EPAFusionState.isPageRouted()) {
                                hintTv.setText(getString(R.string.setting_paysettinghint_fppay));
                            } else {
                                hintTv.setText(getString(R.string.setting_small_face_fp));
                            }
                        }else{
                            if(EPAFusionState.isPageRouted()) {
                                hintTv.setText(getString(R.string.setting_paysettinghint));
                            }else{
                                hintTv.setText(getString(R.string.setting_small_face));
                            }
                        }
                        // Applies the statusListener red-dot rule when the pay status arrived
                        // before this row was built. If the status is still missing,
                        // statusListener applies the rule later through paySettingText.
                        if(!TextUtils.isEmpty(payStatus)){
                            if(!(Boolean) PreferenceHelper.getInstance().get(AccountUtils.getUserNo() + "account_fp_tip", false) &&
                                    "-1".equals(payStatus) && !(Boolean)PreferenceHelper.getInstance().get(AccountUtils.getUserNo() + "account_paysetting_tip",false)){
                                Drawable drawable = getResources().getDrawable(R.drawable.red_dot);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                titleTv.setCompoundDrawables(null, null, drawable, null);
                            }else{
                                titleTv.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    break;
                    default:
                        break;
                }

                // The handler captures its own item, so each row dispatches by its key.
                // myWalletHelp and any unlisted key open item.url through openWebPage, and the
                // help row also shows its toast first.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (item.key) {
                            case "myWalletBindPhone":
                                showToast(R.string.epaplugin_settings_bind_phone);
                                bindPhone();
                                break;
                            case "myWalletPayPasscode":
                                showToast(R.string.epaplugin_settings_find_pwd);
                                resetPayPwd();
                                break;
                            case "myWalletPaySetting":
                                showToast(R.string.epaplugin_settings_pay_setting);
                                openPaySettings();
                                break;
                            case "myWalletHelp":
                                showToast(R.string.epaplugin_settings_help_center);
                                openWebPage(item.url);
                                break;
                            default:
                                openWebPage(item.url);
                                break;
                        }
                    }
                });
                containerLayout.addView(v);
            }
        }
    }

    /**
     * Only dismisses the loading indicator after the destroyed check; no rows are added and no
     * error message is shown.
     */
    @Override
    public void onIconsError(String errMsg) {
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return;
        }
        LoadingManager2.getInstance().dismiss();
    }

    /**
     * This screen only requests the setting icons, so this and the remaining HomeView callbacks
     * are left empty.
     */
    @Override
    public void onMyPageConfLoaded(JSONObject response) {

    }

    @Override
    public void onMyPageConfError(String errMsg) {

    }

    @Override
    public void onEyesStatusSet(JSONObject response) {

    }

    @Override
    public void onEyesStatusError(String errMsg) {

    }

    @Override
    public void onPermissionError() {

    }

    @Override
    public void onPermissionRedirect(String url) {

    }
}
