/*
 * Base activity for the trust-login screens, giving subclasses a login gate, a title bar helper
 * and back handling driven by the fragment back stack. loginWithCallback either answers at once
 * from the shared TrustLoginManager.loginSuccess flag, or registers the listener and calls
 * startLoginFlow. startLoginFlow uses the static isUnfreezing flag to keep a second flow from
 * starting while one is running. onCreate hands the application context to two kit singletons
 * after the root class has set up the window.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginManager;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * Class Note : 入口基类
 */

public abstract class TLBaseActivity extends TLRootActivity{

    /**
     * Must be assigned by a subclass before startLoginFlow runs, because that method calls reset()
     * on it with no null check.
     */
    public TrustLoginManager loginManager;
    /**
     * 已登录时直接回调，否则注册监听并发起登录
     */
    public void loginWithCallback(TrustLoginManager.LoginStateListener listener){
        if (TrustLoginManager.loginSuccess) {
            listener.onLoginResult(true);
        } else {
            TrustLoginManager.getInstance().addLoginListener(listener);
            startLoginFlow();
        }
    }

    public void initTitleBar(String title, View.OnClickListener listener){
        ((TextView)findViewById(R.id.title)).setText(title);
        ((ImageView)findViewById(R.id.back_icon)).setOnClickListener(listener);
    }

    public void startLoginFlow() {
        // Clearing the flag first leaves isUnfreezing as the only thing that can cut the method
        // short, so a second call while a flow is in progress returns without showing another
        // dialog or resetting the manager again.
        TrustLoginManager.loginSuccess = false;
        if(TrustLoginManager.isUnfreezing || TrustLoginManager.loginSuccess){
            return;
        }
        TrustLoginManager.isUnfreezing = true;
        ProgressViewDialog.getInstance().showProgressDialog(activity);
        loginManager.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Pops only when more than one entry exists, so with a single entry left the activity
        // finishes instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack(null, 0);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetKitApplication.getInstance().setmContext(activity.getApplication());
        EpaKitsApplication.setContext(activity.getApplication());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("UnRestoreFragmentsState", true);
        }
        super.onSaveInstanceState(outState);
    }
}
