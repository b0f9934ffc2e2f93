/*
 * Shows a three-column grid of at least three enrolled products and fetches their live details in
 * one batch request each time the row is bound. setData copies the row's beans into mList and
 * builds the adapter, layout manager and decoration on the first bind only. It then calls
 * requestProductDetailTask, which sends the list, city code and customer number in a
 * SyncBatchTask. onResult filters the reply by task id and passes it to resultSuccess, which
 * merges each returned map into the held fields and hands them, with the switch, to the adapter.
 * The public setters merge outside data into the same maps, and clear empties them.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.BaseRvAdapter;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.TJProductItemAdapter;
import com.mivaro.mobile.pinbuy.business.eightspecial.task.SyncBatchTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.view.TodayItemDecoration;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新的一天  商品区域
 */
public class TodayProductFloor extends BaseRvViewHolder implements SuningNetTask.OnResultListener {
    private RecyclerView mRv;
    private List<MHomeBean.EnrollsBean> mList = new ArrayList<>();
    /**
     * These maps live as long as the holder and change only through putAll and clear, so values
     * from earlier binds stay until clear() runs.
     */
    private Map<String, Integer> stockMap = new HashMap<String, Integer>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<String, PinHomeListCouponInfo>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<String, NormalPriceBean>();
    //销售件数
    private HashMap<String, Integer> mSoldNumMap = new HashMap<String, Integer>();
    //商品组合信息
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    private TJProductItemAdapter mAdapter;
    private int ipcsSwitch;
    private EightSpecialActivity mActivity;

    public TodayProductFloor(View itemView) {
        super(itemView);
        mRv = (RecyclerView) itemView.findViewById(R.id.rv_product_list);
    }

    @Override
    public void setData(EightSpecialActivity mActivity, EightHomeFragment fragment, BaseRvAdapter adapter, int position, HomeListItem bean) {
        this.mActivity = mActivity;
        // Only type 1 rows are bound; for any other type nothing in the row is changed.
        if (bean.getType() != 1) {
            return;
        }

        // A null list, fewer than three entries, or a first element that is not an EnrollsBean
        // returns before any request is sent.
        if (bean.getList() == null || bean.getList().size() < 3 || !(bean.getList().get(0) instanceof MHomeBean.EnrollsBean)) {
            return;
        }
        // Clearing before addAll keeps mList equal to this bind's entries, and this is the list
        // the batch request sends.
        mList.clear();
        mList.addAll(bean.getList());
        // The layout manager and decoration are set up only with the first adapter, because
        // addItemDecoration adds another decoration on every call and repeated binds would stack
        // spacing.
        if (mAdapter == null) {
            mAdapter = new TJProductItemAdapter(mList, mActivity);
            GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
            mRv.setLayoutManager(manager);
            TodayItemDecoration decoration = new TodayItemDecoration(mActivity);
            mRv.addItemDecoration(decoration);
        }
        mRv.setAdapter(mAdapter);
        // A new batch request goes out on every bind that passes the checks above.
        requestProductDetailTask();
    }

    /**
     * Needs mActivity from an earlier setData, since it is dereferenced directly. A missing
     * location service or address sends an empty city code, and a missing user service sends an
     * empty customer number.
     */
    public void requestProductDetailTask() {
        String cityPdCode = "";
        LocationService mLocationService = mActivity.getLocationService();
        if (mLocationService != null && null != mLocationService.getAddress()) {
            cityPdCode = mLocationService.getAddress().getCityPDCode();
        }
        SyncBatchTask syncBatchTask = new SyncBatchTask();
        syncBatchTask.setOnResultListener(this);
        // onResult compares the reply's task id against this value to accept it.
        syncBatchTask.setId(553718035);
        syncBatchTask.setPageName(EightSpecialActivity.class.getName());
        syncBatchTask.setLoadingType(0);
        syncBatchTask.setCouponFlag(1, mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "");
        syncBatchTask.setEnrollsBeanParams(mList, cityPdCode);
        syncBatchTask.execute();
    }

    /**
     * Each map in the reply is merged only when non-null and non-empty, so an empty map never
     * wipes earlier values, while the coupon map is merged whenever it is non-null. Matching keys
     * take the new value and other keys remain: stock {A:3} merged with {A:0,B:5} gives {A:0,B:5}.
     */
    public void resultSuccess(PinCombineModel mCombineData) {
        if (null != mCombineData) {
            if (null != mCombineData.mapPriceICPS && !mCombineData.mapPriceICPS.isEmpty()) {
                mPriceICPSMap.putAll(mCombineData.mapPriceICPS);
            }
            if (null != mCombineData.mapIndPrice && !mCombineData.mapIndPrice.isEmpty()) {
                mIndPriceMap.putAll(mCombineData.mapIndPrice);
            }
            if (null != mCombineData.mapSubCode && !mCombineData.mapSubCode.isEmpty()) {
                mSubCodeMap.putAll(mCombineData.mapSubCode);
            }
            if (null != mCombineData.mapStock && !mCombineData.mapStock.isEmpty()) {
                stockMap.putAll(mCombineData.mapStock);
            }
            if (null != mCombineData.mapSaleStore && !mCombineData.mapSaleStore.isEmpty()) {
                mSoldNumMap.putAll(mCombineData.mapSaleStore);
            }
            if (null != mCombineData.actPic && !mCombineData.actPic.isEmpty()) {
                actPic.putAll(mCombineData.actPic);
            }
            if (null != mCombineData.whitePic && !mCombineData.whitePic.isEmpty()) {
                whitePic.putAll(mCombineData.whitePic);
            }
            if (null != mCombineData.mapCoupons) {
                mCouponMap.putAll(mCombineData.mapCoupons);
            }
            // The switch is replaced on every reply, unlike the maps, which are merged.
            ipcsSwitch = mCombineData.icpsSwitch;
            // In setData the request is sent only after mAdapter has been created, and the adapter
            // receives the same map instances held here.
            mAdapter.setData(stockMap, mCouponMap, mIndPriceMap, mPriceICPSMap, mSoldNumMap, mSubCodeMap, actPic, whitePic, ipcsSwitch);
        }
    }

    /**
     * Empties the eight maps but keeps ipcsSwitch, mList and the adapter.
     */
    public void clear() {
        stockMap.clear();
        mCouponMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        mSubCodeMap.clear();
        actPic.clear();
        whitePic.clear();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult results) {
        // Replies are dropped when the activity is missing or finishing, or when the result failed
        // or carries no data.
        if (mActivity == null || mActivity.isFinishing() || results == null || !results.isSuccess() || results.getData() == null) return;
        if (task.getId() == 553718035) {
            // The id match is what ties this reply to the batch task, whose data is read as a
            // PinCombineModel.
            PinCombineModel mCombineData = (PinCombineModel) results.getData();
            resultSuccess(mCombineData);
        }
    }


    /**
     * Like the setters below, this merges non-empty input and ignores null or empty input. None of
     * them calls the adapter, so merged values reach it on the next resultSuccess, the only place
     * in this class that calls mAdapter.setData.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> otherPrice) {
        if (null != otherPrice && !otherPrice.isEmpty()) {
            this.mPriceICPSMap.putAll(otherPrice);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> mSubCodeMap) {
        if (null != mSubCodeMap && !mSubCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(mSubCodeMap);
        }
    }


    public void setStockMap(Map<String, Integer> stockMap) {
        if (null != stockMap && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> mSoldNumMap) {
        if (null != mSoldNumMap && !mSoldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(mSoldNumMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> mIndPriceMap) {
        if (null != mIndPriceMap && !mIndPriceMap.isEmpty()) {
            this.mIndPriceMap.putAll(mIndPriceMap);
        }
    }

    public void setActPic(HashMap<String, String> actPic) {
        if (null != actPic && !actPic.isEmpty()) {
            this.actPic.putAll(actPic);
        }
    }

    public void setWhitePic(HashMap<String, String> whitePic) {
        if (null != whitePic && !whitePic.isEmpty()) {
            this.whitePic.putAll(whitePic);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> mCouponMap) {
        if (null != mCouponMap && !mCouponMap.isEmpty()) {
            this.mCouponMap.putAll(mCouponMap);
        }
    }

    /**
     * The next resultSuccess replaces this with the reply's value.
     */
    public void setIPCSPriceSwitch(int ipcsSwitch) {
        this.ipcsSwitch = ipcsSwitch;
    }
}
