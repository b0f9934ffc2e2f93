package com.mivaro.mobile.pinbuy.host.webviewplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void aPageChangesTheCityByItsLesCode() throws Exception {
        SuningApplication app = SuningApplication.getInstance();
        new CityDao(app.getSuningDBHelper()).saveCities(Collections.singletonList(
                new City(new Province("江苏", "100", "pd100", "m100", 0L), "苏州", "512", "pd512", "m512", 0L)));
        local.server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"cityName\":\"苏州\","
                + "\"cityB2CCode\":\"512\",\"cityPDCode\":\"pd512\"}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuningWebView webView = new SuningWebView(activity);
        Cities cities = new Cities();
        cities.privateInitialize(webView);

        assertTrue(cities.execute("changeCityByLes", new JSONArray().put("pd512"), new CallbackContext("cb", webView)));
        PluginTestServer.waitFor(() -> "512".equals(app.getLocationService().getCityB2CCode()));

        assertEquals("/my-api/api/address/queryAddress.do?cityCode=512", local.server.takeRequest().getPath());
        assertEquals("pd512", app.getLocationService().getCityPDCode());
    }
}
