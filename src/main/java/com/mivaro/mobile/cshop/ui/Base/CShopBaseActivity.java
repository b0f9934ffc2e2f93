package com.mivaro.mobile.cshop.ui.Base;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 店铺页面基类
 */
public class CShopBaseActivity extends SuningBaseActivity {

    /**
     * 打开店铺内页面，bundle可为空
     */
    public void launchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 当前登录用户，未登录时为空
     */
    public UserInfo getUserInfo() {
        return getUserService() == null ? null : getUserService().getUserInfo();
    }
}
