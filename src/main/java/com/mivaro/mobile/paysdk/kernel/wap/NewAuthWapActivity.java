package com.mivaro.mobile.paysdk.kernel.wap;

/**
 * 网页实名认证：页面跳转到 backUrl 即认证完成
 */
public class NewAuthWapActivity extends PaySdkWapActivity {

    @Override
    public boolean shouldFinishOnBackUrl() {
        return true;
    }
}
