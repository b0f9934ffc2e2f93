/*
 * Checks LocationService against a local server and the app's storage. A new city is saved and
 * reported to watchers. Addresses and city lists come from the address API. Cities loaded for a
 * province stay in the database until the city version changes. The LocalServer rule points the
 * app's hosts at a MockWebServer whose answers each test queues in order. Asynchronous answers are
 * awaited with waitFor, which polls a callback's result list.
 */
package com.mivaro.service.ebuy.service.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.server.ServerManager;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The rule's server, taken here so that tests can enqueue answers and read requests directly.
     */
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
    }

    private static SNAddress address(String cityName, String cityCode) throws Exception {
        return new SNAddress(new JSONObject().put("cityName", cityName).put("cityB2CCode", cityCode));
    }

    @Test
    public void newCityIsKeptAndToldToWatchers() throws Exception {
        LocationService service = new LocationService();
        // Before any update, the service reports 025 as its city code.
        assertEquals("025", service.getCityB2CCode());
        final List<String> changes = new ArrayList<>();
        LocationService.CityWatcher watcher = new LocationService.CityWatcher() {
            @Override
            public void onCityChanged(SNAddress old, SNAddress current) {
                changes.add(old.getCityName() + ">" + current.getCityName());
            }
        };
        service.addCityChangedListener(watcher);
        // Updating to the city that already has code 025 does not notify the watcher; only the
        // change to 512 reaches it, recorded as old>new names.
        service.updateAddress(address("南京", "025"));
        service.updateAddress(address("苏州", "512"));
        assertEquals(1, changes.size());
        assertEquals("南京>苏州", changes.get(0));

        // A new instance reads the city back, so the update was stored and not only held in
        // memory.
        assertEquals("苏州", new LocationService().getCityName());
    }

    @Test
    public void addressOfACityComesFromTheAddressServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"cityName\":\"苏州\","
                + "\"cityB2CCode\":\"512\",\"cityPDCode\":\"pd512\"}}"));
        // The second answer has code 0, which the assertions below expect to reach the callback as
        // a null address.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"no city\"}"));
        final List<SNAddress> answers = new ArrayList<>();
        LocationService.QueryAddressCallback callback = new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress found) {
                answers.add(found);
            }
        };
        LocationService service = new LocationService();
        // Each query is awaited before the next starts, so the queued answers are matched to the
        // queries in order.
        service.queryAddressByCityCode("512", callback);
        waitFor(answers, 1);
        service.queryAddressByCityName("nowhere", callback);
        waitFor(answers, 2);

        // Only the first request's path is checked; it shows that the city code goes in the
        // cityCode query parameter.
        assertEquals("/my-api/api/address/queryAddress.do?cityCode=512", server.takeRequest().getPath());
        assertEquals("pd512", answers.get(0).getCityPDCode());
        assertNull(answers.get(1));
    }

    /** The application as the services see it, with the app's database. */
    public static class DatabaseApplication extends Application implements SNApplication {
        @Override
        public Application getApplication() {
            return this;
        }

        @Override
        public int getProcessState() {
            return 2;
        }

        @Override
        public DatabaseHelper getSuningDBHelper() {
            // Gives the services the app's DatabaseHelper, which the CityDao below reads from.
            return DatabaseHelper.getInstance(this, 1);
        }

        @Override
        public TransactionService getTransactionService() {
            return null;
        }

        @Override
        public UserService getUserService() {
            return null;
        }

        @Override
        public LocationService getLocationService() {
            return null;
        }

        @Override
        public SaleService getSaleService() {
            return null;
        }

        @Override
        public DeviceInfoService getDeviceInfoService() {
            return null;
        }

        @Override
        public NetConnectService getNetConnectService() {
            return null;
        }
    }

    @Test
    @Config(application = DatabaseApplication.class)
    public void loadedCitiesAreFoundByPdCodeUntilTheCityVersionChanges() throws Exception {
        // The application class chosen by @Config, cast so that its database can be handed to the
        // services.
        SNApplication app = (SNApplication) RuntimeEnvironment.getApplication();
        LocationService service = new LocationService();
        ServerManager services = new ServerManager();
        services.registerServer("location", service);
        // Registers the service under "location" and runs onApplicationCreate with the app before
        // the city version is set to 7.
        services.onApplicationCreate(app);
        service.updateAllCity("7");

        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"cityList\":["
                + "{\"name\":\"苏州\",\"b2cCode\":\"512\",\"pdCode\":\"pd512\",\"mdmCode\":\"m512\"},"
                + "{\"name\":\"无锡\",\"b2cCode\":\"510\",\"pdCode\":\"pd510\",\"mdmCode\":\"m510\"}]}}"));
        final List<List<City>> answers = new ArrayList<>();
        // The province's b2c code 100 becomes provinceCode in the request, and its pd code pd100
        // is stored with each city, as the later asserts show.
        service.queryCityList(new Province("江苏", "100", "pd100", "m100", 0L), false,
                new LocationService.QueryCityCallback() {
                    @Override
                    public void onQueryResult(List<City> data) {
                        answers.add(data);
                    }
                });
        waitFor(answers, 1);
        assertEquals("/my-api/api/address/queryCityList.do?provinceCode=100", server.takeRequest().getPath());

        // Reads the database directly, so the asserts show that the list answer was stored
        // together with its province, not only handed to the callback.
        CityDao cityDao = new CityDao(app.getSuningDBHelper());
        SNAddress found = new SNAddress(cityDao.queryCityBypdCode("pd512"));
        assertEquals("苏州", found.getCityName());
        assertEquals("512", found.getCityB2CCode());
        assertEquals("江苏", found.getProvinceName());
        assertEquals("pd100", found.getProvincePDCode());
        assertNull(cityDao.queryCityBypdCode("pd999"));

        // Calling with the same version 7 keeps the stored cities; the new version 8 drops them,
        // so pd510 is no longer found.
        service.updateAllCity("7");
        assertEquals("无锡", cityDao.queryCityBypdCode("pd510").getName());
        service.updateAllCity("8");
        assertNull(cityDao.queryCityBypdCode("pd510"));
    }

    private static void waitFor(List<?> list, int size) throws Exception {
        // Polls until the list holds at least size entries, since answers arrive from the network
        // off the test thread.
        PluginTestServer.waitFor(() -> list.size() >= size);
    }
}
