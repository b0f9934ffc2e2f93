package com.mivaro.mobile.paysdk.kernel.wap;

import android.os.Bundle;

/**
 * 支付后抽奖页面，标题取自 titleId，页面关闭时业务结果为成功
 */
public class PayLotteryWapActivity extends PaySdkWapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int titleId = getIntent().getIntExtra("titleId", 0);
        if (titleId != 0) {
            updateTitle(getString(titleId));
        }
    }
}
