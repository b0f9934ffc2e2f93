/*
 * Shows the screen that follows a successful third-party account binding. initView reads the login
 * model, account and customer number from the launching Intent, then fills in the provider icon
 * and tip texts and the statistics fields. It shows a masked account and arms a five-second
 * countdown that closes the screen with RESULT_OK. loginType, set by the provider match, is shared
 * by the confirm click handler and getStatisticsTitle. When the customer number and the
 * "FreshmanGift" switch allow it, a gift request runs and onResult shows or hides the gift panel.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.member.login.common.task.DrawRedPacketTask;
import com.mivaro.mobile.ebuy.member.login.unionLogin.model.UnionLogonModel;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.statistic.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class UnionLogonBindSuccessActivity extends SuningBaseActivity implements
        SuningNetTask.OnResultListener {

    private UnionLogonModel logonModel;
    private String account;
    private String custNum;
    private Button confirmButton;
    private RelativeLayout giftPacksLayout;
    /**
     * Stays 0, the same value as UNION_LOGON_WX, when no provider string matches.
     */
    private int loginType;


    /* 自动跳转逻辑 */
    private int countdown = 5;

    private Handler handler = new Handler();
    /**
     * Each tick lowers countdown by one. Armed one second after initView, it shows "(4)", "(3)",
     * "(2)", "(1)" and then, on the fifth tick, reaches 0 and finishes with RESULT_OK about five
     * seconds in. Until the first tick the button keeps its initial confirm text.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown == 0) {
                // 跳转结束
                setResult(RESULT_OK);
                finish();
            } else {
                // 每隔一秒执行一次
                handler.postDelayed(this, 1000L);
                // The next tick is posted before the text update; the button is set before the
                // first post in initView.
                confirmButton.setText(getString(R.string.myebuy_pub_confirm) + "(" + countdown + ")");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_unionlogon_success,true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_unionlogon_pagetitle_step4);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so it cannot call finish or touch the button after the activity
        // is destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    private void initView() {
        logonModel = (UnionLogonModel) getIntent().getSerializableExtra("model");
        account = getIntent().getStringExtra("account");
        custNum = getIntent().getStringExtra("custNum");

        // Masking reads from index 9, so the account must exceed nine characters. Otherwise setup
        // stops here, and the button, gift panel and countdown are never wired.
        if (TextUtils.isEmpty(account) || account.length() <= 9) {
            return;
        }
        ImageView mIconView = (ImageView) findViewById(R.id.unionlogon_icon);
        ImageView mBindIconView = (ImageView) findViewById(R.id.unionlogon_bind_icon);
        TextView mTipTxv1 = (TextView) findViewById(R.id.tv_union_logon_tip1);
        TextView mTipTxv2 = (TextView) findViewById(R.id.tv_union_logon_tip2);

        // Shadows the field with a masked copy: e.g. "abcdefghijk" becomes "abc" + "******" +
        // "jk".
        String account = this.account.substring(0, 3) + "******" + this.account.substring(9, this.account.length());
        // Each branch sets loginType, the provider icon, both tip texts (nickname plus provider
        // label, then the masked account) and the layer-4 statistics label.
        if (logonModel != null && logonModel.getProviderType().equals(UnionLogonModel.fromWX)) {// 微信登录
            loginType = UnionLogonModel.UNION_LOGON_WX;
            mIconView.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_wechat));
            mTipTxv1.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip1, logonModel.getNickName
                    () + getString(R.string.login_union_logon_wechat)));
            mTipTxv2.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip2, account));
            getPageStatisticsData().setLayer4(getString(R.string.login_layer4_wx_success));
        } else if (logonModel != null && logonModel.getProviderType().equals(UnionLogonModel.fromQQ)) {// QQ登录
            loginType = UnionLogonModel.UNION_LOGON_QQ;
            mIconView.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_qq));
            mTipTxv1.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip1, logonModel.getNickName() + getString(R.string.login_union_logon_qq)));
            mTipTxv2.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip2, account));
            getPageStatisticsData().setLayer4(getString(R.string.login_layer4_qq_success));
        } else if (logonModel != null && logonModel.getProviderType().equals(UnionLogonModel.fromYFB)) {// 易付宝登录
            loginType = UnionLogonModel.UNION_LOGON_YFB;
            mIconView.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_yfb));
            // 母婴APP登录，显示小图标
            if (LoginManager.getInstance().getLoginMode() == 2) {
                mBindIconView.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_redbaby));
            }
            mTipTxv1.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip1, logonModel.getNickName() + getString(R.string.login_union_logon_yfb)));
            mTipTxv2.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip2, account));
            getPageStatisticsData().setLayer4(getString(R.string.login_layer4_yfb_success));
        } else if (logonModel != null && logonModel.getProviderType().equals(UnionLogonModel.fromZFB)) {// 支付宝登录
            loginType = UnionLogonModel.UNION_LOGON_ZFB;
            mIconView.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_unionlogon_zfb));
            mTipTxv1.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip1, logonModel.getNickName() + getString(R.string.login_union_logon_zfb)));
            mTipTxv2.setText(LoginStrings.getString(R.string.login_unionlogon_bind_success_tip2, account));
            getPageStatisticsData().setLayer4(getString(R.string.login_layer4_zfb_success));
        }
        //设置埋点信息
        getPageStatisticsData().setPageName(getStatisticsTitle());
        // The page name just set comes from getStatisticsTitle, which reads loginType, so these
        // statistics must follow the provider branches.
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setText(getString(R.string.login_unionlogon_success_confirm));
        // Reports a click event chosen by loginType, then closes with RESULT_OK; a still-pending
        // countdown tick is removed in onDestroy.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 联合登录成功后点击确定埋点
                if (loginType == UnionLogonModel.UNION_LOGON_WX) {
                    StatisticsTools.setClickEvent("1160229");
                } else if (loginType == UnionLogonModel.UNION_LOGON_QQ) {
                    StatisticsTools.setClickEvent("1170229");
                } else if (loginType == UnionLogonModel.UNION_LOGON_ZFB) {
                    StatisticsTools.setClickEvent("1040229");
                } else if (loginType == UnionLogonModel.UNION_LOGON_YFB) {
                    StatisticsTools.setClickEvent("1170329");
                }

                setResult(RESULT_OK);
                finish();
            }
        });

        giftPacksLayout = (RelativeLayout) findViewById(R.id.giftpacks_layout);
        findViewById(R.id.giftpacks_goto_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gift page in a web view, built from the mobile site base URL.
                String url = SuningUrl.C_M_SUNING_COM + "newPacket.html";
                new SuningBaseIntent(UnionLogonBindSuccessActivity.this).toWebView(url);
            }
        });

        // The gift request needs a non-empty custNum and the "FreshmanGift" switch equal to "1"
        // (an unset switch reads as "0"); otherwise the panel is hidden at once.
        if (!TextUtils.isEmpty(custNum) && "1".equals(SwitchManager.getInstance(LoginManager.getInstance().getApplication()).getSwitchValue("FreshmanGift", "0"))) {
            //新人礼包功能
            requestFreshmanGift(custNum);
        } else {
            giftPacksLayout.setVisibility(View.GONE);
        }

        // The countdown starts whether or not a gift request is in flight.
        handler.postDelayed(countdownRunnable, 1000L);
    }

    /**
     * 请求领取新人礼包
     */
    private void requestFreshmanGift(String custNum) {
        // The result returns through onResult on this activity; the page name is bound to the task
        // for statistics.
        DrawRedPacketTask drawRedPacketTask = new DrawRedPacketTask(custNum);
        BusyStatisticHelper.bindPageName(drawRedPacketTask, "com.mivaro.mobile.ebuy.member.login.unionLogin.ui.UnionLogonBindSuccessActivity");
        drawRedPacketTask.setOnResultListener(this);
        drawRedPacketTask.execute();
    }

    @Override
    public String getStatisticsTitle() {
        // The default branch covers WeChat and also the unmatched case, since loginType then
        // remains 0.
        String mStatisticTitle = "";
        switch (loginType) {
            case UnionLogonModel.UNION_LOGON_QQ:// QQ登录和绑定
                mStatisticTitle = getString(R.string.login_unionlogon_pagetitle_statistic_step4_qq);
                break;
            case UnionLogonModel.UNION_LOGON_YFB:// 易付宝登录和绑定
                mStatisticTitle = getString(R.string.login_unionlogon_pagetitle_statistic_step4_yfb);
                break;
            case UnionLogonModel.UNION_LOGON_ZFB:// 支付宝登录和绑定
                mStatisticTitle = getString(R.string.login_unionlogon_pagetitle_statistic_step4_zfb);
                break;
            default:// 微信登录和绑定
                mStatisticTitle = getString(R.string.login_unionlogon_pagetitle_statistic_step4_wx);
                break;
        }

        return mStatisticTitle;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // The reply can arrive after the countdown or the confirm button has begun finishing the
        // activity, so the panel is left alone then.
        if (isFinishing()) {// 页面被销毁,不再响应
            return;
        }

        // Only a successful gift request makes the panel visible; any failure hides it.
        if (result.isSuccess()) {
            giftPacksLayout.setVisibility(View.VISIBLE);
        } else {
            giftPacksLayout.setVisibility(View.GONE);
        }
    }
}
