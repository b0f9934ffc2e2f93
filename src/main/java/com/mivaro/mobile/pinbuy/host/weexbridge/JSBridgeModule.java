/*
 * Exposes native app features to Weex JavaScript pages as one module whose @JSMethod calls all run
 * on the UI thread. Each call reads the application singleton's location, user, transaction or
 * device services, or opens native UI on the hosting page, and, where a callback is given, answers
 * with a map of string keys. Most calls first resolve the hosting page through getModuleCtx and
 * skip their work when the page is not a WXPageActivity. Results from login, cart, coupons, the
 * address picker and the verification dialogs reach JavaScript later, from listeners passed to
 * those services and dialogs. The only state kept between calls is the latest slide verification
 * dialog.
 */
package com.mivaro.mobile.pinbuy.host.weexbridge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.example.slidingdraglayout.SlidingButtonLayout;
import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.view.ImageCodeDialog;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.weex.WXPageActivity;
import com.mivaro.mobile.weex.view.SliderDialog;
import com.mivaro.service.ebuy.service.base.event.WebViewOnTopEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponResult;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Weex与Native交互的模块
 */
public class JSBridgeModule extends WXModule implements Destroyable {

    /**
     * Log tag used by the delayed slide-dialog dismiss and by destroy.
     */
    public static final String TAG = "jsbridge";

    /**
     * Holds the latest slide verify dialog; a newer showSlideVerifyCode call replaces it, while a
     * pending dismiss still acts on the dialog whose drag finished.
     */
    private SliderDialog sliderDialog;//滑动验证码

    /**
     * Resolves the hosting page on every call instead of caching it. It returns the page only when
     * the Weex instance's UI context is a WXPageActivity, and null otherwise; the bridge methods
     * check this null to skip work outside such a page.
     */
    private WXPageActivity getModuleCtx() {
        return mWXSDKInstance.getUIContext() != null
                && mWXSDKInstance.getUIContext() instanceof WXPageActivity ? (WXPageActivity) mWXSDKInstance.getUIContext()
                : null;
    }

    /**
     * 获取设备信息
     *
     * @param callback 返回设备信息
     */
    @JSMethod(uiThread = true)
    public void getDetectParams(JSCallback callback) {
        // Without a callback nothing is gathered, since the values would have nowhere to go.
        if (callback != null) {
            Map<String, Object> result = new HashMap<>();
            // Packs three values under fixed keys: the gesture detection parameters, the current
            // city's PD code and the locally stored device token, read with the hosting page as
            // context.
            result.put("detect", GestureUtils.getParam());
            result.put("cityid", SuningApplication.getInstance().getLocationService().getCityPDCode());
            result.put("devicetoken", OdinManager.getLocalOdin(getModuleCtx()));
            callback.invoke(result);
        }
    }

    /**
     * 跳转页面
     *
     * @param url
     */
    @JSMethod(uiThread = true)
    public void pageRouter(String url) {
        // Null or empty URLs are dropped. Anything else goes to the shared forward routine
        // together with the hosting page, which may be null here.
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(getModuleCtx(), url);
        }
    }

    /**
     * 点击统计
     *
     * @param eventId
     */
    @JSMethod(uiThread = true)
    public void saClick(String eventId) {
        // Same null-or-empty filter as pageRouter, so an empty event id never reaches the
        // statistics tool.
        if (!TextUtils.isEmpty(eventId)) {
            StatisticsTools.setClickEvent(eventId);
        }
    }

    /**
     * 自定义事件统计，多个参数以$@$拼接
     *
     * @param eventId
     * @param keys
     * @param values
     */
    @JSMethod(uiThread = true)
    public void customEventCollection(String eventId, String[] keys, String[] values) {
        // Rejects missing arrays, an empty key list and mismatched lengths, because keys and
        // values are joined pairwise by index.
        if (eventId == null || keys == null || values == null || keys.length <= 0 ||
                keys.length != values.length) {
            return;
        }
        String key = "";
        String value = "";
        // Joins both arrays in the same order with the $@$ separator. For keys {"a","b"} and
        // values {"1","2"} the event gets key "a$@$b" and value "1$@$2"; a single pair passes
        // through unchanged.
        for (int i = 0; i < keys.length; i++) {
            if (i == 0) {
                key = keys[0];
                value = values[0];
            } else {
                key += "$@$" + keys[i];
                value += "$@$" + values[i];
            }
        }
        StatisticsTools.customEvent(eventId, key, value);
    }

    /**
     * 获取当前城市的苏宁城市Code和城市名称
     *
     * @param callback 返回城市信息
     */
    @JSMethod(uiThread = true)
    public void getCityInfo(JSCallback callback) {
        // Both values are read from the location service at call time, so a city switch made by
        // changeCityByLes shows up on the next call.
        if (callback != null) {
            Map<String, String> result = new HashMap<>();
            result.put("cityCode", SuningApplication.getInstance().getLocationService().getCityPDCode());
            result.put("cityName", SuningApplication.getInstance().getLocationService().getCityName());
            callback.invoke(result);
        }
    }

    /**
     * 加入购物车接口
     *
     * @param goodsId  商品ID
     * @param number   加入购物车的数量
     * @param shopCode 商品的门店编码
     * @param callback 加入购物车的回调接口
     */
    @JSMethod(uiThread = true)
    public void addCartRequest(String goodsId, String number, String shopCode,
                               boolean isCrossOrder, String mMerchantID, String mBrandSeriesId,
                               String mThreeCategoryId, String mTwoCategoryId, String mOneCategoryId, final JSCallback callback) {

        // Only the product code, shop code and quantity go into the request. The quantity stays
        // the string that JS sent.
        ProductParam productParam = new ProductParam();
        productParam.cmmdtyCode = goodsId;
        productParam.shopCode = shopCode;
        productParam.cmmdtyQty = number;
        // The reply arrives later from the transaction service. The callback is final so the
        // listener can still answer JS after this method has returned.
        SuningApplication.getInstance().getTransactionService().addCartV2(null, productParam, new AddCartCallback() {
            @Override
            public boolean result(boolean isAddCartSuccess, String totalCartQty, ErrorInfo error) {
                if (callback != null) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("isSuccess", isAddCartSuccess);
                    result.put("cartTotalQty", totalCartQty);
                    // On success errorMsg is an empty string. On failure it carries the
                    // ErrorInfo's errorCode, or an empty string when no ErrorInfo arrives, so the
                    // key is always present.
                    if (isAddCartSuccess) {
                        result.put("errorMsg", "");
                    } else {
                        result.put("errorMsg", error == null ? "" : error.errorCode);
                    }
                    callback.invoke(result);
                }
                return true;
            }
        });
    }

    /**
     * 保存weex端的临时购物车ID
     *
     * @param tempCartId
     */
    @JSMethod(uiThread = true)
    public void setTempCartId(String tempCartId) {
        // Forwards the id as given, null included, to the transaction service.
        SuningApplication.getInstance().getTransactionService().updateTempCartId(tempCartId);
    }

    /**
     * 获取当前是否登录
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void getIsLogined(JSCallback callback) {
        if (callback != null) {
            Map<String, String> resp = new HashMap<>();
            // Login state is reported as the string "1" or "0", not as a boolean, which matches
            // checkAndLogin.
            resp.put("result", SuningApplication.getInstance().getUserService().isLogin() ? "1" : "0");
            callback.invoke(resp);
        }
    }

    /**
     * 已登录直接返回1；未登录跳转到登录界面，登录成功返回1，否则返回0
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void checkAndLogin(final JSCallback callback) {
        // Without a hosting page no login screen can open, so in that case JS gets no answer at
        // all.
        if (getModuleCtx() != null) {
            // One map serves both branches, and only its "result" entry is ever set.
            final Map<String, String> resp = new HashMap<>();
            if (SuningApplication.getInstance().getUserService().isLogin()) {
                resp.put("result", "1");
                if (callback != null) {
                    callback.invoke(resp);
                }
            } else {
                // The listener runs when the login flow ends. Any outcome other than
                // LoginListener.SUCCESS is reported as "0".
                getModuleCtx().gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == LoginListener.SUCCESS) {
                            resp.put("result", "1");
                        } else {
                            resp.put("result", "0");
                        }
                        if (callback != null) {
                            callback.invoke(resp);
                        }
                    }
                });
            }
        }
    }

    /**
     * weex 通过城市的orLesId 打开地址选择器
     * 选择完成地址后，将完整的地区信息回调给weex
     */
    @JSMethod(uiThread = true)
    public void selectAddressWithCityLesId(String cityLesId, final JSCallback callback) {
        // An empty id opens nothing and never calls back.
        if (!TextUtils.isEmpty(cityLesId)) {
            // Looks up the city row for the given id in the app database and wraps it in an
            // address that seeds the picker.
            CityDao cityDao = new CityDao(SuningApplication.getInstance().getSuningDBHelper());
            City city = cityDao.queryCityBypdCode(cityLesId);
            SNAddress address = new SNAddress(city);
            if (getModuleCtx() != null) {
                SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
                builder.setAddress(address);
                // The area type value 1 is passed to the dialog builder as given.
                builder.setAreaType(1);
                builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(SNAddress address) {
                        // Reports each level of the picked address as a name plus two codes. The
                        // *Code keys hold the district les code and the city and province PD
                        // codes, while the *No keys hold B2C codes.
                        if (callback != null) {
                            Map<String, String> result = new HashMap<>();
                            result.put("districtCode", address.getDistrictlesCode());
                            result.put("districtName", address.getDistrictName());
                            result.put("districtNo", address.getDistrictB2CCode());
                            result.put("cityCode", address.getCityPDCode());
                            result.put("cityName", address.getCityName());
                            result.put("cityNo", address.getCityB2CCode());
                            result.put("provinceCode", address.getProvincePDCode());
                            result.put("provinceName", address.getProvinceName());
                            result.put("provinceNameNo", address.getProvinceB2CCode());
                            callback.invoke(result);
                        }
                    }
                });
                builder.show(getModuleCtx().getFragmentManager());
            }
        }
    }

    /**
     * weex切换城市
     * 根据传入的orLesId 切换城市
     *
     * @param cityLesId
     */
    @JSMethod(uiThread = true)
    public void changeCityByLes(String cityLesId) {
        // Uses the same lookup as selectAddressWithCityLesId, but applies the address straight to
        // the location service, with no dialog and no hosting page needed.
        if (!TextUtils.isEmpty(cityLesId)) {
            LocationService locationService = SuningApplication.getInstance()
                    .getLocationService();
            CityDao cityDao = new CityDao(SuningApplication.getInstance().getSuningDBHelper());
            City city = cityDao.queryCityBypdCode(cityLesId);
            SNAddress address = new SNAddress(city);
            // getCityInfo and getClientInfo read their city values from this same location
            // service.
            locationService.updateAddress(address);
        }
    }

    /**
     * 获取客户端基本信息
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void getClientInfo(JSCallback callback) {
        Map<String, Object> info = new HashMap<>();
        // Uses the instance's plain context rather than getModuleCtx, so this method does not
        // depend on the page being a WXPageActivity.
        Context context = mWXSDKInstance.getContext();
        PackageInfo packageInfo = null;
        try {
            // Reads this app's own package. Flags 0 requests no extra sections, only basic fields
            // such as versionName.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged. packageInfo stays null, and the check below then skips
            // the callback.
            SuningLog.e("SNWEEX", e);
        }
        // JS receives nothing when version info is unavailable or no callback was given.
        if (packageInfo != null && callback != null) {
            info.put("version", packageInfo.versionName);
            info.put("identifier", SuningApplication.getInstance().getDeviceInfoService().deviceId); // 设备标识
            info.put("custNum", SuningApplication.getInstance().getUserService().getCustNum()); // 用户编号
            // Here cityCode holds the B2C code, while getCityInfo returns the PD code under the
            // same key.
            info.put("cityCode", SuningApplication.getInstance().getLocationService().getCityB2CCode()); // 当前城市编号
            info.put("cityName", SuningApplication.getInstance().getLocationService().getCityName()); // 当前城市名
            info.put("shopCartQuantity", SuningApplication.getInstance().getTransactionService().getCartNum()); // 购物车数量
            callback.invoke(info);
        }
    }

    /**
     * 显示图形验证码
     *
     * @param message
     * @param imageUrl
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void showImageVerifyCode(String message, String imageUrl, final JSCallback callback) {
        // An empty image URL shows nothing and never calls back.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageCodeDialog imageCodeDialog = new ImageCodeDialog(getModuleCtx(),
                    new ImageCodeDialog.OnVfyCodeViewListener() {
                        @Override
                        public void OnCodeViewListener(String checkNo, String checkType,
                                                       String dynumber, String voiceCodeFlag) {
                            // Of the four values the dialog reports, only checkType and dynumber
                            // are forwarded, as uuid and verfityString. checkNo and voiceCodeFlag
                            // are not passed on.
                            if (callback != null) {
                                Map<String, String> info = new HashMap<>();
                                info.put("uuid", checkType);
                                info.put("verfityString", dynumber);
                                callback.invoke(info);
                            }
                        }
                    });
            // The URL and message are handed to the dialog. JS hears back only when the dialog's
            // listener fires, not from this call.
            imageCodeDialog.showDialog(imageUrl, message);
        }
    }

    /**
     * 显示滑动验证码
     *
     * @param phoneNum
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void showSlideVerifyCode(String phoneNum, final JSCallback callback) {
        // Each call builds a new dialog and overwrites the field.
        if (getModuleCtx() != null) {
            sliderDialog = new SliderDialog(getModuleCtx(), phoneNum, new SlidingButtonLayout.OnFinishDragListener() {
                @Override
                public void onFinishDrag(String result) {
                    if (callback != null) {
                        String verification = "";
                        try {
                            // URL-encodes the drag result as UTF-8 before it reaches JS, so a
                            // space becomes "+" and "/" becomes "%2F". If encoding throws, an
                            // empty string is sent instead.
                            verification = URLEncoder.encode(result, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            SuningLog.e("UnsupportedEncodingException " + e);
                        }
                        Map<String, String> info = new HashMap<>();
                        info.put("result", verification);
                        callback.invoke(info);
                        final SliderDialog finishedDialog = sliderDialog;
                        // Waits 500 ms after the result is delivered, then closes the dialog
                        // whose drag finished.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // The 500 ms pause runs on its own thread so that the listener
                                    // returns at once.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    // An interrupt only shortens the wait; the dismiss check below
                                    // still runs.
                                    SuningLog.e(TAG, "InterruptedException e " + e);
                                }
                                // Re-checked after the wait because the dialog may already be gone.
                                if (finishedDialog != null && finishedDialog.isShowing()) {
                                    finishedDialog.dismiss();
                                }
                            }
                        }.start();
                    }
                }
            });
            // Shown right away. The listener above answers JS when the drag finishes.
            sliderDialog.show();
        }
    }

    /**
     * 显示Loading动画
     */
    @JSMethod(uiThread = true)
    public void showLoadingView() {
        // Delegates to the hosting page; without a page the call does nothing.
        if (getModuleCtx() != null) {
            getModuleCtx().showLoadingView();
        }
    }

    /**
     * 隐藏Loading动画
     */
    @JSMethod(uiThread = true)
    public void hideLoadingView() {
        // Mirrors showLoadingView: it is skipped when no hosting page exists.
        if (getModuleCtx() != null) {
            getModuleCtx().hideLoadingView();
        }
    }

    /**
     * 显示二次确认弹框
     *
     * @param message
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void showConfirmDialog(String message, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // Cancel invokes no callback, so JS hears back only when the user confirms.
            View.OnClickListener cancelClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };

            View.OnClickListener confirmClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        Map<String, Object> result = new HashMap<>();
                        // The result value is the localized text of app_dialog_confirm rather than
                        // a boolean, so JS compares against that label.
                        result.put("result", getModuleCtx().getText(R.string.app_dialog_confirm));
                        callback.invoke(result);
                    }
                }
            };
            // The title is null, and the two buttons use the app's cancel and confirm labels in
            // that order.
            getModuleCtx().displayDialog(null, message, getModuleCtx().getText(R.string.app_dialog_cancel), cancelClick, getModuleCtx().getText(R.string.app_dialog_confirm), confirmClick);
        }
    }

    /**
     * 显示toast
     *
     * @param message Toast内容
     */
    @JSMethod(uiThread = true)
    public void showToast(String message) {
        if (getModuleCtx() != null) {
            // The message is passed to the page's toast helper as given.
            getModuleCtx().displayToast(message);
        }
    }


    /**= *************************领券*********************************= */

    /**
     * 领取优惠券
     *
     * @param activeId 活动id
     * @param token    活动令牌
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void drawFreeCouponWithActID(String activeId, String token, JSCallback callback) {
        // This overload has no tag id and delegates with an empty tagId.
        drawFreeCouponWithActID(activeId, token, "", callback);
    }

    /**
     * 领取优惠券
     *
     * @param activeId 活动id
     * @param token    活动令牌
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void drawFreeCouponWithActID(String activeId, String token, String tagId, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // Only the activity id and the token are placed in the request params.
            GetEbuyCouponParams params = new GetEbuyCouponParams();
            params.setActId(activeId);
            params.setActKey(token);
            SuningApplication.getInstance().getTransactionService().getEbuyCoupon(getModuleCtx(), params, new GetEbuyCouponCallback() {
                @Override
                public boolean result(GetEbuyCouponResult getEbuyCouponResult) {
                    if (callback != null) {
                        Map<String, Object> result = new HashMap<>();
                        // Result code "0" means success. Every other code, null included, is
                        // reported as a failure and the code is passed back.
                        if ("0".equals(getEbuyCouponResult.getResultCode())) {
                            result.put("isSuccess", true);
                            // Each field is written under two spellings, errorCode/errorMsg and
                            // erroCode/erroMsg, with the same values, so JS reading either name
                            // gets the same data. The service message is forwarded even on
                            // success.
                            result.put("errorCode", "");
                            result.put("errorMsg", getEbuyCouponResult.getResultMsg());
                            result.put("erroCode", "");
                            result.put("erroMsg", getEbuyCouponResult.getResultMsg());
                        } else {
                            result.put("isSuccess", false);
                            result.put("errorCode", getEbuyCouponResult.getResultCode());
                            result.put("errorMsg", getEbuyCouponResult.getResultMsg());
                            result.put("erroCode", getEbuyCouponResult.getResultCode());
                            result.put("erroMsg", getEbuyCouponResult.getResultMsg());
                        }
                        callback.invoke(result);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 云券领取，通过券ID
     *
     * @param couponId
     * @param actId
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void doNewCloudDrawWithVoucherId(String couponId, String actId, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // Claims a cloud coupon by coupon id and activity id. The service answers through
            // either success or fail.
            SuningApplication.getInstance().getTransactionService().getEbuyCloudCoupon(getModuleCtx(),
                    couponId, actId,
                    new GetCouponCallback() {
                        @Override
                        public boolean success(String voucherId) {
                            // success does not pass on voucherId; it sends only isSuccess and an
                            // empty errorCode, and errorMsg appears only on failure.
                            if (callback != null) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("isSuccess", true);
                                result.put("errorCode", "");
                                callback.invoke(result);
                            }
                            return true;
                        }

                        @Override
                        public boolean fail(String errorCode, String errorMessage) {
                            if (callback != null) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("isSuccess", false);
                                result.put("errorCode", errorCode);
                                result.put("errorMsg", errorMessage);
                                callback.invoke(result);
                            }
                            return true;
                        }
                    });
        }
    }

    /**
     * 免息券领取
     *
     * @param actId
     * @param actKey
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void doInterestFreeDrawWithActID(String actId, String actKey, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // Replies in the same shape as doNewCloudDrawWithVoucherId, but sends the claim to the
            // interest-free coupon call with the activity id and key.
            SuningApplication.getInstance().getTransactionService().getEbuyInterestCoupon(getModuleCtx(),
                    actId, actKey,
                    new GetCouponCallback() {
                        @Override
                        public boolean success(String voucherId) {
                            if (callback != null) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("isSuccess", true);
                                result.put("errorCode", "");
                                callback.invoke(result);
                            }
                            return true;
                        }

                        @Override
                        public boolean fail(String errorCode, String errorMessage) {
                            if (callback != null) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("isSuccess", false);
                                result.put("errorCode", errorCode);
                                result.put("errorMsg", errorMessage);
                                callback.invoke(result);
                            }
                            return true;
                        }
                    });
        }
    }

    /**
     * 添加本地通知
     *
     * @param eventName
     * @param startDate
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void addLocalNotification(String eventName, String startDate, JSCallback callback) {
        // Needs both a callback and a hosting page. Without either, nothing is scheduled and JS
        // gets no answer.
        if (callback != null && getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
            // The intent carries the event name as title and the page's bundle URL as targetUrl,
            // for whatever receives the alarm.
            Intent intent = new Intent("weex_add_notice");
            intent.putExtra("title", eventName);
            intent.putExtra("targetUrl", getModuleCtx().getBundleUrl());
            intent.setClassName(getModuleCtx().getApplicationContext(), WXPageActivity.class.getName());
            long currentTime = System.currentTimeMillis();
            // Defaults to now; an unparsable startDate is reported as a failure and schedules
            // nothing.
            long targetTime = System.currentTimeMillis();
            // startDate must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
            // zone. The same formatter also formats the logged notice time below.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                // A null startDate also ends up in the catch, because parse throws on null.
                targetTime = simpleDateFormat.parse(startDate).getTime();
            } catch (Exception e) {
                SuningLog.e(this, e);
                Map<String, Object> failure = new HashMap<>();
                // Failure is reported as the string "0" under isSuccess, matching the "1" sent on
                // success.
                failure.put("isSuccess", "0");
                callback.invoke(failure);
                return;
            }

            // The request code derives from event name and start date, so different events get
            // their own PendingIntent; repeating one event updates its extras and moves its alarm.
            PendingIntent sender = PendingIntent.getBroadcast(getModuleCtx(),
                    (eventName + "|" + startDate).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getModuleCtx().getSystemService(Context.ALARM_SERVICE);
            //提前五分钟推送
            long target5M = (targetTime - (5 * 60 * 1000));
            // Compares the lead time against five minutes, 300000 ms. If the start is 60 minutes
            // ahead, the alarm is set 5 minutes before it, 55 minutes from now. If the start is 3
            // minutes ahead or already past, the difference is at most 300000, so the alarm fires
            // 2000 ms from now instead.
            if ((targetTime - currentTime) <= (5 * 60 * 1000)) {
                SuningLog.i("JSBridgeModule Notification date < 5 mins");
                // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm goes off.
                am.set(AlarmManager.RTC_WAKEUP, currentTime + 2000, sender);
            } else {
                SuningLog.i("JSBridgeModule Notification date > 5 mins");
                am.set(AlarmManager.RTC_WAKEUP, target5M, sender);
            }
            String realNoticeTime = simpleDateFormat.format(target5M);
            SuningLog.i("JSBridgeModule start date " + startDate);
            SuningLog.i("JSBridgeModule Notification date " + realNoticeTime);
            Map<String, Object> result = new HashMap<>();
            // Success is reported as soon as the alarm is set, long before it fires.
            result.put("isSuccess", "1");
            callback.invoke(result);
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    @JSMethod(uiThread = true)
    public void dialPhone(String phoneNumber) {
        if (getModuleCtx() != null) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call itself, so
            // no call permission is required.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // 判断是否有能接受该隐式Intent的activity
            if (intent.resolveActivity(getModuleCtx().getPackageManager()) != null) {
                getModuleCtx().startActivity(intent);
            }
        }
    }

    /**
     * 获取当前经纬度
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void getEbuyLocation(JSCallback callback) {
        LocationService locationService = SuningApplication.getInstance()
                .getLocationService();
        Map<String, Object> result = new HashMap<>();
        // The keys start with capital letters, and the values are whatever the location service
        // holds at call time.
        result.put("Longitude", locationService.getLongitude());
        result.put("Latitude", locationService.getLatitude());
        // callback is used here without a null check, unlike most methods in this module.
        callback.invoke(result);
    }

    /**
     * weex页面是否被顶开
     *
     * @param isTop
     */
    @JSMethod(uiThread = true)
    public void weexViewIsTop(boolean isTop) {
        // Posts the flag to the application as a WebViewOnTopEvent for any listener of that event.
        SuningApplication.getInstance().postEvent(new WebViewOnTopEvent(isTop));
    }

    @JSMethod(uiThread = true)
    public void setNavigationHiden(int isShow) {
        if (getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
        }
    }

    /**
     * 原生分享
     *
     * @param title
     * @param content
     * @param shareUrl
     * @param iconUrl
     */
    @JSMethod(uiThread = true)
    public void callNativeShare(String title, String content, String shareUrl, String iconUrl) {
        if (getModuleCtx() != null) {
            SuningBaseIntent intent = new SuningBaseIntent(getModuleCtx());
            // Opens sharing from the hosting page with the title, content, link and icon, and
            // passes an empty string as the third argument.
            intent.toShare(title, content, "", shareUrl, iconUrl);
        }
    }

    /**
     * 根据场景类型获取人机识别参数
     */
    @JSMethod(uiThread = true)
    public void humanMachineData(int sceneType, final JSCallback callback) {
        if (getModuleCtx() != null) {
            Collector.SCENE scene = null;
            // Maps the JS integers 1 through 10 onto Collector scenes in a fixed order; for
            // example, 3 selects RUSH and 10 selects VALIDATE.
            switch (sceneType) {
                case 1:
                    scene = Collector.SCENE.LOGIN;
                    break;
                case 2:
                    scene = Collector.SCENE.VOUCHER;
                    break;
                case 3:
                    scene = Collector.SCENE.RUSH;
                    break;
                case 4:
                    scene = Collector.SCENE.VOTE;
                    break;
                case 5:
                    scene = Collector.SCENE.SIGN;
                    break;
                case 6:
                    scene = Collector.SCENE.REGISTER;
                    break;
                case 7:
                    scene = Collector.SCENE.LOGOUT;
                    break;
                case 8:
                    scene = Collector.SCENE.REDPACK;
                    break;
                case 9:
                    scene = Collector.SCENE.OTHER;
                    break;
                case 10:
                    scene = Collector.SCENE.VALIDATE;
                    break;
                // Any other number, including 0 and negatives, leaves scene null.
                default:
                    scene = null;
                    break;
            }
            // With an unknown scene type or no callback, JS gets no answer at all.
            if (callback != null && scene != null) {
                // Sends JS the parameters MMUtils.getMMParam collects for the chosen scene,
                // exactly as that call returns them.
                callback.invoke(MMUtils.getMMParam(getModuleCtx(), scene));
            }
        }
    }

    @Override
    public void destroy() {
        // Called through the Destroyable interface, and only writes a log line.
        SuningLog.i(TAG, "destroy");
    }
}
