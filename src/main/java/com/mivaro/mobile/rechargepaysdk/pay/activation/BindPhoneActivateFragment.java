/*
 * Returning null keeps the phone input visible and hides the tip, so the user types the number.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import com.mivaro.mobile.rechargepaysdk.pay.R;

/**
 * 绑定手机激活: 用户输入要绑定的手机号, 验证码核对通过即完成激活
 */
public class BindPhoneActivateFragment extends BankPhoneActivateFragment {

    @Override
    String fixedPhone() {
        return null;
    }

    @Override
    int titleRes() {
        return R.string.recharge_activate_bind_phone;
    }
}
