/*
 * Binds a list of invite-new group-buy products, one row per entry in mListDataAll, and also holds
 * code for an auto-advancing ad carousel. Callers supply data through setUpdate, setIndPriceMap
 * and setmSubCodeMap. getView reads those maps by product code or activity id to decide each row's
 * price text, sold-out badge and button state. Tapping a row opens either the sold-out page or,
 * after a product-config lookup, the goods detail page; tapping an ad routes natively or opens a
 * web view. The button helpers act on the row holder bound most recently, and the carousel handler
 * acts on the pager bound most recently, so both rely on getView having set those fields first.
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

public class InviteNewAdapterNoAds extends BaseAdapter
{
    /**
     * Single-buy price data per product code, replaced as a whole by setUpdate; a row with no
     * entry gets an empty struck-through price.
     */
    private Map<String, PriceBean> singleBuyPrice = new HashMap<>();
    private SpannableStringBuilder ssb;
    /**
     * Backing rows; getCount and getView index into it directly, and setUpdate replaces the
     * reference instead of copying into it.
     */
    List<InviteNewBean.EnrollsBean.ListBean> mListDataAll = new ArrayList<>();
    private InviteNewBean inviteNewBean;
    /**
     * Holder most recently created or recycled in getView; setGrayButton, setColorButton and
     * setCurrentItem act on these fields, not on a holder passed to them.
     */
    private ViewHolderViewPager holderViewPager = null;
    private ViewHolderList viewHolderList = null;
    final BaseActivity inviteNewActivity;
    private String status;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the adapter, so
     * carousel ticks run on that thread.
     */
    final Handler mHandler = new MyHandler();
    /**
     * Carousel auto-advance interval in milliseconds.
     */
    private static final long MSG_DELAY = 5000;
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Stock per activity id; setUpdate may set it to null, which getView checks before reading. A
     * stock of 0 marks the row sold out.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Price data for goods whose origin makes isIndGoods true, keyed by product code; entries
     * build up through setIndPriceMap until clearIndPrice runs.
     */
    private HashMap<String,IndPriceBean> mIndPriceMap = new HashMap<>();

    public InviteNewAdapterNoAds(BaseActivity inviteNewActivity)
    {
        this.inviteNewActivity = inviteNewActivity;
    }

    @Override
    public int getCount()
    {
        return mListDataAll.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the row bean; code that needs the data reads
        // mListDataAll.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns type 1, the product-row layout, for every position, matching the single type
        // reported by getViewTypeCount.
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        int type = getItemViewType(position);
        // A fresh view gets a new holder stored as its tag; a recycled view has its holder read
        // back from the tag, so the tag's holder class must match the type.
        if (view == null)
        {
            switch (type)
            {
                case 0:
                    holderViewPager = new ViewHolderViewPager();
                    view = LayoutInflater.from(inviteNewActivity).inflate(R.layout.layout_invitenew_viewpager_item, null);
                    holderViewPager.mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
                    holderViewPager.indicator = (CircleIndicator) view.findViewById(R.id.ind_myreward);
                    view.setTag(holderViewPager);
                    break;
                case 1:
                    viewHolderList = new ViewHolderList();
                    view = LayoutInflater.from(inviteNewActivity).inflate(R.layout.layout_invitenew_item, null);
                    viewHolderList.iv_left_image = (ImageView) view.findViewById(R.id.iv_left_image);
                    viewHolderList.imgSoldOut = (ImageView) view.findViewById(R.id.img_sold_out);
                    viewHolderList.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                    viewHolderList.tv_people_num = (TextView) view.findViewById(R.id.tv_people_num);
                    viewHolderList.tv_price = (TextView) view.findViewById(R.id.tv_price);
                    viewHolderList.tv_start_buy = (TextView) view.findViewById(R.id.tv_start_buy);
                    viewHolderList.tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);
                    viewHolderList.ll_invite_new_item = (LinearLayout) view.findViewById(R.id.ll_invite_new_item);
                    viewHolderList.ll_new_tips = (LinearLayout) view.findViewById(R.id.ll_new_tips);
                    view.setTag(viewHolderList);
                    break;
                default:
                    break;
            }
        }
        else
        {
            // View复用，如果复用的type为0（即首页的广告轮播图）
            switch (type)
            {
                case 0:
                    holderViewPager = (ViewHolderViewPager) view.getTag();
                    break;
                case 1:
                    viewHolderList = (ViewHolderList) view.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (type)
        {
            case 0:
                //轮播图的业务
                fillViewPagerItem(inviteNewBean.getAds(), holderViewPager.mViewPager, holderViewPager.indicator);
                break;
            case 1:
                //商品列表项
                final InviteNewBean.EnrollsBean.ListBean bean = mListDataAll.get(position);
                // Only the first row shows the tips strip; the else branch is needed because a
                // recycled view may come from row 0.
                if(position == 0){
                    viewHolderList.ll_new_tips.setVisibility(View.VISIBLE);
                }else{
                    viewHolderList.ll_new_tips.setVisibility(View.GONE);
                }
                // Two image URLs are built from product and vendor code, a 200 white-background
                // one and a 400 normal one, and loadPictureForList gets both along with the bean's
                // whiteBgPicFlag.
                String imageUrl200 = FlashSaleUtil.structWhiteBackgroudProdImage200(bean.getProductCode(), bean.getVenderCode());
                String imageUrl400 = FlashSaleUtil.structNormalProdImage400(bean.getProductCode(), bean.getVenderCode());
                ImageUtil.loadPictureForList(inviteNewActivity, viewHolderList.iv_left_image, imageUrl200, imageUrl400,bean.whiteBgPicFlag);
                TextViewUtil.setListProdTitleRemark(inviteNewActivity, viewHolderList.tv_desc, bean.getItemName(), bean.getOrigin(), bean.getVenderCode());


                boolean soldOutFlag = false;

                // Resets to the enabled button and a hidden badge first, because the view may be
                // recycled from a sold-out row; each later sold-out check calls setGrayButton, so
                // the last call wins.
                setColorButton();
                viewHolderList.imgSoldOut.setVisibility(View.GONE);


                // ORs in the strike-through flag, keeping the other flags, so the comparison price
                // always renders crossed out.
                viewHolderList.tv_real_price.setPaintFlags(viewHolderList.tv_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Holds a status string, not an amount: priceBeanStatus for ind goods,
                // PriceBean.status otherwise. It stays null when there is no price data, which
                // suppresses the stock report below.
                String realPrice = null;
                // For ind goods, displayIndPrice fills the price, real-price and member views and
                // is handed an empty PriceDisplayHelpBean; isSoldOut and priceBeanStatus are read
                // back from it after the call.
                if (GoodsDetailUtils.getInstance().isIndGoods(bean.getOrigin())) {
                    IndPriceBean indPriceBean = mIndPriceMap.get(bean.getProductCode());
                    PriceDisplayHelpBean priceBean = new PriceDisplayHelpBean();
                    TextViewUtil.displayIndPrice(inviteNewActivity,
                            priceBean,
                            indPriceBean,
                            viewHolderList.tv_price,
                            viewHolderList.tv_real_price,
                            viewHolderList.tv_people_num,
                            inviteNewActivity.getString(R.string.global_yuan),
                            inviteNewActivity.getString(R.string.pin_group_member_condition),
                            bean.getActId(),
                            bean.getVenderCode(),
                            bean.getProductCode()
                    );
                    soldOutFlag = priceBean.isSoldOut;
                    realPrice = priceBean.priceBeanStatus;
                    if (soldOutFlag){
                        setGrayButton();
                    }
                }else {
                    // Normal goods show the bean's own price, then look up single-buy price data
                    // by product code.
                    TextViewUtil.showPriceForNormal(inviteNewActivity, viewHolderList.tv_price, bean.getPrice());
                    PriceBean priceBean = singleBuyPrice.get(bean.getProductCode());
                    if(priceBean != null) {
                        realPrice = priceBean.status;
                        // Status "2" marks the item sold out, which grays the button and shows the
                        // badge.
                        if("2".equals(priceBean.status)) {
                            soldOutFlag = true;
                            setGrayButton();
                            viewHolderList.imgSoldOut.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                            float v = Float.valueOf(priceBean.getmPrice());
                            // The struck price is shown only when mPrice is above the group price;
                            // for example, group price 9.9 with mPrice "19.9" shows the yuan
                            // string followed by the formatted 19.9.
                            if(bean.getPrice() < v) {
                                viewHolderList.tv_real_price.setText(inviteNewActivity.getString(R.string.global_yuan) + TextUtil.formatPrice(priceBean.getmPrice()));
                            } else {
                                // 拼购价不低于原价时按售罄处理并上报价格倒挂
                                soldOutFlag = true;
                                setGrayButton();
                                viewHolderList.tv_real_price.setText("");
                                viewHolderList.imgSoldOut.setVisibility(View.VISIBLE);
                                // Reports the reversed price unless the vendor code is the
                                // ten-zero constant; the stock report below uses the same
                                // exclusion.
                                if(!"0000000000".equals(bean.getVenderCode())) {
                                    PinStatisticsUtil.statisticPriceReversed(bean.getActId(),
                                            bean.getVenderCode(),
                                            bean.getProductCode(),
                                            priceBean.getmPrice(),
                                            Double.toString(bean.getPrice()));
                                }
                            }
                        }else{
                            viewHolderList.tv_real_price.setText("");
                        }
                    }else{
                        viewHolderList.tv_real_price.setText("");
                    }
                    // The member text is the bean's member number followed by the pin_member_num
                    // string; for ind goods, displayIndPrice fills this view instead.
                    viewHolderList.tv_people_num.setText(bean.getMemberNum() + inviteNewActivity.getString(R.string.pin_member_num));
                }
                // Stock is checked after price for both kinds of goods, so a stock of 0 grays the
                // button even when the price data says the item is available. This path does not
                // show the sold-out badge.
                if(stockMap != null){
                    Integer stock = stockMap.get(bean.getActId());
                    if(stock != null && stock == 0){
                        soldOutFlag = true;
                        setGrayButton();
                    }
                    // The stock report is sent whenever both a status and a stock entry exist, not
                    // only on a mismatch, with the stock sent as a string.
                    if(realPrice != null && stock != null && !"0000000000".equals(bean.getVenderCode())) {
                        PinStatisticsUtil.statisticStockReverse(bean.getActId(),
                                bean.getVenderCode(),
                                bean.getProductCode(),
                                realPrice,
                                stock.toString());
                    }
                }
                // The listener needs an effectively final copy; it captures this bind's flag and
                // bean, and a recycled view gets a new listener on its next bind.
                final boolean finalSoldOutFlag = soldOutFlag;
                viewHolderList.ll_invite_new_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click event id is 871102000 plus position plus 5; for example, row 0
                        // sends "871102005" and row 3 sends "871102008".
                        StatisticsTools.setClickEvent(String.valueOf(871102000 + position + 5));
                        // Sold-out rows open the sold-out page by activity id; other rows go
                        // through jumpToDetial with the same position.
                        if (finalSoldOutFlag) {
                            inviteNewActivity.toSoldOutPage(bean.getActId());
                        } else {
                            jumpToDetial(position);
                        }
                    }
                });


                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Shows the sold-out text on the buy button with the disabled background; it writes to
     * viewHolderList, so it is only meaningful inside getView after that field is set for the
     * current row.
     */
    private void setGrayButton(){
        viewHolderList.tv_start_buy.setText(inviteNewActivity.getString(R.string.channel_sold_out));
        viewHolderList.tv_start_buy.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
    }

    /**
     * Restores the join-now text and the enabled background; getView calls it first on each bind.
     */
    private void setColorButton(){
        viewHolderList.tv_start_buy.setText(inviteNewActivity.getString(R.string.pinbuy_flashsale_group_imme));
        viewHolderList.tv_start_buy.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
    }

    /**
     * Advances the most recently bound pager by one page; with an Integer.MAX_VALUE count this
     * keeps moving forward instead of wrapping back to page 0.
     */
    private void setCurrentItem() {
        int currentItem = holderViewPager.mViewPager.getCurrentItem();
        currentItem++;
        holderViewPager.mViewPager.setCurrentItem(currentItem);
    }

    /**
     * A non-static inner class, so it can reach setCurrentItem. Each tick advances the pager,
     * drops any queued tick and schedules the next, leaving exactly one tick pending after it
     * runs.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    setCurrentItem();
                    removeMessages(MSG_UPDATE_IMAGE);
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Holder for the carousel layout: the pager and its dot indicator.
     */
    class ViewHolderViewPager
    {
        public ViewPager mViewPager;
        public CircleIndicator indicator;
    }

    /**
     * Holder for a product-row layout, filled once per inflated view and reused through the view's
     * tag.
     */
    class ViewHolderList
    {
        public LinearLayout ll_buy_bg;
        public ImageView iv_left_image;
        public ImageView imgSoldOut;
        public LinearLayout ll_invite_new_item;
        public LinearLayout ll_new_tips;
        public TextView tv_desc;
        public TextView tv_people_num;
        public TextView tv_price;
        public TextView tv_start_buy;
        public TextView tv_real_price;
    }

    /**
     * Sub-code data forwarded to the goods detail page; setmSubCodeMap only merges into it, so
     * entries persist and a later entry overwrites one with the same key.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * Null or empty input leaves the map unchanged.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeBeanMap) {
        if(subCodeBeanMap != null && !subCodeBeanMap.isEmpty()) {
            mSubCodeMap.putAll(subCodeBeanMap);
        }
    }


    /**
     * The item is read from mListDataAll when the row is tapped, so a later setUpdate does not
     * change which product opens when the config callback runs.
     */
    final void jumpToDetial(final int position) {
        final InviteNewBean.EnrollsBean.ListBean itemBean = mListDataAll.get(position);
        // Each tap starts a new config task, and the detail page opens only from its onResult with
        // the returned fileName.
        new PinGouProductConfigTask(inviteNewActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
            @Override
            public void onResult(final String fileName) {
                ShowSysMgr.startToGoodsDetailPageInInviteNew(inviteNewActivity,
                        itemBean.getActId(),
                        fileName,
                        itemBean.getProductCode(),
                        itemBean.getVenderCode(),
                        mSubCodeMap,
                        inviteNewActivity.getResources().getString(R.string.statistics_invite_new),
                        itemBean.getOrigin()
                );
            }
        });
    }


    /**
     * Builds a new PagerAdapter over the ad list on every call and wires up auto-scroll; an empty
     * list returns before the pager is touched.
     */
    private void fillViewPagerItem(final List<InviteNewBean.AdsBean> list, ViewPager mViewPager, final CircleIndicator indicator)
    {
        if(list.isEmpty()) {
            return;
        }
        PagerAdapter adapter = new PagerAdapter()
        {
            @Override
            public int getCount() {
                // More than one ad gives a practically endless count, so swiping never reaches an
                // end; a single ad gives one page with no looping.
                return list.size() != 1 ? Integer.MAX_VALUE : 1;
            }


            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RoundImageView iv_viewpager = new RoundImageView(inviteNewActivity);
                iv_viewpager.setRoundRadius(10);
                iv_viewpager.setScaleType(ImageView.ScaleType.FIT_XY);
                // Maps the virtual page to a real ad; with 3 ads, page 999999 reads ad 0 and page
                // 1000001 reads ad 2.
                final int readPosition = position % list.size();
                String imageUrl = UrlUtil.getImageUrl(list.get(readPosition).getImgUrl());
                Meteor.with(inviteNewActivity).loadImage(imageUrl, iv_viewpager);
                iv_viewpager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad click id is "871102", then "00", then the 1-based ad index; for
                        // example, the third ad sends "871102003".
                        StatisticsTools.setClickEvent("871102" + "00" + (readPosition + 1));
                        dealUrlJump(list.get(readPosition).getTargetUrl());
                    }
                });
                // The page must be added to the container and returned, because isViewFromObject
                // compares the returned object with the page view and destroyItem removes it.
                container.addView(iv_viewpager);
                return iv_viewpager;
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // Idle schedules the next tick after MSG_DELAY; dragging clears every pending
                // message and callback so the pager does not jump while the user swipes.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    default:
                        break;
                }
            }
        });


        // Starts deep in the virtual range on a multiple of the list size so the first page shown
        // is ad 0; with 3 ads, 1000000 % 3 is 1, giving 999999, and 999999 % 3 is 0.
        int currentItem = 1000000 - 1000000 % list.size();
        mViewPager.setCurrentItem(currentItem);

        // Schedules the first auto-advance tick.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);

        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        // Dots are hidden for a single ad, and setViewPager receives the real ad count rather than
        // the virtual page count.
        if (list.size() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        indicator.setViewPager(mViewPager, list.size());
    }


    /**
     * A URL containing adTypeCode is parsed into a bundle, and a non-empty adTypeCode routes
     * through PageRouterUtils with its adId; for example, "...?adTypeCode=5&adId=12" routes as (0,
     * "5", "12"). Any other URL, including one whose adTypeCode is empty, opens in the web view.
     */
    final void dealUrlJump(String jumpUrl) {
        if (jumpUrl.contains("adTypeCode")) {
            Bundle paramsInBundle = UrlUtil.getParamsInBundle(jumpUrl);
            String adTypeCode = paramsInBundle.getString("adTypeCode");
            String adId = paramsInBundle.getString("adId");
            if (!TextUtils.isEmpty(adTypeCode)) {
                PageRouterUtils.getInstance().route(0, adTypeCode, adId);
            } else {
                toWebViewActivity(jumpUrl);
            }
        } else {
            toWebViewActivity(jumpUrl);
        }
    }

    /**
     * Opens the URL in WebViewActivity under the "background" extra, with the myebuy statistics
     * string as its source.
     */
    private void toWebViewActivity(String jumpUrl) {
        Intent intent = new Intent(inviteNewActivity, WebViewActivity.class);
        intent.putExtra("background", jumpUrl);
        intent.putExtra("webview_source", inviteNewActivity.getString(R.string.statistics_url_myebuy));
        inviteNewActivity.startActivity(intent);
    }

    /**
     * Swaps in all four references without calling notifyDataSetChanged, so the list redraws only
     * when the caller or a later setIndPriceMap notifies; stockMap may be null.
     */
    public void setUpdate(Map<String, PriceBean> singleBuyPriceMap, Map<String,Integer> stockMap,
                          InviteNewBean inviteNewBean, List<InviteNewBean.EnrollsBean.ListBean> listDatas) {
        this.singleBuyPrice = singleBuyPriceMap;
        this.stockMap = stockMap;
        this.inviteNewBean = inviteNewBean;
        this.mListDataAll = listDatas;
    }

    /**
     * Merges new ind prices, replacing any with the same product code, then redraws every row.
     */
    public void setIndPriceMap(HashMap<String,IndPriceBean> indPriceMap) {
        mIndPriceMap.putAll(indPriceMap);
        notifyDataSetChanged();
    }

    /**
     * Empties the ind prices without notifying, so visible rows keep their current text until
     * their next bind.
     */
    public void clearIndPrice() {
        mIndPriceMap.clear();
    }
}
