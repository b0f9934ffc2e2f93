/*
 * Picks the risk verification fragment from the bundle and opens it in ContainerActivity, passing
 * the whole bundle on as the fragment's arguments.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.epa.authenticate.login.activity.ContainerActivity;
import com.mivaro.mobile.epa.authenticate.login.fragment.RiskPaperVerifyFragment;
import com.mivaro.mobile.epa.authenticate.login.fragment.RiskPhoneVerifyFragment;

/**
 * 风控验证页路由：VERIFY_TYPE为PHONE时短信验证，否则按证件类型验证证件号
 */
public class VerifyRouter {

    public static void startVerify(Context context, Bundle bundle) {
        // bundle must not be null; a missing or any other VERIFY_TYPE picks
        // RiskPaperVerifyFragment.
        Class fragment = "PHONE".equals(bundle.getString("VERIFY_TYPE"))
                ? RiskPhoneVerifyFragment.class : RiskPaperVerifyFragment.class;
        ContainerActivity.startContainer(context, fragment, bundle);
    }
}
