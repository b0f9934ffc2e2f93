package com.mivaro.mobile.pinbuy.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.host.initial.InitialService;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitialActivity.class);
    }

    @Test
    public void theStatementComesFirstThenTheLauncherOpensTheMainScreen() {
        // first start: the user statement, agreeing to it leads to the permission page
        InitialActivity first = Robolectric.buildActivity(InitialActivity.class, launcher()).setup().get();
        first.findViewById(R.id.positive).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.permi_layout).getVisibility());

        // once the statement is accepted the launcher starts its service and opens the main screen
        SuningSP.getInstance().putPreferencesVal("on_avow_msg", true);
        InitialActivity next = Robolectric.buildActivity(InitialActivity.class, launcher()).setup().get();
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(next).getNextStartedService();
        assertEquals(InitialService.class.getName(), service.getComponent().getClassName());
        Intent main = shadowOf(next).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void skippingTheIntroVideoWhileItIsPausedShowsTheStatement() {
        ActivityController<InitialActivity> controller = Robolectric.buildActivity(InitialActivity.class, launcher()).setup();
        InitialActivity first = controller.get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.pin_layout_video_init).getVisibility());
        // the screen went to the background and back, so the intro video is paused
        controller.pause().resume();

        first.findViewById(R.id.pin_img_skip_video).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.pin_layout_video_init).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.priv_layout).getVisibility());
    }

    @Test
    public void aWalletRouteToAPageOpensItInTheWebViewAndOneNeedingSignInOpensSignIn() throws Exception {
        SuningSP.getInstance().putPreferencesVal("on_avow_msg", true);
        Robolectric.buildActivity(InitialActivity.class, launcher()).setup();
        ShadowLooper.idleMainLooper();
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();

        PageRouterProxy.getInstance().navigate(wallet, "https://localhost/wallet/bill.htm?key=bill", false, null);
        Intent page = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://localhost/wallet/bill.htm?key=bill", page.getStringExtra("background"));

        // a wallet page that needs the wallet account goes to sign-in while none is signed in
        ExchangeRmdNumUtil.setApplication(RuntimeEnvironment.getApplication());
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":{}}"));
        PageRouterProxy.getInstance().navigate(wallet, "protocolNavi", null, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
