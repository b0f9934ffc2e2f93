package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify;

import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewDenseFragment;

/**
 * 需要二次签约的付款方式：先输入长密码验密，签约短信和支付由支付处理页完成
 */
public class VerifyDensePwdFragment extends NewDenseFragment {
}
