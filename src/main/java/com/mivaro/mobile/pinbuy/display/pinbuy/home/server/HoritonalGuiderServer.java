/*
 * Fills a horizontal scroll view with one inflated item_daily card for each entry of a home list
 * item, wrapping each non-null entry's card in a DailyServe. It then sends price, stock and
 * sold-count requests whose callbacks update those cards. showInfo must run first, because it
 * rebuilds dailyServes, and every callback walks that list and matches results by a card's code,
 * product code or activity id. Entries are split by origin: goods for which isIndGoods is true get
 * ind prices, the rest get ICPS prices, and each price callback skips the other kind.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.server;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter.GroupDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.IndPricePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.StockPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IIndPriceView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IStockView;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导购栏
 */
public class HoritonalGuiderServer implements IGroupDetailView, IIndPriceView, IStockView {
    private HorizontalScrollView mHorizontalScrollView;
    private BaseActivity mActivity;
    private LocationService service;
    private List<ProductBean> mProductBeanList = new ArrayList<>();//存储非印记商品的集合
    private List<ProductBean> mProductBeanListForInd = new ArrayList<>();//存储印记商品的集合
    private GroupDetailPresenter mGroupDetailPresenter;//价格查询
    private StockPresenter stockPresenter;//库存查询
    private IndPricePresenter mIndPricePresenter;//印记相关的价格查询

    /**
     * Each presenter gets this object as its view, so its results come back through the interface
     * methods below.
     */
    public HoritonalGuiderServer(BaseActivity activity, HorizontalScrollView view) {
        this.mActivity = activity;
        service = this.mActivity.getLocationService();
        this.mHorizontalScrollView = view;
        mGroupDetailPresenter = new GroupDetailPresenter(mActivity, this);
        stockPresenter = new StockPresenter(mActivity, this);
        mIndPricePresenter = new IndPricePresenter(mActivity, this);
    }

    /**
     * Replaces anything the scroll view held with a fresh horizontal, centered LinearLayout that
     * fills it, and returns it as the container for the cards; removeAllViews keeps repeated
     * showInfo calls from stacking card rows.
     */
    private LinearLayout addIndicatorLayout() {
        mHorizontalScrollView.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = new LinearLayout(mHorizontalScrollView.getContext());
        if (mHorizontalScrollView != null) {
            mHorizontalScrollView.removeAllViews();
        }
        mHorizontalScrollView.addView(linearLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }

    public void showInfo(HomeListItem item) {
        LinearLayout linearLayout = addIndicatorLayout();
        // Empties the lists filled by a previous call, so they hold only this item's entries.
        dailyServes.clear();
        mProductBeanList.clear();
        mProductBeanListForInd.clear();
        List<HomeBean.EnrollsBean> figList = item.getList();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < figList.size(); ++i) {//填数据
            View childView = LayoutInflater.from(mActivity).inflate(R.layout.item_daily, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The first card has no left margin and every card has a 2.5dp right margin, so for
            // example three cards sit 5dp apart with 2.5dp after the last.
            params.leftMargin = (i == 0 ? 0 : DimenUtils.dip2px(mActivity, 2.5f));
            params.rightMargin = (DimenUtils.dip2px(mActivity, 2.5f));
            linearLayout.addView(childView, params);
            DailyServe daily = new DailyServe(mActivity, childView);
            HomeBean.EnrollsBean figBean = figList.get(i);
            // A null entry still leaves its inflated card in the layout, but it gets no data and
            // is not added to dailyServes, so no callback ever updates it.
            if (figBean == null) {
                continue;
            }
            daily.setData(figBean, i);
            dailyServes.add(daily);
            // 先判断商品的来源，再添加到相应的集合
            if (GoodsDetailUtils.getInstance().isIndGoods(figBean.getOrigin())) {
                mProductBeanListForInd.add(new ProductBean(figBean.getProductCode(), figBean.getVenderCode()));
            } else {
                mProductBeanList.add(new ProductBean(figBean.getProductCode(), figBean.getVenderCode()));
            }
            // Builds "-code1-code2..."; for codes A1 and B2 the buffer is "-A1-B2", which
            // replaceFirst below turns into "A1-B2", or "" when there are no entries.
            buffer.append("-").append(figBean.getProductCode());
        }
        //非印记 价格查询
        mGroupDetailPresenter.requestICPSPriceNew(service, mProductBeanList);
        if (!mProductBeanListForInd.isEmpty()) {
            //印记价格查询
            mIndPricePresenter.requestIndPrice(mProductBeanListForInd, mActivity.getLocationService(), "1");
        }
        //库存查询
        stockPresenter.requestStock(figList);
        String codes = buffer.toString().replaceFirst("-", "");
        accessSoldNum(codes);
    }

    /**
     * Sends the dash-joined codes to FlashSaleSellCountTask; on success each card whose getCode is
     * a key of the returned map gets that model's saledStore as its sold count. A failed or null
     * result, or a null or empty map, leaves every card unchanged.
     */
    private void accessSoldNum(String codes) {
        FlashSaleSellCountTask task = new FlashSaleSellCountTask();
        task.setParams(codes);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                // The result data is read as a map keyed by the same code each card returns from
                // getCode.
                HashMap<String, FlashSaleSellCountModel> models = (HashMap<String, FlashSaleSellCountModel>) result.getData();
                if (models == null || models.isEmpty()) {
                    return;
                }
                for(int i = 0; i < dailyServes.size(); i++){
                    DailyServe daily = dailyServes.get(i);
                    FlashSaleSellCountModel model = models.get(daily.getCode());
                    if (model == null) {
                        continue;
                    }
                    daily.setSoldNum(model.saledStore);
                }
            }
        });
        task.execute();
    }


    /**
     * One DailyServe per non-null entry, in display order; shared by showInfo and all result
     * callbacks.
     */
    List<DailyServe> dailyServes = new ArrayList<>();


    /**
     * Group detail and server time are not used by the guide bar, so these callbacks do nothing.
     */
    @Override
    public void showGroupDetail(GroupDetailBean groupDetailBean) {

    }

    @Override
    public void showCurrSysTime(Long longT) {

    }

    /**
     * Sets the price string only when the map has a non-empty value for the card's code, so a
     * missing or empty value keeps the card's current price.
     */
    @Override
    public void showDelPrice(Map<String, String> deliveryMap) {
        for(int i = 0; i < dailyServes.size(); i++){
            DailyServe daily = dailyServes.get(i);
            if(!TextUtils.isEmpty(deliveryMap.get(daily.getCode()))){
                daily.setPrice(deliveryMap.get(daily.getCode()));
            }
        }
    }

    /**
     * Only cards that are not ind goods are updated; a code missing from the map passes null to
     * setPriceBean.
     */
    @Override
    public void showICPSPrice(Map<String, PriceBean> lPriceMap) {
        for(int i = 0; i < dailyServes.size(); i++){
            DailyServe daily = dailyServes.get(i);
            if(daily.getEnrollsBean() == null || GoodsDetailUtils.getInstance().isIndGoods(daily.getEnrollsBean().getOrigin())){
                continue;
            }
            daily.setPriceBean(lPriceMap.get(daily.getCode()));
        }
    }

    /**
     * Looks up ind prices by the enrolls bean's product code rather than getCode; cards that are
     * not ind goods are left alone.
     */
    @Override
    public void onIndPriceResult(HashMap<String, IndPriceBean> result) {
        for (int i = 0; i < dailyServes.size(); i++) {
            DailyServe daily = dailyServes.get(i);
            if(daily.getEnrollsBean() == null || !GoodsDetailUtils.getInstance().isIndGoods(daily.getEnrollsBean().getOrigin())){
                continue;
            }
            daily.setIndPriceBean(result.get(daily.getEnrollsBean().getProductCode()));
        }
    }

    /**
     * Every card receives the whole sub-code map, not just its own entry.
     */
    @Override
    public void showSubCode(Map<String, SubCodeBean> subCodeList) {
        for(int i = 0; i < dailyServes.size(); i++){
            DailyServe daily = dailyServes.get(i);
            daily.setmSubCodeMap(subCodeList);
        }
    }

    /**
     * Stock is keyed by activity id; a null map changes nothing, cards without an actId are
     * skipped, and an id missing from the map passes a null Integer to setStockState.
     */
    @Override
    public void onStockResult(Map<String, Integer> stockMap) {
        if (stockMap != null) {
            for (int i = 0; i < dailyServes.size(); i++) {
                DailyServe daily = dailyServes.get(i);
                if(daily == null || daily.getEnrollsBean() == null || daily.getEnrollsBean().getActId() == null){
                    continue;
                }
                daily.setStockState(stockMap.get(daily.getEnrollsBean().getActId()));
            }
        }
    }
}
