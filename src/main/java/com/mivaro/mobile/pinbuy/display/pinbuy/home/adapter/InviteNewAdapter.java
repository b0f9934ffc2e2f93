/*
 * Feeds a list screen whose row 0 is an auto-rotating ad carousel and whose later rows each show
 * one product entry. Callers hand in prices, stock counts, ads and the entry list through
 * setUpdate, and independent prices through setIndPriceMap. getView binds a holder per view type.
 * For product rows it works out a sold-out state from price status, a price comparison and stock,
 * and that state sets the button look and where a tap leads. The carousel advances through a
 * Handler message posted every MSG_DELAY ms and pauses while the user drags. The holder fields
 * always point at the row being bound, so the button helpers act only on that row.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.view.shape.RoundImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.ScaleInTransformer;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.CircleIndicator;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteNewAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call. setGrayButton, setColorButton and setCurrentItem read
     * these fields, so each helper affects the row of that type that was bound most recently.
     */
    private ViewHolderViewPager holderViewPager = null;
    private ViewHolderList viewHolderList = null;
    /**
     * Keyed by product code. setUpdate replaces the whole map, and getView reads it only for goods
     * that are not independent-price.
     */
    private Map<String, PriceBean> singleBuyPrice = new HashMap<String, PriceBean>();

    private InviteNewBean inviteNewBean;
    /**
     * Product entries. List row n shows entry n - 1 because row 0 holds the carousel.
     */
    List<InviteNewBean.EnrollsBean.ListBean> mListDataAll = new ArrayList<>();
    /**
     * Only grows, through setmSubCodeMap. The whole map goes to the goods detail page on each
     * product tap.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    final BaseActivity inviteNewActivity;
    private static final int MSG_UPDATE_IMAGE = 1;
    // 轮播时间间隔
    private static final long MSG_DELAY = 5000;
    /**
     * Created with the looper of the thread that constructs the adapter. It drives the carousel
     * ticks.
     */
    final Handler mHandler = new MyHandler();

    /**
     * Stock counts keyed by activity id. setUpdate may set it to null, so getView checks it before
     * reading.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Keyed by product code. setIndPriceMap merges into it and clearIndPrice empties it.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    private String status;
    private SpannableStringBuilder ssb;

    public InviteNewAdapter(BaseActivity inviteNewActivity) {
        this.inviteNewActivity = inviteNewActivity;
    }

    @Override
    public int getCount() {
        // The extra row is the carousel, so an empty list still yields one row and row 0 is always
        // bound.
        return mListDataAll.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is type 0. getViewTypeCount must stay at 2 so recycled views come back with a
        // holder of the matching type.
        if (0 == position) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);

        // A new view stores its holder as the tag. A recycled view is reused only within its own
        // type, so the tag cast further down matches.
        if (null == convertView) {
            switch (type) {
                case 0:
                    holderViewPager = new ViewHolderViewPager();
                    convertView = LayoutInflater.from(inviteNewActivity).inflate(R.layout.layout_invitenew_viewpager_item, null);
                    holderViewPager.mViewPager = (ViewPager) convertView.findViewById(R.id.id_viewpager);
                    holderViewPager.indicator = ((CircleIndicator) convertView.findViewById(R.id.ind_myreward));
                    convertView.setTag(holderViewPager);
                    break;

                case 1:
                    viewHolderList = new ViewHolderList();
                    convertView = LayoutInflater.from(inviteNewActivity).inflate(R.layout.layout_invitenew_item, null);
                    viewHolderList.iv_left_image = ((ImageView) convertView.findViewById(R.id.iv_left_image));
                    viewHolderList.imgSoldOut = ((ImageView) convertView.findViewById(R.id.img_sold_out));
                    viewHolderList.tv_desc = ((TextView) convertView.findViewById(R.id.tv_desc));
                    viewHolderList.tv_people_num = ((TextView) convertView.findViewById(R.id.tv_people_num));
                    viewHolderList.tv_price = ((TextView) convertView.findViewById(R.id.tv_price));
                    viewHolderList.tv_start_buy = ((TextView) convertView.findViewById(R.id.tv_start_buy));
                    viewHolderList.tv_real_price = ((TextView) convertView.findViewById(R.id.tv_real_price));
                    viewHolderList.ll_invite_new_item = ((LinearLayout) convertView.findViewById(R.id.ll_invite_new_item));
                    viewHolderList.rl_container = ((RelativeLayout) convertView.findViewById(R.id.rl_container));
                    convertView.setTag(viewHolderList);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holderViewPager = (ViewHolderViewPager) convertView.getTag();
                    break;
                case 1:
                    viewHolderList = (ViewHolderList) convertView.getTag();
                    break;
            }
        }


        switch (type) {
            case 0:
                // Requires setUpdate to have supplied inviteNewBean before the list first binds,
                // since row 0 always exists.
                fillViewPagerItem(inviteNewBean.getAds(), holderViewPager.mViewPager, holderViewPager.indicator);
                break;
            case 1:
                // Offset by one for the carousel row, so row 1 reads entry 0.
                final InviteNewBean.EnrollsBean.ListBean itemBean = mListDataAll.get(position - 1);
                // 左侧图
                String whiteBgUrl = FlashSaleUtil.structWhiteBackgroudProdImage200(itemBean.getProductCode(), itemBean.getVenderCode());
                String unwhiteBgUrl = FlashSaleUtil.structNormalProdImage400(itemBean.getProductCode(), itemBean.getVenderCode());
                //针对白底图判断 加载图片
                ImageUtil.loadPictureForList(inviteNewActivity, viewHolderList.iv_left_image, whiteBgUrl, unwhiteBgUrl, itemBean.whiteBgPicFlag);

                /** 描述 **/
                TextViewUtil.setListProdTitleRemark(inviteNewActivity, viewHolderList.tv_desc, itemBean.getItemName(), itemBean.getOrigin(), itemBean.getVenderCode());

                //售罄
                boolean soldOutFlag = false;
                //判断库存
                String statusStr = null;

                // Resets the button to the enabled look before any check. A recycled row may still
                // carry the gray sold-out button, and the branches below can only switch to gray.
                // The sold-out image is hidden and the strike-through flag is set for the same
                // reason.
                setColorButton();

                //库存显示
                viewHolderList.imgSoldOut.setVisibility(View.GONE);
                /** 价格 **/
                // 对划线价设置中划线
                viewHolderList.tv_real_price.setPaintFlags(viewHolderList.tv_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Independent-price goods take their price, member count and sold-out state from
                // mIndPriceMap. Other goods compare the list price with the single-buy price
                // instead.
                if (GoodsDetailUtils.getInstance().isIndGoods(itemBean.getOrigin())) {
                    // 按origin判断是否为独立价格商品
                    IndPriceBean indPriceBean = mIndPriceMap.get(itemBean.getProductCode());
                    PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
                    TextViewUtil.displayIndPrice(inviteNewActivity, priceDisplayHelpBean, indPriceBean,
                            viewHolderList.tv_price,
                            viewHolderList.tv_real_price,
                            viewHolderList.tv_people_num,
                            inviteNewActivity.getString(R.string.global_yuan),
                            inviteNewActivity.getString(R.string.pin_group_member_condition),
                            itemBean.getActId(),
                            itemBean.getVenderCode(),
                            itemBean.getProductCode());
                    // The helper returns its results through the help bean. A sold-out result here
                    // grays the button but leaves imgSoldOut hidden.
                    soldOutFlag = priceDisplayHelpBean.isSoldOut;
                    statusStr = priceDisplayHelpBean.priceBeanStatus;

                    if (soldOutFlag) {
                        setGrayButton();
                    }
                } else {
                    // 显示特惠价的原价
                    TextViewUtil.showPriceForNormal(inviteNewActivity, viewHolderList.tv_price, itemBean.getPrice());

                    // A missing price entry leaves the row unsold and clears the strike-through
                    // price.
                    PriceBean priceBean = singleBuyPrice.get(itemBean.getProductCode());

                    if (priceBean != null) {
                        // Status "2" marks the product sold out, grays the button and shows the
                        // sold-out image.
                        if ("2".equals(priceBean.status)) {
                            soldOutFlag = true;

                            setGrayButton();

                            viewHolderList.imgSoldOut.setVisibility(View.VISIBLE);
                        }

                        // Kept for any status, not just "2", so the stock statistic below can
                        // report it.
                        statusStr = priceBean.status;

                        if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                            // Float.valueOf throws NumberFormatException on a non-numeric mPrice.
                            // For example, item price 9.9 with mPrice "19.9" shows the
                            // struck-through single-buy price, while item price 19.9 with mPrice
                            // "9.9" takes the else branch.
                            float price = Float.valueOf(priceBean.getmPrice());
                            if (itemBean.getPrice() < price) {
                                // 显示特惠价
                                viewHolderList.tv_real_price.setText(inviteNewActivity.getString(R.string.global_yuan) + TextUtil.formatPrice(priceBean.getmPrice()));
                            } else {
                                // A group price that is not below the single-buy price counts as
                                // sold out: the button grays, the struck price is cleared and the
                                // sold-out image shows.
                                soldOutFlag = true;

                                setGrayButton();

                                viewHolderList.tv_real_price.setText("");

                                viewHolderList.imgSoldOut.setVisibility(View.VISIBLE);

                                // The statistic is skipped for that vendor code.
                                if (!"0000000000".equals(itemBean.getVenderCode())) {
                                    PinStatisticsUtil.statisticPriceReversed(itemBean.getActId(), itemBean.getVenderCode(), itemBean.getProductCode(), priceBean.getmPrice(), Double.toString(itemBean.getPrice()));
                                }
                            }
                        } else {
                            // Cleared so a recycled row does not keep the previous product's
                            // struck-through price.
                            viewHolderList.tv_real_price.setText("");
                        }
                    } else {
                        viewHolderList.tv_real_price.setText("");
                    }
                    viewHolderList.tv_people_num.setText(itemBean.getMemberNum() + inviteNewActivity.getString(R.string.pin_member_num));
                }


                Integer stockNum = null;

                // A stock count of 0 marks the row sold out whatever the price checks found,
                // though only the button changes.
                if (stockMap != null) {
                    stockNum = stockMap.get(itemBean.getActId());

                    if (stockNum != null && stockNum == 0) {
                        soldOutFlag = true;

                        setGrayButton();
                    }

                    // Reported only when both a status and a stock count were found for this
                    // entry.
                    if (statusStr != null && stockNum != null && !"0000000000".equals(itemBean.getVenderCode())) {
                        PinStatisticsUtil.statisticStockReverse(itemBean.getActId(), itemBean.getVenderCode(), itemBean.getProductCode(), statusStr, stockNum.toString());
                    }
                }

                // Captured for the listener, which is replaced on every bind so it never acts on a
                // stale state.
                final boolean finalSoldOutFlag = soldOutFlag;
                viewHolderList.ll_invite_new_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Event id derived from the list row: row 1 gives 871102000 + 1 + 5 =
                        // 871102006.
                        StatisticsTools.setClickEvent(String.valueOf(871102000 + position + 5));
                        if (finalSoldOutFlag) {
                            // 售罄跳转特惠列表
                            inviteNewActivity.toSoldOutPage(itemBean.getActId());
                        } else {
                            // Converts the list row back to the entry index.
                            jumpToDetial(position - 1);
                        }
                    }
                });

                break;
        }

        return convertView;
    }

    /**
     * Acts on viewHolderList, so it is valid only during getView, right after that field was set
     * for the row.
     */
    private void setGrayButton() {
        viewHolderList.tv_start_buy.setText(inviteNewActivity.getString(R.string.channel_sold_out));
        viewHolderList.tv_start_buy.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
    }

    private void setColorButton() {
        viewHolderList.tv_start_buy.setText(inviteNewActivity.getString(R.string.pinbuy_flashsale_group_imme));
        viewHolderList.tv_start_buy.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
    }


    /**
     * Moves one page forward in the pager last bound as row 0. Because the pager count is
     * Integer.MAX_VALUE for more than one ad, this keeps advancing instead of wrapping.
     */
    private void setCurrentItem() {
        int currIndex = holderViewPager.mViewPager.getCurrentItem() + 1;
        holderViewPager.mViewPager.setCurrentItem(currIndex);
    }

    /**
     * Merges, never clears. Later keys overwrite earlier ones, and a null or empty map is ignored.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap != null && !subCodeMap.isEmpty()) {
            mSubCodeMap.putAll(subCodeMap);
        }
    }


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Once the activity is finishing, all pending ticks are dropped and no new one
                    // is posted.
                    if (inviteNewActivity.isFinishing()) {
                        removeCallbacksAndMessages(null);
                        break;
                    }
                    setCurrentItem();
                    // Removing pending ticks before posting the next one leaves a single pending
                    // tick each time this runs.
                    this.removeMessages(MSG_UPDATE_IMAGE);
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
            }
        }
    }

    /**
     * The list entry is read when the row is tapped, so a later setUpdate does not change which
     * product opens when the product-type result arrives.
     */
    final void jumpToDetial(final int position) {
        final InviteNewBean.EnrollsBean.ListBean itemBean = mListDataAll.get(position);
        // The product type arrives asynchronously. mSubCodeMap is read when the result comes in,
        // so merges made before then are included.
        new PinGouProductConfigTask(inviteNewActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
            @Override
            public void onResult(String productType) {
                ShowSysMgr.startToGoodsDetailPageInInviteNew(
                        inviteNewActivity,
                        itemBean.getActId(),
                        productType,
                        itemBean.getProductCode(),
                        itemBean.getVenderCode(),
                        mSubCodeMap,
                        inviteNewActivity.getResources().getString(R.string.statistics_invite_new),
                        itemBean.getOrigin()
                );
            }
        });
    }

    class ViewHolderViewPager {
        public ViewPager mViewPager;
        public CircleIndicator indicator;
    }

    class ViewHolderList {
        public ImageView iv_left_image; // 左侧图
        public TextView tv_desc; // 描述
        public TextView tv_price; // 价格
        public TextView tv_real_price; // 划线价
        public TextView tv_start_buy; // 购买按钮
        public TextView tv_people_num; // 成团人数
        public LinearLayout ll_invite_new_item;
        public RelativeLayout rl_container;
        public LinearLayout ll_buy_bg;
        public ImageView imgSoldOut; // 售罄
    }

    private void fillViewPagerItem(final List<InviteNewBean.AdsBean> adsList, ViewPager mViewPager, CircleIndicator mIndicator) {
        // An empty ad list leaves the pager as it was and posts no tick.
        if (!adsList.isEmpty()) {
            // Identity check: rebinding row 0 with the same list instance keeps the current
            // adapter and position. A new list instance rebuilds everything.
            if (mViewPager.getTag(R.id.id_viewpager) == adsList) {
                return;
            }
            mViewPager.setTag(R.id.id_viewpager, adsList);
            PagerAdapter mPagerAdapter = new PagerAdapter() {

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    final RoundImageView roundImageView = new RoundImageView(inviteNewActivity);
                    roundImageView.setRoundRadius(10.0F);
                    roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Maps the virtual page to an ad: with 3 ads, page 999999 maps to ad 0 and
                    // page 1000000 to ad 1.
                    final int currIndex = position % adsList.size();

                    String url = UrlUtil.getImageUrl(adsList.get(currIndex).getImgUrl());
                    Meteor.with(inviteNewActivity).loadImage(url, roundImageView);
                    roundImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // String concatenation, so ad 0 gives "871102001".
                            StatisticsTools.setClickEvent("87110200" + (currIndex + 1));
                            dealUrlJump(adsList.get(currIndex).getTargetUrl());
                        }
                    });
                    container.addView(roundImageView);
                    return roundImageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public int getCount() {
                    // With one ad the page count is 1, so swiping and ticks have nowhere to go.
                    if (adsList.size() == 1) {
                        // 如果只有1个图片，返回1，不循环
                        return 1;
                    }
                    return Integer.MAX_VALUE;
                }

            };

            // The pager starts at 1000000 - 1000000 % size, a multiple of the ad count. For 3 ads,
            // 1000000 % 3 = 1, giving 999999, which is ad 0 with plenty of room to swipe
            // backwards. The listener pauses autoplay during drags, and the first tick is posted
            // only after the data and position are set.
            mViewPager.setAdapter(mPagerAdapter);
            //让viewpager滚动起来
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    switch (i) {
                        case ViewPager.SCROLL_STATE_IDLE: // 停止拖动，恢复轮播
                            // Each return to idle, including the end of an automatic page change,
                            // posts another delayed tick.
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                            break;
                        // Dragging removes every pending message, so the carousel stays still
                        // while the user holds it.
                        case ViewPager.SCROLL_STATE_DRAGGING: // 拖动中
                            // 移除任务
                            mHandler.removeCallbacksAndMessages(null);
                            break;
                    }
                }
            });
            // 设置一个较大的初始值，仿ios
            mViewPager.setCurrentItem(1000000 - 1000000 % adsList.size());
            // 在设置数据和初始化位置后再开始轮播
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            // 设置动画效果
            mViewPager.setPageTransformer(true, new ScaleInTransformer());

            // The indicator receives the real ad count rather than the pager's virtual count, and
            // is hidden when there is a single ad.
            if (adsList.size() == 1) {
                // 只有1个图片，隐藏
                mIndicator.setVisibility(View.GONE);
            } else {
                mIndicator.setVisibility(View.VISIBLE);
            }
            // 圆点
            mIndicator.setViewPager(mViewPager, adsList.size());
        }
    }

    /***
     * 轮播点击事件
     *
     * @param urlStr
     */
    final void dealUrlJump(String urlStr) {
        // A substring match: any URL containing "adTypeCode" anywhere is parsed for parameters.
        if (urlStr.contains("adTypeCode")) {//统一处理，内部使用路由跳转
            Bundle urlParams = UrlUtil.getParamsInBundle(urlStr);
            String adTypeCode = urlParams.getString("adTypeCode");
            String adId = urlParams.getString("adId");
            // Routing is used only when adTypeCode has a value. Otherwise the URL opens in the web
            // view.
            if (!TextUtils.isEmpty(adTypeCode)) {
                PageRouterUtils.getInstance().route(0, adTypeCode, adId);
            } else {
                //商品详情等处理
                toWebViewActivity(urlStr);
            }
        } else {//进入第三方Url
            toWebViewActivity(urlStr);
        }
    }

    private void toWebViewActivity(String urlStr) {
        Intent intent = new Intent(inviteNewActivity, WebViewActivity.class);
        // The URL travels under the "background" extra, with a statistics source string alongside.
        intent.putExtra("background", urlStr);
        intent.putExtra("webview_source", inviteNewActivity.getString(R.string.statistics_url_myebuy));
        inviteNewActivity.startActivity(intent);
    }


    /**
     * Stores the given references and does not call notifyDataSetChanged, so the caller must
     * refresh the list afterwards. stockMap may be null, and getView handles that case.
     */
    public void setUpdate(Map<String, PriceBean> data2Bean,
                          Map<String, Integer> statusReqResult,
                          InviteNewBean inviteNewBean,
                          List<InviteNewBean.EnrollsBean.ListBean> mListDataAll) {
        singleBuyPrice = data2Bean;
        stockMap = statusReqResult;
        this.inviteNewBean = inviteNewBean;
        this.mListDataAll = mListDataAll;
    }

    /**
     * @param map 合并独立价格并刷新列表
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> map) {
        // Entries with the same product code overwrite older ones. The list then rebinds so
        // independent-price rows pick up the new values.
        mIndPriceMap.putAll(map);
        notifyDataSetChanged();
    }

    public void clearIndPrice() {
        // Does not refresh the list, so rows already shown keep their old prices until the next
        // bind.
        mIndPriceMap.clear();
    }
}
