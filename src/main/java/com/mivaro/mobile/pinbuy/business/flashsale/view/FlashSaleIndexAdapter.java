/*
 * Builds the rows of a paged flash-sale list: an optional banner carousel, an optional countdown
 * row, product rows and a closing "no more" footer, each drawn by the type its model reports. The
 * first page of the first top menu comes from a model handed in through setData, and later pages
 * come from a scene-products request bounded by the scene's start and end millis. After each load,
 * follow-up requests write price, reminder status, sell count and stock onto the product models in
 * mDataList and then redraw the list. The shared flags isCurrent and isScenceOverDate, which
 * rendering and the countdown timer both read and set, decide whether a product row offers buying,
 * a reminder or an ended label. A Handler and Runnable move the carousel on every five seconds,
 * and destroy stops both the carousel and the countdown before new data is loaded.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.FlashSaleIndexActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleAdvModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBannerModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleIndexModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleNoMoreModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleNoticeStatusModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleTimerModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.IFlashSaleBase;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleICPSPriceTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleNoticeStatusTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleOperateNoticeTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleScenseProdTask;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleSellCountTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.StockTask;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.business.utils.DateUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 限时抢购adapter
 */
public class FlashSaleIndexAdapter extends SubpageAdatper<IFlashSaleBase> {

    /**
     * Server time in millis, taken from the timer model when the countdown row first binds.
     * onFinish later subtracts it when it turns the start countdown into the end countdown.
     */
    private long mServerTime;
    /**
     * The single countdown for the scene. While it is non-null, rebinding the timer row starts no
     * new timer. destroy cancels it and sets it back to null.
     */
    private CountDownTimer mCountDownTimerSession;
    /**
     * A value of 0 together with isFirst makes loadPageData use the preloaded model. It also
     * offsets the product click statistics code by 50 per menu index.
     */
    public int topMenuIndex = 0;

    private static final String TAG = "FlashSaleIndexAdapter";

    /**
     * 轮播定时消息
     */
    AdvRecycleHandler mRecycleHandler;
    /**
     * Gallery position last selected, kept in the gallery's unbounded position space and not as a
     * banner index. handleMessage steps it by one, and onItemSelected resyncs it after a manual
     * swipe.
     */
    int bannerindex;
    /**
     * Message code that AdvRecycleHandler routes to handleMessage to move the carousel one step.
     */
    private static final int CODE_SHOW_NEXT = 7001;
    /**
     * Delay in milliseconds before the next automatic step, applied both after an automatic step
     * and after a manual selection.
     */
    private static final int mIntervals = 5 * 1000;// 轮播banner的时间

    /**
     * Kept as the concrete activity type because the adapter calls its login, loading-view,
     * location, toast and reload methods.
     */
    FlashSaleIndexActivity mActivity;

    /**
     * Keeps the pull list so that network page loads can end its refresh state, whether they
     * succeed or fail.
     */
    public FlashSaleIndexAdapter(FlashSaleIndexActivity context, PullRefreshLoadListView3 pullListView) {
        super(context, 1);
        this.mActivity = context;
        this.pullListView = pullListView;
    }

    /**
     * Empty holder set as the tag of footer rows; the footer has nothing to bind.
     */
    private class NoMoreViewHolder {
    }

    @Override
    public int getSPCount() {
        // Counts every row kind, including header rows and the footer, so 0 is returned when the
        // list has not been created.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getSPItem(int position) {
        return null;
    }

    @Override
    public long getSPItemId(int position) {
        return 0;
    }

    /**
     * 首页广告模块、倒计时模块、商品专属模块
     */
    private static final int TYPE_OF_BANNEL = 1;
    private static final int TYPE_OF_TIMER = 2;
    private static final int TYPE_OF_PRODUCT = 3;
    private static final int TYPE_OF_NO_MORE = 8;

    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {
        SuningLog.e("----------------", "position = " + position);
        int type = getItemViewType(position);
        BannerViewHolder bannerViewHolder = null;
        TimerViewHolder timeViewHolder = null;
        ProductViewHolder productViewHolder = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_OF_BANNEL:
                    bannerViewHolder = new BannerViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_banners, null);
                    bannerViewHolder.root = (LinearLayout) convertView.findViewById(R.id.layout_advs);
                    bannerViewHolder.gallery = (FlashSaleGallery) convertView.findViewById(R.id.gallery);
                    bannerViewHolder.indicator = (FlashSaleCircleIndicator) convertView.findViewById(R.id.ind_flash_sale);
                    bannerViewHolder.layoutForSingle = (ViewGroup) convertView.findViewById(R.id.layout_for_single);
                    bannerViewHolder.imgForSingle = (ImageView) convertView.findViewById(R.id.img_for_single);
                    convertView.setTag(bannerViewHolder);
                    break;
                case TYPE_OF_TIMER:
                    timeViewHolder = new TimerViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_index_timer, null);
                    timeViewHolder.txtPrefix = (TextView) convertView.findViewById(R.id.txt_prefix);
                    timeViewHolder.txtHour = (TextView) convertView.findViewById(R.id.tv_group_time_hour);
                    timeViewHolder.txtMinute = (TextView) convertView.findViewById(R.id.tv_group_time_minute);
                    timeViewHolder.txtSecond = (TextView) convertView.findViewById(R.id.tv_group_time_second);
                    convertView.setTag(timeViewHolder);
                    break;
                case TYPE_OF_PRODUCT:
                    productViewHolder = new ProductViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flash_sale_product, null);
                    productViewHolder.layoutRoot = (ViewGroup) convertView.findViewById(R.id.layout_flash_sale_prod_root);
                    productViewHolder.imgProd = (ImageView) convertView.findViewById(R.id.img_flash_sale_prod);
                    productViewHolder.txtProd = (TextView) convertView.findViewById(R.id.txt_flash_sale_prod_name);
                    productViewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_price);
                    productViewHolder.txtRefPrice = (TextView) convertView.findViewById(R.id.txt_flash_sale_refprice);
                    productViewHolder.txtCondition = (TextView) convertView.findViewById(R.id.txt_flash_sale_condition);
                    productViewHolder.txtOperation = (TextView) convertView.findViewById(R.id.txt_operation);
                    productViewHolder.txtSaledNum = (TextView) convertView.findViewById(R.id.txt_flash_sale_saled_num);
                    convertView.setTag(productViewHolder);
                    break;
                case TYPE_OF_NO_MORE:
                    NoMoreViewHolder noMoreViewHolder = new NoMoreViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pinbuy_flashsale_list_footer, null);
                    convertView.setTag(noMoreViewHolder);
            }
        } else {
            // A recycled view has the same view type as the row, so its tag holds the matching
            // holder. The footer needs no holder lookup.
            switch (type) {
                case TYPE_OF_BANNEL:
                    bannerViewHolder = (BannerViewHolder) convertView.getTag();
                    break;
                case TYPE_OF_TIMER:
                    timeViewHolder = (TimerViewHolder) convertView.getTag();
                    break;
                case TYPE_OF_PRODUCT:
                    productViewHolder = (ProductViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_OF_BANNEL:
                FlashSaleBannerModel flashModel = (FlashSaleBannerModel) mDataList.get(position);
                final List<FlashSaleAdvModel> banners = flashModel.getBanners();
                // loadPageData adds a banner model only when it has banners, so this branch only
                // matters for data placed in the list some other way.
                if (banners == null || banners.isEmpty()) {
                    bannerViewHolder.root.setVisibility(View.GONE);
                } else {
                    // A single banner is shown as a plain image, so no gallery, indicator or
                    // carousel handler is set up for it.
                    if (banners.size() == 1) {// 显示一个banner
                        bannerViewHolder.gallery.setVisibility(View.GONE);
                        bannerViewHolder.indicator.setVisibility(View.GONE);
                        bannerViewHolder.layoutForSingle.setVisibility(View.VISIBLE);
                        bannerViewHolder.imgForSingle.setVisibility(View.VISIBLE);

                        Meteor.with(mActivity).loadImage(banners.get(0).imgUrl, bannerViewHolder.imgForSingle);
                        final String targetUrl = banners.get(0).targetUrl;
                        bannerViewHolder.imgForSingle.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                StatisticsTools.setClickEvent("871103001");
                                ShowSysMgr.toWebWithJudegePageRouter(mActivity, targetUrl);
                            }
                        });

                    } else {
                        bannerViewHolder.gallery.setVisibility(View.VISIBLE);
                        bannerViewHolder.indicator.setVisibility(View.VISIBLE);
                        bannerViewHolder.layoutForSingle.setVisibility(View.GONE);
                        bannerViewHolder.imgForSingle.setVisibility(View.GONE);

                        // The gallery is set up only the first time a multi-banner row binds.
                        // Later binds leave it alone until destroy sets the handler back to null,
                        // and the next bind then builds a new one.
                        if (mRecycleHandler == null) {
                            mRecycleHandler = new AdvRecycleHandler(FlashSaleIndexAdapter.this, bannerViewHolder.gallery, banners.size());

                            bannerViewHolder.root.setVisibility(View.VISIBLE);
                            FlashSaleBannerAdapter adapter = new FlashSaleBannerAdapter(mActivity);
                            adapter.setData(banners);

                            final FlashSaleCircleIndicator indicator = bannerViewHolder.indicator;
                            bannerViewHolder.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (indicator != null) {
                                        indicator.onPageSelected(position % banners.size());
                                        bannerindex = position;
                                        mRecycleHandler.removeCallbacks(mRecycleRunnable);
                                        mRecycleHandler.postDelayed(mRecycleRunnable, mIntervals);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            bannerViewHolder.gallery.setAdapter(adapter);
                            // Starts far into the position range so the gallery can scroll both
                            // ways. With 3 banners it selects 300000, and 300000 % 3 = 0 in the
                            // listeners, which is the first banner.
                            bannerViewHolder.gallery.setSelection(banners.size() * 100000);
                            bannerViewHolder.gallery.setSpacing(0);
                            bannerViewHolder.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    position = position % banners.size();
                                    if (position < 5) {
                                        StatisticsTools.setClickEvent(Integer.toString(871103001 + position));
                                    }
                                    FlashSaleAdvModel entity = banners.get(position);
                                    String targetUrl = entity.targetUrl;
                                    ShowSysMgr.toWebWithJudegePageRouter(mActivity, targetUrl);
                                }
                            });
                            // Records the starting position so the first automatic step goes to
                            // the next banner.
                            bannerindex = bannerViewHolder.gallery.getSelectedItemPosition();
                            bannerViewHolder.indicator.setGallery(bannerViewHolder.gallery, banners.size());
                            bannerViewHolder.indicator.invalidate();
                        }
                    }
                }
                break;
            case TYPE_OF_TIMER:
                FlashSaleTimerModel timerModel = (FlashSaleTimerModel) mDataList.get(position);

                // The timer model is read only while no countdown exists, so a redraw does not
                // reset a running countdown. In the expired case no timer is created, and each
                // bind checks the times again.
                if (mCountDownTimerSession == null) {
                    mServerTime = timerModel.serverTime;
                    long startTime = timerModel.actStartTime;
                    long endTime = timerModel.actEndTime;

                    // Debug logs that print the model's start and end times next to the scene
                    // window set by setParams, plus the server time.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SuningLog.e("------", "startTime 1 = " + format.format(new Date(startTime)));
                    SuningLog.e("------", "startTime 2 = " + format.format(new Date(startMillonSecondsForScense)));
                    SuningLog.e("------", "endTime 1 = " + format.format(new Date(endTime)));
                    SuningLog.e("------", "endTime 2 = " + format.format(new Date(endMillonSecondsForScense)));
                    SuningLog.e("------", "serverTime 1 = " + format.format(new Date(mServerTime)));
                    // For example, with server time 10:00 and start time 10:30, it counts down 30
                    // minutes with mark 1. With server time 11:00 inside 10:30 to 12:00, it counts
                    // down 1 hour to the end with mark 2. Otherwise the scene is marked expired
                    // and the digits are not set.
                    if (mServerTime < startTime) {// 未开场
                        timeViewHolder.txtPrefix.setText(R.string.pinbuy_flashsale_to_scense_start);
                        startCountDownTime(startTime - mServerTime, timeViewHolder, 1);
                    } else if (mServerTime >= startTime && mServerTime < endTime) {// 场次中
                        timeViewHolder.txtPrefix.setText(R.string.pinbuy_flashsale_to_scense_end);
                        startCountDownTime(endTime - mServerTime, timeViewHolder, 2);
                    } else {// 已过期
                        isScenceOverDate = true;
                    }
                }
                break;
            case TYPE_OF_PRODUCT:
                final FlashSaleProductModel model = (FlashSaleProductModel) mDataList.get(position);
                // Builds two image URLs from product and vendor code and gives the first to
                // loadImage and the second to LoadOptions with the target view.
                String urlBefore = FlashSaleUtil.structWhiteBackgroudProdImage200(model.productCode, model.venderCode);
                String urlAfter = FlashSaleUtil.structNormalProdImage400(model.productCode, model.venderCode);
                Meteor.with(mActivity).loadImage(urlBefore, LoadOptions.with(productViewHolder.imgProd, urlAfter));

                String name = model.itemName;
                TextViewUtil.setListProdTitleRemark(mActivity, productViewHolder.txtProd, name, model.origin, model.venderCode);
                double price = 0d;
                // A price that cannot be parsed is logged and treated as 0 for display and for the
                // comparisons below.
                try {
                    price = Double.parseDouble(model.price);
                } catch (NumberFormatException be) {
                    SuningLog.e(TAG, be);
                }
                TextUtil.appendPrice(mActivity, productViewHolder.txtPrice, price);
                productViewHolder.txtRefPrice.setPaintFlags(productViewHolder.txtRefPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                PriceBean priceBean = model.priceBean;
                // Reference price from the price bean. For a range such as "39.9-49.9" the part
                // after the first dash, 49.9, is used. It is shown with the resource currency
                // prefix only when it is above the item price, and cleared otherwise.
                if (priceBean != null) {
                    String grpPriceStr = priceBean.getmPrice();
                    if (grpPriceStr == null || grpPriceStr.isEmpty()) {
                        productViewHolder.txtRefPrice.setText("");
                    } else {
                        if (grpPriceStr.contains("-")) {
                            String[] temppArray = grpPriceStr.split("-");
                            grpPriceStr = temppArray[1];
                        }
                        double grpPrice = 0d;
                        try {
                            grpPrice = Double.parseDouble(grpPriceStr);
                        } catch (NumberFormatException be) {
                            // If parsing fails, grpPrice stays 0, so any non-negative item price
                            // hides the reference price.
                            SuningLog.e(this, be);
                        }
                        if (price >= grpPrice) {
                            productViewHolder.txtRefPrice.setText("");
                        } else {
                            productViewHolder.txtRefPrice.setText(mActivity.getResources().getString(R.string.global_yuan) + grpPriceStr);
                        }
                    }
                }
                productViewHolder.txtCondition.setText(model.memberNum + mActivity.getString(R.string.pinbuy_flashsale_member_num));

                // The button has three states: ended when the scene expired, buy or sold out in
                // the current scene, and reminder for a scene still to come.
                if (isScenceOverDate) {
                    productViewHolder.txtOperation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    productViewHolder.txtOperation.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
                    productViewHolder.txtOperation.setText(R.string.pinbuy_flashsale_detail_has_end);
                    productViewHolder.txtOperation.setOnClickListener(null);
                } else if (isCurrent) {//当前场
                    // Buying is offered unless the price bean has status "2" or the item price is
                    // not below the group price. That price is the text after the last dash, or
                    // the whole string when there is no dash; for example "19.9" becomes 19.9.
                    boolean displayGroup = true;
                    if (priceBean != null) {
                        if ("2".equals(priceBean.status)) {
                            displayGroup = false;
                        }
                        if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                            String curGrpPriceStr = priceBean.getmPrice();
                            curGrpPriceStr = curGrpPriceStr.substring(curGrpPriceStr.lastIndexOf('-') + 1);
                            try {
                                if (price >= Float.valueOf(curGrpPriceStr)) {
                                    displayGroup = false;
                                }
                            } catch (NumberFormatException be) {
                                SuningLog.e(TAG, be);
                            }
                        }
                    }

                    // Only a stock of exactly 0 marks the item sold out. A stock of -1, like any
                    // positive stock, keeps the buy button.
                    if (!displayGroup || (model.stock != -1 && model.stock == 0)) {
                        displayPinOver(productViewHolder.txtOperation);
                    } else {
                        productViewHolder.txtOperation.setText(R.string.pinbuy_flashsale_group_imme);
                        productViewHolder.txtOperation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        productViewHolder.txtOperation.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
                        productViewHolder.txtOperation.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                toPinGoodsDetail(mActivity, model.actId);
                            }
                        });
                    }

                } else {
                    // Upcoming scene: the reminder icon is always shown, and the button is
                    // disabled only once the model's notice status says subscribed.
                    productViewHolder.txtOperation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_flashsale_notice_operate, 0, 0, 0);
                    if (model.noticeStatus != null && model.noticeStatus.subscribeFlag) {
                        productViewHolder.txtOperation.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
                        productViewHolder.txtOperation.setText(R.string.pinbuy_flashsale_group_notice_booked);
                        productViewHolder.txtOperation.setOnClickListener(null);
                    } else {
                        productViewHolder.txtOperation.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
                        productViewHolder.txtOperation.setText(R.string.pinbuy_flashsale_group_notice);
                        final TextView operationView = productViewHolder.txtOperation;
                        productViewHolder.txtOperation.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A user who is not logged in logs in first. Only a login result
                                // of 1 goes on to check and set the reminder, and it also lets the
                                // activity refresh reminder states.
                                if (!mActivity.isLogin()) {
                                    mActivity.gotoLogin(new LoginListener() {

                                        @Override
                                        public void onLoginResult(int result) {
                                            if (result == 1) {
                                                requestNoticeStatus(model, operationView);
                                                mActivity.changeNoticeStatusAfterLogin();
                                            }
                                        }
                                    });

                                } else {
                                    requestNoticeStatus(model, operationView);
                                }
                            }
                        });
                    }
                }

                // The sold count is shown only for the current scene. With no sell count loaded
                // yet, it shows "0".
                if (isCurrent) {
                    FlashSaleSellCountModel sellCount = model.sellCount;
                    if (sellCount != null) {
                        productViewHolder.txtSaledNum.setText(String.format(mActivity.getString(R.string.pinbuy_flashsale_sellcount), Integer.toString(sellCount.saledStore)));
                    } else {
                        productViewHolder.txtSaledNum.setText(String.format(mActivity.getString(R.string.pinbuy_flashsale_sellcount), "0"));
                    }
                    productViewHolder.txtSaledNum.setVisibility(View.VISIBLE);
                }
                productViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Statistics code that counts product rows from 0 after the header rows.
                        // For example, menu 1, position 3 and two header rows give 871103011 + 50
                        // + 1 = 871103062.
                        StatisticsTools.setClickEvent(Integer.toString(871103011 + topMenuIndex * 50 + position - bannerAndTimerCount));
                        toPinGoodsDetail(mActivity, model.actId);
                    }
                });
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Sold-out state: no icon, disabled background and no click handler.
     */
    private void displayPinOver(TextView operationTxtVeiw) {
        operationTxtVeiw.setText(R.string.channel_sold_out);
        operationTxtVeiw.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        operationTxtVeiw.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
        operationTxtVeiw.setOnClickListener(null);
    }

    @Override
    public int getSPItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    @Override
    public int getSPViewTypeCount() {
        // Fixed view type count reported to the list for all row kinds.
        return 8;
    }

    /**
     * 轮播消息队列
     */
    static class AdvRecycleHandler extends Handler {
        WeakReference<FlashSaleIndexAdapter> mReference;
        FlashSaleGallery mGallery;
        int mBannerCount;

        AdvRecycleHandler(FlashSaleIndexAdapter reference, FlashSaleGallery gallery, int bannerCount) {
            mReference = new WeakReference<FlashSaleIndexAdapter>(reference);
            mGallery = gallery;
            mBannerCount = bannerCount;
        }

        @Override
        public void handleMessage(Message msg) {
            mReference.get().handleMessage(msg, mGallery, mBannerCount);
        }
    }

    /**
     * Moves the gallery one position forward and queues the next step. For example, with 3
     * banners, position 300000 becomes 300001, which is banner index 1. With one banner or none,
     * nothing moves and no next step is queued.
     */
    public void handleMessage(Message msg, FlashSaleGallery gallery, int bannerCount) {
        switch (msg.what) {
            case CODE_SHOW_NEXT:
                if (bannerCount <= 1) {
                    return;
                }
                try {
                    int last = bannerindex + 1;
                    bannerindex = last;
                    gallery.setSelection(last);
                    // 循环
                    mRecycleHandler.postDelayed(mRecycleRunnable, mIntervals);
                } catch (Exception be) {
                    SuningLog.e(this, be);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posted with a delay on the handler. It turns the delay into a CODE_SHOW_NEXT message, and
     * once destroy has cleared the handler it does nothing.
     */
    Runnable mRecycleRunnable = new Runnable() {

        @Override
        public void run() {
            if (mRecycleHandler != null) {
                mRecycleHandler.sendEmptyMessage(CODE_SHOW_NEXT);
            }
        }
    };

    /**
     * 首页广告模块的view holder
     */
    private class BannerViewHolder {
        private LinearLayout root;
        private FlashSaleGallery gallery;
        private FlashSaleCircleIndicator indicator;
        private ViewGroup layoutForSingle;
        private ImageView imgForSingle;
    }

    /**
     * 首页倒计时模块的view holder
     */
    class TimerViewHolder {
        private TextView txtHour, txtMinute, txtSecond;
        TextView txtPrefix;
    }

    /**
     * 商品模块的view holder
     */
    private class ProductViewHolder {
        private ViewGroup layoutRoot;
        private ImageView imgProd;
        private TextView txtProd, txtPrice, txtRefPrice, txtCondition, txtOperation, txtSaledNum;
    }

    /**
     * Ticks once per second and shows the remaining time. mark 1 counts down to the scene start
     * and mark 2 to its end. Each call replaces mCountDownTimerSession, so destroy always cancels
     * the latest countdown.
     */
    final void startCountDownTime(final long time, final TimerViewHolder viewHolder, final int mark) {
        mCountDownTimerSession = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownData(millisUntilFinished, viewHolder);
            }

            @Override
            public void onFinish() {
                // When the start countdown ends, the same row switches to counting toward
                // endMillonSecondsForScense from setParams. This is not the timer model's
                // actEndTime. The remaining time is measured from the server time captured at
                // load plus the length of the finished start countdown.
                if (mark == 1) {
                    viewHolder.txtPrefix.setText(R.string.pinbuy_flashsale_to_scense_end);
                    isCurrent = true;
                    // For example, server time 10:00, a start countdown of 30 minutes and a scene
                    // end of 12:00 give 12:00 − 10:00 − 0:30 = 1.5 hours still to count.
                    startCountDownTime(endMillonSecondsForScense - mServerTime - time, viewHolder, 2);
                    notifyDataSetChanged();
                } else {
                    // End reached: shows zero digits, marks the scene expired so product rows show
                    // the ended label, and asks the activity to reload all data.
                    setCountDownData(0, viewHolder);
                    isScenceOverDate = true;
                    mActivity.setIsNeedReloadAllData(true);
                    notifyDataSetChanged();
                }
            }
        };
        mCountDownTimerSession.start();
    }

    /**
     * 设置倒计时模块各个倒计时的数字
     */
    final void setCountDownData(long millisUntilFinish, TimerViewHolder viewHolder) {
        // The list from DateUtil is read as seconds, minutes and hours at indexes 0, 1 and 2. A
        // null or empty list shows the zero-time string in all three fields.
        List<String> dateList = DateUtil.getDateListOnlyToHour(millisUntilFinish);
        if (dateList == null || dateList.isEmpty()) {
            viewHolder.txtSecond.setText(mActivity.getResources().getString(R.string.group_time_00));
            viewHolder.txtMinute.setText(mActivity.getResources().getString(R.string.group_time_00));
            viewHolder.txtHour.setText(mActivity.getResources().getString(R.string.group_time_00));
        } else {
            viewHolder.txtSecond.setText(dateList.get(0));
            viewHolder.txtMinute.setText(dateList.get(1));
            viewHolder.txtHour.setText(dateList.get(2));
        }
    }

    /**
     * Once set to true, every product row shows the ended label. It is set by the timer binding,
     * by the end countdown finishing, or from outside, since the field is public.
     */
    public boolean isScenceOverDate = false;// 该场次是否过期
    /**
     * Besides being public, in this code it is set only when the start countdown finishes. It also
     * controls whether sell count and stock are requested.
     */
    public boolean isCurrent;// 是否为当前场

    /**
     * 停止轮播和倒计时
     */
    public void destroy() {
        if (mRecycleHandler != null) {
            mRecycleHandler.removeCallbacks(mRecycleRunnable);
            mRecycleHandler = null;
        }
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
    }

    public void setData(FlashSaleIndexModel data) {
        // Stops the running carousel and countdown and resets paging before storing the model.
        // isFirst then makes the next loadPageData use this model instead of a network request.
        destroy();
        resetLoadPage();
        mFirstData = data;
        isFirst = true;
    }

    @Override
    public void loadPageData(final int pageNum) {
        SuningLog.e("--------", "loadPageData -> page " + pageNum);
        SuningLog.e("--------", "loadPageData start loadData ");
        if (topMenuIndex == 0 && isFirst) {
            mDataList.clear();
            List<IFlashSaleBase> realData = new ArrayList<IFlashSaleBase>();
            List<FlashSaleProductModel> prodList = null;
            if (mFirstData != null) {
                // Counts the header rows added before the products, so that product click
                // statistics start at 0 for the first product.
                bannerAndTimerCount = 0;

                FlashSaleBannerModel bannerModel = mFirstData.banners;
                if (bannerModel != null) {
                    List<FlashSaleAdvModel> banners = bannerModel.getBanners();
                    if (banners != null && !banners.isEmpty()) {
                        bannerAndTimerCount++;
                        realData.add(bannerModel);
                    }
                }
                FlashSaleTimerModel timerModel = mFirstData.countdownTimer;
                if (timerModel != null) {
                    bannerAndTimerCount++;
                    realData.add(timerModel);
                }

                prodList = mFirstData.products;
                if (prodList != null) {
                    realData.addAll(prodList);
                }

                realCount = mFirstData.realCount;
            }

            // realCount must already be set here, because hasMore reads it to decide whether to
            // add the footer row.
            if (!hasMore()) {
                FlashSaleNoMoreModel noMore = new FlashSaleNoMoreModel();
                realData.add(noMore);
            }
            onLoadCompleted(true, realData);
            // Only the products of this page are passed on, but the follow-up results are written
            // onto matching rows across the whole list.
            requestPriceAndNotice(prodList);

            // Cleared after use so that refreshes and later pages go to the network.
            isFirst = false;
        } else {
            final FlashSaleScenseProdTask request = new FlashSaleScenseProdTask();
            request.setParams(Long.toString(startMillonSecondsForScense), Long.toString(endMillonSecondsForScense),
                    Integer.toString(getLoadPageNum()));
            request.setOnResultListener(new SuningNetTask.OnResultListener() {

                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        FlashSaleIndexModel indexModel = (FlashSaleIndexModel) result.getData();
                        List<IFlashSaleBase> realData = new ArrayList<IFlashSaleBase>();
                        // Only page 1 carries the banner and timer rows.
                        if (pageNum == 1) {
                            bannerAndTimerCount = 0;

                            FlashSaleBannerModel bannerModel = indexModel.banners;
                            if (bannerModel != null) {
                                List<FlashSaleAdvModel> banners = bannerModel.getBanners();
                                if (banners != null && !banners.isEmpty()) {// 首页ppt数量banners > 0
                                    bannerAndTimerCount++;
                                    realData.add(bannerModel);
                                }
                            }
                            FlashSaleTimerModel timerModel = indexModel.countdownTimer;
                            if (timerModel != null) {
                                bannerAndTimerCount++;
                                realData.add(timerModel);
                            }
                        }
                        List<FlashSaleProductModel> commonProds = indexModel.products;
                        if (commonProds != null) {
                            realData.addAll(commonProds);
                        }
                        // Page 1 replaces the list and stops the old carousel and countdown, so
                        // the new header rows build them again from the new data.
                        if (pageNum == 1) {
                            if (mDataList != null) {
                                mDataList.clear();
                            }
                            destroy();
                        }

                        realCount = indexModel.realCount;
                        if (!hasMore()) {
                            FlashSaleNoMoreModel noMore = new FlashSaleNoMoreModel();
                            realData.add(noMore);
                        }
                        onLoadCompleted(true, realData);
                        requestPriceAndNotice(commonProds);
                    } else {
                        onLoadCompleted(false, null);
                    }
                    // The pull refresh is ended after both success and failure.
                    if (pullListView != null) {
                        pullListView.completeRefresh();
                    }
                }
            });
            request.execute();
        }
    }

    @Override
    public boolean hasMore() {
        // A page reporting at least 10 items counts as possibly followed by more. For example,
        // realCount 7 gives false, and the caller adds the footer row.
        boolean hasMore = realCount >= 10;
        SuningLog.e(TAG, "hasMore = " + hasMore);
        return hasMore;
    }

    /**
     * True from setData until the preloaded model has been used once.
     */
    private boolean isFirst;
    private FlashSaleIndexModel mFirstData;
    /**
     * Item count reported by the last loaded page, read by hasMore.
     */
    int realCount = 0;

    PullRefreshLoadListView3 pullListView;
    /**
     * Scene window in millis from setParams. It is used as the request bounds and, for the end, as
     * the target of the end countdown.
     */
    public long startMillonSecondsForScense;
    public long endMillonSecondsForScense;

    int bannerAndTimerCount = 0;

    public void setParams(long startMillonSecondsForScense, long endMillonSecondsForScense) {
        this.startMillonSecondsForScense = startMillonSecondsForScense;
        this.endMillonSecondsForScense = endMillonSecondsForScense;
    }

    /**
     * 请求价格、提醒通知
     *
     * @param prodList
     */
    final void requestPriceAndNotice(List<FlashSaleProductModel> prodList) {
        if (prodList == null || prodList.isEmpty()) {
            return;
        }
        // 请求商品详情页价格接口
        requestPrice(prodList);

        // 请求提醒通知状态
        if (mActivity.isLogin()) {
            requestNoticeStatus(prodList);
        }

        if (isCurrent) {// 当前场才有抢购和销量
            // 请求销量数据
            requestSellCount(prodList);

            // 请求库存
            requestStack(prodList);
        }
    }

    /**
     * 请求价格
     */
    private void requestPrice(final List<FlashSaleProductModel> prodList) {
        // Uses the location service's city code. If that code is empty, it asks the service to
        // correct the address and uses the returned code, or the fixed code "025" when none comes
        // back. With no service, no price request is made.
        final LocationService service = mActivity.getLocationService();
        if (service != null) {
            if (!TextUtils.isEmpty(service.getCityPDCode())) {
                performPriceBusiness(prodList, service.getCityPDCode());
            } else {
                service.correctAddress(service.getAddress(), new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress snAddress) {
                        if (snAddress != null && !TextUtils.isEmpty(snAddress.getCityPDCode())) {
                            performPriceBusiness(prodList, snAddress.getCityPDCode());
                        } else {
                            performPriceBusiness(prodList, "025");
                        }

                    }
                });
            }
        }
    }

    /**
     * Results are keyed by product code and applied to every product row in mDataList. Price and
     * stock statistics are sent for vendor codes other than "0000000000", with stock only when it
     * is not -1, and then the list is redrawn.
     */
    final void performPriceBusiness(final List<FlashSaleProductModel> prodList, final String code) {
        FlashSaleICPSPriceTask priceReq = new FlashSaleICPSPriceTask();
        priceReq.setParams(prodList, code);
        priceReq.setOnResultListener(new SuningNetTask.OnResultListener() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                HashMap<String, PriceBean> grpPriceMap = (HashMap<String, PriceBean>) result.getData();
                if (grpPriceMap == null || grpPriceMap.isEmpty() || mDataList == null) {
                    return;
                }
                for (int i = 0; i < mDataList.size(); i++) {
                    IFlashSaleBase data = mDataList.get(i);
                    if (!(data instanceof FlashSaleProductModel)) {
                        continue;
                    }
                    FlashSaleProductModel item = (FlashSaleProductModel) data;
                    PriceBean grpPrice = grpPriceMap.get(item.productCode);
                    if (grpPrice == null) {
                        continue;
                    }
                    item.priceBean = grpPrice;
                    if (!"0000000000".equals(item.venderCode)) {
                        PinStatisticsUtil.statisticPriceReversed(item.actId, item.venderCode, item.productCode,
                                grpPrice.getmPrice(), item.price);
                        if (item.stock != -1) {
                            String status = item.priceBean.status;
                            String stock = Integer.toString(item.stock);
                            PinStatisticsUtil.statisticStockReverse(item.actId, item.venderCode,
                                    item.productCode, status, stock);
                        }
                    }
                }
                FlashSaleIndexAdapter.this.notifyDataSetChanged();
            }
        });
        priceReq.execute();
    }

    /**
     * 请求提醒状态
     */
    private void requestNoticeStatus(final List<FlashSaleProductModel> prodList) {
        FlashSaleNoticeStatusTask task = new FlashSaleNoticeStatusTask();
        task.setParams(prodList);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                HashMap<String, FlashSaleNoticeStatusModel> noticeStatusMap = (HashMap<String, FlashSaleNoticeStatusModel>) result
                        .getData();
                if (noticeStatusMap == null || noticeStatusMap.isEmpty() || mDataList == null) {
                    return;
                }
                for (int i = 0; i < mDataList.size(); i++) {
                    IFlashSaleBase data = mDataList.get(i);
                    if (!(data instanceof FlashSaleProductModel)) {
                        continue;
                    }
                    FlashSaleProductModel item = (FlashSaleProductModel) data;
                    FlashSaleNoticeStatusModel noticeStatus = noticeStatusMap.get(item.actId);
                    if (noticeStatus == null) {
                        continue;
                    }
                    item.noticeStatus = noticeStatus;
                }

                FlashSaleIndexAdapter.this.notifyDataSetChanged();
            }
        });
        task.execute();
    }

    /**
     * 请求提醒状态
     */
    final void requestNoticeStatus(final FlashSaleProductModel prod, final TextView noticeView) {
        List<String> actIds = new ArrayList<String>();
        actIds.add(prod.actId);
        mActivity.showLoadingView();
        FlashSaleNoticeStatusTask task = new FlashSaleNoticeStatusTask();
        task.setParamsWithIDs(actIds);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The loading view is hidden first, so failures and missing entries end with no
                // other change.
                mActivity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    HashMap<String, FlashSaleNoticeStatusModel> noticeStatusMap = (HashMap<String, FlashSaleNoticeStatusModel>) result
                            .getData();
                    if (noticeStatusMap != null && !noticeStatusMap.isEmpty()) {
                        FlashSaleNoticeStatusModel noticeStatus = noticeStatusMap.get(prod.actId);
                        if (noticeStatus != null) {
                            if (noticeStatus.subscribeFlag) {// 已经预约过
                                if (prod.noticeStatus != null) {
                                    prod.noticeStatus.subscribeFlag = true;
                                }
                                noticeView.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
                                noticeView.setText(R.string.pinbuy_flashsale_group_notice_booked);
                                noticeView.setEnabled(false);
                            } else {
                                requestGroupNotice(prod, noticeView);// 请求预约
                            }
                        }
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 提醒请求
     */
    final void requestGroupNotice(final FlashSaleProductModel prod, final TextView noticeView) {
        // An empty customer number is sent when the activity has no user service.
        String custNum = mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "";
        mActivity.showLoadingView();
        FlashSaleOperateNoticeTask task = new FlashSaleOperateNoticeTask();
        task.setParams(prod, custNum);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                mActivity.hideLoadingView();
                // On success the model and button show booked, and the activity shows its success
                // message with the product's start time. On failure only a toast is shown.
                if (result != null && result.isSuccess()) {
                    if (prod.noticeStatus != null) {
                        prod.noticeStatus.subscribeFlag = true;
                    }
                    noticeView.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
                    noticeView.setText(R.string.pinbuy_flashsale_group_notice_booked);
                    noticeView.setEnabled(false);
                    long activityStartTime = prod.activityStartTime;
                    mActivity.showNoticeSuccess(prod, activityStartTime);
                } else {
                    mActivity.displayToast(R.string.pinbuy_flashsale_notice_task_failed);
                }
            }
        });
        task.execute();
    }

    /**
     * 请求销量
     */
    private void requestSellCount(final List<FlashSaleProductModel> prodList) {
        FlashSaleSellCountTask task = new FlashSaleSellCountTask();
        task.setParams(prodList);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                HashMap<String, FlashSaleSellCountModel> sellCountMap = (HashMap<String, FlashSaleSellCountModel>) result
                        .getData();
                if (sellCountMap == null || sellCountMap.isEmpty() || mDataList == null) {
                    return;
                }
                for (int i = 0; i < mDataList.size(); i++) {
                    IFlashSaleBase data = mDataList.get(i);
                    if (!(data instanceof FlashSaleProductModel)) {
                        continue;
                    }
                    FlashSaleProductModel item = (FlashSaleProductModel) data;
                    FlashSaleSellCountModel sellCount = sellCountMap.get(item.productCode);
                    if (sellCount == null) {
                        continue;
                    }
                    item.sellCount = sellCount;
                }
            }
        });
        task.execute();
    }

    /**
     * 请求库存
     */
    private void requestStack(final List<FlashSaleProductModel> prodList) {
        if (prodList == null || prodList.isEmpty()) {
            return;
        }
        // Activity ids and minimum amounts are sent as parallel lists. The response list must have
        // the same length and is matched back to the ids by index; if an id repeats, the map keeps
        // the last stock.
        final List<String> mActIds = new ArrayList<String>();
        List<Integer> mQuantitys = new ArrayList<Integer>();
        for (int i = 0; i < prodList.size(); i++) {
            mActIds.add(prodList.get(i).actId);
            mQuantitys.add(prodList.get(i).minAmount);
        }
        StockTask task = new StockTask(mActIds, mQuantitys);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess() && result.getData() != null) {
                    final List<Integer> stockList = (List<Integer>) result.getData();
                    if (stockList == null || stockList.size() != mActIds.size()) {
                        return;
                    }
                    HashMap<String, Integer> stockMap = new HashMap<String, Integer>();
                    for (int i = 0; i < mActIds.size(); i++) {
                        stockMap.put(mActIds.get(i), stockList.get(i));
                    }
                    for (int j = 0; j < mDataList.size(); j++) {
                        IFlashSaleBase data = mDataList.get(j);
                        if (!(data instanceof FlashSaleProductModel)) {
                            continue;
                        }

                        FlashSaleProductModel item = (FlashSaleProductModel) data;
                        if (stockMap.get(item.actId) == null) {
                            continue;
                        }
                        item.stock = stockMap.get(item.actId);
                        // Stock statistics are sent only once a price bean is present, since they
                        // need its status.
                        if (item.priceBean != null && !"0000000000".equals(item.venderCode)) {
                            String status = item.priceBean.status;
                            String stock = Integer.toString(item.stock);
                            PinStatisticsUtil.statisticStockReverse(item.actId, item.venderCode, item.productCode, status, stock);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        task.execute();
    }

    /**
     * 跳转拼购商品详情
     */
    final void toPinGoodsDetail(Activity context, String actId) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsDetailActivity.class);
        intent.putExtra("actId", actId);// 活动id
        intent.putExtra("key_sale_source_for_goods_detail", mActivity.getStatisticsTitle());
        context.startActivityForResult(intent, REC_CODE_NOTICE_STATUS);
    }

    /**
     * Only sets the subscribed flag, and only on product rows with this activity id that already
     * have a notice status. hasNotice false changes nothing.
     */
    public void reaccessNotice(String id, boolean hasNotice) {
        for (int i = 0; i < mDataList.size(); i++) {
            IFlashSaleBase data = mDataList.get(i);
            if (!(data instanceof FlashSaleProductModel)) {
                continue;
            }
            FlashSaleProductModel item = (FlashSaleProductModel) data;
            if (item.actId == null || !item.actId.equals(id)) {
                continue;
            }
            if (item.noticeStatus == null) {
                continue;
            }
            if (hasNotice) {
                item.noticeStatus.subscribeFlag = true;
                notifyDataSetChanged();
            }
        }
    }

    public static final int REC_CODE_NOTICE_STATUS = 4001;

    /**
     * Requests reminder status for all product rows in batches of 10. For example, 23 products
     * give requests of 10, 10 and 3. Each full batch is copied before the list is cleared, so the
     * request keeps its own list.
     */
    public void requestAllProdNoticeStatus() {
        List<FlashSaleProductModel> prodList = new ArrayList<FlashSaleProductModel>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getType() != TYPE_OF_PRODUCT) {
                continue;
            }
            prodList.add((FlashSaleProductModel) mDataList.get(i));
            if (prodList.size() == 10) {
                List<FlashSaleProductModel> indexList = new ArrayList<FlashSaleProductModel>();
                indexList.addAll(prodList);
                requestNoticeStatus(indexList);
                prodList.clear();
            }
        }

        if (prodList.size() > 0) {
            requestNoticeStatus(prodList);
        }
    }
}
