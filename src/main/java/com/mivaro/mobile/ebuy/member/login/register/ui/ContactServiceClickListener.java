/*
 * On click, passes the customer service number from the string resources to the activity's call
 * method; the listener keeps nothing beyond the activity reference.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;

/**
 * 注册验证码页：拨打客服电话
 */
class ContactServiceClickListener implements View.OnClickListener {

    private final Register2Activity activity;

    ContactServiceClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.call(LoginStrings.getString(R.string.email_customer_service_number));
    }
}
