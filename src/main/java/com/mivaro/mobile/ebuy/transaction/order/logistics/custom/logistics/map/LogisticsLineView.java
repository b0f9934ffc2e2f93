/*
 * Draws a parcel's route on a Baidu TextureMapView: polylines for the completed and uncompleted
 * routes, driving-route searches whose results become polylines, and markers for the delivery
 * point, the customer point and the current position. The constructor indexes the icon list by
 * numeric icon code, starts both route searches and adds every overlay, recording the drawn marker
 * positions in a sparse array keyed 1 (delivery), 2 (current) and 3 (customer). When the map
 * reports it has loaded, those positions are fitted into view, and 300 ms later the map is
 * scrolled vertically to place them inside the padded visible area. Route search results arrive
 * later in listeners that draw their own polylines, and onDestroy releases the searches and bitmap
 * descriptors.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.map;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.config.LogisticsMapImp;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsIconInfo;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.SuningPoint;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model.TudeList;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogisticsLineView implements LogisticsMapImp {
    private final SuningBaseActivity mActivity;
    private final TextureMapView mBaiduMap;
    private final TudeList mTudeList;
    private final BitmapDescriptor mBdDeliveryPoint;
    private final BitmapDescriptor mBdCustomerPoint;
    /**
     * Frames of the animated current-position marker, refilled by drawNowPointAnim and recycled in
     * onDestroy.
     */
    private final ArrayList<BitmapDescriptor> mBdNowPointAnim;

    /**
     * Shared by drawLine and the route listeners so the map-failure toast appears at most once per
     * instance, however many draws fail.
     */
    private boolean mShowSuccessFlag = true;
    /**
     * Icon infos keyed by their parsed icon code; codes 1 and 5 drive the delivery and customer
     * nodes, and 2, 3 and 4 the current-position node.
     */
    private final SparseArray<LogisticsIconInfo> mapIconArray = new SparseArray<LogisticsIconInfo>();
    /**
     * Read by setMapVisible to build the camera bounds, so only points that were actually drawn
     * and recorded here are framed.
     */
    private final SparseArray<LatLng> latLngSparseArray = new SparseArray<LatLng>();
    /**
     * Each search carries its own result listener, so completed and uncompleted results are drawn
     * with their own width and color.
     */
    private final RoutePlanSearch mSearch1;
    private final RoutePlanSearch mSearch2;

    /**
     * Values 2, 3 and 8 frame the current and customer points instead of the delivery and customer
     * points, and 4 selects node type 7 for the customer marker.
     */
    private final int pkgStateCode;

    private OnMarkViewListener onMarkViewListener;

    /**
     * The order matters: the descriptors, icon lookup and both searches must exist before
     * createOverlay, because the draw methods read all of them.
     */
    public LogisticsLineView(SuningBaseActivity mActivity, int pkgStateCode, final TextureMapView baiduMap, TudeList tudeList, List<LogisticsIconInfo> mapIconList) {
        mBdDeliveryPoint = BitmapDescriptorFactory.fromResource(DELIVERY_POINT_MARKER_RES_ID);
        mBdCustomerPoint = BitmapDescriptorFactory.fromResource(CUSTOMER_POINT_MARKER_RES_ID);
        mBdNowPointAnim = new ArrayList<BitmapDescriptor>();

        this.mActivity = mActivity;
        this.mBaiduMap = baiduMap;
        mTudeList = tudeList;
        this.pkgStateCode = pkgStateCode;
        setIconArray(mapIconList);

        mSearch1 = RoutePlanSearch.newInstance();
        mSearch2 = RoutePlanSearch.newInstance();
        createOverlay();

        if (baiduMap != null) {
            // Fitting is deferred to the load callback, by which time createOverlay has filled
            // latLngSparseArray; with a null map no callback is set and every overlay call ends in
            // a caught NullPointerException.
            baiduMap.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (baiduMap != null) {
                        baiduMap.onResume();
                    }
                    setMapVisible();
                }
            });

        }
    }

    /**
     * Does nothing when no marker position was recorded, as when createOverlay found no drawing
     * data.
     */
    private void setMapVisible() {
        if (latLngSparseArray.size() == 0) {
            return;
        }
        if (mBaiduMap != null && mBaiduMap.getMap() != null) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // With all three points recorded only two are framed; otherwise every recorded point
            // is included, so a lone delivery point gives bounds of a single position.
            LatLng d = latLngSparseArray.get(1);
            LatLng n = latLngSparseArray.get(2);
            LatLng c = latLngSparseArray.get(3);

            if (d != null & (n != null & c != null)) {
                if (pkgStateCode == 2 || pkgStateCode == 8 || pkgStateCode == 3) {
                    builder = builder.include(n).include(c);
                } else {
                    builder = builder.include(d).include(c);
                }
            } else {
                for (int i = 0; i < latLngSparseArray.size(); i++) {
                    LatLng latLng = latLngSparseArray.valueAt(i);
                    builder = builder.include(latLng);
                }
            }

            LatLngBounds latlngBounds = builder.build();
            // Top padding is the status bar offset plus 48dp; bottom padding is 310dp unless the
            // detail activity reports its own visible map height.
            int topPadding = TranslucentBarUtil.getStatusBarOffsetPx(mActivity) + DimenUtils.dip2px(mActivity, 48);
            int bottomPadding = DimenUtils.dip2px(mActivity, 310);

            if (mActivity instanceof LogisticsDetailNewInfo2Activity) {
                bottomPadding = ((LogisticsDetailNewInfo2Activity) mActivity).getMapVisibleHeight();
            }

            // The height passed is the sum of both paddings, so the bounds are fitted into a box
            // as wide as the map view and that tall; setBoundsInLocMap then repositions the result
            // vertically.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latlngBounds,
                    mBaiduMap.getWidth(), (bottomPadding + topPadding));
            mBaiduMap.getMap().setMapStatus(mapStatusUpdate);

            setBoundsInLocMap(bottomPadding, topPadding, latlngBounds);
        }
    }

    /**
     * Runs on a Handler of the calling thread 300 ms after the first status change, projects the
     * bounds' corners to screen pixels and scrolls so the span is vertically centered inside
     * bottomPadding below topPadding. Example: topPadding 100, bottomPadding 800, corners at y 500
     * and 900: lineHeight 400, distantY 200, target top 300, so updateY is 200.
     */
    public void setBoundsInLocMap(final int bottomPadding, final int topPadding, final LatLngBounds latlngBounds) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked because the map may be gone by the time the delayed runnable fires.
                if (null != mBaiduMap && null != mBaiduMap.getMap()) {

                    LatLng ne = latlngBounds.northeast;
                    LatLng sw = latlngBounds.southwest;

                    Projection projection = mBaiduMap.getMap().getProjection();
                    Point sPoint = projection.toScreenLocation(ne);
                    Point wPoint = projection.toScreenLocation(sw);

                    int lineHeight = Math.abs(sPoint.y - wPoint.y);
                    int topY = sPoint.y < wPoint.y ? sPoint.y : wPoint.y;
                    float distantY = (bottomPadding - lineHeight) * 0.5f;

                    float topYLimit = (topPadding + distantY);
                    int updateY = (int) (topY - topYLimit);

                    MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.scrollBy(0, updateY);
                    mBaiduMap.getMap().animateMapStatus(mapStatusUpdate2);
                }

            }
        }, 300);
    }

    public void setOnMarkViewListener(OnMarkViewListener onMarkViewListener) {
        this.onMarkViewListener = onMarkViewListener;
    }

    /**
     * Codes are parsed with parserInt; a repeated code keeps the last entry in the list.
     */
    private void setIconArray(List<LogisticsIconInfo> mapIconList) {
        if (null == mapIconList || mapIconList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mapIconList.size(); i++) {
            mapIconArray.put(TSCommonUtil.parserInt(mapIconList.get(i).getMapIconCode()), mapIconList.get(i));
        }
    }

    /**
     * Lines are drawn before icons, but stacking comes from the marker zIndex values (10 delivery,
     * 98 customer, 99 current), not from call order.
     */
    private void createOverlay() {
        if (null == mTudeList || mTudeList.drawgData == null) {
            return;
        }
        drawCompleteRouteLine();
        drawUnCompleteRouteLine();
        drawCompletePointLine();
        drawUnCompletePointLine();
        drawDeliveryPointIcon();
        drawCustomerPointIcon();
        drawNowPointIcon();
    }

    //绘制出发地Icon
    private void drawDeliveryPointIcon() {
        // The first plan point is taken as the delivery location; without plan points no delivery
        // marker is drawn and key 1 is never recorded.
        List<SuningPoint> planPoint = mTudeList.drawgData.planPoint;
        if (null == planPoint || planPoint.isEmpty()) {
            return;
        }
        final LatLng deliveryPoint = new LatLng(planPoint.get(0).latitude, planPoint.get(0).longitude);

        drawIcon(deliveryPoint, mBdDeliveryPoint, 10);

        // The plain marker is always drawn, but the labelled node only when icon code 1 exists; a
        // light flag of "1" selects node type 1 with the point name, otherwise type 2 without it.
        LogisticsIconInfo logisticsIconInfo = mapIconArray.get(1);
        if (null != logisticsIconInfo) {
            LogisticsNodeView nodeView = new LogisticsNodeView(mActivity);
            boolean isLight = "1".equals(logisticsIconInfo.getLightFlag());

            nodeView.createNode(isLight ? 1 : 2);
            if (isLight) {
                nodeView.setDeliverAddress(mTudeList.drawgData.sendCity, planPoint.get(0).pointName);
            } else {
                nodeView.setDeliverAddress(mTudeList.drawgData.sendCity, null);
            }
            drawView(deliveryPoint, nodeView, 10, null);
        }

        // Recorded even without a node view, unlike the customer point, which is recorded only
        // when icon code 5 exists.
        latLngSparseArray.put(1, deliveryPoint);
    }

    private void drawCompleteRouteLine() {
        drawLine(10, "#F9B593", mTudeList.drawgData.completeRoute);
    }

    private void drawUnCompleteRouteLine() {
        drawLine(10, "#ff5500", mTudeList.drawgData.unCompleteRoute);
    }

    private void drawCompletePointLine() {
        // Completed and uncompleted point lists are not drawn directly; they become driving
        // searches whose listeners draw the resulting polylines.
        drawSearchLine(mTudeList.drawgData.completePoint, mSearch1, new CompleteRoutePlanSearchListener(10, "#F9B593"));
    }


    private void drawUnCompletePointLine() {
        drawSearchLine(mTudeList.drawgData.unCompletePoint, mSearch2, new UnCompleteRoutePlanSearchListener(10, "#ff5500"));
    }

    //绘制收货人Icon
    private void drawCustomerPointIcon() {
        // Skipped when a current-position icon exists and the current point lies within 5 meters
        // of the customer point, leaving only the current-position node there.
        if (!checkNowAndCustomerPoint()) {
            return;
        }

        drawIcon(mTudeList.drawgData.customerPoint, mBdCustomerPoint, 98);

        LogisticsIconInfo logisticsIconInfo = mapIconArray.get(5);
        if (null != logisticsIconInfo) {
            LogisticsNodeView nodeView = new LogisticsNodeView(mActivity);
            boolean isLight = "1".equals(logisticsIconInfo.getLightFlag());
            // State 4 shows node type 7 with the icon content; otherwise the light flag picks type
            // 3 or 4, the city is shown only when the cities differ, and the address is hidden
            // only when unlit with differing cities.
            if (pkgStateCode == 4) {
                nodeView.createNode(7);
                if (isSameCity()) {
                    nodeView.setSignInAddress(mTudeList.drawgData.receivingCity, logisticsIconInfo.getMapIconContent());
                } else {
                    nodeView.setSignInAddress(mTudeList.drawgData.receivingCity, logisticsIconInfo.getMapIconContent());
                }
            } else {
                nodeView.createNode(isLight ? 3 : 4);
                if (isLight) {
                    if (isSameCity()) {
                        nodeView.setCollectAddress(null, mTudeList.drawgData.customerAddress);
                    } else {
                        nodeView.setCollectAddress(mTudeList.drawgData.receivingCity, mTudeList.drawgData.customerAddress);
                    }
                } else {
                    if (isSameCity()) {
                        nodeView.setCollectAddress(null, mTudeList.drawgData.customerAddress);
                    } else {
                        nodeView.setCollectAddress(mTudeList.drawgData.receivingCity, null);
                    }
                }

            }
            drawView(mTudeList.drawgData.customerPoint, nodeView, 98, null);
            latLngSparseArray.put(3, mTudeList.drawgData.customerPoint);
        }
    }

    /**
     * Returns true whenever no progress icon exists. A null point makes getDistance return 0, and
     * acos of a rounded value above 1 for identical points gives NaN; the negated comparison turns
     * both cases into false.
     */
    private boolean checkNowAndCustomerPoint() {
        boolean ret = true;
        final LogisticsIconInfo iconInfo = getProgressIconInfo();
        if (null != iconInfo) {
            if (null == mTudeList.drawgData) {
                ret = false;
            } else if (!(getDistance(mTudeList.drawgData.nowPoint, mTudeList.drawgData.customerPoint) > 5)) {
                ret = false;
            }
        }
        return ret;
    }

    private boolean isSameCity() {
        // An empty receiving city counts as a different city, so the city label is then shown.
        return mTudeList != null && mTudeList.drawgData != null && !TextUtils.isEmpty(mTudeList.drawgData.receivingCity) && mTudeList.drawgData.receivingCity.equals(mTudeList.drawgData.sendCity);
    }

    //绘制当前位置Icon
    private void drawNowPointIcon() {
        // Codes 2 and 3 get node type 6 with progress tips plus an animated marker; any other
        // code, in practice 4, gets node type 5 with a clickable navigation marker.
        final LogisticsIconInfo logisticsIconInfo = getProgressIconInfo();
        if (null != logisticsIconInfo) {
            LogisticsNodeView nodeView = new LogisticsNodeView(mActivity);
            switch (TSCommonUtil.parserInt(logisticsIconInfo.getMapIconCode())) {
                case 2:
                    nodeView.createNode(6);
                    nodeView.setProgressTips(logisticsIconInfo.getMapIconTitle(), logisticsIconInfo.getMapIconContent());
                    drawView(mTudeList.drawgData.nowPoint, nodeView, 99, null);
                    drawNowPointAnim(ANIM_CAR);
                    break;
                case 3:
                    nodeView.createNode(6);
                    nodeView.setProgressTips(logisticsIconInfo.getMapIconTitle(), logisticsIconInfo.getMapIconContent());
                    drawView(mTudeList.drawgData.nowPoint, nodeView, 99, null);
                    drawNowPointAnim(ANIM_DELIVER);
                    break;
                default:
                    nodeView.createNode(5);
                    nodeView.setNavigation(logisticsIconInfo.getMapIconTitle(), logisticsIconInfo.getMapIconContent());
                    // The click reports site_x as longitude and site_y as latitude, and returns
                    // true so the map does not handle the click further.
                    drawView(mTudeList.drawgData.nowPoint, nodeView, 99, new BaiduMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            if (null != onMarkViewListener) {
                                onMarkViewListener.onMarkClick(TSCommonUtil.parserDouble(logisticsIconInfo.getSite_x()), TSCommonUtil.parserDouble(logisticsIconInfo.getSite_y()));
                            }
                            return true;
                        }
                    });
                    break;
            }
            // Recorded as key 2 whenever a progress icon exists, which selects the current and
            // customer framing in setMapVisible.
            latLngSparseArray.put(2, mTudeList.drawgData.nowPoint);
        }
    }

    /**
     * Precedence is code 2, then 3, then 4; null when none exists, which disables the
     * current-position node and the customer-distance check.
     */
    private LogisticsIconInfo getProgressIconInfo() {
        LogisticsIconInfo info = mapIconArray.get(2);
        if (null == info) {
            info = mapIconArray.get(3);
        }
        if (null == info) {
            info = mapIconArray.get(4);
        }
        return info;
    }


    /**
     * The list is cleared before refilling so repeated calls do not stack frames; the animated
     * marker is anchored at its top center and uses period 3.
     */
    private void drawNowPointAnim(int[] anims) {
        if (null != anims && anims.length > 0) {
            mBdNowPointAnim.clear();
            for (int i = 0; i < anims.length; i++) {
                mBdNowPointAnim.add(BitmapDescriptorFactory.fromResource(anims[i]));
            }
            drawAnim(mTudeList.drawgData.nowPoint, mBdNowPointAnim, 99);
        }
    }

    private void drawLine(int lineWidth, String color, List<LatLng> latlngs) {
        // A polyline needs at least two points, so a route of one point draws nothing.
        if (null != latlngs && latlngs.size() >= 2) {
            // Mutates the caller's list in place, so route lists from the drawing data are thinned
            // too.
            filterLatLngList(latlngs);
            OverlayOptions mapPolyline = new PolylineOptions().width(lineWidth)
                    .color(Color.parseColor(color)).points(latlngs);
            // A null map shows up here as a NullPointerException, which is logged and turned into
            // a single failure toast.
            try {
                mBaiduMap.getMap().addOverlay(mapPolyline);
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
     * Removes every second element, keeping the first, until fewer than 10000 points remain.
     * Example: 25000 points become 12500, then 6250. The list must support Iterator.remove.
     */
    private void filterLatLngList(List<LatLng> latlngs) {
        while (latlngs.size() >= 10000) {
            boolean flag = false;
            for (Iterator<LatLng> iterator = latlngs.iterator(); iterator.hasNext(); ) {
                iterator.next();
                if (flag) {
                    iterator.remove();
                }
                flag = !flag;
            }
        }
    }

    /**
     * The first point becomes the start, the last the end and the rest pass-by nodes in order; a
     * single point makes start and end the same node with no pass-bys. The listener is set before
     * searching because the result arrives asynchronously.
     */
    private void drawSearchLine(List<LatLng> listPoints, RoutePlanSearch search,
                                OnGetRoutePlanResultListener listener) {
        if (null != listPoints && listPoints.size() > 0) {

            PlanNode stNode = null, enNode = null;
            List<PlanNode> pass = new ArrayList<PlanNode>();

            int size = listPoints.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    stNode = PlanNode.withLocation(listPoints.get(0));
                }

                if (i == size - 1) {
                    enNode = PlanNode.withLocation(listPoints.get(size - 1));
                }

                if (i != 0 && i != size - 1) {
                    pass.add(PlanNode.withLocation(listPoints.get(i)));
                }
            }

            search.setOnGetRoutePlanResultListener(listener);
            search.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode).to(enNode).passBy(pass));
        }
    }

    /**
     * Unlike drawLine, a failure here is only logged, without a toast.
     */
    private void drawIcon(LatLng latLng, BitmapDescriptor bd, int level) {
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                .icon(bd).zIndex(level);

        try {
            mBaiduMap.getMap().addOverlay(overlayOptions);
        } catch (NullPointerException e) {
            SuningLog.e(this, e);
        }
    }

    private void drawAnim(LatLng latLng, ArrayList<BitmapDescriptor> bds, int level) {
        if (!bds.isEmpty()) {
            OverlayOptions ooAnimation = new MarkerOptions().position(latLng).icons(bds)
                    .period(3).anchor(0.5f, 0f).zIndex(level);
            try {
                mBaiduMap.getMap().addOverlay(ooAnimation);
            } catch (NullPointerException e) {
                SuningLog.e(this, e);
            }
        }
    }

    private void drawView(LatLng latLng, View view, int level, final BaiduMap.OnMarkerClickListener onMarkerClickListener) {

        // The view is rendered to a bitmap now, so later changes to the view do not reach the
        // marker.
        BitmapDescriptor bdNode = BitmapDescriptorFactory.fromView(view);
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                .icon(bdNode).zIndex(level);

        try {
            if (null != onMarkerClickListener) {
                // The map holds one marker-click listener, so a later call with a listener
                // replaces this one; clicks on other markers return false and reach no handler
                // here.
                final Marker mMarker = (Marker) mBaiduMap.getMap().addOverlay(overlayOptions);
                mBaiduMap.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (marker.equals(mMarker)) {
                            return onMarkerClickListener.onMarkerClick(marker);
                        }
                        return false;
                    }
                });
            } else {
                mBaiduMap.getMap().addOverlay(overlayOptions);
            }
        } catch (NullPointerException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Releases both searches, the delivery and customer descriptors and the animation frames.
     */
    public void onDestroy() {
        if (null != mSearch1) {
            mSearch1.destroy();
        }
        mSearch2.destroy();

        mBdCustomerPoint.recycle();
        mBdDeliveryPoint.recycle();

        recycle(mBdNowPointAnim);
        if (null != mBdDeliveryPoint) {
            mBdDeliveryPoint.recycle();
        }
    }

    /**
     * Clears the list after recycling so the same descriptors are not recycled again through this
     * list.
     */
    private void recycle(ArrayList<BitmapDescriptor> bdlist) {
        if (null != bdlist && !bdlist.isEmpty()) {
            for (int i = 0; i < bdlist.size(); i++) {
                bdlist.get(i).recycle();
            }
            bdlist.clear();
        }
    }

    /**
     * Only driving results are handled, because drawSearchLine issues only driving searches; the
     * other callbacks are empty.
     */
    private class CompleteRoutePlanSearchListener implements OnGetRoutePlanResultListener {
        private final int lineWidth;
        private final String color;

        public CompleteRoutePlanSearchListener(int lineWidth, String color) {
            this.lineWidth = lineWidth;
            this.color = color;
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A null result or any error code shows the failure toast once and draws nothing.
            if (null == drivingRouteResult || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                if (mShowSuccessFlag) {
                    mActivity.displayToast("地图加载失败，请稍后再试！");
                    mShowSuccessFlag = false;
                }
            } else {
                // Takes only the first route line and concatenates the waypoints of all its steps
                // in order; drawLine then needs at least two of them.
                List<DrivingRouteLine.DrivingStep> allStep = ((DrivingRouteLine) drivingRouteResult.getRouteLines().get(0)).getAllStep();
                List<LatLng> listRoutePoint = new ArrayList<LatLng>();

                listRoutePoint.clear();
                for (DrivingRouteLine.DrivingStep s : allStep) {
                    List<LatLng> wayPoints = s.getWayPoints();
                    if (null != wayPoints && wayPoints.size() > 0) {
                        for (LatLng p : wayPoints) {
                            listRoutePoint.add(p);
                        }
                    }
                }
                drawLine(lineWidth, color, listRoutePoint);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }

    /**
     * Behaves exactly like the completed-route listener; only the width and color passed in
     * differ.
     */
    private class UnCompleteRoutePlanSearchListener extends CompleteRoutePlanSearchListener {
        public UnCompleteRoutePlanSearchListener(int lineWidth, String color) {
            super(lineWidth, color);
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            super.onGetDrivingRouteResult(drivingRouteResult);
        }
    }

    /**
     * Great-circle distance in meters by the spherical law of cosines with Earth radius 6371 km,
     * or 0 when either point is null. Example: two points 0.001 degrees of latitude apart on one
     * meridian give 1.745e-5 radians times 6371000, about 111 meters.
     */
    public double getDistance(LatLng latLng1, LatLng latLng2) {
        double distence = 0;
        if (latLng1 != null && latLng2 != null) {
            double lat1 = (Math.PI / 180) * latLng1.latitude;
            double lat2 = (Math.PI / 180) * latLng2.latitude;
            double lon1 = (Math.PI / 180) * latLng1.longitude;
            double lon2 = (Math.PI / 180) * latLng2.longitude;
            double R = 6371;
            distence = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R * 1000;
        }
        return distence;
    }

    /**
     * Receives the clicked current-position marker's site coordinates, longitude first.
     */
    public interface OnMarkViewListener {
        void onMarkClick(double lng, double lat);
    }
}
