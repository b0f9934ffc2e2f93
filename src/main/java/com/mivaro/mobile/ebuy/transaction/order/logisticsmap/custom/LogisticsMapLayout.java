/*
 * Shows a parcel's logistics map as a tab page. The constructor starts a network request for track
 * points, and only when it succeeds are the map views looked up, the Baidu map set up and the
 * track drawn by LogisticsLineOverLay. Two flags record whether map data arrived and whether the
 * track has a line, and onPageLoad uses them to choose the toast to show. Two buttons re-centre
 * the map on the current or the customer point. The host must forward onPause, onResume and
 * onDestroy, which do nothing to the map until it exists.
 */
package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.custom;

import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.tab.TabItemLayout;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.TudeList;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.task.LogisticsLineTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

public class LogisticsMapLayout extends TabItemLayout implements View.OnClickListener {

    /**
     * Matches the network callback to this request in onResultListener.
     */
    private static final int LOGISTICS_LINE_TASK_ID = 10000;

    /**
     * Notified after a successful track result has set up the map.
     */
    public interface ShowMapListener {
        public void onMapSuccessResult();
    }

    private SuningBaseActivity mActivity;
    private LogisticsLineOverLay mLogisticsLineOverLay;
    private BDMapServer mBMapServer;
    private MapView mMapView;
    private MyDeliveryInfoModel mDeliveryInfo;
    
    /**
     * 是否显示物流路线
     */
    private boolean mShowLineFlag = false;
    /**
     * 是否正常显示地图
     */
    private boolean mShowMapFlag = false;
    /**
     * 当前的点
     */
    private LatLng mNowPoint;
    /**
     * 客户的点
     */
    private LatLng mCustomerPoint;
    private View btnNow;
    private View btnCustomer;
    
    private ShowMapListener listener;


    /**
     * The request starts right after the layout is inflated. mMapView stays null until a
     * successful result arrives, which is why the lifecycle methods check it.
     */
    public LogisticsMapLayout(SuningBaseActivity activity, String orderId, String packageNo, MyDeliveryInfoModel deliveryInfo) {

        super(activity);
        mBMapServer = new BDMapServer();
        mActivity = activity;
        mDeliveryInfo = deliveryInfo;
        setContentView(R.layout.logistics_map_activity);
        requestLogisticLinePoints(orderId, packageNo);
    }
    
    public void setListener(ShowMapListener arg_listener) {
    	this.listener = arg_listener;
    }
    
    /**
     * findViews must run first because initBMap and initViews use the views it finds.
     */
    private void initMapView() {
    	
    	findViews();
        initBMap();

        initViews();
    }
    
    private void findViews() {
    	
    	mMapView = (MapView) findViewById(R.id.bmapView);
        this.btnNow = findViewById(R.id.btn_now);
        this.btnCustomer = findViewById(R.id.btn_customer);
    }

    private void initBMap() {

        mBMapServer.onCreate(mMapView, true, false);
    }

    private void initViews() {
        this.btnNow.setOnClickListener(this);
        this.btnCustomer.setOnClickListener(this);
    }

    private void requestLogisticLinePoints(String trackId, String expressId) {

        mActivity.showLoadingView();
        LogisticsLineTask task = new LogisticsLineTask("com.mivaro.mobile.ebuy.transaction.order.logistics.MyLogisticsDetailMapActivity", mActivity);
        task.setOnResultListener(onResultListener);
        task.setId(LOGISTICS_LINE_TASK_ID);
        task.setParams(trackId, expressId);
        task.execute();
    }

    /**
     * Results that arrive after the activity is finishing are dropped before the loading view is
     * hidden or anything is drawn.
     */
    private SuningNetTask.OnResultListener onResultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case LOGISTICS_LINE_TASK_ID:
                    if(mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    CustomLogManager.get(mActivity).collect(task, mActivity.getString(R.string.cp_order), "");
                    disposeLogisticsLineTaskResult(result);
                    break;
                default:
                    break;
            }
        }
    };

    private void disposeLogisticsLineTaskResult(SuningNetResult result) {

        mActivity.hideLoadingView();
        // On failure the map is never set up and mShowMapFlag stays false, so onPageLoad later
        // shows the failure toast.
        if (result.isSuccess()) {
            
            initMapView();
            
            if (result.getData() != null) {
                try {
                    // A data object of the wrong type throws here, and the exception is logged.
                    // The success listener is still notified.
                    showLine((TudeList) result.getData());
                } catch (Exception e) {
                    SuningLog.e("disposeLogisticsLineTaskResult ex" + e);
                }
            }
            
            if(listener != null) {
            	listener.onMapSuccessResult();
            }
            
        }

    }

    /**
     * The button click sets up the map again and redraws the given track.
     */
    private void showDebugDialog(final TudeList tudeList) {

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initBMap();
                showLine(tudeList);
            }
        };
        mActivity.displayDialog(null, "物流地图调试,切换到外网后并且确定能打开百度主页，按下下面按钮，之后再等待10秒左右切换地图tab", null, null, "已切到外网", onClickListener);
    }

    private void showLine(TudeList tudeList) {

        if (tudeList == null || tudeList.drawgData == null) {
            return;
        }
        // Map data counts as shown once drawgData exists. The overlay and markers are drawn only
        // when the track's flag is set.
        mShowMapFlag = true;
        mShowLineFlag = tudeList.drawgData.flag;
        if (mShowLineFlag) {
            mNowPoint = tudeList.drawgData.nowPoint;
            mCustomerPoint = tudeList.drawgData.customerPoint;
            if (mDeliveryInfo != null) {
            }
            mLogisticsLineOverLay = new LogisticsLineOverLay(mActivity, mMapView, tudeList);
            firstMap2Now();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_now) {
            updateMap2Now();
            StatisticsTools.setClickEvent("1221101");
        } else if (id == R.id.btn_customer) {
            updateMap2Customer();
            StatisticsTools.setClickEvent("1221102");
        }

    }

    /**
     * The first view uses zoom 14, and the buttons zoom in closer, to 16.
     */
    private void firstMap2Now() {

        updateMap2Point(14.0F, mNowPoint);
    }

    private void updateMap2Now() {

        updateMap2Point(16.0F, mNowPoint);
    }

    private void updateMap2Customer() {

        updateMap2Point(16.0F, mCustomerPoint);
    }

    /**
     * A null point leaves the map where it is, for example when no track line was drawn.
     */
    private void updateMap2Point(float zoomLevel, LatLng point) {
        if (point != null) {
            try {
                mBMapServer.zoomTo(zoomLevel);
                mBMapServer.targetTo(point);
            } catch (NullPointerException e) {
                SuningLog.e(this, e);
            }
        }
    }

    /**
     * The overlay is released before the map server and the MapView it draws on.
     */
    public void onDestroy() {

        if (mLogisticsLineOverLay != null) {
            mLogisticsLineOverLay.onDestroy();
        }
        if (mBMapServer != null) {
            mBMapServer.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        
    }

    @Override
    public void onPageLoad() {

        // A missing map takes priority over a missing track, so at most one toast is shown.
        if (!mShowMapFlag) {
            mActivity.displayToast("地图加载失败，请稍后再试！");
        } else if (!mShowLineFlag) {
            mActivity.displayToast("暂未查询到该包裹的当前位置，请稍后再试！");
        }
    }

    @Override
    public void onPageUnLoad() {

    }

    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }

    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }

    }
}
