/*
 * Keeps one shared instance that caches product colour records by key and O2O store info by store
 * code, and starts network tasks only for entries the cache lacks. A colour query splits its
 * missing keys into batches of at most 20, one task each, and a counting callback collects every
 * batch's report before answering the caller once with the shared map. A store query answers from
 * the cache or starts one task and answers from its successful result. The product-count query
 * just launches its task. Both caches live as long as the instance and are created lazily on first
 * write.
 */
package com.mivaro.mobile.ebuy.transaction.common;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.model.Cart1O2OStoreInfo;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModel;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1O2OQueryStoreInfoTask;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1ProdNumTask;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1ProductColorsTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * transaction模块的公用数据
 *
 */
public class TransactionCommonInst {

    /**
     * Created lazily by getInstance on the first call, and later calls return the same object, so
     * every caller shares both caches.
     */
    private static TransactionCommonInst transactionCommonInst;

    /**
     * Colour cache keyed by numColorsKey. It stays null until the first colour query or batch
     * result, and no code in this class removes entries from it.
     */
    private Map<String, EigenvalueVOModel> mColorMaps;

    /**
     * Store cache keyed by storeCode. Only non-null results from successful requests are put into
     * it.
     */
    private Map<String, Cart1O2OStoreInfo> mO2OStoreInfoMaps;

    public static TransactionCommonInst getInstance() {
        if (null == transactionCommonInst) {
            transactionCommonInst = new TransactionCommonInst();
        }
        return transactionCommonInst;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private TransactionCommonInst() {
    }

    /**
     * 查询产品、赠品颜色，本地存空了才去请求网络。
     */
    public void queryProductColors(List<String> numColorsKeys, QueryColorsCallback callback) {
        // A null or empty key list or a null callback gets no answer at all, not an empty map.
        if (numColorsKeys == null || numColorsKeys.isEmpty() || callback == null) {
            return;
        }
        if (mColorMaps == null) {
            mColorMaps = new HashMap<String, EigenvalueVOModel>();
        }

        // Collects only the keys the cache lacks. It stays null when every key is cached, which is
        // how the cached-only case is detected. A key repeated in the input is added once per
        // occurrence.
        List<String> localLackData = null;
        for (String colorKey : numColorsKeys) {
            if (!mColorMaps.containsKey(colorKey)) {
                if (localLackData == null) {
                    localLackData = new ArrayList<String>();
                }
                localLackData.add(colorKey);
            }
        }
        if (localLackData == null) {
            // Answers synchronously with the live shared map, which can hold more keys than were
            // asked for.
            callback.onQueryResult(mColorMaps);
            return;
        }

        List<String> sparedata = new ArrayList<String>();
        // Missing keys are requested in batches of 20. For example, 45 keys make two full batches
        // plus 5 left over. The batches cover [0,20), [20,40) and [40,45), tagged 0, 1 and 2, with
        // totaltime 3; 40 keys make batches 0 and 1 with totaltime 2.
        final int queryMax = 20;
        // With 7 missing keys, queryTimes is 0 and remainder is 7, so only the remainder branch
        // runs and totaltime is 1.
        int queryTimes = localLackData.size() / queryMax;
        int remainder = localLackData.size() % queryMax;
        int totaltime = remainder > 0 ? queryTimes + 1 : queryTimes;
        // Each batch reports here, a failed one with null; the caller is answered once every batch
        // has reported, if at least one of them succeeded.
        final int batchCount = totaltime;
        final QueryColorsCallback outerCallback = callback;
        final QueryColorsCallback batchCallback = new QueryColorsCallback() {
            // arrived counts the reports from all batches, failed or successful, while colors
            // keeps the last non-null map, which is the shared cache itself.
            private int arrived;
            private Map<String, EigenvalueVOModel> colors;

            @Override
            public void onQueryResult(Map<String, EigenvalueVOModel> resultData) {
                arrived++;
                if (resultData != null) {
                    colors = resultData;
                }
                // If every batch fails, colors stays null and the caller is never answered.
                if (arrived == batchCount && colors != null) {
                    outerCallback.onQueryResult(colors);
                }
            }
        };

        // sparedata is a copy of the missing keys. Full batches are views over this copy and the
        // remainder is a view over localLackData, but both lists hold the same keys in the same
        // order.
        sparedata.clear();
        sparedata.addAll(localLackData);
        for (int i = 0; i < queryTimes; i++) {
            queryRealProductColors(sparedata.subList(i * queryMax, (i + 1) * queryMax), i,
                    totaltime, batchCallback);
        }
        if (remainder > 0) {
            queryRealProductColors(localLackData.subList(queryTimes * queryMax,
                    localLackData.size()), queryTimes, totaltime, batchCallback);
        }
    }

    private void queryRealProductColors(List<String> numColorsKeys, final int queryTime,
                                        final int totaltime, final QueryColorsCallback callback) {
        if (numColorsKeys == null || numColorsKeys.isEmpty() || callback == null) {
            return;
        }
        Cart1ProductColorsTask task = new Cart1ProductColorsTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A failed batch caches nothing and reports null.
                if (result.isSuccess()) {
                    // The cast assumes the task's data is a list of EigenvalueVOModel. Each record
                    // is stored under its own numColorsKey and replaces any earlier entry with
                    // that key.
                    List<EigenvalueVOModel> dataList = (List<EigenvalueVOModel>) result.getData();
                    for (EigenvalueVOModel data : dataList) {
                        if (mColorMaps == null) {
                            mColorMaps = new HashMap<String, EigenvalueVOModel>();
                        }
                        mColorMaps.put(data.getNumColorsKey(), data);
                    }
                    // Every successful batch fills the cache and calls back with the whole shared map.
                    callback.onQueryResult(mColorMaps);
                } else {
                    callback.onQueryResult(null);
                }
            }
        });
        // The batch index travels in the tag.
        task.setTag(queryTime);
        task.setParams(numColorsKeys);
        task.execute();
    }

    public interface QueryColorsCallback {
        /**
         * @param resultData key(numColorsKey):aqNumProductColorsList
         */
        public void onQueryResult(Map<String, EigenvalueVOModel> resultData);
    }

    /**
     * 提交订单时查询产品
     */
    public void queryProdcutNum(String param) {
        // No listener is set here, so the result is neither cached nor handed back to the caller.
        Cart1ProdNumTask task = new Cart1ProdNumTask(param);
        task.execute();
    }

    /**
     * 提交订单查找O2O门店相关信息
     */
    public void queryO2OStoreInfo(final String storeCode, final QueryO2OStoreInfoCallback callback) {
        if (callback == null) {
            return;
        }
        // A null or empty code is answered with null at once, without a request.
        if (TextUtils.isEmpty(storeCode)) {
            callback.onQueryResult(null);
            return;
        } else if (mO2OStoreInfoMaps != null && mO2OStoreInfoMaps.containsKey(storeCode)) {
            callback.onQueryResult(mO2OStoreInfoMaps.get(storeCode));
            return;
        }
        Cart1O2OQueryStoreInfoTask task = new Cart1O2OQueryStoreInfoTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    Cart1O2OStoreInfo data = (Cart1O2OStoreInfo) result.getData();
                    // A successful but empty result is answered with null and is not cached, so
                    // the next query for that code goes to the network again.
                    if (data != null) {
                        if (mO2OStoreInfoMaps == null) {
                            mO2OStoreInfoMaps = new HashMap<String, Cart1O2OStoreInfo>();
                        }
                        mO2OStoreInfoMaps.put(storeCode, data);
                        callback.onQueryResult(data);
                    } else {
                        callback.onQueryResult(null);
                    }
                }
            }
        });
        task.setParams(storeCode);
        task.execute();
    }

    public interface QueryO2OStoreInfoCallback {
        /**
         * @param data 门店信息，无门店编码或无数据时为null
         */
        public void onQueryResult(Cart1O2OStoreInfo data);
    }
}
