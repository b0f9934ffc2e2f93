/*
 * Settings screen that ties a saving checkbox to the device image mode, shows the file cache size,
 * clears that cache, opens account security, linked accounts and feedback pages, and logs the user
 * out. onCreate sets the layout and then calls initView, which binds every view, registers this
 * activity as click listener and creates mHandler; setCacheData and handleMessage depend on fields
 * assigned there. Cache clearing runs in an AsyncTask whose result goes through SettingHandler to
 * handleMessage, which shows a toast and, on success, refreshes the size label. Logout asks for
 * confirmation first, then calls the user service and finishes this screen once logged out.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.util.CacheSizeFormatter;
import com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity;
import com.mivaro.mobile.ebuy.snsdk.cache.CacheManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.util.MyEbuyActions;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;

/**
 * PACKAGE_NAME com.mivaro.mobile.pinbuy.display.pinbuy.user.activity
 * 设置中心
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown in place of the cache size whenever reading the size throws.
     */
    private static final String EMPTY_MEASURE = "0.0K";
    /**
     * Result codes that the clear-cache task posts to mHandler and that handleMessage switches on.
     */
    private static final int GET_MSG_SUCC = 0x1000;
    private static final int GET_MSG_FAIL = 0x1001;

    SettingHandler mHandler;
    private CheckBox mCbSaving;
    /**
     * Fetched once in initView and reused by the checkbox listener for every later toggle.
     */
    DeviceInfoService ds;
    private RelativeLayout mRyClearCache, mRyFeedback;
    private RelativeLayout mRySecurity, mRyRelation;
    private TextView mTvCache;
    Button mBtnLoginOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls find no views.
        setContentView(R.layout.activity_user_center_setting, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.pub_setting);
        setHeaderBackVisible(true);
        initView();

    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a closed screen in memory;
     * a message arriving after the activity is collected is dropped.
     */
    static class SettingHandler extends Handler {

        private WeakReference<SettingActivity> wr;

        public SettingHandler(SettingActivity activity) {
            wr = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = wr.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * Any code other than the two result codes is ignored; after a successful clear the label is
     * re-read, so it shows the size that remains.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_MSG_SUCC:
                displayToast(R.string.setting_clear_imgcache_success);
                setCacheData();
                break;
            case GET_MSG_FAIL:
                displayToast(R.string.setting_clear_imgcache_failed);
                break;
        }

    }

    private void initView(){
        mHandler  = new SettingHandler(SettingActivity.this);
        mCbSaving = (CheckBox) findViewById(R.id.cb_saving);
        ds = getDeviceInfoService();
        // Only mode 3 leaves the box unchecked; any other stored mode shows it checked.
        if(ds.getImageMode()== 3){
            mCbSaving.setChecked(false);
        } else {
            mCbSaving.setChecked(true);
        }

        mCbSaving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking always stores 3; checking stores 1 when the network type is 3 and 2
                // otherwise, so the stored mode depends on the network at the moment of the tap,
                // not when the screen opened.
                if(isChecked == false){
                    ds.setImageMode(3);
                } else {
                    if(SuningApplication.getInstance().getNetConnectService().getNetworkType() ==3){
                        ds.setImageMode(1);
                    } else {
                        ds.setImageMode(2);
                    }
                }
            }});

        mTvCache = (TextView) findViewById(R.id.tv_cache);
        mRyClearCache = (RelativeLayout) findViewById(R.id.ry_clear_cache);
        mRyClearCache.setOnClickListener(this);
        mBtnLoginOut = (Button) findViewById(R.id.btn_login_out);
        mBtnLoginOut.setOnClickListener(this);
        mRySecurity = (RelativeLayout)findViewById(R.id.ry_security);
        mRySecurity.setOnClickListener(this);
        mRyRelation = (RelativeLayout )findViewById(R.id.ry_relation);
        mRyRelation.setOnClickListener(this);
        mRyFeedback = (RelativeLayout)findViewById(R.id.ry_feedback);
        mRyFeedback.setOnClickListener(this);
        // Must come after mTvCache is assigned, because setCacheData writes into it.
        setCacheData();
        // The logout button is visible only while a user is logged in.
        if(!isLogin()){
            mBtnLoginOut.setVisibility(View.GONE);
        } else {
            mBtnLoginOut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives clicks from the five views registered in initView; only the security and
     * linked-account branches use intent.
     */
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ry_clear_cache:
                displayDelCacheDialog();
                break;
            case R.id.ry_security:
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("activityName", getString(R.string.account_safe));
                intent.putExtra("isShowTitle", true);
                // The page address is passed under the "background" key for WebViewActivity.
                intent.putExtra("background", MyEbuyActions.accountUrl);
                startActivity(intent);
                break;
            case R.id.ry_relation:
                intent = new Intent(SettingActivity.this, AssociatedAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ry_feedback:
                SuningBaseIntent mSatelliteMenu = new SuningBaseIntent(this);
                mSatelliteMenu.toWebView(MyEbuyActions.userFeedbackWap);
                break;


            case R.id.btn_login_out:
                String confirmStr = getString(R.string.pub_confirm);
                String regretStr = getString(R.string.pub_cancel);
                // The cancel button's listener does nothing, and the confirm button runs the
                // posListener field, which performs the logout.
                displayDialog(null, getString(R.string.setting_logon_out_or_not_prompt), regretStr,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            }
                        }, confirmStr, posListener);
        }
    }



    /**
     * Initialised as a field, so it already exists when onClick hands it to the dialog.
     */
    final View.OnClickListener posListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            showLoadingView();
            getUserService().logout(new UserService.LogoutCallback() {
                @Override
                public void onLogoutResult(boolean result) {
                    // The loading view is hidden and "safescore_showtime" reset to 0 whether the
                    // logout succeeded or failed.
                    hideLoadingView();
                    SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);
                    if(result){
                        // Even on success, the gender value is cleared and the login screen opened
                        // only if isLogin now reports false; otherwise the screen stays as it is.
                        if(!isLogin()){
                            SuningSP.getInstance().putPreferencesVal("sp_gender","");
                            mBtnLoginOut.setVisibility(View.GONE);
                            new SuningBaseIntent(SettingActivity.this).toLogin();
                            SettingActivity.this.finish();
                        }
                    } else {
                        displayToast(R.string.cancel_error);
                    }
                }
            });
        }
    };

    private void setCacheData() {
        String cacheAmount = EMPTY_MEASURE;
        try {
            // Any exception, including one from getFileCacheHelper, falls back to EMPTY_MEASURE,
            // so the label is always filled.
            cacheAmount = CacheSizeFormatter.format((int) CacheManager.getFileCacheHelper(
                    SettingActivity.this).getSize());
        } catch (Exception e) {
            cacheAmount = EMPTY_MEASURE;
        }
        // The formatted size fills the placeholder in the myebuy_can_release string.
        mTvCache.setText(String.format(getString(R.string.myebuy_can_release), cacheAmount));
    }

    /***
     * 清除缓存的提示对话框
     */
    private void displayDelCacheDialog() {
        // This local posListener shadows the logout field of the same name and clears the cache
        // instead.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncTask<Integer, Integer, Integer> task = new AsyncTask<Integer, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Integer... params) {
                        // 0 means the clear finished, -1 means it threw; onPostExecute maps these
                        // to GET_MSG_SUCC and GET_MSG_FAIL.
                        int result = 0;
                        try {
                            CacheManager.getFileCacheHelper(SettingActivity.this)
                                    .clear();
                        } catch (Exception e) {
                            result = -1;
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        if (result == 0) {
                            // The result goes through mHandler so that toasts and refreshes stay
                            // in handleMessage, the same path the handler uses for both outcomes.
                            mHandler.sendEmptyMessage(GET_MSG_SUCC);
                        } else {
                            mHandler.sendEmptyMessage(GET_MSG_FAIL);
                        }
                    }
                };
                task.execute();
            }
        };

        // Cancel has no action of its own.
        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        String negativeBtnText = getString(R.string.pub_cancel);
        String confirmTxt = getString(R.string.pub_confirm);
        displayDialog(null, getString(R.string.remove_cache_detail),
                negativeBtnText, negativeListener, confirmTxt, posListener);

    }
}
