/*
 * Fetches the price of one product through a network task and writes it into a TextView when the
 * result arrives. loadPrice builds a one-product request keyed by proCode joined to providerCode.
 * The result listener only touches the view while the view's tag still equals that key, so callers
 * must tag the view with the same joined string before calling. A successful result is cached in
 * the caller's map under the key, shown with the price flag in front and passed to the optional
 * listener. A failed result, or one with no data, shows the empty text instead.
 */
package com.mivaro.mobile.ebuy.community.history.c;

import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.history.task.QueryPriceTask;
import com.mivaro.mobile.ebuy.community.history.model.DSPriceModel;
import com.mivaro.mobile.ebuy.community.history.model.ProductDomain;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 价格加载者
 *
 */
public class PriceLoader {

    /**
     * 加上价格标志
     */
    public static String addPriceFlag(String price) {
        // A null or empty price gives an empty string rather than a bare flag. Otherwise the flag
        // string from resources goes in front of the price, so "99.00" becomes the flag followed
        // by "99.00".
        String priceText;
        if (TextUtils.isEmpty(price)) {
            priceText = "";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(SpanUtils.getString(R.string.cmuty_his_act_search_price_flag)).append(price);
            priceText = sb.toString();
        }
        return priceText;
    }

    /**
     * Overload with no completion listener; it delegates with a null listener.
     */
    public synchronized void loadPrice(HashMap<String, DSPriceModel> priceMap, String proCode,
                                       String providerCode, final TextView view, final String emptyText) {
        loadPrice(priceMap, proCode, providerCode, view, emptyText, null);
    }

    /**
     * 加载商品价格
     */
    public synchronized void loadPrice(final HashMap<String, DSPriceModel> priceMap, String proCode,
                                       String providerCode, final TextView view, final String emptyText, final OnPriceLoadedListener onPriceLoadedListener) {
        // The lock covers only building and starting the task. The listener below runs later, when
        // the task delivers its result, outside this lock.
        SuningNetTask.OnResultListener mOnline5LoadListener = new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Only the result of the task carrying this id is handled; any other id is
                // ignored.
                switch (task.getId()) {
                    case 20160803:
                        if (view == null) {
                            return;
                        }
                        // The task tag is the request key. If the view's tag no longer matches it,
                        // for example because the view now shows another product, the stale result
                        // is dropped and nothing changes.
                        String key = (String) task.getTag();
                        String tag = (String) view.getTag();
                        if (TextUtils.isEmpty(key) || !key.equals(tag)) {
                            return;
                        }
                        if (result.isSuccess() && result.getData() != null) {
                            String _emptyText;
                            // Only the first list element is used, matching the single product put
                            // into the request.
                            DSPriceModel dsPriceModel = ((List<DSPriceModel>) result.getData()).get(0);
                            // The model is cached even when its price is empty, so the map records
                            // that the lookup completed.
                            priceMap.put((String) task.getTag(), dsPriceModel);
                            // An empty server price falls back to the caller's empty text instead
                            // of a flag with nothing after it.
                            if (TextUtils.isEmpty(dsPriceModel.getPrice())) {
                                _emptyText = emptyText;
                            } else {
                                _emptyText = PriceLoader.addPriceFlag(dsPriceModel.getPrice());
                            }
                            view.setText(_emptyText);
                            // The listener is called only on success, after the view text is set.
                            if (onPriceLoadedListener != null) {
                                onPriceLoadedListener.onPriceLoaded(dsPriceModel);
                            }
                            return;
                        }
                        // On failure or null data the map is untouched and the listener is not
                        // called.
                        view.setText(emptyText);
                        return;
                    default:
                        return;
                }
            }
        };
        QueryPriceTask queryPriceTask = new QueryPriceTask();
        List<ProductDomain> products = new ArrayList();
        ProductDomain productDomain = new ProductDomain();
        productDomain.setProCode(proCode);
        productDomain.setProviderCode(providerCode);
        products.add(productDomain);
        queryPriceTask.setId(20160803);
        queryPriceTask.setLoadingType(0);
        // Key example: proCode "100" and providerCode "200" give "100200". The view tag must equal
        // this string for the result to be shown.
        queryPriceTask.setTag(proCode + providerCode);
        queryPriceTask.setProducts(products);
        queryPriceTask.setOnResultListener(mOnline5LoadListener);
        queryPriceTask.execute();
    }

    public interface OnPriceLoadedListener {
        void onPriceLoaded(DSPriceModel dSPriceModel);
    }
}
