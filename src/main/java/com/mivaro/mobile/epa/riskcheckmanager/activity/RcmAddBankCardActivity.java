/*
 * Hosts AddBankCardFragment inside the shared activity_rcm_base layout, with a title and a
 * right-hand button that opens the help center. onCreate fills in the header and places the
 * fragment, passing on this activity's intent extras as its arguments. Back reports
 * CheckType.CHANGE to RiskCheckManager's result listener before the page closes. The public header
 * methods show, hide or retitle parts of that layout.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.fragment.AddBankCardFragment;
import com.mivaro.mobile.epa.riskcheckmanager.common.RiskCheckConfig;
import com.mivaro.mobile.epa.riskcheckmanager.util.ResourceUtil;

/**
 * 添加银行卡验证页
 */
public class RcmAddBankCardActivity extends FragmentActivity {

    protected FragmentManager fragmentManager;

    /**
     * 跳转到帮助中心页面
     */
    final void openHelpCenter() {
        Intent intent = new Intent(this, RcmH5Activity.class);
        // The help page loads the helpUrl from RiskCheckConfig and is titled with the same
        // help-center string the button shows.
        intent.putExtra("load_url", RiskCheckConfig.getInstance().helpUrl);
        intent.putExtra("pageName", ResourceUtil.getString(R.string.rcm_sdk_about_help_center));
        startActivity(intent);
    }

    /**
     * 页面取消操作，关闭页面，同时通知用户
     */
    private void cancelAndFinish() {
        RiskCheckManager.CheckResultListener resultListener = RiskCheckManager.getInstance().getCheckResultListener();
        if (resultListener != null) {
            // Back is reported as CHANGE with an empty message, the same value the card and ID
            // page sends when the user leaves it, rather than as a failure.
            resultListener.onResult(RiskCheckManager.CheckType.CHANGE, "");
        }
        finish();
    }

    public void hideRightButton() {
        // The button is looked up on each call, so these header methods work only after
        // setContentView has run in onCreate.
        final Button rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.GONE);
    }

    public void setTitleText(int textId) {
        final TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(textId);
    }

    public void showRightButton() {
        final Button rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_base);
        fragmentManager = getSupportFragmentManager();

        setTitleText(R.string.rcm_sdk_add_bankcard_title);
        final Button rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.rcm_sdk_about_help_center);
        rightButton.setOnClickListener(new HelpCenterClickListener(this));

        final AddBankCardFragment fragment = new AddBankCardFragment();
        // The fragment receives this activity's extras as they are, so whatever the caller put in
        // the intent reaches it as arguments.
        fragment.setArguments(getIntent().getExtras());
        // replace swaps whatever occupies layout_frament for the new fragment, and commit
        // schedules the change rather than running it at once.
        fragmentManager.beginTransaction().replace(R.id.layout_frament, fragment).commit();
    }
}
