/*
 * Checks that SPKeyConstants.clearCacheData removes the cached home-page answer stored under
 * pin_home_data_cache but keeps the city saved through LocationService. SuningSP and
 * SPKeyConstants are both initialised with the Robolectric application before use. The test then
 * writes one cache value and one address, clears the cache, and reads both back.
 */
package com.mivaro.service.ebuy.config;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPKeyConstantsTest {

    @Test
    public void clearingCacheDataDropsTheCachedHomeAnswerAndKeepsTheUsersSettings() throws Exception {
        SuningSP.init(RuntimeEnvironment.getApplication());
        SPKeyConstants.init(RuntimeEnvironment.getApplication());
        SuningSP.getInstance().putPreferencesVal("pin_home_data_cache", "{\"code\":\"1\"}");
        new LocationService().updateAddress(new SNAddress(
                new JSONObject().put("cityName", "苏州").put("cityB2CCode", "512")));

        SPKeyConstants.getInstance().clearCacheData();

        assertEquals("", SuningSP.getInstance().getPreferencesVal("pin_home_data_cache", ""));
        // A new LocationService reads the city back from storage, so the saved city surviving
        // shows that the address entry was not cleared.
        assertEquals("苏州", new LocationService().getCityName());
    }
}
