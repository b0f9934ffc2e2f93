/*
 * Binds goods detail data into views the caller supplies: current and struck-through prices, sale
 * status buttons, the delivery city, and paged recommendation grids with dot indicators. It also
 * judges whether a sub-code can be sold from its price and logistics data, builds image and page
 * addresses, routes a buy result to the next screen, and formats statistics strings. One lazily
 * created instance serves every caller, so the registered callback, the invite manager and the
 * pager bookkeeping belong to whichever screen used them last. changeCity reports an applied
 * address change through the callback with code 1001, and showRecommend reports exposure for the
 * first page and for each newly selected page.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.service.ebuy.service.location.view.SelectAddressDialog;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.CommentDetailImageSwitcherActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.PinBuyDetailImageSwitcherActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.manager.InviteNewManager;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.DetailRecommendAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.DetailRecsForFlashSaleAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.ViewPagerAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ImageInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LabelListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.PinGoodsDetailRecommendBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SkusBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubCodeDataBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodePriceSeekingSourcesBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.QueryGroupStateBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryGroupStateTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.PinRemindDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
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
 * 商品详情工具类
 *
 */
public class GoodsDetailUtils {

    /**
     * Receives code 1001 from both changeCity listeners once an address change is applied. Because
     * the instance is shared, only the screen that registered last is notified, and a null value
     * simply skips the notification.
     */
    IGoodsDetailCallback mIGoodsDetailCallback;
    /**
     * Overwritten by each successful queryWishGroup response, and may become null if the response
     * carries no data.
     */
    QueryGroupStateBean queryGroupStateBean = new QueryGroupStateBean();
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static GoodsDetailUtils instance = null;
    /**
     * Pages of the guess-you-like pager, one RecyclerView per page. The list is cleared and
     * rebuilt on every showRecommend call.
     */
    List<View> mPagerList = new ArrayList<>();
    /**
     * Index of the page whose dot is currently highlighted in showRecommend, so onPageSelected can
     * reset that dot before it marks the new one.
     */
    int curIndex = 0;
    /**
     * Items per pager page. showRecommendExposure also uses it to turn a page index and an in-page
     * position into a list index; page 2, item 1 gives 1 + 3 * 2 = 7.
     */
    int pageSize = 3;
    /**
     * Plays the same role as mPagerList, but for the flash-sale recommendation pager.
     */
    List<View> mPagerListForFlashSale = new ArrayList<>();
    /**
     * Highlighted-dot index for the flash-sale pager, kept apart from curIndex so the two pagers
     * do not disturb each other's dots.
     */
    int curIndexForFlashSale = 0;
    /**
     * Optional. When it is set, the status "1" branch of both status methods passes the discount
     * start time to it.
     */
    private InviteNewManager inviteNewManager;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private GoodsDetailUtils() {

    }

    /**
     * Every caller gets the same object, created on first use. Nothing resets its fields, so state
     * set by one screen stays visible to the next.
     */
    public static GoodsDetailUtils getInstance() {

        if (instance == null) {
            instance = new GoodsDetailUtils();
        }
        return instance;
    }

    /**
     * 注册接口
     **/
    public void setGoodsDetailCallBack(IGoodsDetailCallback mIGoodsDetailCallback) {
        // Replaces any earlier callback; passing null stops the notifications.
        this.mIGoodsDetailCallback = mIGoodsDetailCallback;
    }

    public void setInviteNewManager(InviteNewManager inviteNewManager) {
        // Replaces any earlier manager; with null, the status methods skip the start time message.
        this.inviteNewManager = inviteNewManager;
    }

    /**
     * 玩法介绍
     */

    public void playInfo(final GoodsDetailActivity activity, TextView tv) {
        // The string resource must have at least three characters, because the spans start at
        // index 3 and setSpan throws when the start exceeds the length.
        String stringText = activity.getString(R.string.goodsdetail_play_info);
        SpannableString span = new SpannableString(stringText);

        // Clicking the linked part opens the same play introduction web page as gotoPlay, with the
        // same bundle keys.
        span.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString("activityName", activity.getString(R.string.goodsdetail_play_jieshao));
                bundle.putBoolean("isShowTitle", true);
                bundle.putString("background", SuningUrl.RES_M_SUNING_COM + "project/JoinGo/intro.html");
                activity.startWebViewActivity(bundle);
            }

        }, 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The underline and the colour cover the same range as the clickable span, so only the
        // text from index 3 onwards looks and behaves like a link.
        span.setSpan(new UnderlineSpan(), 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(android.R.color.holo_red_light)), 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 商品当前所选地址
     */

    public void showGoodsCity(SuningBaseActivity activity, TextView tv) {
        // Prefers the selected receiver's full address. Otherwise it falls back to province, city
        // and district from the location service, each separated by two spaces, as in "P  C  D". A
        // null part is appended as the text "null".
        StringBuffer cityStr = new StringBuffer();
        String province = "";
        String city = "";
        String area = "";
        SNAddress snAddress;
        SNReceiver currentReceiver = activity.getUserService().getSelectedReceiver();//获取之前选中地址
        // Read even when the receiver path is used. It must be non-null whenever that path is not
        // taken.
        snAddress = activity.getLocationService().getAddress();

        //地址跟随收货地址
        if (currentReceiver != null && !TextUtils.isEmpty(currentReceiver.getTotalAddress())) {
            cityStr.append(currentReceiver.getTotalAddress());
        } else {
            province = snAddress.getProvinceName();
            city = snAddress.getCityName();
            area = snAddress.getDistrictName();
            cityStr.append(province).append("  ")
                    .append(city).append("  ")
                    .append(area);
        }
        tv.setText(cityStr.toString());

    }

    /**
     * 地址更改
     */
    public void changeCity(final SuningBaseActivity activity) {
        // Without a network connection only a toast is shown and no dialog opens.
        if (SuningApplication.getInstance().getNetConnectService().isNetworkAvailable()) {
            // Runs when the user picks a saved receiver. The loading view stays up until the
            // location service returns corrected codes, which are written into the receiver before
            // it is saved and the callback fires.
            SelectAddressDialog.OnAddressSelectedListener addressSelectedListener = new SelectAddressDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(final SNReceiver receiver) {
                    if (receiver != null && receiver.getAddress() != null) {
                        activity.showLoadingView();
                        activity.getLocationService().correctAddress(receiver.getAddress(), new LocationService.QueryAddressCallback() {
                            @Override
                            public void onQueryResult(SNAddress address) {
                                activity.hideLoadingView();
                                // A null result means the codes could not be corrected: the
                                // receiver is left unsaved and the user sees the cannot-change
                                // message.
                                if (address != null) {
                                    receiver.getAddress().correctPCDCode(address);
                                    activity.getUserService().updateReceiver(receiver, false);
                                    SuningLog.e("------", "correct code success");
                                    SuningLog.e("------", "cityCode = " + address.getCityPDCode());
                                    if (mIGoodsDetailCallback != null) {
                                        mIGoodsDetailCallback.onCallBackListener(1001, null);
                                    }
                                } else {
                                    activity.displayToast(activity.getString(R.string.act_commodity_city_cannot_change));
                                }
                            }
                        });
                    }

                }
            };
            // Runs when the user picks an area instead of a receiver. The new address goes
            // straight to the location service, with no correction step.
            SelectAddressDialog.OnAreaSelectedListener areaSelectedListener = new SelectAddressDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(SNAddress address) {
                    if (address != null) {
                        activity.getLocationService().updateAddress(address);
                        if (mIGoodsDetailCallback != null) {
                            mIGoodsDetailCallback.onCallBackListener(1001, null);
                        }

                    }
                }
            };
            // The dialog starts from the current location address and the selected receiver, so it
            // can show the present choice.
            SelectAddressDialog.Builder builder = new SelectAddressDialog.Builder();
            SNReceiver currentReceiver = activity.getUserService().getSelectedReceiver();
            builder.setAreaType(2);
            builder.setAddress(activity.getLocationService().getAddress());
            builder.setReceiver(currentReceiver);
            builder.setOnAddressSelectedListener(addressSelectedListener);
            builder.setOnAreaSelectedListener(areaSelectedListener);
            builder.show(activity.getFragmentManager());
        } else {
            activity.displayToast(R.string.network_error_hold_on_try);
        }
    }


    /**
     * 拼购价格
     */

    public void showPinGouPrice(GoodsDetailActivity activity, TextView sungoodsPrice, TextView goodPrice, TextView tvUnitPrice, String price, int type) {

        // An empty price puts the no-goods text into both main price views and leaves tvUnitPrice
        // unchanged.
        if (TextUtils.isEmpty(price)) {
            sungoodsPrice.setText(R.string.pin_goodsdetail_no_goods);
            goodPrice.setText(R.string.pin_goodsdetail_no_goods);

        } else {
            // Throws NumberFormatException for text that is not a number, so callers must pass a
            // parseable price whenever it is non-empty.
            double yuan = Double.parseDouble(price);
            // The pattern drops a leading zero below one: 0.5 formats as ".50", which the next
            // step turns back into "0.50". A price of 234.5 gives "234.50".
            DecimalFormat df = new DecimalFormat("#.00");
            String yuanPrice = df.format(yuan);
            if (yuanPrice.startsWith(".")) {
                yuanPrice = "0" + yuanPrice;
            }
            String currentPrice = activity.getString(R.string.global_yuan) + yuanPrice;

            SpannableString priceSPan = new SpannableString(currentPrice);
            // The decimal point is looked up in the raw price, not the formatted one. For "234.5"
            // it sits at 3, so the enlarged span covers indices 1 to 3 of the display text, right
            // after its index 0 character. With no point, as in "234", the end becomes the length
            // plus one, which gives the same range.
            int indexof = price.indexOf(".");//找出价格的小数点，例如：234.00，返回3
            if (indexof >= 0) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
                priceSPan.setSpan(sizeSpan, 1, indexof + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
                priceSPan.setSpan(sizeSpan, 1, price.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            sungoodsPrice.setText(priceSPan);
            goodPrice.setText(priceSPan);
            // Type 6 puts the formatted price into the pinbuy_help_list_8 template and centres it.
            // Every other type shows the yuan prefix plus the price with default gravity.
            if (type == 6) {
                tvUnitPrice.setText(String.format(activity.getString(R.string.pinbuy_help_list_8), yuanPrice));
                tvUnitPrice.setGravity(Gravity.CENTER);
            } else {
                tvUnitPrice.setText(activity.getString(R.string.global_yuan) + yuanPrice);
                tvUnitPrice.setGravity(Gravity.NO_GRAVITY);
            }

        }

    }


    /**
     * 是否显示划线 返回值为true表示显示
     *
     * @return
     */
    public boolean isShowlinePric(float pinGoLinePric, String discountPrice) {

        // Returns true only when the line price is strictly above pinGoLinePric. For a range such
        // as "79-99", only the part after the first hyphen, 99, is compared, so 59.9 gives true
        // and 99 gives false. discountPrice must be non-null and numeric.
        boolean flag = false;
        if (discountPrice.contains("-")) {
            String[] str = discountPrice.split("-");

            if (!(Float.parseFloat(str[1]) <= pinGoLinePric)) {
                flag = true;
            } else {
                flag = false;
            }
        } else {

            if (!(Float.parseFloat(discountPrice) <= pinGoLinePric)) {
                flag = true;
            } else {
                flag = false;
            }

        }

        return flag;
    }

    /**
     * 需要显示划线时取划线价格
     *
     * @return
     */
    public float ShowlinePrice(String discountPrice) {
        // -1 marks a null or empty input. Callers compare it as an ordinary price, so
        // newisinvStatus, for example, treats an empty promotion price as not above the line
        // price.
        float linePrice = -1f;
        if (!TextUtils.isEmpty(discountPrice)) {
            if (discountPrice.contains("-")) {
                // As in isShowlinePric, a range yields its upper end: "79-99" gives 99.
                String[] str = discountPrice.split("-");
                linePrice = Float.parseFloat(str[1]);
            } else {
                linePrice = Float.parseFloat(discountPrice);
            }
        }
        return linePrice;
    }

    /**
     * 展示商品状态
     */
    public void showActivityStatue(Context context, LinearLayout onSale_layout, LinearLayout normaltoBuylayout, TextView tvStart,
                                   LinearLayout startBuy, View view, String acitvityStatus, String discountStarttime, String goodsType) {
        // Statuses are compared constant first, so a null status falls through every branch and
        // leaves all views as they were. Any status not listed does the same.
        if ("3001".equals(acitvityStatus) || "3002".equals(acitvityStatus) || "3004".equals(acitvityStatus)) {
            normaltoBuylayout.setVisibility(View.GONE);
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setText(context.getString(R.string.goodsdetail_buy_end));
            tvStart.setTextColor(Color.parseColor("#999999"));
            onSale_layout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            startBuy.setVisibility(View.VISIBLE);
            startBuy.setBackgroundColor(Color.parseColor("#cacaca"));
        } else if ("3005".equals(acitvityStatus)) {
            normaltoBuylayout.setVisibility(View.GONE);
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setText(context.getString(R.string.goodsdetail_buy_start));
            tvStart.setTextColor(Color.parseColor("#ffffff"));
            startBuy.setVisibility(View.VISIBLE);
            // The start branch depends on the goods type. Types for which isIndGoods is true get a
            // grey button and keep view hidden; all others get the red button and show view.
            if (!isIndGoods(goodsType)) {
                startBuy.setBackgroundColor(Color.parseColor("#ff5c54"));
                view.setVisibility(View.VISIBLE);
            } else {
                //独立商品
                view.setVisibility(View.GONE);
                startBuy.setBackgroundColor(Color.parseColor("#cacaca"));
            }
        } else if ("3003".equals(acitvityStatus)) {
            // Sold-out uses the same grey button and hidden on-sale layout as the first branch and
            // differs only in its text resource.
            normaltoBuylayout.setVisibility(View.GONE);
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setText(context.getString(R.string.goodsdetail_buy_Soldout));
            onSale_layout.setVisibility(View.GONE);
            startBuy.setVisibility(View.VISIBLE);
            tvStart.setTextColor(Color.parseColor("#999999"));
            startBuy.setBackgroundColor(Color.parseColor("#cacaca"));
            view.setVisibility(View.GONE);
        } else if ("1".equals(acitvityStatus)) {
            // Only this branch shows normaltoBuylayout. onSale_layout keeps its current visibility
            // rather than being shown.
            normaltoBuylayout.setVisibility(View.VISIBLE);
            tvStart.setVisibility(View.GONE);
            startBuy.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            if (inviteNewManager != null && !TextUtils.isEmpty(discountStarttime)) {
                inviteNewManager.showMsg(discountStarttime);
            }
        }


    }


    /**
     * 展示活动状态
     */
    public void showGoodsActivityStatue(Context context, LinearLayout onSale_layout, LinearLayout normaltoBuylayout, LinearLayout startBuy,
                                        TextView tv_startBuy_text, TextView tv_startBuy_statue, TextView tv_startBuy, TextView tv_puchasePrice,
                                        String acitvityStatus, String discountStarttime) {
        // Unlike showActivityStatue, this calls equals on the status itself, so acitvityStatus
        // must not be null.
        if (acitvityStatus.equals("3001") || acitvityStatus.equals("3002") ||
                acitvityStatus.equals("3004")) {
            normaltoBuylayout.setVisibility(View.GONE);
            tv_startBuy.setVisibility(View.VISIBLE);
            tv_puchasePrice.setVisibility(View.VISIBLE);
            startBuy.setVisibility(View.VISIBLE);
            // Here the ended state keeps the red button and white text, while showActivityStatue
            // turns it grey, so the two methods are not interchangeable for the same status.
            startBuy.setBackgroundColor(Color.parseColor("#ff5c54"));
            tv_startBuy_text.setTextColor(Color.WHITE);
            tv_startBuy_statue.setVisibility(View.VISIBLE);
            tv_startBuy_statue.setText(context.getString(R.string.goodsdetail_buy_end));
            onSale_layout.setVisibility(View.GONE);
        } else if (acitvityStatus.equals("3005")) {
            normaltoBuylayout.setVisibility(View.GONE);
            tv_startBuy.setVisibility(View.VISIBLE);
            tv_puchasePrice.setVisibility(View.VISIBLE);
            startBuy.setVisibility(View.VISIBLE);
            startBuy.setBackgroundColor(Color.parseColor("#ff5c54"));
            tv_startBuy_text.setTextColor(Color.WHITE);
            tv_startBuy_statue.setTextColor(Color.parseColor("#ff5c54"));
            tv_startBuy_statue.setVisibility(View.VISIBLE);
            tv_startBuy_statue.setText(context.getString(R.string.goodsdetail_buy_start));
        } else if (acitvityStatus.equals("3003")) {
            normaltoBuylayout.setVisibility(View.GONE);
            tv_startBuy.setVisibility(View.GONE);
            tv_puchasePrice.setVisibility(View.VISIBLE);
            tv_startBuy_statue.setVisibility(View.VISIBLE);
            tv_startBuy_statue.setText(context.getString(R.string.goodsdetail_buy_Soldout));
            onSale_layout.setVisibility(View.GONE);
        } else if (acitvityStatus.equals("1")) {
            normaltoBuylayout.setVisibility(View.VISIBLE);
            tv_startBuy.setVisibility(View.VISIBLE);
            tv_puchasePrice.setVisibility(View.VISIBLE);
            startBuy.setVisibility(View.VISIBLE);
            // The status label is hidden only in this branch, and the button gets the light
            // background with red text.
            startBuy.setBackgroundColor(Color.parseColor("#ffebea"));
            tv_startBuy_text.setTextColor(Color.parseColor("#ff5c54"));
            tv_startBuy_statue.setVisibility(View.GONE);
            if (inviteNewManager != null && !TextUtils.isEmpty(discountStarttime)) {
                inviteNewManager.showMsg(discountStarttime);
            }
        }
    }

    /**
     * 品牌图片地址拼接
     *
     * @param
     * @return
     */
    public String getBrandUrl(String brandCode) {
        // In the "prd" environment the host is one of five numbered image hosts, picked at random
        // on each call, so two calls for the same brand may return different addresses. Other
        // environments use the configured image base.
        StringBuffer brandUrl = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            brandUrl.append("http://image");
            brandUrl.append(new Random().nextInt(5) + 1);
            brandUrl.append(".cdn-host.example/");
        } else {
            brandUrl.append(SuningUrl.IMAGE_SUNING_CN);
        }

        brandUrl.append("uimg/cshop/logo/");
        // Codes are left-padded with zeros to 18 characters: a 10-character code gets eight zeros
        // and an 8-character code gets ten. Codes of any other length are appended unpadded, and
        // brandCode must be non-null.
        int length = brandCode.length();
        if (length == 10) {
            brandUrl.append("00000000");
        } else if (length == 8) {
            brandUrl.append("0000000000");
        }
        brandUrl.append(brandCode);
        brandUrl.append("_120x120.jpg");
        return brandUrl.toString();
    }

    /**
     * 猜你喜欢
     */
    public void showRecommend(final GoodsDetailActivity activity, final List<SkusBean> guessLikeList, final ViewPager guessLikeViewPager, final LinearLayout llDotGroup, final String souceType) {
        // Resets the highlighted dot and discards the pages of the previous call, because the
        // pager views and dots are rebuilt from scratch.
        curIndex = 0;
        mPagerList.clear();
        // One page per pageSize items, rounded up: 7 items give 3 pages, 6 give 2, and an empty
        // list gives 0.
        int count =  (int) Math.ceil(guessLikeList.size()*1.0/pageSize);

        for (int i = 0; i < count; i++) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(activity)
                    .inflate(R.layout.goodsdetail_recommend_recycle, guessLikeViewPager,
                            false);
            GridLayoutManager layoutManager = new GridLayoutManager(activity,3);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            // Each page's adapter receives the whole list together with its page index i and
            // pageSize.
            recyclerView.setAdapter(new DetailRecommendAdapter(activity, guessLikeList,i,pageSize,souceType));
            mPagerList.add(recyclerView);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(mPagerList);
        guessLikeViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The dot row is visible only when there are at least two pages.
        if (count < 2) {
            llDotGroup.setVisibility(View.GONE);
        } else {
            llDotGroup.setVisibility(View.VISIBLE);
        }

        llDotGroup.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dots = LayoutInflater.from(activity).inflate(R.layout.goodsdetail_recommend_dot, null);
            llDotGroup.addView(dots);
        }

        // Highlights the first dot. The list must hold at least one item, because with zero pages
        // getChildAt(0) returns null.
        llDotGroup.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.pin_home_banner_indicator_selected);

        guessLikeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previously selected dot is found through curIndex, so curIndex must always
                // match the page last selected. An exposure report is also sent for each newly
                // selected page.
                llDotGroup.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.pin_home_banner_indicator_unselect);
                llDotGroup.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.pin_home_banner_indicator_selected);
                curIndex = position;
                showRecommendExposure(guessLikeViewPager,guessLikeList,position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        //首屏加载
        showRecommendExposure(guessLikeViewPager,guessLikeList,0);

    }

    /**
     * 限时购推荐商品列表
     *
     * @param
     */
    public void showRecommendForFlashSale(final GoodsDetailActivity activity, final List<PinGoodsDetailRecommendBean> recommends, final ViewPager guessLikeViewPager, final LinearLayout llDotGroup, final String souceType) {
        // Mirrors showRecommend, using the flash-sale adapter and its own fields, but sends no
        // exposure reports.
        curIndexForFlashSale = 0;
        mPagerListForFlashSale.clear();

        int count = (int) Math.ceil(recommends.size()*1.0/pageSize);
        for (int i = 0; i < count; i++) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(activity)
                    .inflate(R.layout.goodsdetail_recommend_recycle, guessLikeViewPager,
                            false);
            GridLayoutManager layoutManager = new GridLayoutManager(activity,3);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new DetailRecsForFlashSaleAdapter(activity, recommends,i,pageSize,souceType));
            mPagerListForFlashSale.add(recyclerView);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(mPagerListForFlashSale);
        guessLikeViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Only hides the dot row for fewer than two pages. With two or more pages the row keeps
        // whatever visibility it already had.
        if (count < 2) {
            llDotGroup.setVisibility(View.GONE);
        }

        llDotGroup.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dots = LayoutInflater.from(activity).inflate(R.layout.goodsdetail_recommend_dot, null);
            llDotGroup.addView(dots);
        }

        // Same requirement as in showRecommend: recommends must not be empty.
        llDotGroup.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.pin_home_banner_indicator_selected);

        guessLikeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                llDotGroup.getChildAt(curIndexForFlashSale).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.pin_home_banner_indicator_unselect);
                llDotGroup.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.pin_home_banner_indicator_selected);
                curIndexForFlashSale = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });
    }

    /**
     * 获取评价中图片的URL
     */
    public String getEVURL(String EVIMGID, int px) {
        // A null or empty id yields an empty string instead of an address, so callers can test for
        // "".
        if (EVIMGID == null || "".equals(EVIMGID)) {
            return "";
        }
        // The id and the pixel size form the file name; id "abc" with px 200 ends in
        // "abc_200x200.jpg".
        return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + EVIMGID + "_" + px + "x" + px + ".jpg?from=mobile";
    }


    /**
     * 标签组装
     *
     * @param labelList
     * @param evaPics
     */
    public List<LabelListBean> getlabelList(Context context, List<LabelListBean> labelList, int evaPics) {
        // When evaPics is positive, a picture-review label with that count and revflag "01" is
        // placed first. The caller's list object is changed in place and also returned.
        if (labelList != null && labelList.size() > 0) {
            if (evaPics > 0) {
                LabelListBean labelListBean = new LabelListBean();
                labelListBean.labelName = context.getString(R.string.eval_pic_eva);
                labelListBean.labelCnt = evaPics;
                labelListBean.revflag = "01";
                labelList.add(0, labelListBean);
            }

        } else if (labelList == null && evaPics > 0) {
            labelList = new ArrayList<>();
            LabelListBean labelListBean = new LabelListBean();
            labelListBean.labelName = context.getString(R.string.eval_pic_eva);
            labelListBean.labelCnt = evaPics;
            labelListBean.revflag = "01";
            labelList.add(0, labelListBean);
        }
        return labelList;
    }

    /**
     * 以"-"连接所有子码，例如 "950112082-0410366-0410364"
     *
     * @param subCodeDataList
     * @return
     */
    public String getAllZima(List<SubCodeDataBean> subCodeDataList) {
        // Null or empty input returns null, not an empty string.
        String zimas = null;
        if (subCodeDataList != null && subCodeDataList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < subCodeDataList.size(); i++) {
                // Every code gets a leading hyphen, then substring(1) strips the first one: codes
                // a, b and c build "-a-b-c" and return "a-b-c".
                stringBuffer.append("-" + subCodeDataList.get(i).subCode);
            }
            String substring2 = stringBuffer.substring(1, stringBuffer.length());
            zimas = substring2;
        }
        return zimas;
    }


    /**
     * 商品详情图明细
     *
     * @param dataDetailBasicBean
     * @return
     */
    public String getItemDetail(DataDetailBasicBean dataDetailBasicBean) {
        // The brand segment is "22001" only when the bean carries exactly that value. Every other
        // value, including null, becomes "10051".
        String brandId = "10051";
        if ("22001".equals(dataDetailBasicBean.brandId)) {
            brandId = "22001";
        }
        StringBuffer picDetailBuffer = new StringBuffer();
        // The path joins vendor code, item code, brand segment and category code with slashes and
        // ends in ".html". Null fields appear as "null".
        picDetailBuffer.append(SuningUrl.PRODUCT_M_SUNING_COM).append("pds-web/product/newComGraphicDetails/")
                .append(dataDetailBasicBean.vendorCode)
                .append("/").append(dataDetailBasicBean.itemCode)
                .append("/").append(brandId)
                .append("/")
                .append(dataDetailBasicBean.categoryCode).append(".html");
        return picDetailBuffer.toString();
    }

    /**
     * 加载图文详情，有url过滤器时先过滤
     *
     * @param detailWebView
     * @param com_attributes
     */
    public void loadUrl(GoodsDetailWebView detailWebView, String com_attributes) {
        // Null or empty input loads nothing.
        if (!TextUtils.isEmpty(com_attributes)) {
            String loadUrl = com_attributes;
            try {
                // A parseable address is passed through the caller-wide URL filter when one is
                // registered. If the address cannot be parsed, the unfiltered string is loaded
                // instead of failing.
                URL url = new URL(com_attributes);
                SuningHurlStack.UrlFilter taskUrlFilter = SuningCaller.getInstance().getTaskUrlFilter();
                if (taskUrlFilter != null) {
                    url = taskUrlFilter.performFiltering(url);
                    loadUrl = url.toString();
                    detailWebView.loadUrl(loadUrl);
                } else {
                    detailWebView.loadUrl(loadUrl);
                }
            } catch (MalformedURLException e) {
                detailWebView.loadUrl(loadUrl);
            }
        }
    }

    /**
     * 跳转到易购商品评论页
     *
     * @param reviewInfo
     * @param prdId
     * @param shopId
     * @param prdType
     */
    public void gotoEbuyEval(GoodsDetailActivity activity, String reviewInfo, String prdId, String shopId, int prdType, int selectPosition, int evaTabIndex) {
        // Packs the review parameters under fixed keys and hands them to the activity, which
        // starts the evaluation screen.
        Bundle bundle = new Bundle();
        bundle.putString("reviewInfo", reviewInfo);
        bundle.putString("productCode", prdId);
        bundle.putString("shopId", shopId);
        bundle.putInt("prdType", prdType);
        bundle.putInt("selectPosition", selectPosition);
        bundle.putInt("evaTabIndex", evaTabIndex);
        activity.startCommodityEvaluateActivity(bundle);
    }

    /**
     * 易购价格
     *
     * @param zimaList 总列表
     * @param zimaId   商品code
     * @return
     */
    public float getZimaEbuyPric(List<SubcodePriceSeekingSourcesBean> zimaList, String zimaId) {
        // Returns the promotion price of the first entry whose partNumber matches and whose price
        // is non-empty. Matching entries with empty prices are skipped, and 0 means no usable
        // price was found. promotionPrice must be a plain number here, since a range would make
        // parseFloat throw.
        float bestPrice = 0f;
        for (int i = 0; i < zimaList.size(); i++) {
            if (zimaId.equals(zimaList.get(i).partNumber)) {
                if (!TextUtils.isEmpty(zimaList.get(i).promotionPrice)) {
                    bestPrice = Float.parseFloat(zimaList.get(i).promotionPrice);
                    return bestPrice;
                }
            }
        }
        return bestPrice;
    }

    /**
     * 获取独立商品 易购价格
     *
     * @param zimaEbuyPrices
     * @param cmmdtyCode     商品code
     * @return
     */
    public float getIndZimaEbuyPrice(IndPriceSeekingSource zimaEbuyPrices, String cmmdtyCode) {

        // A null source or sub-list yields 0, the same value as when no matching item has a price.
        if (zimaEbuyPrices != null) {
            if (zimaEbuyPrices.subList != null) {
                for (int i = 0; i < zimaEbuyPrices.subList.size(); i++) {
                    if (cmmdtyCode.equals(zimaEbuyPrices.subList.get(i).cmmdtyCode)) {
                        if (!TextUtils.isEmpty(zimaEbuyPrices.subList.get(i).snPrice)) {
                            return Float.parseFloat(zimaEbuyPrices.subList.get(i).snPrice);
                        }
                    }
                }
            }
        }
        return 0f;
    }

    /**
     * 判断商品是否可售
     */
    public boolean newisinvStatus(String partNumber, List<SubcodePriceSeekingSourcesBean> subcodePriceList, boolean isCheckServer, float newLinePric, SNSubcodeGoodsCheck snSubCodeGoodsCheck) {
        // Only the first entry with this partNumber is examined; later duplicates are ignored
        // because of the break.
        boolean flag = false;
        if (subcodePriceList != null) {
            for (int i = 0; i < subcodePriceList.size(); i++) {
                if (partNumber.equals(subcodePriceList.get(i).partNumber)) {
                    // To be sellable, an entry needs invStatus "1" and a price, taken through
                    // ShowlinePrice, strictly above newLinePric; price "79-99" with newLinePric
                    // 59.9 passes. invStatus must be non-null for a matching entry.
                    if (subcodePriceList.get(i).invStatus.equals("1")) {
                        if (!(ShowlinePrice(subcodePriceList.get(i).promotionPrice) <= newLinePric)) {
                            // With isCheckServer set, the first logistics entry whose first good
                            // has this code decides the result: deliverableFlag "Y" gives true and
                            // anything else false. When no such entry exists, or no check is
                            // requested, the result is true.
                            if (isCheckServer) {
                                if (snSubCodeGoodsCheck != null) {
                                    if (snSubCodeGoodsCheck.logisticses != null && snSubCodeGoodsCheck.logisticses.size() > 0) {
                                        for (int j = 0; j < snSubCodeGoodsCheck.logisticses.size(); j++) {
                                            GoodsBean SNGoodsBean = snSubCodeGoodsCheck.logisticses.get(j).goods;
                                            // Only the first good of each logistics entry is
                                            // compared, so good must be non-empty whenever goods
                                            // is present.
                                            if (SNGoodsBean != null && SNGoodsBean.good.get(0).cmmdtyCode.equals(partNumber)) {
                                                if (snSubCodeGoodsCheck.logisticses.get(j).deliverableFlag.equals("Y")) {
                                                    flag = true;
                                                }
                                                return flag;
                                            }
                                        }
                                    }
                                }
                            }
                            // 无对应的物流校验结果时视为可售
                            flag = true;
                        }
                    }
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 判断独立商品是否可售
     */
    public boolean indNewisinvStatus(String cmmdtyCode, List<IndPriceSubListItem> subList, boolean isCheckServer, float newLinePric, SNSubcodeGoodsCheck snSubCodeGoodsCheck) {
        // Follows the same rules as newisinvStatus, using cmmdtyCode, saleStatus and snPrice.
        // subList must be non-null, since it is not checked.
        boolean flag = false;
        for (int i = 0; i < subList.size(); i++) {
            if (cmmdtyCode.equals(subList.get(i).cmmdtyCode)) {
                if (subList.get(i).saleStatus.equals("1")) {
                    if (!(ShowlinePrice(subList.get(i).snPrice) <= newLinePric)) {
                        if (isCheckServer) {
                            if (snSubCodeGoodsCheck != null) {
                                if (snSubCodeGoodsCheck.logisticses != null && snSubCodeGoodsCheck.logisticses.size() > 0) {
                                    for (int j = 0; j < snSubCodeGoodsCheck.logisticses.size(); j++) {
                                        // Unlike newisinvStatus, goods is not null-checked before
                                        // its first good is read, so every logistics entry scanned
                                        // must have goods.
                                        if (snSubCodeGoodsCheck.logisticses.get(j).goods.good.get(0).cmmdtyCode.equals(cmmdtyCode)) {
                                            if (snSubCodeGoodsCheck.logisticses.get(j).deliverableFlag.equals("Y")) {
                                                flag = true;
                                            }
                                            return flag;
                                        }
                                    }
                                }
                            }
                        }
                        // 无对应的物流校验结果时视为可售
                        flag = true;
                    }
                }
                break;
            }
        }
        return flag;
    }


    /**
     * 商品选中价格是否比原来的价格高
     */
    public boolean subCodeGoodsPriceReverse(String partNumber, List<SubcodePriceSeekingSourcesBean> subcodePriceList, float newLinePric) {
        // True when a matching entry with invStatus "1" has a price at or below newLinePric, the
        // opposite of the price condition in newisinvStatus. Unlike that method, the loop keeps
        // scanning past matching entries that do not qualify.
        boolean flag = false;
        for (int i = 0; i < subcodePriceList.size(); i++) {
            if (partNumber.equals(subcodePriceList.get(i).partNumber)) {
                if (subcodePriceList.get(i).invStatus.equals("1")) {
                    if (ShowlinePrice(subcodePriceList.get(i).promotionPrice) <= newLinePric) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 独立商品选中价格是否比原来的价格高
     */
    public boolean indSubCodeGoodsPriceReverse(String cmmdtyCode, List<IndPriceSubListItem> subList, float newLinePric) {
        // Independent-goods version of subCodeGoodsPriceReverse, reading saleStatus and snPrice;
        // subList must be non-null.
        boolean flag = false;
        for (int i = 0; i < subList.size(); i++) {
            if (cmmdtyCode.equals(subList.get(i).cmmdtyCode)) {
                if (subList.get(i).saleStatus.equals("1")) {
                    if (ShowlinePrice(subList.get(i).snPrice) <= newLinePric) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 同款易购价格
     *
     * @param zimaList 总列表
     * @param zimaId   商品code
     * @return
     */
    public String getTongEbuyPric(List<SubcodePriceSeekingSourcesBean> zimaList, String zimaId) {
        // Returns the raw promotion price text, so a range such as "79-99" is kept as it is. ""
        // means no matching entry had a price.
        String price = "";
        for (int i = 0; i < zimaList.size(); i++) {
            if (zimaId.equals(zimaList.get(i).partNumber)) {
                if (!TextUtils.isEmpty(zimaList.get(i).promotionPrice)) {
                    price = zimaList.get(i).promotionPrice;
                    return price;
                }
            }
        }
        return price;
    }

    /**
     * 点击图片进入大图
     */
    public void gotoBigPic(int clickIndex, int clickNum, String shopCode, String prdCode, SuningBaseActivity activity) {
        // productType is always "0" here. clickIndex travels as "imageNum" and clickNum as
        // "position".
        Intent intent = new Intent();
        intent.setClass(activity, PinBuyDetailImageSwitcherActivity.class);
        intent.putExtra("imageNum", clickIndex);
        intent.putExtra("position", clickNum);
        intent.putExtra("shopId", shopCode);
        intent.putExtra("productCode", prdCode);
        intent.putExtra("productType", "0");
        activity.startActivity(intent);
    }

    /**
     * 点击评价图片大图
     */
    public void gotoCommentBigPic(int clickIndex, int clickNum, List<ImageInfoBean> allPicList, SuningBaseActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CommentDetailImageSwitcherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("imageNum", clickIndex);
        bundle.putInt("position", clickNum);
        // The cast requires the list's runtime class to be Serializable, as ArrayList is. Any
        // other List type fails here with ClassCastException.
        bundle.putSerializable("imgUrl", (Serializable) allPicList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 查看玩法详情
     */
    public void gotoPlay(GoodsDetailActivity activity) {
        // Uses the same web page and bundle keys as the link built in playInfo.
        Bundle bundle = new Bundle();
        bundle.putString("activityName", activity.getString(R.string.goodsdetail_play_jieshao));
        bundle.putBoolean("isShowTitle", true);
        bundle.putString("background", SuningUrl.RES_M_SUNING_COM + "project/JoinGo/intro.html");
        activity.startWebViewActivity(bundle);
    }

    /**
     * 优惠团心愿单
     * 查询团状态并跳转对应页面
     */
    private void queryWishGroup(final BaseActivity activity) {
        // Runs asynchronously. A failed result, null data or an empty group id leads to no action,
        // so the user may see no feedback in those cases.
        QueryGroupStateTask task = new QueryGroupStateTask(activity, "");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    queryGroupStateBean = (QueryGroupStateBean) result.getData();
                    if (queryGroupStateBean != null) {
                        String groupId = queryGroupStateBean.getGroupId();
                        String payState = queryGroupStateBean.getPayState();
                        String groupState = queryGroupStateBean.getGroupState();
                        String partNum = queryGroupStateBean.getProductCode();
                        String venderCode = queryGroupStateBean.getVenderCode();
                        String picWhiteUrl = FlashSaleUtil.structWhiteBackgroudProdImage400(partNum, venderCode);
                        String picUrl = FlashSaleUtil.structNormalProdImage400(partNum, venderCode);
                        // The checks run in order. payState "0" goes to the order list first,
                        // whatever groupState is; otherwise groupState "0" shows the reminder
                        // dialog and records click statistics; any other state opens the group
                        // list with the success toast.
                        if (!TextUtils.isEmpty(groupId)) {
                            if ("0".equals(payState)) {
                                Intent orderIntent = new Intent(activity, OrderActivity.class);
                                activity.startActivity(orderIntent);
                                SuningToaster.showMessage(activity, activity.getResources().getString(R.string.pin_err_wish_group_word));
                            } else if ("0".equals(groupState)) {
                                StatisticsTools.setClickEvent("871108024");
                                PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108024");
                                PinRemindDialog pinRemindDialog = new PinRemindDialog(activity, picWhiteUrl, picUrl, queryGroupStateBean.getGroupQuota());
                                pinRemindDialog.show();
                            } else {
                                Intent toGroupList = new Intent(activity, GroupFreeEnjoyListActivity.class);
                                activity.startActivity(toGroupList);
                                SuningToaster.showMessage(activity, activity.getResources().getString(R.string.pin_success_wish_group_word));

                            }
                        }
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 判断跳转
     *
     * @param nowBuyBean
     */
    public void gotoPage(NowBuyBean nowBuyBean, BaseActivity activity, String secondaryFrom) {

        // nowBuyBean.code must be non-null, because equals is called on it in the first check.
        if (nowBuyBean.code.equals("1")) {
            Intent shopCarIntent = new Intent(activity, ShopCartActivity.class);
            shopCarIntent.putExtra(Constants.SECONDARYFROM, secondaryFrom);
            activity.startActivity(shopCarIntent);
        } else if (nowBuyBean.code.equals("4001") || nowBuyBean.code.equals("4035")) {
            if (!TextUtils.isEmpty(nowBuyBean.msg) && nowBuyBean.msg.contains("|")) {
                String groupId = nowBuyBean.msg.substring(0, nowBuyBean.msg.indexOf("|"));
                String toastMsg = nowBuyBean.msg.substring(nowBuyBean.msg.indexOf("|") + 1, nowBuyBean.msg.length());
                SuningToaster.showMessage(activity, toastMsg + "(" + nowBuyBean.code + ")");
            } else {
                SuningToaster.showMessage(activity, nowBuyBean.msg + "(" + nowBuyBean.code + ")");
            }
            Intent orderIntent = new Intent(activity, OrderActivity.class);
            activity.startActivity(orderIntent);
        } else if (nowBuyBean.code.equals("4005")) {
            // Here the id part is used: "12|full" opens the group detail for group "12", then
            // shows "full(4005)". Without a "|", only the message and code are shown and no screen
            // opens.
            if (!TextUtils.isEmpty(nowBuyBean.msg) && nowBuyBean.msg.contains("|")) {
                String groupId = nowBuyBean.msg.substring(0, nowBuyBean.msg.indexOf("|"));
                String toastMsg = nowBuyBean.msg.substring(nowBuyBean.msg.indexOf("|") + 1, nowBuyBean.msg.length());
                Intent intent = new Intent(activity, GroupDetailActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("shareFlag", "GoodsDetailActivity");
                intent.putExtra("key_groupdetail_sencondary_page_source",
                        activity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));
                activity.startActivity(intent);
                SuningToaster.showMessage(activity, toastMsg + "(" + nowBuyBean.code + ")");
            } else {
                SuningToaster.showMessage(activity, nowBuyBean.msg + "(" + nowBuyBean.code + ")");
            }
        } else if ("6005".equals(nowBuyBean.code)) { //6005 提示后重新加载页面
            // The reload happens only when the caller is a GoodsDetailActivity; other activities
            // just get the toast.
            SuningToaster.showMessage(activity, nowBuyBean.msg + "(" + nowBuyBean.code + ")");
            if (activity instanceof GoodsDetailActivity) {
                ((GoodsDetailActivity) activity).reloadPageForError6005();
            }
        } else if (nowBuyBean.code.equals("4034")) {
            // No toast is shown here; all feedback comes from the asynchronous group query.
            queryWishGroup(activity);
        } else {
            // Any other code is passed to the detail screen's status update before the message is
            // shown. A null msg is shown as "null" followed by the code.
            if (activity instanceof GoodsDetailActivity) {
                ((GoodsDetailActivity) activity).updateStatue(nowBuyBean.code);
            }
            SuningToaster.showMessage(activity, nowBuyBean.msg + "(" + nowBuyBean.code + ")");
        }
    }

    /**
     * 猜你喜欢 点击埋点统计
     *
     * @param obj
     * @param clickPos
     */
    public void goodsClick(int clickPos, SkusBean obj, String pageTitle) {

        // Nothing is reported for a null item. The value joins fixed tags, the page title, a
        // 1-based position and three item fields with "_", using "null" for empty fields. Position
        // 0, title "t", vendor "v", an empty goods code and handwork "h" give
        // "pingou_t_recbdrtl_1-1_p_v_null_h".
        StringBuffer buffer = null;
        if (obj != null) {
            buffer = new StringBuffer();
            buffer.append("pingou").append("_");
            buffer.append(pageTitle).append("_");
            buffer.append("recbdrtl").append("_");
            buffer.append("1-").append(clickPos + 1).append("_").append("p").append("_");
            if (TextUtils.isEmpty(obj.vendorId)) {
                buffer.append("null");
            } else
                buffer.append(obj.vendorId);
            buffer.append("_");
            if (TextUtils.isEmpty(obj.sugGoodsCode)) {
                buffer.append("null");
            } else
                buffer.append(obj.sugGoodsCode);
            buffer.append("_");
            if (TextUtils.isEmpty(obj.handwork)) {
                buffer.append("null");
            } else
                buffer.append(obj.handwork);
            StatisticsTools.customEvent("recommendation", "recvalue", buffer.toString());
        }
    }

    /**
     * 曝光时机
     * 上报的商品标记
     *
     * @param position
     */
    public void onExposure(int position, SkusBean skusBean) {
        // Unlike goodsClick, the value has no page title and no "p" part: position 2 with all
        // fields empty gives "pingou_recbdrtl_1-3_null_null_null".
        SuningLog.e("dev曝光位置" + position);
        if (null != skusBean) {
            StringBuilder sb = new StringBuilder();
            sb.append("pingou").append("_");
            sb.append("recbdrtl").append("_");
            sb.append("1-").append(position + 1).append("_");
            if (TextUtils.isEmpty(skusBean.vendorId)) {
                sb.append("null");
            } else
                sb.append(skusBean.vendorId);
            sb.append("_");
            if (TextUtils.isEmpty(skusBean.sugGoodsCode)) {
                sb.append("null");
            } else
                sb.append(skusBean.sugGoodsCode);
            sb.append("_");
            if (TextUtils.isEmpty(skusBean.handwork)) {
                sb.append("null");
            } else
                sb.append(skusBean.handwork);
            StatisticsTools.customEvent("exposure", "expvalue", sb.toString());
        }
    }

    /**
     * 上报猜你喜欢区域的商品的曝光情况
     *
     * @param vpPdRecommemd
     * @param skus
     * @param viewPagerIndex 当前viewpager第几个界面索引
     */
    final void showRecommendExposure(final ViewPager vpPdRecommemd, final List<SkusBean> skus, int viewPagerIndex) {
        // Takes the item count from the adapter of the pager's first child RecyclerView and maps
        // each item to the list index i + pageSize * viewPagerIndex, so page 1 with three items
        // reports indices 3, 4 and 5. Any exception, such as an index past the list end or a
        // different adapter type, is logged and ends the report.
        try {
            if (vpPdRecommemd.getChildAt(0) != null && vpPdRecommemd.getChildAt(0) instanceof RecyclerView) {
                DetailRecommendAdapter adapter = (DetailRecommendAdapter)((RecyclerView)vpPdRecommemd.getChildAt(0)).getAdapter();
                for(int i = 0 ; i < adapter.getItemCount() ; i++){
                    int position = i + pageSize * viewPagerIndex ;
                    SkusBean skusBean = skus.get(position);
                    onExposure(position, skusBean);
                }
            }
        }catch(Exception e){
            Log.e("pingo", "showRecommendExposure error");
        }
    }

    /**
     * 库存信息曝光数据上传
     */
    public void onStock(BaseActivity activity, boolean isReceiver, String productId, String sugGood, String departmentCode) {
        // Builds eight values joined by "$@$": a literal "null", the city code or "null", the
        // department code or ten zeros, sugGood or "null", "99", two flags that are "2" with a
        // receiver and "1" without, and finally the product id.
        StringBuilder customObject = new StringBuilder();
        customObject.append("null").append("$@$");
        LocationService locationService = activity.getLocationService();
        if (TextUtils.isEmpty(locationService.getCityPDCode())) {
            customObject.append("null").append("$@$");
        } else {
            customObject.append(locationService.getCityPDCode()).append("$@$");
        }
        if (isReceiver) {
            customObject.append(departmentCode).append("$@$");
        } else {
            customObject.append("0000000000").append("$@$");// 默认为0000000000
        }
        if (TextUtils.isEmpty(sugGood)) {
            customObject.append("null").append("$@$");
        } else {
            customObject.append(sugGood).append("$@$");
        }
        customObject.append("99").append("$@$");
        if (isReceiver) {
            customObject.append("2").append("$@$");
        } else {
            customObject.append("1").append("$@$");
        }
        if (isReceiver) {
            customObject.append("2").append("$@$");
        } else {
            customObject.append("1").append("$@$");
        }
        // Without a receiver, with no city code, sugGood "s" and product "p", the value is
        // "null$@$null$@$0000000000$@$s$@$99$@$1$@$1$@$p".
        customObject.append(productId);
        StatisticsTools.customEvent("stock", "delivery$@$city$@$storeid$@$productid$@$operatetype$@$deliverytype$@$vendorType", customObject.toString());
    }

    /**
     * Shows the current price through showPinGouPrice, then decides on the struck-through price.
     * It appears in tvLinePric, tvLinePricExtra and the single-buy label only when lineStr is
     * non-empty and its upper value is above the current price. Price "59.9" with line "79-99"
     * shows 99.00 after the yuan prefix; line "59" hides all three.
     */
    public void displayPriceGeneralSeekSource(GoodsDetailActivity activity, String lineStr, String priceStr, TextView tvLinePric, TextView sungoodsPrice, TextView tvLinePricExtra, TextView goodPrice, TextView tvSinglePrice, TextView tvUnitPrice, int prdType) {
        // 价格
        // Callers pass the bottom price as goodPrice and the flash-sale price as tvUnitPrice, so
        // the flash-sale price gets the enlarged span and the bottom price the unit-price text.
        showPinGouPrice(activity, sungoodsPrice, tvUnitPrice, goodPrice, priceStr, prdType);
        // 划线价格
        float newLinePric = 0;
        try {
            // An empty price throws here, is logged, and is compared as 0, so any positive line
            // price is then shown.
            newLinePric = Float.parseFloat(priceStr);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        if (!TextUtils.isEmpty(lineStr)) {
            // getInstance returns this same object, so these calls share its state exactly as
            // direct calls would.
            boolean showLinePric = GoodsDetailUtils.getInstance().isShowlinePric(newLinePric, lineStr);
            if (showLinePric) {
                float linePrice = GoodsDetailUtils.getInstance().ShowlinePrice(lineStr);
                tvLinePric.setText(activity.getString(R.string.global_yuan) + String.format("%.2f", linePrice));
                tvLinePricExtra.setText(activity.getString(R.string.global_yuan) + String.format("%.2f", linePrice));
                tvLinePric.setVisibility(View.VISIBLE);
                tvLinePricExtra.setVisibility(View.VISIBLE);
                tvSinglePrice.setText(activity.getString(R.string.pinbuy_flashsale_detail_single_buy) + activity.getString(R.string.global_yuan) + String.format("%.2f", linePrice));
                tvSinglePrice.setVisibility(View.VISIBLE);
            } else {
                tvLinePric.setVisibility(View.GONE);
                tvLinePricExtra.setVisibility(View.GONE);
                tvSinglePrice.setVisibility(View.GONE);
            }
        } else {
            tvLinePric.setVisibility(View.GONE);
            tvLinePricExtra.setVisibility(View.GONE);
            tvSinglePrice.setVisibility(View.GONE);
        }
    }

    //判断是否是独立SN商品
    public boolean isIndGoods(String goodsType) {
        // Types "6" and "7" both count. isIndSNGoods accepts only "7", so every type it accepts is
        // accepted here as well.
        boolean isIndGoods = false;
        //6 7 都叫独立商品
        if ("6".equals(goodsType) || "7".equals(goodsType)) {
            isIndGoods = true;
        }
        return isIndGoods;
    }

    //判断是是否是独立SN 商品
    public boolean isIndSNGoods(String goodsType) {
        boolean isIndSNGoods = false;
        if ("7".equals(goodsType)) {
            isIndSNGoods = true;
        }
        return isIndSNGoods;
    }

    //是否是海外购商品(包含自营和C店海外购)
    public boolean isHWGGoods(String goodsType) {
        // True for type "5" or "9", combining the two checks below; a null type gives false.
        if (isHWGProdForC(goodsType) || isHWGProdForSelf(goodsType)) {
            return true;
        } else {
            return false;
        }
    }

    //是否是海外购商品,商家海外购
    public boolean isHWGProdForC(String goodsType) {
        // Calling equals on the constant makes null safe: it returns false.
        return "5".equals(goodsType);
    }

    //是否是自营海外购商品
    public boolean isHWGProdForSelf(String goodsType) {
        return "9".equals(goodsType);
    }

}
