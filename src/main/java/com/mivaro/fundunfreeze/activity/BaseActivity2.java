/*
 * Subclasses share one static list of live pages: onCreate adds the page, onDestroy removes it,
 * and the flow is finished as soon as the list empties.
 */
package com.mivaro.fundunfreeze.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.fundunfreeze.FundUnfreezeManager;
import com.mivaro.fundunfreeze.model.LoginTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金解冻流程的页面基类: 记下流程中打开的页面, 最后一个关闭时把流程结果交给宿主
 */
public class BaseActivity2 extends Activity {

    private static final List<Activity> OPEN_PAGES = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every page creation, so the context handed over is the most recently created
        // page.
        FundUnfreezeManager.setContext(this);
        OPEN_PAGES.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OPEN_PAGES.remove(this);
        if (OPEN_PAGES.isEmpty()) {
            FundUnfreezeManager.finishFlow();
        }
    }

    protected void setLoginType(LoginTypes.LoginType type) {
        FundUnfreezeManager.setLoginType(type);
    }
}
