/*
 * Shows the About screen, with the installed version name and two rows: one opens a share screen
 * with a fixed title and content, and the other starts a version check. The activity is its own
 * click listener. initView must run after setContentView so that the rows exist to be found and
 * wired.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.user.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.share.ShareActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRyShare, mRyUpdate;
    private TextView mTxVersion;
    private VersionUpdateControl mUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_about, true);
        setHeaderTitle(R.string.pinbuy_setting_about);
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);
        initView();

    }

    /**
     * Rows are looked up by id and given this activity as their listener. The version is read for
     * the package name written here as a literal; if that package is not found, the exception is
     * only printed and the version text stays as laid out.
     */
    private void initView(){
        mRyShare = (RelativeLayout)findViewById(R.id.ry_share);
        mRyShare.setOnClickListener(this);

        mRyUpdate = (RelativeLayout)findViewById(R.id.ry_update);
        mRyUpdate.setOnClickListener(this);

        mTxVersion = (TextView)findViewById(R.id.tx_version);
        try {
            PackageInfo pi = getPackageManager().getPackageInfo("com.mivaro.mobile.pinbuy", 0);
            mTxVersion.setText(String.format(getString(R.string.act_now_version),pi.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()){
            case R.id.ry_share:
                i = new Intent();
                // The share screen receives title, content and a shareWays list as plain string
                // extras under these keys.
                i.putExtra("title",getString(R.string.pinbuy_share_title));
                i.putExtra("content",getString(R.string.pinbuy_share_content));
                i.putExtra("shareWays","1,2");
                i.setClass(AboutActivity.this, ShareActivity.class);
                startActivity(i);
                break;

            // A new VersionUpdateControl is made on every tap, and both flags are set before
            // startUpdate, so the check runs with them already in place.
            case R.id.ry_update:
                showLoadingView();
                mUpdate = new VersionUpdateControl(this);
                mUpdate.setAutoUpdateFlag(true);
                mUpdate.setManualUpdateFlag(true);
                mUpdate.startUpdate();
                break;
        }
    }
}
