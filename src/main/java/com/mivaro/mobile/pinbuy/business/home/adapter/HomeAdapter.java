/*
 * Binds the rows of a home-page ListView. Each entry in mList is normally a HomeListItem whose
 * type code picks one of twelve row layouts, and getView first inflates or recycles a view holder
 * for that code, then fills it from the row's payload list. Price, individual-price, stock,
 * sold-number, coupon and picture maps are merged in by setters and read only while binding, so
 * callers set them and then call notifyDataSetChanged, which those setters never do. Helpers for
 * the banner, daily, function-zone and 88 cards are built on their first bind and reused.
 * mNodeIndex, the position of the first single node row, is subtracted from positions to number
 * statistics events.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.home.bean.HotGoodsBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.SubVenues;
import com.mivaro.mobile.pinbuy.business.home.server.BannerServe;
import com.mivaro.mobile.pinbuy.business.home.server.HomeDailyUtils;
import com.mivaro.mobile.pinbuy.business.home.server.HoritonalGuiderServer;
import com.mivaro.mobile.pinbuy.business.home.server.PinHome88TransFreeUtil;
import com.mivaro.mobile.pinbuy.business.home.server.PinHomeFuncZoneUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.CircleIndicator;
import com.mivaro.mobile.pinbuy.business.home.view.HomeDailyTextIndicator;
import com.mivaro.mobile.pinbuy.business.home.view.MyHorizontalScrollView;
import com.mivaro.mobile.pinbuy.business.home.view.PinBuyCountDownTimerViewByDaily;
import com.mivaro.mobile.pinbuy.business.home.view.PinSeekBar;
import com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.bean.NewPersonGroupBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinNoScrollGridView;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class HomeAdapter extends BaseAdapter {
    /**
     * Row codes reach getView through getItemViewType, which reads HomeListItem.getType(). An
     * entry that is not a HomeListItem gets -1, a type ListView does not recycle. The ListView
     * contract requires every returned code to stay below getViewTypeCount, which is 20, so any
     * new code here has to fit between 0 and 19.
     */
    public static final int BASE_TYPE_BANNER = 0;
    public static final int BASE_TYPE_DAILY = 1;
    public static final int BASE_TYPE_ZC = 2;
    public static final int BASE_TYPE_NODE = 3;
    public static final int BASE_TYPE_TAB = 4;
    public static final int BASE_TYPE_DOUBLE_NODE = 5;
    public static final int BASE_TYPE_NEW = 6;
    public static final int BASE_TYPE_DACU = 7;       // 首页大促样式
    public static final int BASE_TYPE_NODE_TITLE = 8; // 节点标题
    public static final int BASE_TYPE_88_TRANS_FREE = 9;
    public static final int BASE_TYPE_TAB_OLD = 10;
    public static final int BASE_TYPE_BANNER_EMPTY = 11;
    /**
     * Used as the context for inflating, reading strings and loading images, and as the navigation
     * target through startWebViewActivity and toSoldOutPage; it is assigned in the constructor
     * only after the first node scan, which does not need it.
     */
    private MainActivity mActivity;
    /**
     * Built on the first banner bind with that bind's pager and indicator and then reused; release
     * clears its handler.
     */
    private BannerServe bannerServe;
    /**
     * This is the caller's list object itself, not a copy: addAdCuContent, addList and clear
     * change it in place, so the owner sees exactly the rows the adapter shows.
     */
    private ArrayList<HomeBean.BaseBean> mList;
    /**
     * 节点列表
     */
    private ListView mListView;
    /**
     * Currency text from R.string.global_yuan, read once in the constructor and handed to the
     * price formatters on every node bind.
     */
    private String yuan = "";
    /**
     * Created on the first daily bind that has at least four daily entries; pauseDailyRCScrolling
     * and startDailyRCScrolling do nothing before then.
     */
    private HomeDailyUtils homeDailyUtils;
    private PinHomeFuncZoneUtil mFuncZoneUtil;
    /**
     * Server time as a decimal millisecond string. The daily bind parses it with Long.parseLong,
     * so a non-numeric value throws NumberFormatException out of getView, while null or empty
     * hides the countdown instead.
     */
    private String currentTimeMillis;
    /**
     * Set by dealOrphanBean when the last row is a double node whose right slot is empty:
     * orphanBean holds that left item and orphanDoubleBean the half-filled pair. Both are public
     * and are cleared by resetOrphanBean or a fresh addList.
     */
    public HomeBean.EnrollsBean orphanBean;
    public HomeBean.DoubleEncrollBean orphanDoubleBean;
    /**
     * Never assigned in this class; whatever it holds at the first 88 bind is passed with that
     * row's goods to PinHome88TransFreeUtil.setData.
     */
    public HomeBean.Labels88TransFree labels88TransFree;
    /**
     * Remaining stock keyed by activity id. A stored 0 greys a node and sends its click to the
     * sold-out page; a missing key changes nothing.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Normal prices keyed by TextViewUtil.createPriceMapKey. For goods outside the
     * individual-price branch, a present entry also decides whether the node sends its exposure
     * event.
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Only the first entry is used: its image is drawn in the top-left corner of every single node
     * row.
     */
    private List<AdsLanjie> tagLogo;
    /**
     * Passed whole to the goods detail page on click. clear() does not empty this map, nor the
     * coupon or picture maps.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    /**
     * Sold counts keyed by product code, read through TextViewUtil.displaySoldNum for both single
     * and double nodes.
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    /**
     * Coupon activity data keyed by the same price-map key as the price maps.
     */
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    private HashMap<String, Integer> mHeatRateMap = new HashMap<>();
    private PinHome88TransFreeUtil m88TransFreeUtil;
    /**
     * Replaced by a new instance on every bind of an old-style tab row.
     */
    private HoritonalGuiderServer horitonalGuiderServer;
    /**
     * Page index given to the constructor. It adds 1000 per page to statistics ids and 5 to the
     * plate id; for example, page 2 gives plate 07.
     */
    private int mPageIndex = 0;
    /**
     * Position of the first BASE_TYPE_NODE row, found by scanning from the top. It stays 0 when
     * there is no such row. The constructor, daCuFacaConfig and a non-load-more addList recompute
     * it; load-more does not.
     */
    private int mNodeIndex = 0;
    /**
     * Picture lookup maps merged by their setters and passed to ImageUtil and TextViewUtil when
     * they choose a product image URL.
     */
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    /**
     * When set, double-node goods also report recommendation exposures and clicks under their page
     * and slot.
     */
    private boolean isHomeCateRecOpen;
    private String heatRateCode;
    /**
     * Only the exact string 1 switches single node images to ImageUtil.loadPictureForList.
     * Anything else, null included, loads the URL from TextViewUtil.achievePicUrl through Meteor.
     */
    private String picSwitch = "0";
    /**
     * Reread from the ifBannerAdsDown preference on every banner bind, but BannerServe only
     * receives the value present when it is first built.
     */
    private boolean bannerAdsSwitch;
    /**
     * When false, setTabLabels hides the label strip in both tab layouts.
     */
    private boolean homePageLabelSwitch;
    /**
     * Forwarded unchanged to TextViewUtil.displayNormalPrice for every normal-priced node.
     */
    private int icpsSwitch;
    /**
     * When homePageLabelSwitch is on and this is set, setTabLabels reads indexes 0 to 2, so the
     * list must hold at least three entries.
     */
    private List<HomeBean.homePageLabel> labels;
    /**
     * -1 means the width has not been read yet. The first old-tab bind with a ListView set copies
     * that ListView's width. Only negative values are read again, so a 0 taken before layout
     * stays, and the item width then falls back to 75dp.
     */
    private int tabZoneWidth = -1;
    /**
     * Recomputed on every daily bind before they choose the backgrounds, so values left from
     * another row do not carry over.
     */
    private boolean isShowHot = false;
    private boolean isShowDaily = false;
    /**
     * Screen x positions of the progress background and the red bar, and their right edges,
     * written by achievePos on every old-tab bind.
     */
    private int bgX;
    private int bgXWidth;
    private int x;
    private int xWidth;

    /**
     * addAdCuContent runs here while facadeConfig is still null, so no DACU row is inserted at
     * construction; one is only inserted later, after daCuFacaConfig has set the config.
     */
    public HomeAdapter(MainActivity activity, ArrayList<HomeBean.BaseBean> list, int pageIndex, String heatRate) {
        mList = list;
        addAdCuContent(mList, pageIndex);
        // The scan stops at the first node row. With no node row, mNodeIndex keeps 0 and node
        // positions are numbered from the top of the list.
        for (int i = 0; i < list.size(); i++) {
            if (getItemViewType(i) == BASE_TYPE_NODE) {
                mNodeIndex = i;
                break;
            }
        }
        dealOrphanBean();
        mActivity = activity;
        yuan = activity.getResources().getString(R.string.global_yuan);
        mPageIndex = pageIndex;
    }

    /**
     * The list is only used to read its width when sizing old-tab items; without it, the item
     * width falls back to 75dp.
     */
    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * Merges rather than replaces: null or empty input is ignored, entries from earlier calls stay
     * until clear(), and a new price for an existing key overwrites the old one. No refresh is
     * triggered here.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> map) {
        if (map != null && !map.isEmpty()) {
            mPriceICPSMap.putAll(map);
        }
    }

    public void setHeatRateMap(Map<String, Integer> heatRateMap) {
        if (heatRateMap != null && !heatRateMap.isEmpty()) {
            mHeatRateMap.putAll(heatRateMap);
        }
    }

    public void setLabels(List<HomeBean.homePageLabel> labels) {
        this.labels = labels;
    }

    public void setHomeCateRecOpen(boolean homeCateRecOpen) {
        isHomeCateRecOpen = homeCateRecOpen;
    }

    /**
     * A null or empty code keeps the previous value.
     */
    public void setHeatRateSwitch(String rateSwitch) {
        if (!TextUtils.isEmpty(rateSwitch)) {
            heatRateCode = rateSwitch;
        }
    }

    /**
     * Stored as given, null included; the image choice in the node bind compares it with the
     * string 1.
     */
    public void setPicSwitch(String picSwitch) {
        this.picSwitch = picSwitch;
    }

    public void setHomePageLabelSwitch(boolean homePageLabelSwitch) {
        this.homePageLabelSwitch = homePageLabelSwitch;
    }

    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    public void setActPic(HashMap<String, String> actPic) {
        if (actPic != null && !actPic.isEmpty()) {
            this.actPic.putAll(actPic);
        }
    }

    public void setWhitePic(HashMap<String, String> whitePic) {
        if (whitePic != null && !whitePic.isEmpty()) {
            this.whitePic.putAll(whitePic);
        }
    }

    /**
     * Same merge rule as the price setters: earlier keys survive, and null or empty input is
     * ignored.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> map) {
        if (map != null && !map.isEmpty()) {
            mSubCodeMap.putAll(map);
        }
    }

    /**
     * Stored without a check; the daily bind does the parsing.
     */
    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setStockMap(Map<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            stockMap.putAll(map);
        }
    }

    /**
     * 设置已购买数量
     */
    public void setSoldNumMap(HashMap<String, Integer> map) {
        // Merges the counts, keyed by product code, into the existing map; null or empty input is
        // ignored.
        if (map != null && !map.isEmpty()) {
            mSoldNumMap.putAll(map);
        }
    }

    /**
     * 设置个人下单价格
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> map) {
        // Merges individual prices under the price-map key; an existing key is overwritten.
        if (map != null && !map.isEmpty()) {
            mIndPriceMap.putAll(map);
        }
    }

    private FacadeConfig facadeConfig;

    /**
     * 设置优惠券活动数据
     */
    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> map) {
        // Merges coupon data under the price-map key. clear() does not empty this map, so coupon
        // entries outlive a data reload.
        if (map != null && !map.isEmpty()) {
            mCouponMap.putAll(map);
        }
    }

    /**
     * Stores the config and inserts the DACU row as if on page 0, whatever mPageIndex is. It then
     * rescans for the first node row because the inserted row shifts every later position by one.
     * Example: with nodes starting at 3 and a banner at 0, mNodeIndex moves to 4.
     */
    public void daCuFacaConfig(FacadeConfig facadeConfig) {
        this.facadeConfig = facadeConfig;
        addAdCuContent(mList, 0);
        for (int i = 0; i < mList.size(); i++) {
            if (getItemViewType(i) == BASE_TYPE_NODE) {
                mNodeIndex = i;
                break;
            }
        }
    }

    public void setTagLogo(List<AdsLanjie> adsLanjie) {
        tagLogo = adsLanjie;
    }

    /**
     * Acts only when facadeStatus is 4. It first removes the first DACU row already in mList, so
     * repeated calls keep a single one. It then inserts a new row right after the first banner
     * row, but only when pageIndex is 0. Example: banner, tab, node becomes banner, DACU, tab,
     * node. Without a banner, an old DACU row is still removed and none is added. The scan and the
     * removal use mList, the insert goes into list, and every call in this class passes mList.
     */
    public void addAdCuContent(ArrayList<HomeBean.BaseBean> list, int pageIndex) {
        if (facadeConfig != null && facadeConfig.data.getFacadeStatus() == 4) {
            List<FacadeConfig> facadeConfigList = new ArrayList<>();
            int position = -1;
            for (int i = 0; i < mList.size(); i++) {
                HomeBean.BaseBean base = mList.get(i);
                if (base instanceof HomeListItem && ((HomeListItem) base).getType() == BASE_TYPE_DACU) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                mList.remove(position);
            }
            for (int i = 0; i < mList.size(); i++) {
                if (pageIndex == 0 && getItemViewType(i) == BASE_TYPE_BANNER) {
                    HomeListItem<FacadeConfig> dacuItem = new HomeListItem<>();
                    // The row gets a fresh one-element list holding the current config object,
                    // which the DACU bind later reads back from the row.
                    facadeConfigList.add(facadeConfig);
                    dacuItem.setList(facadeConfigList);
                    dacuItem.setType(BASE_TYPE_DACU);
                    list.add(i + 1, dacuItem);
                    break;
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Empties the rows and the price, sold, individual-price, heat and stock maps, and asks each
     * existing helper to drop its data. The helpers themselves, the coupon, sub-code and picture
     * maps, the tag logo, the labels and the switches are all kept for the next bind.
     */
    public void clear() {
        mList.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        mHeatRateMap.clear();
        if (null != stockMap) {
            stockMap.clear();
        }
        if (homeDailyUtils != null) {
            homeDailyUtils.clearData();
        }
        if (mFuncZoneUtil != null) {
            mFuncZoneUtil.clearData();
        }
        if (m88TransFreeUtil != null) {
            m88TransFreeUtil.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The banner and daily handlers are cleared first, then all data through clear().
     */
    public void release() {
        if (bannerServe != null) {
            bannerServe.clearHandler();
        }
        if (homeDailyUtils != null) {
            homeDailyUtils.clearHandler();
        }
        clear();
    }

    public void resetOrphanBean() {
        orphanBean = null;
        orphanDoubleBean = null;
    }

    /**
     * A fresh load clears the rows and the orphan state and rescans for mNodeIndex. Load-more only
     * appends and keeps mNodeIndex, so statistics ids continue across pages. In both cases the new
     * last row decides the orphan state, and the list is refreshed.
     */
    public void addList(List<HomeBean.BaseBean> list, boolean isLoadMore) {
        if (!isLoadMore) {
            mList.clear();
            orphanBean = null;
            orphanDoubleBean = null;
        }
        mList.addAll(list);
        if (!isLoadMore) {
            for (int i = 0; i < mList.size(); i++) {
                if (getItemViewType(i) == BASE_TYPE_NODE) {
                    mNodeIndex = i;
                    break;
                }
            }
        }
        dealOrphanBean();
        notifyDataSetChanged();
    }

    /**
     * Looks only at the last entry. If its first payload is a DoubleEncrollBean with no right
     * item, the left item and the pair are remembered; a full pair clears both. Any other last
     * row, or an empty list, leaves the previous values untouched. Example: five goods paired into
     * two full rows and a half row make the half row's left item the orphan.
     */
    private void dealOrphanBean() {
        if (!mList.isEmpty() && mList.get(mList.size() - 1) instanceof HomeListItem) {
            HomeListItem item = (HomeListItem) mList.get(mList.size() - 1);
            if (item.getList() != null && item.getList().size() > 0) {
                if (item.getList().get(0) instanceof HomeBean.DoubleEncrollBean) {
                    HomeBean.DoubleEncrollBean bean = ((HomeBean.DoubleEncrollBean) item.getList().get(0));
                    if (bean.encroll2 == null) {
                        orphanBean = bean.encroll1;
                        orphanDoubleBean = bean;
                    } else {
                        resetOrphanBean();
                    }
                }
            }
        }
    }

    /**
     * Entries that are not a HomeListItem, null included, return -1 and match no bind case in
     * getView.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position) instanceof HomeListItem) {
            return ((HomeListItem) mList.get(position)).getType();
        }
        return -1;
    }

    /**
     * A fixed upper bound above the twelve codes in use; every code getItemViewType returns has to
     * stay below it.
     */
    @Override
    public int getViewTypeCount() {
        return 20;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Works in two passes. The first switch either inflates the layout for the row code and stores
     * a holder as the view's tag, or takes the holder back from a recycled view. The second switch
     * fills that holder from mList. ListView only hands back views built for the same type, which
     * keeps the casts in the recycle branch matching. Each bind resets what an earlier row may
     * have changed, because a recycled view still shows that row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderBanner holderBanner = null;
        ViewHolderDailyrc holderDailyrc = null;
        ViewHolderZc holderZc = null;
        ViewHolderNode holderNode = null;
        ViewHolderTab holderTab = null;
        ViewHolderDoubleNode holderDoubleNode = null;
        ViewHolderNewPersonGroup holderNewPersonGroup = null;
        ViewHolderDaCu holderDaCu = null;
        ViewHolderTabOld holderTabOld = null;
        ViewHolder88TransFree holder88TransFree = null;
        if (convertView == null) {
            switch (type) {
                // The empty banner row and the node title row carry no data: the former gets an
                // empty holder, the latter no tag at all, and neither has a case in the bind
                // switch.
                case BASE_TYPE_BANNER_EMPTY:
                    ViewHolderBannerEmpty holderBannerEmpty = new ViewHolderBannerEmpty();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_empty_banner_area, null);
                    convertView.setTag(holderBannerEmpty);
                    break;
                case BASE_TYPE_BANNER:
                    holderBanner = new ViewHolderBanner();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_banner, null);
                    holderBanner.mBannerLayout = (RelativeLayout) convertView.findViewById(R.id.banner_layout);
                    holderBanner.mViewPager = (ViewPager) convertView.findViewById(R.id.id_viewpager);
                    holderBanner.indicator = (CircleIndicator) convertView.findViewById(R.id.ind_myreward);
                    holderBanner.bannerBgPic = (ImageView) convertView.findViewById(R.id.bg_home_banner);
                    convertView.setTag(holderBanner);
                    break;
                case BASE_TYPE_NODE:
                    holderNode = new ViewHolderNode();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_home_item_node, null);
                    holderNode.mItemNodeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item_node);
                    holderNode.imageView = (RoundImageView) convertView.findViewById(R.id.iv_node_pic);
                    holderNode.name = (TextView) convertView.findViewById(R.id.tv_node_name);
                    holderNode.des1 = (TextView) convertView.findViewById(R.id.tv_node_des1);
                    holderNode.des2 = (TextView) convertView.findViewById(R.id.tv_node_des2);
                    holderNode.des3 = (TextView) convertView.findViewById(R.id.tv_node_des3);
                    // Some ids come from the business module's R class rather than this module's;
                    // both are looked up in the same inflated view.
                    holderNode.price1 = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.tv_node_price1);
                    holderNode.price2 = (TextView) convertView.findViewById(R.id.tv_node_price2);
                    holderNode.price2.getPaint().setAntiAlias(true);//抗锯齿
                    holderNode.txtSoldNum = (TextView) convertView.findViewById(R.id.pin_txt_node_sold_num);
                    holderNode.count = (TextView) convertView.findViewById(R.id.tv_node_count);
                    holderNode.msg = (TextView) convertView.findViewById(R.id.tv_node_msg);
                    // The holder keeps the whole row as well as its parts.
                    holderNode.view = convertView;
                    holderNode.layoutGoodsImage = (ViewGroup) convertView.findViewById(R.id.layout_node_goods_image);
                    holderNode.imgSoldOut = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out);
                    holderNode.txtSeeOther = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other);
                    holderNode.rlToBuy = (LinearLayout) convertView.findViewById(R.id.layout_to_buy);
                    holderNode.txtSoldOut = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.txt_pin_over);
                    holderNode.imgTagLogo = (ImageView) convertView.findViewById(R.id.img_lefttop_remark);
                    holderNode.hotProgressLayout = (LinearLayout) convertView.findViewById(R.id.layout_hot_progress);
                    holderNode.progressView = (PinSeekBar) convertView.findViewById(R.id.pinbuy_number_progress);
                    holderNode.mHotNameTv = (TextView) convertView.findViewById(R.id.tv_hot_name);
                    holderNode.mNewHotProgressPic = (ImageView) convertView.findViewById(R.id.iv_new_hot_progress_pic);
                    holderNode.mark = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.mark);
                    holderNode.markCard = (TextView) convertView.findViewById(R.id.mark_card);
                    holderNode.layout_count_soldnum = (LinearLayout) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.layout_count_soldnum);
                    holderNode.line1 = convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.line1);
                    holderNode.line2 = convertView.findViewById(R.id.line2);
                    convertView.setTag(holderNode);
                    break;
                case BASE_TYPE_NODE_TITLE:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_node_title_bar, null);
                    break;
                case BASE_TYPE_TAB:
                    holderTab = new ViewHolderTab();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_home_item_func_zone, null);
                    holderTab.mFuncZoneLayout = (RelativeLayout) convertView.findViewById(R.id.layout_func_zone);
                    holderTab.grdFuncZone = (PinNoScrollGridView) convertView.findViewById(R.id.grd_func_zone);
                    holderTab.tabNewBgPic = (ImageView) convertView.findViewById(R.id.iv_tab_new_bg_func);
                    holderTab.imgFree = (ImageView) convertView.findViewById(R.id.pin_img_free_take);
                    holderTab.imgGood = (ImageView) convertView.findViewById(R.id.pin_img_good);
                    holderTab.imgBack = (ImageView) convertView.findViewById(R.id.pin_img_goback);
                    holderTab.txtFree = (TextView) convertView.findViewById(R.id.pin_txt_free_take);
                    holderTab.txtGood = (TextView) convertView.findViewById(R.id.pin_txt_good);
                    holderTab.txtBack = (TextView) convertView.findViewById(R.id.pin_txt_goback);
                    holderTab.layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
                    convertView.setTag(holderTab);
                    break;
                case BASE_TYPE_TAB_OLD:
                    holderTabOld = new ViewHolderTabOld();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_home_item_new_tab, null);
                    holderTabOld.mOldFuncZoneLayout = (RelativeLayout) convertView.findViewById(R.id.layout_old_func_zone);
                    holderTabOld.horizontalScrollView = (MyHorizontalScrollView) convertView.findViewById(R.id.hsv_tab);
                    holderTabOld.mTabLinesLayout = (RelativeLayout) convertView.findViewById(R.id.layout_tab_lines);
                    holderTabOld.mProgressBgIv = (ImageView) convertView.findViewById(R.id.bg_icon_width_all);
                    holderTabOld.mProgressIv = (ImageView) convertView.findViewById(R.id.bg_icon_width_red);
                    holderTabOld.imgFree = (ImageView) convertView.findViewById(R.id.pin_img_free_take);
                    holderTabOld.imgGood = (ImageView) convertView.findViewById(R.id.pin_img_good);
                    holderTabOld.imgBack = (ImageView) convertView.findViewById(R.id.pin_img_goback);
                    holderTabOld.txtFree = (TextView) convertView.findViewById(R.id.pin_txt_free_take);
                    holderTabOld.txtGood = (TextView) convertView.findViewById(R.id.pin_txt_good);
                    holderTabOld.txtBack = (TextView) convertView.findViewById(R.id.pin_txt_goback);
                    holderTabOld.layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
                    holderTabOld.iv_layout = (ImageView) convertView.findViewById(R.id.iv_invite_new_tab);
                    convertView.setTag(holderTabOld);
                    break;
                case BASE_TYPE_DAILY:
                    holderDailyrc = new ViewHolderDailyrc();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_dailyrc, null);
                    holderDailyrc.mDailyLayout = (LinearLayout) convertView.findViewById(R.id.layout_daily);
                    holderDailyrc.mMonthTv = (TextView) convertView.findViewById(R.id.tv_home_month);
                    holderDailyrc.mDayTv = (TextView) convertView.findViewById(R.id.tv_home_day);
                    holderDailyrc.mPager = (ViewPager) convertView.findViewById(R.id.daily_vp_recommend);
                    holderDailyrc.mTextIndicator = (HomeDailyTextIndicator) convertView.findViewById(R.id.txtind_home_daily);
                    holderDailyrc.countDownTimerView = (PinBuyCountDownTimerViewByDaily) convertView.findViewById(R.id.view_count_down);
                    holderDailyrc.mDailyMoreTv = (TextView) convertView.findViewById(R.id.tv_daily_more);
                    holderDailyrc.mHotLine = convertView.findViewById(R.id.view_hot_line);
                    holderDailyrc.mPinHotLayout = (LinearLayout) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.layout_pin_hot_list);
                    holderDailyrc.mHotLayout1 = (RelativeLayout) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.layout_hot1);
                    holderDailyrc.mHotPic1 = (ImageView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.iv_pin_hot_list_pic1);
                    holderDailyrc.mHotName1 = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.tv_pine_home_hot_list_name1);
                    holderDailyrc.mHotSoldNum1 = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.tv_sold_member_num1);
                    holderDailyrc.mHotLayout2 = (RelativeLayout) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.layout_hot2);
                    holderDailyrc.mHotPic2 = (ImageView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.iv_pin_hot_list_pic2);
                    holderDailyrc.mHotName2 = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.tv_pine_home_hot_list_name2);
                    holderDailyrc.mHotSoldNum2 = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.tv_sold_member_num2);
                    holderDailyrc.mHotLayout3 = (RelativeLayout) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.layout_hot3);
                    holderDailyrc.mHotPic3 = (ImageView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.iv_pin_hot_list_pic3);
                    holderDailyrc.mHotName3 = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.tv_pine_home_hot_list_name3);
                    holderDailyrc.mHotSoldNum3 = (TextView) convertView.findViewById(com.mivaro.mobile.pinbuy.business.R.id.tv_sold_member_num3);
                    convertView.setTag(holderDailyrc);
                    break;
                case BASE_TYPE_ZC:
                    holderZc = new ViewHolderZc();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_zc, null);
                    holderZc.view = (ImageView) convertView.findViewById(R.id.iv_99);
                    convertView.setTag(holderZc);
                    break;
                case BASE_TYPE_DOUBLE_NODE:
                    holderDoubleNode = new ViewHolderDoubleNode();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_double_node, null);
                    holderDoubleNode.layoutLeft = convertView.findViewById(R.id.layout_left);
                    holderDoubleNode.layoutProdLeft = (LinearLayout) convertView.findViewById(R.id.layout_prod_left);
                    holderDoubleNode.imgLeft = (RoundImageView) convertView.findViewById(R.id.img_pin_home_cate_left);
                    holderDoubleNode.imgSoldoutLeft = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_left);
                    holderDoubleNode.txtSeeOtherLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other_left);
                    holderDoubleNode.txtNameLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_cate_left);
                    holderDoubleNode.txtPriceLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_price_left);
                    holderDoubleNode.txtDelPriceLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_origin_price_left);
                    holderDoubleNode.txtMemberCountLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond_left);
                    holderDoubleNode.txtSoldNumLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_sold_num_left);
                    holderDoubleNode.imgAdLeft = (RoundImageView) convertView.findViewById(R.id.img_pin_home_double_node_ad_left);
                    holderDoubleNode.pinIconLeft = (ImageView) convertView.findViewById(R.id.pin_icon_left);
                    holderDoubleNode.groupAndNumLayoutLeft = (LinearLayout) convertView.findViewById(R.id.layout_group_and_num_left);
                    holderDoubleNode.layoutRight = convertView.findViewById(R.id.layout_right);
                    holderDoubleNode.layoutProdRight = (LinearLayout) convertView.findViewById(R.id.layout_prod_right);
                    holderDoubleNode.imgRight = (RoundImageView) convertView.findViewById(R.id.img_pin_home_cate_right);
                    holderDoubleNode.imgSoldoutRight = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_right);
                    holderDoubleNode.txtSeeOtherRight = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other_right);
                    holderDoubleNode.txtNameRight = (TextView) convertView.findViewById(R.id.txt_pin_home_cate_right);
                    holderDoubleNode.txtPriceRight = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_price_right);
                    holderDoubleNode.txtDelPriceRight = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_origin_price_right);
                    holderDoubleNode.txtMemberCountRight = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond_right);
                    holderDoubleNode.txtSoldNumRight = (TextView) convertView.findViewById(R.id.txt_pin_home_sold_num_right);
                    holderDoubleNode.imgAdRight = (RoundImageView) convertView.findViewById(R.id.img_pin_home_double_node_ad_right);
                    holderDoubleNode.pinIconRight = (ImageView) convertView.findViewById(R.id.pin_icon_right);
                    holderDoubleNode.groupAndNumLayoutRight = (LinearLayout) convertView.findViewById(R.id.layout_group_and_num_right);
                    convertView.setTag(holderDoubleNode);
                    break;
                case BASE_TYPE_NEW:
                    holderNewPersonGroup = new ViewHolderNewPersonGroup();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_new_person_group, null);
                    holderNewPersonGroup.mNewPersonGroupLayout = (LinearLayout) convertView.findViewById(R.id.layout_new_person_group);
                    holderNewPersonGroup.mNewPersonLeftLayout = (LinearLayout) convertView.findViewById(R.id.layout_new_person_left);
                    holderNewPersonGroup.mNewPersonEnjoyLeftTv = (TextView) convertView.findViewById(R.id.tv_new_person_enjoy_left);
                    holderNewPersonGroup.mNewPersonImgLeft = (ImageView) convertView.findViewById(R.id.iv_goods_pic_left);
                    holderNewPersonGroup.mNewPersonTitleLeftTv = (TextView) convertView.findViewById(R.id.tv_goods_title_left);
                    holderNewPersonGroup.mNewPersonPriceLeftTv = (TextView) convertView.findViewById(R.id.tv_goods_price_left);
                    holderNewPersonGroup.mNewPersonRightLayout = (LinearLayout) convertView.findViewById(R.id.layout_new_person_right);
                    holderNewPersonGroup.mNewPersonEnjoyRightTv = (TextView) convertView.findViewById(R.id.tv_new_person_enjoy_right);
                    holderNewPersonGroup.mNewPersonImgRight = (ImageView) convertView.findViewById(R.id.iv_goods_pic_right);
                    holderNewPersonGroup.mNewPersonTitleRightTv = (TextView) convertView.findViewById(R.id.tv_goods_title_right);
                    holderNewPersonGroup.mNewPersonPriceRightTv = (TextView) convertView.findViewById(R.id.tv_goods_price_right);
                    convertView.setTag(holderNewPersonGroup);
                    break;
                case BASE_TYPE_DACU:
                    holderDaCu = new ViewHolderDaCu();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_new_dacu, null);
                    holderDaCu.mDaCuLayout = (LinearLayout) convertView.findViewById(R.id.dacu_layout);
                    holderDaCu.mHorItem1Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_hor_1);
                    holderDaCu.mHorItem2Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_hor_2);
                    holderDaCu.mVerItem1Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_ver_1);
                    holderDaCu.mVerItem2Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_ver_2);
                    holderDaCu.mVerItem3Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_ver_3);
                    convertView.setTag(holderDaCu);
                    break;
                case BASE_TYPE_88_TRANS_FREE:
                    holder88TransFree = new ViewHolder88TransFree();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_pin_home_88_trans_free, null);
                    holder88TransFree.layoutRoot = (LinearLayout) convertView.findViewById(R.id.layout_88_trans_free);
                    holder88TransFree.img88TransFree1 = (RoundImageView) convertView.findViewById(R.id.img_88_trans_free_1);
                    holder88TransFree.img88TransFree2 = (RoundImageView) convertView.findViewById(R.id.img_88_trans_free_2);
                    holder88TransFree.img88TransFree3 = (RoundImageView) convertView.findViewById(R.id.img_88_trans_free_3);
                    holder88TransFree.txt88TransFreeDesc1 = (TextView) convertView.findViewById(R.id.txt_88_trans_free_desc_1);
                    holder88TransFree.txt88TransFreeDesc2 = (TextView) convertView.findViewById(R.id.txt_88_trans_free_desc_2);
                    holder88TransFree.txt88TransFreeDesc3 = (TextView) convertView.findViewById(R.id.txt_88_trans_free_desc_3);
                    holder88TransFree.txt88TransFreePrice1 = (TextView) convertView.findViewById(R.id.txt_88_trans_free_price_1);
                    holder88TransFree.txt88TransFreePrice2 = (TextView) convertView.findViewById(R.id.txt_88_trans_free_price_2);
                    holder88TransFree.txt88TransFreePrice3 = (TextView) convertView.findViewById(R.id.txt_88_trans_free_price_3);
                    convertView.setTag(holder88TransFree);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case BASE_TYPE_BANNER_EMPTY:
                    ViewHolderBannerEmpty holderBannerEmpty = (ViewHolderBannerEmpty) convertView.getTag();
                    break;
                case BASE_TYPE_BANNER:
                    holderBanner = (ViewHolderBanner) convertView.getTag();
                    break;
                case BASE_TYPE_NODE:
                    holderNode = (ViewHolderNode) convertView.getTag();
                    break;
                case BASE_TYPE_TAB:
                    holderTab = (ViewHolderTab) convertView.getTag();
                    break;
                case BASE_TYPE_TAB_OLD:
                    holderTabOld = (ViewHolderTabOld) convertView.getTag();
                    break;
                case BASE_TYPE_DAILY:
                    holderDailyrc = (ViewHolderDailyrc) convertView.getTag();
                    break;
                case BASE_TYPE_ZC:
                    holderZc = (ViewHolderZc) convertView.getTag();
                    break;
                case BASE_TYPE_DOUBLE_NODE:
                    holderDoubleNode = (ViewHolderDoubleNode) convertView.getTag();
                    break;
                case BASE_TYPE_NEW:
                    holderNewPersonGroup = (ViewHolderNewPersonGroup) convertView.getTag();
                    break;
                case BASE_TYPE_DACU:
                    holderDaCu = (ViewHolderDaCu) convertView.getTag();
                    break;
                case BASE_TYPE_88_TRANS_FREE:
                    holder88TransFree = (ViewHolder88TransFree) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (type) {
            case BASE_TYPE_BANNER:
                // The preference is read on every bind, but BannerServe receives it only when
                // first built. It is also built with the first banner holder's pager and
                // indicator; later binds only pass their current pager to setData.
                bannerAdsSwitch = SuningSP.getInstance().getPreferencesVal("ifBannerAdsDown", false);
                if (bannerServe == null) {
                    bannerServe = new BannerServe(mActivity, holderBanner.mViewPager, holderBanner.indicator, bannerAdsSwitch);
                }
                bannerServe.setData((HomeListItem) mList.get(position), holderBanner.mViewPager);
                break;
            case BASE_TYPE_DAILY:
                // The countdown is the gap between the server time and the last millisecond of the
                // device's current day in GMT+8, taken as an absolute value. Example: if both fall
                // on the same day and the server time is 10:00, the result is 14 hours minus 1 ms,
                // that is 50399999 ms. The month and day labels come from the same string.
                if (!TextUtils.isEmpty(currentTimeMillis)) {
                    holderDailyrc.mMonthTv.setText(getMonth(currentTimeMillis));
                    holderDailyrc.mDayTv.setText(getDay(currentTimeMillis));
                    SuningLog.i("TAGG time = " + (getTimesNight() - 1));
                    long time = Long.parseLong(currentTimeMillis);
                    long serviceTime = getTimesNight() - 1;
                    time = Math.abs(serviceTime - time);
                    holderDailyrc.countDownTimerView.startCountDown(time);
                    holderDailyrc.countDownTimerView.setVisibility(View.VISIBLE);
                } else {
                    holderDailyrc.countDownTimerView.setVisibility(View.GONE);
                }
                // The row's first payload must be a DailyHotBean. Its daily list and suggested
                // goods are taken only when non-empty, so empty data keeps the fresh empty lists.
                List list = ((HomeListItem) mList.get(position)).getList();
                List<HomeBean.EnrollsBean> dailyList = new ArrayList<>();
                List<HotGoodsBean.SugGoods.Skus> suggoodsList = new ArrayList<>();
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    if (((HomeBean.DailyHotBean) list.get(0)).daily != null && ((HomeBean.DailyHotBean) list.get(0)).daily.size() > 0) {
                        dailyList = ((HomeBean.DailyHotBean) list.get(0)).daily;
                    }
                    if (((HomeBean.DailyHotBean) list.get(0)).sugGoods != null && ((HomeBean.DailyHotBean) list.get(0)).sugGoods.size() > 0) {
                        suggoodsList = ((HomeBean.DailyHotBean) list.get(0)).sugGoods;
                    }
                }
                // The daily pager needs at least four entries and the hot strip at least three.
                // Below those counts, each part is hidden and its flag cleared.
                if (dailyList == null || dailyList.size() < 4) {
                    holderDailyrc.mDailyLayout.setVisibility(View.GONE);
                    isShowDaily = false;
                } else {
                    // A pgskctswitch value of 1 selects the taller pager, 702 by 250 instead of
                    // 702 by 215, in the units ImageUtil.init720pDimens takes.
                    if ("1".equals(SwitchManager.getInstance(mActivity.getApplicationContext()).getSwitchValue("pgskctswitch", "0"))) {
                        ImageUtil.init720pDimens(mActivity, holderDailyrc.mPager, 702, 250);
                    } else {
                        ImageUtil.init720pDimens(mActivity, holderDailyrc.mPager, 702, 215);
                    }
                    holderDailyrc.mDailyLayout.setVisibility(View.VISIBLE);
                    isShowDaily = true;
                    if (homeDailyUtils == null) {
                        homeDailyUtils = new HomeDailyUtils(mActivity);
                    }
                    // Data goes into the pager once, or again when this holder's pager has no
                    // adapter, as in a newly inflated row, so rebinding a row that already shows
                    // the pager does not hand the data over again.
                    if (!homeDailyUtils.hasSetData() || holderDailyrc.mPager.getAdapter() == null) {
                        homeDailyUtils.setCountdownTimeView(holderDailyrc.countDownTimerView);
                        homeDailyUtils.setData(dailyList);
                        homeDailyUtils.showRecommend(holderDailyrc.mPager, holderDailyrc.mTextIndicator);
                    }
                }
                // The copy is never null, so only its size decides below.
                List<HotGoodsBean.SugGoods.Skus> suggoodsList1 = new ArrayList<>();
                suggoodsList1.addAll(suggoodsList);
                if (suggoodsList1 == null || suggoodsList1.size() < 3) {
                    holderDailyrc.mPinHotLayout.setVisibility(View.GONE);
                    isShowHot = false;
                } else {
                    holderDailyrc.mPinHotLayout.setVisibility(View.VISIBLE);
                    // Each of the first three suggested goods supplies its label name, its yearly
                    // sales and the picture of its first data entry; an empty or null data list
                    // shows the default background instead.
                    List<HotGoodsBean.SugGoods.Skus.Data> enrollsList1 = suggoodsList1.get(0).list;
                    List<HotGoodsBean.SugGoods.Skus.Data> enrollsList2 = suggoodsList1.get(1).list;
                    List<HotGoodsBean.SugGoods.Skus.Data> enrollsList3 = suggoodsList1.get(2).list;
                    isShowHot = true;
                    if (enrollsList1 != null && enrollsList1.size() > 0) {
                        Meteor.with(mActivity).loadImage(enrollsList1.get(0).pictureUrl, holderDailyrc.mHotPic1);
                    } else {
                        holderDailyrc.mHotPic1.setImageResource(R.drawable.pin_default_backgroud);
                    }
                    if (enrollsList2 != null && enrollsList2.size() > 0) {
                        Meteor.with(mActivity).loadImage(enrollsList2.get(0).pictureUrl, holderDailyrc.mHotPic2);
                    } else {
                        holderDailyrc.mHotPic2.setImageResource(R.drawable.pin_default_backgroud);
                    }
                    if (enrollsList3 != null && enrollsList3.size() > 0) {
                        Meteor.with(mActivity).loadImage(enrollsList3.get(0).pictureUrl, holderDailyrc.mHotPic3);
                    } else {
                        holderDailyrc.mHotPic3.setImageResource(R.drawable.pin_default_backgroud);
                    }
                    holderDailyrc.mHotName1.setText(suggoodsList1.get(0).labelName);
                    holderDailyrc.mHotName2.setText(suggoodsList1.get(1).labelName);
                    holderDailyrc.mHotName3.setText(suggoodsList1.get(2).labelName);
                    // Sales pass through StringUtil.convertSoldNumToTenThousand before filling the
                    // pin_home_daily_sold_num template.
                    holderDailyrc.mHotSoldNum1.setText(String.format(mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.pin_home_daily_sold_num), "" + StringUtil.convertSoldNumToTenThousand(mActivity, suggoodsList1.get(0).annualSales)));
                    holderDailyrc.mHotSoldNum2.setText(String.format(mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.pin_home_daily_sold_num), "" + StringUtil.convertSoldNumToTenThousand(mActivity, suggoodsList1.get(1).annualSales)));
                    holderDailyrc.mHotSoldNum3.setText(String.format(mActivity.getString(com.mivaro.mobile.pinbuy.business.R.string.pin_home_daily_sold_num), "" + StringUtil.convertSoldNumToTenThousand(mActivity, suggoodsList1.get(2).annualSales)));
                    // These exposure events are sent on every bind of this row, so scrolling it
                    // back into view reports them again.
                    PinStatisticsUtil.snpmExposure("16", "053", "1605301", "", "", "");
                    PinStatisticsUtil.snpmExposure("16", "053", "1605302", "", "", "");
                    PinStatisticsUtil.snpmExposure("16", "053", "1605303", "", "", "");

                    // Final copies let the click listeners keep this bind's lists. A click whose
                    // data list is empty does nothing.
                    final List<HotGoodsBean.SugGoods.Skus> finalSuggoodsList = suggoodsList1;
                    final List<HotGoodsBean.SugGoods.Skus.Data> finalEnrollsList = enrollsList1;
                    holderDailyrc.mHotLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PinStatisticsUtil.setSPMClickForNormal("16", "053", "1605301");
                            HotGoodsBean.SugGoods.Skus.Data data = null;
                            if (finalEnrollsList != null && finalEnrollsList.size() > 0) {
                                data = finalEnrollsList.get(0);
                                // The index picks the label fields, while setBundleInfo always
                                // reads the parameter value from entry 0.
                                setBundleInfo(finalSuggoodsList, 0, data);
                            }
                        }
                    });
                    final List<HotGoodsBean.SugGoods.Skus.Data> finalEnrollsList1 = enrollsList2;
                    holderDailyrc.mHotLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PinStatisticsUtil.setSPMClickForNormal("16", "053", "1605302");
                            HotGoodsBean.SugGoods.Skus.Data data = null;
                            if (finalEnrollsList1 != null && finalEnrollsList1.size() > 0) {
                                data = finalEnrollsList1.get(0);
                                setBundleInfo(finalSuggoodsList, 1, data);
                            }
                        }
                    });
                    final List<HotGoodsBean.SugGoods.Skus.Data> finalEnrollsList2 = enrollsList3;
                    holderDailyrc.mHotLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PinStatisticsUtil.setSPMClickForNormal("16", "053", "1605303");
                            HotGoodsBean.SugGoods.Skus.Data data = null;
                            if (finalEnrollsList2 != null && finalEnrollsList2.size() > 0) {
                                data = finalEnrollsList2.get(0);
                                setBundleInfo(finalSuggoodsList, 2, data);
                            }
                        }
                    });
                }

                // These flags follow what this bind shows, and with both false no background is
                // changed.
                if (isShowDaily && isShowHot) {
                    holderDailyrc.mDailyLayout.setBackgroundResource(R.drawable.pin_bg_home_floor);
                    holderDailyrc.mPinHotLayout.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_floor_bottom);
                    holderDailyrc.mHotLine.setVisibility(View.VISIBLE);
                } else if (isShowDaily && !isShowHot) {
                    holderDailyrc.mDailyLayout.setBackgroundResource(R.drawable.pin_bg_home_daily_floor);
                    holderDailyrc.mHotLine.setVisibility(View.GONE);
                } else if (!isShowDaily && isShowHot) {
                    holderDailyrc.mPinHotLayout.setBackgroundResource(R.drawable.pin_bg_home_daily_floor);
                    holderDailyrc.mHotLine.setVisibility(View.GONE);
                }
                // The more link opens a fixed dailyJoin2.html page in a web view.
                holderDailyrc.mDailyMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowSysMgr.toWebViewActivity(mActivity, SuningUrl.CUXIAO_SUNING_COM + "dailyJoin2.html");
                    }
                });
                break;
            case BASE_TYPE_ZC:
                // The ZC row's first payload must be a TopLogoBean. Its image URL is normalised by
                // UrlUtil, and a click opens the target URL in a web view with the title shown.
                final HomeBean.TopLogoBean topLogoBean = (HomeBean.TopLogoBean) ((HomeListItem) mList.get(position)).getList().get(0);
                String picUrl = UrlUtil.getImageUrl(topLogoBean.getImgUrl());
                Meteor.with(mActivity).loadImage(picUrl, holderZc.view, R.mipmap.default_node_bg);
                holderZc.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("160105");
                        PinStatisticsUtil.setSPMClickForNormal("16", "15", "160105");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShowTitle", true);
                        // The target URL travels under the background key of the bundle handed to
                        // startWebViewActivity.
                        bundle.putString("background", topLogoBean.getTargetUrl());
                        mActivity.startWebViewActivity(bundle);
                    }
                });
                break;
            case BASE_TYPE_NODE:
                // A single node row's first payload is the goods item; its coupon data is looked
                // up by price-map key before any view is touched.
                HomeBean.EnrollsBean enrollsBean = (HomeBean.EnrollsBean) ((HomeListItem) mList.get(position)).getList().get(0);
                boolean isHasCouponFlag = false;
                String couponLabel = "";
                String couponValue = "";
                if (!mCouponMap.isEmpty()) {
                    PinHomeListCouponInfo pinHomeListCouponInfo = mCouponMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
                    if (pinHomeListCouponInfo != null && pinHomeListCouponInfo.activityInfo != null && !pinHomeListCouponInfo.activityInfo.isEmpty()) {
                        // The label and value come from the first activity's first bonus, while
                        // the flag turns true if any activity has a non-empty id, so the flag can
                        // be true with no label shown.
                        if (!pinHomeListCouponInfo.activityInfo.get(0).bonusList.isEmpty()) {
                            couponLabel = pinHomeListCouponInfo.activityInfo.get(0).bonusList.get(0).couponPromotionLabel;
                            couponValue = pinHomeListCouponInfo.activityInfo.get(0).bonusList.get(0).couponValue;
                        }
                        // loop是否有活动
                        for (int i = 0; i < pinHomeListCouponInfo.activityInfo.size(); i++) {
                            if (!TextUtils.isEmpty(pinHomeListCouponInfo.activityInfo.get(i).activityId)) {
                                isHasCouponFlag = true;
                                break;
                            }
                        }

                    }

                }
                String name = enrollsBean.getItemName();
                holderNode.name.setText(name);
                String itemDes = enrollsBean.getItemDesc();
                showSplitDesc(holderNode, itemDes);

                // These resets undo what a recycled row may carry: the hot progress views are
                // hidden, the original price is struck through, initViewHolder clears the sold-out
                // state, and the red price colour is restored. Sold-out greying is applied only
                // after them.
                holderNode.mNewHotProgressPic.setVisibility(View.GONE);
                holderNode.hotProgressLayout.setVisibility(View.GONE);
                holderNode.price2.setPaintFlags(holderNode.price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                initViewHolder(holderNode);
                holderNode.price1.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                if (TextUtils.isEmpty(couponLabel)) {
                    holderNode.markCard.setVisibility(View.GONE);
                } else {
                    holderNode.markCard.setVisibility(View.VISIBLE);
                    // A label longer than eight characters is replaced by home_title_get_mark
                    // filled with the coupon value, if a value exists; a long label without a
                    // value is shown as it is.
                    if (couponLabel.length() > 8 && !TextUtils.isEmpty(couponValue)) {
                        couponLabel = mActivity.getResources().getString(R.string.home_title_get_mark, couponValue);
                    }
                    holderNode.markCard.setText(couponLabel);
                }

                // Activity type 6 gets image remarks chosen from origin and vender code. Goods for
                // which isHWGGoods holds get one of two badge pairs, depending on
                // isHWGProdForSelf. A non-empty vender code other than the ten-zero code, with
                // origin neither 3 nor 4, gets only the first badge; the rest get a second badge.
                // Other types use setListProdTitleRemarkForHome2 with the coupon flag.
                if (enrollsBean.getActType() == 6) {
                    if (GoodsDetailUtils.getInstance().isHWGGoods(enrollsBean.getOrigin())) { // 判断保税与全球购
                        if (GoodsDetailUtils.getInstance().isHWGProdForSelf(enrollsBean.getOrigin())) { // 判断保税区是自营，还是联营
                            TextViewUtil.setImageRemark(mActivity, holderNode.mark, "", new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_haiwaigou});
                        } else {
                            TextViewUtil.setImageRemark(mActivity, holderNode.mark, "", new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_haiwaigou});
                        }
                    } else if (!"0000000000".equals(enrollsBean.getVenderCode()) && !TextUtils.isEmpty(enrollsBean.getVenderCode()) && !"3".equals(enrollsBean.getOrigin()) && !"4".equals(enrollsBean.getOrigin())) {
                        TextViewUtil.setImageRemark(mActivity, holderNode.mark, "", new int[]{R.drawable.pin_remark_wish_group});
                    } else {
                        TextViewUtil.setImageRemark(mActivity, holderNode.mark, "", new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_self});
                    }
                } else {
                    TextViewUtil.setListProdTitleRemarkForHome2(mActivity, holderNode.mark, "", enrollsBean.getOrigin(), enrollsBean.getVenderCode(), isHasCouponFlag);
                }

                // isPrice says whether a price entry exists and gates the exposure event, and
                // isShow becomes the sold-out flag. Status is filled only in the individual-price
                // branch, so the stock report below happens only for those goods.
                boolean isPrice = false;
                boolean isShow = false;
                String status = null;
                // For goods where isIndGoods holds, displayIndPrice fills both prices and the
                // member count from mIndPriceMap, and reports sold-out and status through the
                // helper bean.
                if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) { // 个性化
                    IndPriceBean indPriceModel = mIndPriceMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
                    isPrice = indPriceModel != null;

                    // 设置价格相关的view
                    PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();

                    TextViewUtil.displayIndPrice(
                            mActivity,
                            priceHelpBean,
                            indPriceModel,
                            holderNode.price1,
                            holderNode.price2,
                            holderNode.count,
                            yuan,
                            mActivity.getString(R.string.pin_member_num),
                            enrollsBean.getActId(),
                            enrollsBean.getVenderCode(),
                            enrollsBean.getProductCode()
                    );
                    isShow = priceHelpBean.isSoldOut;
                    status = priceHelpBean.priceBeanStatus;

                    // When the individual price has no member number, the count shows 2, the same
                    // default displayHelpGroup uses for empty text.
                    String line = "";
                    if (indPriceModel != null && !TextUtils.isEmpty(indPriceModel.memberNum)) {
                        line = indPriceModel.memberNum;
                    } else {
                        line = "2";
                    }
                    displayHelpGroup(holderNode.count, enrollsBean.getActType(), line);

                    if (isShow) {
                        setViewHolderGray(holderNode, true);
                    }
                } else {
                    // Other goods go through displayNormalPrice with the mPriceICPSMap entry, the
                    // item's own price as text and icpsSwitch; their member count comes from the
                    // item itself.
                    PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();
                    NormalPriceBean priceModel = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(enrollsBean));
                    isPrice = priceModel != null;

                    TextViewUtil.displayNormalPrice(
                            mActivity,
                            priceHelpBean,
                            priceModel,
                            holderNode.price1,
                            holderNode.price2,
                            yuan,
                            enrollsBean.getActId(),
                            enrollsBean.getVenderCode(),
                            enrollsBean.getProductCode(),
                            "" + enrollsBean.getPrice(),
                            icpsSwitch
                    );

                    // 这里应有活动的售罄设置
                    isShow = priceHelpBean.isSoldOut;
                    if (isShow) {
                        setViewHolderGray(holderNode, true);
                    }

                    displayHelpGroup(holderNode.count, enrollsBean.getActType(), Integer.toString(enrollsBean.getMemberNum()));

                }


                // When the price text holds ¥, everything from index 1 on is enlarged 1.4 times,
                // so for ¥29.9 the digits grow while the first character keeps its size, and the
                // see-other label is placed 99dp down. Other texts get 93dp, and an empty price
                // changes neither.
                if (!TextUtils.isEmpty(holderNode.price1.getText())) {
                    String priceText = holderNode.price1.getText().toString();
                    SpannableString sp;
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holderNode.txtSeeOther.getLayoutParams();
                    if (priceText.contains("¥")) {
                        sp = SpannableString.valueOf(priceText);
                        sp.setSpan(new RelativeSizeSpan(1.4f), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holderNode.price1.setText(sp);
                        if (rl != null) {
                            rl.topMargin = (int) ScreenAdapter.getInstance(mActivity).dpToPx(99.0);
                        }
                    } else {
                        if (rl != null) {
                            rl.topMargin = (int) ScreenAdapter.getInstance(mActivity).dpToPx(93.0);
                        }
                    }
                }

                // 设置已售数量
                TextViewUtil.displaySoldNum(mActivity, holderNode.txtSoldNum, mSoldNumMap, enrollsBean.getProductCode());

                if (isPrice) {
                    // The plate id is the page plus 5 as two digits, and the element id counts
                    // node positions from mNodeIndex. Example: page 1, position 10 and first node
                    // at 4 give plate 06 and id 1000 + 10 + 1605001 - 4 = 1606007.
                    final String plateId = String.format("%02d", mPageIndex + 5);
                    final int eleID = mPageIndex * 1000 + position + 1605001 - mNodeIndex;
                    SuningLog.e("HomeAdapter", "eleID = " + eleID);
                    PinStatisticsUtil.snpmExposure("16", plateId, Integer.toString(eleID), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), "");
                }

                Integer stock = null;
                if (stockMap != null) {
                    // Stock is looked up by activity id. Only an explicit 0 greys the row and
                    // marks it sold out; a missing entry changes nothing.
                    stock = stockMap.get(enrollsBean.getActId());
                    if (null != stock && stock == 0) {
                        setViewHolderGray(holderNode, true);
                        isShow = true;
                    }

                    // The stock report needs both a status from the individual-price branch and a
                    // known stock, and skips the ten-zero vender code.
                    if (status != null && stock != null) {
                        // 还有库存的上报
                        if (!"0000000000".equals(enrollsBean.getVenderCode())) {
                            PinStatisticsUtil.statisticStockReverse(enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), status, stock.toString());
                        }
                    }
                }

                // The vender code is passed where the picture helpers take a city id.
                String cityId = enrollsBean.getVenderCode();
                holderNode.imageView.setRoundRadius(DimenUtils.dip2px(mActivity, 6));
                if ("1".equals(picSwitch)) {
                    ImageUtil.loadPictureForList(mActivity, holderNode.imageView, whitePic, actPic,
                            enrollsBean.getProductCode(), cityId, enrollsBean.getSupplierCode(), enrollsBean.getOrigin(),
                            enrollsBean.whiteBgPicFlag);
                } else {
                    String url = TextViewUtil.achievePicUrl(actPic, enrollsBean.getProductCode(), cityId, enrollsBean.getSupplierCode(), enrollsBean.getOrigin());
                    final ViewHolderNode finalHolderNode = holderNode;
                    // The listener puts the default picture back when loading fails or no info
                    // arrives.
                    Meteor.with(mActivity).loadImage(url, holderNode.imageView, R.drawable.pin_default_backgroud, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View target, ImageInfo info) {
                            if (info == null || !info.isLoadSuccess()) {
                                finalHolderNode.imageView.setImageResource(R.drawable.pin_default_backgroud);
                            }
                        }
                    });
                }

                // finalIsShow freezes this bind's sold-out decision for the click. The click
                // rebuilds the element id from the fields at click time, so a later change of
                // mPageIndex or mNodeIndex changes it. Sold-out rows send 871002001 + page * 1000
                // + position - mNodeIndex, for example 871002007 at page 0, position 10, first
                // node 4, and open the sold-out page. Other rows fetch the product configuration
                // and open the goods detail page once it arrives.
                final boolean finalIsShow = isShow;
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int eleID = mPageIndex * 1000 + position + 1605001 - mNodeIndex;
                        PinStatisticsUtil.setSPMClickForProd("16", String.format("%02d", mPageIndex + 5), Integer.toString(eleID), "prd", enrollsBean.getProductCode());

                        if (finalIsShow) {
                            StatisticsTools.setClickEvent(Integer.toString(871002001 + mPageIndex * 1000 + position - mNodeIndex));
                            mActivity.toSoldOutPage(enrollsBean.getActId());
                        } else {
                            StatisticsTools.setClickEvent("" + eleID);
                            PinStatisticsUtil.setPinSortCustomEvent("click", enrollsBean.getActId()
                                    , enrollsBean.getVenderCode(), enrollsBean.getProductCode());
                            PinGouProductConfigTask task = new PinGouProductConfigTask(mActivity);
                            task.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                                @Override
                                public void onResult(String pgProductConfig) {
                                    ShowSysMgr.startToGoodsDetailPage(
                                            mActivity, enrollsBean.getActId(),
                                            pgProductConfig, enrollsBean.getProductCode(),
                                            enrollsBean.getVenderCode(),
                                            mSubCodeMap,
                                            mActivity.getString(R.string.pin_statistic_main_activity),
                                            enrollsBean.getOrigin(),
                                            enrollsBean.getActType()
                                    );
                                }
                            });
                        }
                    }
                };
                holderNode.mItemNodeLayout.setOnClickListener(clickListener);

                // Whatever the price helpers did with it, the struck-through price ends hidden on
                // single node rows.
                holderNode.price2.setVisibility(View.GONE);
                // Every node row shows the first tag logo. INVISIBLE rather than GONE keeps its
                // space when there is no logo.
                if (tagLogo != null && tagLogo.size() > 0) {
                    AdsLanjie adsLanjie = tagLogo.get(0);
                    Meteor.with(mActivity).loadImage(adsLanjie.getImgUrl(), holderNode.imgTagLogo);
                    holderNode.imgTagLogo.setVisibility(View.VISIBLE);
                } else {
                    holderNode.imgTagLogo.setVisibility(View.INVISIBLE);
                }
                break;
            case BASE_TYPE_TAB:
                // The tab row gets its labels, an optional background from the facade config and
                // the function grid. The grid data goes to PinHomeFuncZoneUtil once, or again when
                // this grid has no adapter.
                List tabfuncData = ((HomeListItem) mList.get(position)).getList();
                setTabLabels(holderTab.layout, holderTab.txtFree, holderTab.txtGood, holderTab.txtBack,
                        holderTab.imgFree, holderTab.imgGood, holderTab.imgBack);
                // Here facadeConfig is the field; the DACU case below declares a local of the same
                // name.
                if (facadeConfig != null && facadeConfig.data.getSysConfig() != null
                        && !TextUtils.isEmpty(facadeConfig.data.getSysConfig().getAdsFuncBgImage())) {
                    Meteor.with(mActivity).loadImage(facadeConfig.data.getSysConfig().getAdsFuncBgImage(), holderTab.tabNewBgPic);
                    holderTab.mFuncZoneLayout.setBackgroundResource(R.drawable.pin_bg_home_daily_floor);
                }
                if (mFuncZoneUtil == null) {
                    mFuncZoneUtil = new PinHomeFuncZoneUtil(mActivity);
                }
                if (!mFuncZoneUtil.hasSetData() || holderTab.grdFuncZone.getAdapter() == null) {
                    mFuncZoneUtil.setData(tabfuncData);
                    mFuncZoneUtil.showFuncZone(holderTab.grdFuncZone);
                }
                break;
            case BASE_TYPE_TAB_OLD:
                List oldtabfuncData = ((HomeListItem) mList.get(position)).getList();
                // Five or fewer entries hide the line strip and the label layout. setTabLabels
                // runs next, however, and shows the label layout again when homePageLabelSwitch is
                // on.
                if (oldtabfuncData != null && oldtabfuncData.size() <= 5) {
                    holderTabOld.mTabLinesLayout.setVisibility(View.GONE);
                    holderTabOld.layout.setVisibility(View.GONE);
                }
                setTabLabels(holderTabOld.layout, holderTabOld.txtFree, holderTabOld.txtGood, holderTabOld.txtBack,
                        holderTabOld.imgFree, holderTabOld.imgGood, holderTabOld.imgBack);
                if (facadeConfig != null && facadeConfig.data != null && facadeConfig.data.getSysConfig() != null
                        && !TextUtils.isEmpty(facadeConfig.data.getSysConfig().getAdsFuncBgImage())) {
                    Meteor.with(mActivity).loadImage(facadeConfig.data.getSysConfig().getAdsFuncBgImage(), holderTabOld.iv_layout);
                    holderTabOld.mOldFuncZoneLayout.setBackgroundResource(R.drawable.pin_bg_home_daily_floor);
                }
                if (holderTabOld != null) {
                    // A new guider is built on every bind for this holder's scroll view.
                    // achievePos then records screen positions, which are 0 for views not yet laid
                    // out.
                    horitonalGuiderServer = new HoritonalGuiderServer(mActivity, holderTabOld.horizontalScrollView);
                    achievePos(holderTabOld);
                    float tabWidth = 0;
                    if (oldtabfuncData != null && oldtabfuncData.size() > 0) {
                        // The tab width is the entry count times 150 pixels, converted to dp; for
                        // example, 8 entries give 1200 px, about 600 on a density of 2. With no
                        // entries it stays 0.
                        tabWidth = DimenUtils.px2dip(mActivity, (float) (oldtabfuncData.size() * 150));
                    }
                    if (tabZoneWidth < 0 && mListView != null) {
                        tabZoneWidth = mListView.getWidth();
                    }
                    // The item width is a fifth of the list width minus 10, in integer pixels; for
                    // example, 1080 gives 206. With no width known, it is 75dp in pixels.
                    float itemWidth = tabZoneWidth > 0 ? tabZoneWidth / 5 - 10 : DimenUtils.dip2px(mActivity, 75);
                    horitonalGuiderServer.showInfo((HomeListItem) mList.get(position), itemWidth);
                    final ViewHolderTabOld finalHolderTabOld = holderTabOld;
                    final float finalTabWidth = tabWidth;
                    holderTabOld.horizontalScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(int scrollState, int scrollX) {
                            // When scrolling stops, the red bar moves to 0 at the start, to 100 at
                            // or past the tab width, and otherwise to scrollX / tabWidth * 100
                            // with no duration. Example: a tab width of 600 and scrollX of 300
                            // place it at 50. With a tab width of 0, any scroll past the start
                            // takes the second branch, so the division never runs with 0.
                            if (scrollState == 0) {
                                if (scrollX == 0) {
                                    ObjectAnimator oa = ObjectAnimator.ofFloat(finalHolderTabOld.mProgressIv, "translationX", 0, 0);
                                    oa.setDuration(100);
                                    oa.start();
                                } else if (scrollX >= finalTabWidth) {
                                    ObjectAnimator oa = ObjectAnimator.ofFloat(finalHolderTabOld.mProgressIv, "translationX", 100, 100);
                                    oa.setDuration(100);
                                    oa.start();
                                } else {
                                    float tran = scrollX / finalTabWidth * 100;
                                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(finalHolderTabOld.mProgressIv, "translationX", scrollX, tran);
                                    oa2.setDuration(0);
                                    oa2.start();
                                }
                            }
                        }
                    }, new Handler());
                }
                break;
            case BASE_TYPE_DOUBLE_NODE:
                // Each double row holds two goods, so its slots are numbered from the first node
                // row: the left slot gets (position - mNodeIndex) * 2 and the right slot that plus
                // 1. For example, position 6 with the first node at 4 gives 4 and 5. A missing
                // right item hides the right half but keeps its space.
                HomeBean.DoubleEncrollBean doubleEncrollBean = (HomeBean.DoubleEncrollBean) ((HomeListItem) mList.get(position)).getList().get(0);
                dealDoubleNode(doubleEncrollBean.encroll1, (position - mNodeIndex) * 2, holderDoubleNode.imgLeft,
                        holderDoubleNode.imgSoldoutLeft, holderDoubleNode.txtNameLeft, holderDoubleNode.txtPriceLeft,
                        holderDoubleNode.txtDelPriceLeft, holderDoubleNode.txtMemberCountLeft, holderDoubleNode.txtSoldNumLeft,
                        holderDoubleNode.txtSeeOtherLeft, holderDoubleNode.layoutProdLeft, holderDoubleNode.imgAdLeft,
                        holderDoubleNode.pinIconLeft, holderDoubleNode.groupAndNumLayoutLeft);
                HomeBean.EnrollsBean encroll2 = doubleEncrollBean.encroll2;
                if (encroll2 != null) {
                    holderDoubleNode.layoutRight.setVisibility(View.VISIBLE);
                    dealDoubleNode(encroll2, (position - mNodeIndex) * 2 + 1, holderDoubleNode.imgRight,
                            holderDoubleNode.imgSoldoutRight, holderDoubleNode.txtNameRight, holderDoubleNode.txtPriceRight,
                            holderDoubleNode.txtDelPriceRight, holderDoubleNode.txtMemberCountRight, holderDoubleNode.txtSoldNumRight,
                            holderDoubleNode.txtSeeOtherRight, holderDoubleNode.layoutProdRight, holderDoubleNode.imgAdRight,
                            holderDoubleNode.pinIconRight, holderDoubleNode.groupAndNumLayoutRight);
                } else {
                    holderDoubleNode.layoutRight.setVisibility(View.INVISIBLE);
                }
                break;
            case BASE_TYPE_NEW:
                // The new-person row needs a first group with at least two goods; otherwise the
                // whole layout is hidden. When the payload list itself is null or empty, the
                // recycled view is left as it was.
                List<NewPersonGroupBean> newGroups = ((HomeListItem) mList.get(position)).getList();
                if (newGroups != null && newGroups.size() > 0) {
                    NewPersonGroupBean newPersonGroup = newGroups.get(0);
                    if (newPersonGroup != null && newPersonGroup.getNewGroupList() != null && newPersonGroup.getNewGroupList().size() >= 2) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holderNewPersonGroup.mNewPersonGroupLayout.getLayoutParams();
                        // Side margins of 30 are scaled by ScreenAdapter.scaleWidth before they
                        // are applied.
                        params.leftMargin = (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30.0);
                        params.rightMargin = (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30.0);
                        holderNewPersonGroup.mNewPersonGroupLayout.setLayoutParams(params);
                        holderNewPersonGroup.mNewPersonGroupLayout.setVisibility(View.VISIBLE);
                        // The first ad entry paints the layout itself and supplies the click
                        // target; the click checks that URL again when it fires.
                        if (newPersonGroup.getAds_newGroup() != null && newPersonGroup.getAds_newGroup().size() > 0) {
                            if (!TextUtils.isEmpty(newPersonGroup.getAds_newGroup().get(0).getImgUrl())) {
                                String picUrl2 = newPersonGroup.getAds_newGroup().get(0).getImgUrl();
                                Meteor.with(mActivity).loadImage(picUrl2, holderNewPersonGroup.mNewPersonGroupLayout, R.mipmap.default_node_bg);
                            }
                            holderNewPersonGroup.mNewPersonGroupLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsTools.setClickEvent("871031002");
                                    PinStatisticsUtil.setSPMClickForNormal("16", "031", "871031002");
                                    if (!TextUtils.isEmpty(newPersonGroup.getAds_newGroup().get(0).getTargetUrl())) {
                                        String targetUrl = newPersonGroup.getAds_newGroup().get(0).getTargetUrl();
                                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, targetUrl);
                                    }
                                }
                            });
                        }
                        if (newPersonGroup.getNewGroupList().size() == 1) {
                            holderNewPersonGroup.mNewPersonRightLayout.setVisibility(View.GONE);
                        } else {
                            holderNewPersonGroup.mNewPersonRightLayout.setVisibility(View.VISIBLE);
                        }
                        HomeBean.EnrollsBean enrollsBeanLeft = newPersonGroup.getNewGroupList().get(0);
                        // Each side loads the white-background 400 picture, passes the normal 400
                        // picture along through LoadOptions, and then shows the tag, name and
                        // price.
                        String whitePicUrlLeft = FlashSaleUtil.structWhiteBackgroudProdImage400(enrollsBeanLeft.getProductCode(), enrollsBeanLeft.getVenderCode());
                        String colorPicUrlLeft = FlashSaleUtil.structNormalProdImage400(enrollsBeanLeft.getProductCode(), enrollsBeanLeft.getVenderCode());
                        Meteor.with(mActivity).loadImage(whitePicUrlLeft,
                                LoadOptions.with(holderNewPersonGroup.mNewPersonImgLeft, colorPicUrlLeft));
                        holderNewPersonGroup.mNewPersonEnjoyLeftTv.setText(enrollsBeanLeft.getPgTag());
                        holderNewPersonGroup.mNewPersonTitleLeftTv.setText(enrollsBeanLeft.getItemName());
                        TextViewUtil.showPriceForNormal(mActivity, holderNewPersonGroup.mNewPersonPriceLeftTv, enrollsBeanLeft.getPrice());

                        HomeBean.EnrollsBean enrollsBeanRight = newPersonGroup.getNewGroupList().get(1);
                        String whitePicUrRight = FlashSaleUtil.structWhiteBackgroudProdImage400(enrollsBeanRight.getProductCode(), enrollsBeanRight.getVenderCode());
                        String colorPicUrlRight = FlashSaleUtil.structNormalProdImage400(enrollsBeanRight.getProductCode(), enrollsBeanRight.getVenderCode());
                        Meteor.with(mActivity).loadImage(whitePicUrRight,
                                LoadOptions.with(holderNewPersonGroup.mNewPersonImgRight, colorPicUrlRight));
                        holderNewPersonGroup.mNewPersonEnjoyRightTv.setText(enrollsBeanRight.getPgTag());
                        holderNewPersonGroup.mNewPersonTitleRightTv.setText(enrollsBeanRight.getItemName());
                        TextViewUtil.showPriceForNormal(mActivity, holderNewPersonGroup.mNewPersonPriceRightTv, enrollsBeanRight.getPrice());
                    } else {
                        holderNewPersonGroup.mNewPersonGroupLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case BASE_TYPE_88_TRANS_FREE:
                // The card's goods are handed over once; clear() empties them for the next home data.
                if (m88TransFreeUtil == null) {
                    m88TransFreeUtil = new PinHome88TransFreeUtil(mActivity);
                }
                if (!m88TransFreeUtil.hasSetData()) {
                    m88TransFreeUtil.setData(((HomeListItem) mList.get(position)).getList(), labels88TransFree);
                }
                // The holder is refilled on every bind even though the data is handed over only
                // once.
                m88TransFreeUtil.show88TransFreeData(holder88TransFree);
                break;
            case BASE_TYPE_DACU:
                // This local shadows the field for the rest of the switch. It is the config that
                // was stored in the row when the row was inserted.
                List<FacadeConfig> facadeConfigList = ((HomeListItem) mList.get(position)).getList();
                FacadeConfig facadeConfig = facadeConfigList.get(0);
                if (facadeConfig != null) {
                    // Status 4 shows the floor. The first sub-venue list fills the two wide images
                    // and the second list the three tall ones, each list with its own click id
                    // start.
                    if (facadeConfig.data.getFacadeStatus() == 4) {
                        holderDaCu.mDaCuLayout.setVisibility(View.VISIBLE);
                    } else {
                        holderDaCu.mDaCuLayout.setVisibility(View.GONE);
                    }
                    List<SubVenues> subVenueList1 = facadeConfig.data.getSubVenueList1();
                    List<SubVenues> subVenueList2 = facadeConfig.data.getSubVenueList2();
                    ImageView[] horImages = {holderDaCu.mHorItem1Iv, holderDaCu.mHorItem2Iv};
                    ImageView[] verImages = {holderDaCu.mVerItem1Iv, holderDaCu.mVerItem2Iv, holderDaCu.mVerItem3Iv};
                    showDacuItemFloor(subVenueList1, horImages, holderDaCu.mDaCuLayout, 168901, 871033001);
                    showDacuItemFloor(subVenueList2, verImages, holderDaCu.mDaCuLayout, 168903, 871033003);
                }
                break;
            default:
                break;
        }


        return convertView;
    }

    /**
     * Opens phbpg.html in a web view for suggested-goods entry i, with the tapped data's fields as
     * query parameters. The parameter value always comes from entry 0, while the label code, name
     * and sales come from entry i. Values are appended as plain text, so a null field shows up as
     * the word null.
     */
    private void setBundleInfo(List<HotGoodsBean.SugGoods.Skus> finalSuggoodsList, int i, HotGoodsBean.SugGoods.Skus.Data data) {

        if (data != null) {
            String parameter = finalSuggoodsList.get(0).parameter;
            StringBuffer urlBuffer = new StringBuffer(SuningUrl.C_M_SUNING_COM + "phbpg.html");
            urlBuffer.append("?").append("parameter").append("=").append(parameter).append("&")
                    .append("labelCode").append("=").append(finalSuggoodsList.get(i).labelCode).append("&")
                    .append("labelName").append("=").append(finalSuggoodsList.get(i).labelName).append("&")
                    .append("annualSales").append("=").append(finalSuggoodsList.get(i).annualSales).append("&")
                    .append("sugGoodsCode").append("=").append(data.sugGoodsCode).append("&")
                    .append("sugGoodsName").append("=").append(data.sugGoodsName).append("&")
                    .append("promotionType").append("=").append(data.promotionType).append("&")
                    .append("promotionInfo").append("=").append(data.promotionInfo).append("&")
                    .append("promotionId").append("=").append(data.promotionId).append("&")
                    .append("shopCode").append("=").append(data.shopCode).append("&")
                    .append("supplierCode").append("=").append(data.supplierCode).append("&")
                    .append("productType").append("=").append(data.productType).append("&")
                    .append("priceType").append("=").append(data.priceType).append("&")
                    .append("price").append("=").append(data.price).append("&")
                    .append("refPrice").append("=").append(data.refPrice).append("&")
                    .append("pictureUrl").append("=").append(data.pictureUrl).append("&")
                    .append("activeId").append("=").append(data.activeId).append("&")
                    .append("actType").append("=").append(data.actType).append("&")
                    .append("amount").append("=").append(data.amount).append("&")
                    .append("cateId").append("=").append(data.cateId).append("&")
                    .append("memberNum").append("=").append(data.memberNum).append("&")
                    .append("orign").append("=").append(data.orign).append("&")
                    .append("pgFlag").append("=").append(data.pgFlag).append("&")
                    .append("handwork").append("=").append(data.handwork);
            ShowSysMgr.toWebViewActivity(mActivity, urlBuffer.toString());
        }
    }

    /**
     * Shows up to three dash-separated parts of the description, with separators between the
     * visible parts. Java's split drops trailing empty parts: a-b-c-d shows a, b and c; a- shows
     * only a; -a shows an empty first part and then a. A text of dashes only splits to nothing,
     * matches no branch and leaves the recycled views as they were. Empty text hides every part.
     */
    private void showSplitDesc(ViewHolderNode holderNode, String itemDes) {
        if (!TextUtils.isEmpty(itemDes)) {
            if (itemDes.contains("-")) {
                String[] split = itemDes.split("-");
                if (split.length == 1) {
                    holderNode.des1.setVisibility(View.VISIBLE);
                    holderNode.des1.setText(split[0]);
                    holderNode.des2.setVisibility(View.GONE);
                    holderNode.des3.setVisibility(View.GONE);
                    holderNode.line1.setVisibility(View.GONE);
                    holderNode.line2.setVisibility(View.GONE);
                } else if (split.length == 2) {
                    holderNode.des1.setVisibility(View.VISIBLE);
                    holderNode.des2.setVisibility(View.VISIBLE);
                    holderNode.des1.setText(split[0]);
                    holderNode.des2.setText(split[1]);
                    holderNode.des3.setVisibility(View.GONE);
                    holderNode.line1.setVisibility(View.VISIBLE);
                    holderNode.line2.setVisibility(View.GONE);
                } else if (split.length >= 3) {
                    holderNode.des1.setVisibility(View.VISIBLE);
                    holderNode.des2.setVisibility(View.VISIBLE);
                    holderNode.des3.setVisibility(View.VISIBLE);
                    holderNode.des1.setText(split[0]);
                    holderNode.des2.setText(split[1]);
                    holderNode.des3.setText(split[2]);
                    holderNode.line1.setVisibility(View.VISIBLE);
                    holderNode.line2.setVisibility(View.VISIBLE);
                }
            } else {
                holderNode.des1.setVisibility(View.VISIBLE);
                holderNode.des1.setText(itemDes);
                holderNode.des2.setVisibility(View.GONE);
                holderNode.des3.setVisibility(View.GONE);
                holderNode.line1.setVisibility(View.GONE);
                holderNode.line2.setVisibility(View.GONE);
            }
        } else {
            holderNode.des1.setVisibility(View.GONE);
            holderNode.des2.setVisibility(View.GONE);
            holderNode.des3.setVisibility(View.GONE);
            holderNode.line1.setVisibility(View.GONE);
            holderNode.line2.setVisibility(View.GONE);
        }
    }

    /**
     * A heat of 0 shows the plain picture and text. Any other value shows the bar out of 100,
     * drawn at no less than 20 while the label keeps the real number, so heat 7 draws 20 and reads
     * 7. The touch listener consumes every touch so the bar cannot be dragged.
     */
    private void showOrHideHotProgress(ViewHolderNode holderNode, int heatNumber) {
        if (heatNumber == 0) {
            hideProgress(holderNode);
        } else {
            holderNode.mNewHotProgressPic.setVisibility(View.GONE);
            holderNode.progressView.setVisibility(View.VISIBLE);
            holderNode.progressView.setMax(100);
            // 进度最少显示20
            holderNode.progressView.setDestPro(heatNumber >= 20 ? heatNumber : 20);
            holderNode.progressView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            holderNode.progressView.progressAnim();
            holderNode.mHotNameTv.setText(String.format(mActivity.getString(R.string.pin_home_hot_progress_centigrade), "" + heatNumber));
        }
    }

    /**
     * This is the zero-heat state: the picture and second hot text are shown and the bar is
     * hidden.
     */
    private void hideProgress(ViewHolderNode holderNode) {
        holderNode.mNewHotProgressPic.setVisibility(View.VISIBLE);
        holderNode.mHotNameTv.setText(mActivity.getString(R.string.pin_buy_home_hot_text2));
        holderNode.progressView.setVisibility(View.GONE);
    }

    /**
     * This returns the English month abbreviation of a millisecond string, read in GMT+8.
     */
    private String getMonth(String mills) {
        // Calendar.MONTH counts from 0 for January, and each value is matched to its abbreviation,
        // with September written as SEPT. Example: 0 ms falls in January in GMT+8, giving JAN. A
        // non-numeric string throws NumberFormatException.
        String month = null;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        Long aLong = Long.parseLong(mills);
        instance.setTime(new Date(aLong));
        int i = instance.get(Calendar.MONTH);
        if (i == Calendar.JANUARY) {
            month = "JAN";
        } else if (i == Calendar.FEBRUARY) {
            month = "FEB";
        } else if (i == Calendar.MARCH) {
            month = "MAR";
        } else if (i == Calendar.APRIL) {
            month = "APR";
        } else if (i == Calendar.MAY) {
            month = "MAY";
        } else if (i == Calendar.JUNE) {
            month = "JUN";
        } else if (i == Calendar.JULY) {
            month = "JUL";
        } else if (i == Calendar.AUGUST) {
            month = "AUG";
        } else if (i == Calendar.SEPTEMBER) {
            month = "SEPT";
        } else if (i == Calendar.OCTOBER) {
            month = "OCT";
        } else if (i == Calendar.NOVEMBER) {
            month = "NOV";
        } else if (i == Calendar.DECEMBER) {
            month = "DEC";
        }
        return month;
    }

    /**
     * The day of month in GMT+8, padded to two digits: day 5 gives 05 and day 25 stays 25. Because
     * the zone is fixed, a time just after midnight GMT+8 reads as the next day even on a device
     * set to another zone.
     */
    private String getDay(String mills) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        Long aLong = Long.parseLong(mills);
        instance.setTime(new Date(aLong));
        int i = instance.get(Calendar.DAY_OF_MONTH);
        String s = "" + i;
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }


    /**
     * Fills one half of a double node row for the goods item and its slot number count. An item
     * carrying an ad shows only the ad image and its click. Otherwise the product layout is reset,
     * priced, checked for stock and wired for clicks, in the same order as a single node row.
     */
    private void dealDoubleNode(HomeBean.EnrollsBean encroll1, final int count, final RoundImageView imgLeft,
                                ImageView imgSoldoutLeft, TextView txtNameLeft, TextView txtPriceLeft, TextView txtDelPriceLeft,
                                TextView txtMemberCountLeft, TextView txtSoldNumLeft, TextView txtSeeOtherLeft,
                                LinearLayout layoutProdLeft, final RoundImageView imgAdLeft, ImageView pinIconLeft,
                                final LinearLayout groupAndNumLayoutLeft) {
        AdsLanjie adLanjie1 = encroll1.getAdLanjie();
        if (adLanjie1 != null) {
            layoutProdLeft.setVisibility(View.GONE);
            imgAdLeft.setVisibility(View.VISIBLE);
            imgAdLeft.setRoundRadius(DimenUtils.dip2px(mActivity, 6));
            Meteor.with(mActivity).loadImage(adLanjie1.getImgUrl(), imgAdLeft, R.drawable.pin_home_third_cate_def_bg);
            imgAdLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ad click ids start at page * 1000 over a fixed base and add 1 for slot 3, 2
                    // for slot 8 and 3 for any other slot. Example: page 1, slot 3 gives 871018001
                    // and SPM 160501 under plate 40.
                    int eleID = 871017000 + mPageIndex * 1000;
                    int eleSpmId = 160400 + mPageIndex * 100;
                    if (count == 3) {
                        eleID++;
                        eleSpmId++;
                    } else if (count == 8) {
                        eleID = eleID + 2;
                        eleSpmId = eleSpmId + 2;
                    } else {
                        eleID = eleID + 3;
                        eleSpmId = eleSpmId + 3;
                    }
                    StatisticsTools.setClickEvent(Integer.toString(eleID));
                    PinStatisticsUtil.setSPMClickForNormal("16", Integer.toString(mPageIndex + 39), Integer.toString(eleSpmId));
                    ShowSysMgr.toWebWithJudegePageRouter(mActivity, adLanjie1.getTargetUrl());
                }
            });
        } else {
            layoutProdLeft.setVisibility(View.VISIBLE);
            imgAdLeft.setVisibility(View.GONE);
            // The picture is sized 350 by 350 through init720pDimens and rounded by 6dp.
            ImageUtil.init720pDimens(mActivity, imgLeft, 350, 350);

            imgLeft.setRoundRadius(DimenUtils.dip2px(mActivity, 6));
            String left_cityId = encroll1.getVenderCode();
            ImageUtil.loadPictureForList(mActivity, imgLeft, whitePic, actPic,
                    encroll1.getProductCode(), left_cityId, encroll1.getSupplierCode(), encroll1.getOrigin(), encroll1.whiteBgPicFlag);


            // Here the coupon data only decides the flag passed to the title remark; no coupon
            // label is shown on double nodes.
            boolean isHasCouponFlag = false;
            if (!mCouponMap.isEmpty()) {
                PinHomeListCouponInfo pinHomeListCouponInfo = mCouponMap.get(TextViewUtil.createPriceMapKey(encroll1));
                if (pinHomeListCouponInfo != null && pinHomeListCouponInfo.activityInfo != null) {
                    // loop是否有活动
                    for (int i = 0; i < pinHomeListCouponInfo.activityInfo.size(); i++) {
                        if (!TextUtils.isEmpty(pinHomeListCouponInfo.activityInfo.get(i).activityId)) {
                            isHasCouponFlag = true;
                            break;
                        }
                    }

                }
            }

            String name1 = encroll1.getItemName();
            TextViewUtil.setListProdTitleRemarkForHome(mActivity, txtNameLeft, name1, encroll1.getOrigin(), encroll1.getVenderCode(), isHasCouponFlag);
            // Reset for a recycled half: the original price is struck through, sold-out marks are
            // hidden, the normal pin icon returns, counts are shown and the price turns red again.
            txtDelPriceLeft.setPaintFlags(txtDelPriceLeft.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            imgSoldoutLeft.setVisibility(View.GONE);
            txtSeeOtherLeft.setVisibility(View.INVISIBLE);
            pinIconLeft.setImageResource(R.drawable.pinbuy_home_item_pin_icon);
            groupAndNumLayoutLeft.setVisibility(View.VISIBLE);
            txtPriceLeft.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
            boolean isPrice = false;
            String status = null; // 有库存时的后台需要的状态
            boolean isShow = false;
            if (GoodsDetailUtils.getInstance().isIndGoods(encroll1.getOrigin())) { // 个性化
                IndPriceBean indPriceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(encroll1));

                isPrice = indPriceBean != null;
                // 设置价格相关的view
                PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();

                TextViewUtil.displayIndPrice(
                        mActivity,
                        priceHelpBean,
                        indPriceBean,
                        txtPriceLeft,
                        txtDelPriceLeft,
                        txtMemberCountLeft,
                        yuan,
                        mActivity.getString(R.string.pin_member_num),
                        encroll1.getActId(),
                        encroll1.getVenderCode(),
                        encroll1.getProductCode()
                );

                isShow = priceHelpBean.isSoldOut;
                status = priceHelpBean.priceBeanStatus;

                // Sold-out greying happens here, after the price call, and again below for zero
                // stock: it swaps the icon, hides the counts and greys the price.
                if (isShow) {
                    imgSoldoutLeft.setVisibility(View.VISIBLE);
                    txtSeeOtherLeft.setVisibility(View.VISIBLE);
                    pinIconLeft.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                    groupAndNumLayoutLeft.setVisibility(View.INVISIBLE);
                    txtPriceLeft.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
                }
            } else {
                NormalPriceBean priceModel = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(encroll1));
                isPrice = priceModel != null;

                // 设置价格相关的view
                PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();

                TextViewUtil.displayNormalPrice(
                        mActivity,
                        priceHelpBean,
                        priceModel,
                        txtPriceLeft,
                        txtDelPriceLeft,
                        yuan,
                        encroll1.getActId(),
                        encroll1.getVenderCode(),
                        encroll1.getProductCode(),
                        "" + encroll1.getPrice(),
                        icpsSwitch
                );

                isShow = priceHelpBean.isSoldOut;
                if (isShow) {
                    imgSoldoutLeft.setVisibility(View.VISIBLE);
                    txtSeeOtherLeft.setVisibility(View.VISIBLE);
                    pinIconLeft.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                    groupAndNumLayoutLeft.setVisibility(View.INVISIBLE);
                    txtPriceLeft.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
                }
                // Normal goods build the member count text here; for individual-price goods,
                // displayIndPrice fills it.
                txtMemberCountLeft.setText(Integer.toString(encroll1.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
            }
            // Exposure ids use the slot directly, because count already starts from the first node
            // row. For example, page 0 and slot 4 give 1605005 under plate 05, and with
            // recommendations on, the same slot is reported as 1-5.
            if (isPrice) {
                String plateId = String.format("%02d", mPageIndex + 5);
                int eleID1 = mPageIndex * 1000 + count + 1605001;
                SuningLog.e("HomeAdapter", "double_node eleID = " + eleID1);
                PinStatisticsUtil.snpmExposure("16", plateId, Integer.toString(eleID1), encroll1.getVenderCode(), encroll1.getProductCode(), "");
                if (isHomeCateRecOpen) {
                    // The recommendation position is written as page + 1, a dash, then count + 1.
                    PinStatisticsUtil.recommendGoodsExposure("lpgsy", "recpglmxsp", mPageIndex + 1 + "-" + (count + 1), encroll1.getVenderCode(), encroll1.getProductCode(), encroll1.handwork);
                }
            }

            Integer stock = null;
            if (stockMap != null) {
                stock = stockMap.get(encroll1.getActId());
                if (null != stock && stock == 0) {
                    imgSoldoutLeft.setVisibility(View.VISIBLE);
                    txtSeeOtherLeft.setVisibility(View.VISIBLE);
                    pinIconLeft.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                    groupAndNumLayoutLeft.setVisibility(View.INVISIBLE);
                    txtPriceLeft.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
                    isShow = true;
                }

                if (status != null && stock != null) {
                    // 还有库存的上报
                    if (!"0000000000".equals(encroll1.getVenderCode())) {
                        PinStatisticsUtil.statisticStockReverse(encroll1.getActId(), encroll1.getVenderCode(), encroll1.getProductCode(), status, stock.toString());
                    }
                }
            }
            // 设置已售数量
            TextViewUtil.displaySoldNum(mActivity, txtSoldNumLeft, mSoldNumMap, encroll1.getProductCode());

            // The click sends the exposure id as an SPM click and adds a recommendation click when
            // enabled. It then either opens the sold-out page with 871002001 + page * 1000 +
            // count, or fetches the product configuration and opens the goods detail page.
            final boolean finalIsShowLeft = isShow;
            layoutProdLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String plateId = String.format("%02d", mPageIndex + 5);
                    int eleID1 = mPageIndex * 1000 + count + 1605001;
                    PinStatisticsUtil.setSPMClickForProd("16", plateId, Integer.toString(eleID1), "prd", encroll1.getProductCode());
                    if (isHomeCateRecOpen) {
                        PinStatisticsUtil.recommendGoodsClick("lpgsy", "recpglmxsp", mPageIndex + 1 + "-" + (count + 1), encroll1.getVenderCode(), encroll1.getProductCode(), encroll1.handwork);
                    }

                    if (finalIsShowLeft) {
                        StatisticsTools.setClickEvent(Integer.toString(871002001 + mPageIndex * 1000 + count));
                        mActivity.toSoldOutPage(encroll1.getActId());
                    } else {
                        StatisticsTools.setClickEvent("" + eleID1);
                        PinStatisticsUtil.setPinSortCustomEvent("click", encroll1.getActId()
                                , encroll1.getVenderCode(), encroll1.getProductCode());
                        PinGouProductConfigTask task = new PinGouProductConfigTask(mActivity);
                        task.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                            @Override
                            public void onResult(String pgProductConfig) {
                                ShowSysMgr.startToGoodsDetailPage(
                                        mActivity, encroll1.getActId(),
                                        pgProductConfig, encroll1.getProductCode(),
                                        encroll1.getVenderCode(),
                                        mSubCodeMap,
                                        mActivity.getString(R.string.pin_statistic_main_activity),
                                        encroll1.getOrigin(),
                                        encroll1.getActType()
                                );
                            }
                        });
                    }
                }
            });
            // The text size is chosen last, after every formatter has written the price.
            dealPriceTooLong(txtPriceLeft);
        }
    }

    /**
     * Ten or more characters drop the text to 13sp; anything shorter uses 19sp. ¥1,299.00 has nine
     * characters and stays at 19sp.
     */
    private void dealPriceTooLong(TextView txtPriceLeft) {
        if (txtPriceLeft.getText().length() >= 10) {
            txtPriceLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            txtPriceLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    /**
     * Activity type 6 shows req followed by pin_member_help with no icon. Every other type shows a
     * heart icon with 2dp padding and req, or 2 when req is empty, followed by pin_member_num.
     * Icons and padding are set on both paths because the view may be recycled from the other
     * kind.
     */
    private void displayHelpGroup(TextView txt, int actType, String req) {
        if (actType != 6) {
            txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_icon_home_node_love, 0, 0, 0);
            txt.setCompoundDrawablePadding(DimenUtils.dip2px(mActivity, 2));
            txt.setText((TextUtils.isEmpty(req) ? "2" : req) + mActivity.getString(R.string.pin_member_num));
        } else {
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txt.setCompoundDrawablePadding(0);
            txt.setText(req + mActivity.getString(R.string.pin_member_help));
        }
    }

    /**
     * Restores the buyable state of a node row: the sold-out image and text are hidden, the
     * see-other label keeps its place but turns invisible, and the buy row is shown.
     */
    private void initViewHolder(ViewHolderNode holderNode) {
        holderNode.imgSoldOut.setVisibility(View.GONE);
        holderNode.txtSeeOther.setVisibility(View.INVISIBLE);
        holderNode.rlToBuy.setVisibility(View.VISIBLE);
        holderNode.txtSoldOut.setVisibility(View.GONE);
    }

    /**
     * 置灰拼购节点
     */
    private void setViewHolderGray(ViewHolderNode holderNode, boolean flag) {
        // Shows the sold-out image and text, hides the buy row and greys the main price;
        // initViewHolder undoes all of this on the next bind.
        holderNode.imgSoldOut.setVisibility(View.VISIBLE);
        if (flag) {
            holderNode.txtSeeOther.setVisibility(View.INVISIBLE);
        } else {
            holderNode.txtSeeOther.setVisibility(View.VISIBLE);
        }
        holderNode.txtSeeOther.setVisibility(View.VISIBLE);
        holderNode.rlToBuy.setVisibility(View.GONE);
        holderNode.txtSoldOut.setVisibility(View.VISIBLE);
        holderNode.price1.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
    }


    /**
     * Reads the on-screen positions of the progress background and the bar. getLocationOnScreen
     * and getWidth give 0 for views not yet laid out, as on a freshly inflated row.
     */
    private void achievePos(ViewHolderTabOld holderTabOld) {
        int[] location = new int[2];
        holderTabOld.mProgressBgIv.getLocationOnScreen(location);
        bgX = location[0];
        int width = holderTabOld.mProgressBgIv.getWidth();
        bgXWidth = bgX + width;
        int[] location1 = new int[2];
        holderTabOld.mProgressIv.getLocationOnScreen(location1);
        x = location1[0];
        int width1 = holderTabOld.mProgressIv.getWidth();
        xWidth = x + width1;
    }

    /**
     * 大促楼层图片，数据不足时隐藏图片
     */
    private void showDacuItemFloor(List<SubVenues> subVenues, ImageView[] images, ViewGroup layout,
                                   final int statisticsStartVal, final int statisticsSPMStartVal) {
        // Fills the images only when the venue list has at least one entry per image; extra venues
        // are ignored. Otherwise every image is hidden but the layout is left alone. Click ids add
        // the image index to each start value, so the second wide image sends 168902 and SPM
        // 871033002.
        if (images != null) {
            if (subVenues != null && subVenues.size() >= images.length) {
                layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < images.length; i++) {
                    ImageView image = images[i];
                    image.setVisibility(View.VISIBLE);
                    final SubVenues subVenue = subVenues.get(i);
                    Meteor.with(mActivity).loadImage(subVenue.getImgUrl(), image);
                    final int index = i;
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsTools.setClickEvent(Integer.toString(statisticsStartVal + index));
                            PinStatisticsUtil.setSPMClickForNormal("16", "033", Integer.toString(statisticsSPMStartVal + index));
                            ShowSysMgr.toWebWithJudegePageRouter(mActivity, subVenue.getTargetUrl());
                        }
                    });
                }
            } else {
                for (int i = 0; i < images.length; i++) {
                    if (images[i] != null) {
                        images[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Holders are stored as view tags and cast back by row code in getView. This one and
     * ViewHolder88TransFree are public and their fields are reachable from outside the adapter.
     */
    public static class ViewHolderBanner {
        public ViewPager mViewPager;
        public CircleIndicator indicator;
        public RelativeLayout mBannerLayout;
        public ImageView bannerBgPic;
    }

    private static class ViewHolderNode {
        private RoundImageView imageView;
        private TextView name;
        private TextView des1;
        private TextView des2;
        private TextView des3;
        private TextView price1;
        private TextView price2;
        private TextView txtSoldNum;
        private TextView count;
        private TextView msg;
        private View view;
        private TextView markCard;
        private ViewGroup layoutGoodsImage;
        private ImageView imgSoldOut;
        private TextView txtSeeOther;
        private LinearLayout rlToBuy;
        private TextView txtSoldOut;
        private ImageView imgTagLogo;
        private TextView mark;
        private RelativeLayout mItemNodeLayout;
        private LinearLayout hotProgressLayout;
        private PinSeekBar progressView;
        private ImageView mNewHotProgressPic;
        private TextView mHotNameTv;
        private LinearLayout layout_count_soldnum;
        private View line1;
        private View line2;
    }

    public static class ViewHolderBannerEmpty {
    }

    private static class ViewHolderZc {
        private ImageView view;
    }

    private static class ViewHolderDailyrc {
        private TextView mMonthTv;
        private TextView mDayTv;
        private ViewPager mPager;
        private HomeDailyTextIndicator mTextIndicator;
        private PinBuyCountDownTimerViewByDaily countDownTimerView;
        private TextView mDailyMoreTv;
        private LinearLayout mDailyLayout;
        private LinearLayout mPinHotLayout;
        private ImageView mHotPic1, mHotPic2, mHotPic3;
        private RelativeLayout mHotLayout1, mHotLayout2, mHotLayout3;
        private TextView mHotName1, mHotName2, mHotName3;
        private TextView mHotSoldNum1, mHotSoldNum2, mHotSoldNum3;
        private View mHotLine;
    }

    private static class ViewHolderDoubleNode {
        private View layoutLeft;
        private LinearLayout layoutProdLeft;
        private RoundImageView imgLeft;
        private ImageView imgSoldoutLeft;
        private TextView txtSeeOtherLeft;
        private TextView txtNameLeft;
        private TextView txtPriceLeft;
        private TextView txtDelPriceLeft;
        private TextView txtMemberCountLeft;
        private TextView txtSoldNumLeft;
        private RoundImageView imgAdLeft;
        private ImageView pinIconLeft;
        private LinearLayout groupAndNumLayoutLeft;

        private View layoutRight;
        private LinearLayout layoutProdRight;
        private RoundImageView imgRight;
        private ImageView imgSoldoutRight;
        private TextView txtSeeOtherRight;
        private TextView txtNameRight;
        private TextView txtPriceRight;
        private TextView txtDelPriceRight;
        private TextView txtMemberCountRight;
        private TextView txtSoldNumRight;
        private RoundImageView imgAdRight;
        private ImageView pinIconRight;
        private LinearLayout groupAndNumLayoutRight;
    }

    private static class ViewHolderTab {
        private ImageView tabNewBgPic;
        private LinearLayout layout;
        private PinNoScrollGridView grdFuncZone;
        private RelativeLayout mFuncZoneLayout;
        private ImageView imgFree, imgGood, imgBack;
        private TextView txtFree, txtGood, txtBack;
    }

    private static class ViewHolderTabOld {
        private RelativeLayout mOldFuncZoneLayout;
        private MyHorizontalScrollView horizontalScrollView;
        private RelativeLayout mTabLinesLayout;
        private ImageView mProgressIv;
        private LinearLayout layout;
        private ImageView mProgressBgIv;
        private ImageView imgFree, imgGood, imgBack;
        private TextView txtFree, txtGood, txtBack;
        public ImageView iv_layout;
    }

    private static class ViewHolderDaCu {
        private ImageView mHorItem1Iv, mHorItem2Iv, mHorItem3Iv;
        private ImageView mVerItem1Iv, mVerItem2Iv, mVerItem3Iv;
        private LinearLayout mDaCuLayout;

    }

    private static class ViewHolderNewPersonGroup {
        LinearLayout mNewPersonGroupLayout;
        LinearLayout mNewPersonLeftLayout;
        TextView mNewPersonEnjoyLeftTv;
        ImageView mNewPersonImgLeft;
        TextView mNewPersonTitleLeftTv;
        TextView mNewPersonPriceLeftTv;

        LinearLayout mNewPersonRightLayout;
        TextView mNewPersonEnjoyRightTv;
        ImageView mNewPersonImgRight;
        TextView mNewPersonTitleRightTv;
        TextView mNewPersonPriceRightTv;
    }


    /**
     * This holder is passed whole to PinHome88TransFreeUtil.show88TransFreeData, with its three
     * image, description and price views.
     */
    public static class ViewHolder88TransFree {
        public LinearLayout layoutRoot;
        public RoundImageView img88TransFree1;
        public RoundImageView img88TransFree2;
        public RoundImageView img88TransFree3;
        public TextView txt88TransFreeDesc1;
        public TextView txt88TransFreeDesc2;
        public TextView txt88TransFreeDesc3;
        public TextView txt88TransFreePrice1;
        public TextView txt88TransFreePrice2;
        public TextView txt88TransFreePrice3;
    }

    /**
     * Parses dateTime with the pattern in type, using the device's default zone and locale, unlike
     * the GMT+8 helpers in this class.
     */
    public static long getStringToDate(String dateTime, String type) {
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        Date date = new Date();
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            // 解析失败时返回当前时间
        }
        return date.getTime();
    }

    public static long getTimesNight() {

        // The end of today is computed in GMT+8, the same zone getMonth and getDay use.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Hour 24 is accepted by the lenient Calendar and rolls over to 00:00 of the next day.
        // With minutes, seconds and milliseconds zeroed, the result is the first millisecond of
        // tomorrow, and the daily bind subtracts 1 to reach the end of today.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = calendar.getTime();
        return date.getTime();

    }


    /**
     * Forwards to the daily helper. Before the first daily bind with enough data there is no
     * helper, and the call does nothing.
     */
    public void pauseDailyRCScrolling() {
        if (homeDailyUtils != null) {
            homeDailyUtils.pauseDailyRCScrolling();
        }
    }

    public void startDailyRCScrolling() {
        if (homeDailyUtils != null) {
            homeDailyUtils.startDailyRCScrolling();
        }
    }

    /**
     * 设置tab标签
     */
    public void setTabLabels(View layout, TextView txtFree, TextView txtGood, TextView txtBack, ImageView imgFree, ImageView imgGood, ImageView imgBack) {
        // With the switch on, the label layout is shown and, when labels is set, its first three
        // entries fill the three titles and icons, so the list needs at least three entries. A
        // null list leaves the earlier texts in place. With the switch off, the layout is hidden.
        if (homePageLabelSwitch) {
            layout.setVisibility(View.VISIBLE);
            if (labels != null) {
                String title1 = labels.get(0).title;
                txtFree.setText(!TextUtils.isEmpty(title1) ? title1 : "");
                String title2 = labels.get(1).title;
                txtGood.setText(!TextUtils.isEmpty(title2) ? title2 : "");
                String title3 = labels.get(2).title;
                txtBack.setText(!TextUtils.isEmpty(title3) ? title3 : "");
                Meteor.with(mActivity).loadImage(labels.get(0).imgUrl, imgFree);
                Meteor.with(mActivity).loadImage(labels.get(1).imgUrl, imgGood);
                Meteor.with(mActivity).loadImage(labels.get(2).imgUrl, imgBack);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

}
