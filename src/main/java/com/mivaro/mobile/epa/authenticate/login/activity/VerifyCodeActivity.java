/*
 * Always shows RiskIdCardVerifyFragment, ignoring any fragment extra the intent carries.
 */
package com.mivaro.mobile.epa.authenticate.login.activity;

import com.mivaro.mobile.epa.authenticate.login.fragment.RiskIdCardVerifyFragment;

/**
 * 证件号和短信验证码验证后绑定账户
 */
public class VerifyCodeActivity extends ContainerActivity {

    @Override
    protected String getFragmentName() {
        return RiskIdCardVerifyFragment.class.getName();
    }
}
