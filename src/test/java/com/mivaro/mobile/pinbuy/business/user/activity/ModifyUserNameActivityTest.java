/*
 * Follows a nickname change from the personal information page to the member server. The user
 * service is logged in and its user-info query is answered before UserInfoActivity is built. That
 * page then asks for base info and shows the stubbed nickname in its row. Clicking the row passes
 * the nickname to ModifyUserNameActivity, which prefills its field. A new name is saved, and the
 * test waits for the editor to finish.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivaro.epa_plugin.PluginTestServer;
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
 * The nickname row of my personal information shows the member's name and opens the nickname
 * editor with it; a new name is saved to the member server and the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserNameActivityTest {

    private static final String SAVE = "/my-api/api/member/saveMemberBaseInfo.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void aNewNicknameIsSavedAndTheEditorCloses() throws Exception {
        // The base info answer carries the nickname that the row and the editor must both show.
        server.answer("/my-api/api/member/queryMemberBaseInfo.do", "{\"status\":\"success\",\"result\":"
                + "{\"memeberType\":\"person\",\"memberBaseInfo\":{\"custNum\":\"C100\",\"nick\":\"Lee\"}}}");
        server.answer(SAVE, "{\"status\":\"success\"}");
        server.answer("/my-api/api/member/queryUserInfo.do", "{\"code\":\"1\",\"data\":{\"custNum\":\"C100\"}}");
        UserService users = SuningApplication.getInstance().getUserService();
        users.setLoginState(true);
        // The query is sent at once and awaited, so the user service has its answer before the
        // info page starts.
        users.queryUserInfo(true, null);
        assertTrue(server.awaitRequest("/my-api/api/member/queryUserInfo.do"));
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The info page asks for base info on create, so the row is checked only after that answer
        // has been served.
        assertTrue(server.awaitRequest("/my-api/api/member/queryMemberBaseInfo.do"));
        View row = GroupBuyServer.layOut(info).findViewById(R.id.ll_member_info_nickname);
        assertNotNull(GroupBuyServer.find(row, null, "Lee"));
        row.performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        // The nickname travels in the "nickName" extra, which the editor reads to prefill its
        // field.
        assertEquals("Lee", open.getStringExtra("nickName"));
        Activity editor = Robolectric.buildActivity(ModifyUserNameActivity.class, open).setup().get();
        assertEquals("Lee", ((EditText) editor.findViewById(R.id.edt_nickname)).getText().toString());
        ((EditText) editor.findViewById(R.id.edt_nickname)).setText("TeaLover");
        // Save sends the edited name, answered with status success.
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(server.awaitRequest(SAVE));
        PluginTestServer.waitFor(() -> editor.isFinishing());
        // The condition is asserted again, so the test fails if waitFor returns while the editor
        // is still open.
        assertTrue(editor.isFinishing());
    }
}
