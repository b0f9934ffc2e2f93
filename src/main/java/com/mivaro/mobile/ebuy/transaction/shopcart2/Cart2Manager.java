/*
 * Fetches the address hierarchy (province, city, district, town) and pickup stores through network
 * tasks and reports each result to a QueryAreaCallback. Every result arrives as (true, list) on
 * success or (false, null) on failure. One shared instance keeps the hierarchy in memory:
 * provinces as a single list, and each lower level in a map keyed by its parent's code. A repeated
 * query for a cached parent answers at once, inside the call, without starting a task. Store
 * queries are never cached. clearCart2Cache drops all four caches so that the next query of every
 * level goes back to the network.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Area;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.QueryAreaCallback;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.QueryAddressTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.QueryPickSitesTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cart2Manager {
	
	private static Cart2Manager cart2Manager;
	
	private List<Cart2Area> mProvinces;
	private Map<String, List<Cart2Area>> mCitys;
	private Map<String, List<Cart2Area>> mDistricts;
	private Map<String, List<Cart2Area>> mTowns;
	
	private Cart2Manager() {}
	
	/**
	 * Creates the single instance on first call; every later call returns the same object, so all
	 * callers share the caches.
	 */
	public static Cart2Manager getInstance() {
		if (cart2Manager == null) {
			cart2Manager = new Cart2Manager();
		}
		return cart2Manager;
	}
	
	public void queryProvince(final QueryAreaCallback callback) {
		// An empty province list counts as not cached and is fetched again, unlike the lower
		// levels below.
		if (mProvinces != null && !mProvinces.isEmpty()) {
			callback.onQueryResult(true, mProvinces);
		} else {
			QueryAddressTask queryProvinceTask = new QueryAddressTask("", "prov");
			queryProvinceTask.setOnResultListener(new SuningNetTask.OnResultListener() {
				
				@Override
				public <T> void onResult(SuningNetTask<T> sntask, SuningNetResult result) {
					if (result.isSuccess()) {
						// A successful result is cached as it is, even if null or empty, and then
						// passed on; a failure leaves the cache untouched so the next call
						// retries.
						mProvinces = (List<Cart2Area>) result.getData();
						callback.onQueryResult(true, mProvinces);
					} else {
						callback.onQueryResult(false, null);
					}
				}
			});
			queryProvinceTask.execute();
		}
	}
	
	public void queryCity(final String provinceCode, final QueryAreaCallback callback) {
		// The cache check uses containsKey, so a key stored with an empty or null list is answered
		// from memory and never refetched until the cache is cleared.
		if (mCitys != null && mCitys.containsKey(provinceCode)) {
			callback.onQueryResult(true, mCitys.get(provinceCode));
		} else {
			QueryAddressTask queryCityTask = new QueryAddressTask(provinceCode, "city");
			queryCityTask.setOnResultListener(new SuningNetTask.OnResultListener() {
				
				@Override
				public <T> void onResult(SuningNetTask<T> sntask, SuningNetResult result) {
					if (result.isSuccess()) {
						List<Cart2Area> citys = (List<Cart2Area>) result.getData();
						// The map is created on the first successful city fetch; until then the
						// null check above sends every query to the network.
						if (mCitys == null) {
							mCitys = new HashMap<String, List<Cart2Area>>();
						}
						// Keyed by the parent province code; a later fetch for the same code
						// replaces the earlier list.
						mCitys.put(provinceCode, citys);
						callback.onQueryResult(true, citys);
					} else {
						callback.onQueryResult(false, null);
					}
				}
			});
			queryCityTask.execute();
		}
	}
	
	public void queryDistrict(final String cityCode, final QueryAreaCallback callback) {
		if (mDistricts != null && mDistricts.containsKey(cityCode)) {
			callback.onQueryResult(true, mDistricts.get(cityCode));
		} else {
			QueryAddressTask queryAreaTask = new QueryAddressTask(cityCode, "area");
			queryAreaTask.setOnResultListener(new SuningNetTask.OnResultListener() {
				
				@Override
				public <T> void onResult(SuningNetTask<T> sntask, SuningNetResult result) {
					if (result.isSuccess()) {
						List<Cart2Area> districts = (List<Cart2Area>) result.getData();
						if (mDistricts == null) {
							mDistricts = new HashMap<String, List<Cart2Area>>();
						}
						// Keyed by the city code passed in, so districts of different cities are
						// kept apart.
						mDistricts.put(cityCode, districts);
						callback.onQueryResult(true, districts);
					} else {
						callback.onQueryResult(false, null);
					}
				}
			});
			queryAreaTask.execute();
		}
	}
	
	public void queryTown(final String districtCode, final QueryAreaCallback callback) {
		if (mTowns != null && mTowns.containsKey(districtCode)) {
			callback.onQueryResult(true, mTowns.get(districtCode));
		} else {
			QueryAddressTask queryTownTask = new QueryAddressTask(districtCode, "town");
			queryTownTask.setOnResultListener(new SuningNetTask.OnResultListener() {
				
				@Override
				public <T> void onResult(SuningNetTask<T> sntask, SuningNetResult result) {
					if (result.isSuccess()) {
						List<Cart2Area> towns = (List<Cart2Area>) result.getData();
						if (mTowns == null) {
							mTowns = new HashMap<String, List<Cart2Area>>();
						}
						// Keyed by the district code; the same caching rules as cities apply.
						mTowns.put(districtCode, towns);
						callback.onQueryResult(true, towns);
					} else {
						callback.onQueryResult(false, null);
					}
				}
			});
			queryTownTask.execute();
		}
	}
	
	/**
	 * Delegates to the full overload with no goods code, nearby search off and coordinates 0.0,
	 * 0.0.
	 */
	public void queryStore(String provinceCode, String cityCode, String districtCode, String townCode, boolean isSelfPick, 
			boolean isSupportCod, QueryAreaCallback callback) {
		queryStore(provinceCode, cityCode, districtCode, townCode, isSelfPick, isSupportCod, "", false, 0.0, 0.0, callback);
	}
	
	/**
	 * Same as the full overload with nearby search off and zero coordinates.
	 */
	public void queryStore(String provinceCode, String cityCode, String districtCode, String townCode, boolean isSelfPick, 
			boolean isSupportCod, String goodsCode, QueryAreaCallback callback) {
		queryStore(provinceCode, cityCode, districtCode, townCode, isSelfPick, isSupportCod, goodsCode, false, 0.0, 0.0, callback);
	}
	
	public void queryStore(String provinceCode, String cityCode, String districtCode, String townCode, boolean isSelfPick, 
			boolean isSupportCod, String goodsCode, boolean isNearby, double latitude, double longitude, final QueryAreaCallback callback) {
		// The self-pick flag travels as the string "1" or "0"; each call builds and runs a fresh
		// task, because store results are not cached.
		QueryPickSitesTask queryStoreTask = new QueryPickSitesTask(provinceCode, cityCode, districtCode, townCode, 
				isSelfPick ? "1" : "0", isSupportCod, goodsCode, isNearby, latitude, longitude);
		queryStoreTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			
			@Override
			public <T> void onResult(SuningNetTask<T> sntask, SuningNetResult result) {
				if (result.isSuccess()) {
					List<Cart2Area> stores = (List<Cart2Area>) result.getData();
					callback.onQueryResult(true, stores);
				} else {
					callback.onQueryResult(false, null);
				}
			}
		});
		queryStoreTask.execute();
	}
	
	/**
	 * Only drops the references; a task already running still writes its result into a freshly
	 * created map when it completes.
	 */
	public void clearCart2Cache() {
		mProvinces = null;
		mCitys = null;
		mDistricts = null;
		mTowns = null;
	}
}
