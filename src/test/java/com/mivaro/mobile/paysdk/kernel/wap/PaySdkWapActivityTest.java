package com.mivaro.mobile.paysdk.kernel.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.FileUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.utils.MediaPickerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PaySdkWapActivityTest {

    private static final String TARGET = "https://paysdk.example/epps-auth/page.htm";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(Environment_Config.HOST_PROPERTY, server.url("/wap").toString());
        ConfigManager.getInstance().updateEnvironment("sit");
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Environment_Config.HOST_PROPERTY);
        ConfigManager.getInstance().updateEnvironment("prd");
        server.shutdown();
    }

    private PaySdkWapActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySdkWapActivity.class);
        intent.putExtra("url", TARGET);
        return Robolectric.buildActivity(PaySdkWapActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageThroughTheTicketLogin() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"res_code\":\"0\",\"ticket\":\"TK\",\"snuid\":\"U1\",\"sysCode\":\"epp\"}"));
        PaySdkWapActivity activity = start();
        final WebView webView = (WebView) activity.findViewById(R.id.wapview);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().startsWith("/wap/ids/trustLogin?"));
        assertTrue(request.getPath().contains("viewType=json"));
        assertTrue(request.getPath().contains("targetUrl=" + URLEncoder.encode(TARGET, "UTF-8")));
        PluginTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadedUrl() != null;
            }
        });

        assertEquals(ConfigManager.getInstance().ticketUrl + "?ticket=TK&agentType=android&snuid=U1&sysCode=epp"
                + "&sceneCode=2&targetUrl=" + URLEncoder.encode(TARGET, "UTF-8"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refusedTicketShowsTheErrorPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"res_code\":\"3\",\"res_message\":\"busy\"}"));
        final PaySdkWapActivity activity = start();

        PluginTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.error_lay).getVisibility() == View.VISIBLE;
            }
        });

        assertEquals(View.GONE, activity.findViewById(R.id.wapview).getVisibility());
        assertEquals("网络开小差了( res_code=3 )",
                ((TextView) activity.findViewById(R.id.error_message_label)).getText().toString());
    }

    @Test
    public void cameraShotGoesToAFileTheAppsProviderServes() {
        // FileProvider keeps each authority's folders from its first use; each test has folders of its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = MediaPickerUtil.createCameraFile(activity);
        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileUtil.getUriForFile(activity, file), shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
