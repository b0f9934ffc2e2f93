/*
 * Binds a two-column product grid inside a ListView. Each list row carries a pair of enrolled
 * products, and each cell shows either a product or a clickable ad image. Callers feed side maps
 * (prices, stock, sold counts, pictures, sub-codes) through the setters, and getView reads them
 * when it binds a cell. Every notifyDataSetChanged also re-measures the list and pushes the full
 * height to both the ListView and the activity. Exposure events are sent while binding, but not
 * while measuring. Click and exposure analytics use position codes made from the row index and
 * page index.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each adapter row maps to one HomeListItem whose first list entry is cast to DoubleEncrollBean,
 * so getView throws a ClassCastException for any other item type.
 */
public class GroupRecommendAdapter extends BaseAdapter {

    private GroupDetailActivity mActivity;
    /**
     * Backing list passed in by the constructor and changed in place by clear and addList; its
     * size is the row count, not the product count.
     */
    private ArrayList<HomeBean.BaseBean> mList;
    /**
     * Currency label read from resources once in the constructor and passed to the price display
     * helpers for every cell.
     */
    private String yuan = "";
    /**
     * Keyed by activity id; a stored value of exactly 0 forces the sold-out look whatever the
     * price data says.
     */
    protected Map<String, Integer> stockMap = new HashMap<String, Integer>();
    /**
     * Prices for goods whose origin GoodsDetailUtils classes as individual or virtual, keyed by
     * TextViewUtil.createPriceMapKey.
     */
    protected HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    /**
     * Prices for all other goods, under the same key scheme as mIndPriceMap.
     */
    protected Map<String, NormalPriceBean> mPriceICPSMap = new HashMap();
    protected Map<String, SubCodeBean> mSubCodeMap = new HashMap();
    /**
     * Keyed by product code and handed whole to TextViewUtil.displaySoldNum.
     */
    protected HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    /**
     * Passed together with whitePic to ImageUtil.loadPictureForList for every product cell.
     */
    protected HashMap<String, String> mActPicMap = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    private ListView mListView;
    private int dataType = 1;
    private int icpsSwitch;
    private int mPageIndex;
    /**
     * True only while getListViewParams builds an off-screen row, so that binding does not send
     * exposure events for cells the user has not seen.
     */
    private boolean mMeasuring;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * The statistics title argument is accepted but not stored. The position argument becomes
     * mPageIndex, which feeds both click point id formulas.
     */
    public GroupRecommendAdapter(GroupDetailActivity activity, ListView listView,
        ArrayList<HomeBean.BaseBean> list, String currentPageStatisticsTitle, int position) {
        this.mList = list;
        this.mActivity = activity;
        this.mListView = listView;
        yuan = activity.getResources().getString(R.string.global_yuan);
        this.mPageIndex=position;
    }

    /**
     * Empties the backing list and the price, sold-count, stock and picture maps, then notifies.
     * With zero rows, getListViewParams computes a height of 0 and applies it.
     */
    public void clear() {
        mList.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        if (null != stockMap) {
            stockMap.clear();
        }
        mActPicMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Like the other map setters, this merges into the existing map with putAll; null or empty
     * input is ignored. No redraw is triggered, so new values only appear the next time getView
     * binds a row.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceMap) {
        if (priceMap != null && !priceMap.isEmpty()) {
            mPriceICPSMap.putAll(priceMap);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap != null && !subCodeMap.isEmpty()) {
            mSubCodeMap.putAll(subCodeMap);
        }
    }

    /**
     * Later entries for the same activity id overwrite earlier ones, so stock can be updated one
     * piece at a time.
     */
    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        if (indPriceMap != null && !indPriceMap.isEmpty()) {
            this.mIndPriceMap.putAll(indPriceMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap != null && !soldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(soldNumMap);
        }
    }

    public void setActPicMap(HashMap<String, String> actPicMap) {
        if (actPicMap != null && !actPicMap.isEmpty()) {
            this.mActPicMap.putAll(actPicMap);
        }
    }

    public void setWithePicMap(HashMap<String, String> actPicMap) {
        if (actPicMap != null && !actPicMap.isEmpty()) {
            this.whitePic.putAll(actPicMap);
        }
    }

    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    /**
     * When isClean is false, the old rows are dropped before adding. When it is true, the new rows
     * are appended. Either way the list height is recomputed through notifyDataSetChanged.
     */
    public void addList(List<HomeBean.BaseBean> list, boolean isClean) {
        if (!isClean) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the bean; callers needing data must read
     * mList.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * Every row reports id 0, so stable ids are not usable with this adapter.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Builds or recycles a row and binds its two cells. Left cells get click positions at even
     * numbers and right cells at odd numbers, so row 3 produces positions 6 and 7.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderDoubleNode holder;
        // A null convertView inflates a fresh layout and caches every child view in a holder tag.
        // getListViewParams relies on this path to create rows for measuring.
        if (view == null) {
            holder = new ViewHolderDoubleNode();
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_double_node, null);
            holder.layoutLeft = view.findViewById(R.id.layout_left);
            holder.layoutProdLeft = (LinearLayout) view.findViewById(R.id.layout_prod_left);
            holder.imgLeft = (ImageView) view.findViewById(R.id.img_pin_home_cate_left);
            holder.imgSoldoutLeft = (ImageView) view.findViewById(R.id.img_pin_home_sold_out_left);
            holder.txtSeeOtherLeft = (TextView) view.findViewById(R.id.txt_pin_home_see_other_left);
            holder.txtNameLeft = (TextView) view.findViewById(R.id.txt_pin_home_cate_left);
            holder.txtPriceLeft = (TextView) view.findViewById(R.id.txt_pin_home_goods_price_left);
            holder.txtDelPriceLeft = (TextView) view.findViewById(R.id.txt_pin_home_goods_origin_price_left);
            holder.txtMemberCountLeft = (TextView) view.findViewById(R.id.txt_pin_home_group_cond_left);
            holder.txtSoldNumLeft = (TextView) view.findViewById(R.id.txt_pin_home_sold_num_left);
            holder.imgAdLeft = (ImageView) view.findViewById(R.id.img_pin_home_double_node_ad_left);
            holder.pinIconLeft = (ImageView) view.findViewById(R.id.pin_icon_left);
            holder.groupAndNumLayoutLeft = (LinearLayout) view.findViewById(R.id.layout_group_and_num_left);

            holder.layoutRight = view.findViewById(R.id.layout_right);
            holder.layoutProdRight = (LinearLayout) view.findViewById(R.id.layout_prod_right);
            holder.imgRight = (ImageView) view.findViewById(R.id.img_pin_home_cate_right);
            holder.imgSoldoutRight = (ImageView) view.findViewById(R.id.img_pin_home_sold_out_right);
            holder.txtSeeOtherRight = (TextView) view.findViewById(R.id.txt_pin_home_see_other_right);
            holder.txtNameRight = (TextView) view.findViewById(R.id.txt_pin_home_cate_right);
            holder.txtPriceRight = (TextView) view.findViewById(R.id.txt_pin_home_goods_price_right);
            holder.txtDelPriceRight = (TextView) view.findViewById(R.id.txt_pin_home_goods_origin_price_right);
            holder.txtMemberCountRight = (TextView) view.findViewById(R.id.txt_pin_home_group_cond_right);
            holder.txtSoldNumRight = (TextView) view.findViewById(R.id.txt_pin_home_sold_num_right);
            holder.imgAdRight = (ImageView) view.findViewById(R.id.img_pin_home_double_node_ad_right);

            holder.pinIconRight = (ImageView) view.findViewById(R.id.pin_icon_right);
            holder.groupAndNumLayoutRight = (LinearLayout) view.findViewById(R.id.layout_group_and_num_right);
            view.setTag(holder);
        } else {
            holder = (ViewHolderDoubleNode) view.getTag();
        }
        // Only the first element of the row item's list is read; a row with an empty list throws.
        HomeBean.DoubleEncrollBean doubleEncrollBean = (HomeBean.DoubleEncrollBean) ((HomeListItem) mList.get(i)).getList().get(0);

        HomeBean.EnrollsBean leftEnroll = doubleEncrollBean.encroll1;
        // Doubling the row index gives a product index running across the whole grid, later used
        // in click ids and exposure events.
        int clickPosition = i * 2;
        dealDoubleNode(leftEnroll, clickPosition, holder.imgLeft, holder.imgSoldoutLeft, holder.txtNameLeft
            , holder.txtPriceLeft, holder.txtDelPriceLeft, holder.txtMemberCountLeft, holder.txtSoldNumLeft,
            holder.txtSeeOtherLeft, holder.layoutProdLeft, holder.imgAdLeft, holder.pinIconLeft, holder.groupAndNumLayoutLeft);

        HomeBean.EnrollsBean rightEnroll = doubleEncrollBean.encroll2;
        // Recycled rows may have hidden the right cell before, so it is made visible again
        // whenever a right product exists.
        if (null != rightEnroll) {
            holder.layoutRight.setVisibility(View.VISIBLE);
            clickPosition++;
            dealDoubleNode(rightEnroll, clickPosition, holder.imgRight, holder.imgSoldoutRight, holder.txtNameRight
                , holder.txtPriceRight, holder.txtDelPriceRight, holder.txtMemberCountRight, holder.txtSoldNumRight,
                holder.txtSeeOtherRight, holder.layoutProdRight, holder.imgAdRight, holder.pinIconRight, holder.groupAndNumLayoutRight);
        } else {
            // INVISIBLE rather than GONE keeps the empty right slot's space, so a lone left
            // product keeps its half-width.
            holder.layoutRight.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * 处理双列显示
     *
     * @param image 图片
     * @param name  商品名
     * @param price 商品价格
     */
    private void dealDoubleNode(final HomeBean.EnrollsBean data, final int clickPosition, ImageView image
        , ImageView imgSoldout, TextView name
        , TextView price, TextView oriPrice, TextView groupNum, TextView soldNum, TextView tvSeeOther,
                                LinearLayout linearLayout, ImageView imgAdRight, ImageView pinIcon, LinearLayout groupAndNumLayout) {

        // A non-null ad replaces the whole product cell with an image; otherwise the product
        // branch binds the cell.
        final AdsLanjie adsLanjie = data.getAdLanjie();

        // The steps below first reset every sold-out-sensitive view to its normal state, because a
        // recycled cell may still show the previous product's sold-out look.
        if (null == adsLanjie) {
            linearLayout.setVisibility(View.VISIBLE);
            imgAdRight.setVisibility(View.GONE);
            ImageUtil.init720pDimens(mActivity, image,322F,322F);
            String vendor = data.getVenderCode();
            ImageUtil.loadPictureForList(mActivity, image, whitePic, mActPicMap, data.getProductCode(), vendor, data.getSupplierCode(), data.getOrigin(), data.whiteBgPicFlag);
            String prodName = data.getItemName();
            TextViewUtil.setListProdTitleRemarkForHome(mActivity, name, prodName, data.getOrigin(), data.getVenderCode(), false);
            // Adds strike-through to the original price with a bitwise OR, keeping the view's
            // other paint flags.
            oriPrice.setPaintFlags(oriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            imgSoldout.setVisibility(View.GONE);
            tvSeeOther.setVisibility(View.INVISIBLE);
            pinIcon.setImageResource(R.drawable.pinbuy_home_item_pin_icon);
            groupAndNumLayout.setVisibility(View.VISIBLE);
            price.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
            // These three values are filled by the price branch, then read by the stock check, the
            // exposure event and the click listener.
            boolean isSoldOut = false;
            String priceBeanStatus = null;
            boolean isDisplay = false;
            // 虚拟单品
            if (GoodsDetailUtils.getInstance().isIndGoods(data.getOrigin()) || GoodsDetailUtils.getInstance().isVirtualGoods(data.getOrigin())) {
                // The price helper writes its outcome into the PriceDisplayHelpBean, and isSoldOut
                // and priceBeanStatus are read back from it. A missing price entry gives isDisplay
                // false, which suppresses the exposure event.
                IndPriceBean ipriceBeen = mIndPriceMap.get(TextViewUtil.createPriceMapKey(data));
                isDisplay = ipriceBeen != null;
                PriceDisplayHelpBean bean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, bean, ipriceBeen, price, oriPrice, groupNum, yuan,
                    mActivity.getString(R.string.pin_member_num), data.getActId(), data.getVenderCode(), data.getProductCode());
                // Only this branch sets priceBeanStatus. It stays null for normal goods, so the
                // stock statistic further down is never sent for them.
                isSoldOut = bean.isSoldOut;
                priceBeanStatus = bean.priceBeanStatus;
                // 是否售馨
                if (isSoldOut) {
                    imgSoldout.setVisibility(View.VISIBLE);
                    tvSeeOther.setVisibility(View.VISIBLE);
                    pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                    groupAndNumLayout.setVisibility(View.INVISIBLE);
                    price.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
                }

            } else {     // 普通商品
                // Normal goods pass the bean's own price as text and the ICPS switch, so the
                // helper can show a price even when no map entry exists.
                NormalPriceBean priceICPSBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(data));
                isDisplay = priceICPSBean != null;
                PriceDisplayHelpBean bean = new PriceDisplayHelpBean();
                // Unlike the individual-goods branch, the member count is written here directly
                // from the bean rather than by the price helper.
                TextViewUtil.displayNormalPrice(mActivity, bean, priceICPSBean, price, oriPrice, yuan, data.getActId(), data.getVenderCode(), data.getProductCode(), data.getPrice() + "", icpsSwitch);
                isSoldOut = bean.isSoldOut;
                if (isSoldOut) {
                    imgSoldout.setVisibility(View.VISIBLE);
                    tvSeeOther.setVisibility(View.VISIBLE);
                    pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                    groupAndNumLayout.setVisibility(View.INVISIBLE);
                    price.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
                }

                // For example, a member count of 3 shows as 3 followed by the pin_member_num
                // string.
                groupNum.setText(Integer.toString(data.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
            }

            // Exposure is sent only for cells with price data and never during measurement;
            // ordinary scrolling sends it again each time a cell is rebound.
            if (isDisplay && !mMeasuring) {
                recommendGoods(clickPosition + "", data.getVenderCode(), data.getProductCode(), "");
            }

            // Stock data overrides the price result: a stock of 0 marks the item sold out even
            // when the price helper said otherwise. A missing entry leaves isSoldOut unchanged.
            if (stockMap != null) {
                Integer stockNum = stockMap.get(data.getActId());
                if (stockNum != null && stockNum == 0) {
                    isSoldOut = true;
                    imgSoldout.setVisibility(View.VISIBLE);
                    tvSeeOther.setVisibility(View.VISIBLE);
                    pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                    groupAndNumLayout.setVisibility(View.INVISIBLE);
                    price.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
                }
                // Sent only when the price helper gave a status, a stock entry exists, and the
                // vendor code is not the literal compared here.
                if (priceBeanStatus != null && stockNum != null && !"0000000000".equals(data.getVenderCode())) {
                    PinStatisticsUtil.statisticStockReverse(data.getActId(), data.getVenderCode(), data.getProductCode(), priceBeanStatus, stockNum.toString());
                }

            }

            // Run on every bind so a recycled cell never keeps a sold count from its previous
            // product.
            TextViewUtil.displaySoldNum(mActivity, soldNum, mSoldNumMap, data.getProductCode());
            // A final copy is needed because the anonymous listener captures the value at bind
            // time; later map updates only take effect on the next bind.
            final boolean finalIsSoldOut = isSoldOut;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The point id is the string "873" followed by (217 + page index) × 1000 +
                    // position + 1. For page 0 and position 6 that is 217007, giving "873217007".
                    String sPointId = "873" + ((217 +mPageIndex) * 1000 + clickPosition + 1);
                    // The page segment is the page index plus 5, zero-padded to two digits, so
                    // page 0 gives "05".
                    PinStatisticsUtil.setSPMClickForProd("16", String.format("%02d", mPageIndex + 5), sPointId, "prd", data.getProductCode());
                    recommendClick(clickPosition + "", data.getVenderCode(), data.getProductCode(), "");
                    // Sold-out items open the sold-out page by activity id and skip the config
                    // request.
                    if (finalIsSoldOut) {
                        StatisticsTools.setClickEvent(sPointId);
                        mActivity.toSoldOutPage(data.getActId());
                    } else {
                        StatisticsTools.setClickEvent(sPointId + "");
                        // Opening the detail page waits for the asynchronous config result, which
                        // decides the isPgProduct flag passed along.
                        new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                            @Override
                            public void onResult(String isPgProduct) {
                                ShowSysMgr.startToGoodsDetailPage(mActivity, data.getActId(), isPgProduct
                                    , data.getProductCode(), data.getVenderCode(), mSubCodeMap, mActivity.getString(R.string.statistics_groupdetail), data.getOrigin(), data.getActType());
                            }
                        });
                    }
                }
            });
            // Runs after the price helpers have set the text, so the size choice reflects the
            // final price string.
            dealPriceTooLong(price);
        } else {
            // In the ad branch no product views are reset. The product layout is simply hidden,
            // and the ad image gets a placeholder while it loads.
            linearLayout.setVisibility(View.GONE);
            imgAdRight.setVisibility(View.VISIBLE);
            Meteor.with(mActivity).loadImage(adsLanjie.getImgUrl(), imgAdRight, R.drawable.pin_home_third_cate_def_bg);
            imgAdRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String schemeUrl = adsLanjie.getTargetUrl();
                    ShowSysMgr.toWebWithJudegePageRouter(mActivity, schemeUrl);
                }
            });
        }

    }

    /**
     * 处理双列价格展示换行问题
     */
    private void dealPriceTooLong(TextView price) {
        // Prices of 10 or more characters drop from 19sp to 13sp so they fit on one line in the
        // half-width cell; a 9-character price stays at 19sp.
        if (price.getText().length() >= 10) {
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    /**
     * Caches the child views of both cells in one row, so recycled rows skip the findViewById
     * calls.
     */
    private static class ViewHolderDoubleNode {

        private View layoutLeft;
        private LinearLayout layoutProdLeft;
        private ImageView imgLeft, imgSoldoutLeft;
        private TextView txtNameLeft, txtPriceLeft, txtDelPriceLeft, txtMemberCountLeft, txtSoldNumLeft, txtSeeOtherLeft;
        private ImageView imgAdLeft;
        private ImageView pinIconLeft;
        private LinearLayout groupAndNumLayoutLeft;

        private View layoutRight;
        private LinearLayout layoutProdRight;
        private ImageView imgRight, imgSoldoutRight;
        private TextView txtNameRight, txtPriceRight, txtDelPriceRight, txtMemberCountRight, txtSoldNumRight, txtSeeOtherRight;
        private ImageView imgAdRight;
        private ImageView pinIconRight;
        private LinearLayout groupAndNumLayoutRight;
    }


    /**
     * Every data change also resizes the list, because the list is sized to show all rows at once
     * rather than scroll.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        getListViewParams();
    }

    /**
     * Computes the full list height and applies it to the ListView's layout params and to the
     * activity's ViewPager.
     */
    public void getListViewParams() {
        int totalHeight = 0;
        int height = 0;
        for (int i = 0; i < getCount(); i++) {
            // Only the first row with a non-zero height is measured, and that height is used for
            // every row; this assumes all rows are the same height. For example, 3 rows at 300px
            // with a 2px divider give 900 + 2 × 2 = 904.
            if (height == 0) {
                mMeasuring = true;
                View listItem = getView(i, null, mListView);
                mMeasuring = false;
                // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the row reports its
                // natural height without a width limit.
                listItem.measure(0, 0);
                height = listItem.getMeasuredHeight();
            }
            totalHeight += height;
        }
        int dividerHeight = 0;
        if (mListView != null) {
            dividerHeight = mListView.getDividerHeight();
        }
        /**
         * 获取子项间分隔符占用的高度 mListView.getDividerHeight()获取子项间分隔符占用的高度
         */
        // params.height最后得到整个ListView完整显示需要的高度
        int listHeight = totalHeight + (dividerHeight * Math.max(getCount() - 1, 0));
        // When no ListView was given, only the activity receives the height.
        if (mListView != null) {
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = listHeight;
            mListView.setLayoutParams(params);
        }
        SuningLog.e("#----------", "listHeight = " + listHeight);
        // The activity is told the height even when the ListView is null.
        mActivity.justiceViewPagerHeight(listHeight);
    }

    /**
     * Sends a click event whose value is underscore-joined. For position "3", vendor V and product
     * P with empty extras, it is lpgcty_none_recpgctylmsp_1-3_p_V_P_0_0_0_0.
     */
    public static void recommendClick(String pos, String vendor, String productCode, String extras) {
        extras = TextUtils.isEmpty(extras) ? "0_0_0_0" : extras;
        StringBuffer buffer = new StringBuffer();
        buffer.append("lpgcty").append("_").append("none").append("_").append("recpgctylmsp").append("_")
            .append("1-").append(pos).append("_").append("p").append("_")
            .append(vendor).append("_").append(productCode).append("_").append(extras);
        StatisticsTools.customEvent("recommendation", "recvalue",
            buffer.toString());
    }

    /**
     * Sends an exposure event in a different layout from recommendClick, with no "1-" prefix and a
     * trailing none. For the same inputs it is lpgcty_recpgctylmsp_3_V_P_none_none_none_none_none.
     */
    public static void recommendGoods(String pos, String vendor, String productCode, String extras) {
        extras = TextUtils.isEmpty(extras) ? "none_none_none_none" : extras;
        StringBuffer buffer = new StringBuffer();
        buffer.append("lpgcty").append("_").append("recpgctylmsp").append("_").append(pos).append("_")
            .append(vendor).append("_").append(productCode).append("_").append(extras).append("_")
            .append("none");
        StatisticsTools.customEvent("exposure", "recvalue",
            buffer.toString());
    }
}
