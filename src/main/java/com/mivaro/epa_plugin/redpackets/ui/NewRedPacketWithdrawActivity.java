/*
 * Red packet withdrawal screen: onCreate wires the all and submit buttons and queries the balance,
 * which fills the hint and the balance field. submit checks the typed amount against zero and
 * against that balance, asks PayPwdManager2 to verify the payment password, and sends
 * redPacketWithdraw only in onVerified, with the amount passed through yuanToFen. Every request
 * goes through send, which shows the loading dialog, posts the service name and encrypted data to
 * couponsBaseUrl plus the service name and ".do", and uses a new BaseService as the error
 * listener. On success the form is replaced by a result layout that links to the account balance.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包提现到账户余额: 显示可提现金额, 校验支付密码后提交, 成功后可查看余额
 */
public class NewRedPacketWithdrawActivity extends EPAPluginBaseActivity {

    private EditText amountEdit;
    private TextView maxErrorText;
    /**
     * Stays "" until the balance query succeeds; while it is "", submit skips the upper-limit
     * check and the all button clears the field.
     */
    private String balance = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_new_redpacket_withdraw);
        setHeadTitle("红包提现");
        amountEdit = (EditText) findViewById(R.id.new_redpkg_withdraw_amount);
        maxErrorText = (TextView) findViewById(R.id.new_redpkg_withdraw_max_error);
        findViewById(R.id.new_redpkg_withdraw_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.setText(balance);
            }
        });
        findViewById(R.id.btn_submit_to_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // send shows the loading dialog, so this listener must dismiss it first.
        send("queryRedPacketBalance", new JSONObject(), new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                LoadingManager2.getInstance().dismiss();
                if (ActivityStateUtil.isActivityInvalid(activity)) {
                    return;
                }
                // A non-"0000" code or missing data keeps balance "" and shows the no-amount hint.
                if ("0000".equals(response.getResponseCode()) && response.getData() != null) {
                    balance = response.getData().optString("balance");
                    amountEdit.setHint(getString(R.string.new_redpkg_withdraw_hint_amount, balance));
                } else {
                    amountEdit.setHint(getString(R.string.new_redpkg_withdraw_hint_noamount));
                }
            }
        });
    }

    private void submit() {
        final String amount = amountEdit.getText().toString().trim();
        // Rejects an empty amount or one that MoneyUtil.compareAmount does not rank above "0".
        if (TextUtils.isEmpty(amount) || MoneyUtil.compareAmount(amount, "0") <= 0) {
            ToastHelper.showToast(getString(R.string.new_redpkg_withdraw_hint_noamount));
            return;
        }
        // The upper check runs only once a balance is known, and it stops when compareAmount ranks
        // the entry above that balance.
        if (!TextUtils.isEmpty(balance) && MoneyUtil.compareAmount(amount, balance) > 0) {
            maxErrorText.setVisibility(View.VISIBLE);
            return;
        }
        // Cleared so that a passing entry hides an error left from an earlier attempt.
        maxErrorText.setVisibility(View.GONE);
        // Nothing is sent until the password is verified.
        PayPwdManager2.getInstance().verifyPayPwd(activity, new PayPwdManager2.OnVerifiedListener() {
            @Override
            public void onVerified() {
                JSONObject data = new JSONObject();
                try {
                    data.put("amount", MoneyUtil.yuanToFen(amount));
                    // Taken from the launching intent; when the extra is absent the value is null
                    // and JSONObject.put drops the key.
                    data.put("faresAccountType", getIntent().getStringExtra("faresAccountType"));
                } catch (JSONException e) {
                    // 字符串字段, 不会失败
                }
                send("redPacketWithdraw", data, new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Same dismiss-then-check order as the balance reply.
                        LoadingManager2.getInstance().dismiss();
                        if (ActivityStateUtil.isActivityInvalid(activity)) {
                            return;
                        }
                        // Only "0000" counts as success; anything else shows the reply's message
                        // as a toast and leaves the form for another try.
                        if ("0000".equals(response.getResponseCode())) {
                            showSuccess();
                        } else {
                            ToastHelper.showToast(response.getResponseMsg());
                        }
                    }
                });
            }
        });
    }

    private void showSuccess() {
        // Replacing the content view detaches the form views; the fields still reference them, but
        // they are no longer shown.
        setContentView(R.layout.epaplugin_fragment_new_redpacket_withdraw_success);
        findViewById(R.id.btn_withdraw_view_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the balance screen and finishes this one, so going back does not return to
                // the completed withdrawal.
                launchActivity(new Intent(activity, AccountBalanceActivity.class));
                finish();
            }
        });
    }

    private void send(String service, JSONObject data, Response.Listener<ApiResponse> listener) {
        LoadingManager2.getInstance().show(activity);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", service));
        params.add(new BasicNameValuePair("data", DataEncoder.encrypt(data.toString())));
        // Example: service "redPacketWithdraw" posts to couponsBaseUrl + "redPacketWithdraw.do"
        // with the same name in the service field; on failure the fresh BaseService dismisses the
        // dialog and shows a toast.
        ApiRequest request = new ApiRequest(UrlConfig.getInstance().couponsBaseUrl + service + ".do", params,
                listener, new com.mivaro.epa_plugin.net.BaseService());
        // Tagged with this activity; the response cache is bypassed.
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
