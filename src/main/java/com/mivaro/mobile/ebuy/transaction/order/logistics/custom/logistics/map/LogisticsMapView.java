/*
 * Builds a map tab page that fetches a package's delivery route and draws it as an overlay. The
 * constructor inflates the layout and starts a network task at once. When the result arrives, the
 * callback drops it if the activity is finishing. Otherwise it hides the loading view and, on
 * success, finds and initializes the map, then passes the route data to showLine. showLine records
 * two flags that onPageLoad later turns into a toast, keeps the current and customer points for
 * the recenter buttons, and creates the line overlay. The host forwards onPause, onResume and
 * onDestroy, which do nothing to the map view until a successful response has looked it up.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.map;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.tab.TabItemLayout;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsIconInfo;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.TudeList;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.task.LogisticsLineTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.List;

/**
 * 物流地图布局
 *
 */
public class LogisticsMapView extends TabItemLayout implements View.OnClickListener {

    /**
     * Id stamped on the route task so the shared result callback can tell its result apart; the
     * callback acts on no other id.
     */
    private static final int LOGISTICS_LINE_TASK_ID = 10000;
    private final SuningBaseActivity mActivity;
    /**
     * Both flags stay false when the request fails or the response has no drawing data, which
     * makes onPageLoad show the load-failure toast; mShowMapFlag turns true once drawing data
     * exists, and mShowLineFlag copies its flag.
     */
    private boolean mShowLineFlag = false;
    private boolean mShowMapFlag = false;
    private LogisticsLineView mLogisticsLineOverLay;
    private ShowMapListener listener;
    private LogisticsLineView.OnMarkViewListener onMarkViewListener;
    /**
     * Null until a successful response runs findViews, so each lifecycle method and setAlpha
     * checks it first.
     */
    private TextureMapView mMapView;
    /**
     * Both points are assigned only when the response's drawing flag is true; otherwise they stay
     * null and the recenter buttons do nothing.
     */
    private LatLng mNowPoint;
    private LatLng mCustomerPoint;

    private final BDMapViewServer mBMapServer = new BDMapViewServer();
    private final int pkgStateCode;
    private TextView mHideMap;
    private final List<LogisticsIconInfo> mapIconList;

    /**
     * 构造方法
     *
     * @param activity  activity对象
     * @param stateCode 状态码
     * @param orderId   订单号
     * @param pkgId     物流包id
     */
    public LogisticsMapView(SuningBaseActivity activity, int stateCode, String orderId, String pkgId, List<LogisticsIconInfo> iconList) {
        super(activity);
        mapIconList = iconList;
        mActivity = activity;
        pkgStateCode = stateCode;
        // The layout must be set before the request so that findViews can locate the map and text
        // views when the response arrives.
        setContentView(R.layout.ts_order_logistics_map_view);
        requestLogisticLinePoints(orderId, pkgId);
    }

    /**
     * Read only when a successful response with data is handled, so it must be set before then to
     * be notified.
     */
    public void setListener(ShowMapListener listener) {
        this.listener = listener;
    }

    /**
     * Passed to the overlay inside showLine, so a listener set after the overlay exists does not
     * reach it.
     */
    public void setOnMarkViewListener(final LogisticsLineView.OnMarkViewListener onMarkViewListener) {
        this.onMarkViewListener = onMarkViewListener;
    }

    private void initMapView() {
        findViews();
        initBMap();
    }

    private void findViews() {
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mHideMap = (TextView) findViewById(R.id.tv_hide_map);
    }

    /**
     * Cross-fades the map and the hide-map label without calling super: at alpha 0 the map is
     * invisible and the label fully opaque; at 0.3 the label's alpha is 0.7; at 1 the label is
     * invisible and the map shown.
     */
    @Override
    public void setAlpha(float alpha) {
        if (mMapView != null) {
            mMapView.setVisibility(alpha == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        if (mHideMap != null) {
            mHideMap.setAlpha(1 - alpha);
            mHideMap.setVisibility(alpha == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void initBMap() {
        mBMapServer.onCreate(mMapView, true, false);
    }

    /**
     * 查询配送地图路线轨迹
     */
    private void requestLogisticLinePoints(final String orderId, final String pkgId) {
        // The loading view shown here is hidden only in disposeLogisticsLineTaskResult, which is
        // skipped when the activity is already finishing.
        mActivity.showLoadingView();

        LogisticsLineTask task = new LogisticsLineTask("com.mivaro.mobile.ebuy.transaction.order.logistics.MyLogisticsDetailMapActivity", mActivity);
        task.setOnResultListener(onResultListener);
        task.setId(LOGISTICS_LINE_TASK_ID);
        task.setParams(orderId, pkgId);
        task.execute();
    }

    /**
     * 网络请求的回调
     */
    private final SuningNetTask.OnResultListener onResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case LOGISTICS_LINE_TASK_ID:
                    // A result that arrives after the activity starts finishing is dropped before
                    // any view is touched.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    // Records the task with the order label before the result is processed.
                    CustomLogManager.get(mActivity).collect(task, mActivity.getString(R.string.cp_order), "");
                    disposeLogisticsLineTaskResult(result);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 配送线路
     *
     * @param result 数据
     */
    private void disposeLogisticsLineTaskResult(SuningNetResult result) {
        mActivity.hideLoadingView();
        if (result.isSuccess()) {
            // Map views are looked up only on success, so after a failed request mMapView stays
            // null.
            initMapView();
            if (result.getData() != null) {
                // A cast or drawing failure is logged and swallowed, and the success listener
                // below is still notified because only non-null data is checked.
                try {
                    TudeList tudeList = (TudeList) result.getData();
                    showLine(tudeList);
                } catch (Exception ex) {
                    SuningLog.e("disposeLogisticsLineTaskResult ex" + ex);
                }

                if (listener != null)
                    listener.onMapSuccessResult();
            }
        }
    }

    /**
     * 弹框调试地图
     */
    private void showDebugDialog(final TudeList tudeList) {
        // Confirming the dialog re-initializes the map server and redraws the same route data.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBMap();
                showLine(tudeList);
            }
        };

        mActivity.displayDialog(null,
                "物流地图调试,切换到外网后并且确定能打开百度主页，按下下面按钮，之后再等待10秒左右切换地图tab",
                null,
                null,
                "已切到外网",
                okListener);
    }

    /**
     * 画配送路线
     *
     * @param tudeList 数据
     */
    private void showLine(TudeList tudeList) {
        // Either early return leaves both flags false, so opening the tab reports a map load
        // failure.
        if (tudeList == null)
            return;
        if (tudeList.drawgData == null) {
            return;
        }
        mShowMapFlag = true;
        mShowLineFlag = tudeList.drawgData.flag;
        if (mShowLineFlag) {
            mNowPoint = tudeList.drawgData.nowPoint;
            mCustomerPoint = tudeList.drawgData.customerPoint;
            // The overlay draws onto mMapView, which initMapView assigned just before showLine
            // ran.
            mLogisticsLineOverLay = new LogisticsLineView(mActivity, pkgStateCode, mMapView,tudeList, mapIconList);
            mLogisticsLineOverLay.setOnMarkViewListener(onMarkViewListener);
        }
    }

    @Override
    public void onClick(View v) {
        // The recenter move happens first, then a click statistic is sent with a fixed event code
        // for each button.
        int id = v.getId();
        if (id==R.id.btn_now) {
            updateMap2Now();
            StatisticsTools.setClickEvent("1221101");
        } else if (id==R.id.btn_customer) {
            updateMap2Customer();
            StatisticsTools.setClickEvent("1221102");
        }
    }

    /**
     * 使地图中心点，移动到当前位置点
     */
    private void firstMap2Now() {
        // Uses zoom 14, wider than the zoom 16 the buttons use.
        updateMap2Point(14.0f, mNowPoint);
    }

    /**
     * 使地图中心点，移动到当前位置点
     */
    private void updateMap2Now() {
        updateMap2Point(16.0f, mNowPoint);
    }

    /**
     * 移动到用户收货地址
     */
    private void updateMap2Customer() {
        updateMap2Point(16.0f, mCustomerPoint);
    }

    /**
     * Zooms first, then centers on the point; a null point is ignored and a NullPointerException
     * from the map server is only logged.
     */
    private void updateMap2Point(float zoom, LatLng point) {
        if (point != null) {
            try {
                mBMapServer.zoomTo(zoom);
                mBMapServer.targetTo(point);
            } catch (NullPointerException e) {
                SuningLog.e(this, e);
            }
        }
    }

    /**
     * Releases the overlay first, then the map server, then the map view itself.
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
        // Failure to get any drawing data takes precedence; otherwise a false line flag reports
        // that the package's current position is unknown.
        if (!mShowMapFlag) {
            mActivity.displayToast("地图加载失败，请稍后再试！");
        } else if (!mShowLineFlag) {
            mActivity.displayToast("暂未查询到该包裹的当前位置，请稍后再试！");
        }
    }

    @Override
    public void onPageUnLoad() {

    }

    public interface ShowMapListener{
        void onMapSuccessResult();
    }

    /**
     * Forwarded to the map view only after it has been found.
     */
    public void onPause() {
        if(mMapView != null) {
            mMapView.onPause();
        }
    }

    public void onResume() {
        if(mMapView != null) {
            mMapView.onResume();
        }
    }
}
