/*
 * Reuses ContainerActivity's layout, title bar and lifecycle, overriding only the fragment choice
 * so it follows the to_page extra rather than the fragment extra.
 */
package com.mivaro.mobile.epa.authenticate.login.activity;

import com.mivaro.mobile.epa.authenticate.login.fragment.BindAccountFragment;
import com.mivaro.mobile.epa.authenticate.login.fragment.BindInputFragment;

/**
 * 绑定账户：已有账户时确认绑定(BindAccountFragment)，to_page为page_not_my_account时输入其他账户(BindInputFragment)
 */
public class BindAccountActivity extends ContainerActivity {

    @Override
    protected String getFragmentName() {
        // Calling equals on the literal makes a missing extra, which is null, choose
        // BindAccountFragment.
        return "page_not_my_account".equals(getIntent().getStringExtra("to_page"))
                ? BindInputFragment.class.getName() : BindAccountFragment.class.getName();
    }
}
