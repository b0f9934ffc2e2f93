package com.mivaro.mobile.pinbuy.host.guide.ui;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.host.guide.server.GuideForegroundServer;

/**
 * 引导页：左右滑动的引导图，跳过或在最后一页开始后进入首页
 */
public class GuideActivity extends Activity {

    private GuideForegroundServer mForegroundServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mForegroundServer = new GuideForegroundServer(this);
        mForegroundServer.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mForegroundServer.destroy();
    }
}
