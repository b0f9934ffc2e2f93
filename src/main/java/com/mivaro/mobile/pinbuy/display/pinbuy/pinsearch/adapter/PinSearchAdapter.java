/*
 * Backs the pin search list. It fetches pages of search results, or shows a recommendation list
 * under a no-result header when a search is empty or fails, and draws each row by the type its
 * model reports. loadPageData and loadMore send the search task and append rows through
 * onLoadCompleted, then fire requestBatchAct and requestRecProdDetails. Their responses merge
 * activity, price, sub-code, sales and stock data into maps keyed by activity id or product code,
 * and then redraw the list. getView reads those maps and currentTime, a server time that
 * getCurrentTime fetches and a Handler runnable advances each second, to choose prices, badges and
 * click targets. setKeyWord and resetLoadPage set what the next loadPageData sends, and
 * removeHandler ends the time tick.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.BatchActivityTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinCombineModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchNoResultModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchResultModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task.PinCombineTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task.PinSearchRecommendTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task.PinSearchTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view.PinSearchFooterLoadingView;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼购--搜索
 *
 */
public class PinSearchAdapter extends BaseAdapter {

    /**
     * Host activity. It supplies strings, the location service's city code for every request, the
     * loading and result views, keyword statistics and the sold-out page.
     */
    PinSearchActivity mActivity;
    /**
     * Rows in display order; each element's getType() picks its layout in getView. Only
     * onLoadCompleted appends and only clear() empties it, so a new search replaces the rows only
     * once its response has arrived.
     */
    private List<IPinSearchModel> mDataList = new ArrayList<IPinSearchModel>();
    /**
     * List wrapper whose pull-refresh and load-more states the request callbacks close, and whose
     * inner ListView is scrolled to the top after a first page or a recommendation list.
     */
    PinSearchListView mListView;
    /**
     * Stock per activity id from the combine request; a stored 0 marks a recommendation row as
     * sold out.
     */
    Map<String, Integer> stockMap = new HashMap<String, Integer>();
    /**
     * The price, sub-code and ind-price maps are keyed by ProductCodeUtil.productCode18(partnumber) plus "_" plus the
     * 10-character vendor code.
     */
    Map<String, PriceBean> mPriceICPSMap = new HashMap<String, PriceBean>();
    /**
     * Sub-codes from the combine request, handed whole to the goods detail page on click. clear()
     * leaves this map untouched, so its entries build up across searches.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    /**
     * Keyed by ProductCodeUtil.productCode18(partnumber) alone, with no vendor part.
     */
    HashMap<String, Integer> mSoldNumMap = new HashMap<String, Integer>();
    /**
     * Prices for rows whose lpg_orign or origin marks them as ind goods. It uses the same keys as
     * mPriceICPSMap.
     */
    HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    /**
     * Activity details keyed by activity id, filled by requestBatchAct only for search-result rows
     * that are not ind goods. A search row with no entry here shows blank prices.
     */
    HashMap<String, FlashSaleBatchActivityModel> mActMap = new HashMap<String, FlashSaleBatchActivityModel>();

    /**
     * Item count of the latest page, read by hasMore. requestRecommendProds sets it to 0 so that
     * paging stops under a no-result list.
     */
    int curPageSize = 0;
    /**
     * Zero-based page index sent with each search. loadMore raises it before asking and lowers it
     * again on failure.
     */
    int curPageNum = 0;
    /**
     * Set by setKeyWord and sent unchanged with every page request.
     */
    String mKeyWord = "";
    /**
     * Flag from the constructor, passed as the last search parameter on every page.
     */
    private String origin;
    /**
     * Currency text read once from resources. It is appended after the single-buy label when
     * struck-through prices are built.
     */
    private String yuan = "";

    public PinSearchAdapter(PinSearchActivity activity, PinSearchListView listView, String flag) {
        this.mActivity = activity;
        mListView = listView;
        origin = flag;
        // Read here once, so the activity's resources must be available when the adapter is built.
        yuan = activity.getResources().getString(R.string.global_yuan);
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // getView reads rows straight from mDataList. This method returns null for every position,
        // and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type comes from the row model itself, so a recycled convertView handed in for this
        // position was built for the same type and its tag holds the matching holder.
        int viewType = getItemViewType(position);

        SearchResultViewHolder holder = null;
        SearchNoResultViewHolder notResultHolder = null;
        SearchResultViewHolder recResultHolder = null;
        if (null == convertView) {
            switch (viewType) {
                case 1: // 搜索结果商品
                    recResultHolder = new SearchResultViewHolder();
                    // Inflating with a null parent drops the root layout params from the XML, and
                    // the list applies its own defaults when it adds the view.
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_search_result_item, null);
                    recResultHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
                    recResultHolder.imgSoldOut = (ImageView) convertView.findViewById(R.id.img_sold_out);
                    recResultHolder.txtProdName = (TextView) convertView.findViewById(R.id.txt_prod_name);
                    recResultHolder.txtPinPrice = (TextView) convertView.findViewById(R.id.txt_pin_price);
                    recResultHolder.txtEbuyPrice = (TextView) convertView.findViewById(R.id.txt_ebuy_price);
                    // The strike-through flag is set once, when the view is created; recycled
                    // views keep it, so binding need not set it again.
                    recResultHolder.txtEbuyPrice.setPaintFlags(recResultHolder.txtEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    recResultHolder.imgRemarkSelfish = (ImageView) convertView.findViewById(R.id.img_selfish_prod);
                    recResultHolder.imgTransFree = (ImageView) convertView.findViewById(R.id.img_trans_free);
                    recResultHolder.imgHaiwaigou = (ImageView) convertView.findViewById(R.id.img_tax_free);
                    recResultHolder.txtMemberNum = (TextView) convertView.findViewById(R.id.txt_member_num);
                    recResultHolder.txtDot = (TextView) convertView.findViewById(R.id.txt_dot);
                    recResultHolder.txtSoldCount = (TextView) convertView.findViewById(R.id.txt_sold_count);
                    recResultHolder.vSplitLine = convertView.findViewById(R.id.v_search_split_line);
                    convertView.setTag(recResultHolder);
                    break;

                case 2: // 推荐商品
                    holder = new SearchResultViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_search_result_item, null);
                    holder.imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
                    holder.imgSoldOut = (ImageView) convertView.findViewById(R.id.img_sold_out);
                    holder.txtProdName = (TextView) convertView.findViewById(R.id.txt_prod_name);
                    holder.txtPinPrice = (TextView) convertView.findViewById(R.id.txt_pin_price);
                    holder.txtEbuyPrice = (TextView) convertView.findViewById(R.id.txt_ebuy_price);
                    holder.txtEbuyPrice.setPaintFlags(holder.txtEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.imgRemarkSelfish = (ImageView) convertView.findViewById(R.id.img_selfish_prod);
                    holder.imgTransFree = (ImageView) convertView.findViewById(R.id.img_trans_free);
                    holder.imgHaiwaigou = (ImageView) convertView.findViewById(R.id.img_tax_free);
                    holder.txtMemberNum = (TextView) convertView.findViewById(R.id.txt_member_num);
                    holder.txtDot = (TextView) convertView.findViewById(R.id.txt_dot);
                    holder.txtSoldCount = (TextView) convertView.findViewById(R.id.txt_sold_count);
                    holder.vSplitLine = convertView.findViewById(R.id.v_search_split_line);
                    convertView.setTag(holder);
                    break;

                // Holder for the no-result header that requestRecommendProds places at row 0.
                case 3: // 无搜索结果
                    notResultHolder = new SearchNoResultViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_search_no_result_item, null);
                    notResultHolder.layoutNoResult = convertView.findViewById(R.id.layout_pin_search_no_result);
                    convertView.setTag(notResultHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case 1:
                    recResultHolder = (SearchResultViewHolder) convertView.getTag();
                    break;

                case 2:
                    holder = (SearchResultViewHolder) convertView.getTag();
                    break;

                case 3:
                    notResultHolder = (SearchNoResultViewHolder) convertView.getTag();
                    break;
            }

        }

        // Type 1 is a search-result row backed by PinSearchItemModel.
        if (viewType == 1) {
            final PinSearchItemModel pinSearchItemModel = (PinSearchItemModel) mDataList.get(position);
            //图片
            String sendBallWhiteUrl = FlashSaleUtil.structWhiteBackgroudProdImage400(pinSearchItemModel.partnumber, pinSearchItemModel.vendor);
            String sendBallGpoAdvUrl = FlashSaleUtil.structNormalProdImage400(pinSearchItemModel.partnumber, pinSearchItemModel.vendor);
            // Both candidate image URLs are built from the same part number and vendor, and the
            // item's whiteBgPicFlag is passed along with them.
            ImageUtil.loadPictureForList(mActivity, recResultHolder.imgProduct, sendBallWhiteUrl, sendBallGpoAdvUrl, pinSearchItemModel.whiteBgPicFlag);

            //商品名称
            recResultHolder.txtProdName.setText(pinSearchItemModel.catentDesc);
            // Hidden first because the view may be recycled from a row that showed a badge; the
            // branches below show it again only when needed.
            recResultHolder.imgSoldOut.setVisibility(View.GONE);
            final boolean isSoldOut;
            // The lookup key is ProductCodeUtil.productCode18(partnumber), "_", and the 10-character vendor code. It must
            // match the keys used in the combine maps, or the price lookups below miss.
            String key = ProductCodeUtil.productCode18(pinSearchItemModel.partnumber) + "_" + FlashSaleUtil.vendorCode10(pinSearchItemModel.vendor);
            // Ind goods take their prices from mIndPriceMap through TextViewUtil, which reports
            // sold-out state and status back through the helper bean. Other goods need both the
            // activity model and the price bean.
            if (GoodsDetailUtils.getInstance().isIndGoods(pinSearchItemModel.extenalFileds.lpg_orign)) {
                IndPriceBean indPriceBean = mIndPriceMap.get(key);
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, helpBean, indPriceBean, recResultHolder.txtPinPrice,
                        recResultHolder.txtEbuyPrice, recResultHolder.txtMemberNum,
                        mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan,
                        mActivity.getString(R.string.pin_member_num),
                        pinSearchItemModel.extenalFileds.lpg_activeId,
                        pinSearchItemModel.vendor,
                        pinSearchItemModel.partnumber);
                isSoldOut = helpBean.isSoldOut;
                String status = helpBean.priceBeanStatus;
            } else {
                String status = null;
                PriceBean priceBean = mPriceICPSMap.get(key);
                FlashSaleBatchActivityModel model = mActMap.get(pinSearchItemModel.extenalFileds.lpg_activeId);
                // Until requestBatchAct's response fills mActMap, the activity model is absent.
                // Both price lines then stay blank, and the row is not sold out.
                if (model != null) {
                    TextViewUtil.showPriceForNormal(mActivity, recResultHolder.txtPinPrice, model.price);
                    recResultHolder.txtMemberNum.setText(model.memberNum + mActivity.getString(R.string.pin_member_num));
                    if (priceBean != null) {
                        status = priceBean.status;
                        // displayPrice redraws the activity price. It decides sold-out from the
                        // price bean's status and from whether the activity price is below the
                        // ICPS price.
                        isSoldOut = displayPrice(priceBean, model.price, recResultHolder.txtPinPrice,
                                recResultHolder.txtEbuyPrice, pinSearchItemModel.extenalFileds.lpg_activeId,
                                pinSearchItemModel.vendor, pinSearchItemModel.partnumber);
                    } else {
                        recResultHolder.txtEbuyPrice.setText("");
                        isSoldOut = false;
                    }
                } else {
                    recResultHolder.txtPinPrice.setText("");
                    recResultHolder.txtEbuyPrice.setText("");
                    isSoldOut = false;
                }
            }
            // Sold-out takes priority over the time badges. Only unsold rows are compared against
            // the activity window using the ticking server time.
            if (isSoldOut) {
                recResultHolder.imgSoldOut.setVisibility(View.VISIBLE);
                recResultHolder.imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);
            } else {
                compareToTime(recResultHolder, pinSearchItemModel, currentTime);
            }

            //电商标签
            if ("0000000000".equals(pinSearchItemModel.vendor) || TextUtils.isEmpty(pinSearchItemModel.vendor)) {
                recResultHolder.imgRemarkSelfish.setVisibility(View.VISIBLE);
            } else {
                recResultHolder.imgRemarkSelfish.setVisibility(View.GONE);
            }
            //包邮标签
            recResultHolder.imgTransFree.setVisibility(View.VISIBLE);
            //海外购标签
            if (pinSearchItemModel.extenalFileds != null && GoodsDetailUtils.getInstance().isHWGGoods(pinSearchItemModel.extenalFileds.lpg_orign)) {
                recResultHolder.imgHaiwaigou.setVisibility(View.VISIBLE);
            } else {
                recResultHolder.imgHaiwaigou.setVisibility(View.GONE);
            }

            //销量
            if (mSoldNumMap.get(ProductCodeUtil.productCode18(pinSearchItemModel.partnumber)) == null || mSoldNumMap.get(ProductCodeUtil.productCode18(pinSearchItemModel.partnumber)) == 0) {
                recResultHolder.txtDot.setVisibility(View.GONE);
                recResultHolder.txtSoldCount.setVisibility(View.GONE);
            } else {
                String sellCount = String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num),
                        StringUtil.convertSoldNumToMillion(mActivity, mSoldNumMap.get(ProductCodeUtil.productCode18(pinSearchItemModel.partnumber)).toString()));
                recResultHolder.txtSoldCount.setText(sellCount);
                recResultHolder.txtDot.setVisibility(View.VISIBLE);
                recResultHolder.txtSoldCount.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the divider's space on the last row while hiding
            // it.
            if (position == mDataList.size() - 1) {
                recResultHolder.vSplitLine.setVisibility(View.INVISIBLE);
            } else {
                recResultHolder.vSplitLine.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind. Clicks therefore act on this row's model and
            // on the isSoldOut captured for this bind, not on a recycled row's.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each click first fetches the product config, and navigation happens only in
                    // its callback, using the returned configGid.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String configGid) {
                            if (isSoldOut) {
                                mActivity.toSoldOutPage(pinSearchItemModel.extenalFileds.lpg_activeId);
                            } else {
                                // Click events are sent only for the first 20 rows, and the id is
                                // a base plus the position. For example, row 3 gives 871107053 in
                                // type B and 871107004 otherwise.
                                if (position < 20) {
                                    if (mActivity.isTypeB()) {
                                        StatisticsTools.setClickEvent(Integer.toString(871107050 + position));
                                    } else {
                                        String statistic = Integer.toString(871107001 + position);
                                        StatisticsTools.setClickEvent(statistic);
                                        PinStatisticsUtil.setSPMClickForProd("16", "107", statistic,
                                                "prd", pinSearchItemModel.partnumber);
                                    }
                                }
                                // Ind goods open GoodsDetailActivity directly, with the vendor,
                                // the product code and the search title as the source.
                                if (GoodsDetailUtils.getInstance().isIndGoods(pinSearchItemModel.extenalFileds.lpg_orign)) {
                                    Intent detailIntent = new Intent(mActivity, GoodsDetailActivity.class);
                                    detailIntent.putExtra("pin_vendor_code", pinSearchItemModel.vendor);
                                    detailIntent.putExtra("pin_product_code", pinSearchItemModel.partnumber);
                                    detailIntent.putExtra("key_goodsdetail_sencondary_page_source",
                                            mActivity.getString(R.string.pin_search_title));
                                    mActivity.startActivity(detailIntent);
                                } else {
                                    // Other goods open the group goods detail page only while the
                                    // server time lies within the activity window; otherwise they
                                    // go to the pin goods detail page by activity id. A blank or
                                    // unparsable end time becomes 0 through time2Long and fails
                                    // this check for any positive server time.
                                    if (currentTime >= time2Long(pinSearchItemModel.extenalFileds.lpg_startTime) &&
                                            time2Long(pinSearchItemModel.extenalFileds.lpg_endTime) >= currentTime) {
                                        ShowSysMgr.startToGoodsDetailPage(mActivity, pinSearchItemModel.extenalFileds.lpg_activeId,
                                                configGid, ProductCodeUtil.productCode18(pinSearchItemModel.partnumber),
                                                FlashSaleUtil.vendorCode10(pinSearchItemModel.vendor), mSubCodeMap,
                                                mActivity.getString(R.string.pin_search_title), pinSearchItemModel.extenalFileds.lpg_orign);
                                    } else {
                                        ShowSysMgr.startToPinGouGoodsDetail(mActivity, pinSearchItemModel.extenalFileds.lpg_activeId,
                                                mActivity.getString(R.string.pin_search_title));
                                    }
                                }
                            }
                        }
                    });
                }
            });
        } else if (viewType == 2) {
            // Type 2 is a recommendation row backed by SearchProdBean. The bean carries its own
            // activity price and member count, so no activity lookup is needed.
            final PinSearchRecModel.SearchProdBean bean = (PinSearchRecModel.SearchProdBean) mDataList.get(position);
            //图片
            String sendBallWhiteUrl = FlashSaleUtil.structWhiteBackgroudProdImage400(bean.productCode, bean.venderCode);
            String sendBallGpoAdvUrl = FlashSaleUtil.structNormalProdImage400(bean.productCode, bean.venderCode);
            ImageUtil.loadPictureForList(mActivity, holder.imgProduct, sendBallWhiteUrl, sendBallGpoAdvUrl, bean.whiteBgPicFlag);

            //商品名称
            holder.txtProdName.setText(bean.itemName);
            holder.imgSoldOut.setVisibility(View.GONE);
            String key = ProductCodeUtil.productCode18(bean.productCode) + "_" + FlashSaleUtil.vendorCode10(bean.venderCode);
            final boolean isSoldOut;
            String status = null;
            // Unlike type 1, a non-ind row shows bean.price at once. The status found here also
            // feeds the stock report below.
            if (GoodsDetailUtils.getInstance().isIndGoods(bean.origin)) {
                IndPriceBean indPriceBean = mIndPriceMap.get(key);
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, helpBean, indPriceBean, holder.txtPinPrice,
                        holder.txtEbuyPrice, holder.txtMemberNum,
                        mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan,
                        mActivity.getString(R.string.pin_member_num),
                        bean.actId,
                        bean.venderCode,
                        bean.productCode);
                isSoldOut = helpBean.isSoldOut;
                status = helpBean.priceBeanStatus;
            } else {
                TextViewUtil.showPriceForNormal(mActivity, holder.txtPinPrice, bean.price);
                PriceBean priceBean = mPriceICPSMap.get(key);
                if (priceBean != null) {
                    status = priceBean.status;
                    isSoldOut = displayPrice(priceBean, bean.price, holder.txtPinPrice,
                            holder.txtEbuyPrice, bean.actId, bean.venderCode, bean.productCode);
                } else {
                    holder.txtEbuyPrice.setText("");
                    isSoldOut = false;
                }
                holder.txtMemberNum.setText(bean.memberNum + mActivity.getString(R.string.pin_member_num));
            }
            // Stock can mark a row sold out that the price checks did not. stockSoldOut starts
            // from isSoldOut and can only be raised, never lowered.
            boolean stockSoldOut = isSoldOut;
            if (stockMap != null) {
                //库存为0表示无货
                Integer stock = stockMap.get(bean.actId);
                if (stock != null && stock == 0) {
                    stockSoldOut = true;
                }
                // The stock report is sent only when a price status and a stock count are both
                // known and the vendor differs from the constant compared here.
                if (status != null && stock != null && !"0000000000".equals(bean.venderCode)) {
                    PinStatisticsUtil.statisticStockReverse(bean.actId, bean.venderCode,
                            bean.productCode, status, stock.toString());
                }
            }

            // Copied into a final local so that the click callback sees the value computed for
            // this bind.
            final boolean flagSoldOut = stockSoldOut;
            // Recommendation rows have no time window, so they get no not-started or ended badge,
            // only the sold-out image.
            if (stockSoldOut) {
                holder.imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);
                holder.imgSoldOut.setVisibility(View.VISIBLE);
            }

            //电商标签
            if ("0000000000".equals(bean.venderCode) || TextUtils.isEmpty(bean.venderCode)) {
                holder.imgRemarkSelfish.setVisibility(View.VISIBLE);
            } else {
                holder.imgRemarkSelfish.setVisibility(View.GONE);
            }
            //包邮标签
            holder.imgTransFree.setVisibility(View.VISIBLE);
            //海外购标签
            if (GoodsDetailUtils.getInstance().isHWGGoods(bean.origin)) {
                holder.imgHaiwaigou.setVisibility(View.VISIBLE);
            } else {
                holder.imgHaiwaigou.setVisibility(View.GONE);
            }

            //销量
            if (mSoldNumMap.get(ProductCodeUtil.productCode18(bean.productCode)) == null || mSoldNumMap.get(ProductCodeUtil.productCode18(bean.productCode)) == 0) {
                holder.txtDot.setVisibility(View.GONE);
                holder.txtSoldCount.setVisibility(View.GONE);
            } else {
                String sellCount = String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num),
                        StringUtil.convertSoldNumToMillion(mActivity, "" + String.valueOf(mSoldNumMap.get(ProductCodeUtil.productCode18(bean.productCode)))));
                holder.txtSoldCount.setText(sellCount);
                holder.txtDot.setVisibility(View.VISIBLE);
                holder.txtSoldCount.setVisibility(View.VISIBLE);
            }
            if (position == mDataList.size() - 1) {
                holder.vSplitLine.setVisibility(View.INVISIBLE);
            } else {
                holder.vSplitLine.setVisibility(View.VISIBLE);
            }
            // Sold-out recommendations go to the sold-out page. All others open the goods detail
            // page with the shared sub-code map, with no click statistics and no time check.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String configGid) {
                            if (flagSoldOut) {
                                mActivity.toSoldOutPage(bean.actId);
                            } else {
                                ShowSysMgr.startToGoodsDetailPage(mActivity, bean.actId,
                                        configGid, ProductCodeUtil.productCode18(bean.productCode),
                                        FlashSaleUtil.vendorCode10(bean.venderCode), mSubCodeMap,
                                        mActivity.getString(R.string.pin_search_title), bean.origin);
                            }
                        }
                    });
                }
            });
        } else if (viewType == 3) {
            // Type 3 is the no-result header, which carries no data. It only gets full-width,
            // wrap-height list params on each bind.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            notResultHolder.layoutNoResult.setLayoutParams(param);
        }

        return convertView;
    }

    /**
     * 根据活动起止时间显示未开始/已结束标识
     */
    private void compareToTime(SearchResultViewHolder holder, PinSearchItemModel pinSearchItemModel, long ctime) {
        String startTime = pinSearchItemModel.extenalFileds.lpg_startTime;
        String endTime = pinSearchItemModel.extenalFileds.lpg_endTime;
        // Blank or unparsable times become 0. A 0 start never counts as not started, while a 0 end
        // counts as ended for any positive ctime. While ctime is still 0, any parsed start time
        // after the epoch shows the not-started image until a later redraw.
        long startTimel = time2Long(startTime);
        long endTimel = time2Long(endTime);
        if (startTimel > ctime) {
            holder.imgSoldOut.setVisibility(View.VISIBLE);
            holder.imgSoldOut.setImageResource(R.drawable.pin_search_start_now);
        } else if (endTimel < ctime) {
            holder.imgSoldOut.setVisibility(View.VISIBLE);
            holder.imgSoldOut.setImageResource(R.drawable.pin_search_sold_out);
        } else {
            holder.imgSoldOut.setVisibility(View.GONE);
        }
    }

    /**
     * @param time 将时间转化为long
     */
    final long time2Long(String time) {
        // Parses the pattern with the default time zone. Empty input or a parse failure returns 0
        // instead of throwing, and a new formatter per call means no SimpleDateFormat instance is
        // shared between calls.
        long cTime = 0;
        if (!TextUtils.isEmpty(time)) {
            java.text.DateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            try {
                date = format.parse(time);
                cTime = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return cTime;
    }

    /**
     * Holds the views of pin_search_result_item; the search-result and recommendation row types
     * both use this layout and holder.
     */
    private class SearchResultViewHolder {

        private ImageView imgProduct;
        private ImageView imgSoldOut;
        private TextView txtProdName;
        private TextView txtPinPrice;
        private TextView txtEbuyPrice;
        private ImageView imgRemarkSelfish;
        private ImageView imgTransFree;
        private ImageView imgHaiwaigou;
        private TextView txtMemberNum;
        private TextView txtDot;
        private TextView txtSoldCount;
        private View vSplitLine;

    }

    /**
     * Holds only the no-result layout, whose params getView resets on each bind.
     */
    private class SearchNoResultViewHolder {
        private View layoutNoResult;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the row model. With getViewTypeCount returning 5, every model's type must
        // lie between 0 and 4, and getView draws types 1 to 3.
        return mDataList.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Empties the rows and every cache except mSubCodeMap, and calls resetNoMore on the footer,
     * which is cast to PinSearchFooterLoadingView. It does not notify the list, so callers follow
     * it with onLoadCompleted.
     */
    final void clear() {
        mDataList.clear();
        stockMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        mActMap.clear();
        if (null != mListView && mListView.getFooterLoadingLayout() != null) {
            ((PinSearchFooterLoadingView) mListView.getFooterLoadingLayout()).resetNoMore();
        }
    }

    /*
    * 获取搜索数据
    * */
    public void loadPageData(final boolean isRefresh) {
        // Only a non-refresh load shows the loading view; a refresh is closed through
        // onPullRefreshCompleted instead.
        if (!isRefresh) {
            mActivity.showLoadingView();
        }
        // Starts a server time fetch alongside the search. Rows drawn before it returns compare
        // against the previous currentTime, or 0 on a first load.
        getCurrentTime();
        PinSearchTask pinSearchTask = new PinSearchTask();
        String cityId = mActivity.getLocationService().getCityPDCode();
        // Sends the city code, keyword, page index and origin. curPageNum is used as it stands;
        // resetLoadPage is what sets it back to 0.
        pinSearchTask.setParams(cityId, mKeyWord, Integer.toString(curPageNum), origin);
        pinSearchTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    mActivity.showSearchResult();
                    PinSearchResultModel model = (PinSearchResultModel) result.getData();
                    List<IPinSearchModel> list = new ArrayList<IPinSearchModel>();
                    if (model.goods != null) {
                        list.addAll(model.goods);
                    }
                    // An empty or missing goods list switches to recommendations and records a
                    // missed keyword, except on a refresh.
                    if (list.size() < 1) {
                        requestRecommendProds();
                        if (!isRefresh) {
                            mActivity.statisticsKeyWord(false, mKeyWord);
                        }
                    } else {
                        if (isRefresh) {
                            //刷新成功
                            mListView.onPullRefreshCompleted();
                        } else {
                            mActivity.hideLoadingView();
                            mActivity.statisticsKeyWord(true, mKeyWord);
                        }
                        // clear() runs only now, after the new page has arrived, so old rows stay
                        // visible during the request. The two follow-up requests then fill the
                        // activity, price, sales and stock maps, and each one redraws the list.
                        curPageSize = list.size();
                        clear();
                        onLoadCompleted(true, list);
                        requestBatchAct(model.goods);
                        requestRecProdDetails(list);
                        ((ListView) mListView.getContentView()).setSelection(0);
                    }
                } else {
                    // A failed search is handled the same way as an empty one.
                    requestRecommendProds();
                    if (!isRefresh) {
                        mActivity.statisticsKeyWord(false, mKeyWord);
                    }
                }
            }
        });
        pinSearchTask.execute();
    }

    /**
     * @description:没有搜索结果的推荐信息
     */
    final void requestRecommendProds() {
        PinSearchRecommendTask recTask = new PinSearchRecommendTask();
        recTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Runs on success and failure alike; a failure still yields a list holding the
                // no-result header alone.
                mActivity.showSearchResult();
                mActivity.hideLoadingView();
                List<IPinSearchModel> list = null;
                list = new ArrayList<IPinSearchModel>();
                if (result.isSuccess()) {
                    PinSearchRecModel model = (PinSearchRecModel) result.getData();
                    if (model.list != null && !model.list.isEmpty()) {
                        list.addAll(model.list);
                    }
                }
                // The header goes at index 0, so recommendations start at row 1 and getView's
                // last-row check lands on the final recommendation.
                list.add(0, new PinSearchNoResultModel());
                // A curPageSize of 0 makes hasMore false, so load-more stops under a
                // recommendation list.
                curPageSize = 0;
                clear();
                onLoadCompleted(true, list);
                // The detail request skips the header row. When the list holds only the header,
                // there is nothing to request.
                if (list.size() > 1) {
                    List<IPinSearchModel> subList = list.subList(1, list.size());
                    requestRecProdDetails(subList);
                }
                // Closes a pull refresh even when this list came from a first load.
                mListView.onPullRefreshCompleted();
                ((ListView) mListView.getContentView()).setSelection(0);
            }
        });
        recTask.execute();
    }

    //上拉加载更多
    public void loadMore() {
        // No request is sent when the last page held fewer than 10 items. The footer shows its
        // no-more state and the pull is closed.
        if (!hasMore()) {
            mListView.getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
            mListView.onPullLoadCompleted();
            return;
        }
        // The page index is raised before the request and lowered again on failure, so a retry
        // asks for the same page.
        ++curPageNum;
        PinSearchTask pinSearchTask = new PinSearchTask();
        pinSearchTask.setParams(mActivity.getLocationService().getCityPDCode(), mKeyWord,
                Integer.toString(curPageNum), origin);
        pinSearchTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    PinSearchResultModel model = (PinSearchResultModel) result.getData();
                    List<IPinSearchModel> list = new ArrayList<IPinSearchModel>();
                    if (model.goods != null) {
                        list.addAll(model.goods);
                    }
                    // An empty page sets curPageSize to 0, so the next loadMore stops without
                    // sending a request.
                    curPageSize = list.size();
                    if (list.size() > 0) {
                        onLoadCompleted(true, list);
                        requestBatchAct(model.goods);
                        requestRecProdDetails(list);
                    }
                } else {
                    --curPageNum;
                }
                // The pull is closed on every outcome.
                mListView.onPullLoadCompleted();
            }
        });
        pinSearchTask.execute();
    }

    final void onLoadCompleted(boolean isSucceed, List<IPinSearchModel> result) {
        // Appends rather than replaces, so callers that start a new list call clear() first. It
        // does nothing when isSucceed is false or result is null.
        if (isSucceed && null != result) {
            mDataList.addAll(result);
            notifyDataSetChanged();
        }
    }


    /**
     * @description: 获取批量商品活动信息
     */
    final void requestBatchAct(List<PinSearchItemModel> manList) {
        // Joins the activity ids of non-ind items with dashes. Each id gets a leading dash and the
        // first dash is then dropped: ids A and B give "-A-B" and then "A-B".
        StringBuffer bufferActId = new StringBuffer();
        for (int i = 0; i < manList.size(); i++) {
            if (!GoodsDetailUtils.getInstance().isIndGoods(manList.get(i).extenalFileds.lpg_orign)) {
                bufferActId.append("-" + manList.get(i).extenalFileds.lpg_activeId);
            }
        }
        String actIds = bufferActId.toString().replaceFirst("-", "");
        // When every item is ind goods, the string is empty and no request is sent.
        if (!TextUtils.isEmpty(actIds)) {
            BatchActivityTask task = new BatchActivityTask();
            task.setParams(actIds);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result != null && result.isSuccess()) {
                        // The response map is keyed by activity id, the same key getView uses on
                        // mActMap. Entries merge with those from earlier pages.
                        HashMap<String, FlashSaleBatchActivityModel> map = (HashMap<String, FlashSaleBatchActivityModel>) result.getData();
                        if (map != null) {
                            mActMap.putAll(map);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * @description: 获取销量、价格、子码、库存等组合数据
     * @param: manList
     */
    final void requestRecProdDetails(List<IPinSearchModel> manList) {
        // Sends the given rows with the city code. Results merge into the shared maps, so a later
        // page adds to the entries of earlier ones. A failed or null result changes nothing and
        // leaves those rows without sales, prices or stock.
        PinCombineTask pinCombineTask = new PinCombineTask();
        pinCombineTask.setParams(manList, mActivity.getLocationService().getCityPDCode());
        pinCombineTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    PinCombineModel combineModel = (PinCombineModel) result.getData();
                    //销量
                    if (combineModel.mapSaleStore != null) {
                        mSoldNumMap.putAll(combineModel.mapSaleStore);
                    }
                    if (combineModel.mapPriceICPS != null) {
                        mPriceICPSMap.putAll(combineModel.mapPriceICPS);
                    }
                    if (combineModel.mapIndPrice != null) {
                        mIndPriceMap.putAll(combineModel.mapIndPrice);
                    }
                    if (combineModel.mapSubCode != null) {
                        mSubCodeMap.putAll(combineModel.mapSubCode);
                    }
                    //库存
                    if (combineModel.mapStock != null) {
                        stockMap.putAll(combineModel.mapStock);
                    }
                    // One redraw after all the maps are merged.
                    notifyDataSetChanged();
                }
            }
        });
        pinCombineTask.execute();
    }

    /**
     * @param :
     * @description:根据接口状态显示价格，“售罄”
     */
    private boolean displayPrice(PriceBean priceBean, double activePrice, TextView txtPinPrice, TextView txtEbuyPrice,
                                 String activId, String vendor, String partId) {
        // With activePrice 59 and mPrice "79.00", the single-buy label, the currency and the
        // formatted 79.00 appear struck through, and the row stays unsold unless status is "2".
        // With mPrice "59", the market price is not above the activity price. The struck price is
        // then cleared, the row counts as sold out, and a price-reversal report is sent for
        // vendors other than the constant compared here.
        boolean isSoldOut = false;
        TextViewUtil.showPriceForNormal(mActivity, txtPinPrice, activePrice);
        if (priceBean != null) {
            if ("2".equals(priceBean.status)) {
                isSoldOut = true;
            }
            if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                double priceICPS = 0;
                try {
                    // A number that cannot be parsed leaves priceICPS at 0, which is not above a
                    // non-negative activity price, so the row then counts as sold out.
                    priceICPS = Double.valueOf(priceBean.getmPrice());
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                if (activePrice < priceICPS) {
                    txtEbuyPrice.setText(mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan +
                            TextUtil.formatPrice(priceBean.getmPrice()));
                } else {
                    txtEbuyPrice.setText("");
                    isSoldOut = true;
                    if (!"0000000000".equals(vendor)) {
                        PinStatisticsUtil.statisticPriceReversed(activId, vendor, partId,
                                priceBean.getmPrice(), Double.toString(activePrice));
                    }

                }
            } else {
                // With an empty market price, status "2" is the only sold-out test.
                txtEbuyPrice.setText("");
            }
        } else {
            txtEbuyPrice.setText("");
        }
        return isSoldOut;
    }

    /**
     * @param :
     * @description:根据接口状态显示价格，“售罄”
     */
    private boolean displayIndPrice(IndPriceBean indPriceBean, TextView txtPinPrice, TextView txtEbuyPrice,
                                    String activId, String vendor, String partId) {
        // The row is sold out unless saleStatus is "1". The pin price starts blank and is filled
        // from price when present.
        boolean isSoldOut = false;
        txtPinPrice.setText("");
        if (indPriceBean != null) {
            String status = indPriceBean.saleStatus;
            if (!"1".equals(indPriceBean.saleStatus)) {
                isSoldOut = true;
            }
            if (!TextUtils.isEmpty(indPriceBean.price)) {
                TextViewUtil.showPriceForNormal(mActivity, txtPinPrice, Float.valueOf(indPriceBean.price).floatValue());
            }
            // The struck price needs both snPrice and price. Price "39" with snPrice "49" shows
            // snPrice struck through. An snPrice of "39" or lower clears it, marks the row sold
            // out and reports the reversal for vendors other than the constant compared here. An
            // unparsable snPrice becomes 0 and takes that second path.
            if (!TextUtils.isEmpty(indPriceBean.snPrice) && !TextUtils.isEmpty(indPriceBean.price)) {
                float price = 0;
                try {
                    price = Float.valueOf(indPriceBean.snPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                if (Float.valueOf(indPriceBean.price) < price) {

                    txtEbuyPrice.setText(mActivity.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan + TextUtil.formatPrice(indPriceBean.snPrice));
                } else {
                    txtEbuyPrice.setText("");
                    isSoldOut = true;
                    if (!"0000000000".equals(vendor)) {
                        PinStatisticsUtil.statisticPriceReversed(activId, vendor, partId, indPriceBean.snPrice, indPriceBean.price);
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

    //判断是否还有更多数据
    public boolean hasMore() {
        // A latest page of at least 10 items counts as possibly followed by more; a page of 7, for
        // example, ends paging.
        return curPageSize >= 10;
    }

    //请求页面重新恢复
    public void resetLoadPage() {
        // Resets only the page index; rows and maps stay until the next response calls clear().
        curPageNum = 0;
    }

    //设置搜索关键字
    public void setKeyWord(String keyWord) {
        // Takes effect at the next loadPageData or loadMore.
        mKeyWord = keyWord;
    }

    /**
     * Bound to the looper of the thread that constructs the adapter; the time tick runs there.
     */
    Handler mHandler = new Handler();
    /**
     * Server time in milliseconds, 0 until the first time response arrives. The runnable adds 1000
     * each second, and getView and the click handler compare activity times against it.
     */
    long currentTime;

    private void getCurrentTime() {
        GetCurrentSysTimeTask sysTimeFlashSale = new GetCurrentSysTimeTask();
        sysTimeFlashSale.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // On success, the server time replaces the local value and the tick chain
                // restarts. Removing the callback first keeps a repeated load from running two
                // chains, which would each add a second every second.
                if (result.isSuccess()) {
                    currentTime = (Long) result.getData();
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        });
        sysTimeFlashSale.execute();
    }

    // 每秒推进一次当前服务器时间
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before adding, so the chain continues every second until
            // removeHandler or a new time response removes it.
            mHandler.postDelayed(this, 1000);
            currentTime = currentTime + 1000;
            SuningLog.i("TAGG    ", currentTime + "");
        }
    };

    public void removeHandler() {
        // Stops the tick; currentTime then stays at its last value until getCurrentTime succeeds
        // again.
        mHandler.removeCallbacks(runnable);
    }

}
