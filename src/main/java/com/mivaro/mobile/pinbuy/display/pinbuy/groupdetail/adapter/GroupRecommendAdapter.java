/*
 * Shows recommended group-buy products two per row in a ListView and sizes that ListView to fit
 * every row. The caller passes in the list of rows, then fills side maps keyed by product code
 * (prices, sold counts, sub codes) or by activity id (stock) through the setters. getView takes a
 * row's DoubleEncrollBean and hands each of its two products to dealDoubleNode, which binds either
 * a product cell or an ad image and wires the click. Every notifyDataSetChanged also recomputes
 * the ListView height and reports it to the owning activity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean.BaseBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean.DoubleEncrollBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean.EnrollsBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupRecommendAdapter extends BaseAdapter {
    /**
     * Row data; each element must be a HomeListItem whose first list entry is a DoubleEncrollBean.
     * The caller's list is kept by reference, so clear() and addList change it too.
     */
    private ArrayList<BaseBean> mList;
    GroupDetailActivity mActivity;

    private ListView mListView;
    private String yuan = "";

    /**
     * Struck-through reference prices keyed by product code; only clear() and a replacing addList
     * empty it.
     */
    protected Map<String, String> mDelPriceMap = new HashMap<String, String>();
    /**
     * Stock per activity id. setStockMap swaps in the caller's map, which may be null, hence the
     * null checks where it is used.
     */
    protected Map<String, Integer> stockMap = new HashMap<String, Integer>();
    protected HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    protected Map<String, PriceBean> mPriceICPSMap = new HashMap<String, PriceBean>();
    protected Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    protected HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    /**
     * Page index that offsets the click event ids in dealDoubleNode.
     */
    int mPageIndex;

    public GroupRecommendAdapter(GroupDetailActivity activity, ListView listView,
                                 ArrayList<BaseBean> list, String tag, int pageIndex) {
        mList = list;
        mActivity = activity;
        mListView = listView;
        yuan = activity.getResources().getString(R.string.global_yuan);
        mPageIndex = pageIndex;
    }

    /**
     * Empties the rows and the price, sold-count and stock maps before redrawing; mIndPriceMap and
     * mSubCodeMap keep their entries.
     */
    public void clear() {
        mList.clear();
        mDelPriceMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        if (stockMap != null) {
            stockMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Merges into the existing map, so a later value for the same product code replaces an earlier
     * one.
     */
    public void setPriceData(Map<String, String> delPriceMap) {
        mDelPriceMap.putAll(delPriceMap);
    }

    public void setICPSPriceData(Map<String, PriceBean> priceICPSMap) {
        mPriceICPSMap.putAll(priceICPSMap);
    }

    /**
     * A null or empty map leaves the current sub codes unchanged.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap == null || subCodeMap.isEmpty()) {
            return;
        }
        mSubCodeMap.putAll(subCodeMap);
    }

    public void setStockMap(Map<String, Integer> stockMap) {
        this.stockMap = stockMap;

    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        this.mIndPriceMap.putAll(indPriceMap);

    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        this.mSoldNumMap.putAll(soldNumMap);
    }


    /**
     * With flag false the call replaces the current rows and drops the cached reference prices;
     * with flag true it appends for paging.
     */
    public void addList(List<BaseBean> addList, boolean flag) {
        if (!flag) {
            mList.clear();
            mDelPriceMap.clear();
        }
        mList.addAll(addList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row with the view-holder pattern: the layout is inflated and its views looked up
     * once, and recycled views reuse the holder from their tag.
     */
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolderDoubleNode holder;
        if (contentView == null) {
            holder = new ViewHolderDoubleNode();
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_double_node, null);
            holder.layoutLeft = contentView.findViewById(R.id.layout_left);
            holder.layoutProdLeft = (LinearLayout) contentView.findViewById(R.id.layout_prod_left);
            holder.imgLeft = (ImageView) contentView.findViewById(R.id.img_pin_home_cate_left);
            holder.imgSoldoutLeft = (ImageView) contentView.findViewById(R.id.img_pin_home_sold_out_left);
            holder.txtSeeOtherLeft = (TextView) contentView.findViewById(R.id.txt_pin_home_see_other_left);
            holder.txtNameLeft = (TextView) contentView.findViewById(R.id.txt_pin_home_cate_left);
            holder.txtPriceLeft = (TextView) contentView.findViewById(R.id.txt_pin_home_goods_price_left);
            holder.txtDelPriceLeft = (TextView) contentView.findViewById(R.id.txt_pin_home_goods_origin_price_left);
            holder.txtMemberCountLeft = (TextView) contentView.findViewById(R.id.txt_pin_home_group_cond_left);
            holder.txtSoldNumLeft = (TextView) contentView.findViewById(R.id.txt_pin_home_sold_num_left);
            holder.imgAdLeft = (ImageView) contentView.findViewById(R.id.img_pin_home_double_node_ad_left);

            holder.layoutRight = contentView.findViewById(R.id.layout_right);
            holder.layoutProdRight = (LinearLayout) contentView.findViewById(R.id.layout_prod_right);
            holder.imgRight = (ImageView) contentView.findViewById(R.id.img_pin_home_cate_right);
            holder.imgSoldoutRight = (ImageView) contentView.findViewById(R.id.img_pin_home_sold_out_right);
            holder.txtSeeOtherRight = (TextView) contentView.findViewById(R.id.txt_pin_home_see_other_right);
            holder.txtNameRight = (TextView) contentView.findViewById(R.id.txt_pin_home_cate_right);
            holder.txtPriceRight = (TextView) contentView.findViewById(R.id.txt_pin_home_goods_price_right);
            holder.txtDelPriceRight = (TextView) contentView.findViewById(R.id.txt_pin_home_goods_origin_price_right);
            holder.txtMemberCountRight = (TextView) contentView.findViewById(R.id.txt_pin_home_group_cond_right);
            holder.txtSoldNumRight = (TextView) contentView.findViewById(R.id.txt_pin_home_sold_num_right);
            holder.imgAdRight = (ImageView) contentView.findViewById(R.id.img_pin_home_double_node_ad_right);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolderDoubleNode) contentView.getTag();
        }

        // The row's first entry supplies both products; the left one is always present.
        DoubleEncrollBean encrollBean = (DoubleEncrollBean) ((HomeListItem) mList.get(position)).getList().get(0);
        // 左图数据填充
        dealDoubleNode(encrollBean.encroll1, position * 2, holder.imgLeft, holder.imgSoldoutLeft, holder.txtNameLeft, holder.txtPriceLeft,
                holder.txtDelPriceLeft, holder.txtMemberCountLeft, holder.txtSoldNumLeft, holder.txtSeeOtherLeft,
                holder.layoutProdLeft, holder.imgAdLeft);

        // 右图数据填充，并且控制右图的显示与隐藏
        EnrollsBean encroll2 = encrollBean.encroll2;
        if (encroll2 != null) {
            holder.layoutRight.setVisibility(View.VISIBLE);
            // A row holds two products, so row 3 reports click positions 6 (left) and 7 (right).
            dealDoubleNode(encroll2, position * 2 + 1, holder.imgRight, holder.imgSoldoutRight, holder.txtNameRight, holder.txtPriceRight,
                    holder.txtDelPriceRight, holder.txtMemberCountRight, holder.txtSoldNumRight, holder.txtSeeOtherRight,
                    holder.layoutProdRight, holder.imgAdRight);
        } else {
            // INVISIBLE rather than GONE keeps the empty right half taking space, so a lone last
            // product stays at its left-column width.
            holder.layoutRight.setVisibility(View.INVISIBLE);
        }

        return contentView;
    }

    /**
     * Fills one product cell or its ad. Each branch sets visibility, text and listeners again,
     * because a recycled view may still show the previous product's sold-out mark or ad.
     */
    private void dealDoubleNode(final EnrollsBean bean, int currentPosition, ImageView img,
                                ImageView imgSoldOut, TextView txtName,
                                TextView txtPrice, TextView txtDelPrice, TextView txtMemberCount, TextView txtSoldNum,
                                TextView txtSeeOther, LinearLayout layoutFlashProd, ImageView imgAd) {
        // 广告数据处理
        final AdsLanjie adLanjie = bean.getAdLanjie();
        if (adLanjie == null) { // 当广告为空的时候按照商品数据进行填充
            layoutFlashProd.setVisibility(View.VISIBLE);
            imgAd.setVisibility(View.GONE);
            // Sets the image size from 260 by 260 design dimensions before loading, so the cell
            // keeps its height while the picture arrives.
            SuningFunctionUtils.init720pDimens(mActivity, img, 260.0f, 260.0f);
            String bigImgUrl = "";
            String normalImgUrl = "";

            bigImgUrl = FlashSaleUtil.structWhiteBackgroudProdImage400(bean.getProductCode(), bean.getVenderCode());
            normalImgUrl = FlashSaleUtil.structNormalProdImage400(bean.getProductCode(), bean.getVenderCode());

            // Gets both a white-background URL and a normal URL; the bean's whiteBgPicFlag decides
            // which one ImageUtil shows.
            ImageUtil.loadPictureForList(mActivity, img, bigImgUrl, normalImgUrl, bean.whiteBgPicFlag);

            String name = bean.getItemName();
            TextViewUtil.setListProdTitleRemark(mActivity, txtName, name, bean.getOrigin(), bean.getVenderCode());

            // OR-ing in the strike-through flag leaves it unchanged when the view is bound again.
            txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            boolean isSoldOut = false;
            String priceBeanStatus = null;

            // Starts from not sold out; each check below can only turn the marks on.
            imgSoldOut.setVisibility(View.GONE);
            txtSeeOther.setVisibility(View.GONE);
            // Goods of this origin get price, reference price, member count and sold-out state
            // from TextViewUtil, which reports them back through the help bean.
            if (GoodsDetailUtils.getInstance().isIndGoods(bean.getOrigin())) {
                IndPriceBean indPriceBean = mIndPriceMap.get(bean.getProductCode());
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, helpBean, indPriceBean, txtPrice, txtDelPrice, txtMemberCount,
                        yuan, mActivity.getString(R.string.pin_member_num), bean.getActId(), bean.getVenderCode(), bean.getProductCode());
                isSoldOut = helpBean.isSoldOut;
                priceBeanStatus = helpBean.priceBeanStatus;
                if (isSoldOut) {
                    imgSoldOut.setVisibility(View.VISIBLE);
                    txtSeeOther.setVisibility(View.VISIBLE);
                }
            } else {
                TextViewUtil.showPriceForNormal(mActivity, txtPrice, bean.getPrice());
                PriceBean priceBean = mPriceICPSMap.get(bean.getProductCode());
                if (priceBean != null) {
                    priceBeanStatus = priceBean.status;
                    // A price status of "2" is handled as sold out.
                    if ("2".equals(priceBean.status)) {
                        imgSoldOut.setVisibility(View.VISIBLE);
                        txtSeeOther.setVisibility(View.VISIBLE);
                        isSoldOut = true;
                    }
                    // 价格展示，在有划线价的情况下展示划线价格
                    if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                        float price = Float.valueOf(priceBean.getmPrice()).floatValue();
                        // The reference price is struck through only when it is above the deal
                        // price. For example, a deal price of 59 and a reference of 99 shows the
                        // reference. A deal price of 99 against a reference of 59 clears it, marks
                        // the item sold out and records a reversed-price statistic.
                        if (bean.getPrice() < price) {
                            txtDelPrice.setText(yuan + TextUtil.formatPrice(priceBean.getmPrice()));
                        } else {
                            txtDelPrice.setText("");
                            imgSoldOut.setVisibility(View.VISIBLE);
                            txtSeeOther.setVisibility(View.VISIBLE);
                            isSoldOut = true;
                            // The statistic is skipped for this vendor code.
                            if (!"0000000000".equals(bean.getVenderCode())) {
                                PinStatisticsUtil.statisticPriceReversed(bean.getActId(), bean.getVenderCode(), bean.getProductCode(),
                                        priceBean.getmPrice(), Double.toString(bean.getPrice()));
                            }
                        }
                    } else {
                        txtDelPrice.setText("");
                    }
                } else {
                    txtDelPrice.setText("");
                }

                txtMemberCount.setText(Integer.toString(bean.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
            }

            // A stock entry of zero for the activity marks the item sold out, whatever the price
            // checks decided.
            Integer productNum = null;
            if (stockMap != null) {
                productNum = stockMap.get(bean.getActId());
                if (productNum != null && productNum == 0) {
                    isSoldOut = true;
                    imgSoldOut.setVisibility(View.VISIBLE);
                    txtSeeOther.setVisibility(View.VISIBLE);
                }
                // Stock is reported with the price status only when both values are known.
                if (priceBeanStatus != null && productNum != null && !"0000000000".equals(bean.getVenderCode())) {
                    PinStatisticsUtil.statisticStockReverse(bean.getActId(), bean.getVenderCode(), bean.getProductCode(),
                            priceBeanStatus, productNum.toString());
                }
            }

            Integer soldNum = mSoldNumMap.get(bean.getProductCode());
            if (soldNum == null) {
                txtSoldNum.setText("");
            } else {
                String maxSoldNum = soldNum.toString();
                // Formats the count through StringUtil before it goes into the sold-count
                // template.
                maxSoldNum = StringUtil.convertSoldNumToTenThousand(mActivity, maxSoldNum);
                txtSoldNum.setText(String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num), maxSoldNum));
            }

            // Final copies let the listener read the position and sold-out state fixed at bind
            // time.
            final int finalPosition = currentPosition;
            final boolean soldOutFlag = isSoldOut;
            layoutFlashProd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Event id is the base plus 1000 per page plus the product position. Page 2,
                    // position 7 gives 871201001 + 2000 + 7 = 871203008.
                    int tempEventId = 871201001 + (mPageIndex * 1000) + (finalPosition);
                    SuningLog.i("StatisticsTools1 = " + tempEventId);
                    StatisticsTools.setClickEvent("" + tempEventId);

                    if (soldOutFlag) {
                        // Sold-out items go to the activity's sold-out page instead of product
                        // detail.
                        mActivity.toSoldOutPage(bean.getActId());
                    } else {
                        // The detail page opens only after the product config arrives in the
                        // callback. mSubCodeMap is read then, so sub codes merged after binding
                        // are still passed along.
                        new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                            @Override
                            public void onResult(String pgProductConfig) {
                                ShowSysMgr.startToGoodsDetailPage(mActivity, bean.getActId(), pgProductConfig,
                                        bean.getProductCode(), bean.getVenderCode(), mSubCodeMap, mActivity.getString(R.string.pin_statistic_main_activity),
                                        bean.getOrigin());
                            }
                        });
                    }
                }
            });
        } else {    // 当广告数据不为空的时候填充广告
            // Ad cells hide the product layout and show only the ad image, with a default drawable
            // until it loads. A tap opens the ad's target through ShowSysMgr.
            layoutFlashProd.setVisibility(View.GONE);
            imgAd.setVisibility(View.VISIBLE);
            Meteor.with(mActivity).loadImage(adLanjie.getImgUrl(), imgAd,
                    R.drawable.pin_home_third_cate_def_bg);
            imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowSysMgr.toWebWithJudegePageRouter(mActivity, adLanjie.getTargetUrl());
                }
            });
        }
    }

    /**
     * Every data change also resizes the ListView, so its height always follows the row count.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        getListViewParams();
    }

    /**
     * 计算ListView的高度
     */
    public void getListViewParams() {

        int totalHeight = 0;
        int oneItemHeight = 0;
        for (int i = 0; i < getCount(); i++) {
            if (oneItemHeight == 0) {
                // Inflates a fresh, unattached row just for measuring; passing null never touches
                // a row on screen.
                View listItem = getView(i, null, mListView);
                // Measuring with 0, 0 (unspecified) gives the row's natural height without a
                // parent constraint.
                listItem.measure(0, 0); // 计算子项View的宽高
                oneItemHeight = listItem.getMeasuredHeight(); // 单个子项的高度
            }
            totalHeight += oneItemHeight;
        }
        ViewGroup.LayoutParams params;
        // Max with zero keeps the divider count from going negative for an empty list, which then
        // gets a height of 0.
        int listViewHeight = totalHeight + (mListView.getDividerHeight() * Math.max(getCount() - 1, 0)) ;
        params = mListView.getLayoutParams();
        params.height = listViewHeight;
        mListView.setLayoutParams(params);
        SuningLog.e("#----------", "listHeight = " + listViewHeight);


        // Passes the final height to the activity so it can size its ViewPager to match.
        mActivity.justiceViewPagerHeight(listViewHeight);
    }

    /**
     * Caches both halves of a two-product row so recycled rows skip the findViewById lookups.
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
        private TextView txtSoldNumLeft;
        private ImageView imgAdLeft;

        private View layoutRight;
        private LinearLayout layoutProdRight;
        private ImageView imgRight;
        private ImageView imgSoldoutRight;
        private TextView txtSeeOtherRight;
        private TextView txtNameRight;
        private TextView txtPriceRight;
        private TextView txtDelPriceRight;
        private TextView txtMemberCountRight;
        private TextView txtSoldNumRight;
        private ImageView imgAdRight;
    }
}
