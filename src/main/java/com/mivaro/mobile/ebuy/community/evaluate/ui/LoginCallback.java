/*
 * Handles the login result for the pending-review list: any result other than SUCCESS closes the
 * page, so the list loads only after a successful login.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import com.mivaro.service.ebuy.service.user.LoginListener;

/**
 * 登录成功后加载待评价列表；没登录就关掉
 */
class LoginCallback implements LoginListener {

    private final WaitEvaluateListActivity activity;

    LoginCallback(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int result) {
        if (result == SUCCESS) {
            activity.loadAllData();
        } else {
            activity.finish();
        }
    }
}
