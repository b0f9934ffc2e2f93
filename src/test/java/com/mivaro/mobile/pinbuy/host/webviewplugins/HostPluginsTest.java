/*
 * Runs the NetworkApi and Location plug-ins on a SuningWebView inside a plain Activity under a
 * stub application. Each plug-in is bound to the web view with privateInitialize and called
 * through execute with a CallbackContext. Its answer goes back to the page as a loaded URL, which
 * the test reads from the WebView's shadow and searches for the callback id and the expected field
 * names. An action the plug-in does not know makes execute return false.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostPluginsTest.PluginApplication.class)
public class HostPluginsTest {

    /** The application as the plug-ins see it: only its network and location services. */
    public static class PluginApplication extends Application implements SNApplication {
        /**
         * One LocationService for the whole application, returned on every getLocationService
         * call.
         */
        private final LocationService locationService = new LocationService();

        @Override
        public Application getApplication() {
            return this;
        }

        @Override
        public int getProcessState() {
            // Returns 2 every time; the test never reads it.
            return 2;
        }

        /**
         * Services the plug-ins here do not use return null.
         */
        @Override
        public DatabaseHelper getSuningDBHelper() {
            return null;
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
            return locationService;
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
            // A new NetConnectService on each call, built on this application.
            return new NetConnectService(this);
        }
    }

    @Test
    public void networkAndLocationActionsAnswerThePageAndOthersAreNotHandled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Preferences are set up before the web view is built.
        SuningSP.init(activity.getApplication());
        SuningWebView webView = new SuningWebView(activity);
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);

        NetworkApi network = new NetworkApi();
        // Called before execute so the plug-in has a web view to answer to.
        network.privateInitialize(webView);
        // true: the action is handled.
        assertTrue(network.execute("getNetworkType", new JSONArray(), new CallbackContext("cb1", webView)));
        shadowOf(Looper.getMainLooper()).idle();
        // The answer reaches the page as a loaded URL naming callback cb1 and the fields
        // networkType and isConnected.
        String answer = shadowOf(engine).getLastLoadedUrl();
        // The URL is the assertion message, so a failure prints what was loaded.
        assertTrue(answer, answer.contains("cb1") && answer.contains("networkType") && answer.contains("isConnected"));

        Location location = new Location();
        location.privateInitialize(webView);
        assertTrue(location.execute("getLocation", new JSONArray(), new CallbackContext("cb2", webView)));
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(engine).getLastLoadedUrl();
        // The location answer carries callback cb2 and cityName.
        assertTrue(answer, answer.contains("cb2") && answer.contains("cityName"));

        // An unknown action is not handled, so execute returns false.
        assertFalse(network.execute("unknown", new JSONArray(), new CallbackContext("cb3", webView)));
    }
}
