/*
 * Robolectric tests of ShareUtil's static helpers: Weibo sharing with and without a kept token,
 * the package check that sorts share apps into installed, old, missing or unreadable, the tracking
 * parameters added to shared links, and the picture share intent. The Weibo listener is static
 * state in ShareUtil, so it is set inside a test and cleared after each one.
 */
package com.mivaro.mobile.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    /**
     * Callback names in arrival order, so each share's result is checked by index.
     */
    private final List<String> results = new ArrayList<String>();

    private final ShareUtil.SinaBlogShareLisener listener = new ShareUtil.SinaBlogShareLisener() {
        @Override
        public void onSinaBlogshareSuccess() {
            results.add("success");
        }

        @Override
        public void onSinaBlogShareFailed() {
            results.add("failed");
        }

        @Override
        public void onSinaBlogShareReturn() {
            results.add("return");
        }
    };

    @After
    public void tearDown() {
        // Clears ShareUtil's static listener so it gets no callbacks from later tests.
        ShareUtil.setSinaBlogLisener(null);
    }

    @Test
    public void blogShareSignsInFirstAndSkipsSignInWhileTheKeptTokenIsValid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.regToSina(activity);
        ShareUtil.regWeibo(activity);
        ShareUtil.setSinaBlogLisener(listener);

        // no kept token: the sign-in is asked for, and it fails here
        ShareUtil.shareToSinaBlog(activity, "http://localhost/p/1.html", null);
        ShadowLooper.idleMainLooper();
        assertEquals("failed", results.get(0));

        // a token kept from an earlier sign-in is used at once: the share request itself is sent
        Bundle signIn = new Bundle();
        // The bundle mirrors a sign-in reply; expires_in is a string count of seconds, and 3600
        // keeps the token valid through the test.
        signIn.putString("access_token", "T1");
        signIn.putString("expires_in", "3600");
        SinaWeboAccessTokenKeeper.writeAccessToken(activity, Oauth2AccessToken.parseAccessToken(signIn));
        ShareUtil.shareToSinaBlog(activity, "http://localhost/p/1.html", null);
        ShadowLooper.idleMainLooper();
        assertEquals("return", results.get(1));
        // Reading back gives the written token, so the share left it in place.
        assertEquals("T1", SinaWeboAccessTokenKeeper.readAccessToken(activity).getToken());
    }

    @Test
    public void installedShareAppIsToldApartFromMissingOldOrUnknownPackages() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        install(activity, "com.example.a", 1);
        install(activity, "com.example.b", 1);
        // fewer than four packages visible: the list can't be trusted
        assertEquals(ShareUtil.SHARE_NOPERMISSION, ShareUtil.isAppInstalled2(activity, "com.tencent.mm"));

        install(activity, "com.example.c", 1);
        install(activity, "com.tencent.mm", 353);
        // With four packages visible, WeChat version 353 counts as too old while 354 below passes,
        // so the limit lies between them.
        assertEquals(ShareUtil.SHARE_LOW_WECHAT, ShareUtil.isAppInstalled2(activity, "com.tencent.mm"));
        // A package missing from a readable list is reported uninstalled.
        assertEquals(ShareUtil.SHARE_UNINSTALL, ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq"));
        install(activity, "com.tencent.mobileqq", 1);
        assertEquals(ShareUtil.SHARE_NORMAL, ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq"));
        install(activity, "com.tencent.mm", 354);
        assertEquals(ShareUtil.SHARE_NORMAL, ShareUtil.isAppInstalled2(activity, "com.tencent.mm"));
    }

    @Test
    public void sharedLinksGetTheChannelsTrackingParametersOnce() {
        // Channel 1 adds the share-wx source and wxfriends medium after "?" since the link has no
        // query.
        assertEquals("http://localhost/p/1.html?utm_source=share-wx&utm_medium=2cd5ed46-wxfriends",
                ShareUtil.shareWebUrl("http://localhost/p/1.html", 1));
        // Channel 4 gives the QQ-zone pair, joined with "&" because the link already has a query.
        assertEquals("http://localhost/p?id=1&utm_source=share-qq&utm_medium=2cd5ed46-qqzone",
                ShareUtil.shareWebUrl("http://localhost/p?id=1", 4));
        // parameters already there are kept
        assertEquals("http://localhost/p?utm_source=app&utm_medium=2cd5ed46-sinaweibo",
                ShareUtil.shareWebUrl("http://localhost/p?utm_source=app", 6));
        // an unknown channel leaves the link alone
        assertEquals("http://localhost/p", ShareUtil.shareWebUrl("http://localhost/p", 5));
    }

    @Test
    public void posterGoesToTheChatAppThroughTheAppsFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty poster file is written at a fixed path under external storage; its content is
        // not checked.
        File poster = new File(Environment.getExternalStorageDirectory(), "mall.example/image/share/poster.jpg");
        poster.getParentFile().mkdirs();
        new FileOutputStream(poster).close();
        // WeChat at version 1000 is installed so the share goes to it.
        install(activity, "com.tencent.mm", 1000);

        ShareUtil.sharePicToTimeLine(activity, poster, "desc");

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file goes out as a content URI whose authority is the app's package plus
        // ".fileprovider", with read permission granted to the receiver.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Adds a package with a version code to the shadow package manager; installing a name again
     * replaces its version, as the WeChat checks rely on.
     */
    private static void install(Activity activity, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
