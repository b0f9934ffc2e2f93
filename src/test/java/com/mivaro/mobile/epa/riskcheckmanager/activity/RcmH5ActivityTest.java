/*
 * Robolectric tests of RcmH5Activity. Given a URL and a page name in its intent, the activity
 * loads the URL into its web view and shows the name as its title. With no extras it loads
 * nothing.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.mobile.epa.riskcheckmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RcmH5ActivityTest {

    @Test
    public void showsTheGivenPageUnderItsName() {
        // The extras load_url and pageName are the keys the activity reads. setup() takes the
        // activity through create, start and resume before any view is checked.
        Intent intent = new Intent().putExtra("load_url", "http://localhost/help.htm").putExtra("pageName", "帮助中心");
        RcmH5Activity activity = Robolectric.buildActivity(RcmH5Activity.class, intent).setup().get();

        WebView web = (WebView) activity.findViewById(R.id.h5_webview);
        assertEquals("http://localhost/help.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A return of true means the web view's long-press listener consumes the press.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
    }

    @Test
    public void withoutExtrasNothingLoads() {
        RcmH5Activity activity = Robolectric.buildActivity(RcmH5Activity.class).setup().get();

        assertNull(shadowOf((WebView) activity.findViewById(R.id.h5_webview)).getLastLoadedUrl());
    }
}
