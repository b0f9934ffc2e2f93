/*
 * Shows the account balance, which the eye button can mask as "****", and the amount that can be
 * withdrawn, with a button that opens WithdrawActivity. onCreate binds the views and registers two
 * callbacks on one AccountRequest. onResume shows loading and starts both requests each time the
 * page comes to the front, so the figures are fetched again after returning from a withdrawal. The
 * balance callback stores the text in balance and redraws through showBalance, which the eye
 * toggle also calls. The mask flag and the last fetched value are therefore kept apart and
 * combined only when drawing.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.payment.AccountRequest;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

/**
 * 账户余额: 余额(可隐藏)与可提现额度, 去提现
 */
public class AccountBalanceActivity extends EPAPluginBaseActivity {

    private TextView balanceText;
    private TextView limitText;
    /**
     * Starts empty, so toggling the eye before the first response shows either an empty text or
     * the mask.
     */
    private String balance = "";
    private boolean balanceShown = true;
    private AccountRequest accountRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_account_balance);
        setHeadTitle("账户余额");
        balanceText = (TextView) findViewById(R.id.balance_amount);
        limitText = (TextView) findViewById(R.id.limit_tip);
        findViewById(R.id.assert_visiable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only the local flag; the balance is not fetched again.
                balanceShown = !balanceShown;
                showBalance();
            }
        });
        findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(new Intent(activity, WithdrawActivity.class));
            }
        });

        accountRequest = new AccountRequest();
        accountRequest.setBalanceCallback(new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Only this callback dismisses the loading shown in onResume. It runs before the
                // activity check so the loading does not stay up on a closed page.
                LoadingManager2.getInstance().dismiss();
                if (ActivityStateUtil.isActivityInvalid(activity)) {
                    return;
                }
                Object result = response.getResult();
                if (result != null) {
                    // The result is shown as its toString() text, with no formatting of its own.
                    balance = result.toString();
                    showBalance();
                } else {
                    ToastHelper.showToast(response.getErrorMessage());
                }
            }
        });
        accountRequest.setWithdrawCallback(new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (ActivityStateUtil.isActivityInvalid(activity) || response == null) {
                    return;
                }
                Object limit = response.getResult();
                // A null or empty limit leaves the earlier tip text in place; for example, a
                // result of "" changes nothing on screen.
                if (limit != null && !TextUtils.isEmpty(limit.toString())) {
                    limitText.setText("可提现 " + limit + " 元");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadingManager2.getInstance().show(activity);
        accountRequest.requestAccountBalance();
        accountRequest.requestWithdrawBalance();
    }

    private void showBalance() {
        balanceText.setText(balanceShown ? balance : "****");
    }
}
