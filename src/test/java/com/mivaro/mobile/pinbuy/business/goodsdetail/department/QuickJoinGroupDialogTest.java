package com.mivaro.mobile.pinbuy.business.goodsdetail.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class QuickJoinGroupDialogTest {

    private static final String SERVER_TIME = "/pgua/api/ct.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void aServerTimeThatComesAfterTheDialogClosedStartsNoCountdown() throws Exception {
        long now = 1700000000000L;
        server.answer(SERVER_TIME, "{\"code\":\"1\",\"currentTime\":" + now + "}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DataGroupBasicBean group = new DataGroupBasicBean();
        group.endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now + 30 * 60 * 1000L + 30 * 1000L));
        QuickJoinGroupDialog dialog = new QuickJoinGroupDialog(host);
        dialog.setData(group);
        dialog.show();
        dialog.dismiss();

        assertTrue(server.awaitRequest(SERVER_TIME));
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_group_time_minute)).getText().toString());
    }
}
