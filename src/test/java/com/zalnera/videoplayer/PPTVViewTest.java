/*
 * Exercises the player view and its manager on the paths that need no real stream. One test plays
 * a direct HTTP address through PPTVView and expects the video view's no-player error to reach a
 * listener once the main looper runs. Another expects an SDK stream that cannot open to return
 * false and to leave no handle or serial number behind. The rest call the manager's parsers
 * directly: switchParamFrom picks the address kind from the encodeurl value, parseVideoUrlFt reads
 * an encoded ft, and getPlayerHelper copies the query parameters into the manager's s_ fields and
 * rebuilds s_player_uri.
 */
package com.zalnera.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PPTVViewTest {

    /**
     * Filled by the recorder; only onError is overridden, so any other callback leaves no trace.
     */
    private final List<String> events = new ArrayList<String>();

    private BasePlayerStatusListener recorder() {
        return new BasePlayerStatusListener() {
            @Override
            public void onError(int what, int extra, int detail) {
                events.add("error " + what);
            }
        };
    }

    @Test
    public void directAddressGoesToTheVideoViewAndItsErrorReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PPTVView view = new PPTVView(app);
        view.initVideoView(app, null);

        view.play(app, "encodeurl=http://media.test/a.mp4");
        // Set after play, yet it still gets the error, because the error only arrives when the
        // main looper is idled on the next line.
        view.setOnPlayerStatusListener(recorder());
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertEquals("error " + PPTVVideoView.ERROR_NO_PLAYER, events.get(0));
    }

    @Test
    public void streamThatCannotOpenLeavesNoHandle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PPTVVideoViewManager manager = new PPTVVideoViewManager(new PPTVVideoView(app), app);
        manager.initVideoView(app, null);

        assertFalse(manager.play(app, "encodeurl=pptv://player/x&sid=42"));
        // A failed open leaves mHandle at 0.
        assertEquals(0, manager.mHandle);
        // BipHelper.serialNumList is static and shared, so this also expects that no earlier step
        // in this test added to it.
        assertTrue(BipHelper.serialNumList.isEmpty());
    }

    @Test
    public void playAddressKindIsTakenFromTheEncodedUrl() {
        PPTVVideoViewManager manager = new PPTVVideoViewManager(null, RuntimeEnvironment.getApplication());

        assertEquals(PPTVVideoViewManager.ENCRYPTED_URL, manager.switchParamFrom("pptv://player/?encodeurl=pptv://code/abc"));
        assertEquals(PPTVVideoViewManager.SDK_URL, manager.switchParamFrom("pptv://player/?encodeurl=pptv://player/x"));
        assertEquals(PPTVVideoViewManager.HTTP_URL, manager.switchParamFrom("pptv://player/?encodeurl=http://media.test/a.mp4"));
        assertEquals(PPTVVideoViewManager.MULTIPLEHTTP_URL, manager.switchParamFrom("pptv://player/?encodeurl=playlist%3D1%26storage%3D2"));
        // Without encodeurl the answer is -1.
        assertEquals(-1, manager.switchParamFrom("pptv://player/?other=1"));

        // "%26ft%3D3" is the percent-encoded "&ft=3", so ft is read after decoding and gives 3;
        // with no ft the answer is -1.
        assertEquals(3, manager.parseVideoUrlFt("http://h.test/v?a=1%26ft%3D3%26b=2"));
        assertEquals(-1, manager.parseVideoUrlFt("http://h.test/v?a=1"));
    }

    @Test
    public void playParametersAreReadAndRewritten() throws Exception {
        PPTVVideoViewManager manager = new PPTVVideoViewManager(null, RuntimeEnvironment.getApplication());
        // Static fields are cleared first, so values left by other tests cannot change the results
        // below.
        BipHelper.userName_from_sn = "";
        BipHelper.userToken_from_sn = "";

        manager.getPlayerHelper(RuntimeEnvironment.getApplication(),
                "pptv://player/?sid=1234&token=tk1&ft=2&username=anna&playType=1&source=4&keywords=news&islooping=1&userType=1&NeedPay=1");

        assertEquals("1234", manager.s_sid);
        // ft is kept as an Integer, so the check compares boxed values.
        assertEquals(Integer.valueOf(2), manager.s_ft);
        // playType=1 gives LIVE.
        assertEquals(PlayType.LIVE, manager.s_playType);
        assertEquals("anna", manager.s_userName);
        // The username is also copied into the static BipHelper.last_username.
        assertEquals("anna", BipHelper.last_username);
        assertEquals("tk1", manager.s_userToken);
        assertEquals("news", manager.s_keywords);
        // islooping=1 turns into true.
        assertTrue(manager.s_isLooping);
        assertEquals("1", manager.s_need_pay);
        // The expected ppType for these parameters; no parameter in the URI gives it directly.
        assertEquals("phone.android.vip.sdk", manager.s_ppType);
        String uri = manager.s_player_uri;
        // token, username and ft are moved to the end, once each
        assertEquals(uri.indexOf("token="), uri.lastIndexOf("token="));
        // The token is followed by a fixed playProtocol and port=-1.
        assertTrue(uri.contains("&token=tk1&playProtocol=m3u8|mp4&port=-1"));
        assertTrue(uri.contains("&username=anna"));
        assertTrue(uri.contains("&ft=2"));
        // NeedPay is read into s_need_pay but dropped from the rebuilt URI.
        assertFalse(uri.contains("NeedPay"));
        // The manager's own vvid is added to the URI.
        assertTrue(uri.contains("&vvid=" + manager.s_vvid));

        // a non-numeric sid is refused and cut out; vid then names a cloud video
        manager.getPlayerHelper(RuntimeEnvironment.getApplication(),
                "pptv://player/?sid=abc&vid=0123456789abcdef0123456789abcdef");
        // The refused sid is stored as an empty string, not as null.
        assertEquals("", manager.s_sid);
        assertFalse(manager.s_player_uri.contains("sid=abc"));
    }
}
