/*
 * Backs a list screen with six row kinds, chosen by the type that each HomeListItem reports: an
 * explanation header with a background image, a two-tab switch, product rows, wish-order rows, a
 * no-order placeholder and a bottom row. getView inflates a row and caches its views in a holder,
 * then hands the row to a per-type binder. Price, stock, assist-count and sold-count maps come in
 * through setters that merge new entries, and the binders read them by product code or activity
 * id. Some state is shared across rows: the header row stores the server time that product rows
 * later read, wish rows reuse one detail bean and one pair of member lists, and one timer drives
 * the countdown views of all product rows.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.MyComparator;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter.HelpMemberAdapter;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.GetHelpImg;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.HelpGroupTabBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.QueryGroupStateBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.bean.WishOrderBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.GetGroupShareImgTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryGroupStateTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.FullyLinearLayoutManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.GroupIntroDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.HelpMemberDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.PinBuyCountDownTimerViewByWish;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.PinRemindDialog;
import com.mivaro.mobile.pinbuy.business.utils.DateUtil;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @category wish默认页面适配器
 */

public class GroupFreeEnjoyAdapter extends BaseAdapter {

    /**
     * Backing rows in display order. getItemViewType reads each row's type from it, so the list
     * must be filled before any lookup.
     */
    private ArrayList<HomeBean.BaseBean> mList = new ArrayList<HomeBean.BaseBean>();
    String payState;
    String groupId;
    GroupDetailBean.GroupInfoBean.DataBean mDetailBean;
    /**
     * View-type values. They must stay within 0 to 5, because getViewTypeCount returns 6 and the
     * list widget only accepts types from zero up to that count minus one.
     */
    public static final int BASE_TYPE_IMG = 0;
    public static final int BASE_TYPE_TAB = 1;
    public static final int BASE_TYPE_GOON = 2;
    public static final int BASE_TYPE_WISH = 3;
    public static final int BASE_TYPE_BOTTOM = 4;
    public static final int BASE_TYPE_NO_WISH_ORDER = 5;

    private HelpMemberAdapter helpMemberAdapter;

    private int mPageIndex = 0;//页数控制索引
    /**
     * Currency prefix taken from a resource in the constructor. It is placed before every
     * formatted strike-through price.
     */
    private String yuan = "";

    /**
     * Shared ticker for the product-row countdown views. startWishGoodsCountDown creates it and
     * cancelCountDownTime stops it.
     */
    private PinCountDownTimerUtils mCountDownTimer;

    protected Map<String,String> mDelPriceMap = new HashMap<String, String>();

    /**
     * Stock counts keyed by activity id. A value of exactly 0 marks a product row as unavailable.
     */
    protected Map<String,Integer> stockMap = new HashMap<String, Integer>();

    /**
     * Reference prices keyed by product code (part number). Wish rows read it for the
     * strike-through price, and product rows read it for the price status and price comparison.
     */
    protected Map<String, PriceBean> mPriceICPSMap = new HashMap<String, PriceBean>();

    /**
     * Merges the entries into the existing map rather than replacing it. Keys already present are
     * overwritten, and a null or empty map is ignored. The other setters below follow the same
     * rule.
     */
    public void setPriceData(Map<String,String> delPriceMap){
        if(delPriceMap != null && !delPriceMap.isEmpty()){
            mDelPriceMap.putAll(delPriceMap);
        }
    }

    public void setICPSPriceData(Map<String,PriceBean> mPriceICPSMap){
        if(mPriceICPSMap != null && !mPriceICPSMap.isEmpty()){
            this.mPriceICPSMap.putAll(mPriceICPSMap);
        }
    }

    protected Map<String,SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();

    public void setmSubCodeMap(Map<String,SubCodeBean> mSubCodeMap){
        if(mSubCodeMap != null && !mSubCodeMap.isEmpty()){
            this.mSubCodeMap.putAll(mSubCodeMap);
        }
    }

    public void setStockMap(Map<String,Integer> StockMap){
        if(StockMap != null && !StockMap.isEmpty()){
            this.stockMap.putAll(StockMap);
        }
    }

    protected HashMap<String, Integer> mSoldNumMap = new HashMap<>();

    public void setSoldNumMap(HashMap<String, Integer> mSoldNumMap){
        if(mSoldNumMap != null && !mSoldNumMap.isEmpty()){
            this.mSoldNumMap.putAll(mSoldNumMap);
        }
    }

    /**
     * Prices keyed by product code, read only for products that GoodsDetailUtils reports as the
     * alternate goods type.
     */
    protected HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();

    public void setIndPriceMap(HashMap<String, IndPriceBean> mIndPriceMap){
        if(mIndPriceMap != null && !mIndPriceMap.isEmpty()){
            this.mIndPriceMap.putAll(mIndPriceMap);
        }
    }

    /**
     * Clears the rows and the price, sold-count, ind-price and stock maps, then redraws.
     * mSubCodeMap and assitMap keep their entries.
     */
    public void clear() {
        this.mList.clear();
        this.mDelPriceMap.clear();
        this.mPriceICPSMap.clear();
        this.mSoldNumMap.clear();
        this.mIndPriceMap.clear();
        if(stockMap != null){
            stockMap.clear();
        }
        if(stockHelpMap != null){
            stockHelpMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows and then looks for the first product row again. If there is no product
     * row, mNodeIndex keeps its previous value.
     */
    public void setData(List<HomeBean.BaseBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        // Stops at the first product row, so mNodeIndex holds the position of the first one. Click
        // event ids are counted from that position.
        for (int i = 0; i < mList.size(); i++) {
            if (getItemViewType(i) == BASE_TYPE_GOON) {
                mNodeIndex = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Extra stock data keyed by string. It is only merged and cleared here.
     */
    protected Map<String,String> stockHelpMap = new HashMap<String,String>();
    public void setStockHelpMap(Map<String,String> stockHelpMap){
        if(stockHelpMap != null && !stockHelpMap.isEmpty()){
            this.stockHelpMap.putAll(stockHelpMap);
        }
    }

    /**
     * 初始化适配器
     *
     * @param context
     */

    public GroupFreeEnjoyAdapter(GroupFreeEnjoyListActivity context, List<HomeBean.BaseBean> list) {
        // The activity serves as the context for inflation and resources, and as the target for
        // navigation and loading-view calls made from row listeners.
        this.mActivity = context;
        // A null list leaves the adapter empty, and mNodeIndex then stays 0.
        if (list != null)
            this.mList.addAll(list);
        // Works in the constructor because mList is already filled, and getItemViewType reads
        // nothing else.
        for (int i = 0; i < mList.size(); i++) {
            if (getItemViewType(i) == BASE_TYPE_GOON) {
                mNodeIndex = i;
                break;
            }
        }
        yuan = mActivity.getResources()
                .getString(R.string.global_yuan);
        // Both member lists are created once here. getWishMember clears and refills them for every
        // wish row it binds.
        mMemberBeanHelpList = new ArrayList<>();
        mMemberBeanList = new ArrayList<>();
    }


    @Override
    public int getItemViewType(int position) {
        // Only HomeListItem rows have a type. Any other object gets -1, which matches none of the
        // switch cases in getView.
        if (mList.get(position) instanceof HomeListItem) {
            return ((HomeListItem) mList.get(position)).getType();
        }
        return -1;
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }


    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ExplainBgHolder holder4Explain = null;

        TabHolder holder4Tab = null;

        GoOnHolder holder4Go = null;

        WishHolder holder4Wish = null;

        BottomHolder holder5Bottom = null;

        NoWishOrder noWishOrder = null;

        int type = getItemViewType(position);

        // A new row inflates the layout for its type and stores the holder as the view's tag. A
        // recycled row reads the holder back from the tag. This works because the list widget only
        // recycles a view for rows of the same type.
        if (convertView == null) {
            switch (type) {
                case BASE_TYPE_IMG:
                    holder4Explain = new ExplainBgHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_explain_item, null);
                    holder4Explain.mHelpPicAndExplainLayout = (RelativeLayout) convertView.findViewById(R.id.layout_pic_and_explain);
                    holder4Explain.mHelpExplainLayout = (LinearLayout) convertView.findViewById(R.id.layout_help_explain);
                    holder4Explain.mShareGroupBg = (ImageView) convertView.findViewById(R.id.free_group_enjoy_show_img);
                    convertView.setTag(holder4Explain);
                    break;
                case BASE_TYPE_TAB:
                    holder4Tab = new TabHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_tab_item, null);
                    holder4Tab.layout_help_tab = (LinearLayout) convertView.findViewById(R.id.layout_help_tab);
                    holder4Tab.tv_go_on = (TextView) convertView.findViewById(R.id.tv_go_on);
                    holder4Tab.tv_go_on_line = (TextView) convertView.findViewById(R.id.tv_go_on_line);
                    holder4Tab.tv_help_order = (TextView) convertView.findViewById(R.id.tv_help_order);
                    holder4Tab.tv_help_order_line = (TextView) convertView.findViewById(R.id.tv_help_order_line);
                    convertView.setTag(holder4Tab);
                    break;
                case BASE_TYPE_GOON:
                    holder4Go = new GoOnHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_goon_item, null);
                    holder4Go.pin_layout_go_on_list = (LinearLayout) convertView.findViewById(R.id.pin_layout_go_on_list);

                    holder4Go.tv_start_end = (TextView) convertView.findViewById(R.id.tv_start_end);
                    holder4Go.pin_item_count_time = (PinBuyCountDownTimerViewByWish) convertView.findViewById(R.id.pin_item_count_time);
                    holder4Go.img_pin_home_cate = (ImageView) convertView.findViewById(R.id.img_pin_home_cate);
                    holder4Go.txt_pin_home_cate = (TextView) convertView.findViewById(R.id.txt_pin_home_cate);
                    holder4Go.text_pin_item_num = (TextView) convertView.findViewById(R.id.text_pin_item_num);
                    holder4Go.txt_pin_home_group_cond = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond);
                    holder4Go.txt_pin_home_origin_price = (TextView) convertView.findViewById(R.id.txt_pin_home_origin_price);

                    holder4Go.txt_pin_home_goods_num = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_num);
                    holder4Go.img_pin_home_sold_out_left = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_left);
                    convertView.setTag(holder4Go);
                    break;
                case BASE_TYPE_WISH:
                    holder4Wish = new WishHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_order_item, null);
                    holder4Wish.layout_wish_group_order = (LinearLayout) convertView.findViewById(R.id.layout_wish_group_order);
                    holder4Wish.mLlVendorTitle = (LinearLayout) convertView.findViewById(R.id.ll_group_vendor_title);
                    holder4Wish.mIvVendorPic = (ImageView) convertView.findViewById(R.id.iv_group_vendor_pic);
                    holder4Wish.mTvVendorName = (TextView) convertView.findViewById(R.id.tv_group_vendorname);
                    holder4Wish.mTopHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_group_commodity_detail);
                    holder4Wish.mTopHaderImgTv = (ImageView) convertView.findViewById(R.id.iv_group_itempic1);
                    holder4Wish.mTopHeaderTitleTv = (TextView) convertView.findViewById(R.id.tv_group_itemname1);
                    holder4Wish.mTopHeaderNewPriceTv = (TextView) convertView.findViewById(R.id.tv_group_itemprice1);
                    holder4Wish.mTopHeaderOldPriceTv = (TextView) convertView.findViewById(R.id.tv_group_itemdelprice1);
                    holder4Wish.mSfIconLayoutHelp = (FrameLayout) convertView.findViewById(R.id.layout_sf_icon1);
                    holder4Wish.mFailureIconHelp = (ImageView) convertView.findViewById(R.id.iv_pingou_failure1);
                    holder4Wish.mSuccessIconHelp = (ImageView) convertView.findViewById(R.id.iv_pingou_success1);
                    holder4Wish.mLookOtherTv = (TextView) convertView.findViewById(R.id.tv_look_other1);
                    holder4Wish.mHelpRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_help_view);
                    holder4Wish.mTvTipsHelp = (TextView) convertView.findViewById(R.id.tv_group_tips1);
                    holder4Wish.mTvHourHelp = (TextView) convertView.findViewById(R.id.tv_group_time_hour1);
                    holder4Wish.mTvMinuteHelp = (TextView) convertView.findViewById(R.id.tv_group_time_minute1);
                    holder4Wish.mTvSecondHelp = (TextView) convertView.findViewById(R.id.tv_group_time_second1);
                    holder4Wish.mFinishTvHelp = (TextView) convertView.findViewById(R.id.tv_finish1);

                    holder4Wish.mShareHelpLayout = (LinearLayout) convertView.findViewById(R.id.layout_help_share);
                    holder4Wish.mShareWechatLayout = (LinearLayout) convertView.findViewById(R.id.share_wechat_layout);
                    holder4Wish.mShareCircleLayout = (LinearLayout) convertView.findViewById(R.id.share_circle_layout);
                    holder4Wish.mJump2OrderTv = (TextView) convertView.findViewById(R.id.pin_wish_2_order);

                    convertView.setTag(holder4Wish);
                    break;
                case BASE_TYPE_NO_WISH_ORDER:
                    noWishOrder = new NoWishOrder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_no_order, null);
                    noWishOrder.layout_wish_group_no_order = (RelativeLayout) convertView.findViewById(R.id.layout_wish_group_no_order);
                    // Makes the placeholder fill the list's current height minus 40dp. For
                    // example, a 1000px parent on a density-2 screen gives 1000 − 80 = 920px. This
                    // runs only when the view is inflated, so a recycled placeholder keeps the
                    // height it got first.
                    int heights = parent.getHeight()- DimenUtils.dip2px(mActivity ,40);

                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , heights);
                    noWishOrder.layout_wish_group_no_order.setLayoutParams(layoutParams);
                    noWishOrder.tv_goto_home = (TextView) convertView.findViewById(R.id.tv_goto_home);
                    noWishOrder.tv_no_order_to_order_list = (TextView) convertView.findViewById(R.id.tv_no_order_to_order_list);
                    convertView.setTag(noWishOrder);
                    break;
                case BASE_TYPE_BOTTOM:
                    holder5Bottom = new BottomHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_bottom, null);
                    holder5Bottom.pin_layout_bottom = (LinearLayout) convertView.findViewById(R.id.pin_layout_bottom);
                    convertView.setTag(holder5Bottom);
                    break;
            }
        } else {
            switch (type) {
                case BASE_TYPE_IMG:
                    holder4Explain = (ExplainBgHolder) convertView.getTag();
                    break;
                case BASE_TYPE_TAB:
                    holder4Tab = (TabHolder) convertView.getTag();
                    break;
                case BASE_TYPE_GOON:
                    holder4Go = (GoOnHolder) convertView.getTag();
                    break;
                case BASE_TYPE_WISH:
                    holder4Wish = (WishHolder) convertView.getTag();
                    break;
                case BASE_TYPE_NO_WISH_ORDER:
                    noWishOrder = (NoWishOrder) convertView.getTag();
                    break;
                case BASE_TYPE_BOTTOM:
                    holder5Bottom = (BottomHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case BASE_TYPE_IMG:
                // The header row carries three strings in order: the rule text for the dialog, the
                // background image URL and the server time in milliseconds. A list with fewer than
                // three entries leaves the rule empty and the time unchanged.
                List<String> list = ((HomeListItem) mList.get(position)).getList();
                String assisRule = "";
                if (list != null && list.size() >= 3) {
                    assisRule = list.get(0);
                    String bgUrl = list.get(1);
                    if (!TextUtils.isEmpty(bgUrl)) {
                        Meteor.with(mActivity).loadImage(bgUrl, holder4Explain.mShareGroupBg);
                    }
                }

                if (list != null && list.size() >= 3) {
                    // Saves the server time on the adapter so that later product rows can use it
                    // for their countdown and their start/end badge. This only works if the header
                    // row is bound before them. A non-numeric value throws NumberFormatException.
                    goOnCurrentTime = Long.parseLong(list.get(2));
                }

                // Copied into a final local so the click listener keeps this row's rule. When the
                // rule is empty, the click still logs its events but opens no dialog.
                final String finalAssisRule = assisRule;
                holder4Explain.mHelpExplainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871108003");
                        PinStatisticsUtil.setSPMClickForNormal("877" ,"108" , "877108003");
                        if (!TextUtils.isEmpty(finalAssisRule)) {
                            GroupIntroDialog dialog = new GroupIntroDialog(mActivity, finalAssisRule);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.show();
                        }
                    }
                });
                break;
            case BASE_TYPE_TAB:
                // The tab layout gets list-item layout params each time it is bound, with full
                // width and a height that wraps its content.
                android.widget.AbsListView.LayoutParams tab =new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                holder4Tab.layout_help_tab.setLayoutParams(tab);

                // Here the item must be a HelpGroupTabBean, or the cast fails.
                setTab(holder4Tab, (HelpGroupTabBean) mList.get(position));
                break;
            case BASE_TYPE_GOON:
                setGoOnData(holder4Go, position);
                break;
            case BASE_TYPE_WISH:
                setWishData(holder4Wish, position);
                break;
            case BASE_TYPE_NO_WISH_ORDER:
                setNoWishOrder(noWishOrder);
                break;
            case BASE_TYPE_BOTTOM:
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Binds the placeholder's two buttons. The first asks the activity to load the product list
     * again, passing false. The second sends the user to the activity's order list. Each click
     * logs its two statistics events first.
     */
    private void setNoWishOrder(NoWishOrder noWishOrder) {
        noWishOrder.tv_goto_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("871108029");
                PinStatisticsUtil.setSPMClickForNormal("877" , "108" ,"877108029");
                mActivity.requestWishGoods(false);
            }
        });
        noWishOrder.tv_no_order_to_order_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("871108026");
                PinStatisticsUtil.setSPMClickForNormal("877" , "108" ,"877108026");
                mActivity.toMyPinGou(mActivity);
            }
        });
    }

    /**
     * Builds the list for the member grid. When the activity type is "6", it pads the sorted
     * member list with placeholder members (isAttend "0") until it holds getMemberNum entries,
     * then returns a copy. For example, with memberNum 5 and 2 real members, 3 placeholders are
     * added and 5 entries are returned. For any other activity type it returns null.
     */
    private List<GroupDetailBean.GroupMemberBean.DataBeanX> setMember() {
        List<GroupDetailBean.GroupMemberBean.DataBeanX> groupList = null;
        int memNum;
        if ("6".equals(mDetailBean.getActType())) {
            memNum = mDetailBean.getMemberNum();
            // The padding adds to the shared list itself, so it must run after getWishMember
            // refills that list for the current row. If the list already has memberNum entries or
            // more, nothing is added.
            if (mMemberBeanHelpList.size() < memNum) {
                int numDif = memNum - mMemberBeanHelpList.size();
                for (int i = 0; i < numDif; i++) {
                    GroupDetailBean.GroupMemberBean.DataBeanX dataBean = new GroupDetailBean.GroupMemberBean.DataBeanX();
                    dataBean.isAttend = "0";
                    mMemberBeanHelpList.add(dataBean);
                }
            }
            groupList = new ArrayList<>(mMemberBeanHelpList);
        }
        return groupList;
    }

    /**
     * Members of the wish row bound most recently, sorted. A row's "look at others" count and
     * dialog take a copy of this list.
     */
    List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanList;
    /**
     * The same members, used for the padded grid in setMember.
     */
    private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanHelpList;
    long currentTime;
    /**
     * The one countdown for wish-order rows. Starting a new one cancels the old one, so only the
     * row bound last keeps ticking.
     */
    private CountDownTimer mCountDownTimerSession;
    private static final long ONE_SECOND = 1000;
    GroupFreeEnjoyListActivity mActivity;
    /**
     * Group quota of the wish row bound most recently, set in getWishMember and shown in the tip
     * text when the group status is "0".
     */
    private int mGroupQuota;
    String groupState;
    GetHelpImg groupShareImg;
    /**
     * Server time taken from the header row. Product rows use it as the countdown reference and to
     * pick the start/end badge.
     */
    private long goOnCurrentTime;

    /**
     * Fills one wish-order row. The steps must run in this order: getWishMember refills the member
     * lists and the quota, then addChildView builds the grid from them, then showHelpTxt reads the
     * quota, and only after that does the row copy the member list.
     */
    private void setWishData(WishHolder holder, int position) {
        WishOrderBean beanInfo = (WishOrderBean) mList.get(position);
        GroupDetailBean groupDetailBean = beanInfo.groupDetailBean;
        if (groupDetailBean != null) {
            // mDetailBean is a field, not a local. The share listeners set it back to the bean
            // captured for this row before they use it.
            mDetailBean = groupDetailBean.getGroupInfo().getData();
            // The vendor listener and both share listeners use this row's bean, not whatever
            // mDetailBean holds when the click happens.
            final GroupDetailBean.GroupInfoBean.DataBean rowDetailBean = mDetailBean;
            if (mDetailBean != null) {
                String urlPartNumber = mDetailBean.getPartNumber();
                String urlVendorCode = mDetailBean.getVendorCode();
                String urlWishWhiteBackground = FlashSaleUtil.structWhiteBackgroudProdImage200(urlPartNumber, urlVendorCode);
                String normalDefaultUrl = FlashSaleUtil.structNormalProdImage200(urlPartNumber, urlVendorCode);

                Meteor.with(mActivity).loadImage(urlWishWhiteBackground, LoadOptions
                        .with(holder.mTopHaderImgTv, normalDefaultUrl));

                TextViewUtil.setImageRemark(mActivity, holder.mTopHeaderTitleTv, mDetailBean.getItemName(), new int[]{R.drawable.pin_remark_translate_free});
                // Formats the price with two decimals in the default locale. For example, 12.5
                // becomes "12.50", shown after the currency string.
                String newPrice = String.format("%.2f", mDetailBean.getPrice());
                holder.mTopHeaderNewPriceTv.setText(mActivity.getResources().getString(R.string.global_yuan) + newPrice);

                PriceBean pricebean = null;
                // Cleared first so that a recycled row does not keep the previous row's
                // strike-through price when this product has none.
                holder.mTopHeaderOldPriceTv.setText("");
                if (!mPriceICPSMap.isEmpty()) {
                    String partNumber = groupDetailBean.getGroupInfo().getData().getPartNumber();
                    pricebean = mPriceICPSMap.get(partNumber);

                    // Strikes through and shows the reference price only when one exists for this
                    // part number. Otherwise the text stays empty.
                    if (pricebean != null && !TextUtils.isEmpty(pricebean.getmPrice())) {
                        if (!TextUtils.isEmpty(pricebean.getmPrice())) {
                            holder.mTopHeaderOldPriceTv.setPaintFlags(holder.mTopHeaderOldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.mTopHeaderOldPriceTv.setText(yuan + TextUtil.formatPrice(pricebean.getmPrice()));
                        } else {
                            holder.mTopHeaderOldPriceTv.setText("");
                        }
                    }
                } else {
                    holder.mTopHeaderOldPriceTv.setText("");
                }

                // Captured for the share buttons. When it is null, the share-image request goes
                // out with an empty price.
                final PriceBean finalPricebean = pricebean;
                holder.mLlVendorTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StatisticsTools.setClickEvent("871108025");
                        PinStatisticsUtil.setSPMClickForNormal("877" , "108" ,"877108025");
                        if(rowDetailBean.getVendorCode() != null){
                            PageRouterUtils.getInstance().route(0, 1115,rowDetailBean.getVendorCode());
                        }
                    }
                });

                // A fixed vendor code hides the vendor title bar. Any other code shows the shop
                // icon and the vendor name.
                if("0000000000".equals(mDetailBean.getVendorCode())){
                    holder.mLlVendorTitle.setVisibility(View.GONE);
                }else{
                    holder.mLlVendorTitle.setVisibility(View.VISIBLE);
                    holder.mIvVendorPic.setImageResource(R.drawable.icon_order_cshop);
                    holder.mTvVendorName.setText(mDetailBean.getVendorName());
                }

                getWishMember(groupDetailBean);
                addChildView(holder);
                String groupStatus = mDetailBean.getGroupStatus();
                showHelpTxt(groupStatus, holder);
                // Asks for the server time asynchronously. The countdown only starts once that
                // reply arrives.
                getCurrentTime(holder);

                // The count text uses the real members only, not the padded placeholders from
                // setMember.
                String memStr = "" + mMemberBeanList.size();
                // Snapshot of the members, so the dialog shows this row's members even after later
                // rows clear the shared lists.
                final List<GroupDetailBean.GroupMemberBean.DataBeanX> rowMembers = new ArrayList<>(mMemberBeanList);
                String memSize = String.format(mActivity.getString(R.string.pinbuy_help_list_9), memStr);
                holder.mLookOtherTv.setText(memSize);

                holder.mLookOtherTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsTools.setClickEvent("871108030");
                        PinStatisticsUtil.setSPMClickForNormal("877" , "108" ,"877108030");
                        if (rowMembers != null && rowMembers.size() > 0) {
                            HelpMemberDialog dialog = new HelpMemberDialog(mActivity, rowMembers);
                            dialog.show();
                        }
                    }
                });

                holder.mJump2OrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871108026");
                        PinStatisticsUtil.setSPMClickForNormal("877" , "108" ,"877108026");
                        Intent intent = new Intent(mActivity, OrderActivity.class);
                        mActivity.startActivity(intent);
                    }
                });

                // The two share buttons differ only in their click event ids and in the share type
                // they pass, "1" here and "2" below. Each one checks the storage permission and
                // shows a toast if it is missing, without asking for it. Only when the permission
                // is granted is the share image requested.
                holder.mShareWechatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StatisticsTools.setClickEvent("871108027");
                        PinStatisticsUtil.setSPMClickForNormal("877" , "108" ,"877108027");
                        mDetailBean = rowDetailBean;
                        if (mDetailBean != null) {
                            //检查运行时权限
                            String[] permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };

                            if (ActivityCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.pin_goods_share_storage_permisstion));

                            } else {
                                if (finalPricebean != null) {
                                    getHelpShareImg(finalPricebean.getmPrice(), "1");
                                } else {
                                    getHelpShareImg("", "1");
                                }
                            }
                        }
                    }
                });

                final PriceBean finalPricebean2 = pricebean;
                holder.mShareCircleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsTools.setClickEvent("871108028");
                        PinStatisticsUtil.setSPMClickForNormal("877" , "108" ,"877108028");
                        mDetailBean = rowDetailBean;
                        if (mDetailBean != null) {
                            //检查运行时权限
                            String[] permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };

                            if (ActivityCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.pin_goods_share_storage_permisstion));

                            } else {
                                if (finalPricebean2 != null) {
                                    getHelpShareImg(finalPricebean2.getmPrice(), "2");
                                } else {
                                    getHelpShareImg("", "2");
                                }
                            }
                        }
                    }
                });
            }
            // Hides the activity's loading view once a row with a group detail has been bound,
            // even if that detail had no data.
            mActivity.hideLoadingView();
        }
    }

    /**
     * Fetches the server time and starts the wish countdown from end time minus server time. The
     * end time is read from the shared mDetailBean when the reply arrives. A failed or null reply
     * starts no countdown.
     */
    private void getCurrentTime(final WishHolder holder) {
        GetCurrentSysTimeTask getCurrentSysTimeTask = new GetCurrentSysTimeTask();
        getCurrentSysTimeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    currentTime = (long) result.getData();
                    long endTime = DateUtil.getMillisecond(mDetailBean.getEndTime());
                    startCountDownTime(endTime - currentTime, holder);
                }
            }
        });
        getCurrentSysTimeTask.execute();
    }

    /**
     * Loads one group's members into both shared lists, replacing their old contents, and saves
     * the group quota. Both lists are sorted with MyComparator, so the grid and the dialog show
     * the same order.
     */
    private void getWishMember(GroupDetailBean groupDetailBean) {
        if (groupDetailBean != null) {
            mDetailBean = groupDetailBean.getGroupInfo().getData();
            mMemberBeanHelpList.clear();
            mMemberBeanList.clear();

            mGroupQuota = mDetailBean.getGroupQuota();
            GroupDetailBean.GroupMemberBean groupMember = groupDetailBean.getGroupMember();
            if (groupMember.getData() != null) {
                mMemberBeanHelpList.addAll(groupMember.getData());
                mMemberBeanList.addAll(groupMember.getData());
            }
            if (mMemberBeanHelpList != null && mMemberBeanHelpList.size() > 0) {
                Comparator<GroupDetailBean.GroupMemberBean.DataBeanX> myComparator = new MyComparator();
                Collections.sort(mMemberBeanHelpList, myComparator);

            }
            if (mMemberBeanList != null && mMemberBeanList.size() > 0) {
                Comparator<GroupDetailBean.GroupMemberBean.DataBeanX> myComparator = new MyComparator();
                Collections.sort(mMemberBeanList, myComparator);

            }
        }
    }

    /**
     * Shows the loading view, and for activity type "6" requests a share image for the group and
     * the given price. On success it shares the returned image with the given share type. The
     * loading view is hidden on every reply, and at once when the type is not "6", so each show is
     * paired with a hide.
     */
    final void getHelpShareImg(final String priPrice, final String weChatType) {
        mActivity.showLoadingView();

        if ("6".equals(mDetailBean.getActType())) {
            GetGroupShareImgTask getGroupShareImgTask = new GetGroupShareImgTask(mDetailBean.getGroupId(), priPrice);
            getGroupShareImgTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        groupShareImg = (GetHelpImg) result.getData();
                        ShareUtils.sharePhoto(mActivity, groupShareImg.getGroupShareImg(), weChatType, null);
                    }
                    mActivity.hideLoadingView();
                }
            });
            getGroupShareImgTask.execute();
        } else {
            mActivity.hideLoadingView();
        }
    }

    /**
     * Sets up the status area. Status "1" or "2" shows the success icon and tip and hides the
     * timer and share buttons. "-1" shows the failure icon and tip and also hides them. "0" shows
     * the timer, the finish text, the share buttons and the quota tip. Any other value leaves the
     * views as they were, which may be from a recycled row.
     */
    private void showHelpTxt(String groupStatus, WishHolder holder) {
        if ("1".equals(groupStatus) || "2".equals(groupStatus)) {
            holder.mSfIconLayoutHelp.setVisibility(View.VISIBLE);
            holder.mFailureIconHelp.setVisibility(View.GONE);
            holder.mSuccessIconHelp.setVisibility(View.VISIBLE);
            holder.mTvTipsHelp.setText(mActivity.getString(R.string.pinbuy_help_list_10));
            holder.mTvTipsHelp.setTextColor(Color.parseColor("#333333"));
            holder.mTvHourHelp.setVisibility(View.GONE);
            holder.mTvMinuteHelp.setVisibility(View.GONE);
            holder.mTvSecondHelp.setVisibility(View.GONE);
            holder.mFinishTvHelp.setVisibility(View.GONE);
            holder.mShareHelpLayout.setVisibility(View.GONE);
        } else if ("-1".equals(groupStatus)) {
            holder.mSfIconLayoutHelp.setVisibility(View.VISIBLE);
            holder.mFailureIconHelp.setVisibility(View.VISIBLE);
            holder.mSuccessIconHelp.setVisibility(View.GONE);
            holder.mTvTipsHelp.setText(mActivity.getString(R.string.pinbuy_help_list_11));
            holder.mTvTipsHelp.setTextColor(Color.parseColor("#999999"));
            holder.mTvHourHelp.setVisibility(View.GONE);
            holder.mTvMinuteHelp.setVisibility(View.GONE);
            holder.mTvSecondHelp.setVisibility(View.GONE);
            holder.mFinishTvHelp.setVisibility(View.GONE);
            holder.mShareHelpLayout.setVisibility(View.GONE);
        } else if ("0".equals(groupStatus)) {
            holder.mSfIconLayoutHelp.setVisibility(View.GONE);
            holder.mTvHourHelp.setVisibility(View.VISIBLE);
            holder.mTvMinuteHelp.setVisibility(View.VISIBLE);
            holder.mTvSecondHelp.setVisibility(View.VISIBLE);
            holder.mFinishTvHelp.setVisibility(View.VISIBLE);
            holder.mTvSecondHelp.setTextColor(Color.parseColor("#ff5c54"));
            holder.mShareHelpLayout.setVisibility(View.VISIBLE);

            String memStr = "" + mGroupQuota;
            String remainder = String.format(mActivity.getResources().getString(R.string.group_tips1), memStr);
            int color1 = Color.parseColor("#ff5c54");
            int memLength = memStr.length();
            // Colours the quota inside the tip, assuming the formatted text puts it at character
            // 3. For example, quota 12 gives "12", of length 2, so characters 3 to 5 are coloured.
            holder.mTvTipsHelp.setText(TextViewUtil.getForegroundColorSpan(mActivity, remainder, 3, 3 + memLength, color1));
            holder.mFinishTvHelp.setText(mActivity.getResources().getString(R.string.group_tips_1));
        }
    }

    /**
     * 开启拼团剩余时间倒计时
     *
     * @param millisecond 剩余毫秒数
     */
    final void startCountDownTime(final long millisecond, final WishHolder holder) {
        // Cancels the earlier timer first, so only one countdown ever writes to a holder. A
        // non-positive time makes the Android timer call onFinish at once, which shows zeros.
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
        mCountDownTimerSession = new CountDownTimer(millisecond, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownData(holder, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setCountDownData(holder, 0);
            }
        }.start();
    }

    /**
     * Splits the remaining time with DateUtil and writes seconds, minutes and hours from list
     * indexes 0, 1 and 2. Minutes and hours get a trailing colon. A null or empty list shows the
     * zero string in all three fields.
     */
    final void setCountDownData(WishHolder holder, long millisUntilFinished) {
        List<String> dateList;
        dateList = DateUtil.getDateList(millisUntilFinished);
        if (dateList != null && !dateList.isEmpty()) {
            holder.mTvSecondHelp.setText(dateList.get(0));
            holder.mTvMinuteHelp.setText(dateList.get(1) + ":");
            holder.mTvHourHelp.setText(dateList.get(2) + ":");
        } else {
            holder.mTvSecondHelp.setText(mActivity.getResources().getString(R.string.group_time_00));
            holder.mTvMinuteHelp.setText(mActivity.getResources().getString(R.string.group_time_00) + ":");
            holder.mTvHourHelp.setText(mActivity.getResources().getString(R.string.group_time_00) + ":");
        }
    }

    /**
     * Highlights the selected tab with the darker colour and a visible underline. The other tab's
     * underline becomes INVISIBLE, not GONE, so both tabs keep their height. Both tabs send clicks
     * to the activity's shared listener.
     */
    private void setTab(TabHolder holder, HelpGroupTabBean mList) {
        if (mList.isWishGoods) {
            holder.tv_go_on.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
            holder.tv_go_on_line.setVisibility(View.VISIBLE);
            holder.tv_help_order.setTextColor(mActivity.getResources().getColor(R.color.color_818181));
            holder.tv_help_order_line.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_go_on.setTextColor(mActivity.getResources().getColor(R.color.color_818181));
            holder.tv_go_on_line.setVisibility(View.INVISIBLE);
            holder.tv_help_order.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
            holder.tv_help_order_line.setVisibility(View.VISIBLE);
        }
        holder.tv_go_on.setOnClickListener(mActivity.mClickLsn);
        holder.tv_help_order.setOnClickListener(mActivity.mClickLsn);
    }


    /**
     * Position of the first product row. It is used as the offset for click event ids.
     */
    int mNodeIndex = 0;

    /**
     * Assist counts keyed by activity id. Product rows show them in the count text.
     */
    private Map<String, Integer> assitMap = new HashMap<>();

    public void setAssitNum(Map<String, Integer> assitNum) {
        if (assitNum != null && !assitNum.isEmpty()) {
            this.assitMap.putAll(assitNum);
        }
    }

    /**
     * Builds a new member adapter and layout manager each time the row is bound. The grid
     * therefore always shows the current row's members, or nothing when setMember returns null.
     */
    private void addChildView(WishHolder holder) {
        helpMemberAdapter = new HelpMemberAdapter(mActivity, setMember());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        holder.mHelpRecyclerView.setLayoutManager(layoutManager);
        holder.mHelpRecyclerView.setAdapter(helpMemberAdapter);
    }

    QueryGroupStateBean queryGroupStateBean = new QueryGroupStateBean();
    String groupQuota;

    /**
     * Checks the user's group for this activity before navigating. A failed call, a null bean or
     * an empty group id all go to the product. A pay state of "0" shows a toast and opens the
     * order page. A group state of "0" shows the reminder dialog with the product images and
     * quota. Any other state goes to the product. The reply also overwrites the adapter's groupId,
     * groupState, payState and groupQuota fields.
     */
    final void queryGroupState(String uuid, final boolean soldout, final HomeBean.EnrollsBean enrollsBean, final int position) {
        QueryGroupStateTask task = new QueryGroupStateTask(mActivity, uuid);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    queryGroupStateBean = (QueryGroupStateBean) result.getData();
                    if (queryGroupStateBean != null) {
                        groupId = queryGroupStateBean.getGroupId();
                        groupState = queryGroupStateBean.getGroupState();
                        payState = queryGroupStateBean.getPayState();
                        groupQuota = queryGroupStateBean.getGroupQuota();

                        String urlPartNumber = queryGroupStateBean.getProductCode();
                        String urlVendorCode = queryGroupStateBean.getVenderCode();

                        String urlWishWhiteBackground = FlashSaleUtil.structWhiteBackgroudProdImage400(urlPartNumber, urlVendorCode);
                        String normalDefaultUrl = FlashSaleUtil.structNormalProdImage400(urlPartNumber, urlVendorCode);

                        if (TextUtils.isEmpty(groupId)) {
                            jumpToGoods(soldout, enrollsBean);
                        } else {
                            if ("0".equals(payState)) {
                                SuningToaster.showMessage(mActivity, mActivity.getString(R.string.pin_err_wish_group_word));
                                Intent intent = new Intent(mActivity, OrderActivity.class);
                                mActivity.startActivity(intent);
                            } else {
                                if ("0".equals(groupState)) {
                                    StatisticsTools.setClickEvent("871108024");
                                    PinStatisticsUtil.setSPMClickForNormal("877" , "108" , "877108024");
                                    PinRemindDialog dialog = new PinRemindDialog(mActivity, urlWishWhiteBackground, normalDefaultUrl, groupQuota);
                                    dialog.show();
                                } else {
                                    jumpToGoods(soldout, enrollsBean);
                                }
                            }
                        }
                    } else {
                        jumpToGoods(soldout, enrollsBean);
                    }
                } else {
                    jumpToGoods(soldout, enrollsBean);
                }
            }
        });
        task.execute();
    }

    /**
     * Opens the activity's sold-out page when the row is unavailable, and the product detail page
     * otherwise. Both use the enroll's activity id.
     */
    final void jumpToGoods(boolean soldout, final HomeBean.EnrollsBean enrollsBean) {
        if (soldout) {
            mActivity.toSoldOutPage(enrollsBean.getActId());
        } else {
            ShowSysMgr.startToPinGouGoodsDetail(mActivity, enrollsBean.getActId(), mActivity.getString(R.string.pin_statistic_wish_group_activity));
        }
    }

    /**
     * A product row shows only the first enroll of its child list, so that list must not be empty.
     */
    private void setGoOnData(GoOnHolder holder, final int position) {
        List<HomeBean.EnrollsBean> childList = ((HomeListItem) mList.get(position)).getList();
        final HomeBean.EnrollsBean enrollsBean = childList.get(0);

        getCateCurrentTime(holder, enrollsBean);
        wishGoodsData(enrollsBean, position, holder.img_pin_home_cate, holder.img_pin_home_sold_out_left,
                holder.txt_pin_home_cate, holder.txt_pin_home_group_cond, holder.txt_pin_home_origin_price, holder.pin_layout_go_on_list, holder.text_pin_item_num, holder.txt_pin_home_goods_num);
    }


    /**
     * Gives the row's countdown view the header's server time and the activity's start and end
     * times, then registers it with the shared ticker. The set is a HashSet, so a recycled view is
     * only registered once.
     */
    private void getCateCurrentTime(final GoOnHolder holder, HomeBean.EnrollsBean enrollsBean) {
        long startTime = enrollsBean.getActivityStartTime();
        long endTime = enrollsBean.getActivityEndTime();

        holder.pin_item_count_time.setServerTime(goOnCurrentTime);
        holder.pin_item_count_time.setActivityServerTime(goOnCurrentTime);
        holder.pin_item_count_time.setActionStartTime(startTime);
        holder.pin_item_count_time.setActionEndTime(endTime);

        mBatchActCallbacks.add(holder.pin_item_count_time);
    }

    /**
     * Countdown views of the product rows. Each tick of mCountDownTimer goes to every view in this
     * set.
     */
    final Set<CountDownCallback> mBatchActCallbacks = new HashSet<CountDownCallback>();

    public void cancelCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Starts one ticker for mCateCurrentTime milliseconds at one-second steps and cancels any
     * earlier one first. Each tick goes to every registered view. Finishing does nothing.
     */
    public void startWishGoodsCountDown(long mCateCurrentTime) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new PinCountDownTimerUtils(mCateCurrentTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Iterator<CountDownCallback> iterator = mBatchActCallbacks.iterator();
                while (iterator.hasNext()) {
                    CountDownCallback next = iterator.next();
                    next.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Picks the badge for an activity against the given time. For example, with start 100 and end
     * 200: at 50 it shows the start image, at 250 the sold-out image, and at 150 the badge is
     * hidden.
     */
    private void compareToTime(ImageView imgBG, HomeBean.EnrollsBean enrollsBean, long currentTime) {

        long startTime = enrollsBean.getActivityStartTime();
        long endTime = enrollsBean.getActivityEndTime();
        imgBG.setVisibility(View.VISIBLE);
        if (startTime > currentTime) {
            imgBG.setImageResource(R.drawable.pin_search_start_now);
        } else if (endTime < currentTime) {
            imgBG.setImageResource(R.drawable.pin_search_sold_out);
        } else {
            imgBG.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one product row, or hides it when getAdLanjie is not null. flag2 collects every reason
     * the row counts as unavailable: sold out by the ind-price helper, reference price status "2",
     * a group price not lower than the reference price, or stock 0. That final flag sets the price
     * backgrounds and tells the click handler where to go.
     */
    private void wishGoodsData(final HomeBean.EnrollsBean enroll, final int position, ImageView img_pin_home_cate,
                               ImageView img_pin_home_sold_out, TextView txt_pin_home_cate, TextView txt_pin_home_group_cond,
                               TextView txt_pin_home_origin_price, LinearLayout pin_layout_go_on_list,
                               TextView text_pin_item_num, TextView txt_pin_home_goods_num) {

        if (enroll.getAdLanjie() == null) {
            pin_layout_go_on_list.setVisibility(View.VISIBLE);
            int imgWidth = 260;
            // Sizes the product image to 260 by 260 on the 720p scale before it is loaded.
            SuningFunctionUtils.init720pDimens(mActivity, img_pin_home_cate, imgWidth, imgWidth);
            String urlPartNumber = enroll.getProductCode();
            String urlVendorCode = enroll.getVenderCode();
            String urlWishWhiteBackground = FlashSaleUtil.structWhiteBackgroudProdImage400(urlPartNumber, urlVendorCode);
            String normalDefaultUrl = FlashSaleUtil.structNormalProdImage400(urlPartNumber, urlVendorCode);

            ImageUtil.loadPictureForList(mActivity, img_pin_home_cate, urlWishWhiteBackground, normalDefaultUrl, enroll.whiteBgPicFlag);
            String namegoods = enroll.getItemName();
            String origin = enroll.getOrigin();
            TextViewUtil.setListProdTitleRemark(mActivity, txt_pin_home_cate, namegoods, origin, urlVendorCode);
            txt_pin_home_goods_num.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_23), "" + enroll.getMemberNum()));
            txt_pin_home_origin_price.setPaintFlags(txt_pin_home_origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            boolean flag2 = false;
            // Reset first so a recycled row does not keep the previous row's sold-out badge.
            img_pin_home_sold_out.setVisibility(View.GONE);
            String status = null;
            if (GoodsDetailUtils.getInstance().isIndGoods(enroll.getOrigin())) {
                IndPriceBean indPriceBean = mIndPriceMap.get(enroll.getProductCode());
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                // displayIndPrice fills the price views and reports sold-out and price status
                // through helpBean. The count text it sets is overwritten just below from
                // assitMap.
                TextViewUtil.displayIndPrice(mActivity, helpBean, indPriceBean, txt_pin_home_group_cond, txt_pin_home_origin_price,
                        text_pin_item_num, "", String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24),""+enroll.getAssisNum()), enroll.getActId(), enroll.getVenderCode(), enroll.getProductCode());
                if (indPriceBean != null && !TextUtils.isEmpty(indPriceBean.price)) {
                    txt_pin_home_origin_price.setVisibility(View.VISIBLE);
                } else {
                    txt_pin_home_origin_price.setVisibility(View.GONE);
                }

                // For these goods a missing assist count shows as "0". For the other branch it
                // shows as empty text.
                if(!assitMap.isEmpty() && assitMap.get(enroll.getActId()) != null){
                    int assisNum = assitMap.get(enroll.getActId());
                    text_pin_item_num.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24), ""+assisNum));
                }else{
                    text_pin_item_num.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24), "0"));
                }
                flag2 = helpBean.isSoldOut;
                status = helpBean.priceBeanStatus;
                if (flag2) {
                    img_pin_home_sold_out.setVisibility(View.VISIBLE);
                    img_pin_home_sold_out.setImageResource(R.drawable.icon_pin_nothing);
                } else {
                    // When not sold out, the badge depends on time alone, using the header's
                    // server time.
                    compareToTime(img_pin_home_sold_out, enroll, goOnCurrentTime);
                }
            } else {

                if(!assitMap.isEmpty() && assitMap.get(enroll.getActId()) != null){
                    int assisNum = assitMap.get(enroll.getActId());
                    text_pin_item_num.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24), ""+assisNum));
                }else{
                    text_pin_item_num.setText("");
                }

                TextViewUtil.showPriceForNormal(mActivity, txt_pin_home_group_cond, enroll.getPrice());
                PriceBean priceBean = mPriceICPSMap.get(enroll.getProductCode());
                if (priceBean != null) {
                    status = priceBean.status;
                    // A reference price status of "2" marks the row unavailable and shows the
                    // sold-out badge.
                    if ("2".equals(priceBean.status)) {
                        flag2 = true;
                        img_pin_home_sold_out.setVisibility(View.VISIBLE);
                        txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_new_no_price_wish_group);
                        txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_old_no_price_wish_group);
                    }

                    if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                        // The reference price must be numeric, or Float.valueOf throws
                        // NumberFormatException.
                        float mDiscountPrice = Float.valueOf(priceBean.getmPrice());
                        // The strike-through price is shown only when the group price is lower.
                        // For example, group 79 and reference "89.00" shows the strike-through
                        // price. Group 99 against 89 marks the row unavailable, hides that price
                        // and logs a price-reversal event unless the vendor code is the fixed one.
                        if (enroll.getPrice() < mDiscountPrice) {
                            txt_pin_home_origin_price.setVisibility(View.VISIBLE);
                            txt_pin_home_origin_price.setText(yuan + TextUtil.formatPrice(priceBean.getmPrice()));
                        } else {
                            flag2 = true;
                            txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_new_no_price_wish_group);
                            txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_old_no_price_wish_group);

                            txt_pin_home_origin_price.setVisibility(View.GONE);
                            img_pin_home_sold_out.setVisibility(View.VISIBLE);

                            if (!"0000000000".equals(enroll.getVenderCode())) {
                                PinStatisticsUtil.statisticPriceReversed(enroll.getActId(), enroll.getVenderCode(), enroll.getProductCode(), priceBean.getmPrice(), Double.toString(enroll.getPrice()));
                            }
                        }
                    } else {
                        txt_pin_home_origin_price.setVisibility(View.GONE);
                    }
                } else {
                    txt_pin_home_origin_price.setVisibility(View.GONE);
                }
            }

            if (stockMap != null) {
                Integer stock = stockMap.get(enroll.getActId());
                // A stock of exactly 0 marks the row unavailable. A missing entry or any other
                // count leaves the flag unchanged.
                if (stock != null && stock == 0) {
                    flag2 = true;
                    img_pin_home_sold_out.setVisibility(View.VISIBLE);
                    img_pin_home_sold_out.setImageResource(R.drawable.icon_pin_nothing);

                    txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_new_no_price_wish_group);
                    txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_old_no_price_wish_group);
                }

                // Logs the stock together with the price status only when both are known and the
                // vendor code is not the fixed one.
                if (status != null && stock != null && !"0000000000".equals(enroll.getVenderCode())) {
                    PinStatisticsUtil.statisticStockReverse(enroll.getActId(),enroll.getVenderCode(),enroll.getProductCode(),status,stock.toString());
                }

            }
            final boolean finalFlag1 = flag2;

            // Sets both price backgrounds from the final flag in both cases, so a recycled row
            // never keeps the previous row's backgrounds.
            if (finalFlag1) {
                txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_new_no_price_wish_group);
                txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_old_no_price_wish_group);
            } else {
                txt_pin_home_group_cond.setBackgroundResource(R.drawable.pin_new_price_wish_group);
                txt_pin_home_origin_price.setBackgroundResource(R.drawable.pin_old_price_wish_group);
            }

            pin_layout_go_on_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The event id counts from the first product row. For example, with mNodeIndex
                    // 3, position 5 logs 871108004 + 2 = 871108006.
                    StatisticsTools.setClickEvent("" + (871108004 + position - mNodeIndex));
                    PinStatisticsUtil.setSPMClickForProd("877","108",String.valueOf(877108004 + position - mNodeIndex),"872",enroll.getProductCode());
                    // A logged-in user's group state is checked first. A guest goes straight to
                    // the product or the sold-out page.
                    if (mActivity.getUserService().isLogin()) {
                        queryGroupState(enroll.getActId(), finalFlag1, enroll, position);
                    } else {
                        jumpToGoods(finalFlag1, enroll);
                    }
                }
            });
            dealPriceTooLong(txt_pin_home_group_cond);
        } else {
            pin_layout_go_on_list.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the price text to 13sp when it has 10 or more characters, and uses 19sp otherwise.
     * For example, "1234567.89" has 10 characters and gets 13sp.
     */
    private void dealPriceTooLong(TextView txt_pin_home_cate) {
        if (txt_pin_home_cate.getText().length() >= 10) {
            txt_pin_home_cate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            txt_pin_home_cate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    /**
     * Implemented by the product rows' countdown views, which are registered in mBatchActCallbacks
     * and receive the remaining milliseconds on each tick.
     */
    public interface CountDownCallback {
        void onTick(long msTickTime);
    }

    private static final String WAIT_DELIVERY = "2";
    private static final String GROUP_SUCCESS = "1";
    private static final String GROUP_ONGOING = "0";
    private static final String GROUP_FAILED = "-1";

    /**
     * Views of a product row, looked up once at inflation and reused when the row is recycled.
     */
    public class GoOnHolder {
        private LinearLayout pin_layout_go_on_list;
        private TextView tv_start_end;
        private PinBuyCountDownTimerViewByWish pin_item_count_time;
        private TextView txt_pin_home_cate;
        private TextView txt_pin_home_group_cond;
        private ImageView img_pin_home_cate;
        private TextView txt_pin_home_origin_price;
        private TextView txt_pin_home_goods_num;
        private TextView text_pin_item_num;
        private ImageView img_pin_home_sold_out_left;
    }

    public class BottomHolder {
        private LinearLayout pin_layout_bottom;
    }

    public class TabHolder {
        private LinearLayout layout_help_tab;
        private TextView tv_go_on;
        private TextView tv_go_on_line;
        private TextView tv_help_order;
        private TextView tv_help_order_line;
    }

    /**
     * Views of a wish-order row: vendor bar, product header, status icons, member grid, countdown,
     * and share and order buttons.
     */
    public class WishHolder {
        private LinearLayout layout_wish_group_order;

        private LinearLayout mLlVendorTitle;//供应商
        private ImageView mIvVendorPic;
        private TextView mTvVendorName;

        private LinearLayout mTopHeaderLayout;
        private ImageView mTopHaderImgTv;
        private TextView mTopHeaderTitleTv;
        private TextView mTopHeaderNewPriceTv;
        private TextView mTopHeaderOldPriceTv;

        private GetHelpImg groupShareImg;

        private FrameLayout mSfIconLayoutHelp;
        private ImageView mFailureIconHelp;
        private ImageView mSuccessIconHelp;

        private TextView mLookOtherTv;
        private RecyclerView mHelpRecyclerView;
        private HelpMemberAdapter helpMemberAdapter;

        private TextView mTvTipsHelp;
        private TextView mTvHourHelp;
        private TextView mTvMinuteHelp;
        private TextView mTvSecondHelp;
        private TextView mFinishTvHelp;

        private LinearLayout mShareHelpLayout;
        private LinearLayout mShareWechatLayout;
        private LinearLayout mShareCircleLayout;
        private TextView mJump2OrderTv;
    }

    /**
     * Views of the placeholder row shown when there are no wish orders.
     */
    public class NoWishOrder {
        private RelativeLayout layout_wish_group_no_order;
        private TextView tv_goto_home, tv_no_order_to_order_list;
    }

    /**
     * Views of the header row with the background image and the rule link.
     */
    public class ExplainBgHolder {
        private RelativeLayout mHelpPicAndExplainLayout;
        private LinearLayout mHelpExplainLayout;

        private ImageView mShareGroupBg;
    }
}
