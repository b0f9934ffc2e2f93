/*
 * Shows the life recharge screen: a recharge fragment plus a header bill button that needs a login
 * before it acts. onCreate resets session state when the channel has changed, adds the fragment,
 * then queries a bill URL. BillResponseHandler then replaces the header button with either a web
 * page entry or the native bill list, depending on what the server returned.
 */
package com.mivaro.epa_plugin.home_mobile_charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.home_mobile_charge.net.BillUrlApi;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;

import org.json.JSONObject;

public class ChargeLifeActivity extends EPAPluginBaseActivity {
    private HomeChargeFragment chargeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_inspur);
        //设置标题
        setHeadTitle(getString(R.string.life_recharge_title));
        //添加账单入口
        addBillEntry(getString(R.string.bill));
        //判断渠道是否改变，渠道改变的话，清除Cookie和用户信息
        if (CustomViewHelper.isChannelSet()) {
            // The last channel is kept in the static ActionChecker.lastChannelName. When a
            // different channel is seen, cookies and the account are cleared and loggedIn is
            // reset, so the next guarded action asks for login again.
            String sourceType = CustomViewHelper.getChannelName();
            if (!ActionChecker.lastChannelName.equals(sourceType)) {
                RequestManager.getInstance().clearCookie();
                AccountUtils.clearAccount();
                ActionChecker.lastChannelName = sourceType;
                ActionChecker.loggedIn = false;
            }
        } else {
            // Without a channel, cookies are cleared on every creation, but the account is kept.
            RequestManager.getInstance().clearCookie();
        }
        //添加充值页面
        showChargeFragment();
        //加载账单连接地址
        loadBills();
    }

    /**
     * 加载账单链接
     */
    private void loadBills() {
        // Runs after the default bill button is set, so the callback can later replace it or leave
        // it in place.
        BillUrlApi api = new BillUrlApi(this);
        api.setCallback(new BillResponseHandler());
        api.queryBillUrl();
    }

    /**
     * The button opens MyBillsActivity only after checkLogin succeeds. A failed login or an
     * activity that is no longer valid ends the click quietly.
     */
    public void addBillEntry(String title) {
        setHeadRightButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin(new ActionChecker.LoginStateListener() {
                    @Override
                    public void onLoginResult(boolean success) {
                        if (ActivityStateUtil.isActivityInvalid(activity) || !success) {
                            return;
                        }
                        Intent intent = new Intent(activity, MyBillsActivity.class);
                        ChargeLifeActivity.this.launchActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Same login guard as addBillEntry, but the button opens the given URL in a web page instead
     * of the native bill list.
     */
    public void addUrlEntry(String title, final String url) {
        setHeadRightButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin(new ActionChecker.LoginStateListener() {
                    @Override
                    public void onLoginResult(boolean success) {
                        if (ActivityStateUtil.isActivityInvalid(activity)) {
                            return;
                        }
                        if (success) {
                            openUrl(url);
                        }
                    }
                });
            }
        });
    }

    private void openUrl(String url) {
        // Any URL starting with "http", including "https", opens in CommonH5Activity. Other
        // schemes are ignored without feedback.
        if (url.startsWith("http")) {
            Intent intent = new Intent(activity, CommonH5Activity.class);
            intent.putExtra("url", url);
            launchActivity(intent);
        }
    }

    /**
     * On "0000", responseData is parsed as a JSON string. If it holds a responseData object with
     * lifeRechargeBillUrl, the web entry is used. Otherwise, or on any parse error, the native
     * bill entry is used. A non-"0000" response with an empty message leaves the button from
     * onCreate unchanged.
     */
    private class BillResponseHandler implements BillUrlApi.UrlCallback {
        @Override
        public void onResult(ApiResponse response) {
            if (ActivityStateUtil.isActivityInvalid(activity)) {
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response.getResponseData());
                    if (jsonObject.has("responseData")) {
                        JSONObject dataObject = jsonObject.getJSONObject("responseData");
                        // getString throws when the key is missing. The catch below then falls
                        // back to the native bill entry.
                        String lifeRechargeBillUrl = dataObject.getString("lifeRechargeBillUrl");
                        addUrlEntry(getString(R.string.bill), lifeRechargeBillUrl);
                    } else {
                        addBillEntry(getString(R.string.bill));
                    }
                } catch (Exception e) {
                    addBillEntry(getString(R.string.bill));
                    LogUtils2.logErrorThrowable(e);
                }
            } else {
                if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    addBillEntry(getString(R.string.bill));
                    LogUtils2.logWarningTagged("ChargeLifeActivity", response.getResponseMsg());
                }
            }
        }
    }

    private void showChargeFragment() {
        // Reuses an existing fragment instance instead of creating a new one on each call.
        if (chargeFragment == null) {
            chargeFragment = new HomeChargeFragment();
        }
        addFragment(chargeFragment, "ChargeLifeActivity", false, R.id.frame_inspur_charge);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
