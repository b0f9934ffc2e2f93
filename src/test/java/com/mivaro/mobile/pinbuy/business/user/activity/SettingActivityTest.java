package com.mivaro.mobile.pinbuy.business.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The texts of the settings and about screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsNameTheirRowsAndTheCacheThatCanBeFreed() {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String cache = ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString();
        assertTrue(cache, cache.startsWith("可释放") && cache.length() > 3);
        for (String row : new String[]{"设置", "清除图片缓存", "账户安全", "个人信息", "收货地址", "关于拼购", "退出登录"}) {
            assertNotNull(row, GroupBuyServer.find(settings.getWindow().getDecorView(), null, row));
        }
    }

    @Test
    public void aboutShowsTheAppVersion() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.tx_version)).getText().toString());
    }
}
