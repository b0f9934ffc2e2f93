/*
 * Checks SmartLocalizer through a callback that stores its last success flag and location in
 * one-element arrays, which the anonymous callback can write to. Without location permission,
 * locate reports failure with a location whose locateTimeMillion is 0. With fine-location
 * permission and the network provider enabled, a simulated fix is delivered. A later trigger then
 * hands back an equal location at once.
 */
package com.mivaro.service.ebuy.service.location.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class SmartLocalizerTest {

    /**
     * A boxed Boolean, so that null can mean the callback has not run yet; the second test waits
     * on that.
     */
    private final Boolean[] success = new Boolean[1];
    private final EBuyLocation[] delivered = new EBuyLocation[1];
    private final Localizer.OnInterceptedCallback callback = new Localizer.OnInterceptedCallback() {
        @Override
        public void onDataDelivered(boolean successed, EBuyLocation data) {
            success[0] = successed;
            delivered[0] = data;
        }
    };

    @Test
    public void withoutPermissionNothingIsLocated() {
        SmartLocalizer localizer = new SmartLocalizer(RuntimeEnvironment.getApplication());
        localizer.locate(callback);
        // Both the flag and a non-null location are set before locate returns.
        assertFalse(success[0]);
        assertEquals(0, delivered[0].locateTimeMillion);
    }

    @Test
    public void positionFromTheProviderIsDeliveredAndReused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = Shadows.shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        SmartLocalizer localizer = new SmartLocalizer(app);
        localizer.locate(callback);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(32.06);
        location.setLongitude(118.79);
        location.setTime(System.currentTimeMillis());
        shadow.simulateLocation(location);
        // The fix may be delivered off the test thread, so the test polls until a result is set.
        PluginTestServer.waitFor(() -> success[0] != null);
        assertTrue(success[0]);
        assertEquals(32.06, delivered[0].latitude, 1e-6);
        EBuyLocation first = delivered[0];
        // Reset to null so that the assertion below shows trigger itself called back.
        success[0] = null;
        localizer.trigger(callback);
        assertTrue(success[0]);
        // trigger answers with the earlier location rather than waiting for a new fix.
        assertEquals(first, delivered[0]);
    }
}
