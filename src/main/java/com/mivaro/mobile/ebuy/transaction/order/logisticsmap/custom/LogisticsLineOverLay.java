/*
 * Draws a delivery-tracking view on a Baidu map from the coordinates held in a TudeList. The
 * constructor loads the marker icons, creates two route searches and immediately calls
 * createOverlay. Stored route coordinates are drawn directly as polylines, with one width and
 * separate colors for the completed and uncompleted parts. The completed and uncompleted point
 * lists are sent to driving route searches, and their asynchronous results are drawn later in the
 * matching style. Markers for plan points, the customer and the current position are added with
 * rising z-indexes, and onDestroy releases the searches and icons.
 */
package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.custom;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.config.LogisticsMapConstants;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.SuningPoint;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.TudeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogisticsLineOverLay implements LogisticsMapConstants {

    /**
     * Used only to show the map failure toast.
     */
    private SuningBaseActivity mActivity;
    /**
     * baidu map item (used to do the line)
     */
    private BaiduMap mBaiduMap;
    /**
     * mSearch1 搜索走完的线路
     */
    private RoutePlanSearch mSearch1;
    /**
     * mSearch2 搜索未走完的线路
     */
    private RoutePlanSearch mSearch2;
    /**
     * 配送终点的图标
     */
    private BitmapDescriptor mBdDeliveryPoint;
    /**
     * 配送K点的图标
     */
    private BitmapDescriptor mBdPlanKPoint;
    /**
     * 配送L点的图标
     */
    private BitmapDescriptor mBdPlanLPoint;
    /**
     * 配送S点的图标
     */
    private BitmapDescriptor mBdPlanSPoint;

    /**
     * Icons for the customer marker and the current-position marker, loaded in the constructor and
     * recycled in onDestroy.
     */
    private BitmapDescriptor mBdCustomerPoint;
    private BitmapDescriptor mBdNowPoint;
    /**
     * 物流地址的点经纬度信息
     */
    private TudeList mTudeList;
    /**
     * 是否显示加载地图的无法显示的提示
     */
    private boolean mShowSuccessFlag = true;

    /**
     * Drawing starts inside the constructor, so all overlays and both searches are requested as
     * soon as the object exists.
     */
    public LogisticsLineOverLay(SuningBaseActivity activity, MapView aMapView, TudeList tudeList) {

        mActivity = activity;
        mBaiduMap = aMapView.getMap();
        mBdPlanKPoint = BitmapDescriptorFactory.fromResource(PLAN_K_POINT_MARKER_RES_ID);
        mBdPlanLPoint = BitmapDescriptorFactory.fromResource(PLAN_L_POINT_MARKER_RES_ID);
        mBdPlanSPoint = BitmapDescriptorFactory.fromResource(PLAN_S_POINT_MARKER_RES_ID);
        mBdCustomerPoint = BitmapDescriptorFactory.fromResource(CUSTOMER_POINT_MARKER_RES_ID);
        mBdNowPoint = BitmapDescriptorFactory.fromResource(NOW_POINT_MARKER_RES_ID);
        mTudeList = tudeList;
        mSearch1 = RoutePlanSearch.newInstance();
        mSearch2 = RoutePlanSearch.newInstance();
        createOverlay();
    }

    private void createOverlay() {

        // Without drawing data nothing is drawn, but the searches and icons are still created and
        // must still be released in onDestroy.
        if(mTudeList == null || mTudeList.drawgData == null) {
            return;
        }

        //配送路线(走完的)
        drawCompleteRouteLine();
        //配送路线(没走完的)
        drawUnCompleteRouteLine();

        //获取走完K、L、S的线路
        drawCompletePointLine();
        // 获取没走完的K、L、S线路
        drawUnCompletePointLine();

        //绘制K\L\S的点
        drawPlanPointIcon();

        //客户地址坐标的点
        drawCustomerPointIcon();

        //绘制当前商品的点
        drawNowPointIcon();
    }

    /**
     * 配送的路线(走完的)
     */
    private void drawCompleteRouteLine() {

        // The completed route is drawn straight from stored coordinates, with no search. The
        // uncompleted route below uses the same width but a different color.
        drawLine(7, "#319c26", mTudeList.drawgData.completeRoute);
    }

    /**
     * 配送路线(没走完的)
     */
    private void drawUnCompleteRouteLine() {

        drawLine(7, "#808080", mTudeList.drawgData.unCompleteRoute);
    }

    /**
     * 查询走完的K\L\S的线路
     */
    private void drawCompletePointLine() {

        // Each point list gets its own RoutePlanSearch and listener, so the two asynchronous
        // searches cannot replace each other's listener.
        drawSearchLine(mTudeList.drawgData.completePoint, mSearch1,
                new CompleteRoutePlanSearchListener(7, "#319c26"));
    }

    /**
     * 搜索未走完k\L\S线路
     */
    private void drawUnCompletePointLine() {

        drawSearchLine(mTudeList.drawgData.unCompletePoint, mSearch2,
                new UnCompleteRoutePlanSearchListener(7, "#808080"));
    }

    /**
     * 绘制配送点
     */
    private void drawPlanPointIcon() {
        List<SuningPoint> planPoint = mTudeList.drawgData.planPoint;
        BitmapDescriptor bd;
        // A null or empty list adds no markers.
        if (null != planPoint && planPoint.size() > 0) {
            int planPointSize = planPoint.size();
            for (int i = 0; i < planPointSize; i++) {
                // Any code not starting with K or L, whatever its prefix, gets the S icon.
                if (planPoint.get(i).pointCode.startsWith("K")) {
                    bd = mBdPlanKPoint;
                } else if (planPoint.get(i).pointCode.startsWith("L")) {
                    bd = mBdPlanLPoint;
                } else {
                    bd = mBdPlanSPoint;
                }
                // The z-index is 10 plus the position in the list, so later plan points sit above
                // earlier ones. With 3 points the values are 10, 11 and 12, all below the customer
                // (98) and current (99) markers.
                drawIcon(new LatLng(planPoint.get(i).latitude, planPoint.get(i).longitude),
                        bd, 10 + i);
            }
        }
    }

    /**
     * 绘制客户位置的点
     */
    private void drawCustomerPointIcon() {

        // The z-index 98 keeps the customer marker above the plan markers and below the
        // current-position marker.
        drawIcon(mTudeList.drawgData.customerPoint, mBdCustomerPoint, 98);
    }

    /**
     * 绘制现在位置的点
     */
    private void drawNowPointIcon() {

        drawIcon(mTudeList.drawgData.nowPoint, mBdNowPoint, 99);
    }

    /**
     * 画线
     */
    private void drawLine(int width, String color, List<LatLng> latLngList) {
        // Lists with fewer than two points draw nothing. The filter below shortens the caller's
        // list in place.
        if (latLngList != null && latLngList.size() >= 2) {
            filterLatLngList(latLngList);
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(width).color(Color.parseColor(color)).points(latLngList);
            try {
                // If adding the polyline throws a NullPointerException, the error is logged and
                // the toast is shown at most once, because mShowSuccessFlag is cleared and shared
                // with the search listener.
                mBaiduMap.addOverlay(polylineOptions);
            } catch (NullPointerException e) {
                SuningLog.e(this, e);
                if (mShowSuccessFlag) {
                    mActivity.displayToast("地图加载失败，请稍后再试！");
                    mShowSuccessFlag = false;
                }
            }
        }
    }

    /**
     * 点数达到10000时，每次隔一个点删除一个，直到少于10000
     */
    private void filterLatLngList(List<LatLng> latLngList) {
        // Each pass keeps the elements at even positions and drops those at odd positions, so n
        // points become ceil(n/2). For example, [a,b,c,d,e] becomes [a,c,e]; 25000 points become
        // 12500 after one pass and 6250 after the second, which ends the loop. The list must
        // support Iterator.remove.
        while (latLngList.size() >= 10000) {
            Iterator it = latLngList.iterator();
            boolean isItemNeedRemove = false;
            while (it.hasNext()) {
                it.next();
                // The flag starts false, so the first element is always kept; it then alternates,
                // which removes every second element.
                if(isItemNeedRemove) {
                    it.remove();
                }
                if(!isItemNeedRemove) {
                    isItemNeedRemove = true;
                } else {
                    isItemNeedRemove = false;
                }
            }
        }
    }

    /**
     * 根据路线的点进行画线
     */
    private void drawSearchLine(List<LatLng> routePoint, RoutePlanSearch mSearch,
                                OnGetRoutePlanResultListener mPlanSearchListener) {
        if (routePoint == null || routePoint.size() <= 0)
            return;

        PlanNode startPlanNode = null;
        PlanNode endPlanNode = null;
        List<PlanNode> mPlanNode = new ArrayList<PlanNode>();
        int size = routePoint.size();
        for (int i = 0; i < size; i++) {
            // The first point becomes the start and the last becomes the end; all points between
            // them become pass-by nodes. With 4 points this gives start p0, pass-by [p1, p2] and
            // end p3. With a single point, start and end are the same location and there are no
            // pass-by nodes.
            if (i == 0) {
                startPlanNode = PlanNode.withLocation(routePoint.get(0));
            }
            if (i == size - 1) {
                endPlanNode = PlanNode.withLocation(routePoint.get(size - 1));
            }
            if (!((i == 0) || (i == size - 1))) {
                mPlanNode.add(PlanNode.withLocation(routePoint.get(i)));
            }
        }
        // The listener is set before the search is issued so that it is in place when the
        // asynchronous driving result arrives.
        mSearch.setOnGetRoutePlanResultListener(mPlanSearchListener);

        mSearch.drivingSearch((new DrivingRoutePlanOption().from(startPlanNode).to(endPlanNode).passBy(mPlanNode)));
    }

    /**
     * 在地图上添加图标
     */
    private void drawIcon(LatLng latLng, BitmapDescriptor iconPoint, int zIndex) {
        MarkerOptions o = new MarkerOptions().position(latLng).icon(iconPoint).zIndex(zIndex);
        try {
            // A NullPointerException here is only logged; unlike drawLine, no toast is shown.
            mBaiduMap.addOverlay(o);
        } catch (NullPointerException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * After this the searches are destroyed, so no further drawing can come from them; call it
     * once, when the map is no longer used. mBdDeliveryPoint is recycled only when it is set.
     */
    public void onDestroy() {

        mSearch1.destroy();
        mSearch2.destroy();
        mBdCustomerPoint.recycle();
        mBdNowPoint.recycle();
        if (mBdDeliveryPoint != null) {
            mBdDeliveryPoint.recycle();
        }
        mBdPlanKPoint.recycle();
        mBdPlanLPoint.recycle();
        mBdPlanSPoint.recycle();
    }

    /**
     * Receives driving search results and draws the route with the width and color given at
     * construction; the other result callbacks are left empty because only driving searches are
     * issued.
     */
    private class CompleteRoutePlanSearchListener implements OnGetRoutePlanResultListener {

        private int lineWidth;

        private String lineColor;

        public CompleteRoutePlanSearchListener(int lineWidth, String lineColor) {
            this.lineWidth = lineWidth;
            this.lineColor = lineColor;
        }

        /**
         * 驾车线路
         */
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first returned route line is used. Its steps' way points are joined in
                // step order into one polyline.
                DrivingRouteLine route = result.getRouteLines().get(0);
                List<DrivingRouteLine.DrivingStep> allStep = route.getAllStep();
                List<LatLng> allWayPoint = new ArrayList<LatLng>();
                allWayPoint.clear();
                for (DrivingRouteLine.DrivingStep step : allStep) {
                    List<LatLng> wayPoints = step.getWayPoints();
                    if (wayPoints != null && wayPoints.size() > 0) {
                        for (LatLng wayPoint : wayPoints) {
                            allWayPoint.add(wayPoint);
                        }
                    }
                }
                // drawLine skips the result if fewer than two way points were collected.
                drawLine(lineWidth, lineColor, allWayPoint);
            } else {
                // A null result or any error code shows the failure toast, but only once, since
                // mShowSuccessFlag is shared with drawLine.
                if (mShowSuccessFlag) {
                    mActivity.displayToast("地图加载失败，请稍后再试！");
                    mShowSuccessFlag = false;
                }
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }


        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    }

    /**
     * Handles results the same way as its parent; the uncompleted style comes only from the width
     * and color passed in at construction.
     */
    private class UnCompleteRoutePlanSearchListener extends CompleteRoutePlanSearchListener {

        public UnCompleteRoutePlanSearchListener(int lineWidth, String lineColor) {

            super(lineWidth, lineColor);
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {

            super.onGetDrivingRouteResult(result);
        }
    }

}
