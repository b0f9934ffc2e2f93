/*
 * Builds the account settings screen and wires each row and button to a click handler or a
 * listener. The data-saving checkbox reads and writes an image mode held by the device info
 * service. The cache row shows the size of the file cache and can clear it on a background task,
 * which reports back through a weakly referenced handler. Logout asks for confirmation, then calls
 * the user service and returns to login on success. Account cancellation opens a web page chosen
 * by the configured environment.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager.ReceiveAddrListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.cache.CacheManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.util.MyEbuyActions;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;

/**
 * Each clickable view registers this activity as its listener, so all row clicks go through the
 * single onClick switch below.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox mCbSaving;// 节省流量模式
    private TextView mTvCache;// 清除图片缓存
    private RelativeLayout mRyClearCache, mRySecurity, mRyRelation, mRyFeedback, rly_about_suning;// 清除图片缓存,账户安全,关联帐户,联系客服
    private Button mBtnLoginOut,mBtnLoginZhuxiao;// 退出登录
    private LinearLayout ll_user_adress;
    private RelativeLayout ll_user_info;
    /**
     * Result codes that the cache-clearing task sends to mHandler; handleMessage maps each to a
     * toast.
     */
    private static final int GET_MSG_SUCC = 0x1000;
    private static final int GET_MSG_FAIL = 0x1001;
    /**
     * Placeholder size shown when the cache size cannot be read.
     */
    private static final String EMPTY_MEASURE = "0.0K";
    /**
     * Created first in initView, before anything can start a cache clear that posts to it.
     */
    private SettingHandler mHandler;
    /**
     * Fetched once in initView and reused by the checkbox listener, so the listener never calls
     * getDeviceInfoService itself.
     */
    private DeviceInfoService ds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and showLogic, because both look views up by id.
        setContentView(com.mivaro.mobile.pinbuy.R.layout.activity_user_center_setting, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.setting_title);
        setHeaderBackVisible(true);
        initView();
        showLogic();
    }

    private void initView() {
        mHandler = new SettingHandler(this);
        // 节省流量模式
        mCbSaving = (CheckBox) findViewById(com.mivaro.mobile.pinbuy.R.id.cb_saving);
        ds = getDeviceInfoService();
        // Mode 3 is shown as unchecked and any other stored mode as checked, so the box reflects
        // the saved setting on entry.
        if (ds.getImageMode() == 3) {
            mCbSaving.setChecked(false);
        } else {
            mCbSaving.setChecked(true);
        }
        mCbSaving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unticking stores mode 3. Ticking picks the mode from the network type at that
                // moment: type 3 stores mode 1, and any other type stores mode 2. For example,
                // ticking on network type 3 calls setImageMode(1).
                if (!isChecked) {
                    ds.setImageMode(3);
                } else {
                    if (SuningApplication.getInstance().getNetConnectService()
                            .getNetworkType() == 3) {
                        ds.setImageMode(1);
                    } else {
                        ds.setImageMode(2);
                    }
                }
            }
        });

        mTvCache = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.tv_cache);
        mRyClearCache = (RelativeLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.ry_clear_cache);
        mRyClearCache.setOnClickListener(this);

        // 隐私协议
        ((RelativeLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.ll_privacy))
                .setOnClickListener(this);

        mBtnLoginOut = (Button) findViewById(com.mivaro.mobile.pinbuy.R.id.btn_login_out);// 退出登录
        mBtnLoginOut.setOnClickListener(this);
        //注销按钮
        mBtnLoginZhuxiao = (Button) findViewById(com.mivaro.mobile.pinbuy.R.id.btn_login_zhuxiao);
        mBtnLoginZhuxiao.setOnClickListener(this);

        // 帐户管理/关联帐户/联系客服
        mRySecurity = (RelativeLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.ry_security);
        mRySecurity.setOnClickListener(this);
        mRyRelation = (RelativeLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.ry_relation);
        mRyRelation.setOnClickListener(this);
        mRyFeedback = (RelativeLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.ry_feedback);
        mRyFeedback.setOnClickListener(this);
        // Runs after mTvCache is assigned, since setCacheData writes into it.
        setCacheData();

        // Login state is read only once here. Later visibility changes come only from the logout
        // callback.
        if (!isLogin()) {
            mBtnLoginOut.setVisibility(View.GONE);
        } else {
            mBtnLoginOut.setVisibility(View.VISIBLE);
        }
        ll_user_info = (RelativeLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.ll_user_info);
        ll_user_adress = (LinearLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.ll_user_adress);
        rly_about_suning = (RelativeLayout) findViewById(com.mivaro.mobile.pinbuy.R.id.rly_about_suning);
        ll_user_info.setOnClickListener(this);
        ll_user_adress.setOnClickListener(this);
        rly_about_suning.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. Most rows start an activity directly, while cache clearing and
        // logout first show a confirmation dialog.
        switch (v.getId()) {
            case com.mivaro.mobile.pinbuy.R.id.ll_user_info:
                startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
                break;
            case com.mivaro.mobile.pinbuy.R.id.ll_user_adress:
                startActivity(new Intent(SettingActivity.this, ReceiveAddrListNewActivity.class));
                break;
            case com.mivaro.mobile.pinbuy.R.id.rly_about_suning:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case com.mivaro.mobile.pinbuy.R.id.ll_privacy:
                startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
                break;
            case com.mivaro.mobile.pinbuy.R.id.ry_clear_cache:// 清除图片缓存
                displayDelCacheDialog();
                break;
            case com.mivaro.mobile.pinbuy.R.id.ry_security:// 账户安全
                // The account safety page opens in the generic web view. Its title text, a
                // show-title flag and the page address go under the key "background".
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("activityName", getString(R.string.account_safe));
                intent.putExtra("isShowTitle", true);
                intent.putExtra("background", MyEbuyActions.accountUrl);
                startActivity(intent);
                break;
            case com.mivaro.mobile.pinbuy.R.id.ry_relation:// 关联帐户
                startActivity(new Intent(SettingActivity.this,
                        AssociatedAccountActivity.class));
                break;
            case com.mivaro.mobile.pinbuy.R.id.ry_feedback:// 联系客服
                new SuningBaseIntent(this)
                        .toWebView(MyEbuyActions.userFeedbackWap);
                break;
            // The cancel button's listener is empty, so dismissing does nothing. Confirming runs
            // posListener.
            case com.mivaro.mobile.pinbuy.R.id.btn_login_out:
                // 退出登录
                String positiveButton = getString(com.mivaro.mobile.pinbuy.R.string.pub_confirm);
                String negativeButton = getString(com.mivaro.mobile.pinbuy.R.string.pub_cancel);
                displayDialog(null,
                        getString(R.string.setting_logon_out_or_not_prompt),
                        negativeButton, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, positiveButton, posListener);
                break;
            case com.mivaro.mobile.pinbuy.R.id.btn_login_zhuxiao:
                //注销账号
                if("prexg".equals(SuningUrl.ENVIRONMENT)){
                    BaseModule.homeBtnForward(this, "https://security-prexg.example/asc/wap/cancellation/cancellationreason_1.do");
                }else if("pre".equals(SuningUrl.ENVIRONMENT)){
                    BaseModule.homeBtnForward(this, "https://security-pre.example/asc/wap/cancellation/cancellationreason_1.do");
                }else if("prd".equals(SuningUrl.ENVIRONMENT)){
                    BaseModule.homeBtnForward(this, "https://security.example/asc/wap/cancellation/cancellationreason_1.do");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 功能: 处理业务逻辑
     */
    private void showLogic() {
        // The privacy row stays visible only when the switch value equals "1"; "1" is also passed
        // as the default argument. A value such as "0" hides the row.
        String is = SwitchManager.getInstance(this).getSwitchValue(
                "PgsYsszSwitch2", "1");
        if (!"1".equals(is)) {
            findViewById(com.mivaro.mobile.pinbuy.R.id.ll_privacy).setVisibility(View.GONE);
        }

    }

    /**
     * 功能: 设置清理的缓存数据
     */
    private void setCacheData() {
        // Starting from the placeholder means the text still gets a value if the size lookup
        // throws.
        String cacheSize = EMPTY_MEASURE;
        try {
            // The raw cache size is cast to int before formatting. Any exception from the cache
            // helper or the formatter falls back to the placeholder.
            cacheSize = com.mivaro.mobile.util.CacheSizeFormatter.format((int) CacheManager.getFileCacheHelper(SettingActivity.this).getSize());
        } catch (Exception e) {
            cacheSize = EMPTY_MEASURE;
        }
        // The size string is substituted into the resource template with String.format, so the
        // template must hold one string specifier.
        final String template = getString(R.string.myebuy_can_release);
        mTvCache.setText(String.format(template, cacheSize));
    }

    /**
     * 功能: 是否确认删除图片缓存
     */
    private void displayDelCacheDialog() {
        // Clearing runs in doInBackground, off the UI thread. Success maps to 0, and any exception
        // maps to -1.
        final View.OnClickListener clearListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除缓存
                new AsyncTask<Integer, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Integer... params) {
                        try {
                            CacheManager.getFileCacheHelper(SettingActivity.this).clear();
                            return 0;
                        } catch (Exception e) {
                            return -1;
                        }
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        // onPostExecute runs on the UI thread. It posts the result to the handler
                        // instead of touching views, and the handler drops the message if the
                        // activity is gone.
                        if (result == 0) {
                            mHandler.sendEmptyMessage(GET_MSG_SUCC);
                        } else {
                            mHandler.sendEmptyMessage(GET_MSG_FAIL);
                        }
                    }
                }.execute();
            }
        };
        final View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        final String positiveText = getString(R.string.remove_cache_detail);
        final String negativeText = getString(com.mivaro.mobile.pinbuy.R.string.pub_cancel);
        final String positiveButton = getString(com.mivaro.mobile.pinbuy.R.string.pub_confirm);
        // The cache-size text is the dialog message. Confirm starts the clear and cancel does
        // nothing.
        displayDialog(null, positiveText, negativeText, cancelListener,
                positiveButton, clearListener);
    }

    /**
     * 功能: 退出登录时，要刷新数据
     */
    final View.OnClickListener posListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The loading view stays up until the logout callback hides it.
            showLoadingView();
            getUserService().logout(new UserService.LogoutCallback() {
                @Override
                public void onLogoutResult(boolean result) {
                    hideLoadingView();
                    // This preference is reset to 0 whether logout succeeded or failed.
                    SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);
                    if (result) {
                        // Even on success, the screen only changes if the user now reads as logged
                        // out. In that case it clears the stored gender, hides the logout button,
                        // opens login and finishes this activity. If still logged in, nothing
                        // visible happens.
                        if (!SettingActivity.this.isLogin()) {
                            SuningSP.getInstance().putPreferencesVal("sp_gender", "");
                            mBtnLoginOut.setVisibility(View.GONE);
                            new SuningBaseIntent(SettingActivity.this).toLogin();
                            SettingActivity.this.finish();
                       }
                   } else {
                        // A failed logout keeps the user on this screen with an error toast.
                        displayToast(R.string.cancel_error);
                    }
                }
            });
        }
    };

    /**
     * 用来处理清除缓存完成后消息
     *
     * @param msg 返回消息
     */
    private void handleMessage(Message msg) {
        // Success also recomputes the size text, so the label shows the cache size after clearing.
        // Failure shows only a toast and leaves the old size.
        switch (msg.what) {
            case GET_MSG_SUCC:
                displayToast(R.string.setting_clear_imgcache_success);
                setCacheData();
                break;
            case GET_MSG_FAIL:
                displayToast(R.string.setting_clear_imgcache_failed);
            default:
                break;
        }

    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep a finished
     * activity in memory.
     */
    private static class SettingHandler extends
            Handler {

        private WeakReference<SettingActivity> activityRef;

        public SettingHandler(SettingActivity activity) {
            activityRef = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is silently ignored.
            SettingActivity mActivity = activityRef.get();
            if (mActivity != null) {
                mActivity.handleMessage(msg);
            }
        }
    }
}
