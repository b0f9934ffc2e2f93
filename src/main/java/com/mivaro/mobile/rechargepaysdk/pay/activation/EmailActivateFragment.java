/*
 * Same flow as the bank-phone screen, but it reads the number from the mobileNo argument and shows
 * the email title.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import com.mivaro.mobile.rechargepaysdk.pay.R;

/**
 * 邮箱账户激活: 验证码发往账户的预留手机号(mobileNo)
 */
public class EmailActivateFragment extends BankPhoneActivateFragment {

    /**
     * The simple class name, which a caller can use as the fragment or back-stack tag.
     */
    public static final String TAG = EmailActivateFragment.class.getSimpleName();

    @Override
    String fixedPhone() {
        return getArguments().getString("mobileNo");
    }

    @Override
    int titleRes() {
        return R.string.recharge_activate_email;
    }
}
