/*
 * Binds a shared list of home-page rows to list-item views, mapping each HomeListItem's getType
 * code (0 to 7) to its own layout, view holder and binding rules. Price, stock, sold-count and
 * per-product price maps are merged in by setters that do not refresh the list themselves, and are
 * read on every bind to choose price text and sold-out styling. One embedded video player moves
 * between product rows and swaps with a floating player as the list scrolls, with
 * curVideoViewPosition naming the row that owns it. initMainVideoView and setFlowVideoView must
 * run before video rows are bound or scrolled, and the host forwards pause, resume and destroy.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.components.media.view.SuningVideoView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.PinProductDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.ShowFragment;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.SubVenues;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.server.BannerServe;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.util.HomeDailyUtils;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.CircleIndicator;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.PinVideoFlowView;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.bean.NewPersonGroupBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.FragmentListController;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The adapter holds no row objects of its own beyond mList. View holders are cached in each row
 * view's tag. The banner and daily helpers are built lazily and shared by every row of their type.
 * Video state is spread over mSNVideoView, mFlowVideoView and curVideoViewPosition, so those three
 * must be changed together.
 */
public class HomeAdapter extends BaseAdapter {

    /**
     * Row type codes as returned by HomeListItem.getType and by getItemViewType. They must stay
     * within 0..7 because getViewTypeCount reports 8 types, and getView switches on them once to
     * build or reuse a holder and again to bind data.
     */
    public static final int BASE_TYPE_BANNER = 0;

    public static final int BASE_TYPE_DAILY = 1;// 每日乐采

    public static final int BASE_TYPE_ZC = 2;// 99特卖

    public static final int BASE_TYPE_NODE = 3;// 主图活动

    public static final int BASE_TYPE_TAB = 4;// 实惠好货、免单专区

    /**
     * Two products side by side; each column's display index is derived from its distance to the
     * first type-3 row, stored in mNodeIndex.
     */
    public static final int BASE_TYPE_DOUBLE_NODE = 5;//两列图
    public static final int BASE_TYPE_NEW = 6;//新人拼团节点
    /**
     * Promotion row that this adapter inserts itself in addAdCuContent, carrying the FacadeConfig
     * as the first element of its list.
     */
    public static final int BASE_TYPE_DACU = 7;//大促

    /**
     * Extra price strings merged by setPriceData. clear and a non-load-more addList both empty
     * this map, while the other maps below keep their entries across addList.
     */
    private Map<String, String> mDelPriceMap = new HashMap<String, String>();
    /**
     * Stock per activity id (getActId). A value of exactly 0 forces a product row or column into
     * the sold-out look even when its price data is fine; a missing key leaves the row as the
     * price checks decided.
     */
    private Map<String, Integer> stockMap = new HashMap<String, Integer>();
    /**
     * Price info per product code: status "2" marks the product sold out, and getmPrice supplies
     * the struck-through comparison price, which is shown only when it exceeds the row's own
     * price.
     */
    private Map<String, PriceBean> mPriceICPSMap = new HashMap<String, PriceBean>();
    /**
     * Merged by setmSubCodeMap, which ignores null or empty input; clear does not empty it.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    /**
     * Host fragment. Its isVideoSwitchOpen flag decides whether product rows may show video, and
     * its flow helper positions the floating player.
     */
    ShowFragment mFragment;

    /**
     * Taken from the fragment in the constructor and used for inflation, resources, image loading
     * and starting activities, so the fragment must be attached to an activity when the adapter is
     * built.
     */
    BaseActivity mActivity;

    /**
     * The caller's list object, stored by plain reference assignment, so addList, clear and
     * addAdCuContent change the caller's list as well, and positions in it are the adapter
     * positions.
     */
    ArrayList<HomeBean.BaseBean> mList;

    /**
     * Currency prefix loaded once from resources and prepended to every struck-through comparison
     * price.
     */
    private String yuan = "";

    /**
     * Epoch milliseconds as decimal text, parsed with Long.parseLong when the daily row is bound.
     * A non-numeric value throws there; a null or empty value just leaves the date labels
     * unchanged.
     */
    private String currentTimeMillis;// 时间戳
    /**
     * Created on the first daily-row bind and tied to that row's pager and indicator; later binds
     * only pass new data, so they rely on the same row view coming back.
     */
    private HomeDailyUtils homeDailyUtils;
    /**
     * Built on the first banner bind with that holder's pager and indicator, then only fed new
     * data on later binds.
     */
    private BannerServe bannerServe;

    /**
     * Sold counts keyed by product code, read through TextViewUtil.displaySoldNum for both single
     * product rows and two-column rows.
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<String, Integer>();
    /**
     * Data for products that isIndGoods accepts, keyed by product code. A missing entry is passed
     * on as null, and the single-row member text then falls back to "2".
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    /**
     * Page index from the constructor, logged there; addAdCuContent works from its own pageIndex
     * argument instead.
     */
    int mPageIndex = 0;
    /**
     * Set by daCuFacaConfig. A facade status of 2 turns on the promotion row, the banner
     * background image and the tab strip colours; any other status keeps white backgrounds.
     */
    private FacadeConfig facadeConfig;
    /**
     * Only the first element is read, for the corner image on product rows and when a row gets its
     * picture back.
     */
    private List<AdsLanjie> tagLogo;

    /**
     * addAdCuContent runs before any other field is assigned, while facadeConfig is still null, so
     * at construction it changes nothing and the list is used as given.
     */
    public HomeAdapter(ShowFragment fragment, ArrayList<HomeBean.BaseBean> list, int pageIndex, String source) {
        mList = list;
        addAdCuContent(mList, pageIndex);
        // Records the first type-3 row so two-column rows can number their products relative to
        // it; when no such row exists mNodeIndex keeps its initial 0.
        for (int i = 0; i < list.size(); i++) {
            if (getItemViewType(i) == 3) {
                mNodeIndex = i;
                break;
            }
        }
        mFragment = fragment;
        // The fragment's activity is cast to BaseActivity, so the host activity must be one; yuan
        // is read from it right after.
        mActivity = (BaseActivity) fragment.getActivity();
        yuan = mActivity.getResources().getString(R.string.global_yuan);
        mPageIndex = pageIndex;

        SuningLog.e("HomeAdapter", "mPageIndex = " + mPageIndex);
    }

    /**
     * Implemented by the host to learn which adapter position started playback after a cover tap;
     * called after curVideoViewPosition already holds that position.
     */
    public interface FlowVideoCoverClickCallBack {
        void clickFlowVideoCover(int position);
    }

    /******************
     * 视频播放相关
     **************************/
    PinVideoFlowView mFlowVideoView;// 悬浮视频播放控制view
    /**
     * Single embedded player shared by all product rows. A view can have only one parent, so at
     * most one row container holds it at a time, and every move detaches it first.
     */
    SuningVideoView mSNVideoView;// 内嵌XListview页面的视频播放view
    FlowVideoCoverClickCallBack flowVideoCoverClickCallBack;
    /**
     * -1 means no row owns the player; otherwise it is an adapter position into mList, compared
     * against list positions plus one in onXlistViewScroll.
     */
    int curVideoViewPosition = -1;// 当前将要执行或执行视频播放的item的position

    public int getCurVideoViewPosition() {
        return curVideoViewPosition;
    }

    // 执行初始化操作
    public void initMainVideoView() {
        if (mSNVideoView != null) {
            if (mSNVideoView.getParent() != null) {
                // Rows hold the player inside a FrameLayout container, hence the cast;
                // removeAllViews empties that container so the old instance is no longer on screen
                // before onDestroy.
                FrameLayout parent = (FrameLayout) mSNVideoView.getParent();
                parent.removeAllViews();
            }
            mSNVideoView.onDestroy();
        }
        mSNVideoView = new SuningVideoView(mActivity);
        // The height is fixed at 194dp and the width follows the row container, which matches how
        // rows size the video area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(
                mActivity, 194));
        mSNVideoView.setLayoutParams(params);
        mSNVideoView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mSNVideoView.setFullScreenEnable(false);
        // The mute control may be absent from the player's layout, so it is hidden only when the
        // lookup finds it.
        View muteView = mSNVideoView.findViewById(R.id.cb_mute);
        if (muteView != null) {
            muteView.setVisibility(View.GONE);
        }
        mSNVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // 视频播放结束
            }
        });
        // On a playback error the owning row gets its picture back without pausing. Returning
        // false tells MediaPlayer the error was not handled, which makes it go on to the
        // completion listener, a no-op here.
        mSNVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 视频播放异常
                removeVideoAndShowPic(false);
                return false;
            }
        });
    }

    // 悬浮播放功能
    public void setFlowVideoView(PinVideoFlowView flowView) {
        mFlowVideoView = flowView;
        mFlowVideoView.setVideoCompletionListener(new PinVideoFlowView.VideoCompletionListener() {

            @Override
            public void onCompletion() {
                // 视频播放结束
            }
        });
        // Closing the floating window goes through onActivityPause, which hands playback back to
        // the embedded player and pauses it.
        mFlowVideoView.setCloseOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onActivityPause();
            }
        });

        ((ShowFragment) mFragment).getFlowHelper().setFollowingAlignRight(mFlowVideoView, new FragmentListController.FollowPositionListener() {
            @Override
            public void onPositionChanged(int x, int y, int width, int height) {

                // 悬浮窗靠右显示
                if (curVideoViewPosition >= 0) {
                    height = ((ViewGroup) mFlowVideoView.getParent()).getHeight() / 2;
                    x = -DimenUtils.dip2px(mActivity, 70);
                    y = -DimenUtils.dip2px(mActivity, 70) + height;

                    mFlowVideoView.setTranslationX(x);
                    mFlowVideoView.setTranslationY(y);
                }

            }
        },((View) (mFlowVideoView.getParent())).getHeight());

    }

    /**
     * Merges rather than replaces, so entries from earlier pages stay; the map must be non-null,
     * since HashMap.putAll reads it directly.
     */
    public void setPriceData(Map<String, String> priceData) {
        mDelPriceMap.putAll(priceData);
    }

    /**
     * Same merge rule as the other price map; getView and dealDoubleNode look entries up by
     * product code.
     */
    public void setICPSPriceData(Map<String, PriceBean> priceData) {
        mPriceICPSMap.putAll(priceData);
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> errorCodeMap) {
        if (errorCodeMap != null && !errorCodeMap.isEmpty())
            mSubCodeMap.putAll(errorCodeMap);

    }

    /**
     * Only stored; the daily row reads it on its next bind, so the list must be refreshed for a
     * new date to appear.
     */
    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    /**
     * Null or empty input is ignored; otherwise entries for the same activity id are overwritten
     * by the newer value.
     */
    public void setStockMap(Map<String, Integer> stockData) {

        if (stockData != null && !stockData.isEmpty())
            stockMap.putAll(stockData);
    }

    /**
     * Both map setters merge with putAll, keep earlier entries and need a non-null argument;
     * neither refreshes the list.
     */
    public void setSoldNumMap(HashMap<String, Integer> soldNum) {
        mSoldNumMap.putAll(soldNum);
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceData) {
        mIndPriceMap.putAll(indPriceData);
    }

    /**
     * Stores the config, then re-runs the promotion-row insertion for page 0 and recomputes
     * mNodeIndex, since inserting a row shifts later positions by one. Example: with the tab row
     * at 1 and the first type-3 row at 2, the new row lands at 2 and mNodeIndex becomes 3.
     */
    public void daCuFacaConfig(FacadeConfig facadeConfig) {
        this.facadeConfig = facadeConfig;
        addAdCuContent(mList, 0);
        for (int i = 0; i < mList.size(); i++) {
            if (getItemViewType(i) == 3) {
                mNodeIndex = i;
                break;
            }
        }
    }

    public void setTagLogo(List<AdsLanjie> tagLogo) {
        this.tagLogo = tagLogo;
    }

    /**
     * Acts only when facade status is 2. It first removes the first existing promotion row, then,
     * for page 0 only, inserts a new one right after the first tab row, so repeated calls keep one
     * such row. The scan walks mList and the insert goes into the list argument; both calls here
     * pass mList. With no tab row the old row is still removed and none added. Example: [banner,
     * tab, node] becomes [banner, tab, promotion, node].
     */
    public void addAdCuContent(ArrayList<HomeBean.BaseBean> list, int pageIndex) {
        if (facadeConfig != null && facadeConfig.getFacadeStatus() == 2) {
            List cuContentList = new ArrayList();
            int isExist = -1;
            for (int i = 0; i < mList.size(); i++) {
                HomeBean.BaseBean item = mList.get(i);
                if (item instanceof HomeListItem) {
                    HomeListItem itemList = (HomeListItem) item;
                    if (itemList.getType() == BASE_TYPE_DACU) {
                        isExist = i;
                        break;
                    }
                }
            }
            if (isExist > -1) {
                mList.remove(isExist);
            }
            // pageIndex is tested inside the loop, so for any page other than 0 the loop runs
            // without effect.
            for (int i = 0; i < mList.size(); i++) {
                if (pageIndex == 0) {
                    // getItemViewType reads mList, which after the removal above already reflects
                    // the shifted positions.
                    int fn = getItemViewType(i);
                    if (fn == BASE_TYPE_TAB) {
                        HomeListItem item = new HomeListItem();
                        cuContentList.add(facadeConfig);
                        item.setList(cuContentList);
                        item.setType(BASE_TYPE_DACU);
                        list.add(i + 1, item);
                        break;
                    }
                }
            }
            // Refreshes whenever status is 2, even when nothing was removed or added.
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list and the per-product maps; mSubCodeMap, facadeConfig, tagLogo, the
     * orphan fields and curVideoViewPosition are kept.
     */
    public void clear() {
        mList.clear();
        mDelPriceMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        if (stockMap != null) {
            stockMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Position of the first type-3 row. Two-column rows number their left product (position -
     * mNodeIndex) * 2 and their right product one more; with mNodeIndex 3, the row at position 5
     * gives 4 and 5. Recomputed by the constructor, daCuFacaConfig and a non-load-more addList.
     */
    int mNodeIndex = 0;

    /**
     * Set by addList when the last row is a two-column row missing its right product; public, so
     * other code can read the lone left product and the pair object it came from.
     */
    public HomeBean.EnrollsBean orphanBean;
    public HomeBean.DoubleEncrollBean orphanDoubleBean;

    public void resetOrphanBean() {
        orphanBean = null;
        orphanDoubleBean = null;
    }

    /**
     * A non-load-more call first detaches and pauses the player and forgets its row, then clears
     * the list, the extra price map and the orphan fields before appending; a load-more call only
     * appends. Resetting curVideoViewPosition matters because getView reattaches the player to
     * whatever row sits at that position.
     */
    public void addList(List<HomeBean.BaseBean> list, boolean isLoadMore) {
        if (!isLoadMore) {
            if (curVideoViewPosition >= 0) {
                removeVideoAndShowPic(true);
                curVideoViewPosition = -1;
            }
            mList.clear();
            mDelPriceMap.clear();
            resetOrphanBean();
        }
        mList.addAll(list);
        // mNodeIndex is recomputed only for a fresh list; appended pages keep the value found on
        // the first page.
        if (!isLoadMore) {
            for (int i = 0; i < mList.size(); i++) {
                if (getItemViewType(i) == 3) {
                    mNodeIndex = i;
                    break;
                }
            }
        }
        // Only the last row is checked. A two-column last row with a null right product keeps its
        // left product as the orphan; a complete one clears the orphans; a last row of any other
        // kind leaves the previous orphan values in place.
        if (!mList.isEmpty() && mList.get(mList.size() - 1) instanceof HomeListItem) {
            //判断最后一条是否为两列视图
            HomeListItem item = (HomeListItem) mList.get(mList.size() - 1);
            if (item.getList() != null && item.getList().size() > 0 && item.getList().get(0) instanceof HomeBean.DoubleEncrollBean) {
                HomeBean.DoubleEncrollBean bean = (HomeBean.DoubleEncrollBean) item.getList().get(0);
                if (bean.encroll2 == null) {
                    orphanBean = bean.encroll1;
                    orphanDoubleBean = bean;
                } else {
                    //两列视图完整
                    resetOrphanBean();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rows that are not HomeListItem get -1, which ListView treats as the ignore type, so their
     * views are not recycled; getView has no case for -1.
     */
    @Override
    public int getItemViewType(int position) {
        return (mList.get(position) instanceof HomeListItem) ? ((HomeListItem) mList.get(position)).getType() : -1;
    }

    @Override
    public int getViewTypeCount() {
        return 8;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        ViewHolderBanner viewholderBanner = null;
        ViewHolderDaCu viewholderDaCu = null;
        ViewHolderDailyrc viewHolderDailyrc = null;
        ViewHolderNode viewHolderNode = null;
        ViewHolderZc viewHolderZc = null;
        ViewHolderTab viewHolderTab = null;
        ViewHolderDoubleNode viewHolderDoubleNode = null;
        ViewHolderNewPersonGroup viewHolderNewPersonGroup = null;
        // Layouts are inflated with a null root, so each row view is created detached and handed
        // to the list as it is.
        if (convertView == null) {
            switch (type) {
                case BASE_TYPE_BANNER:
                    viewholderBanner = new ViewHolderBanner();
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.item_banner, null);
                    viewholderBanner.mBannerLayout = (RelativeLayout) convertView.findViewById(R.id.banner_layout);
                    viewholderBanner.mViewPager = (ViewPager) convertView.findViewById(R.id.id_viewpager);
                    viewholderBanner.indicator = (CircleIndicator) convertView.findViewById(R.id.ind_myreward);
                    convertView.setTag(viewholderBanner);
                    break;
                case BASE_TYPE_DAILY:
                    viewHolderDailyrc = new ViewHolderDailyrc();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_dailyrc, null);
                    viewHolderDailyrc.mMonthTv = (TextView) convertView.findViewById(R.id.tv_home_month);
                    viewHolderDailyrc.mDayTv = (TextView) convertView.findViewById(R.id.tv_home_day);
                    viewHolderDailyrc.mPager = (ViewPager) convertView.findViewById(R.id.daily_vp_recommend);
                    viewHolderDailyrc.mLlDot = (CircleIndicator) convertView.findViewById(R.id.ind_myreward);
                    convertView.setTag(viewHolderDailyrc);
                    break;
                case BASE_TYPE_ZC:
                    viewHolderZc = new ViewHolderZc();
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.item_zc, null);
                    viewHolderZc.view = (ImageView) convertView
                            .findViewById(R.id.iv_99);
                    convertView.setTag(viewHolderZc);
                    break;
                case BASE_TYPE_NODE:
                    viewHolderNode = new ViewHolderNode();
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.item_node, null);
                    viewHolderNode.imageView = (ImageView) convertView
                            .findViewById(R.id.iv_node_pic);
                    viewHolderNode.name = (TextView) convertView
                            .findViewById(R.id.tv_node_name);
                    viewHolderNode.des = (TextView) convertView
                            .findViewById(R.id.tv_node_des);
                    viewHolderNode.price1 = (TextView) convertView
                            .findViewById(R.id.tv_node_price1);
                    viewHolderNode.price2 = (TextView) convertView
                            .findViewById(R.id.tv_node_price2);
                    // Anti-aliasing applies to the comparison price, which is drawn struck through
                    // on every bind.
                    viewHolderNode.price2.getPaint().setAntiAlias(true);
                    viewHolderNode.txtSoldNum = (TextView) convertView.findViewById(R.id.pin_txt_node_sold_num);
                    viewHolderNode.count = (TextView) convertView
                            .findViewById(R.id.tv_node_count);
                    viewHolderNode.pinWishGroupIcon = (ImageView) convertView.findViewById(R.id.icon_pin_wish_group);
                    viewHolderNode.msg = (TextView) convertView
                            .findViewById(R.id.tv_node_msg);
                    viewHolderNode.view = convertView;

                    // Video views: layoutVideo wraps the container that receives the shared
                    // player, the picture shown in its place, and a cover view whose tap starts
                    // playback.
                    viewHolderNode.layoutGoodsInfos = (ViewGroup) convertView.findViewById(R.id.layout_goods_infos);
                    viewHolderNode.layoutVideo = (ViewGroup) convertView.findViewById(R.id.pin_layout_video_goods);
                    viewHolderNode.layoutVideoContainer = (FrameLayout) convertView.findViewById(R.id.pin_layout_video_container);
                    viewHolderNode.layoutGoodsImage = (ViewGroup) convertView.findViewById(R.id.layout_node_goods_image);
                    viewHolderNode.vCover = convertView.findViewById(R.id.pin_v_svv_video_flow_cover);
                    viewHolderNode.layoutVideoPic = (ViewGroup) convertView.findViewById(R.id.pin_layout_video_home_pic);
                    viewHolderNode.imgVideoGoodsPic = (ImageView) convertView.findViewById(R.id.pin_img_video_goods_pic);
                    viewHolderNode.imgSoldOut = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out);
                    viewHolderNode.txtSeeOther = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other);
                    viewHolderNode.rlToBuy = (LinearLayout) convertView.findViewById(R.id.layout_to_buy);
                    viewHolderNode.txtSoldOut = (TextView) convertView.findViewById(R.id.txt_pin_over);
                    // Corner image that shows the first tagLogo entry; it is hidden while this row
                    // shows the player.
                    viewHolderNode.imgTagLogo = (ImageView) convertView.findViewById(R.id.img_lefttop_remark);

                    convertView.setTag(viewHolderNode);
                    break;
                case BASE_TYPE_TAB:
                    List tabData = ((HomeListItem) mList.get(position)).getList();
                    // With fewer than four tab entries, only an empty view and no holder is made
                    // for this row. The bind step then sees a null viewHolderTab and skips the row.
                    if (tabData.size() < 4) {
                        convertView = new View(mActivity);
                        break;
                    }
                    viewHolderTab = new ViewHolderTab();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_invite_new_tab, null);
                    viewHolderTab.iv_layout = (ImageView) convertView.findViewById(R.id.iv_invite_new_tab);
                    viewHolderTab.rl_type1 = (RelativeLayout) convertView.findViewById(R.id.rl_type1);
                    viewHolderTab.rl_type2 = (RelativeLayout) convertView.findViewById(R.id.rl_type2);
                    viewHolderTab.rl_type3 = (RelativeLayout) convertView.findViewById(R.id.rl_type3);
                    viewHolderTab.rl_type4 = (RelativeLayout) convertView.findViewById(R.id.rl_type4);
                    viewHolderTab.iv_type_1 = (ImageView) convertView.findViewById(R.id.iv_type_1);
                    viewHolderTab.iv_type_2 = (ImageView) convertView.findViewById(R.id.iv_type_2);
                    viewHolderTab.iv_type_3 = (ImageView) convertView.findViewById(R.id.iv_type_3);
                    viewHolderTab.iv_type_4 = (ImageView) convertView.findViewById(R.id.iv_type_4);
                    viewHolderTab.tv_type_1 = (TextView) convertView.findViewById(R.id.tv_type_1);
                    viewHolderTab.tv_type_2 = (TextView) convertView.findViewById(R.id.tv_type_2);
                    viewHolderTab.tv_type_3 = (TextView) convertView.findViewById(R.id.tv_type_3);
                    viewHolderTab.tv_type_4 = (TextView) convertView.findViewById(R.id.tv_type_4);

                    viewHolderTab.imgCornerIcon_1 = (ImageView) convertView.findViewById(R.id.img_corner_icon_1);
                    viewHolderTab.imgCornerIcon_2 = (ImageView) convertView.findViewById(R.id.img_corner_icon_2);
                    viewHolderTab.imgCornerIcon_3 = (ImageView) convertView.findViewById(R.id.img_corner_icon_3);
                    viewHolderTab.imgCornerIcon_4 = (ImageView) convertView.findViewById(R.id.img_corner_icon_4);
                    convertView.setTag(viewHolderTab);
                    break;
                case BASE_TYPE_DOUBLE_NODE:
                    viewHolderDoubleNode = new ViewHolderDoubleNode();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_double_node, null);
                    viewHolderDoubleNode.layoutLeft = convertView.findViewById(R.id.layout_left);
                    viewHolderDoubleNode.layoutProdLeft = (LinearLayout) convertView.findViewById(R.id.layout_prod_left);
                    viewHolderDoubleNode.imgLeft = (ImageView) convertView.findViewById(R.id.img_pin_home_cate_left);
                    viewHolderDoubleNode.imgSoldoutLeft = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_left);
                    viewHolderDoubleNode.txtSeeOtherLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other_left);
                    viewHolderDoubleNode.txtNameLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_cate_left);
                    viewHolderDoubleNode.txtPriceLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_price_left);
                    viewHolderDoubleNode.txtDelPriceLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_origin_price_left);
                    viewHolderDoubleNode.txtMemberCountLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond_left);
                    viewHolderDoubleNode.txtSoldNumLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_sold_num_left);
                    viewHolderDoubleNode.imgAdLeft = (ImageView) convertView.findViewById(R.id.img_pin_home_double_node_ad_left);
                    viewHolderDoubleNode.layoutRight = convertView.findViewById(R.id.layout_right);
                    viewHolderDoubleNode.layoutProdRight = (LinearLayout) convertView.findViewById(R.id.layout_prod_right);
                    viewHolderDoubleNode.imgRight = (ImageView) convertView.findViewById(R.id.img_pin_home_cate_right);
                    viewHolderDoubleNode.imgSoldoutRight = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_right);
                    viewHolderDoubleNode.txtSeeOtherRight = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other_right);
                    viewHolderDoubleNode.txtNameRight = (TextView) convertView.findViewById(R.id.txt_pin_home_cate_right);
                    viewHolderDoubleNode.txtPriceRight = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_price_right);
                    viewHolderDoubleNode.txtDelPriceRight = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_origin_price_right);
                    viewHolderDoubleNode.txtMemberCountRight = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond_right);
                    viewHolderDoubleNode.txtSoldNumRight = (TextView) convertView.findViewById(R.id.txt_pin_home_sold_num_right);
                    viewHolderDoubleNode.imgAdRight = (ImageView) convertView.findViewById(R.id.img_pin_home_double_node_ad_right);
                    convertView.setTag(viewHolderDoubleNode);
                    break;
                case BASE_TYPE_NEW:
                    //新人拼团模板
                    viewHolderNewPersonGroup = new ViewHolderNewPersonGroup();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_new_person_group, null);
                    viewHolderNewPersonGroup.mNewPersonGroupLayout = (LinearLayout) convertView.findViewById(R.id.layout_new_person_group);
                    viewHolderNewPersonGroup.mNewPersonLeftLayout = (LinearLayout) convertView.findViewById(R.id.layout_new_person_left);
                    viewHolderNewPersonGroup.mNewPersonEnjoyLeftTv = (TextView) convertView.findViewById(R.id.tv_new_person_enjoy_left);
                    viewHolderNewPersonGroup.mNewPersonImgLeft = (ImageView) convertView.findViewById(R.id.iv_goods_pic_left);
                    viewHolderNewPersonGroup.mNewPersonTitleLeftTv = (TextView) convertView.findViewById(R.id.tv_goods_title_left);
                    viewHolderNewPersonGroup.mNewPersonPriceLeftTv = (TextView) convertView.findViewById(R.id.tv_goods_price_left);
                    viewHolderNewPersonGroup.mNewPersonRightLayout = (LinearLayout) convertView.findViewById(R.id.layout_new_person_right);
                    viewHolderNewPersonGroup.mNewPersonEnjoyRightTv = (TextView) convertView.findViewById(R.id.tv_new_person_enjoy_right);
                    viewHolderNewPersonGroup.mNewPersonImgRight = (ImageView) convertView.findViewById(R.id.iv_goods_pic_right);
                    viewHolderNewPersonGroup.mNewPersonTitleRightTv = (TextView) convertView.findViewById(R.id.tv_goods_title_right);
                    viewHolderNewPersonGroup.mNewPersonPriceRightTv = (TextView) convertView.findViewById(R.id.tv_goods_price_right);
                    convertView.setTag(viewHolderNewPersonGroup);
                    break;
                case BASE_TYPE_DACU:
                    //大促外投
                    viewholderDaCu = new ViewHolderDaCu();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_new_dacu, null);
                    viewholderDaCu.mDaCuLayout = (LinearLayout) convertView.findViewById(R.id.dacu_layout);
                    viewholderDaCu.mHorItem1Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_hor_1);
                    viewholderDaCu.mHorItem2Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_hor_2);
                    viewholderDaCu.mHorItem3Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_hor_3);
                    viewholderDaCu.mVerItem1Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_ver_1);
                    viewholderDaCu.mVerItem2Iv = (ImageView) convertView.findViewById(R.id.iv_dacu_ver_2);
                    convertView.setTag(viewholderDaCu);
                    break;
            }
        } else {
            switch (type) {
                case BASE_TYPE_BANNER:
                    viewholderBanner = (ViewHolderBanner) convertView.getTag();
                    break;
                case BASE_TYPE_DAILY:
                    viewHolderDailyrc = (ViewHolderDailyrc) convertView.getTag();
                    break;
                case BASE_TYPE_ZC:
                    viewHolderZc = (ViewHolderZc) convertView.getTag();
                    break;
                case BASE_TYPE_NODE:
                    viewHolderNode = (ViewHolderNode) convertView.getTag();
                    break;
                case BASE_TYPE_TAB:
                    // Mirrors the inflation rule: a tab row with fewer than four entries was built
                    // as a bare View without a tag, so no holder is read and binding skips the
                    // row.
                    List tabData = ((HomeListItem) mList.get(position)).getList();
                    if (tabData.size() < 4) {
                        break;
                    }
                    viewHolderTab = (ViewHolderTab) convertView.getTag();
                    break;
                case BASE_TYPE_DOUBLE_NODE:
                    viewHolderDoubleNode = (ViewHolderDoubleNode) convertView.getTag();
                    break;
                case BASE_TYPE_NEW:
                    viewHolderNewPersonGroup = (ViewHolderNewPersonGroup) convertView.getTag();
                    break;
                case BASE_TYPE_DACU:
                    viewholderDaCu = (ViewHolderDaCu) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case BASE_TYPE_BANNER:
                // The banner helper is created once from the first bound holder's pager and
                // indicator; later binds only pass new data to it.
                if (bannerServe == null) {
                    bannerServe = new BannerServe(mActivity, viewholderBanner.mViewPager, viewholderBanner.indicator);
                }
                bannerServe.setData((HomeListItem) mList.get(position));
                // Status 2 with a system config loads the promotion background image into the
                // banner layout; status 2 without one leaves whatever background the recycled view
                // had; any other status, or no config, paints it white.
                if (facadeConfig != null) {
                    if (facadeConfig.getFacadeStatus() == 2) {
                        if (facadeConfig.getSysConfig() != null) {
                            Meteor.with(mActivity)
                                    .loadImage(facadeConfig.getSysConfig().getAdsBgImage(), viewholderBanner.mBannerLayout);
                        }
                    } else {
                        viewholderBanner.mBannerLayout.setBackgroundColor(Color.WHITE);
                    }
                } else {
                    viewholderBanner.mBannerLayout.setBackgroundColor(Color.WHITE);
                }
                break;
            case BASE_TYPE_DAILY:
                // The date labels are filled only once a timestamp has been set; otherwise they
                // keep their previous text.
                if (!TextUtils.isEmpty(currentTimeMillis)) {
                    viewHolderDailyrc.mMonthTv.setText(getMonth(currentTimeMillis));
                    viewHolderDailyrc.mDayTv.setText(getDay(currentTimeMillis));
                }

                //每日乐采
                List mDailyData = ((HomeListItem) mList.get(position)).getList();
                // An empty or missing list hides the pager and dots instead of feeding the helper.
                if (mDailyData != null && mDailyData.size() > 0) {
                    viewHolderDailyrc.mPager.setVisibility(View.VISIBLE);
                    viewHolderDailyrc.mLlDot.setVisibility(View.VISIBLE);

                    if (homeDailyUtils == null) {
                        homeDailyUtils = new HomeDailyUtils(mActivity, viewHolderDailyrc.mPager, viewHolderDailyrc.mLlDot);
                    }
                    homeDailyUtils.setData(mDailyData);
                    homeDailyUtils.showRecommend();

                } else {
                    viewHolderDailyrc.mPager.setVisibility(View.GONE);
                    viewHolderDailyrc.mLlDot.setVisibility(View.GONE);
                }
                break;
            case BASE_TYPE_ZC:
                // Only the first list element is used. It is captured by the click listener, so a
                // tap opens the URL of the item bound most recently to this view.
                HomeBean.TopLogoBean item = (HomeBean.TopLogoBean) ((HomeListItem) mList.get(position)).getList().get(0);
                String url = UrlUtil.getImageUrl(item.getImgUrl());
                Meteor.with(mActivity).loadImage(url, viewHolderZc.view, R.mipmap.default_node_bg);
                viewHolderZc.view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dealUrlJump(item.getUrl());
                    }
                });
                break;
            case BASE_TYPE_NODE:
                final String priceBeanStatus;
                boolean isSoldOut = false;
                // The first list element is the product; every later decision in this case starts
                // from it.
                final HomeBean.EnrollsBean data = (HomeBean.EnrollsBean) ((HomeListItem) mList.get(position)).getList().get(0);
                String itemName = data.getItemName();
                // actType 6 titles get a leading drawable set chosen by origin and vender code;
                // other types go through setListProdTitleRemark with the same inputs.
                if (data.getActType() == 6) { // 愿go
                    if (GoodsDetailUtils.getInstance().isHWGGoods(data.getOrigin())) { // 跨境购
                        if (GoodsDetailUtils.getInstance().isHWGProdForSelf(data.getOrigin())) {// 自营
                            TextViewUtil.setImageRemark(mActivity, viewHolderNode.name, itemName,
                                    new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_haiwaigou});
                        } else {
                            TextViewUtil.setImageRemark(mActivity, viewHolderNode.name, itemName,
                                    new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_haiwaigou});
                        }

                    } else {
                        // The second drawable is added when the vender code equals the ten-digit
                        // literal or is empty, or origin is "3" or "4"; any other vender gets the
                        // first drawable only.
                        if ("0000000000".equals(data.getVenderCode())
                                || TextUtils.isEmpty(data.getVenderCode())
                                || "3".equals(data.getOrigin())
                                || "4".equals(data.getOrigin())) {
                            // 自营
                            TextViewUtil.setImageRemark(mActivity, viewHolderNode.name, itemName
                                    , new int[]{R.drawable.pin_remark_wish_group, R.drawable.pin_remark_sn_self});
                        } else {
                            TextViewUtil.setImageRemark(mActivity, viewHolderNode.name, itemName
                                    , new int[]{R.drawable.pin_remark_wish_group});
                        }
                    }
                } else {
                    TextViewUtil.setListProdTitleRemark(mActivity, viewHolderNode.name
                            , itemName, data.getOrigin(), data.getVenderCode());
                }
                final ImageView tagLogoView = viewHolderNode.imgTagLogo;
                // A row becomes a video row only when its videoUrl is non-empty and the fragment's
                // video switch is on; otherwise the picture layout is shown and the video layout
                // hidden.
                boolean hasVideo = false;
                if (!TextUtils.isEmpty(data.videoUrl)) {
                    hasVideo = true;
                }
                if (!mFragment.isVideoSwitchOpen || !hasVideo) {
                    viewHolderNode.layoutGoodsImage.setVisibility(View.VISIBLE);
                    viewHolderNode.layoutVideo.setVisibility(View.GONE);
                } else {
                    viewHolderNode.layoutGoodsImage.setVisibility(View.GONE);
                    viewHolderNode.layoutVideo.setVisibility(View.VISIBLE);
                    final FrameLayout layoutVideoContainer = viewHolderNode.layoutVideoContainer;
                    final ViewGroup layoutVideoPic = viewHolderNode.layoutVideoPic;

                    Meteor.with(mActivity).loadImage(UrlUtil.getImageUrl(data.getImgUrl()), viewHolderNode.imgVideoGoodsPic, R.mipmap.default_node_bg);
                    viewHolderNode.imgVideoGoodsPic.setVisibility(View.VISIBLE);
                    // If this row owns the player but its container is empty, the player is
                    // detached from its current parent without pausing and added here.
                    if (curVideoViewPosition == position) {// 如果广告id对应viewholder的position是已经播放过视频的item的position
                        if (layoutVideoContainer.getChildCount() < 1) {
                            removeVideoAndShowPic(false);
                            layoutVideoContainer.addView(mSNVideoView);
                        }
                        // The video stays visible while playing or paused part way; once finished,
                        // or with no video info, the picture returns.
                        if (mSNVideoView.isPlaying()) {
                            layoutVideoContainer.setVisibility(View.VISIBLE);
                            layoutVideoPic.setVisibility(View.GONE);
                        } else {
                            if (mSNVideoView.getVideoInfo() != null && !mSNVideoView.getVideoInfo().isCompleted()) {
                                layoutVideoContainer.setVisibility(View.VISIBLE);
                                layoutVideoPic.setVisibility(View.GONE);
                            } else {
                                layoutVideoContainer.setVisibility(View.GONE);
                                layoutVideoPic.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {// 如不对应，则显示图片
                        layoutVideoContainer.setVisibility(View.GONE);
                        layoutVideoPic.setVisibility(View.VISIBLE);
                    }
                    final int pos = position;
                    // A tap on the row that owns the player while its container is empty is
                    // ignored. Otherwise the player is detached and paused from its old row,
                    // claimed for this position, added here and given the video URL, and the
                    // corner image is hidden. The host callback runs last.
                    viewHolderNode.vCover.setOnClickListener(new View.OnClickListener() {//点击播放
                        @Override
                        public void onClick(View v) {
                            if (pos == curVideoViewPosition && layoutVideoContainer.getChildCount() < 1)
                                return;
                            removeVideoAndShowPic(true);
                            curVideoViewPosition = pos;
                            layoutVideoContainer.addView(mSNVideoView);
                            // A player still showing its placeholder keeps it; otherwise onResume
                            // is called before the new source is set.
                            if (mSNVideoView.isPlaceholderShown()) {
                                mSNVideoView.placeHolderEnable(true);
                            } else {
                                mSNVideoView.placeHolderEnable(false);
                                mSNVideoView.onResume();
                            }
                            mSNVideoView.setDataSource(data.videoUrl);
                            layoutVideoContainer.setVisibility(View.VISIBLE);
                            layoutVideoPic.setVisibility(View.GONE);
                            tagLogoView.setVisibility(View.INVISIBLE);
                            if (flowVideoCoverClickCallBack != null) {
                                flowVideoCoverClickCallBack.clickFlowVideoCover(pos);
                            }
                        }
                    });
                }

                String desc = data.getItemDesc();
                // Hyphens in the description are shown as full-width spaces (U+3000); a null
                // description reaches setText unchanged.
                if (desc != null && desc.contains("-"))
                    desc = desc.replaceAll("-", "\u3000");//全角空格
                viewHolderNode.des.setText(desc);

                // The flag is OR-ed in on every bind, so applying it twice has no extra effect.
                viewHolderNode.price2.setPaintFlags(viewHolderNode.price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Resets the sold-out look first, because a recycled row may still carry it from
                // another product; each later check can only turn it back on.
                initViewHolder(viewHolderNode);

                // Products that isIndGoods accepts take price, comparison price, member text and
                // sold-out state from their map entry through displayIndPrice, which reports back
                // through the PriceDisplayHelpBean.
                if (GoodsDetailUtils.getInstance().isIndGoods(data.getOrigin())) {

                    IndPriceBean indBean = mIndPriceMap.get(data.getProductCode());

                    PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
                    TextViewUtil.displayIndPrice(mActivity, priceDisplayHelpBean, indBean, viewHolderNode.price1, viewHolderNode.price2
                            , viewHolderNode.count, yuan, mActivity.getString(R.string.pin_member_num), data.getActId(), data.getVenderCode(), data.getProductCode());

                    isSoldOut = priceDisplayHelpBean.isSoldOut;
                    priceBeanStatus = priceDisplayHelpBean.priceBeanStatus;

                    // Falls back to "2" when there is no entry or its member number is empty.
                    String memberNum = (indBean != null && !TextUtils.isEmpty(indBean.memberNum)) ? indBean.memberNum : "2";
                    // The member text is rewritten by displayHelpGroup, which picks icon and
                    // suffix from actType.
                    displayHelpGroup(viewHolderNode.count, data.getActType(), memberNum);
                    if (isSoldOut) {
                        setViewHolderGray(viewHolderNode);
                    }

                } else {
                    // Other products show their own price, then compare it with the comparison
                    // price from the per-product map.
                    TextViewUtil.showPriceForNormal(mActivity, viewHolderNode.price1, data.getPrice());
                    PriceBean priceBean = mPriceICPSMap.get(data.getProductCode());
                    if (priceBean != null) {
                        priceBeanStatus = priceBean.status;
                        if ("2".equals(priceBean.status)) {
                            isSoldOut = true;
                            setViewHolderGray(viewHolderNode);
                        }
                        if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                            float mPrice = 0f;
                            try {
                                mPrice = Float.valueOf(priceBean.getmPrice());
                            } catch (NumberFormatException e) {
                                SuningLog.e(this, e);
                            }
                            // The comparison price is shown only when it exceeds the row price. An
                            // equal or lower one, or one that fails to parse and stays 0, empties
                            // the text, greys the row and reports the reversal unless the vender
                            // code is the ten-digit literal. Example: price 9.9 with "19.9" shows
                            // it; with "8" or "abc" the row turns grey.
                            if (data.getPrice() < mPrice) {
                                viewHolderNode.price2.setText(yuan + TextUtil.formatPrice(priceBean.getmPrice()));
                            } else {
                                viewHolderNode.price2.setText("");
                                isSoldOut = true;
                                setViewHolderGray(viewHolderNode);
                                if (!"0000000000".equals(data.getVenderCode())) {
                                    PinStatisticsUtil.statisticPriceReversed(data.getActId(), data.getVenderCode()
                                            , data.getProductCode(), priceBean.getmPrice(), Double.toString(data.getPrice()));
                                }
                            }
                        } else {
                            viewHolderNode.price2.setText("");
                        }
                    } else {
                        // Without price info there is no status to report and no comparison price
                        // to show.
                        priceBeanStatus = null;
                        viewHolderNode.price2.setText("");
                    }

                    // Member text here comes from the product's own member number, not from the
                    // per-product map.
                    displayHelpGroup(viewHolderNode.count, data.getActType(), Integer.toString(data.getMemberNum()));
                }

                // 不论是否是indGoods, 都显示已售件数
                TextViewUtil.displaySoldNum(mActivity, viewHolderNode.txtSoldNum, mSoldNumMap, data.getProductCode());

                // Stock is looked up by activity id; exactly 0 greys the row whatever the price
                // checks said.
                if (stockMap != null) {
                    Integer stock = stockMap.get(data.getActId());
                    if (stock != null && stock == 0) {
                        isSoldOut = true;
                        setViewHolderGray(viewHolderNode);
                    }
                    // Sent only when both the price status and the stock are known and the vender
                    // code is not the ten-digit literal, so it fires again on each bind of such a
                    // row.
                    if (priceBeanStatus != null && stock != null && !"0000000000".equals(data.getVenderCode()))// 商品状态和库存反转点埋
                    {
                        PinStatisticsUtil.statisticStockReverse(data.getActId(), data.getVenderCode(),
                                data.getProductCode(), priceBeanStatus, stock.toString());
                    }
                }
                // With no image URL, an image URI is built from product and vender codes with the
                // arguments 1 and 100.
                if (TextUtils.isEmpty(data.getImgUrl()))
                    Meteor.with(mActivity).loadImage(
                            ImageUrlBuilder.buildImgMoreURI(data.getProductCode(), data.getVenderCode(), 1, 100)
                            , viewHolderNode.imageView, R.mipmap.default_node_bg);
                else
                    Meteor.with(mActivity).loadImage(
                            UrlUtil.getImageUrl(data.getImgUrl()), viewHolderNode.imageView, R.mipmap.default_node_bg);
                // The sold-out flag is frozen into a final copy so the listener passes the state
                // computed for this bind to the normal detail page; the isIndGoods path passes the
                // member number as text instead.
                final boolean mIsSoldOutDetailGone = isSoldOut;
                View.OnClickListener goDetail = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (GoodsDetailUtils.getInstance().isIndGoods(data.getOrigin())) {
                            PinProductDetailActivity.startIndDetailActivity(mActivity, data.getVenderCode(),
                                    data.getProductCode(), data.getActId(), data.getMemberNum() + "");// 独立购
                        } else {
                            PinProductDetailActivity.startNormalDetailActivity(mActivity, data.getVenderCode(),
                                    data.getProductCode(), mIsSoldOutDetailGone);
                        }
                    }
                };
                viewHolderNode.layoutGoodsInfos.setOnClickListener(goDetail);
                viewHolderNode.layoutGoodsImage.setOnClickListener(goDetail);

                // The corner image is hidden while this row's container actually holds the player,
                // and shown otherwise when a tag logo exists.
                if (tagLogo != null && !tagLogo.isEmpty()) {
                    AdsLanjie tag = tagLogo.get(0);

                    Meteor.with(mActivity).loadImage(tag.getImgUrl(), tagLogoView);

                    if (curVideoViewPosition == position && viewHolderNode.layoutVideoContainer.getChildCount() > 0) {
                        tagLogoView.setVisibility(View.INVISIBLE);
                    } else
                        tagLogoView.setVisibility(View.VISIBLE);

                } else {
                    tagLogoView.setVisibility(View.INVISIBLE);
                }
                // The extra icon appears only for actType 6 rows that show the picture layout.
                if ((data.getActType() == 6) && (!mFragment.isVideoSwitchOpen || !hasVideo)) {
                    viewHolderNode.pinWishGroupIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolderNode.pinWishGroupIcon.setVisibility(View.GONE);
                }
                break;
            case BASE_TYPE_TAB:
                // data0 is read before the holder check; a null holder means the row was given a
                // bare view, and nothing is bound.
                List data0 = ((HomeListItem) mList.get(position)).getList();
                if (viewHolderTab == null) {
                    break;
                }
                // Status 2 with a system config loads the strip background and sets all four
                // labels to the colour string from getAdsFuncRgb; Color.parseColor throws
                // IllegalArgumentException for a string it cannot read.
                if (facadeConfig != null) {
                    if (facadeConfig.getFacadeStatus() == 2) {
                        if (facadeConfig.getSysConfig() != null) {
                            Meteor.with(mActivity)
                                    .loadImage(facadeConfig.getSysConfig().getAdsFuncBgImage(), viewHolderTab.iv_layout);
                            viewHolderTab.tv_type_1.setTextColor(Color.parseColor(facadeConfig.getSysConfig().getAdsFuncRgb()));
                            viewHolderTab.tv_type_2.setTextColor(Color.parseColor(facadeConfig.getSysConfig().getAdsFuncRgb()));
                            viewHolderTab.tv_type_3.setTextColor(Color.parseColor(facadeConfig.getSysConfig().getAdsFuncRgb()));
                            viewHolderTab.tv_type_4.setTextColor(Color.parseColor(facadeConfig.getSysConfig().getAdsFuncRgb()));
                        }
                    } else {
                        viewHolderTab.iv_layout.setBackgroundColor(Color.WHITE);
                    }
                } else {
                    viewHolderTab.iv_layout.setBackgroundColor(Color.WHITE);
                }
                // Entries 0 to 3 are read by index below, so at least four are needed; entries
                // past the fourth are ignored.
                if (data0.size() < 4) {
                    break;
                }
                loadTabImage(((HomeBean.FuncAdsBean) data0.get(0)).getImgUrl(), viewHolderTab.iv_type_1);
                loadTabImage(((HomeBean.FuncAdsBean) data0.get(1)).getImgUrl(), viewHolderTab.iv_type_2);
                loadTabImage(((HomeBean.FuncAdsBean) data0.get(2)).getImgUrl(), viewHolderTab.iv_type_3);
                loadTabImage(((HomeBean.FuncAdsBean) data0.get(3)).getImgUrl(), viewHolderTab.iv_type_4);

                // Each title passes through cutLengthTo4CNChar with a limit of 4 before display.
                viewHolderTab.tv_type_1.setText(StringUtil.cutLengthTo4CNChar(((HomeBean.FuncAdsBean) data0.get(0)).getTitle(), 4));
                viewHolderTab.tv_type_2.setText(StringUtil.cutLengthTo4CNChar(((HomeBean.FuncAdsBean) data0.get(1)).getTitle(), 4));
                viewHolderTab.tv_type_3.setText(StringUtil.cutLengthTo4CNChar(((HomeBean.FuncAdsBean) data0.get(2)).getTitle(), 4));
                viewHolderTab.tv_type_4.setText(StringUtil.cutLengthTo4CNChar(((HomeBean.FuncAdsBean) data0.get(3)).getTitle(), 4));

                // Each listener reads its entry from data0 when tapped, so it opens the URL from
                // the list captured at bind time.
                viewHolderTab.rl_type1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dealUrlJump(((HomeBean.FuncAdsBean) data0.get(0)).getUrl());

                    }
                });
                viewHolderTab.rl_type2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dealUrlJump(((HomeBean.FuncAdsBean) data0.get(1)).getUrl());

                    }
                });
                viewHolderTab.rl_type3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dealUrlJump(((HomeBean.FuncAdsBean) data0.get(2)).getUrl());

                    }
                });
                viewHolderTab.rl_type4.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dealUrlJump(((HomeBean.FuncAdsBean) data0.get(3)).getUrl());

                    }
                });
                break;
            case BASE_TYPE_DOUBLE_NODE:
                // The left column gets encroll1; the right column is bound only when encroll2
                // exists and is set INVISIBLE otherwise, so its space stays reserved.
                HomeBean.DoubleEncrollBean doubleEncrollBean = (HomeBean.DoubleEncrollBean) ((HomeListItem) mList.get(position)).getList().get(0);
                //处理第一个节点
                dealDoubleNode(doubleEncrollBean.encroll1, (position - mNodeIndex) * 2, viewHolderDoubleNode.imgLeft, viewHolderDoubleNode.imgSoldoutLeft
                        , viewHolderDoubleNode.txtNameLeft, viewHolderDoubleNode.txtPriceLeft, viewHolderDoubleNode.txtDelPriceLeft
                        , viewHolderDoubleNode.txtMemberCountLeft, viewHolderDoubleNode.txtSoldNumLeft, viewHolderDoubleNode.txtSeeOtherLeft
                        , viewHolderDoubleNode.layoutProdLeft, viewHolderDoubleNode.imgAdLeft);
                //处理 第二个节点
                HomeBean.EnrollsBean doubleLeftNode2 = doubleEncrollBean.encroll2;
                if (doubleLeftNode2 != null) {
                    viewHolderDoubleNode.layoutRight.setVisibility(View.VISIBLE);
                    dealDoubleNode(doubleLeftNode2, (position - mNodeIndex) * 2 + 1, viewHolderDoubleNode.imgRight, viewHolderDoubleNode.imgSoldoutRight
                            , viewHolderDoubleNode.txtNameRight, viewHolderDoubleNode.txtPriceRight, viewHolderDoubleNode.txtDelPriceRight
                            , viewHolderDoubleNode.txtMemberCountRight, viewHolderDoubleNode.txtSoldNumRight, viewHolderDoubleNode.txtSeeOtherRight
                            , viewHolderDoubleNode.layoutProdRight, viewHolderDoubleNode.imgAdRight);
                } else {
                    viewHolderDoubleNode.layoutRight.setVisibility(View.INVISIBLE);
                }
                break;
            case BASE_TYPE_NEW:
                //处理新人拼团节点
                List newPersonList = ((HomeListItem) mList.get(position)).getList();
                if (newPersonList != null && newPersonList.size() > 0) {
                    final NewPersonGroupBean newPersonGroupBean = (NewPersonGroupBean) newPersonList.get(0);
                    if (newPersonGroupBean != null && newPersonGroupBean.getNewGroupList() != null
                            && newPersonGroupBean.getNewGroupList().size() >= 2) {

                        // Side margins of 30 units go through ScreenAdapter.scaleWidth before
                        // being applied to the block.
                        FrameLayout.LayoutParams groupLevaLp = (FrameLayout.LayoutParams) viewHolderNewPersonGroup.mNewPersonGroupLayout.getLayoutParams();
                        groupLevaLp.leftMargin = (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30);
                        groupLevaLp.rightMargin = (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30);
                        viewHolderNewPersonGroup.mNewPersonGroupLayout.setLayoutParams(groupLevaLp);
                        viewHolderNewPersonGroup.mNewPersonGroupLayout.setVisibility(View.VISIBLE);
                        // The first ad supplies both the block's background image and its tap
                        // target; with no ads no new listener is set.
                        if (newPersonGroupBean.getAds_newGroup() != null && newPersonGroupBean.getAds_newGroup().size() > 0) {
                            if (!TextUtils.isEmpty(((HomeBean.AdsBean) newPersonGroupBean.getAds_newGroup().get(0)).getImgUrl())) {
                                String moudleLeftUrl = ((HomeBean.AdsBean) newPersonGroupBean.getAds_newGroup().get(0)).getImgUrl();
                                Meteor.with(mActivity).loadImage(moudleLeftUrl
                                        , viewHolderNewPersonGroup.mNewPersonGroupLayout, R.mipmap.default_node_bg);
                            }
                            viewHolderNewPersonGroup.mNewPersonGroupLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The URL stays empty when no ad is present, and dealUrlJump
                                    // then opens the web page activity with it.
                                    String url = "";
                                    if (newPersonGroupBean != null && newPersonGroupBean.getAds_newGroup() != null
                                            && newPersonGroupBean.getAds_newGroup().size() > 0) {
                                        url = ((HomeBean.AdsBean) newPersonGroupBean.getAds_newGroup().get(0)).getUrl();
                                    }
                                    dealUrlJump(url);
                                }
                            });
                        }

                        if (newPersonGroupBean.getNewGroupList().size() == 1) {
                            viewHolderNewPersonGroup.mNewPersonRightLayout.setVisibility(View.GONE);
                        } else {
                            viewHolderNewPersonGroup.mNewPersonRightLayout.setVisibility(View.VISIBLE);
                        }
                        //左图
                        final HomeBean.EnrollsBean leftEnrollsGoods = (HomeBean.EnrollsBean) newPersonGroupBean.getNewGroupList().get(0);
                        // Each image is requested with a white-background URL and handed the
                        // normal image URL through LoadOptions.with; both are built from product
                        // and vender codes.
                        String whiteUrlLeft = FlashSaleUtil.structWhiteBackgroudProdImage400(leftEnrollsGoods.getProductCode(), leftEnrollsGoods.getVenderCode());
                        String normalUrlLeft = FlashSaleUtil.structNormalProdImage400(leftEnrollsGoods.getProductCode(), leftEnrollsGoods.getVenderCode());
                        Meteor.with(mActivity)
                                .loadImage(whiteUrlLeft, LoadOptions.with(viewHolderNewPersonGroup.mNewPersonImgLeft, normalUrlLeft));
                        viewHolderNewPersonGroup.mNewPersonEnjoyLeftTv.setText(leftEnrollsGoods.getPgTag());
                        viewHolderNewPersonGroup.mNewPersonTitleLeftTv.setText(leftEnrollsGoods.getItemName());
                        TextViewUtil.showPriceForNormal(mActivity, viewHolderNewPersonGroup.mNewPersonPriceLeftTv, leftEnrollsGoods.getPrice());

                        //右图
                        final HomeBean.EnrollsBean rightEnrollsGoods = (HomeBean.EnrollsBean) newPersonGroupBean.getNewGroupList().get(1);
                        String whiteUrlRight = FlashSaleUtil.structWhiteBackgroudProdImage400(rightEnrollsGoods.getProductCode(), rightEnrollsGoods.getVenderCode());
                        String normalUrlRight = FlashSaleUtil.structNormalProdImage400(rightEnrollsGoods.getProductCode(), rightEnrollsGoods.getVenderCode());
                        Meteor.with(mActivity)
                                .loadImage(whiteUrlRight, LoadOptions.with(viewHolderNewPersonGroup.mNewPersonImgRight, normalUrlRight));
                        viewHolderNewPersonGroup.mNewPersonEnjoyRightTv.setText(rightEnrollsGoods.getPgTag());
                        viewHolderNewPersonGroup.mNewPersonTitleRightTv.setText(rightEnrollsGoods.getItemName());
                        TextViewUtil.showPriceForNormal(mActivity, viewHolderNewPersonGroup.mNewPersonPriceRightTv, rightEnrollsGoods.getPrice());
                    } else {
                        viewHolderNewPersonGroup.mNewPersonGroupLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case BASE_TYPE_DACU:
                //大促外投
                FacadeConfig facadeConfig = (FacadeConfig) ((HomeListItem) mList.get(position)).getList().get(0);
                if (facadeConfig != null) {
                    if(facadeConfig.getFacadeStatus() == 2) {
                        viewholderDaCu.mDaCuLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewholderDaCu.mDaCuLayout.setVisibility(View.GONE);
                    }
                    List<SubVenues> list = facadeConfig.getSubVenueList();
                    // The size check runs after the status check and overrides it: no venues or
                    // fewer than five hide the block, five or more show it even when status is not
                    // 2. Example: status 1 with six venues ends visible, showing the first five.
                    if (list == null || list.size() <= 0) {
                        viewholderDaCu.mDaCuLayout.setVisibility(View.GONE);
                    } else if (list.size() >= 5) {
                        viewholderDaCu.mDaCuLayout.setVisibility(View.VISIBLE);
                        Meteor.with(mActivity).loadImage(facadeConfig.getSysConfig().getSubVenueBgImage(), viewholderDaCu.mDaCuLayout);
                        Meteor.with(mActivity).loadImage(list.get(0).getImgUrl(), viewholderDaCu.mHorItem1Iv);
                        Meteor.with(mActivity).loadImage(list.get(1).getImgUrl(), viewholderDaCu.mHorItem2Iv);
                        Meteor.with(mActivity).loadImage(list.get(2).getImgUrl(), viewholderDaCu.mHorItem3Iv);
                        Meteor.with(mActivity).loadImage(list.get(3).getImgUrl(), viewholderDaCu.mVerItem1Iv);
                        Meteor.with(mActivity).loadImage(list.get(4).getImgUrl(), viewholderDaCu.mVerItem2Iv);

                        // Each listener captures the venue list of this bind and opens the entry
                        // at the same index as its image.
                        viewholderDaCu.mHorItem1Iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealUrlJump(list.get(0).getUrl());
                            }
                        });
                        viewholderDaCu.mHorItem2Iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealUrlJump(list.get(1).getUrl());
                            }
                        });
                        viewholderDaCu.mHorItem3Iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealUrlJump(list.get(2).getUrl());
                            }
                        });
                        viewholderDaCu.mVerItem1Iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealUrlJump(list.get(3).getUrl());
                            }
                        });
                        viewholderDaCu.mVerItem2Iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealUrlJump(list.get(4).getUrl());
                            }
                        });
                    } else {
                        viewholderDaCu.mDaCuLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Converts the epoch-millisecond string to a month label in the default Calendar time zone.
     * Calendar.MONTH is zero-based, so 0 gives "JAN" and 8 gives "SEPT", the only four-letter
     * label. A non-numeric string throws NumberFormatException.
     */
    private String getMonth(String currentTimeMillis) {
        String mMonth = null;
        Calendar calendar = Calendar.getInstance();
        long time = Long.parseLong(currentTimeMillis);
        Date date = new Date(time);
        calendar.setTime(date);
        switch (calendar.get(Calendar.MONTH)) {
            case 0:
                mMonth = "JAN";
                break;
            case 1:
                mMonth = "FEB";
                break;
            case 2:
                mMonth = "MAR";
                break;
            case 3:
                mMonth = "APR";
                break;
            case 4:
                mMonth = "MAY";
                break;
            case 5:
                mMonth = "JUN";
                break;
            case 6:
                mMonth = "JUL";
                break;
            case 7:
                mMonth = "AUG";
                break;
            case 8:
                mMonth = "SEPT";
                break;
            case 9:
                mMonth = "OCT";
                break;
            case 10:
                mMonth = "NOV";
                break;
            case 11:
                mMonth = "DEC";
                break;
        }
        return mMonth;
    }

    /**
     * Day of month in the default time zone, padded to two digits: 7 becomes "07", 15 stays "15".
     */
    private String getDay(String currentTimeMillis) {
        String day;
        Calendar calendar = Calendar.getInstance();
        long time = Long.parseLong(currentTimeMillis);
        Date date = new Date(time);
        calendar.setTime(date);
        day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        if(day.length() == 1){
            day = "0"+day;
        }
        return day;
    }

    /**
     * Accepts whole numbers without a leading zero, or decimals with one or two fractional digits
     * whose last digit is 1-9. "12", "0.5" and "3.05" match; "0", "01", "3.50" and "3.123" do not.
     * The pattern is compiled on every call.
     */
    public static boolean isNumber(String str) {
        java.util.regex.Pattern pattern = Pattern.compile("^(([1-9]\\d*)|([0-9]\\d*\\.\\d?[1-9]{1}))$");
        java.util.regex.Matcher match = pattern.matcher(str);
        return match.matches();
    }


    /**
     * Binds one column of a two-column row. A product carrying an ad shows only the ad image,
     * linked to the ad URL; otherwise the product layout gets image, title, prices, member text,
     * sold count and sold-out marks, with the same price and stock rules as a single product row.
     * clickindex is the column's display index computed in getView.
     */
    private void dealDoubleNode(final HomeBean.EnrollsBean doubleNodeBean, final int clickindex
            , ImageView imgLeft, ImageView imgSoldoutLeft, TextView txtNameLeft
            , TextView txtPriceLeft, TextView txtDelPriceLeft, TextView txtMemberCountLeft
            , TextView txtSoldNumLeft, TextView txtSeeOtherLeft, LinearLayout layoutProdLeft, ImageView imgAdLeft) {
        final AdsLanjie adLanjie = doubleNodeBean.getAdLanjie();
        if (adLanjie == null) {
            layoutProdLeft.setVisibility(View.VISIBLE);
            imgAdLeft.setVisibility(View.GONE);
            // The image is sized 260 by 260 through init720pDimens before the white-background and
            // normal URLs go to loadPictureForList with the product's whiteBgPicFlag.
            SuningFunctionUtils.init720pDimens(mActivity, imgLeft, 260f, 260f);
            String whiteBgImgeUrlLeft = FlashSaleUtil.structWhiteBackgroudProdImage400(doubleNodeBean.getProductCode(), doubleNodeBean.getVenderCode());
            String normalProdImageUrlLeft = FlashSaleUtil.structNormalProdImage400(doubleNodeBean.getProductCode(), doubleNodeBean.getVenderCode());
            ImageUtil.loadPictureForList(mActivity, imgLeft, whiteBgImgeUrlLeft, normalProdImageUrlLeft, doubleNodeBean.whiteBgPicFlag);

            String itemNameLeft = doubleNodeBean.getItemName();
            TextViewUtil.setListProdTitleRemark(mActivity, txtNameLeft, itemNameLeft, doubleNodeBean.getOrigin(), doubleNodeBean.getVenderCode());
            txtDelPriceLeft.setPaintFlags(txtDelPriceLeft.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            final String priceBeanStatusLeft;
            boolean isSoldOutLeft = false;
            // Sold-out marks are cleared before the checks, because a recycled column may still
            // show them.
            imgSoldoutLeft.setVisibility(View.GONE);
            txtSeeOtherLeft.setVisibility(View.GONE);
            if (GoodsDetailUtils.getInstance().isIndGoods(doubleNodeBean.getOrigin())) {

                IndPriceBean indBeanLeft = mIndPriceMap.get(doubleNodeBean.getProductCode());

                PriceDisplayHelpBean priceDisplayHelpBeanLeft = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, priceDisplayHelpBeanLeft, indBeanLeft, txtPriceLeft, txtDelPriceLeft
                        , txtMemberCountLeft, yuan, mActivity.getString(R.string.pin_member_num), doubleNodeBean.getActId(), doubleNodeBean.getVenderCode(), doubleNodeBean.getProductCode());
                isSoldOutLeft = priceDisplayHelpBeanLeft.isSoldOut;

                priceBeanStatusLeft = priceDisplayHelpBeanLeft.priceBeanStatus;
                if (isSoldOutLeft) {
                    imgSoldoutLeft.setVisibility(View.VISIBLE);
                    txtSeeOtherLeft.setVisibility(View.VISIBLE);
                }

            } else {
                TextViewUtil.showPriceForNormal(mActivity, txtPriceLeft, doubleNodeBean.getPrice());
                PriceBean priceBeanLeft = mPriceICPSMap.get(doubleNodeBean.getProductCode());
                if (priceBeanLeft != null) {
                    priceBeanStatusLeft = priceBeanLeft.status;
                    if ("2".equals(priceBeanLeft.status)) {
                        isSoldOutLeft = true;
                        imgSoldoutLeft.setVisibility(View.VISIBLE);
                        txtSeeOtherLeft.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(priceBeanLeft.getmPrice())) {
                        float mPrice = 0f;
                        try {
                            // A parse failure leaves mPrice at 0, so the column is marked sold out
                            // unless its own price is negative.
                            mPrice = Float.valueOf(priceBeanLeft.getmPrice());
                        } catch (NumberFormatException e) {
                            SuningLog.e(this, e);
                        }
                        if (doubleNodeBean.getPrice() < mPrice) {
                            txtDelPriceLeft.setText(yuan + TextUtil.formatPrice(priceBeanLeft.getmPrice()));
                        } else {
                            isSoldOutLeft = true;
                            txtDelPriceLeft.setText("");
                            imgSoldoutLeft.setVisibility(View.VISIBLE);
                            txtSeeOtherLeft.setVisibility(View.VISIBLE);
                            if (!"0000000000".equals(doubleNodeBean.getVenderCode())) {
                                PinStatisticsUtil.statisticPriceReversed(doubleNodeBean.getActId(), doubleNodeBean.getVenderCode()
                                        , doubleNodeBean.getProductCode(), priceBeanLeft.getmPrice(), Double.toString(doubleNodeBean.getPrice()));
                            }
                        }
                    } else {
                        txtDelPriceLeft.setText("");
                    }
                } else {
                    priceBeanStatusLeft = null;
                    txtDelPriceLeft.setText("");
                }

                // Normal products show their member number followed by the suffix string, so 3
                // becomes "3" plus the suffix; no icon is set here, unlike in displayHelpGroup.
                txtMemberCountLeft.setText(Integer.toString(doubleNodeBean.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
            }

            // Stock 0 for the activity id marks the column sold out; the statistic follows the
            // same rule as the single product row.
            if (stockMap != null) {
                Integer stockLeft = stockMap.get(doubleNodeBean.getActId());
                if (stockLeft != null && stockLeft == 0) {
                    isSoldOutLeft = true;
                    imgSoldoutLeft.setVisibility(View.VISIBLE);
                    txtSeeOtherLeft.setVisibility(View.VISIBLE);
                }
                if (priceBeanStatusLeft != null && stockLeft != null && !"0000000000".equals(doubleNodeBean.getVenderCode()))    // 商品状态和库存反转点埋
                {
                    PinStatisticsUtil.statisticStockReverse(doubleNodeBean.getActId(), doubleNodeBean.getVenderCode(),
                            doubleNodeBean.getProductCode(), priceBeanStatusLeft, stockLeft.toString());
                }
            }
            TextViewUtil.displaySoldNum(mActivity, txtSoldNumLeft, mSoldNumMap, doubleNodeBean.getProductCode());
            final boolean soldOutLeft = isSoldOutLeft;
            layoutProdLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (GoodsDetailUtils.getInstance().isIndGoods(doubleNodeBean.getOrigin())) {
                        PinProductDetailActivity.startIndDetailActivity(mActivity, doubleNodeBean.getVenderCode(), doubleNodeBean.getProductCode(),
                                doubleNodeBean.getActId(), doubleNodeBean.getMemberNum() + "");// 独立购
                    } else {
                        PinProductDetailActivity.startNormalDetailActivity(mActivity, doubleNodeBean.getVenderCode(), doubleNodeBean.getProductCode(), soldOutLeft);
                    }
                }
            });

            // Runs after the price text is set, because it sizes the view by the final text
            // length.
            dealPriceTooLong(txtPriceLeft);
        } else {
            layoutProdLeft.setVisibility(View.GONE);
            imgAdLeft.setVisibility(View.VISIBLE);
            // The ad image is loaded with the third-category default drawable as the loader's
            // default image argument.
            Meteor.with(mActivity).loadImage(adLanjie.getImgUrl(),imgAdLeft,
                     R.drawable.pin_home_third_cate_def_bg);
            imgAdLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dealUrlJump(adLanjie.getUrl());
                }
            });
        }

    }


    /**
     * Texts of 10 or more characters drop to 13sp, shorter ones use 19sp; both sizes are set
     * explicitly because a recycled view may hold either.
     */
    private void dealPriceTooLong(TextView view) {
        if (view.getText().length() >= 10) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    /**
     * URLs containing "adTypeCode" are split into a Bundle of their parameters. A non-empty
     * adTypeCode goes with adId to PageRouterUtils.route with a first argument of 0; an empty
     * code, or a URL without the marker, opens the web page activity. A null url throws on
     * contains, so callers pass a non-null value.
     */
    final void dealUrlJump(String url) {
        if (url.contains("adTypeCode")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            String adTypeCode = bundle.getString("adTypeCode");
            String adId = bundle.getString("adId");
            if (!TextUtils.isEmpty(adTypeCode)) {
                PageRouterUtils.getInstance().route(0, adTypeCode, adId, bundle);
            } else {
                toWebViewActivity(url);
            }
        } else {
            toWebViewActivity(url);
        }
    }


    /**
     * The URL is passed under the extra key "background".
     */
    private void toWebViewActivity(String url) {
        Intent intent = new Intent(mActivity,
                WebViewActivity.class);
        intent.putExtra("background", url);
        mActivity.startActivity(intent);
    }

    /**
     * actType 6 clears any left icon and padding and appends the help suffix; every other type
     * sets the persons icon with 2dp padding and the member suffix. Both branches set the icon
     * because a recycled view may keep the other branch's drawable.
     */
    private void displayHelpGroup(TextView view, int actType, String data) {
        switch (actType) {
            case 6: // 愿go链接
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                view.setCompoundDrawablePadding(0);
                view.setText(data + mActivity.getString(R.string.pin_member_help));
                break;
            default:
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_icon_home_persons, 0, 0, 0);
                view.setCompoundDrawablePadding(DimenUtils.dip2px(mActivity, 2));
                view.setText(data + mActivity.getString(R.string.pin_member_num));
                break;
        }
    }

    /**
     * Default product-row state: sold-out image and label hidden, the see-other text INVISIBLE so
     * its space stays, and the buy layout shown.
     */
    private void initViewHolder(ViewHolderNode viewHolderNode) {
        viewHolderNode.imgSoldOut.setVisibility(View.GONE);
        viewHolderNode.txtSeeOther.setVisibility(View.INVISIBLE);
        viewHolderNode.rlToBuy.setVisibility(View.VISIBLE);
        viewHolderNode.txtSoldOut.setVisibility(View.GONE);
    }

    /**
     * Exact opposite of initViewHolder; only the next initViewHolder call undoes it.
     */
    private void setViewHolderGray(ViewHolderNode viewHolderNode) {
        viewHolderNode.imgSoldOut.setVisibility(View.VISIBLE);
        viewHolderNode.txtSeeOther.setVisibility(View.VISIBLE);
        viewHolderNode.rlToBuy.setVisibility(View.GONE);
        viewHolderNode.txtSoldOut.setVisibility(View.VISIBLE);
    }

    /**
     * Holders live in each row view's tag and are cast back by type in getView; their fields match
     * the ids looked up at inflation.
     */
    public static class ViewHolderBanner {

        public RelativeLayout mBannerLayout;
        public ViewPager mViewPager;
        public CircleIndicator indicator;
    }

    private static class ViewHolderDailyrc {

        private TextView mMonthTv;
        private TextView mDayTv;
        private ViewPager mPager;
        private CircleIndicator mLlDot;
    }


    private static class ViewHolderZc {

        private ImageView view;
    }

    /**
     * Four slots, matching the four entries a tab row must have to get a holder.
     */
    private static class ViewHolderTab {

        public RelativeLayout rl_type1, rl_type2, rl_type3, rl_type4;
        public ImageView iv_layout;
        private ImageView iv_type_1, iv_type_2, iv_type_3, iv_type_4;
        private TextView tv_type_1, tv_type_2, tv_type_3, tv_type_4;
        private ImageView imgCornerIcon_1, imgCornerIcon_2, imgCornerIcon_3, imgCornerIcon_4;
    }

    private static class ViewHolderNode {

        private ImageView imageView;
        private TextView name;
        private TextView des;
        private TextView price1;
        private TextView price2;
        private TextView count;
        private ImageView pinWishGroupIcon;
        private TextView msg;
        private TextView txtSoldNum;
        private View view;
        private ViewGroup layoutGoodsInfos;
        private ViewGroup layoutVideo;
        private FrameLayout layoutVideoContainer;
        private View vCover;
        private ViewGroup layoutVideoPic;
        private ViewGroup layoutGoodsImage;
        private ImageView imgVideoGoodsPic;
        private ImageView imgSoldOut;
        private TextView txtSeeOther;
        private LinearLayout rlToBuy;
        private TextView txtSoldOut;
        private ImageView imgTagLogo;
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
     * Left and right fields mirror each other and are passed in the same order to dealDoubleNode.
     */
    private static class ViewHolderDoubleNode {
        private View layoutLeft;
        private LinearLayout layoutProdLeft;
        private ImageView imgLeft;
        private ImageView imgSoldoutLeft;
        private TextView txtSeeOtherLeft;
        private TextView txtNameLeft;
        private TextView txtPriceLeft;
        private TextView txtDelPriceLeft;
        private TextView txtMemberCountLeft;
        private ImageView imgAdLeft;
        private TextView txtSoldNumLeft;

        private View layoutRight;
        private LinearLayout layoutProdRight;
        private ImageView imgRight;
        private ImageView imgSoldoutRight;
        private TextView txtSeeOtherRight;
        private TextView txtNameRight;
        private TextView txtPriceRight;
        private TextView txtDelPriceRight;
        private TextView txtMemberCountRight;
        private ImageView imgAdRight;
        private TextView txtSoldNumRight;
    }

    /**
     * Three horizontal and two vertical image slots, filled from venue entries 0-2 and 3-4.
     */
    private static class ViewHolderDaCu {
        private LinearLayout mDaCuLayout;
        private ImageView mHorItem1Iv;
        private ImageView mHorItem2Iv;
        private ImageView mHorItem3Iv;
        private ImageView mVerItem1Iv;
        private ImageView mVerItem2Iv;
    }


    /**
     * Stops the handlers of the banner and daily helpers, skipping any that were never created;
     * video players are released separately by onActivityDestroy.
     */
    public void release() {
        if (null != bannerServe) {
            bannerServe.clearHandler();
        }
        if (null != homeDailyUtils) {
            homeDailyUtils.clearHandler();
        }
    }


    /**
     * All tab icons use the default node background as the loader's default image.
     */
    private void loadTabImage(String url, ImageView iv) {
        Meteor.with(mActivity).loadImage(url, iv, R.mipmap.default_node_bg);
    }

    /**
     * listView滚动监听
     *
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    public void onXlistViewScroll(AbsListView view,
                                  int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Compares curVideoViewPosition + 1 with the visible range, treating adapter position p as
        // list position p + 1. Example: owner 4, first visible 3 and 5 visible puts 5 in [3, 8),
        // so a showing floating player is hidden and playback returns to the row. Otherwise a
        // playing embedded player moves into the hidden floating window with the product name.
        // Both players must be set.
        if (curVideoViewPosition + 1 >= firstVisibleItem && curVideoViewPosition + 1 < firstVisibleItem + visibleItemCount) {// 当前播放item显示
            if (mFlowVideoView.isShowing()) {// 如果悬浮窗正在显示则隐藏悬浮窗口－－》切换回
                mFlowVideoView.setVisibility(View.GONE);
                mSNVideoView.proceedWith(mFlowVideoView.getVideoView());
            }
        } else {
            if (mSNVideoView.isPlaying() && mFlowVideoView.isHidden()) {

                mFlowVideoView.proceedWith(mSNVideoView);
                // The row type is checked before the cast, and the first list element is taken as
                // the product whose name is shown.
                if (mList.get(curVideoViewPosition) instanceof HomeListItem) {
                    HomeBean.EnrollsBean data = (HomeBean.EnrollsBean) ((HomeListItem) mList.get(curVideoViewPosition)).getList().get(0);
                    mFlowVideoView.setProdName(data.getItemName());
                }

                mFlowVideoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Detaches the shared player from its row container, optionally pauses it, shows that row's
     * picture layout again and reloads the corner image. From the container it walks up: the next
     * parent holds the picture layout, and two levels above that holds the corner image.
     * curVideoViewPosition is left unchanged; callers reset or overwrite it.
     */
    public void removeVideoAndShowPic(boolean needPause) {

        if (mSNVideoView.getParent() != null) {
            FrameLayout view = (FrameLayout) mSNVideoView.getParent();
            view.removeAllViews();
            if (needPause) {
                mSNVideoView.pause();
            }
            // With no parent above the container, only the detach and the optional pause happen.
            ViewGroup viewParent = view.getParent() == null ? null : (ViewGroup) view.getParent();
            if (viewParent != null) {
                viewParent.findViewById(R.id.pin_layout_video_home_pic).setVisibility(View.VISIBLE);
                ViewGroup ancistor = (viewParent.getParent() == null ? null : (ViewGroup) viewParent.getParent());
                ViewGroup parentParent = (ancistor.getParent() == null ? null : (ViewGroup) ancistor.getParent());
                ImageView tagLogoView = null;
                if (parentParent != null) {
                    if (tagLogo != null && !tagLogo.isEmpty()) {
                        AdsLanjie tag = tagLogo.get(0);
                        tagLogoView = (ImageView) parentParent.findViewById(R.id.img_lefttop_remark);
                        Meteor.with(mActivity).loadImage(tag.getImgUrl(), tagLogoView);
                        tagLogoView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Resumes whichever player is in use: the floating one when it is showing, otherwise the
     * embedded one if it is not already playing.
     */
    public void onActivityResume() {
        if (mFlowVideoView.isShowing()) {
            // 如果悬浮窗正在显示,显示状态的时候
            mFlowVideoView.start();
        } else {
            if (!mSNVideoView.isPlaying()) {
                mSNVideoView.start();
            }
        }

    }

    /**
     * Pauses the floating player if it is showing and playing, else the embedded one if it is
     * playing, and returns whether either was paused.
     */
    public boolean onSearchWinPopPause() {
        boolean video = true;
        if (mFlowVideoView.isShowing() && mFlowVideoView.isPlaying()) {
            mFlowVideoView.pause();
        } else if (mSNVideoView.isPlaying()) {
            mSNVideoView.onPause();
        } else {
            video = false;
        }
        return video;
    }

    /**
     * A showing floating player is hidden, paused and handed back to the embedded player before
     * the embedded one is paused, so later playback resumes inside the row. Also used by the
     * floating close button.
     */
    public void onActivityPause() {
        if (mFlowVideoView.isShowing()) {
            // 如果悬浮窗正在显示,已经是悬浮窗显示状态的时候
            mFlowVideoView.setVisibility(View.GONE);
            mFlowVideoView.pause();
            mSNVideoView.proceedWith(mFlowVideoView.getVideoView());
        }
        if (mSNVideoView.isPlaying()) {
            mSNVideoView.onPause();
        }
    }

    /**
     * Same teardown as the start of initMainVideoView without creating a new player; the field
     * keeps the destroyed instance.
     */
    public void onActivityDestroy() {
        if (mSNVideoView != null) {
            if (mSNVideoView.getParent() != null) {
                FrameLayout parent = (FrameLayout) mSNVideoView.getParent();
                parent.removeAllViews();
            }
            mSNVideoView.onDestroy();
        }
    }

    public void setFlowVideoCoverClickCallBack(FlowVideoCoverClickCallBack flowVideoCoverClickCallBack) {
        this.flowVideoCoverClickCallBack = flowVideoCoverClickCallBack;
    }

    /**
     * Both scrolling controls forward to the daily helper only once a daily row has been bound and
     * created it.
     */
    public void pauseDailyRCScrolling(){
        if (homeDailyUtils != null) {
            homeDailyUtils.pauseDailyRCScrolling();
        }
    }
    public void startDailyRCScrolling(){
        if (homeDailyUtils !=null){
            homeDailyUtils.startDailyRCScrolling();
        }
    }


}
