/*
 * Backs the search screen's product list. It runs the keyword search and paging requests, turns
 * each response into rows, and binds three row kinds: search hits, recommended products shown when
 * a search finds nothing, and a single no-result header above them. After rows arrive it fires
 * follow-up requests for batch activity data and for prices, stock, sales counts and images. It
 * merges their results into shared maps keyed by product or activity and redraws, so getView can
 * read them. A server time, fetched with each first-page load and advanced locally once a second,
 * decides the upcoming and ended badges and where a click navigates; a click first fetches a
 * product config and only then routes.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.flashsale.task.BatchActivityTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.task.ProdListInfoCombineTask;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchNoResultModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchResultModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.task.PinSearchRecommendTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.task.PinSearchTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in instance fields that the network callbacks fill and getView reads. Each data
 * callback that changes the list or a map ends with notifyDataSetChanged so the visible rows
 * rebind with the new data.
 */
public class PinSearchAdapter extends BaseAdapter {
    private PinSearchActivity mActivity;
    /**
     * Rows in display order. Each element's getType() is its view type: 1 for a PinSearchItemModel
     * search hit, 2 for a recommended SearchProdBean, and 3 for the PinSearchNoResultModel header.
     */
    private List<IPinSearchModel> mDataList = new ArrayList<>();
    private PinSearchListView mListView;
    /**
     * Stock by activity id, filled from the combined product-info response. A stored 0 forces a
     * recommended row to show as sold out.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Price data keyed by priceKey, which is productCode18 of the product, an underscore, then
     * vendorCode10 of the vendor. getView and the click handler both build the same key to look it
     * up.
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Passed unchanged to the goods detail page on click. clear() does not empty this map, so
     * entries from earlier searches stay.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    /**
     * Sales counts keyed by productCode18 alone, without the vendor. A row shows its count only
     * when the stored value is non-zero.
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    /**
     * Image lookup maps handed to ImageUtil.loadPictureForList along with whitePic. Like
     * mSubCodeMap, both survive clear() and keep accumulating across searches.
     */
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    /**
     * Keyed like mPriceICPSMap, but read only for rows whose origin passes isIndGoods.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    /**
     * Batch activity data keyed by activity id and filled by requestBatchAct. A search hit's
     * lpg_activeId looks up its pin price, member count, supplier code and actType here.
     */
    private HashMap<String, FlashSaleBatchActivityModel> mActMap = new HashMap<String, FlashSaleBatchActivityModel>();
    private String origin;                // 发券渠道
    /**
     * Keeps the constructor value. Any load whose type is not "3" copies it back into origin.
     */
    private String serachOrigin; // 搜索关键字时候的发券渠道
    /**
     * Item count of the last loaded page. hasMore needs at least 10, and the recommendation path
     * sets it to 0 so paging stops.
     */
    private int curPageSize = 0;
    /**
     * Zero-based page index sent with each search request. loadMore raises it before requesting
     * and lowers it again on failure.
     */
    private int curPageNum = 0;
    /**
     * Requests always send this field. The keyWord argument of loadPageData only feeds statistics,
     * so setKeyWord must run before a load.
     */
    private String mKeyWord = "";       // 搜索关键字
    private String yuan = "";
    /**
     * Overwritten by every combined product-info response and passed into displayPrice for each
     * row.
     */
    private int icpsSwitch;   // 为1时取ICPS返回的拼购价和促销价
    /**
     * Milliseconds. It holds 0 until the first server time arrives, and the runnable below then
     * advances it by 1000 each second.
     */
    private long currentTime; // 当前系统时间
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the adapter, so the
     * clock ticks run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Reposts itself one second ahead before adding 1000 ms, so once getCurrentTime starts it the
     * chain runs until removeHandler or the next getCurrentTime removes it. For example, from
     * server time T, three ticks leave currentTime at T + 3000.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mHandler.postDelayed(this, 1000);
            currentTime = currentTime + 1000;
        }
    };

    public PinSearchAdapter(PinSearchActivity activity, PinSearchListView listView, String origin) {
        mActivity = activity;
        mListView = listView;
        this.origin = origin;
        // Both origin fields start equal. Only origin changes later, in loadPageData and loadMore.
        this.serachOrigin = origin;
        // The currency text is read once here and appended to the single-buy label in every row.
        yuan = activity.getResources().getString(R.string.global_yuan);
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from mDataList directly by getView and the click handlers, not through
        // this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row. It creates or reuses a view for the row's type, fills it from the row model
     * and the cached response maps, and attaches a click listener. A new listener is attached on
     * every bind, because the captured position and flags change when a view is recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int type = getItemViewType(position);
        // Only the holder that matches type is assigned below. The other two stay null for this
        // call.
        SearchResultViewHolder searchResultViewHolder = null;    // 搜索结果
        SearchResultViewHolder guessResultViewHolder = null;    // 猜您喜欢结果
        SearchNoResultViewHolder notResultViewHolder = null;    // 无搜索结果view
        // A new view inflates its layout and caches a holder in the view tag. Types 1 and 2 use
        // the same layout and holder class, and differ only in how they are bound.
        if (v == null) {
            switch (type) {
                case 1:
                    searchResultViewHolder = new SearchResultViewHolder();
                    // Inflating with a null parent drops the root's layout_ attributes. That is
                    // why the header row sets its own LayoutParams further down.
                    v = LayoutInflater.from(mActivity).inflate(R.layout.pin_search_result_item, null);

                    searchResultViewHolder.imgProduct = (ImageView) v.findViewById(R.id.img_product);

                    searchResultViewHolder.imgSoldOut = (ImageView) v.findViewById(R.id.img_sold_out);

                    searchResultViewHolder.txtProdName = (TextView) v.findViewById(R.id.txt_prod_name);
                    searchResultViewHolder.txtPinPrice = (TextView) v.findViewById(R.id.txt_pin_price);
                    searchResultViewHolder.txtEbuyPrice = (TextView) v.findViewById(R.id.txt_ebuy_price);
                    // The strike-through flag is set once when the view is created, and a recycled
                    // view keeps it.
                    searchResultViewHolder.txtEbuyPrice.setPaintFlags(
                            searchResultViewHolder.txtEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    searchResultViewHolder.imgRemarkSelfish = (ImageView) v.findViewById( R.id.img_selfish_prod);
                    searchResultViewHolder.imgHaiwaigou = (ImageView) v.findViewById(R.id.img_tax_free);
                    searchResultViewHolder.imgHwgSN = (ImageView) v.findViewById(R.id.img_hwg_sn);
                    searchResultViewHolder.imgSNOutlets = (ImageView) v.findViewById(R.id.img_sn_outlets);

                    searchResultViewHolder.txtMemberNum = (TextView) v.findViewById(R.id.txt_member_num);

                    searchResultViewHolder.txtDot = (TextView) v.findViewById(R.id.txt_dot);
                    searchResultViewHolder.txtSoldCount = (TextView) v.findViewById(R.id.txt_sold_count);

                    searchResultViewHolder.vSplitLine = v.findViewById(R.id.v_search_split_line);

                    v.setTag(searchResultViewHolder);
                    break;
                case 2:
                    guessResultViewHolder = new SearchResultViewHolder();
                    v = LayoutInflater.from(mActivity).inflate(R.layout.pin_search_result_item, null);

                    guessResultViewHolder.imgProduct = (ImageView) v.findViewById(R.id.img_product);

                    guessResultViewHolder.imgSoldOut = (ImageView) v.findViewById(R.id.img_sold_out);

                    guessResultViewHolder.txtProdName = (TextView) v.findViewById(R.id.txt_prod_name);
                    guessResultViewHolder.txtPinPrice = (TextView) v.findViewById(R.id.txt_pin_price);
                    guessResultViewHolder.txtEbuyPrice = (TextView) v.findViewById(R.id.txt_ebuy_price);
                    guessResultViewHolder.txtEbuyPrice.setPaintFlags(guessResultViewHolder.txtEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    guessResultViewHolder.imgRemarkSelfish = (ImageView) v.findViewById(R.id.img_selfish_prod);
                    guessResultViewHolder.imgHaiwaigou = (ImageView) v.findViewById(R.id.img_tax_free);
                    guessResultViewHolder.imgHwgSN = (ImageView) v.findViewById(R.id.img_hwg_sn);
                    guessResultViewHolder.imgSNOutlets = (ImageView) v.findViewById(R.id.img_sn_outlets);

                    guessResultViewHolder.txtMemberNum = (TextView) v.findViewById(R.id.txt_member_num);

                    guessResultViewHolder.txtDot = (TextView) v.findViewById(R.id.txt_dot);
                    guessResultViewHolder.txtSoldCount = (TextView) v.findViewById(R.id.txt_sold_count);

                    guessResultViewHolder.vSplitLine = v.findViewById(R.id.v_search_split_line);

                    v.setTag(guessResultViewHolder);
                    break;
                case 3:
                    notResultViewHolder = new SearchNoResultViewHolder();
                    v = LayoutInflater.from(mActivity).inflate(
                            R.layout.pin_search_no_result_item, null);

                    notResultViewHolder.layoutNoResult = v
                            .findViewById(R.id.layout_pin_search_no_result);

                    v.setTag(notResultViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            // ListView hands back only a convertView produced for the same view type, so the tag
            // cast matches the holder type created above.
            switch (type) {
                case 1:
                    searchResultViewHolder = (SearchResultViewHolder) v.getTag();
                    break;
                case 2:
                    guessResultViewHolder = (SearchResultViewHolder) v.getTag();
                    break;
                case 3:
                    notResultViewHolder = (SearchNoResultViewHolder) v.getTag();
                    break;
                default:
                    break;
            }
        }

        // Search hit. Price, member count and badges come from whichever of mIndPriceMap,
        // mPriceICPSMap and mActMap have answered so far, and the row redraws as each response
        // lands.
        if (type == 1) { //搜索的prod
            final PinSearchItemModel item = (PinSearchItemModel) mDataList.get(position);
            //商品图片
            String vendorCode = item.vendor;
            // Before requestBatchAct returns, actBean is null and the image loader gets an empty
            // supplier code.
            FlashSaleBatchActivityModel actBean = mActMap.get(item.extenalFileds.lpg_activeId);
            String supplierCode = actBean != null ? actBean.supplierCode : "";
            ImageUtil.loadPictureForList(mActivity, searchResultViewHolder.imgProduct, whitePic,
                    actPic, ProductCodeUtil.productCode18(item.partnumber), vendorCode, supplierCode, item.extenalFileds.lpg_orign, item.whiteBgPicFlag);
            //商品名称
            searchResultViewHolder.txtProdName.setText(item.catentDesc);

            // 先隐藏角标
            searchResultViewHolder.imgSoldOut.setVisibility(View.GONE);

            // Set by the price display below, and later shown as the sold-out badge and used to
            // pick the click target.
            boolean flagSoldOut = false; // 是否售罄标示
            // Final so the click listener can re-read mPriceICPSMap with it at click time.
            final String priceKey = ProductCodeUtil.productCode18(item.partnumber) + "_" + FlashSaleUtil.vendorCode10(item.vendor);
            boolean flagFetchSuccess = false; // 是否成功拉取价格
            // Reset to red on every bind, because a recycled view may still carry the gray of a
            // sold-out row.
            searchResultViewHolder.txtPinPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
            if (GoodsDetailUtils.getInstance().isIndGoods(item.extenalFileds.lpg_orign)) {
                IndPriceBean priceBean = mIndPriceMap.get(priceKey);
                flagFetchSuccess = priceBean != null ? true : false;
                // flagSoldOut is read back from helpBean after the display call.
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                // 展现拉新的价格
                TextViewUtil.displayIndPrice(mActivity, helpBean, priceBean, searchResultViewHolder.txtPinPrice, searchResultViewHolder.txtEbuyPrice, searchResultViewHolder.txtMemberNum, mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan, mActivity.getString(R.string.pin_member_num), item.extenalFileds.lpg_activeId, item.vendor, item.partnumber);
                flagSoldOut = helpBean.isSoldOut;
            } else {
                // Non-Ind goods need both the batch activity and, for live prices, the ICPS price
                // bean.
                final NormalPriceBean pmBean = mPriceICPSMap.get(priceKey);
                flagFetchSuccess = pmBean != null ? true : false;
                FlashSaleBatchActivityModel actBatchModel = mActMap.get(item.extenalFileds.lpg_activeId);
                // Without batch data the prices are blanked. The row fills in once requestBatchAct
                // stores the activity and calls notifyDataSetChanged.
                if (null != actBatchModel) {
                    // 实际拼购价展现
                    TextViewUtil.showPriceForNormal(mActivity, searchResultViewHolder.txtPinPrice, actBatchModel.price);
                    // 展现已拼人数
                    searchResultViewHolder.txtMemberNum.setText(actBatchModel.memberNum + mActivity.getString(R.string.pin_member_num));
                    // The batch pin price is shown first. When a price bean is cached,
                    // displayPrice overwrites it and decides sold-out, including the
                    // price-reversed case.
                    if (null != pmBean) {
                        // 展现实时价格
                        flagSoldOut = displayPrice(pmBean, actBatchModel.price, searchResultViewHolder.txtPinPrice, searchResultViewHolder.txtEbuyPrice, item.extenalFileds.lpg_activeId, item.vendor, item.partnumber, icpsSwitch);
                    }
                } else {
                    searchResultViewHolder.txtPinPrice.setText("");
                    searchResultViewHolder.txtEbuyPrice.setText("");
                }
            }

            // The exposure is reported on each bind that finds cached price data, not once per
            // item.
            if (flagFetchSuccess) {
                // The element id is position plus 8800201. For example, position 0 gives "8800201"
                // and position 3 gives "8800204"; the click handler reuses the same id.
                String spmC = Integer.toString(position + 8800201);
                SuningLog.e("PinSearchAdapter", "pin_search eleID = " + spmC);
                PinStatisticsUtil.snpmExposure("880", "02", spmC, item.vendor, item.partnumber, "");
            }

            // 展现售罄角标
            if (flagSoldOut) {
                // The sold-out badge takes priority over the time badges, which are only evaluated
                // in the else branch.
                searchResultViewHolder.imgSoldOut.setVisibility(View.VISIBLE);
                searchResultViewHolder.imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);
                searchResultViewHolder.txtPinPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            } else {
                // 按活动时间展现即将开始或已结束角标
                compareToTime(searchResultViewHolder, item, currentTime);
            }

            // A null extenalFileds passes an empty origin, which only the vendor-code rule in
            // showRemarks can match.
            showRemarks(searchResultViewHolder, item.extenalFileds != null ? item.extenalFileds.lpg_orign : "", item.vendor);
            // The null check comes first, because comparing a null Integer with 0 would fail on
            // unboxing.
            if (null != mSoldNumMap.get(ProductCodeUtil.productCode18(item.partnumber)) && mSoldNumMap.get(ProductCodeUtil.productCode18(item.partnumber)) != 0) {
                String soldNum = String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num), StringUtil.convertSoldNumToMillion(mActivity, mSoldNumMap.get(ProductCodeUtil.productCode18(item.partnumber)).toString()));
                searchResultViewHolder.txtSoldCount.setText(soldNum);
                searchResultViewHolder.txtDot.setVisibility(View.VISIBLE);
                searchResultViewHolder.txtSoldCount.setVisibility(View.VISIBLE);
            } else {
                searchResultViewHolder.txtDot.setVisibility(View.GONE);
                searchResultViewHolder.txtSoldCount.setVisibility(View.GONE);
            }
            // 设置最后一个商品的分割线是否隐藏
            if (position == mDataList.size() - 1) {
                // INVISIBLE rather than GONE keeps the last row the same height as the others.
                searchResultViewHolder.vSplitLine.setVisibility(View.INVISIBLE);
            } else {
                searchResultViewHolder.vSplitLine.setVisibility(View.VISIBLE);
            }
            // A one-element array lets the anonymous listener replace the activity id at click
            // time while the variable itself stays final.
            final String[] normalActId = new String[1];
            if (null != item && null != item.extenalFileds) {
                normalActId[0] = item.extenalFileds.lpg_activeId;
            }
            // This freezes the sold-out state as it was at bind time. A later price response
            // reaches the listener only through the next bind.
            final boolean flagSoldOutCopy = flagSoldOut;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All navigation happens inside this callback, so nothing routes until the
                    // product-config task returns, and the config string goes to the detail page.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String pgProductConfig) {
                            // Read at click time, so a price response that arrived after binding
                            // can still supply pgActionId in place of lpg_activeId.
                            NormalPriceBean priceBean = mPriceICPSMap.get(priceKey);
                            if (priceBean != null && !TextUtils.isEmpty(priceBean.pgActionId)) {
                                normalActId[0] = priceBean.pgActionId;
                            }
                            PinStatisticsUtil.setSPMClickForProdAndShopId("880", "02", Integer.toString(position + 8800201), "prd", item.partnumber, item.vendor);
                            if (flagSoldOutCopy) {
                                mActivity.toSoldOutPage(item.extenalFileds.lpg_activeId);
                            } else {
                                // Only the first 20 positions send a numbered click event. For
                                // position 5, type B sends 871107055 (871107050 + 5); otherwise
                                // 871107006 (871107001 + 5) is sent and is also reported as an SPM
                                // click on page "16", block "107".
                                if (position < 20) {
                                    if (mActivity.isTypeB()) {
                                        StatisticsTools.setClickEvent(Integer.toString(871107050 + position));
                                    } else {
                                        String clickEvent = Integer.toString(871107001 + position);
                                        StatisticsTools.setClickEvent(clickEvent);
                                        PinStatisticsUtil.setSPMClickForProdAndShopId("16", "107", clickEvent, "prd", item.partnumber, item.vendor);
                                    }
                                }
                                // 上报点击拼购商品排行榜的事件
                                PinStatisticsUtil.setPinSortCustomEvent("click", item.extenalFileds.lpg_activeId, item.vendor, item.partnumber);
                                // >>>>>>>>>>>>>>>>>统计关键字下，商品的点击率(pv)
                                PinStatisticsUtil.searchProdClick("searchPage", mKeyWord, position, ProductCodeUtil.productCode18(item.partnumber), FlashSaleUtil.vendorCode10(item.vendor));

                                // Ind goods skip the time window and open the detail route 1214,
                                // with adId built as vendor, underscore, part number.
                                if (GoodsDetailUtils.getInstance().isIndGoods(item.extenalFileds.lpg_orign)) {
                                    // 拉新商品，跳转商详页
                                    Bundle bundle = new Bundle();
                                    bundle.putString("adId", item.vendor + "_" + item.partnumber);
                                    bundle.putString("key_goodsdetail_sencondary_page_source",
                                            mActivity.getString(R.string.pin_search_title));
                                    BaseModule.pageRouter(mActivity, 0, 1214, bundle);
                                } else {
                                    // 非拉新商品，拼购商品，走原来的流程
                                    if (currentTime >= time2Long(item.extenalFileds.lpg_startTime) && time2Long(item.extenalFileds.lpg_endTime) >= currentTime) {
                                        // 在活动时间内
                                        FlashSaleBatchActivityModel batchActivityModel = mActMap.get(normalActId[0]);
                                        // This branch runs only when currentTime lies within
                                        // [start, end], both ends inclusive. time2Long turns an
                                        // empty or unparseable time into 0, so an empty end time
                                        // puts any positive currentTime outside the window.
                                        int actType = 0;
                                        // actType stays 0 when the batch data is missing, when its
                                        // actType is empty, or when it is not an integer.
                                        if (batchActivityModel != null && !TextUtils.isEmpty(batchActivityModel.actType)) {
                                            try {
                                                actType = Integer.parseInt(batchActivityModel.actType);
                                            } catch (NumberFormatException e) {
                                                SuningLog.e(this, e);
                                            }
                                        }
                                        ShowSysMgr.startToGoodsDetailPage(mActivity, normalActId[0], pgProductConfig, ProductCodeUtil.productCode18(item.partnumber), FlashSaleUtil.vendorCode10(item.vendor), mSubCodeMap, mActivity.getString(R.string.pin_search_title), item.extenalFileds.lpg_orign, actType);
                                    } else {
                                        // 不在活动时间内，进普通引流页
                                        ShowSysMgr.startToPinGouGoodsDetail(mActivity, normalActId[0], mActivity.getString(R.string.pin_search_title));
                                    }

                                }
                            }
                        }
                    });
                }
            });
        } else if (type == 2) { // 猜你喜欢
            // Recommended product. It carries its own base price, member count and activity id,
            // and it has no time badges.
            final PinSearchRecModel.SearchProdBean searchProdBean = (PinSearchRecModel.SearchProdBean) mDataList.get(position);
            // 商品图片
            String vendorCode = searchProdBean.venderCode;
            ImageUtil.loadPictureForList(mActivity, guessResultViewHolder.imgProduct, whitePic, actPic, ProductCodeUtil.productCode18(searchProdBean.productCode), vendorCode, searchProdBean.supplierCode, searchProdBean.origin, searchProdBean.whiteBgPicFlag);
            // 商品名称
            guessResultViewHolder.txtProdName.setText(searchProdBean.itemName);

            // 先隐藏角标
            guessResultViewHolder.imgSoldOut.setVisibility(View.GONE);

            // 拼购价
            boolean flagSoldOut = false;
            // Whichever price source answered supplies this status. It stays null when nothing is
            // cached yet, which also suppresses the stock report below.
            String priceBeanStatus = null;
            guessResultViewHolder.txtPinPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
            String priceKey = ProductCodeUtil.productCode18(searchProdBean.productCode) + "_" + FlashSaleUtil.vendorCode10(searchProdBean.venderCode);
            if (GoodsDetailUtils.getInstance().isIndGoods(searchProdBean.origin)) {
                IndPriceBean priceBean = mIndPriceMap.get(priceKey);
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, helpBean, priceBean, guessResultViewHolder.txtPinPrice, guessResultViewHolder.txtEbuyPrice, guessResultViewHolder.txtMemberNum, mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan, mActivity.getString(R.string.pin_member_num), searchProdBean.actId, searchProdBean.venderCode, searchProdBean.productCode);
                priceBeanStatus = helpBean.priceBeanStatus;
                flagSoldOut = helpBean.isSoldOut;
            } else {
                // The recommendation's own price shows until a cached price bean lets displayPrice
                // replace it.
                TextViewUtil.showPriceForNormal(mActivity, guessResultViewHolder.txtPinPrice, searchProdBean.price);
                NormalPriceBean pmBean = mPriceICPSMap.get(priceKey);
                if (null != pmBean) {
                    priceBeanStatus = pmBean.priceStatus;
                    flagSoldOut = displayPrice(pmBean, searchProdBean.price, guessResultViewHolder.txtPinPrice, guessResultViewHolder.txtEbuyPrice, searchProdBean.actId, searchProdBean.venderCode, searchProdBean.productCode, icpsSwitch);
                }
                guessResultViewHolder.txtMemberNum.setText(searchProdBean.memberNum + mActivity.getString(R.string.pin_member_num));
            }
            // Stock is looked up by activity id. A stored 0 forces sold-out even when the price
            // data says the product is on sale.
            if (stockMap != null) {
                Integer stock = stockMap.get(searchProdBean.actId);
                if (stock != null && stock == 0) {
                    flagSoldOut = true;
                }
                // Reported only when both price status and stock are known and the vendor code is
                // not the ten-zero code that showRemarks treats like an empty one.
                if (priceBeanStatus != null && stock != null && !"0000000000".equals(searchProdBean.venderCode)) {
                    // 上报价格状态与库存的统计信息
                    PinStatisticsUtil.statisticStockReverse(searchProdBean.actId, searchProdBean.venderCode, searchProdBean.productCode, priceBeanStatus, stock.toString());
                }
            }
            // 展现售罄角标
            if (flagSoldOut) {
                // imgSoldOut was hidden above and only becomes visible here, so recommended rows
                // never show the upcoming or ended badges.
                guessResultViewHolder.imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);
                guessResultViewHolder.imgSoldOut.setVisibility(View.VISIBLE);
                guessResultViewHolder.txtPinPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }

            showRemarks(guessResultViewHolder, searchProdBean.origin, searchProdBean.venderCode);
            // 销量不为0时才展示
            if (null != mSoldNumMap.get(ProductCodeUtil.productCode18(searchProdBean.productCode)) && mSoldNumMap.get(ProductCodeUtil.productCode18(searchProdBean.productCode)) != 0) {
                String soldNum = String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num), StringUtil.convertSoldNumToMillion(mActivity, "" + String.valueOf(mSoldNumMap.get(ProductCodeUtil.productCode18(searchProdBean.productCode)))));
                guessResultViewHolder.txtSoldCount.setText(soldNum);
                guessResultViewHolder.txtDot.setVisibility(View.VISIBLE);
                guessResultViewHolder.txtSoldCount.setVisibility(View.VISIBLE);
            } else {
                guessResultViewHolder.txtDot.setVisibility(View.GONE);
                guessResultViewHolder.txtSoldCount.setVisibility(View.GONE);
            }
            // 设置最后一个商品的分割线是否隐藏
            if (position == mDataList.size() - 1) {
                guessResultViewHolder.vSplitLine.setVisibility(View.INVISIBLE);
            } else {
                guessResultViewHolder.vSplitLine.setVisibility(View.VISIBLE);
            }
            // This freezes the sold-out state for the listener, as in the search-hit branch.
            final boolean flagSoldOutCopy = flagSoldOut;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same config-first flow, but recommended rows go straight to the detail
                    // page with no activity-time check.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String pgProductConfig) {
                            if (flagSoldOutCopy) {
                                mActivity.toSoldOutPage(searchProdBean.actId);
                            } else {

                                // 上报点击拼购商品排行榜的事件
                                PinStatisticsUtil.setPinSortCustomEvent("click", searchProdBean.actId, searchProdBean.venderCode,
                                        searchProdBean.productCode);
                                ShowSysMgr.startToGoodsDetailPage(mActivity, searchProdBean.actId, pgProductConfig, searchProdBean.productCode, searchProdBean.venderCode, mSubCodeMap, mActivity.getString(R.string.pin_search_title), searchProdBean.origin, searchProdBean.getType());

                            }
                        }
                    });
                }
            });
        } else if (type == 3) { // 搜不到商品
            // The header stretches to the list's width. It needs explicit AbsListView params
            // because it was inflated without a parent.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            notResultViewHolder.layoutNoResult.setLayoutParams(params);
        }
        return v;
    }


    /**
     * Hides all four badges, then shows the first rule that matches, in this order: overseas C,
     * overseas self-run, outlets (which also shows the self-run badge), and finally a ten-zero or
     * empty vendor code for the self-run badge alone.
     */
    private void showRemarks(SearchResultViewHolder viewHolder, String origin, String vendorCode) {
        viewHolder.imgHaiwaigou.setVisibility(View.GONE);
        viewHolder.imgRemarkSelfish.setVisibility(View.GONE);
        viewHolder.imgHwgSN.setVisibility(View.GONE);
        viewHolder.imgSNOutlets.setVisibility(View.GONE);
        if (GoodsDetailUtils.getInstance().isHWGProdForC(origin)) {
            viewHolder.imgHaiwaigou.setVisibility(View.VISIBLE);
        } else if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) {
            viewHolder.imgHwgSN.setVisibility(View.VISIBLE);
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            viewHolder.imgRemarkSelfish.setVisibility(View.VISIBLE);
            viewHolder.imgSNOutlets.setVisibility(View.VISIBLE);
        } else if ("0000000000".equals(vendorCode) || TextUtils.isEmpty(vendorCode)) {
            viewHolder.imgRemarkSelfish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Badges a search hit by time. A start after currentTime shows the starting-soon badge, an end
     * before it shows the ended badge, and otherwise the badge is hidden. With start = 0 from an
     * empty string, the starting-soon case can never match.
     */
    private void compareToTime(SearchResultViewHolder viewHolder, PinSearchItemModel pinProductModel, long currentTime) {
        String start = pinProductModel.extenalFileds.lpg_startTime;
        String end = pinProductModel.extenalFileds.lpg_endTime;
        long s = time2Long(start);
        long e = time2Long(end);

        if (s > currentTime) {
            viewHolder.imgSoldOut.setVisibility(View.VISIBLE);
            viewHolder.imgSoldOut.setImageResource(R.drawable.pin_search_start_now);
        } else if (e < currentTime) {
            viewHolder.imgSoldOut.setVisibility(View.VISIBLE);
            viewHolder.imgSoldOut.setImageResource(R.drawable.pin_search_sold_out);
        } else {
            viewHolder.imgSoldOut.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds, using SimpleDateFormat's
     * default time zone. A null, empty or unparseable string yields 0, and a parse failure is only
     * logged.
     */
    private long time2Long(String time) {
        long r = 0;
        if (!TextUtils.isEmpty(time)) {
            // A new formatter is created on each call. The click handler calls this twice per
            // click and compareToTime twice per bind.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                r = formatter.parse(time).getTime();
            } catch (ParseException e) {
                SuningLog.e("PinSearchAdapter", e.getMessage());
            }
        }
        return r;
    }

    /**
     * The type comes straight from the row model: 1, 2 or 3 as handled in getView.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mDataList.get(position).getType();
        return type;
    }

    /**
     * ListView requires every getItemViewType value to be below this count. Types 1 to 3 fit, and
     * the recycler keeps up to five type pools.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * @param showLoadingView   为true时是下拉刷新，不展现加载view
     * @param keyWord           搜索关键字
     * @param isInputSearchWord 搜索词类型
     * @param sortType
     * @param type            为3时使用传入的发券渠道
     * @param origin          发券渠道
     */
    public void loadPageData(boolean showLoadingView, final String keyWord, String isInputSearchWord, String sortType, String type, String origin) {
        // A false showLoadingView means a normal search with the full loading view. A true value
        // means a pull refresh, which shows no loading view and skips the search statistics.
        if (!showLoadingView) {
            mActivity.showLoadingView();
        }
        //获取服务器标准时间
        getCurrentTime();
        // The server-time request issued just before runs alongside this search. Rows can bind
        // with the previous currentTime until it returns.
        PinSearchTask task = new PinSearchTask();
        task.setPageName(mActivity.getClass().getName());

        // With type "3", a non-empty origin replaces the current one, and an empty origin keeps
        // whatever the last load used. Any other type restores the constructor value held in
        // serachOrigin.
        if ("3".equals(type)) {
            if (!TextUtils.isEmpty(origin)) {
                this.origin = origin;
            }
        } else {
            this.origin = serachOrigin;
        }
        // Sends mKeyWord and the current curPageNum. Only resetLoadPage sets the page back to 0.
        task.setParams(mActivity.getLocationService().getCityPDCode(), mKeyWord, Integer.toString(curPageNum), this.origin, sortType, "", null);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult.isSuccess()) {
                    mActivity.showSearchResult();
                    PinSearchResultModel data = (PinSearchResultModel) suningNetResult.getData();
                    List<IPinSearchModel> normalList = new ArrayList<IPinSearchModel>();
                    // Null goods leave the list empty, which falls through to the recommendation
                    // request.
                    if (data.goods != null) {
                        normalList.addAll(data.goods);
                    }
                    if (!showLoadingView) {
                        // goodsCount is the server's total, reported with the keyword the caller
                        // passed rather than mKeyWord.
                        int goodCount = data.goodsCount;
                        StatisticsTools.search(keyWord, Integer.toString(goodCount), isInputSearchWord, "", "", "", "", "");
                    }
                    if (normalList.size() < 1) {//没有搜索结果
                        // 查询推荐数据
                        requestRecommendProds();
                        // >>>>>>>>>>>>>>>>>统计关键字下没有搜索结果pv
                        if (!showLoadingView) {
                            mActivity.statisticsKeyWord(false, mKeyWord);
                        }
                    } else {
                        //统计关键字下有搜索结果pv
                        if (showLoadingView) {
                            // A pull refresh only ends the refresh header. A normal load hides the
                            // loading view and records a keyword hit.
                            mListView.onPullRefreshCompleted();
                        } else {
                            mActivity.hideLoadingView();
                            mActivity.statisticsKeyWord(true, mKeyWord);
                        }
                        // The old rows stay on screen until this point, and clear() runs only once
                        // a non-empty result is in hand.
                        curPageSize = normalList.size();
                        clear();
                        // >>>>>>>>>>>>>>>>>>>统计搜索到的有结果的商品的pv
                        searchExposure(data.goods);
                        // Rows are appended first, so the batch and price responses that follow
                        // have rows to redraw.
                        onLoadCompleted(true, normalList);
                        //请求批量活动商品
                        requestBatchAct(data.goods);
                        // 获取商品价格信息
                        requestRecProdDetails(normalList);
                        // Scrolls back to the top, because the list content was replaced.
                        mListView.getContentView().setSelection(0);
                    }
                } else {
                    // 查询推荐数据
                    requestRecommendProds();
                    // >>>>>>>>>>>>>>>>>>统计关键字下没有搜索结果pv
                    if (!showLoadingView) {
                        mActivity.statisticsKeyWord(false, mKeyWord);
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 当商品列表没有商品时，搜索后加载猜你喜欢商品
     */
    private void requestRecommendProds() {
        // Whatever the outcome, success or failure, the list is replaced by the no-result header
        // followed by any recommendations.
        PinSearchRecommendTask mSearchRecommendTask = new PinSearchRecommendTask();
        mSearchRecommendTask.setPageName(mActivity.getClass().getName());
        mSearchRecommendTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                List<IPinSearchModel> dataList = new ArrayList<>();
                mActivity.showSearchResult();
                mActivity.hideLoadingView();

                if (suningNetResult.isSuccess()) {
                    PinSearchRecModel searchRecModel = (PinSearchRecModel) suningNetResult.getData();
                    // Each recommendation is reported as an exposure as soon as it is received,
                    // independent of whether it is ever bound on screen.
                    if (null != searchRecModel.list && !searchRecModel.list.isEmpty()) {
                        dataList.addAll(searchRecModel.list);
                        for (int i = 0; i < searchRecModel.list.size(); i++) {
                            PinSearchRecModel.SearchProdBean searchProdBean = searchRecModel.list.get(i);
                            PinStatisticsUtil.setPinSortCustomEvent("fexposure", searchProdBean.actId, searchProdBean.venderCode, searchProdBean.productCode);
                        }
                    }
                }
                // The header goes in at index 0 even when there are no recommendations, leaving a
                // one-row list.
                PinSearchNoResultModel model = new PinSearchNoResultModel();
                dataList.add(0, model);
                // With curPageSize at 0, hasMore is false, so loadMore stops at once on a
                // recommendation list.
                curPageSize = 0;
                clear();
                onLoadCompleted(true, dataList);
                // subList skips the header, so the price request gets only SearchProdBean rows. It
                // is a view backed by dataList, whose elements mDataList now also holds.
                if (dataList.size() > 1) {
                    List<IPinSearchModel> mRecList = dataList.subList(1, dataList.size());
                    // 获取商品价格信息和销量
                    requestRecProdDetails(mRecList);
                }
                // Ends the pull-refresh state on both the success and failure paths.
                mListView.onPullRefreshCompleted();
                mListView.getContentView().setSelection(0);
            }
        });
        mSearchRecommendTask.execute();
    }

    /**
     * 加载更多数据
     *
     * @param type            为3时使用传入的发券渠道
     * @param origin
     */
    public void loadMore(String sortType, String type, String origin) {
        // Without a full last page, the footer switches to no-more-data and no request is made.
        if (!hasMore()) {
            mListView.getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
            mListView.onPullLoadCompleted();
            return;
        }
        curPageNum++;
        PinSearchTask task = new PinSearchTask();
        task.setPageName(mActivity.getClass().getName());
        // The same origin rule as loadPageData.
        if ("3".equals(type)) {
            if (!TextUtils.isEmpty(origin)) {
                this.origin = origin;
            }
        } else {
            this.origin = serachOrigin;
        }
        task.setParams(mActivity.getLocationService().getCityPDCode(), mKeyWord, Integer.toString(curPageNum), this.origin, sortType, "", null);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult.isSuccess()) {

                    PinSearchResultModel data = (PinSearchResultModel) suningNetResult.getData();
                    List<IPinSearchModel> normalList = new ArrayList<>();
                    if (data.goods != null) {
                        // Runs before the rows are appended, so exposure positions continue from
                        // the current list size.
                        searchExposure(data.goods);
                        normalList.addAll(data.goods);
                    }
                    // A short or empty page sets curPageSize below 10, and the next loadMore call
                    // reports no more data.
                    curPageSize = normalList.size();
                    //返回的数据不为空
                    if (normalList.size() > 0) {
                        onLoadCompleted(true, normalList);
                        //请求批量活动商品
                        requestBatchAct(data.goods);
                        // 获取商品价格信息
                        requestRecProdDetails(normalList);
                    }
                } else {
                    // Rolling back means the next loadMore call retries the same page number.
                    curPageNum--;
                }
                // Ends the footer loading state on every outcome.
                mListView.onPullLoadCompleted();
            }
        });
        task.execute();

    }


    /**
     * Only appends and never replaces. Callers that want a fresh list call clear() first.
     */
    private void onLoadCompleted(boolean isOk, List<IPinSearchModel> dataList) {
        if (isOk && dataList != null) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * 请求批量活动商品
     */
    private void requestBatchAct(List<PinSearchItemModel> list) {
        // Joins the activity ids of non-Ind goods with "-". For ids A and B, the buffer is "-A-B"
        // and becomes "A-B" after replaceFirst drops the leading separator.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (!GoodsDetailUtils.getInstance().isIndGoods(list.get(i).extenalFileds.lpg_orign)) {
                buffer.append("-").append(list.get(i).extenalFileds.lpg_activeId);
            }
            // Every row is reported as an exposure here, including Ind goods that were left out of
            // the batch request.
            PinStatisticsUtil.setPinSortCustomEvent("fexposure", list.get(i).extenalFileds.lpg_activeId,
                    list.get(i).vendor, list.get(i).partnumber);
        }
        String allBatchActId = buffer.toString().replaceFirst("-", "");
        // When every item is an Ind good, the id string is empty and no batch request is sent.
        if (!TextUtils.isEmpty(allBatchActId)) {
            BatchActivityTask batchActivityTask = new BatchActivityTask();
            batchActivityTask.setParams(allBatchActId);
            batchActivityTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                    // The results are merged into mActMap rather than replacing it, so rows from
                    // earlier pages keep their activity data.
                    if (null != suningNetResult && suningNetResult.isSuccess()) {
                        HashMap<String, FlashSaleBatchActivityModel> batchActMap = (HashMap<String, FlashSaleBatchActivityModel>) suningNetResult.getData();
                        if (null != batchActMap) {
                            mActMap.putAll(batchActMap);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            batchActivityTask.execute();
        }
    }

    /**
     * 获取商品的价格信息
     *
     * @param normalList 商品列表
     */
    private void requestRecProdDetails(List<IPinSearchModel> normalList) {
        // Fetches price, stock, sales count, sub-code and image data for the given rows in one
        // combined request, then merges each non-null map into the matching field.
        ProdListInfoCombineTask prodListInfoTask = new ProdListInfoCombineTask();
        prodListInfoTask.setPageName(mActivity.getClass().getName());
        // The list may hold search hits or recommendations, which are passed through as the shared
        // IPinSearchModel type.
        prodListInfoTask.setSearchModelParams(normalList, mActivity.getLocationService().getCityPDCode());
        prodListInfoTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                if (null != suningNetResult && suningNetResult.isSuccess()) {
                    PinCombineModel combineModel = (PinCombineModel) suningNetResult.getData();
                    if (null != combineModel.mapSaleStore) {
                        mSoldNumMap.putAll(combineModel.mapSaleStore);
                    }
                    if (null != combineModel.mapPriceICPS) {
                        mPriceICPSMap.putAll(combineModel.mapPriceICPS);
                    }
                    if (null != combineModel.mapIndPrice) {
                        mIndPriceMap.putAll(combineModel.mapIndPrice);
                    }
                    if (null != combineModel.mapSubCode) {
                        mSubCodeMap.putAll(combineModel.mapSubCode);
                    }
                    if (null != combineModel.mapStock) {
                        stockMap.putAll(combineModel.mapStock);
                    }
                    if (null != combineModel.actPic) {
                        actPic.putAll(combineModel.actPic);
                    }
                    if (null != combineModel.whitePic) {
                        whitePic.putAll(combineModel.whitePic);
                    }
                    // The latest response's switch applies to every row on the next bind,
                    // including rows loaded by earlier requests.
                    icpsSwitch = combineModel.icpsSwitch;
                    notifyDataSetChanged();
                }
            }
        });
        prodListInfoTask.execute();
    }


    /**
     * Shows a live price for a non-Ind row and returns whether it counts as sold out. dbPrice is
     * the pin price shown in txtPinPrice, and pgPrice is the single-buy price it must stay below.
     */
    private boolean displayPrice(NormalPriceBean pmBean, double normalPrice,
                                 TextView txtPinPrice, TextView txtEbuyPrice, String actId, String vendorCode, String productCode, int icpsSwitch) {
        boolean isSoldOut = false;
        if (null != pmBean) {
            String dbPrice;
            String pgPrice;
            // With the switch at 1, both prices come from the price bean. Otherwise the pin price
            // is the row's own price and the comparison price is pmBean.price.
            if (icpsSwitch == 1) {
                dbPrice = pmBean.pgPrice;
                pgPrice = pmBean.promotionPrice;
            } else {
                dbPrice = String.valueOf(normalPrice);
                pgPrice = pmBean.price;
            }

            // Any status other than "1" marks the row sold out. The price-reversed case below can
            // also set it.
            isSoldOut = !"1".equals(pmBean.status) ? true : false;
            // With the switch off, dbPrice comes from String.valueOf on a double and is never
            // empty, so the no-goods text can appear only when the switch is 1.
            if (!TextUtils.isEmpty(dbPrice)) {
                double price = 0.0;
                try {
                    // Unparseable text leaves 0.0, which is then displayed as the price.
                    price = Double.valueOf(dbPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                TextViewUtil.splitZeroDoublePrice(mActivity, txtPinPrice, price);
            } else {
                txtPinPrice.setText(R.string.pin_goodsdetail_no_goods);
            }

            // The single-buy price appears only when both prices are present.
            if (!TextUtils.isEmpty(pgPrice) && !TextUtils.isEmpty(dbPrice)) {
                float itemPrice = 0.0f;
                try {
                    itemPrice = Float.valueOf(pgPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }

                float pgItemPrice = 0.0f;
                try {
                    pgItemPrice = Float.valueOf(dbPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextViewUtil", e);
                }
                // 价格乘以100取整后再比较
                int maxFormItemPrice = (int) (pgItemPrice * 100);
                int maxFormPgItemPrice = (int) (itemPrice * 100);
                if (maxFormItemPrice < maxFormPgItemPrice) {
                    TextViewUtil.splitZeroDoublePriceWithPrefix(mActivity, txtEbuyPrice, mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan, itemPrice);
                } else {
                    txtEbuyPrice.setText("");
                    // 价格倒挂，算售罄
                    isSoldOut = true;
                    // The reversal statistic is skipped for the ten-zero vendor code.
                    if (!"0000000000".equals(vendorCode)) {
                        // 上报价格倒挂的统计信息
                        PinStatisticsUtil.statisticPriceReversed(actId, vendorCode, productCode, pgPrice, dbPrice);
                    }
                }
            } else {
                txtEbuyPrice.setText("");
            }
        } else {
            txtEbuyPrice.setText("");
        }
        return isSoldOut;
    }

    /**
     * An Ind-goods variant of displayPrice. saleStatus decides sold-out, price is the pin price,
     * and snPrice is the single-buy price, which must be strictly higher or the row counts as
     * price-reversed and sold out.
     */
    private boolean displayIndPrice(IndPriceBean indPriceBean, TextView txtPinPrice, TextView txtEbuyPrice, String actId, String vendorCode, String productCode) {
        boolean flagSoldOut = false;
        // The pin price is cleared first, so a null bean or empty price leaves the field blank.
        txtPinPrice.setText("");
        if (indPriceBean != null) {
            flagSoldOut = !"1".equals(indPriceBean.saleStatus) ? true : false;
            // 拼购价
            if (!TextUtils.isEmpty(indPriceBean.price)) {
                float basicPrice = 0.0f;
                try {
                    basicPrice = Float.valueOf(indPriceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                TextViewUtil.showPriceForNormal(mActivity, txtPinPrice, basicPrice);
            }

            // 单买价
            if (!TextUtils.isEmpty(indPriceBean.snPrice) && !TextUtils.isEmpty(indPriceBean.price)) {
                float singleBuyPrice = 0.0f;
                try {
                    singleBuyPrice = Float.valueOf(indPriceBean.snPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                float pinBuyPrice = 0.0f;
                try {
                    pinBuyPrice = Float.valueOf(indPriceBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                // Equal prices count as reversed. For example, price "30" with snPrice "30" hides
                // the single-buy text and returns true.
                if (pinBuyPrice < singleBuyPrice) {
                    txtEbuyPrice.setText(mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan + TextUtil.formatPrice(indPriceBean.snPrice));
                } else {
                    txtEbuyPrice.setText("");
                    // 价格倒挂，算售罄
                    flagSoldOut = true;
                    if (!"0000000000".equals(vendorCode)) {
                        // 上报价格倒挂的统计信息
                        PinStatisticsUtil.statisticPriceReversed(actId, vendorCode, productCode, indPriceBean.snPrice, indPriceBean.price);
                    }
                }
            } else {
                txtEbuyPrice.setText("");
            }
        } else {
            txtEbuyPrice.setText("");
        }
        return flagSoldOut;
    }

    /**
     * Ten is the fullness threshold. A page of 10 items allows another load, while a page of 7, or
     * the 0 set by the recommendation path, does not.
     */
    public boolean hasMore() {
        return curPageSize >= 10;
    }

    /**
     * Resets only the page number. The rows, maps and curPageSize are left as they are.
     */
    public void resetLoadPage() {
        curPageNum = 0;
    }

    /**
     * Read by both loadPageData and loadMore when building the request, and by the exposure and
     * click statistics.
     */
    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    /**
     * Shared by the search-hit and recommendation rows, which inflate the same layout.
     */
    private class SearchResultViewHolder {
        // 商品图片
        private ImageView imgProduct;
        // 处于售罄状态
        private ImageView imgSoldOut;
        // 商品名称
        private TextView txtProdName;
        // 拼购价
        private TextView txtPinPrice;
        // 单买价
        private TextView txtEbuyPrice;
        // "已拼人数"
        private TextView txtMemberNum;
        // 自营角标
        private ImageView imgRemarkSelfish;
        // 海外购
        private ImageView imgHaiwaigou;
        // 自营海外购
        private ImageView imgHwgSN;
        // outlets角标
        private ImageView imgSNOutlets;
        // "•"
        private TextView txtDot;
        // 销量
        private TextView txtSoldCount;
        // 分割线
        private View vSplitLine;
    }

    /**
     * Holds the header's root so getView can give it width-filling LayoutParams.
     */
    private class SearchNoResultViewHolder {
        // 无搜索结果view
        private View layoutNoResult;
    }

    /**
     * Fetches the server time and restarts the one-second clock from it. On failure the previous
     * currentTime and any running ticks are left as they are.
     */
    private void getCurrentTime() {
        GetCurrentSysTimeTask timeTask = new GetCurrentSysTimeTask();
        timeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult.isSuccess()) {
                    currentTime = (long) suningNetResult.getData();
                    // Removing before posting keeps a single tick chain, even when several loads
                    // fetch the time.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        });
        timeTask.execute();
    }

    /**
     * Stops the clock, and currentTime then stays at its last value. Nothing in this adapter
     * restarts it except getCurrentTime.
     */
    public void removeHandler() {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 清空列表数据
     */
    private void clear() {
        // Empties the rows and the per-search maps: stock, prices, Ind prices, sales counts and
        // activities. mSubCodeMap, actPic and whitePic are kept, and the footer's no-more state is
        // reset.
        mDataList.clear();
        stockMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        mActMap.clear();
        if (mListView != null && mListView.getFooterLoadingLayout() != null) {
            PinSearchFooterLoadingView footerLoadingView = (PinSearchFooterLoadingView) mListView.getFooterLoadingLayout();
            footerLoadingView.resetNoMore();
        }
    }


    /**
     * Reports one exposure per search hit. Its position is offset by the rows already in the list,
     * so after 20 loaded rows the next page's first item is reported at position 20.
     */
    private void searchExposure(List<PinSearchItemModel> goods) {
        // 统计搜索出来的商品的pv
        if (null != goods) {
            for (int i = 0; i < goods.size(); i++) {
                // sourceType is "1" for self-run overseas goods, "2" for overseas C goods and "0"
                // otherwise. The self-run check runs first here, while showRemarks checks C first.
                String lpg_orign = goods.get(i).extenalFileds != null ? goods.get(i).extenalFileds.lpg_orign : "";
                String sourceType = "0";
                if(GoodsDetailUtils.getInstance().isHWGProdForSelf(lpg_orign)){
                    sourceType = "1";
                }else if(GoodsDetailUtils.getInstance().isHWGProdForC(lpg_orign)){
                    sourceType = "2";
                }
                PinStatisticsUtil.searchProdExposure("searchPage", mKeyWord,
                        "1", sourceType, mDataList.size() + i, ProductCodeUtil.productCode18(goods.get(i).partnumber), FlashSaleUtil.vendorCode10(goods.get(i).vendor));
            }
        }
    }

}
