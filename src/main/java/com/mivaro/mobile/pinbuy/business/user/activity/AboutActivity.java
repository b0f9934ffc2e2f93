/*
 * About screen that shows the version of the installed com.mivaro.mobile.pinbuy package and offers
 * three rows. Share opens ShareActivity with a preset title, text, link and image. Update shows a
 * loading view and starts a VersionUpdateControl check with both update flags set. Privacy opens a
 * web page for UrlConstants.pinYssmUrl.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.common.UrlConstants;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.share.ShareActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRyShare;
    private RelativeLayout mRyUpdate;
    private VersionUpdateControl mUpdate;
    private TextView mTxVersion;
    /**
     * Passed to the share screen as the webpageUrl extra.
     */
    private static final String mTargetUrl = "http://share.example/app";// 分享链接
    private ViewGroup vgPrivacyRule;//隐私规则

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_about, true);
        setHeaderTitle(R.string.pinbuy_setting_about);
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);
        initView();
    }

    private void initView() {
        mRyShare = (RelativeLayout) findViewById(R.id.ry_share);
        mRyShare.setOnClickListener(this);
        mRyUpdate = (RelativeLayout) findViewById(R.id.ry_update);
        mRyUpdate.setOnClickListener(this);
        mTxVersion = (TextView) findViewById(R.id.tx_version);
        vgPrivacyRule = (ViewGroup) findViewById(R.id.pin_layout_privacy_rule);
        vgPrivacyRule.setOnClickListener(this);
        try {
            // Reads package info for the fixed package name with no extra flags. If that package
            // is not found, the exception is printed and the version text keeps its layout value.
            PackageInfo info = getPackageManager().getPackageInfo("com.mivaro.mobile.pinbuy", 0);
            // act_now_version is a format string whose placeholder is filled with the versionName;
            // it comes from the business module's resources, not the app's.
            mTxVersion.setText(String.format(getString(com.mivaro.mobile.pinbuy.business.R.string.act_now_version),
                    info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ry_share:
                //分享
                Intent in = new Intent();
                in.putExtra("title", getString(R.string.pinbuy_share_title));
                in.putExtra("content", getString(R.string.pinbuy_share_content));
                in.putExtra("shareWays", "1,2");
                in.putExtra("webpageUrl", mTargetUrl);
                // localUrl carries a drawable resource id as an int, not a URL string.
                in.putExtra("localUrl", R.drawable.icon_for_share);
                in.setClass(AboutActivity.this, ShareActivity.class);
                startActivity(in);
                break;
            case R.id.ry_update:
                //版本更新调用
                showLoadingView();
                // Each tap creates a new VersionUpdateControl and replaces the one in the field.
                mUpdate = new VersionUpdateControl(AboutActivity.this);
                mUpdate.setAutoUpdateFlag(true);
                mUpdate.setManualUpdateFlag(true);
                mUpdate.startUpdate();
                break;
            case R.id.pin_layout_privacy_rule://隐私规则
                ShowSysMgr.toWebViewActivity(this, UrlConstants.pinYssmUrl);
                break;
            default:
                break;
        }
    }
}
