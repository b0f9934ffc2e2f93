/*
 * Bundles the helpers for a goods detail screen behind one lazily created instance. The helpers
 * cover showing and changing the delivery address, formatting pin and line prices, and deciding
 * whether subcodes can be sold from price, sale-status and logistics data. They also build image
 * and detail URLs, open image, evaluation, video and web screens, handle order-result codes and
 * record recommendation statistics. A price string may be a single value or a "low-high" range:
 * pin prices take the lower part where split, line prices take the upper part, and ShowlinePrice
 * turns empty input into -1. Most price comparisons multiply by 100 and truncate to int, so prices
 * compare in hundredths. Methods set views directly and then post EventUtils events so other
 * listeners see the same price and button state, while the registered callback, the invite manager
 * and the last queried group state stay shared across callers.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.media.SuningVideoActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.common.activity.CommentDetailImageSwitcherActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.PinBuyDetailImageSwitcherActivity;
import com.mivaro.mobile.pinbuy.business.common.manager.InviteNewManager;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ImageInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LabelListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LogisticsBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PriceCompareHelpBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SkusBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubCodeDataBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodePriceSeekingSourcesBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GuangGaoApsClickRequestTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinSelectAddressDialog;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.QueryGroupStateBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryGroupStateTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view.PinRemindDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAddressDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 商详的工具类
 */
public class GoodsDetailUtils {

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the
     * callback, invite manager and group-state fields below.
     */
    private static GoodsDetailUtils instance = null;

    /**
     * changeCity sends code 1001 through this callback with a null payload after an address or
     * area change; every use checks for null first, so it may stay unset.
     */
    private IGoodsDetailCallback mIGoodsDetailCallback;
    /**
     * Read by showActivityStatue only in the open-group state; finishInviteManager sets it back to
     * null.
     */
    private InviteNewManager inviteNewManager;
    /**
     * 跳转视频界面时传递的来源页面标识
     */
    private static final String KEY_PAGE_FRONT = "key_page_front";

    /**
     * Private, so instances come only from getInstance.
     */
    private GoodsDetailUtils() {

    }

    public static GoodsDetailUtils getInstance() {
        // The first call creates the object and later calls return that same object, so values
        // given to the setters persist across screens until they are replaced.
        if (instance == null) {
            instance = new GoodsDetailUtils();
        }
        return instance;
    }

    /**
     * Replaces any earlier callback, so only the most recently registered one receives the 1001
     * notifications.
     */
    public void setGoodsDetailCallBack(IGoodsDetailCallback mIGoodsDetailCallback) {
        this.mIGoodsDetailCallback = mIGoodsDetailCallback;
    }

    /**
     * Replaces any earlier manager; a null argument has the same effect as finishInviteManager.
     */
    public void setInviteNewManager(InviteNewManager inviteNewManager) {
        this.inviteNewManager = inviteNewManager;
    }

    /**
     * 商详显示收货地址
     *
     * @param mActivity
     * @param goodsCity
     */
    public void showGoodsCity(SuningBaseActivity mActivity, TextView goodsCity) {
        // The selected receiver's full address wins; the location service's province, city and
        // district are used only when no receiver is selected or its full address is empty.
        SNReceiver contactsBean = mActivity.getUserService().getSelectedReceiver();
        SNAddress address = mActivity.getLocationService().getAddress();
        StringBuffer cityName = new StringBuffer();
        if (contactsBean == null || TextUtils.isEmpty(contactsBean.getTotalAddress())) {
            String provinceName = address.getProvinceName();
            String city = address.getCityName();
            String distrName = address.getDistrictName();
            // Each pair of parts is joined by two spaces, e.g. province P, city C and district D
            // give "P  C  D".
            cityName.append(provinceName).append("  ").append(city).append("  ").append(distrName);
        } else {
            if (!TextUtils.isEmpty(contactsBean.getTotalAddress())) {
                cityName.append(contactsBean.getTotalAddress());
            }
        }
        goodsCity.setText(String.valueOf(cityName));
    }

    /**
     * 商详修改地址
     */
    public void changeCity(final BaseActivity mActivity) {
        // Without a network connection no dialog is built; the user gets only a retry toast.
        if (mActivity.isNetworkAvailable()) {
            SelectAddressDialog.OnAddressSelectedListener addressListener = new SelectAddressDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(final SNReceiver receiver) {
                    // A receiver without an address cannot be corrected, so the choice is dropped
                    // silently and the callback does not fire.
                    if (receiver == null || receiver.getAddress() == null) {
                        return;
                    }
                    // 地址纠偏
                    mActivity.showLoadingView();
                    // The loading view is shown before this asynchronous correction and hidden
                    // first thing in its callback, on both the success and the failure path, so it
                    // cannot stay on screen after a result arrives.
                    mActivity.getLocationService().correctAddress(receiver.getAddress(), new LocationService.QueryAddressCallback() {
                        @Override
                        public void onQueryResult(SNAddress address) {
                            mActivity.hideLoadingView();
                            if (address != null) {
                                // The corrected province, city and district codes are copied onto
                                // the receiver's own address before the receiver is saved, so
                                // later reads of the selected receiver carry the corrected codes.
                                receiver.getAddress().correctPCDCode(address);
                                mActivity.getUserService().updateReceiver(receiver, false);
                                SuningLog.e("------", "correct code success");
                                SuningLog.e("------", "cityCode = " + address.getCityPDCode());
                                if (mIGoodsDetailCallback != null) {
                                    // The area listener below sends the same code 1001, so the
                                    // callback cannot tell a receiver choice from a bare area
                                    // choice.
                                    mIGoodsDetailCallback.onCallBackListener(1001, null);
                                }
                            } else {
                                mActivity.displayToast(mActivity.getString(R.string.act_commodity_city_cannot_change));
                            }
                        }
                    });
                }
            };
            SelectAddressDialog.OnAreaSelectedListener areaListener = new SelectAddressDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(SNAddress address) {
                    // A bare area goes straight to the location service without correction; a null
                    // area is ignored and nothing is notified.
                    if (address != null) {
                        mActivity.getLocationService().updateAddress(address);
                        if (mIGoodsDetailCallback != null) {
                            mIGoodsDetailCallback.onCallBackListener(1001, null);
                        }
                    }
                }
            };
            // The dialog is seeded with the current location address and selected receiver so that
            // it opens on the current choice; area type 2 is passed through as is.
            PinSelectAddressDialog.Builder builder = new PinSelectAddressDialog.Builder();
            SNReceiver receiver = mActivity.getUserService().getSelectedReceiver();
            builder.setAreaType(2);
            builder.setAddress(mActivity.getLocationService().getAddress());
            builder.setReceiver(receiver);
            builder.setOnAddressSelectedListener(addressListener);
            builder.setOnAreaSelectedListener(areaListener);
            builder.show(mActivity.getFragmentManager());
            // The dialog-open event is posted only when the host is the goods detail screen; other
            // BaseActivity hosts get the dialog without the event.
            if (mActivity instanceof GoodsDetailActivity) {
                EventUtils.postDialogStatusEvent(true);
            }
        } else {
            mActivity.displayToast(R.string.network_error_hold_on_try);
        }
    }

    /**
     * 显示拼购的价格。
     *
     * @param mActivity
     * @param snPriceView
     * @param alonePriceView
     * @param orginalPrice
     */
    public void showPinGouPrice(BaseActivity mActivity, TextView snPriceView, TextView alonePriceView, String orginalPrice, int prdAttr, boolean isShowPriceSymbol) {
        // Stays 0 when parsing fails, so an unparseable price is shown as 0.00 instead of being
        // hidden.
        double price = 0;
        if (TextUtils.isEmpty(orginalPrice)) {
            // An empty price puts the no-goods text in the price view; the alone-price view is
            // left as it was and no price-change event is posted.
            snPriceView.setText(R.string.pin_goodsdetail_no_goods);
        } else {
            try {
                price = Double.parseDouble(orginalPrice);
            } catch (NumberFormatException e) {
                SuningLog.e(this, e);
            }
            // The pattern forces two decimals but no integer digit: 12.5 becomes "12.50", while
            // 0.5 and a failed parse give ".50" and ".00", which the next step turns into "0.50"
            // and "0.00".
            DecimalFormat df = new DecimalFormat("#.00");
            String currentPrice = df.format(price);
            if (currentPrice.startsWith(".")) {
                currentPrice = "0" + currentPrice;
            }
            // 显示拼购购价
            SpannableString ss;
            if (isShowPriceSymbol) {
                // 价格后追加起价符号
                String showPrice = mActivity.getString(R.string.global_yuan) + currentPrice + mActivity.getString(R.string.pin_goodsdetail_price_start_char);
                ss = new SpannableString(showPrice);
                if (showPrice.contains(".")) {
                    int index = showPrice.indexOf(".");
                    ss.setSpan(new RelativeSizeSpan(0.75f), index, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.75f), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Without the suffix, only the leading character and the part from the decimal
                // point onward are shrunk.
                String showPrice = mActivity.getString(R.string.global_yuan) + currentPrice;
                ss = new SpannableString(mActivity.getString(R.string.global_yuan) + currentPrice);
                if (showPrice.contains(".")) {
                    int index = showPrice.indexOf(".");
                    ss.setSpan(new RelativeSizeSpan(0.75f), index, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            snPriceView.setText(ss);

            // 助力团商品显示格式化文案，其他直接显示价格
            if (prdAttr == 6) {
                // Attribute 6 wraps the price in a formatted string and centres it; every other
                // attribute shows the currency plus the same two-decimal price with no gravity.
                alonePriceView.setText(String.format(mActivity.getString(R.string.pinbuy_help_list_8), currentPrice));
                alonePriceView.setGravity(Gravity.CENTER);
            } else {
                alonePriceView.setText(mActivity.getString(R.string.global_yuan) + currentPrice);
                alonePriceView.setGravity(Gravity.NO_GRAVITY);
            }

            // 通知价格变化
            EventUtils.postPinGouPriceChangeEvent(alonePriceView);

        }

    }

    /**
     * For a range such as "89-109", only the part after the dash (109) is compared, so the upper
     * bound decides. The line price is shown only when it is strictly greater than currentPrice,
     * so equal prices hide it. snprice must be non-null because contains is called on it directly.
     */
    public boolean isShowlinePric(float currentPrice, String snprice) {
        boolean isShow = false;
        float linePrice = 0F;
        if (snprice.contains("-")) {
            String arry[] = snprice.split("-");
            linePrice = TextViewUtil.parsePriceStrToFloat(arry[1]);
        } else {
            linePrice = TextViewUtil.parsePriceStrToFloat(snprice);
        }
        if (linePrice <= currentPrice) {
            isShow = false;
        } else {
            isShow = true;
        }

        return isShow;
    }

    /**
     * 显示划线价
     *
     * @param snprice
     * @return 划线价*
     */
    public float ShowlinePrice(String snprice) {
        // Null or empty input returns the sentinel -1. The sale checks below compare it against a
        // price, so a missing line price never counts as higher than a non-negative price.
        if (!TextUtils.isEmpty(snprice)) {
            float linePrice = 0F;
            if (snprice.contains("-")) {
                // Index 1 of the split is the upper bound of a range, e.g. "89-109" yields 109
                // through TextViewUtil.
                String arry[] = snprice.split("-");
                linePrice = TextViewUtil.parsePriceStrToFloat(arry[1]);
            } else {
                linePrice = TextViewUtil.parsePriceStrToFloat(snprice);
            }
            return linePrice;
        } else {
            return -1f; //表示划线价不显示
        }

    }

    /**
     * Restyles the bottom bar for the given status and mirrors the chosen drawables, colours and
     * texts to listeners through postBottomButtonStatusChengeEvent. The price-change event is
     * posted before the null check, so it fires even when the group layout is null and nothing
     * else changes. Codes 3001, 3002, 3004 and 3003 give the same red layout on style3/style2
     * drawables and differ only in button text. 3005 keeps the group title and layout visible, "1"
     * shows the add-cart area, and any other status changes nothing beyond that first event.
     */
    public void showActivityStatue(final Context context, final View goodsdetail_buy_group_count_down, final LinearLayout goodsdetail_bottom_bar,
                                   final TextView goodsdetail_price, final TextView goodsdetail_price_sub,
                                   final LinearLayout goodsdetail_add_cart, final TextView goodsdetail_buy_tv,
                                   final LinearLayout goodsdetail_buy, final View goodsdetail_buy_group_layout,
                                   String statue, String invitenumber, String invitecontent, TextView goodsdetail_buy_group_title, int prdAttr) {
        EventUtils.postYiGouPriceChangeEvent(goodsdetail_price);
        if (null != goodsdetail_buy_group_layout) {
            // 该活动已结束
            if ("3001".equals(statue) || "3002".equals(statue) || "3004".equals(statue)) {
                // The countdown is hidden, and the group list is cleared by posting empty values
                // with GONE.
                goodsdetail_buy_group_count_down.setVisibility(View.GONE);
                EventUtils.postGroupListChangeEvent("", null, View.GONE, false);
                goodsdetail_add_cart.setVisibility(View.GONE);
                goodsdetail_bottom_bar.setVisibility(View.VISIBLE);
                goodsdetail_buy.setVisibility(View.VISIBLE);
                goodsdetail_buy_tv.setVisibility(View.VISIBLE);
                goodsdetail_buy_group_title.setVisibility(View.GONE);
                goodsdetail_buy_group_layout.setVisibility(View.GONE);
                goodsdetail_bottom_bar.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style3);
                goodsdetail_price.setTextColor(Color.parseColor("#FF3D33"));
                goodsdetail_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsdetail_price_sub.setTextColor(Color.parseColor("#FF3D33"));
                goodsdetail_price_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                goodsdetail_buy_tv.setText(context.getString(R.string.goodsdetail_buy_end));
                goodsdetail_buy.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style2);
                String price = "";
                String textstr = "";
                // The price text and label are read inside a try block with empty-string
                // fallbacks, so the event below is posted even if reading a view throws.
                try {
                    price = goodsdetail_price_sub.getText().toString().trim();
                    textstr = context.getString(R.string.goodsdetail_buy_end);
                } catch (Exception e) {

                }
                // The drawables and colours in the event are the same ones just applied to these
                // views, which keeps listeners in step with this bar.
                EventUtils.postBottomButtonStatusChengeEvent(true, true, true, true, true, true, false, R.drawable.bg_goodsdetail_bottom_buy_button_style3,
                        R.drawable.bg_goodsdetail_bottom_buy_button_style2, Color.parseColor("#FF3D33"), Color.parseColor("#FF3D33"), price, textstr);
            } else if ("3003".equals(statue)) {
                // 该商品已经售罄
                goodsdetail_buy_group_count_down.setVisibility(View.GONE);
                EventUtils.postGroupListChangeEvent("", null, View.GONE, false);
                goodsdetail_add_cart.setVisibility(View.GONE);
                goodsdetail_bottom_bar.setVisibility(View.VISIBLE);
                goodsdetail_buy.setVisibility(View.VISIBLE);
                goodsdetail_buy_tv.setVisibility(View.VISIBLE);
                goodsdetail_buy_group_title.setVisibility(View.GONE);
                goodsdetail_buy_group_layout.setVisibility(View.GONE);
                goodsdetail_bottom_bar.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style3);
                goodsdetail_price.setTextColor(Color.parseColor("#FF3D33"));
                goodsdetail_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsdetail_price_sub.setTextColor(Color.parseColor("#FF3D33"));
                goodsdetail_price_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                goodsdetail_buy_tv.setText(context.getString(R.string.goodsdetail_buy_Soldout));
                goodsdetail_buy.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style2);
                String price = "";
                String textstr = "";
                try {
                    price = goodsdetail_price_sub.getText().toString().trim();
                    textstr = context.getString(R.string.goodsdetail_buy_Soldout);
                } catch (Exception e) {

                }
                EventUtils.postBottomButtonStatusChengeEvent(true, true, true, true, true, true, false, R.drawable.bg_goodsdetail_bottom_buy_button_style3,
                        R.drawable.bg_goodsdetail_bottom_buy_button_style2, Color.parseColor("#FF3D33"), Color.parseColor("#FF3D33"), price, textstr);
            } else if ("3005".equals(statue)) {
                //正在开始
                goodsdetail_add_cart.setVisibility(View.GONE);
                goodsdetail_bottom_bar.setVisibility(View.VISIBLE);
                goodsdetail_buy.setVisibility(View.VISIBLE);
                goodsdetail_buy_tv.setVisibility(View.VISIBLE);
                goodsdetail_buy_group_title.setVisibility(View.VISIBLE);
                goodsdetail_buy_group_layout.setVisibility(View.VISIBLE);
                goodsdetail_bottom_bar.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style3);
                goodsdetail_price.setTextColor(Color.parseColor("#FF3D33"));
                goodsdetail_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsdetail_price_sub.setTextColor(Color.parseColor("#FF3D33"));
                goodsdetail_price_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                goodsdetail_buy_tv.setText(context.getString(R.string.goodsdetail_buy_start));
                goodsdetail_buy_group_title.setText(context.getString(R.string.goodsdetail_buy_start_title));
                goodsdetail_buy.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style2);
                String price = "";
                String textstr = "";
                try {
                    price = goodsdetail_price_sub.getText().toString().trim();
                    textstr = context.getString(R.string.goodsdetail_buy_start);
                } catch (Exception e) {
                }
                EventUtils.postBottomButtonStatusChengeEvent(true, true, true, true, true, true, false, R.drawable.bg_goodsdetail_bottom_buy_button_style3,
                        R.drawable.bg_goodsdetail_bottom_buy_button_style2, Color.parseColor("#FF3D33"), Color.parseColor("#FF3D33"), price, textstr);

            } else {
                //可开团
                if ("1".equals(statue)) {
                    // Status "1" shows add-cart and hides the buy button and group header;
                    // attributes 3 and 6 then show the group title and layout again.
                    goodsdetail_add_cart.setVisibility(View.VISIBLE);
                    goodsdetail_bottom_bar.setVisibility(View.VISIBLE);
                    goodsdetail_buy.setVisibility(View.GONE);
                    goodsdetail_buy_tv.setVisibility(View.GONE);
                    goodsdetail_buy_group_title.setVisibility(View.GONE);
                    goodsdetail_buy_group_layout.setVisibility(View.GONE);

                    if (prdAttr == 3 || prdAttr == 6) {
                        goodsdetail_buy_group_title.setVisibility(View.VISIBLE);
                        goodsdetail_buy_group_layout.setVisibility(View.VISIBLE);
                    }

                    // This state uses style5/style4 drawables and white 15sp/14sp text in place of
                    // the red 16sp/12sp text of the other states.
                    goodsdetail_bottom_bar.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style5);
                    goodsdetail_price.setTextColor(Color.parseColor("#FFFFFF"));
                    goodsdetail_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    goodsdetail_price_sub.setTextColor(Color.parseColor("#FFFFFF"));
                    goodsdetail_price_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    goodsdetail_add_cart.setBackgroundResource(R.drawable.bg_goodsdetail_bottom_buy_button_style4);
                    // The invite message needs both a registered manager and a non-empty invite
                    // number; invitecontent is not read anywhere in this method.
                    if (inviteNewManager != null && !TextUtils.isEmpty(invitenumber)) {
                        inviteNewManager.showMsg(invitenumber);
                    }
                    String price = "";
                    try {
                        price = goodsdetail_price_sub.getText().toString().trim();
                    } catch (Exception e) {
                    }
                    // This is the only branch that passes false as the first flag and true as the
                    // seventh, and its button label is a fixed literal instead of a string
                    // resource.
                    EventUtils.postBottomButtonStatusChengeEvent(false, true, true, true, true, true, true, R.drawable.bg_goodsdetail_bottom_buy_button_style5,
                            R.drawable.bg_goodsdetail_bottom_buy_button_style4, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), price, "我要开团");
                }
            }
        }

    }

    /**
     * 获取品牌图片的地址
     */
    public String getBrandUrl(String brandCode) {
        // In the "prd" environment the host number is drawn at random from 1 to 5 on every call,
        // so the same brand can get different hosts on different calls. Other environments use the
        // configured image base URL.
        final StringBuffer imageUrl = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            imageUrl.append("http://image").append(new Random().nextInt(5) + 1).append(".shop.example/");
        } else {
            imageUrl.append(SuningUrl.IMAGE_SUNING_CN);
        }
        imageUrl.append("uimg/cshop/logo/");
        // Codes are left-padded with zeros to 18 characters: a 10-character code gets eight zeros
        // and an 8-character code ten, e.g. "1234567890" ends the path as
        // "000000001234567890_120x120.jpg". Codes of any other length are used unpadded, and
        // brandCode must be non-null.
        if (brandCode.length() == 10) {
            imageUrl.append("00000000");
        } else if (brandCode.length() == 8) {
            imageUrl.append("0000000000");
        }
        imageUrl.append(brandCode).append("_120x120.jpg");
        return imageUrl.toString();
    }

    /**
     * 评价和晒单，图片的地址
     */
    public String getEVURL(String evId, int width) {
        // A null or empty id returns an empty string instead of a URL.
        if (evId == null || "".equals(evId)) {
            return "";
        }
        StringBuilder evPicUrl = new StringBuilder();
        // The width is used for both dimensions, e.g. id "abc" with width 200 ends in
        // "abc_200x200.jpg?from=mobile".
        evPicUrl.append(SuningUrl.IMAGE_SUNING_CN_EVA).append("uimg/ZR/share_order/").append(evId).append("_").append(width).append("x")
                .append(width).append(".jpg?from=mobile");
        return evPicUrl.toString();
    }

    /**
     * 晒图标签
     */
    public List<LabelListBean> getlabelList(Context context, List<LabelListBean> labelList, int picEvaCount) {
        // For a non-empty list, the picture label is inserted at index 0 of the caller's own list,
        // so that list is changed as well as returned. A count of zero or less leaves any list as
        // it is.
        if (labelList != null && labelList.size() > 0) {
            if (picEvaCount > 0) {//添加晒图标签
                LabelListBean label = new LabelListBean();
                label.labelName = context.getString(R.string.eval_pic_eva);
                label.labelCnt = picEvaCount;
                label.revflag = "01";//显示晒图标签
                labelList.add(0, label);
            }
        } else {
            // An empty but non-null list is returned unchanged even when the count is positive;
            // only a null list gets a new list holding the label, and a null list with a zero
            // count returns null.
            if (labelList == null && picEvaCount > 0) {//添加晒图标签
                labelList = new ArrayList<>();
                LabelListBean label = new LabelListBean();
                label.labelName = context.getString(R.string.eval_pic_eva);
                label.labelCnt = picEvaCount;
                label.revflag = "01";//显示晒图标签
                labelList.add(0, label);
            }
        }

        return labelList;
    }

    /**
     * 获取所有子码，以"-"连接
     *
     * @param subCodeData
     */
    public String getAllZima(List<SubCodeDataBean> subCodeData) {
        String zima = null;
        // A null list returns null, not an empty string.
        if (subCodeData == null) {
            return null;
        }
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < subCodeData.size(); i++) {
            // Every code gets a leading dash and the first character is then cut off, so codes A
            // and B give "-A-B" and then "A-B".
            buff.append("-" + subCodeData.get(i).subCode);
        }
        zima = buff.substring(1, buff.length());
        return zima;
    }

    /**
     * 图文详情
     */
    public String getItemDetail(DataDetailBasicBean data) {
        String templateId = "";// 图文详情样式id
        String vendor = "";
        // Only brandId "22001" selects template "22001"; every other brand uses "10051".
        if ("22001".equals(data.brandId)) {
            templateId = "22001";
        } else {
            templateId = "10051";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(SuningUrl.PRODUCT_M_SUNING_COM).append("pds-web/product/newComGraphicDetails/");
        // Origin "11", as tested by isSNOutlets, takes the supplier code; every other origin takes
        // the vendor code.
        if (getInstance().isSNOutlets(data.origin)) {
            vendor = data.supplierCode;
        } else {
            vendor = data.vendorCode;
        }
        // The path ends with vendor/itemCode/templateId/categoryCode.html, e.g. vendor V, item I,
        // an ordinary brand and category C give "V/I/10051/C.html" after the base path.
        stringBuffer.append(vendor).append("/").append(data.itemCode).append("/").append(templateId).append("/").append(data.categoryCode)
                .append(".html");
        return stringBuffer.toString();
    }

    public void loadUrl(GoodsDetailWebView webView, String url) {
        // A null or empty url is ignored, so the web view keeps its current page.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The URL is parsed only so that the network layer's URL filter can rewrite it. When
            // no filter is registered, or the string does not parse as a URL, the original string
            // is loaded unchanged.
            URL realUrl = new URL(url);
            SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
            if (null != filter) {
                webView.loadUrl(filter.performFiltering(realUrl).toString());
            } else {
                webView.loadUrl(url);
            }
        } catch (MalformedURLException e) {
            webView.loadUrl(url);
        }
    }

    /**
     * 跳转商品评价界面
     */
    public void gotoEbuyEval(GoodsDetailActivity context, String reviewInfo, String productCode, String shopId, int prdType, int goodsNo, int evaLabelType) {
        // Two values get new keys on the way: goodsNo travels as "selectPosition" and evaLabelType
        // as "evaTabIndex".
        Bundle extras = new Bundle();
        extras.putString("reviewInfo", reviewInfo);
        extras.putString("productCode", productCode);
        extras.putString("shopId", shopId);
        extras.putInt("prdType", prdType);
        extras.putInt("selectPosition", goodsNo);
        extras.putInt("evaTabIndex", evaLabelType);
        context.startCommodityEvaluateActivity(extras);
    }

    /**
     * 跳转到问答页面
     *
     * @param activity
     */
    public void gotoQuestionsActivity(Activity activity, Bundle bundle) {
        // "videType" is written into the caller's bundle before routing, so the caller sees that
        // extra entry afterwards; bundle must be non-null. Page id 1221 is passed to pageRouter as
        // is.
        bundle.putString("videType", "1");
        BaseModule.pageRouter(activity, 0, 1221, bundle);
    }

    /**
     * 获得子码的促销价
     */
    public float getZimaEbuyPric(List<SubcodePriceSeekingSourcesBean> SubcodePriceSeekinglist, String SubCode) {

        // Returns the price of the first entry whose partNumber matches and whose promotionPrice
        // is non-empty; a matching entry with an empty price is skipped and the search goes on.
        // When nothing matches the result is 0, which callers cannot tell apart from a real zero
        // price. Both arguments must be non-null.
        for (int i = 0; i < SubcodePriceSeekinglist.size(); i++) {
            if (SubCode.equals(SubcodePriceSeekinglist.get(i).partNumber)) {
                if (!TextUtils.isEmpty(SubcodePriceSeekinglist.get(i).promotionPrice)) {
                    return TextViewUtil.parsePriceStrToFloat(SubcodePriceSeekinglist.get(i).promotionPrice);
                }
            }
        }
        return 0;
    }

    /**
     * 获得Ind商品子码的价格
     */
    public float getIndZimaEbuyPrice(IndPriceSeekingSource IndPriceSeekingSource, String SubCode) {

        // A null source or null subList returns 0 without searching; otherwise the first
        // cmmdtyCode match that has a non-empty snPrice wins.
        if (null != IndPriceSeekingSource && null != IndPriceSeekingSource.subList) {

            for (int i = 0; i < IndPriceSeekingSource.subList.size(); i++) {
                if (SubCode.equals(IndPriceSeekingSource.subList.get(i).cmmdtyCode)) {
                    if (!TextUtils.isEmpty(IndPriceSeekingSource.subList.get(i).snPrice)) {
                        return TextViewUtil.parsePriceStrToFloat(IndPriceSeekingSource.subList.get(i).snPrice);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * @param isindFlag 是否需要判断配送
     * @return Ind商品子码是否可以售卖
     */
    public boolean indInvStatusForSubCode(String SubCode, List<IndPriceSubListItem> IndPriceSubListItemList, boolean isindFlag, float SubcodeinvPrice, SNSubcodeGoodsCheck mSNSubcodeGoodsCheck, BaseActivity mActivity, SuningJsonTask SuningJsonTask) {
        //记录子码日志
        boolean isinvStatu = false;
        // Only the first item whose cmmdtyCode equals SubCode is examined, because the loop breaks
        // after it; when no item matches, the result stays false.
        for (int i = 0; i < IndPriceSubListItemList.size(); i++) {
            if (SubCode.equals(IndPriceSubListItemList.get(i).cmmdtyCode)) {
                // The sale-status statistic is recorded for the matched item only, and only when a
                // task is supplied.
                if (null != SuningJsonTask) {
                    PinStatisticsUtil.saleStatusErrorStatistic(mActivity, IndPriceSubListItemList.get(i).saleStatus, SuningJsonTask);
                }
                // A saleStatus other than "1" leaves the result false. For "1", the item can be
                // sold when its snPrice is above SubcodeinvPrice, e.g. "129" against 99 gives
                // true. An empty snPrice becomes -1 in ShowlinePrice and so gives false.
                if ((IndPriceSubListItemList.get(i).saleStatus.equals("1"))) {
                    isinvStatu = !(ShowlinePrice(IndPriceSubListItemList.get(i).snPrice) <= SubcodeinvPrice);
                }
                // Delivery is checked only when requested and after the price test has passed. The
                // first logistics entry whose first good has this code decides through
                // deliverableFlag "Y"; with no matching entry or no logistics, the price result
                // stands.
                if (isindFlag && isinvStatu && null != mSNSubcodeGoodsCheck) {
                    if (mSNSubcodeGoodsCheck.logisticses != null && mSNSubcodeGoodsCheck.logisticses.size() > 0) {
                        for (int inumber = 0; inumber < mSNSubcodeGoodsCheck.logisticses.size(); inumber++) {
                            if (mSNSubcodeGoodsCheck.logisticses.get(inumber).goods.good.get(0).cmmdtyCode.equals(SubCode)) {
                                isinvStatu = mSNSubcodeGoodsCheck.logisticses.get(inumber).deliverableFlag.equals("Y");
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
        return isinvStatu;
    }


    /**
     * 判断Ind商品是否可以售卖
     */
    public boolean indNewisinvStatus(List<IndPriceSubListItem> IndPriceSubListItemList, boolean isindFlag, SNSubcodeGoodsCheck mSNSubcodeGoodsCheck, BaseActivity mActivity, SuningJsonTask SuningJsonTask) {
        //任一在售子码的拼购价低于其划线价（需要时还要可配送）即可售卖
        IndPriceSubListItem mIndPriceSubListItem;
        boolean misinvStatus = false;
        float IndPrice;
        float Subcodeprice;
        String SubCode;
        // Unlike indInvStatusForSubCode, every item is scanned and a statistic is recorded for
        // each one, not just for one code.
        for (int i = 0; i < IndPriceSubListItemList.size(); i++) {
            mIndPriceSubListItem = IndPriceSubListItemList.get(i);
            SubCode = mIndPriceSubListItem.cmmdtyCode;
            if (null != SuningJsonTask) {
                PinStatisticsUtil.saleStatusErrorStatistic(mActivity, mIndPriceSubListItem.saleStatus, SuningJsonTask);
            }
            if ((mIndPriceSubListItem.saleStatus.equals("1"))) {
                IndPrice = ShowlinePrice(mIndPriceSubListItem.snPrice);
                Subcodeprice = ShowlinePrice(mIndPriceSubListItem.price);
                // Both prices are multiplied by 100 and truncated to int, so they compare in
                // hundredths, e.g. price "59" against snPrice "79" gives 5900 < 7900 and passes.
                // An empty snPrice becomes -1, i.e. -100, which no non-negative price is below.
                if ((int) (Subcodeprice * 100) < (int) (IndPrice * 100)) {
                    // With delivery checking, a deliverable matching logistics entry returns true
                    // at once; an undeliverable or missing entry lets the scan move on to the next
                    // item instead of stopping.
                    if (isindFlag) {
                        if (null != mSNSubcodeGoodsCheck && mSNSubcodeGoodsCheck.logisticses != null && mSNSubcodeGoodsCheck.logisticses.size() > 0) {
                            for (int inumber = 0; inumber < mSNSubcodeGoodsCheck.logisticses.size(); inumber++) {
                                if (mSNSubcodeGoodsCheck.logisticses.get(inumber).goods.good.get(0).cmmdtyCode.equals(SubCode)) {
                                    if (mSNSubcodeGoodsCheck.logisticses.get(inumber).deliverableFlag.equals("Y")) {
                                        return true;
                                    }
                                }
                            }
                        }
                    } else {
                        // Without delivery checking, the first item that passes the price test
                        // ends the scan with true.
                        misinvStatus = true;
                        break;
                    }
                }
            }
        }
        return misinvStatus;
    }

    /**
     * 判断其他商品是否可以售卖
     *
     * @param subCode
     * @param isindFlag  是否需要判断配送
     * @param mSNPrice
     * @param mSNSubcodeGoodsCheck
     * @return
     */
    public boolean newisinvStatus(String subCode, List<SubcodePriceSeekingSourcesBean> SubcodePriceSeekingList, boolean isindFlag, float mSNPrice, SNSubcodeGoodsCheck mSNSubcodeGoodsCheck, BaseActivity mActivity, SuningJsonTask SuningJsonTask) {
        //1. 判断划线价是否高于传入价格
        boolean misinvStatus = false;
        // A null list gives false.
        if (null != SubcodePriceSeekingList) {
            for (int i = 0; i < SubcodePriceSeekingList.size(); i++) {
                // Works like indInvStatusForSubCode but reads partNumber, invStatus and
                // promotionPrice: the entry can be sold when its promotionPrice is above mSNPrice.
                // In the delivery step, logistics entries with null goods are skipped.
                if (subCode.equals(SubcodePriceSeekingList.get(i).partNumber)) {
                    if (null != SuningJsonTask) {
                        PinStatisticsUtil.saleStatusErrorStatistic(mActivity, SubcodePriceSeekingList.get(i).invStatus, SuningJsonTask);
                    }
                    if ((SubcodePriceSeekingList.get(i).invStatus.equals("1"))) {
                        misinvStatus = !(ShowlinePrice(SubcodePriceSeekingList.get(i).promotionPrice) <= mSNPrice);
                    }

                    if (isindFlag && misinvStatus && null != mSNSubcodeGoodsCheck) {
                        //判断是否可配送
                        if (mSNSubcodeGoodsCheck.logisticses != null && mSNSubcodeGoodsCheck.logisticses.size() > 0) {
                            GoodsBean goods;
                            for (int inumber = 0; inumber < mSNSubcodeGoodsCheck.logisticses.size(); inumber++) {
                                goods = mSNSubcodeGoodsCheck.logisticses.get(inumber).goods;
                                if (null == goods) {
                                    continue;
                                }
                                if (goods.good.get(0).cmmdtyCode.equals(subCode)) {
                                    misinvStatus = mSNSubcodeGoodsCheck.logisticses.get(inumber).deliverableFlag.equals("Y");
                                    break;
                                }
                            }
                        }
                    }
                    // Only the first entry with a matching partNumber counts; later duplicates are
                    // never read.
                    break;
                }
            }
        }
        return misinvStatus;
    }

    /**
     * @param mSubCodesBean
     * @param mSubcodePriceSeekingSourcesBeanList
     * @return 其他商品是否可以售卖
     */
    public boolean invStatusForNotIndSubGoods(List<SubCodeDataBean> mSubCodesBean, List<SubcodePriceSeekingSourcesBean> mSubcodePriceSeekingSourcesBeanList, boolean isindFlag, SNSubcodeGoodsCheck mSNSubcodeGoodsCheck) {
        //任一参加活动且有库存的子码拼购价低于其划线价（需要时还要可配送）即可售卖
        if (null != mSubCodesBean && null != mSubcodePriceSeekingSourcesBeanList) {
            SubCodeDataBean mSubCodeDataBean; //参加活动的商品子码
            SubcodePriceSeekingSourcesBean mSubcodePriceSeekingSourcesBean;
            float SNprice;//子码划线价
            float Pinprice; //拼购价
            // Each activity subcode is paired with every price entry that has the same partNumber
            // and invStatus "1". The first pair whose subPrice is below the promotion price in
            // hundredths returns true, and when isindFlag is set it also needs a deliverable
            // logistics entry. Subcodes with a null code are skipped, and the work grows with the
            // product of the two list sizes.
            for (int i = 0; i < mSubCodesBean.size(); i++) {
                mSubCodeDataBean = mSubCodesBean.get(i);
                for (int j = 0; j < mSubcodePriceSeekingSourcesBeanList.size(); j++) {
                    mSubcodePriceSeekingSourcesBean = mSubcodePriceSeekingSourcesBeanList.get(j);
                    if (mSubCodeDataBean.subCode != null && mSubCodeDataBean.subCode.equals(mSubcodePriceSeekingSourcesBean.partNumber) && mSubcodePriceSeekingSourcesBean.invStatus.equals("1")) {
                        SNprice = ShowlinePrice(mSubcodePriceSeekingSourcesBean.promotionPrice);
                        Pinprice = mSubCodeDataBean.subPrice;
                        // E.g. subPrice 19.5 against promotionPrice "25" compares 1950 < 2500 and
                        // passes.
                        if ((int) (Pinprice * 100) < (int) (SNprice * 100)) {
                            if (!isindFlag) {
                                return true;
                            }
                            if (null != mSNSubcodeGoodsCheck && mSNSubcodeGoodsCheck.logisticses != null && mSNSubcodeGoodsCheck.logisticses.size() > 0) {
                                LogisticsBean mLogisticsBean;
                                GoodsBean goods;
                                for (int inumber = 0; inumber < mSNSubcodeGoodsCheck.logisticses.size(); inumber++) {
                                    mLogisticsBean = mSNSubcodeGoodsCheck.logisticses.get(inumber);
                                    goods = mLogisticsBean.goods;
                                    if (null == goods) {
                                        continue;
                                    }
                                    // A matching but undeliverable entry does not end the search,
                                    // unlike in newisinvStatus; later logistics entries and later
                                    // subcodes are still tried.
                                    if (goods.good.get(0).cmmdtyCode.equals(mSubCodeDataBean.subCode) && mLogisticsBean.deliverableFlag.equals("Y")) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Also reached when either list is null.
        return false;
    }

    /**
     * 针对其他商品的显示价格
     *
     * @param SubCodesBean                     参加活动的商品的子码
     * @param cheapestPinPriceForNotIndSubGood 静默请求返回的最便宜的子码
     */
    public PriceCompareHelpBean showPriceForNotIndSubGoods(BaseActivity mActivity, int onSalePrdAttr, float cheapestPinPriceForNotIndSubGood, List<SubCodeDataBean> SubCodesBean, TextView pinsnPriceView, TextView pinText) {
        PriceCompareHelpBean mPriceBean;
        // A non-empty list gives a price derived from the subcodes, with the start-price suffix
        // only when their prices differ; otherwise the fallback price is shown without a suffix.
        // The float becomes text through "" +, e.g. 19.9f gives "19.9", which showPinGouPrice then
        // formats as "19.90".
        if (null != SubCodesBean && !SubCodesBean.isEmpty()) {
            mPriceBean = accessCheapestPinPrice(SubCodesBean);
            showPinGouPrice(mActivity, pinsnPriceView, pinText, "" + mPriceBean.cheapestPinPrice, onSalePrdAttr, mPriceBean.hasDiffPrice);
        } else {
            // The fallback bean carries only cheapestPinPrice; all its other fields keep the
            // bean's defaults.
            mPriceBean = new PriceCompareHelpBean();
            mPriceBean.cheapestPinPrice = cheapestPinPriceForNotIndSubGood;
            mPriceBean.cheapestPinPrice = cheapestPinPriceForNotIndSubGood;
            showPinGouPrice(mActivity, pinsnPriceView, pinText, "" + mPriceBean.cheapestPinPrice, onSalePrdAttr, false);
        }
        return mPriceBean;
    }

    /**
     * @param flag 是否显示划线价
     */
    public void decideShowLinePrice(boolean flag, TextView alonePriceView, TextView snnPriceView) {
        // One flag drives both views, so the line price and its companion view are always shown or
        // hidden together.
        alonePriceView.setVisibility(flag ? View.VISIBLE : View.GONE);
        snnPriceView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 针对其他商品的显示划线价
     *
     * @param mSubcodePriceSeekingSourcesBeanList
     */
    public void showSNPriceForNotIndSubGoods(BaseActivity mActivity, List<SubcodePriceSeekingSourcesBean> mSubcodePriceSeekingSourcesBeanList, TextView subSnPriceView, TextView snPriceView) {
        // A null or empty list blanks both views and returns without posting the price-change
        // event.
        if (null == mSubcodePriceSeekingSourcesBeanList || mSubcodePriceSeekingSourcesBeanList.isEmpty()) {
            subSnPriceView.setText("");
            snPriceView.setText("");
            return;
        }
        // Both views show the highest promotion price with two decimals, e.g. 129.5 gives the
        // currency plus "129.50".
        float SNePrice = accessExpensivestSNPriceForNotIndSubGoods(mSubcodePriceSeekingSourcesBeanList);
        subSnPriceView.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", SNePrice));
        snPriceView.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", SNePrice));
        //通知价格变化
        EventUtils.postYiGouPriceChangeEvent(snPriceView);
    }

    /**
     * 获取子码中最高的促销价
     *
     * @param mSubcodePriceSeekingSourcesBeanList
     * @return 最高的促销价
     */
    public float accessExpensivestSNPriceForNotIndSubGoods(List<SubcodePriceSeekingSourcesBean> mSubcodePriceSeekingSourcesBeanList) {
        // The maximum starts at the first entry, so the list must be non-empty, and the loop then
        // checks index 0 again. An empty promotionPrice counts as -1 and cannot beat a
        // non-negative price, and two prices that truncate to the same hundredth do not replace
        // each other.
        float SNePrice = ShowlinePrice(mSubcodePriceSeekingSourcesBeanList.get(0).promotionPrice);
        float promotionPrice;
        for (int i = 0; i < mSubcodePriceSeekingSourcesBeanList.size(); i++) {
            promotionPrice = ShowlinePrice(mSubcodePriceSeekingSourcesBeanList.get(i).promotionPrice);
            if ((int) (SNePrice * 100) < (int) (promotionPrice * 100)) {
                SNePrice = promotionPrice;
            }
        }

        return SNePrice;
    }

    /**
     * 针对Ind商品的显示价格
     */
    public PriceCompareHelpBean showPriceForIndSubGoods(BaseActivity mActivity, IndPriceSeekingSource IndPriceSeekingSource, int onSalePrdAttr, TextView pinsnPriceView, TextView pinText, TextView subSnPriceView, TextView subgoodsdetail_snPriceView) {
        // The pin price text uses the lower end of the source's price range, with the start-price
        // suffix when it is a range; both line-price views show the upper end of the snPrice
        // range.
        PriceCompareHelpBean mPriceBean = dealIndSubGoodsPrice(IndPriceSeekingSource);
        showPinGouPrice(mActivity, pinsnPriceView, pinText, "" + mPriceBean.cheapestPinPrice, onSalePrdAttr, mPriceBean.hasDiffPrice);
        subSnPriceView.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", mPriceBean.expensivestSNPrice));
        subgoodsdetail_snPriceView.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", mPriceBean.expensivestSNPrice));
        // Like the other price methods, this posts the event for the line-price view.
        EventUtils.postYiGouPriceChangeEvent(subgoodsdetail_snPriceView);
        return mPriceBean;
    }

    /**
     * 针对Ind商品的静默请求返回的结果展示
     */
    public PriceCompareHelpBean showPriceForPreHotIndSubGoods(BaseActivity mActivity, List<SubCodeDataBean> SubCodesBean, IndPriceSeekingSource mIndPriceSeekingSource, int onSalePrdAttr, float cheapestPinPriceForNotIndSubGood, TextView pinsnPriceView, TextView pinText, TextView subSnPriceView, TextView subgoodsdetail_snPriceView) {
        // The pin price comes from the subcode list or the fallback, and the line price from the
        // Ind source. The two results are merged by copying expensivestSNPrice into the first
        // bean, which is the one returned.
        PriceCompareHelpBean mPriceBean = showPriceForNotIndSubGoods(mActivity, onSalePrdAttr, cheapestPinPriceForNotIndSubGood, SubCodesBean, pinsnPriceView, pinText);
        showPinGouPrice(mActivity, pinsnPriceView, pinText, "" + mPriceBean.cheapestPinPrice, onSalePrdAttr, mPriceBean.hasDiffPrice);
        PriceCompareHelpBean mPriceBean1 = dealIndSubGoodsPrice(mIndPriceSeekingSource);
        subSnPriceView.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", mPriceBean1.expensivestSNPrice));
        subgoodsdetail_snPriceView.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", mPriceBean1.expensivestSNPrice));
        EventUtils.postYiGouPriceChangeEvent(subgoodsdetail_snPriceView);
        mPriceBean.expensivestSNPrice = mPriceBean1.expensivestSNPrice;
        return mPriceBean;
    }

    /**
     * 获取Ind商品的划线价、最低拼购价、最高拼购价
     */
    public PriceCompareHelpBean dealIndSubGoodsPrice(IndPriceSeekingSource mIndPriceSeekingSource) {
        PriceCompareHelpBean mPriceBean = new PriceCompareHelpBean();
        // mIndPriceSeekingSource must be non-null. For snPrice "99-129" the upper bound 129
        // becomes expensivestSNPrice; a value without a dash is used whole.
        String SNprice = mIndPriceSeekingSource.snPrice;
        if (!TextUtils.isEmpty(SNprice) && SNprice.contains("-")) {
            String arry[] = SNprice.split("-");
            if (null != arry && arry.length > 1) {
                SNprice = arry[1];
            }
        }
        String pinPrice = mIndPriceSeekingSource.price;
        String tempPrice = mIndPriceSeekingSource.price;

        // Price "59-79" sets hasDiffPrice and splits into cheapest 59 and most expensive 79.
        // Without a dash both values come from the same string, and hasDiffPrice keeps the bean's
        // default.
        if (!TextUtils.isEmpty(pinPrice) && pinPrice.contains("-")) {
            String arry[] = pinPrice.split("-");
            mPriceBean.hasDiffPrice = true;
            if (null != arry && arry.length > 0) {
                pinPrice = arry[0];
            }
            if (null != arry && arry.length > 1) {
                tempPrice = arry[1];
            }
        }
        mPriceBean.expensivestSNPrice = TextViewUtil.parsePriceStrToFloat(SNprice);
        mPriceBean.cheapestPinPrice = TextViewUtil.parsePriceStrToFloat(pinPrice);
        mPriceBean.expensivestPinPrice = TextViewUtil.parsePriceStrToFloat(tempPrice);
        return mPriceBean;
    }


    /**
     * 获取静默请求返回的拼购价中最便宜的
     *
     * @param subcodePriceSeekingSourcesBeanList
     * @return 最低、最高拼购价及子码间是否有差价
     */
    public PriceCompareHelpBean accessCheapestPinPrice(List<SubCodeDataBean> subcodePriceSeekingSourcesBeanList) {
        PriceCompareHelpBean mPrice = new PriceCompareHelpBean();
        //保存最便宜的
        mPrice.cheapestPinPrice = subcodePriceSeekingSourcesBeanList.get(0).subPrice;
        mPrice.expensivestPinPrice = subcodePriceSeekingSourcesBeanList.get(0).subPrice;
        mPrice.hasDiffPrice = false;

        for (int i = 0; i < subcodePriceSeekingSourcesBeanList.size(); i++) {
            SubCodeDataBean mSubCodeDataBean = subcodePriceSeekingSourcesBeanList.get(i);
            // Each element is compared with the running minimum before the minimum is updated. The
            // first element that differs from the others also differs from the minimum at that
            // point, so any list holding two distinct hundredth values sets the flag, and a
            // uniform list never does.
            if ((int) (mSubCodeDataBean.subPrice * 100) != (int) (mPrice.cheapestPinPrice * 100)) {
                mPrice.hasDiffPrice = true;
            }
            if ((int) (mSubCodeDataBean.subPrice * 100) < (int) (mPrice.cheapestPinPrice * 100)) {
                mPrice.cheapestPinPrice = mSubCodeDataBean.subPrice;
            }
            if ((int) (mSubCodeDataBean.subPrice * 100) > (int) (mPrice.expensivestPinPrice * 100)) {
                mPrice.expensivestPinPrice = mSubCodeDataBean.subPrice;
            }
        }
        return mPrice;
    }

    /**
     * 从子码列表里获得促销价
     */
    public String getTongEbuyPric(List<SubcodePriceSeekingSourcesBean> SubcodePriceSeekinglist, String SubCode) {

        // String counterpart of getZimaEbuyPric: it returns the raw promotion text, or "" when
        // nothing matches.
        for (int i = 0; i < SubcodePriceSeekinglist.size(); i++) {
            if (SubCode.equals(SubcodePriceSeekinglist.get(i).partNumber)) {
                if (!TextUtils.isEmpty(SubcodePriceSeekinglist.get(i).promotionPrice)) {
                    return SubcodePriceSeekinglist.get(i).promotionPrice;
                }
            }
        }
        return "";

    }

    /**
     * 点击跳大图
     */
    public void gotoBigPic(int imagePosition, int position, String shopId, String productCode, List<String> productImageList, String isSupportGroup, SuningBaseActivity context) {
        // The image list is copied into a new ArrayList so that null becomes an empty list.
        // productType is always "0", and isFromGroup passes the given string unchanged.
        Intent intent = new Intent();
        intent.setClass(context, PinBuyDetailImageSwitcherActivity.class);
        ArrayList<String> list = new ArrayList<>();
        if (productImageList != null) {
            list.addAll(productImageList);
        }
        intent.putExtra("actPic", list);
        intent.putExtra("imageNum", imagePosition);
        intent.putExtra("position", position);
        intent.putExtra("shopId", shopId);
        intent.putExtra("productCode", productCode);
        intent.putExtra("productType", "0");
        intent.putExtra("isFromGroup", isSupportGroup);
        context.startActivity(intent);
    }


    public void gotoCommentBigPic(int picIndex, int totalPage, List<ImageInfoBean> commentImgUrls, SuningBaseActivity context) {
        Intent intent = new Intent();
        intent.setClass(context, CommentDetailImageSwitcherActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("imageNum", picIndex);
        extras.putInt("position", totalPage);
        // The list is cast to Serializable, so it must be a serializable list type such as
        // ArrayList, or the cast throws ClassCastException.
        extras.putSerializable("imgUrl", (Serializable) commentImgUrls);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * 跳转玩法介绍
     */
    public void gotoPlay(GoodsDetailActivity context) {
        Bundle bundle = new Bundle();
        // Opens the intro page, built from the resource base URL plus a fixed path, in a web view
        // with its title bar shown.
        bundle.putString("activityName", context.getString(R.string.goodsdetail_play_jieshao));
        bundle.putBoolean("isShowTitle", true);
        bundle.putString("background", SuningUrl.RES_M_SUNING_COM + "project/JoinGo/intro.html");
        context.startWebViewActivity(bundle);
    }

    /**
     * Holds the latest result of queryWishGroup. Each successful response replaces it, even with
     * null, and because the utility is shared the value stays between calls.
     */
    private QueryGroupStateBean queryGroupStateBean = new QueryGroupStateBean();

    /**
     * 请求智愿团
     */
    private void queryWishGroup(final BaseActivity mActivity) {
        // Called only from gotoPage for code 4034. The task runs asynchronously, and a failed
        // result or null data ends with no feedback to the user.
        QueryGroupStateTask task = new QueryGroupStateTask(mActivity, "");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    queryGroupStateBean = (QueryGroupStateBean) result.getData();
                    if (queryGroupStateBean != null) {
                        String groupId = queryGroupStateBean.getGroupId();
                        String payState = queryGroupStateBean.getPayState();
                        String groupStatue = queryGroupStateBean.getGroupState();
                        // The product image is built before the branches even though only the
                        // remind dialog uses it.
                        String productIcon = FlashSaleUtil.structNormalProdImage400(queryGroupStateBean.getProductCode(), queryGroupStateBean.getVenderCode());
                        // An empty group id ends the flow silently.
                        if (!TextUtils.isEmpty(groupId)) {
                            if ("0".equals(payState)) {// 未支付
                                Bundle bundle = new Bundle();
                                // Routes to page id 1169 with an empty bundle, then shows the
                                // wish-group error toast.
                                BaseModule.pageRouter(mActivity, 0, 1169, bundle);
                                SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.pin_err_wish_group_word));
                            } else {
                                if ("0".equals(groupStatue)) {// 未完成拼团
                                    // Click statistics are recorded before the dialog opens; the
                                    // dialog receives the product image and the group quota.
                                    StatisticsTools.setClickEvent("871108024");
                                    PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108024");
                                    new PinRemindDialog(mActivity, productIcon, queryGroupStateBean.getGroupQuota()).show();
                                } else {
                                    // A finished group opens the help-group list together with the
                                    // success toast.
                                    ShowSysMgr.toHelpGroupList(mActivity);
                                    SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.pin_success_wish_group_word));
                                }
                            }
                        }
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 根据下单结果码处理跳转和提示。
     *
     * @param bean 下单结果
     */
    public void gotoPage(NowBuyBean bean, BaseActivity mActivity, String goodsDetailActivity) {
        // bean.code must be non-null because this first test calls equals on it. Code "1" opens
        // the cart with the source tag and the bean's phone number.
        if (bean.code.equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.SECONDARYFROM, goodsDetailActivity);
            bundle.putString("phoneNum", bean.getPhoneNum());
            ShowSysMgr.toShopCart(mActivity, bundle);

        } else if (bean.code.equals("4001") || bean.code.equals("4035")) {
            // For a message such as "A|Limit reached" with code 4001, only the text after the
            // first "|" is shown, as "Limit reached(4001)". A message without "|" is shown whole.
            // Both codes then open the order list whatever the message was.
            if (!TextUtils.isEmpty(bean.msg) && bean.msg.contains("|")) {
                String mgsCode = bean.msg.substring(0, bean.msg.indexOf("|"));
                String msgContent = bean.msg.substring(bean.msg.indexOf("|") + 1, bean.msg.length());
                SuningToaster.showMessage(mActivity, msgContent + "(" + bean.code + ")");
            } else {
                SuningToaster.showMessage(mActivity, bean.msg + "(" + bean.code + ")");
            }

            // 到订单
            ShowSysMgr.toWebWithJudegePageRouter(mActivity, Constants.PIN_CENTER_ORDER_ALL);
        } else if (bean.code.equals("4005")) {
            // 消息格式为 团号|提示内容，跳转到团详情
            if (!TextUtils.isEmpty(bean.msg) && bean.msg.contains("|")) {
                // E.g. message "G1|Joined" opens the detail of group G1 and shows "Joined(4005)".
                // Without "|" only the toast appears and nothing is opened.
                String mgsCode = bean.msg.substring(0, bean.msg.indexOf("|"));
                String msgContent = bean.msg.substring(bean.msg.indexOf("|") + 1, bean.msg.length());
                Bundle bundle = new Bundle();
                bundle.putString("shareFlag", "GoodsDetailActivity");
                bundle.putString("key_groupdetail_sencondary_page_source", mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));
                ShowSysMgr.toGroupDetail(mActivity, mgsCode, bundle);
                SuningToaster.showMessage(mActivity, msgContent + "(" + bean.code + ")");
            } else {
                SuningToaster.showMessage(mActivity, bean.msg + "(" + bean.code + ")");
            }
        } else if ("6005".equals(bean.code)) {
            // 提示后重新加载页面
            SuningToaster.showMessage(mActivity, bean.msg + "(" + bean.code + ")");
            // Only the goods detail screen reloads; any other host shows just the toast.
            if (mActivity instanceof GoodsDetailActivity) {
                ((GoodsDetailActivity) mActivity).reloadPageForError6005();
            }
        } else if (bean.code.equals("4034")) {
            // No toast here; any feedback comes from queryWishGroup.
            queryWishGroup(mActivity);
        } else {
            //其他结果码：更新页面状态并提示
            if (mActivity instanceof GoodsDetailActivity) {
                ((GoodsDetailActivity) mActivity).updateStatue(bean.code);
            }
            // On the goods detail screen the raw code is passed to updateStatue before the toast
            // appears.
            SuningToaster.showMessage(mActivity, bean.msg + "(" + bean.code + ")");
        }
    }

    /**
     * 商详页面推荐位点击统计
     */
    public void goodsClick(int position, SkusBean bean, String mPrdType) {
        // A null bean records nothing. E.g. position 0, type "2", vendor "V", goods code "G" and
        // empty handwork give "pingou_2_recbdrtl_1-1_p_V_G_null"; the slot number is position + 1.
        if (bean != null) {
            StringBuffer continuousTrack = new StringBuffer();
            continuousTrack.append("pingou").append("_").append(mPrdType).append("_").append("recbdrtl").append("_").
                    append("1-").append(position + 1).append("_").append("p").append("_");
            if (TextUtils.isEmpty(bean.vendorId)) {
                continuousTrack.append("null");
            } else {
                continuousTrack.append(bean.vendorId);
            }
            continuousTrack.append("_");
            if (TextUtils.isEmpty(bean.sugGoodsCode)) {
                continuousTrack.append("null");
            } else {
                continuousTrack.append(bean.sugGoodsCode);
            }
            continuousTrack.append("_");
            if (TextUtils.isEmpty(bean.handwork)) {
                continuousTrack.append("null");
            } else {
                continuousTrack.append(bean.handwork);
            }
            StatisticsTools.customEvent("recommendation", "recvalue", continuousTrack.toString());
        }
    }

    /**
     * 商详页面推荐位曝光统计
     */
    public void onExposure(int position, SkusBean bean) {
        // The position is logged before the null check, so it appears in the log even when the
        // bean is null and nothing is recorded.
        SuningLog.e("abc曝光位置" + position);
        if (bean != null) {
            // Same layout as goodsClick but without the product type and the "p" part, e.g.
            // "pingou_recbdrtl_1-1_V_G_null" for position 0.
            StringBuilder continuousTrack = new StringBuilder();
            continuousTrack.append("pingou").append("_");
            continuousTrack.append("recbdrtl").append("_");// 栏目id
            continuousTrack.append("1-");// 排列方式
            continuousTrack.append(position + 1).append("_");// 坑位
            if (TextUtils.isEmpty(bean.vendorId)) {
                continuousTrack.append("null");
            } else {
                continuousTrack.append(bean.vendorId);
            }
            continuousTrack.append("_");
            if (TextUtils.isEmpty(bean.sugGoodsCode)) {
                continuousTrack.append("null");
            } else {
                continuousTrack.append(bean.sugGoodsCode);
            }
            continuousTrack.append("_");
            if (TextUtils.isEmpty(bean.handwork)) {
                continuousTrack.append("null");
            } else {
                continuousTrack.append(bean.handwork);
            }
            StatisticsTools.customEvent("exposure", "expvalue", continuousTrack.toString());
        }
    }

    /**
     * 显示活动价格和划线价
     */
    public void displayPriceGeneralSeekSource(BaseActivity mActivity, String seekingsource, String onsilPrice, TextView goodsdetail_snPriceTextView, TextView goodsdetail_snPriceView, TextView goodsdetail_save_money, TextView listTv, int onSalePrdAttr) {
        //拼购价
        showPinGouPrice(mActivity, goodsdetail_snPriceView, listTv, onsilPrice, onSalePrdAttr, false);
        // The price is parsed again, with Float.parseFloat, only to compare it against the line
        // price. A failed parse leaves 0, so any positive line price is then shown.
        double onSalePriceDouble = 0.0;
        try {
            if (!TextUtils.isEmpty(onsilPrice)) {
                onSalePriceDouble = Float.parseFloat(onsilPrice);
            }
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        //划线价
        if (!TextUtils.isEmpty(seekingsource)) {
            // E.g. price "99" with seekingsource "89-129": 129 > 99, so both views show the
            // currency plus "129.00".
            if (GoodsDetailUtils.getInstance().isShowlinePric((float) onSalePriceDouble, seekingsource)) {
                float price = GoodsDetailUtils.getInstance().ShowlinePrice(seekingsource);
                goodsdetail_snPriceTextView.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", price));//划线价
                goodsdetail_save_money.setText(mActivity.getString(R.string.global_yuan) + String.format("%.2f", price));//划线价
                goodsdetail_snPriceTextView.setVisibility(View.VISIBLE);
                goodsdetail_save_money.setVisibility(View.VISIBLE);
                // The event is posted in every branch, so listeners always see the save-money view
                // in its final state, empty text included.
                EventUtils.postYiGouPriceChangeEvent(goodsdetail_save_money);
            } else {
                goodsdetail_snPriceTextView.setVisibility(View.GONE);
                goodsdetail_save_money.setVisibility(View.GONE);
                // The text is cleared as well as hidden, so anything reading the view through the
                // event finds it empty.
                goodsdetail_save_money.setText("");
                EventUtils.postYiGouPriceChangeEvent(goodsdetail_save_money);
            }
        } else {
            goodsdetail_snPriceTextView.setVisibility(View.GONE);
            goodsdetail_save_money.setVisibility(View.GONE);
            goodsdetail_save_money.setText("");
            EventUtils.postYiGouPriceChangeEvent(goodsdetail_save_money);
        }
    }

    /**
     * "6" and "7" both count as Ind goods. The code checks overlap: "7" also passes isIndSNGoods
     * and isChouJiangProd, and "6" also passes isHelpGruopProd, so several of them can be true for
     * one value.
     */
    public boolean isIndGoods(String str) {
        return ("6".equals(str) || "7".equals(str));
    }

    public boolean isIndSNGoods(String str) {
        return "7".equals(str);
    }

    /**
     * True for "5" and for "9".
     */
    public boolean isHWGGoods(String str) {
        return isHWGProdForC(str) || isHWGProdForSelf(str);
    }

    public boolean isHWGProdForC(String str) {
        return ("5".equals(str));
    }

    public boolean isSelf(String str) {
        return ("1".equals(str));
    }

    public boolean isHWGProdForSelf(String str) {
        return ("9".equals(str));
    }

    public boolean isHelpGruopProd(String str) {
        return "6".equals(str);
    }

    /**
     * int overload that applies the same test as the string version.
     */
    public boolean isHelpGruopProd(int prdType) {
        return prdType == 6;
    }

    public boolean isChouJiangProd(String str) {
        return ("7".equals(str));
    }

    public boolean isInviteNewProd(String str) {
        return ("3".equals(str));
    }

    public boolean isSNOutlets(String str) {
        return ("11".equals(str));
    }

    /**
     * After this, showActivityStatue skips the invite message until setInviteNewManager is called
     * again.
     */
    public void finishInviteManager() {
        inviteNewManager = null;
    }

    public boolean isVirtualGoods(String str) {
        return ("12".equals(str));
    }

    /**
     * @param activity
     * @param videoInfo
     * @Description:跳转播放器
     */
    public void toVideoPlayer(SuningBaseActivity activity, VideoInfo videoInfo) {
        // The video info travels under "video_info", and the calling activity's toString value is
        // passed as the source page. The result comes back to the caller's onActivityResult with
        // request code 2017.
        Intent intent = new Intent(activity, SuningVideoActivity.class);
        intent.putExtra("video_info", videoInfo);
        intent.putExtra(KEY_PAGE_FRONT, activity.toString());
        activity.startActivityForResult(intent, 2017);
    }


    /**
     * 广告Aps系统的上报
     */
    public void requestForApsClickUrl(BaseActivity activity, String apsMonitorClickURL, int id) {
        // The page name is set only when the task manager has a context. The id is attached to the
        // task so that the logged result can name the page, and the listener only logs; nothing
        // else happens on the result.
        GuangGaoApsClickRequestTask task = new GuangGaoApsClickRequestTask(apsMonitorClickURL);
        ViewTaskManager taskManager = ViewTaskManager.newInstance(activity);
        if (taskManager.getContext() != null) {
            task.setPageName(taskManager.getContext().getClass().getName());
        }
        task.setId(id);
        taskManager.setResultListener(new NetResultListener() {
            @Override
            public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
                SuningLog.e("广告触发结果:页面id=" + suningJsonTask.getId() + "----返回结果" + suningNetResult.getData().toString());
            }
        });
        taskManager.executeTask(task);
    }

    /**
     * 判断是否有直投视频
     */
    public static VideoBean isHasZTVideo(GoodsDetailBean goodsDetailBean) {
        // Static, so it needs no instance. A null bean, a null video list or an empty one returns
        // null.
        if (goodsDetailBean == null || goodsDetailBean.video == null || goodsDetailBean.video.isEmpty()) {
            return null;
        } else {
            List<VideoBean> mVideo = goodsDetailBean.video;
            int size = mVideo.size();
            for (int i = 0; i < size; i++) {
                VideoBean video = mVideo.get(i);
                // The first video with orderCode "31" and non-empty cover and details URLs is
                // returned; null entries and all others are skipped. E.g. videos with orderCode
                // "30" and "31" (both URLs set) return the second.
                if ((video == null) || !"31".equals(video.orderCode)
                        || TextUtils.isEmpty(video.coverUrl) || TextUtils.isEmpty(video.detailsUrl)) {
                } else {
                    return video;
                }
            }
            return null;
        }
    }


}
