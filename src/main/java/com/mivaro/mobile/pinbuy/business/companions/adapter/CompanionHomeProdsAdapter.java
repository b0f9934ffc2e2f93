/*
 * Binds product rows for a companion-shopping feed in a ListView. Each item's getType() picks its
 * header content: 1 shows a fixed curated header, 2 shows a buyer's name, relationship and
 * purchase count. Both then go through displayProdInfo for image, prices, member count, sold
 * count, sold-out state and the click handler. Price, stock, sold-count, sub-code and picture maps
 * are only merged into by the setters and read at bind time. Because none of the map setters calls
 * notifyDataSetChanged, the caller must refresh the list after supplying them; clear() empties
 * only the item list.
 */
package com.mivaro.mobile.pinbuy.business.companions.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendCircleJXBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendRealTimeDataBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.IFriendCircleItem;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 功能：陪拼商品列表
 */
public class CompanionHomeProdsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read strings and colors, and navigate on click, including
     * toSoldOutPage for sold-out rows.
     */
    private BaseActivity mActivity;
    /**
     * Row source. getCount, getItemViewType and getView all index into this list by position, so
     * it must only change through the setters and clear().
     */
    private List<IFriendCircleItem> mProdList = new ArrayList<>();
    private PinSearchListView mPullRefreshListView;
    /**
     * Seeded with the current time in the constructor; used only to pick a header drawable for
     * real-time items that lack one.
     */
    private Random mRandom;
    /**
     * Three drawables, matching the bound of mRandom.nextInt(3) in getView.
     */
    private int[] headerResIDs = new int[]{
            R.drawable.pin_companion_list_header_1, R.drawable.pin_companion_list_header_2,
            R.drawable.pin_companion_list_header_3
    };
    //库存
    private Map<String, Integer> stockMap;
    /**
     * Keyed by TextViewUtil.createPriceMapKey(productCode, vendorCode) and read only for goods
     * that are not "ind" goods.
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Never read per row; the whole map is handed to the goods detail page on click.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    //销售数
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    /**
     * Same key scheme as mPriceICPSMap, but read only when GoodsDetailUtils reports the sub code
     * as an ind good.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    //白底图
    private HashMap<String, String> actPicMap = new HashMap<>();

    /**
     * Shrinks the leading currency character of the pin price to 75% size.
     */
    private RelativeSizeSpan spanRelativeSize;
    /**
     * A single bold span instance shared by the bought count, member count and sold count of every
     * row.
     */
    private StyleSpan spnaStyle;
    /**
     * Currency prefix from resources. displayProdInfo applies the size span only when the pin
     * price text starts with it.
     */
    private String yuan = "";
    /**
     * Pads the 1-based row number to three digits for the click statistics tag, e.g. position 4
     * gives "005".
     */
    private DecimalFormat df = new DecimalFormat("000");
    //icps开关
    private int icpsSwitch;

    public CompanionHomeProdsAdapter(BaseActivity mActivity, PinSearchListView mPullRefreshListView) {
        stockMap = new HashMap<>();
        this.mActivity = mActivity;
        this.mPullRefreshListView = mPullRefreshListView;
        // Time seed, so header picks differ between adapter instances.
        mRandom = new Random(System.currentTimeMillis());
        spanRelativeSize = new RelativeSizeSpan(0.75f);
        spnaStyle = new StyleSpan(Typeface.BOLD);
        yuan = mActivity.getResources().getString(R.string.global_yuan);
    }

    @Override
    public int getCount() {
        return mProdList.size();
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
     * Reuses the holder stored in the view tag, so every field a branch changes must be set again
     * on each bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProdViewHolder prodHolder;
        if (convertView == null) {
            prodHolder = new ProdViewHolder();
            // Inflated with a null parent, so the layout's root layout params are not applied
            // against the list.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_companion_msg_item, null);
            prodHolder.layoutRoot = (ViewGroup) convertView.findViewById(R.id.pin_layout_companion_item);
            prodHolder.imgHeader = (HeaderImageView) convertView.findViewById(R.id.pin_img_companion_header);
            prodHolder.txtCompanionName = (TextView) convertView.findViewById(R.id.pin_txt_companion_name);
            prodHolder.txtRelaship = (TextView) convertView.findViewById(R.id.pin_txt_companion_relaship);
            prodHolder.txtBoughtDate = (TextView) convertView.findViewById(R.id.pin_txt_buy_date);
            prodHolder.txtBoughtCount = (TextView) convertView.findViewById(R.id.pin_txt_buyer_count);
            prodHolder.imgProd = (ImageView) convertView.findViewById(R.id.pin_img_product);
            prodHolder.imgSoldOut = (ImageView) convertView.findViewById(R.id.pin_img_companion_sold_out);
            prodHolder.txtProdName = (TextView) convertView.findViewById(R.id.pin_txt_product_name);
            prodHolder.txtMemberCount = (TextView) convertView.findViewById(R.id.pin_txt_group_number);
            prodHolder.txtSoldNum = (TextView) convertView.findViewById(R.id.pin_txt_sold_number);
            prodHolder.txtPinPrice = (TextView) convertView.findViewById(R.id.pin_txt_pin_price);
            prodHolder.txtEbuyPrice = (TextView) convertView.findViewById(R.id.pin_txt_ebuy_price);
            prodHolder.txtToBuy = (TextView) convertView.findViewById(R.id.pin_txt_buy);
            convertView.setTag(prodHolder);
        } else {
            prodHolder = (ProdViewHolder) convertView.getTag();
        }
        // Item types other than 1 and 2 match no case, and the returned view keeps whatever
        // content it had.
        switch (getItemViewType(position)) {
            // 精选商品
            case 1:
                FriendCircleJXBean.DataBeanItem jxBean =
                        (FriendCircleJXBean.DataBeanItem) mProdList.get(position);
                prodHolder.imgHeader.setImageResource(R.drawable.pin_companion_lpg_header);
                prodHolder.txtCompanionName.setText(R.string.pin_companion_jx_name);
                prodHolder.txtRelaship.setText(R.string.pin_companion_jx_tag);
                // Curated rows hide the date and count with INVISIBLE, so the header row keeps its
                // height.
                prodHolder.txtBoughtDate.setVisibility(View.INVISIBLE);
                prodHolder.txtBoughtCount.setVisibility(View.INVISIBLE);
                // venderCode is passed as both the vendor code and the seller code.
                displayProdInfo(prodHolder, position, jxBean.actId, jxBean.productCode, jxBean.venderCode
                        , jxBean.venderCode, jxBean.itemName, jxBean.origin, jxBean.price, jxBean.memberNum
                        , jxBean.actType, jxBean.whiteBgPicFlag);
                break;
            // 拼友实时购买
            case 2:
                FriendRealTimeDataBean.RealTimeDataItem dataBeanItem =
                        (FriendRealTimeDataBean.RealTimeDataItem) mProdList.get(position);
                // The header is chosen once and stored on the item, so a row keeps the same avatar
                // when it scrolls off and is rebound.
                if (dataBeanItem.headerResID == 0) {
                    dataBeanItem.headerResID = headerResIDs[mRandom.nextInt(3)];
                }
                prodHolder.imgHeader.setImageResource(dataBeanItem.headerResID);
                if (!TextUtils.isEmpty(dataBeanItem.memberName)) {
                    prodHolder.txtCompanionName.setText(dataBeanItem.memberName);
                } else {
                    prodHolder.txtCompanionName.setText(R.string.pin_companion_mystical_friend);
                }
                // The persist flag selects between the two relationship labels.
                String relaShip = dataBeanItem.persist ? mActivity.getString(R.string.pin_companion_iron_friend)
                        : mActivity.getString(R.string.pin_companion_normal_friend);
                prodHolder.txtRelaship.setText(relaShip);
                prodHolder.txtBoughtDate.setText(dataBeanItem.intervalDesc);
                SpannableString spanStr = SpannableString.valueOf(String.format(
                        mActivity.getString(R.string.pin_companion_friend_bought_count), Integer.toString(dataBeanItem.friendCount)));
                // Bolds the first N characters, where N is the digit count of friendCount; for 12
                // that is the first 2 characters. The bold lands on the number only if the format
                // string starts with the count.
                spanStr.setSpan(spnaStyle, 0, Integer.toString(dataBeanItem.friendCount).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prodHolder.txtBoughtCount.setText(spanStr);
                // Visibility must be restored because a recycled view may come from a curated row
                // that hid these fields.
                prodHolder.txtBoughtDate.setVisibility(View.VISIBLE);
                prodHolder.txtBoughtCount.setVisibility(View.VISIBLE);
                displayProdInfo(prodHolder, position, dataBeanItem.actId, dataBeanItem.productCode, dataBeanItem.venderCode
                        , dataBeanItem.venderCode, dataBeanItem.itemName, dataBeanItem.origin, dataBeanItem.price,
                        dataBeanItem.memberNum, dataBeanItem.actType, dataBeanItem.whiteBgPicFlag);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Types must stay below getViewTypeCount, which the ListView requires for its recycler.
        return mProdList.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at 10, so any getType() value from 0 to 9 is accepted even though only 1 and 2 are
        // bound.
        return 10;
    }

    /**
     * Caches child views per inflated row to avoid repeated findViewById on rebinds.
     */
    private class ProdViewHolder {

        private ViewGroup layoutRoot;
        private HeaderImageView imgHeader;
        private TextView txtCompanionName;
        private TextView txtRelaship;
        private TextView txtBoughtDate;
        private TextView txtBoughtCount;
        private ImageView imgProd;
        private TextView txtProdName;
        private TextView txtMemberCount;
        private TextView txtSoldNum;
        private TextView txtPinPrice;
        private TextView txtEbuyPrice;
        private ImageView imgSoldOut;
        private TextView txtToBuy;
    }

    /**
     * 展示商品信息
     * @param holder 商品视图
     * @param itemPosition 商品在 Listview 的位置
     * @param productName  商品名称
     * @param receivedSubCode  商品来源
     * @param ebuyPrice  易购价
     * @param pinNum      成团数量
     * @param actType    商品活动类型
     * @param flagBean   商品白底图标识bean
     */
    private void displayProdInfo(ProdViewHolder holder, final int itemPosition, final String activityID,
                                 final String productCode, final String vendorCode, final String sellerCode, String productName,
                                 final String receivedSubCode, double ebuyPrice, final String pinNum, final int actType , final WhiteBgPicFlagBean flagBean) {
        // Sizes the product image to 206 by 206 in 720p-based dimensions before loading.
        SuningFunctionUtils.init720pDimens(mActivity, holder.imgProd, 206f, 206f);
        // Builds the 400px white-background image URL. loadPictureForList also receives the
        // picture chosen from actPicMap by product, vendor, seller and sub code, plus flagBean, to
        // decide which image to show.
        String _400ImgUrl = FlashSaleUtil
                .structWhiteBackgroudProdImage400(productCode, vendorCode);
        ImageUtil.loadPictureForList(mActivity, holder.imgProd,
                _400ImgUrl, TextViewUtil.achievePicUrl(actPicMap, productCode,
                        vendorCode, sellerCode, receivedSubCode), flagBean);

        holder.txtProdName.setText(productName);
        // Strike-through is added on every bind, though the ebuy text is emptied later in this
        // method.
        holder.txtEbuyPrice.setPaintFlags(holder.txtEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        final String _actID = activityID;
        final String _vendorCode = vendorCode;
        final String _productCode = productCode;
        // One-element arrays let the click listener, created below, see values set after it. The
        // stock check at the end can still flip soldOutFlag to true, and clicks will then follow
        // the sold-out path.
        final boolean[] soldOutFlag = new boolean[1];
        final String[] priceStatus = new String[1];
        // Resets colors, badge and button first, because a recycled holder may still show a
        // previous row's sold-out state.
        displayNotSoldOutStatus(holder);

        String createPriceKey = TextViewUtil.createPriceMapKey(productCode, vendorCode);
        // Ind goods take price, member count, sold-out flag and price status from displayIndPrice.
        // Only this branch sets priceStatus, so the stock statistics at the end run only for ind
        // goods.
        if (GoodsDetailUtils.getInstance().isIndGoods(receivedSubCode)) {
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
            TextViewUtil.displayIndPrice(mActivity, helpBean, mIndPriceMap.get(createPriceKey), holder.txtPinPrice, holder.txtEbuyPrice,
                    holder.txtMemberCount, yuan, mActivity.getString(R.string.pin_member_num),
                    activityID, vendorCode, productCode);
            soldOutFlag[0] = helpBean.isSoldOut;
            priceStatus[0] = helpBean.priceBeanStatus;

            if (soldOutFlag[0]) {
                displaySoldOutStatus(holder);
            }
        } else {
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
            // The ebuyPrice double is passed as text by concatenation, e.g. 99.0 becomes "99.0";
            // icpsSwitch comes from setIPCSPriceSwitch.
            TextViewUtil.displayNormalPrice(mActivity, helpBean, mPriceICPSMap.get(createPriceKey), holder.txtPinPrice, holder.txtEbuyPrice,
                    yuan, activityID, vendorCode, productCode, "" + ebuyPrice, icpsSwitch);
            soldOutFlag[0] = helpBean.isSoldOut;

            if (soldOutFlag[0]) {
                displaySoldOutStatus(holder);
            }

            // For normal goods the member count is pinNum plus the member-number suffix; in the
            // ind branch displayIndPrice fills this field.
            holder.txtMemberCount.setText(pinNum + (mActivity.getString(R.string.pin_member_num)));
        }

        //SPM点击事件
        final String layer5 = "wLDkawn" + df.format(itemPosition + 1);
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sold-out rows open the sold-out page for the activity. Other rows record two
                // statistics events, fetch the product config asynchronously, then open goods
                // detail with it.
                if (soldOutFlag[0]) {
                    mActivity.toSoldOutPage(_actID);
                } else {
                    PinStatisticsUtil.setPinSortCustomEvent("click", _actID, _vendorCode, _productCode);
                    PinStatisticsUtil.setSPMClickForProd("wLD", "kawn", layer5,
                            "prd", _productCode);
                    new PinGouProductConfigTask(mActivity)
                            .getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                                @Override
                                public void onResult(String config) {
                                    ShowSysMgr.startToGoodsDetailPage(mActivity, _actID, config,
                                            _productCode, _vendorCode, mSubCodeMap,
                                            mActivity.getString(R.string.pin_statistic_main_activity), receivedSubCode, actType);
                                }
                            });
                }
            }
        });

        // Fills the sold count from mSoldNumMap by product code; the bold span below depends on
        // the resulting text.
        TextViewUtil.displaySoldNum(mActivity, holder.txtSoldNum, mSoldNumMap, productCode);
        // The ebuy price view is always left empty after the price helpers have run.
        holder.txtEbuyPrice.setText("");

        String pinPriceStr = holder.txtPinPrice.getText().toString();
        if (!TextUtils.isEmpty(pinPriceStr) && pinPriceStr.startsWith(yuan)) {
            SpannableString spanStr = SpannableString.valueOf(pinPriceStr);
            // Only index 0, the currency character, gets the 0.75 size.
            spanStr.setSpan(spanRelativeSize, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtPinPrice.setText(spanStr);
        }
        String memberStr = holder.txtMemberCount.getText().toString();
        // Bolds all but the last two characters, e.g. a 5-character text gets indices 0 to 2
        // bolded; texts of 2 or fewer characters are left plain.
        if (!TextUtils.isEmpty(memberStr) && memberStr.length() > 2) {
            SpannableString spanStr = SpannableString.valueOf(memberStr);
            spanStr.setSpan(spnaStyle, 0, memberStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtMemberCount.setText(spanStr);
        }
        String soldNumStr = holder.txtSoldNum.getText().toString();
        if (!TextUtils.isEmpty(soldNumStr) && soldNumStr.length() > 3) {
            SpannableString spnaStr = SpannableString.valueOf(soldNumStr);
            // Bolds from index 2 up to, but not including, the last character; a 6-character text
            // gets indices 2 to 4. A length over 3 keeps the range non-empty.
            spnaStr.setSpan(spnaStyle, 2, soldNumStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtSoldNum.setText(spnaStr);
        }
        if (stockMap != null) {

            // Stock is looked up by activity ID, not by the price key. A stock of exactly 0 forces
            // sold-out even when the price helper reported the item available.
            Integer stock = stockMap.get(activityID);
            if (stock != null && stock == 0) {
                soldOutFlag[0] = true;
                displaySoldOutStatus(holder);
            }

            // Statistics need both a price status from the ind branch and a known stock value; the
            // fixed vendor code is skipped.
            if (priceStatus[0] != null && stock != null) {
                //库存反转统计
                if (!"0000000000".equals(vendorCode)) {
                    PinStatisticsUtil.statisticStockReverse(activityID, vendorCode, productCode,
                            priceStatus[0], stock.toString());
                }
            }
        }
    }

    /**
     * 显示售罄状态
     */
    private void displaySoldOutStatus(ProdViewHolder holder) {
        // Greys the pin price, shows the sold-out badge and switches the buy button to its
        // disabled label and background.
        holder.txtPinPrice.setTextColor(mActivity.getResources().getColor(R.color.color_818181));
        holder.imgSoldOut.setVisibility(View.VISIBLE);
        holder.txtToBuy.setText(R.string.pin_home_pin_over);
        holder.txtToBuy.setBackgroundResource(R.drawable.pin_companion_home_to_buy_disable);
    }

    /**
     * 显示未售罄状态
     */
    private void displayNotSoldOutStatus(ProdViewHolder holder) {
        // Restores the active price color, hides the badge and resets the buy button, undoing
        // displaySoldOutStatus on recycled rows.
        holder.txtPinPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff5c54));
        holder.imgSoldOut.setVisibility(View.GONE);
        holder.txtToBuy.setText(R.string.pin_companion_to_buy);
        holder.txtToBuy.setBackgroundResource(R.drawable.pin_flashsale_notice_enable);
    }

    /**
     * A null list is ignored. insertTop prepends new items ahead of the existing ones, otherwise
     * they are appended. Any non-null list, even an empty one, triggers a refresh.
     */
    public void setData(List<IFriendCircleItem> listItem, boolean insertTop) {
        if (listItem != null) {
            if (insertTop) {
                mProdList.addAll(0, listItem);
            } else {
                mProdList.addAll(listItem);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the items only when the list is non-empty; a null or empty list keeps the current
     * items and does not refresh.
     */
    public void setData(List<IFriendCircleItem> listItem) {
        if (listItem != null && !listItem.isEmpty()) {
            mProdList.clear();
            mProdList.addAll(listItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Merges by key, so later entries overwrite earlier ones for the same product and vendor; no
     * refresh is triggered.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceMap) {
        if (priceMap != null && !priceMap.isEmpty()) {
            mPriceICPSMap.putAll(priceMap);
        }
    }

    /**
     * Merged entries are read only when a row is clicked.
     */
    public void setSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap != null && !subCodeMap.isEmpty()) {
            mSubCodeMap.putAll(subCodeMap);
        }
    }

    /**
     * 设置库存Map
     */
    public void setStockMap(Map<String, Integer> stockMap) {
        // Merges stock counts by activity ID; an empty map leaves earlier counts in place.
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    /**
     * Counts are read by product code when rows are next bound.
     */
    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap != null && !soldNumMap.isEmpty()) {
            mSoldNumMap.putAll(soldNumMap);
        }
    }

    /**
     * 设置价格集合
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        // Read only for rows whose sub code marks an ind good.
        if (indPriceMap != null && !indPriceMap.isEmpty()) {
            mIndPriceMap.putAll(indPriceMap);
        }
    }

    /**
     * 设置白底图集合
     * @param actPicMap
     */
    public void setActPicMap(HashMap<String, String> actPicMap) {
        // Entries are never removed, so pictures from earlier loads stay available to later rows.
        if (actPicMap != null && !actPicMap.isEmpty()) {
            this.actPicMap.putAll(actPicMap);
        }
    }

    /**
     * Stored for displayNormalPrice on the next bind; visible rows keep their current prices until
     * redrawn.
     */
    public void setIPCSPriceSwitch(int statusSwitch) {
        icpsSwitch = statusSwitch;
    }

    /**
     * Does not notify the list or clear any lookup map; the caller must refresh or call setData
     * afterwards.
     */
    public void clear() {
        mProdList.clear();
    }
}
