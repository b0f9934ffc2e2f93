/*
 * Checks texts on the settings, about and personal information pages. Settings must show a cache
 * line with a size and every row title in the list. About must show a fixed version text. Personal
 * information, reached from settings for a member whose base info has an empty nick, must show
 * prompts for the unset nickname and sex.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The texts of the settings and about screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void settingsNameTheirRowsAndTheCacheThatCanBeFreed() {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String cache = ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString();
        // The prefix is three characters, so a length above 3 means something follows it; the text
        // itself is the failure message.
        assertTrue(cache, cache.startsWith("可释放") && cache.length() > 3);
        // Each title is searched on the whole decor view, and a missing one fails with that title
        // as its message.
        for (String row : new String[]{"设置", "清除图片缓存", "账户安全", "个人信息", "收货地址", "关于拼购", "退出登录"}) {
            assertNotNull(row, GroupBuyServer.find(settings.getWindow().getDecorView(), null, row));
        }
    }

    @Test
    public void aboutShowsTheAppVersion() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The whole text is compared: a fixed prefix followed by 1.0.0.
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.tx_version)).getText().toString());
    }

    @Test
    public void personalInfoFromTheSettingsAsksToSetWhatTheProfileLacks() throws Exception {
        server.answer("/my-api/api/member/queryUserInfo.do", "{\"code\":\"1\",\"data\":{\"custNum\":\"C100\"}}");
        server.answer("/my-api/api/member/queryMemberBaseInfo.do", "{\"status\":\"success\",\"result\":"
                + "{\"memeberType\":\"person\",\"memberBaseInfo\":{\"custNum\":\"C100\",\"nick\":\"\"}}}");
        UserService users = SuningApplication.getInstance().getUserService();
        users.setLoginState(true);
        // The query is awaited before settings is built, so user info is in place when personal
        // information asks for base info.
        users.queryUserInfo(true, null);
        assertTrue(server.awaitRequest("/my-api/api/member/queryUserInfo.do"));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_user_info).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        assertTrue(server.awaitRequest("/my-api/api/member/queryMemberBaseInfo.do"));
        assertNotNull(GroupBuyServer.find(info.getWindow().getDecorView(), null, "个人信息"));
        // With an empty nick and no sex in the answer, both rows show their prompt texts.
        assertEquals("设置昵称", ((TextView) info.findViewById(R.id.tv_member_nickname)).getText().toString());
        assertEquals("设置性别", ((TextView) info.findViewById(R.id.tv_member_sex)).getText().toString());
    }
}
