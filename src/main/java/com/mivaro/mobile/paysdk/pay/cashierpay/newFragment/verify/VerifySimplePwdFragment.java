package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify;

import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewSimpleFragment;

/**
 * 需要二次签约的付款方式：先输入短密码（6位数字）验密，签约短信和支付由支付处理页完成
 */
public class VerifySimplePwdFragment extends NewSimpleFragment {
}
