/*
 * Holds the current delivery area and the last located position, and fetches address data from the
 * address server. The area is read lazily from the preferences store on first use, falling back to
 * getDefaultAddress. Each updateAddress writes the area back and tells the CityWatchers when the
 * city code or name changes. Province and city lists are cached in memory, with cities also saved
 * through CityDao, until updateAllCity sees a new city version. District lists, town lists and
 * address lookups go to the server on every call. Each query runs an AddressTask whose result
 * listener turns the JSON into model objects and answers the callback, passing null on failure.
 */
package com.mivaro.service.ebuy.service.location;

import android.app.Application;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's current area (the address pages show prices and stock for) and the last located
 * position. The area is kept for later starts; until one is chosen it is the default address.
 * Province and city lists and the address of a city come from the address server; the loaded
 * cities are also kept in the app's database (see {@link CityDao}).
 */
public class LocationService implements SuningService {

    /**
     * Preferences key that holds the current area as the JSON text of SNAddress.toJson; getAddress
     * reads it back.
     */
    private static final String SP_ADDRESS = "location_current_address";
    /**
     * Preferences key that holds the city list version last seen by updateAllCity.
     */
    private static final String SP_CITY_VERSION = "location_city_version";

    /**
     * Null until getAddress first loads it; after that it is never set back to null, because
     * updateAddress ignores null.
     */
    private SNAddress mAddress;
    /**
     * Written without the object lock, by updateLocation and by onEnterAppLocationCompleted.
     */
    private EBuyLocation mLocation;
    /**
     * The province list from the last successful query; null before that and after a version
     * change.
     */
    private List<Province> mProvinceList;
    /**
     * Cities by province B2C code, filled by queryCityList and guarded by this object's lock.
     */
    private final Map<String, List<City>> mCityLists = new HashMap<>();
    /**
     * Copy-on-write, so a watcher may add or remove watchers inside onCityChanged without breaking
     * the notify loop.
     */
    private final List<CityWatcher> mCityWatchers = new CopyOnWriteArrayList<>();
    /**
     * Stays null when the application is not the app's own Application class or has no database
     * helper; every use checks for null, so city lists are then cached only in memory.
     */
    private CityDao mCityDao;

    /**
     * Told when the current area moves to another city.
     */
    public interface CityWatcher {
        /**
         * Called on the thread that ran updateAddress, after the new area is stored; old is never
         * null and is at worst the default area.
         */
        void onCityChanged(SNAddress old, SNAddress current);
    }

    public interface QueryAddressCallback {
        /**
         * The address found, or null when there is none.
         */
        void onQueryResult(SNAddress address);
    }

    public interface QueryProvinceCallback {
        /**
         * The list is null when the request failed, and empty when the server sent no
         * provinceList; the city and district callbacks follow the same rule.
         */
        void onQueryResult(List<Province> data);
    }

    public interface QueryCityCallback {
        void onQueryResult(List<City> data);
    }

    public interface QueryDistrictCallback {
        void onQueryResult(List<District> data);
    }

    /**
     * Told the towns of a district, each as a full address; null when the query failed.
     */
    public interface QueryTownCallback {
        void onQueryResult(List<SNAddress> data);
    }

    /**
     * The area used until the user or the location picks one: Nanjing, Jiangsu.
     */
    public static SNAddress getDefaultAddress() {
        // Built from JSON so it goes through the same SNAddress constructor as saved and server
        // addresses; each call returns a new object, so changing one cannot alter a later default.
        JSONObject json = new JSONObject();
        try {
            json.put("provinceName", "江苏");
            json.put("provinceB2CCode", "100");
            json.put("cityName", "南京");
            json.put("cityB2CCode", "025");
        } catch (JSONException e) {
            // put with string values does not throw here; the catch exists only because the
            // exception is checked.
            throw new IllegalStateException(e);
        }
        return new SNAddress(json);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Runs once at app start; queries made before this still work, but cache cities only in
        // memory.
        if (application instanceof SNApplication) {
            DatabaseHelper helper = ((SNApplication) application).getSuningDBHelper();
            if (helper != null) {
                mCityDao = new CityDao(helper);
            }
        }
    }

    public synchronized SNAddress getAddress() {
        if (mAddress == null) {
            // The empty default means that nothing has been saved yet.
            String saved = SuningSP.getInstance().getPreferencesVal(SP_ADDRESS, "");
            SNAddress address = null;
            if (!TextUtils.isEmpty(saved)) {
                try {
                    // Saved text that is not valid JSON falls back to the default instead of
                    // failing. The default is cached but not written back, so the next start reads
                    // the same saved text again.
                    address = new SNAddress(new JSONObject(saved));
                } catch (JSONException e) {
                    address = null;
                }
            }
            mAddress = address == null ? getDefaultAddress() : address;
        }
        return mAddress;
    }

    /**
     * Makes this the current area and keeps it; city watchers are told when the city changes.
     */
    public void updateAddress(SNAddress address) {
        if (address == null) {
            return;
        }
        SNAddress old;
        synchronized (this) {
            // Reading through getAddress makes old the loaded or default area, never null, even on
            // the first update.
            old = getAddress();
            mAddress = address;
        }
        // The area is saved on every call, also when nothing changed; the preferences write and
        // the watcher calls both run outside the lock.
        SuningSP.getInstance().putPreferencesVal(SP_ADDRESS, address.toJson().toString());
        // A change in either the city code or the city name counts. A move between districts of
        // the same city, with equal code and name, tells no watcher, while the same code with a
        // new name does.
        if (!TextUtils.equals(old.getCityB2CCode(), address.getCityB2CCode())
                || !TextUtils.equals(old.getCityName(), address.getCityName())) {
            for (CityWatcher watcher : mCityWatchers) {
                watcher.onCityChanged(old, address);
            }
        }
    }

    public void addCityChangedListener(CityWatcher watcher) {
        // The contains check keeps a watcher from being added twice, so it is told only once per
        // change.
        if (watcher != null && !mCityWatchers.contains(watcher)) {
            mCityWatchers.add(watcher);
        }
    }

    public void removeCityChangedListener(CityWatcher watcher) {
        mCityWatchers.remove(watcher);
    }

    /**
     * Like the getters below, this reads the area through getAddress, so it loads the area on
     * first use and turns null fields into empty strings.
     */
    public String getProvinceName() {
        return nonNull(getAddress().getProvinceName());
    }

    public String getProvinceB2CCode() {
        return nonNull(getAddress().getProvinceB2CCode());
    }

    public String getCityName() {
        return nonNull(getAddress().getCityName());
    }

    public String getCityB2CCode() {
        return nonNull(getAddress().getCityB2CCode());
    }

    public String getCityPDCode() {
        return nonNull(getAddress().getCityPDCode());
    }

    public String getCityMDMCode() {
        return nonNull(getAddress().getCityMDMCode());
    }

    public String getDistrictB2CCode() {
        return nonNull(getAddress().getDistrictB2CCode());
    }

    public String getDistrictPDCode() {
        return nonNull(getAddress().getDistrictPDCode());
    }

    public String getDistrictlesCode() {
        return nonNull(getAddress().getDistrictlesCode());
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The last located position, or null before the first one.
     */
    public EBuyLocation getLocation() {
        return mLocation;
    }

    public void updateLocation(EBuyLocation location) {
        mLocation = location;
    }

    /**
     * The latitude of the last located position as text, "" before the first one.
     */
    public String getLatitude() {
        // A location whose locateTimeMillion is 0 is treated as not located, so both coordinate
        // getters return "" for it, just as for null.
        return mLocation == null || mLocation.locateTimeMillion == 0 ? "" : String.valueOf(mLocation.latitude);
    }

    public String getLongitude() {
        return mLocation == null || mLocation.locateTimeMillion == 0 ? "" : String.valueOf(mLocation.longitude);
    }

    /**
     * The location made when the app started has ended; on success its position is kept.
     */
    public void onEnterAppLocationCompleted(boolean success, EBuyLocation location) {
        // A failed or empty result keeps the previous position instead of clearing it.
        if (success && location != null) {
            mLocation = location;
        }
    }

    /**
     * Drops the loaded province and city lists, and the cities kept in the database, when the
     * server's city list has a new version.
     */
    public synchronized void updateAllCity(String cityVersion) {
        // The empty default differs from any non-empty version, so the first version seen clears
        // the caches and is saved; passing the same version again changes nothing.
        String old = SuningSP.getInstance().getPreferencesVal(SP_CITY_VERSION, "");
        if (!TextUtils.equals(old, cityVersion)) {
            mProvinceList = null;
            mCityLists.clear();
            if (mCityDao != null) {
                mCityDao.clear();
            }
            SuningSP.getInstance().putPreferencesVal(SP_CITY_VERSION, cityVersion);
        }
    }

    public void queryProvinceList(boolean forceUpdate, final QueryProvinceCallback callback) {
        synchronized (this) {
            // A cached list answers synchronously, before this method returns and while this
            // object's lock is held; forceUpdate skips the cache. An answer from the network comes
            // later through the listener.
            if (!forceUpdate && mProvinceList != null) {
                callback.onQueryResult(mProvinceList);
                return;
            }
        }
        AddressTask task = new AddressTask("api/address/queryProvinceList.do");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A result counts as a success only when the server code is "1" and a data object
                // is present (see AddressTask); any other result answers null.
                JSONObject data = result.isSuccess() ? (JSONObject) result.getData() : null;
                if (data == null) {
                    callback.onQueryResult(null);
                    return;
                }
                // One timestamp is shared by every province of this response.
                long now = System.currentTimeMillis();
                List<Province> provinces = new ArrayList<>();
                JSONArray list = data.optJSONArray("provinceList");
                // A missing provinceList gives an empty list, not null. Entries that are not
                // objects are skipped, and missing fields become empty strings through optString.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        provinces.add(new Province(item.optString("name"), item.optString("b2cCode"),
                                item.optString("pdCode"), item.optString("mdmCode"), now));
                    }
                }
                // The cache is replaced only on success, so a failed forced update keeps the old
                // list.
                synchronized (LocationService.this) {
                    mProvinceList = provinces;
                }
                callback.onQueryResult(provinces);
            }
        });
        task.execute();
    }

    public void queryCityList(final Province province, boolean forceUpdate, final QueryCityCallback callback) {
        synchronized (this) {
            // Cached per province by its B2C code; a new list for the same code replaces the old
            // one.
            List<City> cached = mCityLists.get(province.getB2cCode());
            if (!forceUpdate && cached != null) {
                callback.onQueryResult(cached);
                return;
            }
        }
        AddressTask task = new AddressTask("api/address/queryCityList.do");
        task.addParam("provinceCode", province.getB2cCode());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                JSONObject data = result.isSuccess() ? (JSONObject) result.getData() : null;
                if (data == null) {
                    callback.onQueryResult(null);
                    return;
                }
                long now = System.currentTimeMillis();
                List<City> cities = new ArrayList<>();
                JSONArray list = data.optJSONArray("cityList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        cities.add(new City(province, item.optString("name"), item.optString("b2cCode"),
                                item.optString("pdCode"), item.optString("mdmCode"), now));
                    }
                }
                // The memory cache and the database are updated together under the lock, on
                // whichever thread runs the listener.
                synchronized (LocationService.this) {
                    mCityLists.put(province.getB2cCode(), cities);
                    if (mCityDao != null) {
                        mCityDao.saveCities(cities);
                    }
                }
                callback.onQueryResult(cities);
            }
        });
        task.execute();
    }

    /**
     * District and town lists are not cached; every call asks the server.
     */
    public void queryDistrictList(final City city, final QueryDistrictCallback callback) {
        AddressTask task = new AddressTask("api/address/queryDistrictList.do");
        task.addParam("cityCode", city.getB2cCode());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                JSONObject data = result.isSuccess() ? (JSONObject) result.getData() : null;
                if (data == null) {
                    callback.onQueryResult(null);
                    return;
                }
                long now = System.currentTimeMillis();
                List<District> districts = new ArrayList<>();
                JSONArray list = data.optJSONArray("districtList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        districts.add(new District(city, item.optString("name"), item.optString("b2cCode"),
                                item.optString("pdCode"), item.optString("mdmCode"), now));
                    }
                }
                callback.onQueryResult(districts);
            }
        });
        task.execute();
    }

    public void queryTownList(District district, final QueryTownCallback callback) {
        AddressTask task = new AddressTask("api/address/queryTownList.do");
        task.addParam("districtCode", district.getB2cCode());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                JSONObject data = result.isSuccess() ? (JSONObject) result.getData() : null;
                if (data == null) {
                    callback.onQueryResult(null);
                    return;
                }
                List<SNAddress> towns = new ArrayList<>();
                JSONArray list = data.optJSONArray("townList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        // Unlike the list items above, each town item is parsed as a full
                        // SNAddress.
                        towns.add(new SNAddress(item));
                    }
                }
                callback.onQueryResult(towns);
            }
        });
        task.execute();
    }

    /**
     * The full address (with its codes) of the city with this B2C code.
     */
    public void queryAddressByCityCode(String cityCode, QueryAddressCallback callback) {
        AddressTask task = new AddressTask("api/address/queryAddress.do");
        task.addParam("cityCode", cityCode);
        queryAddress(task, callback);
    }

    /**
     * The full address (with its codes) of the city with this name.
     */
    public void queryAddressByCityName(String cityName, QueryAddressCallback callback) {
        AddressTask task = new AddressTask("api/address/queryAddress.do");
        task.addParam("cityName", cityName);
        queryAddress(task, callback);
    }

    /**
     * Asks the address server for the right codes of an address whose names are known.
     */
    public void correctAddress(SNAddress address, QueryAddressCallback callback) {
        AddressTask task = new AddressTask("api/address/correctAddress.do");
        // Missing names are sent as empty strings rather than left out.
        task.addParam("provinceName", nonNull(address.getProvinceName()));
        task.addParam("cityName", nonNull(address.getCityName()));
        task.addParam("districtName", nonNull(address.getDistrictName()));
        task.addParam("townName", nonNull(address.getTownName()));
        queryAddress(task, callback);
    }

    private void queryAddress(AddressTask task, final QueryAddressCallback callback) {
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                JSONObject data = result.isSuccess() ? (JSONObject) result.getData() : null;
                // A success with an empty data object ({}) counts as no address found, so callers
                // get null both when the request fails and when there is no match.
                callback.onQueryResult(data == null || data.length() == 0 ? null : new SNAddress(data));
            }
        });
        task.execute();
    }

    /**
     * A GET to the address server, which answers {"code":"1","data":{...}}.
     */
    private static class AddressTask extends SuningJsonTask {

        private final String mPath;
        private final List<NameValuePair> mParams = new ArrayList<>();

        AddressTask(String path) {
            mPath = path;
        }

        void addParam(String name, String value) {
            mParams.add(new BasicNameValuePair(name, value));
        }

        @Override
        public String getUrl() {
            return SuningUrl.MY_API_SUNING_COM + mPath;
        }

        @Override
        public int getMethod() {
            return METHOD_GET;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            // Returns the live list, so any parameter added before execute is sent with the
            // request.
            return mParams;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            // Only code "1" together with a data object is a success. {"code":"1"} without data,
            // or {"code":"0","msg":"..."}, becomes a failure that carries msg, which is empty when
            // absent.
            JSONObject data = response.optJSONObject("data");
            if (!"1".equals(response.optString("code")) || data == null) {
                return new BasicNetResult(response.optString("msg"));
            }
            return new BasicNetResult(true, data);
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            // A network failure keeps its error type and message; every query answers a failed
            // result with null.
            return new BasicNetResult(error.errorType, error.getMessage());
        }
    }
}
