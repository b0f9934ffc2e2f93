/*
 * Puts a courier marker on a Baidu map and wires up its pop-up card. drawDeliveryManPoint inflates
 * a marker layout, writes the distance in kilometres and starts an async head-image load through
 * Meteor. When the load completes, the image goes into the marker layout and a separate
 * info-window view, and map and marker click listeners are installed. The layout is then rendered
 * to a BitmapDescriptor for the caller's callback. The completion handler sets mDeliveryManBitmap
 * and mVDeliveryManInfo, which the click handlers read later. Nothing is drawn or called back when
 * the courier info or its review-out object is null.
 */
package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.custom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.ebuy.transaction.order.logisticsmap.config.LogisticsMapConstants;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.Locale;

/**
 * 物流地图快递员Overlay
 */
class LogisticsDeliveryManOverLay {

    private SuningBaseActivity mActivity;
    private BaiduMap mBaiduMap;

    /**
     * Read by several builders through getCourierReviewOut(), which the entry guard checks for
     * null before anything else runs.
     */
    private CourierInfoReturnModel mCourierInfo;
    private String mOrderId;
    private String mOmsOrderId;

    /**
     * Set per drawDeliveryManPoint call and read only after the image load finishes, so a later
     * call replaces the receiver of any pending load.
     */
    private OnDeliveryManPointCreateCallback mOnDeliveryManPointInitCallback;
    private Bitmap mDeliveryManBitmap;
    /**
     * The info-window card, rebuilt on each load completion and shown when the courier marker is
     * tapped.
     */
    private View mVDeliveryManInfo;
    /**
     * Divided by 1000 before display, so the text reads as kilometres.
     */
    private int mDistance;

    LogisticsDeliveryManOverLay(SuningBaseActivity activity, MapView mapView,
                                CourierInfoReturnModel courierInfo, String orderId, String omsOrderId) {
        mActivity = activity;
        mBaiduMap = mapView.getMap();
        mCourierInfo = courierInfo;
        mOrderId = orderId;
        mOmsOrderId = omsOrderId;
    }

    public CourierInfoReturnModel getCourierInfo() {
        return mCourierInfo;
    }

    /**
     * 绘制快递员的位置
     */
    void drawDeliveryManPoint(int nowPointToTargetPointDistance,
                              OnDeliveryManPointCreateCallback callback) {
        // Stored in fields because the asynchronous image load reads them later, not this call.
        mDistance = nowPointToTargetPointDistance;
        mOnDeliveryManPointInitCallback = callback;
        downloadDeliveryManPointIcon();
    }

    /**
     * 调试用：确认切换到内网后再下载快递员头像
     */
    private void showDebugDialog() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDeliveryManPointIcon();
            }
        };
        mActivity.displayDialog(null, "物流地图调试,切换到内网后，按下下面按钮，开始下载快递员头像",
                null, null, "已切到内网", clickListener);
    }

    private void downloadDeliveryManPointIcon() {
        if (mCourierInfo != null && mCourierInfo.getCourierReviewOut() != null) {
            // Inflated without a parent: this view is never attached, only rendered into a marker
            // bitmap later.
            View root = LayoutInflater.from(mActivity)
                    .inflate(R.layout.logistics_map_deliver_man, null);
            setDistance(root);
            downloadHeadBitmap(root);
        }
    }

    private void setDistance(View root) {
        TextView tvDistance = (TextView) root.findViewById(R.id.tv_deliver_man_distance);
        // Example: 1234 gives 1.234, formatted as "1.2"; the default locale may use a comma as the
        // decimal separator.
        String distanceKm = String.format(Locale.getDefault(), "%.1f", mDistance * 1d / 1000d);
        tvDistance.setText(mActivity.getString(R.string.logistics_distance, distanceKm));
    }

    private void downloadHeadBitmap(final View root) {
        final ImageView ivDeliveryMan = (ImageView) root.findViewById(R.id.iv_deliver_man_head);
        // Meteor fills ivDeliveryMan, showing the default head as placeholder, and the listener
        // continues the drawing once loading finishes.
        Meteor.with(mActivity)
                .loadImage(mCourierInfo.getCourierReviewOut().getHeaderIconUrl(),
                        ivDeliveryMan, R.drawable.logisticsmap_delivery_man_default_head,
                        new LoadListener() {

                            @Override
                            public void onLoadCompleted(View container, ImageInfo info) {
                                // getBitmap() may give null; the null branch below then falls back
                                // to the default head.
                                mDeliveryManBitmap = info.getBitmap();
                                drawDeliveryManPointIcon(root, ivDeliveryMan);
                            }
                        });
    }

    private void drawDeliveryManPointIcon(View root, ImageView ivDeliveryMan) {
        // Without a bitmap, the default head is used in the marker icon.
        if (mDeliveryManBitmap == null) {
            ivDeliveryMan.setImageResource(R.drawable.logisticsmap_delivery_man_default_head);
        } else {
            ivDeliveryMan.setImageBitmap(mDeliveryManBitmap);
        }
        // The card and listeners are built before the icon is rendered, so each completed load
        // inflates a new card and re-registers both map listeners.
        createDeliveryManPointk();
        if (mOnDeliveryManPointInitCallback != null) {
            try{
                // fromView renders root as it stands now, with the distance text and head image
                // already set; if it throws, the callback is skipped.
                BitmapDescriptor deliveryManPointBD = BitmapDescriptorFactory.fromView(root);
                mOnDeliveryManPointInitCallback.onDeliveryManPointCreate(deliveryManPointBD);
            }catch (RuntimeException e){
                // 生成标记图标失败时忽略
            }
        }
    }

    private void createDeliveryManPointk() {
        // Must run first: every later step looks up views inside mVDeliveryManInfo, which this
        // call inflates.
        setPopClick();
        setPopSize();
        setDeliveryManHead();
        setDeliveryManName();
        setDeliveryManTelephone();
        setOutSideClickListener();
        setPointClickListener();
    }


    //初始点弹窗
    private void setPopClick() {
        mVDeliveryManInfo = LayoutInflater.from(mActivity)
                .inflate(R.layout.logistics_map_pop_deliver_main_info, null);
        // A tap anywhere on the card opens the courier page, except on the phone views when they
        // have their own listeners.
        mVDeliveryManInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardCourierPage();
            }
        });
    }

    private void setPopSize() {
        View layoutDeliveMan = mVDeliveryManInfo.findViewById(R.id.layout_deliver_man);
        // Fixes the card's width through ScreenAdapter before the card is shown in an InfoWindow.
        ScreenAdapter.getInstance(mActivity).setWidth(layoutDeliveMan, 620d);
    }

    //配送人员头像
    private void setDeliveryManHead() {
        ImageView imageView = (ImageView) mVDeliveryManInfo
                .findViewById(R.id.iv_deliver_man_head);
        if (mDeliveryManBitmap == null) {
            imageView.setImageResource(R.drawable.logisticsmap_delivery_man_default_head);
        } else {
            imageView.setImageBitmap(mDeliveryManBitmap);
        }
    }

    //配送人员姓名
    private void setDeliveryManName() {
        final TextView tvName = (TextView) mVDeliveryManInfo
                .findViewById(R.id.tv_deliver_man_name);
        String name = mCourierInfo.getCourierReviewOut().getCourierName();
        // Longer names keep the first limit-minus-one characters plus "..."; with a limit of 4,
        // "ABCDEFG" becomes "ABC...", and names at or under the limit are unchanged.
        name = name.length() > LogisticsMapConstants.DELIVERY_MAN_NAME_MAX_LENGTH ? name
                .substring(0, LogisticsMapConstants.DELIVERY_MAN_NAME_MAX_LENGTH -
                        1) + "..." : name;
        tvName.setText(name);
    }

    //配送人员联系方式
    private void setDeliveryManTelephone() {
        final String strPhone = mCourierInfo.getCourierReviewOut().getPhone();
        TextView tvTelephone = (TextView) mVDeliveryManInfo
                .findViewById(R.id.tv_deliver_man_telephone);
        View ivTelephone = mVDeliveryManInfo.findViewById(R.id.iv_deliver_man_telephone);
        tvTelephone.setText(strPhone);
        // Only numbers passing the check become tappable; others are greyed and get a different
        // phone icon with no dial action.
        if (checkPhoneNumberCanDirectDial(strPhone)) {
            View.OnClickListener telePhoneClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialTelephoneDialog(strPhone);
                }
            };
            tvTelephone.setOnClickListener(telePhoneClickListener);
            ivTelephone.setOnClickListener(telePhoneClickListener);
        } else {
            tvTelephone.setTextColor(Color.GRAY);
            ivTelephone.setBackgroundResource(R.drawable.order_other_phone);
        }
    }

    //点击地图取消InfoWindow
    private void setOutSideClickListener() {
        // Replaces any earlier map click listener; any tap on the map itself closes the card,
        // while POI taps return false and are left alone.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }
        });
    }

    private void setPointClickListener() {
        // Returns true for every marker, so this listener takes all marker taps and decides show
        // or hide by z-index.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                int mZIndex = marker.getZIndex();
                LatLng latLng = marker.getPosition();
                showOrHidePop(mZIndex, latLng);
                return true;
            }
        });
    }

    private boolean checkPhoneNumberCanDirectDial(String strPhone) {
        // Accepts exactly 11 characters starting with "1" that TSCommonUtil treats as a number:
        // "12345678901" passes, "1234567890" (ten) and "0234567890a" fail.
        return !TextUtils.isEmpty(strPhone)
                && strPhone.length() == 11
                && strPhone.startsWith("1")
                && TSCommonUtil.isNumber(strPhone);
    }

    private void showDialTelephoneDialog(final String strPhone) {
        // Confirm opens the call-or-copy dialog and then logs a click event; cancel only logs its
        // own event.
        View.OnClickListener confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2DialTelephone(strPhone);
                StatisticsTools.setClickEvent("1221103");
            }
        };
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1221105");
            }
        };
        // No title; the number itself is the message, between the cancel and call buttons.
        mActivity.displayDialog(null, strPhone,
                mActivity.getResources().getString(R.string.pub_cancel), cancelClickListener,
                mActivity.getResources().getString(R.string.setting_phone_call), confirmClickListener);
    }

    private void go2DialTelephone(String strPhone) {
        // Passes an empty string as the third argument and shows the dialog at once.
        PhoneCallAndCopyDialog phoneCallAndCopyDialog = new PhoneCallAndCopyDialog(mActivity, strPhone, "");
        phoneCallAndCopyDialog.show();
    }

    private void showOrHidePop(int mZIndex, LatLng latLng) {
        // The z-index marks the courier's marker; taps on any other marker close an open card.
        if (mZIndex == LogisticsMapConstants.DELIVERY_MAN_ZINDEX) {
            // The card is anchored at the tapped marker's position with a vertical offset of 0.
            InfoWindow mInfoWindow = new InfoWindow(mVDeliveryManInfo, latLng, 0);
            try {
                // 显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
            } catch (NullPointerException e) {
                SuningLog.e(this, e);
            }
            // Logged after the show attempt even if showInfoWindow threw and was caught.
            StatisticsTools.setClickEvent("1221106");
        } else {
            mBaiduMap.hideInfoWindow();
        }
    }

    private void forwardCourierPage() {
        // The target page reads the prepare info under the "CourierPagePrepareInfo" key; it
        // carries both order ids and a true flag.
        Bundle bundle = new Bundle();
        CourierPagePrepareInfo mCourierPagePrepareInfo = new CourierPagePrepareInfo(
                mOrderId, mOmsOrderId, true);
        bundle.putSerializable("CourierPagePrepareInfo", mCourierPagePrepareInfo);
        BaseModule.pageRouter(mActivity, 0, "301127", bundle);
    }


    /**
     * Receives the rendered courier marker icon. It is called at most once per
     * drawDeliveryManPoint, and only when the icon rendered.
     */
    interface OnDeliveryManPointCreateCallback {

        /**
         * Receives the rendered marker layout, including distance text and head image, as one
         * bitmap descriptor.
         */
        void onDeliveryManPointCreate(BitmapDescriptor deliveryManPoint);
    }

}
