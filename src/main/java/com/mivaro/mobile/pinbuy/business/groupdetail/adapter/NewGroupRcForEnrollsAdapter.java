/*
 * Shows group-buy enroll products as a RecyclerView list of product cards on the group detail
 * screen, one card per enroll item. The card's price, coupon mark, stock, sold count and images
 * come from shared lookup maps. Public setters fill these maps, and so does a network combine task
 * started for each new batch of items; each lookup is keyed by activity id, by product code, or by
 * a combined product and vendor key. Binding resets a card, picks a pricing path, applies sold-out
 * overrides and attaches a click handler. The click records statistics and then opens either the
 * sold-out page or the goods detail page.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.task.ProdListInfoCombineTask;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewGroupRcForEnrollsAdapter extends RecyclerView.Adapter<NewGroupRcForEnrollsAdapter.MyViewHolder> {
    private GroupDetailActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Stock counts keyed by the enroll's activity id; a stored 0 forces the card into the sold-out
     * look during bind.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Coupon info keyed by TextViewUtil.createPriceMapKey(productCode, venderCode), read only to
     * decide the coupon title mark.
     */
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    /**
     * Normal (ICPS) prices keyed by the same product and vendor key, used for goods that are
     * neither ind nor virtual.
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Sold counts handed to TextViewUtil.displaySoldNum together with the product code.
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    /**
     * Passed into displayNormalPrice and replaced by every successful combine result.
     */
    private int ipcsSwitch;
    private List<HomeBean.EnrollsBean> enrollsBeanList = new ArrayList<>();
    public NewGroupRcForEnrollsAdapter(GroupDetailActivity context) {
        this.mActivity = context;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Like the other map setters below, this merges into the existing map instead of replacing it,
     * and null or empty input is ignored; only clear() can empty the map.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceICPSMap) {
        if (priceICPSMap != null && !priceICPSMap.isEmpty()) {
            this.mPriceICPSMap.putAll(priceICPSMap);
        }
    }


    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap != null && !subCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(subCodeMap);
        }
    }

    public void setStockMap(Map<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            this.stockMap.putAll(map);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap != null && !soldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(soldNumMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> map) {
        if (map != null && !map.isEmpty()) {
            this.mIndPriceMap.putAll(map);
        }
    }

    public void setActPic(HashMap<String, String> pic) {
        if (pic != null && !pic.isEmpty()) {
            this.actPic.putAll(pic);
        }
    }

    public void setWhitePic(HashMap<String, String> pic) {
        if (pic != null && !pic.isEmpty()) {
            this.whitePic.putAll(pic);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> map) {
        if (map != null && !map.isEmpty()) {
            this.mCouponMap.putAll(map);
        }
    }

    /**
     * Unlike the maps, this value is not reset by clear(), so it keeps its last value until set
     * again or overwritten by a combine result.
     */
    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.ipcsSwitch = icpsSwitch;
    }
    /**
     * Resets the list and every lookup map first, so data from an earlier list cannot show on the
     * new items. It then requests details for the new items; the notify runs even for a null or
     * empty list, so the view empties in that case.
     */
    public void setDatas(List<HomeBean.EnrollsBean> list) {
        clear();
        if (null != list && list.size() > 0) {
            enrollsBeanList.addAll(list);
            requestRecProdDetails(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Keeps the existing items and maps and requests details only for the appended batch; the
     * results merge into the same maps when they arrive.
     */
    public void addDatas(List<HomeBean.EnrollsBean> list) {
        if (null != list && list.size() > 0) {
            enrollsBeanList.addAll(list);
            requestRecProdDetails(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Does not notify the adapter and does not reset ipcsSwitch; setDatas handles the notify.
     */
    public void clear() {
        enrollsBeanList.clear();
        stockMap.clear();
        mCouponMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        mSubCodeMap.clear();
        actPic.clear();
        whitePic.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout attributes are not resolved against the
        // RecyclerView.
        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(R.layout.pin_group_recommend_item, null, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder's adapter position, not the bind argument, picks the item and is captured for
        // click statistics.
        int adapterPosition = holder.getAdapterPosition();
        if (enrollsBeanList != null && enrollsBeanList.size() > 0) {
            dealDoubleNodeForEnrolls(enrollsBeanList.get(adapterPosition), adapterPosition, holder.imgLeft, holder.imgSoldoutLeft,
                    holder.txtNameLeft, holder.txtPriceLeft, holder.txtDelPriceLeft,
                    holder.txtMemberCountLeft, holder.txtSoldNumLeft, holder.txtSeeOtherLeft, holder.layoutProdLeft,holder.pinIconLeft,holder.groupAndNumLayoutLeft);
        }

    }
    /**
     * Fills one card. Because holders are recycled, every view is first reset to its in-stock
     * look; then a pricing branch runs, a zero stock can override the result, and a click listener
     * captures the final sold-out state and the position.
     */
    private void dealDoubleNodeForEnrolls(final HomeBean.EnrollsBean enrollsBean, final int position, RoundImageView imgProd, ImageView imgSoldout,
                                          TextView txtName, TextView txtPrice, TextView txtDelPrice,
                                          TextView txtMemberCount, TextView txtSoldNum, TextView txtSeeOther, LinearLayout layoutProd,ImageView pinIcon,LinearLayout groupAndNumLayout) {
        boolean isSoldOut = false;
        layoutProd.setVisibility(View.VISIBLE);
        // Sizes the product image through ImageUtil from a 298 by 298 design size, then rounds its
        // corners by 6dp.
        ImageUtil.init720pDimens(mActivity, imgProd, 298, 298);
        imgProd.setRoundRadius(DimenUtils.dip2px(mActivity,6));
        final String venderCode = enrollsBean.getVenderCode();
        // ImageUtil picks the picture using the white-background and activity picture maps plus
        // the item's whiteBgPicFlag.
        ImageUtil.loadPictureForList(mActivity, imgProd, whitePic, actPic, enrollsBean.getProductCode(),
                enrollsBean.getVenderCode(), enrollsBean.getSupplierCode(), enrollsBean.getOrigin(),
                enrollsBean.whiteBgPicFlag);

        // True once any coupon activity entry has a non-empty activityId; for entries with ids
        // [empty, "A1"] the loop stops at the second, and a missing or empty list leaves it false.
        boolean couponFlag = false;
        if (!mCouponMap.isEmpty()) {
            PinHomeListCouponInfo couponInfo = mCouponMap.get(TextViewUtil.createPriceMapKey(enrollsBean.getProductCode(), venderCode));
            if (couponInfo != null && couponInfo.activityInfo != null) {
                for (int i = 0; i < couponInfo.activityInfo.size(); i++) {
                    if (!TextUtils.isEmpty(couponInfo.activityInfo.get(i).activityId)) {
                        couponFlag = true;
                        break;
                    }
                }
            }
        }
        String name = enrollsBean.getItemName();
        TextViewUtil.setListProdTitleRemarkForHome(mActivity, txtName, name, enrollsBean.getOrigin(), venderCode, couponFlag);

        // ORs in the strike-through flag so other paint flags are kept; repeating it on a recycled
        // view has no further effect.
        txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Default in-stock state; the sold-out branches below undo these settings.
        imgSoldout.setVisibility(View.GONE);
        txtSeeOther.setVisibility(View.GONE);
        String priceStatus = null;
        pinIcon.setImageResource(R.drawable.pinbuy_home_item_pin_icon);
        groupAndNumLayout.setVisibility(View.VISIBLE);
        txtPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
        // Ordinary goods use the ICPS normal price; ind or virtual goods take the else branch with
        // ind prices.
        if (!GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin()) && !GoodsDetailUtils.getInstance().isVirtualGoods(enrollsBean.getOrigin())) {
            PriceDisplayHelpBean priceHelper = new PriceDisplayHelpBean();
            NormalPriceBean priceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(enrollsBean.getProductCode(), enrollsBean.getVenderCode()));//从集合中根据商品编码和商家编码取出icps价格

            // displayNormalPrice writes into priceHelper and receives the enroll's own price as a
            // string and the ICPS switch; a null priceBean is passed through when the key is
            // missing.
            TextViewUtil.displayNormalPrice(mActivity,priceHelper, priceBean, txtPrice, txtDelPrice,
                    mActivity.getString(R.string.global_yuan), enrollsBean.getActId(), venderCode,
                    enrollsBean.getProductCode(), enrollsBean.getPrice() + "", ipcsSwitch);
            // The price helper decides sold-out here; the stock check below can still force it on.
            isSoldOut = priceHelper.isSoldOut;
            if (isSoldOut) {
                isSoldOut = true;
                imgSoldout.setVisibility(View.VISIBLE);
                txtSeeOther.setVisibility(View.VISIBLE);
                pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
            // Member count text is the number followed by the localized suffix, e.g. 3 becomes "3"
            // plus the suffix string.
            int num = enrollsBean.getMemberNum();
            txtMemberCount.setText(num + "" + mActivity.getString(R.string.pin_member_num));
        } else {
            // In this branch displayIndPrice also writes the member count and returns
            // priceBeanStatus. Only this branch sets priceStatus, so the statistics call below can
            // only fire for ind or virtual goods.
            IndPriceBean indPriceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(enrollsBean.getProductCode(), venderCode));
            PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
            TextViewUtil.displayIndPrice(mActivity,priceDisplayHelpBean, indPriceBean, txtPrice, txtDelPrice, txtMemberCount,
                    mActivity.getString(R.string.global_yuan), mActivity.getString(R.string.pin_member_num),
                    enrollsBean.getActId(), venderCode, enrollsBean.getProductCode());
            isSoldOut = priceDisplayHelpBean.isSoldOut;
            priceStatus = priceDisplayHelpBean.priceBeanStatus;
            if(isSoldOut){
                imgSoldout.setVisibility(View.VISIBLE);
                txtSeeOther.setVisibility(View.VISIBLE);
                pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
        }

        // A stock of exactly 0 marks the card sold out even if the price helper did not; a missing
        // entry (null) leaves the price result unchanged.
        Integer stock = null;
        if (stockMap != null) {
            stock = stockMap.get(enrollsBean.getActId());//从集合中按活动编码取出库存
            if (stock != null && stock == 0) {
                isSoldOut = true;
                imgSoldout.setVisibility(View.VISIBLE);
                txtSeeOther.setVisibility(View.VISIBLE);
                pinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }

            // Reports price status and stock only when both are known and the vendor code is not
            // the excluded literal.
            if (priceStatus != null && stock != null && !"0000000000".equals(enrollsBean.getVenderCode()))//上报价格状态和库存的统计
                PinStatisticsUtil.statisticStockReverse(enrollsBean.getActId(), venderCode, enrollsBean.getProductCode(), priceStatus, stock.toString());
        }
        TextViewUtil.displaySoldNum(mActivity, txtSoldNum, mSoldNumMap, enrollsBean.getProductCode());

        // Effectively final copy so the anonymous listener can read the final sold-out decision.
        final boolean soldOutFlag = isSoldOut;
        layoutProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click id is 873217001 plus the position, e.g. position 2 gives "873217003"; its
                // leading "873" and "217" match the parts passed alongside it.
                final String uoid = (873217001 + position) + "";
                PinStatisticsUtil.setSPMClickForProdAndShopId("873", "217", uoid,
                        "prd", enrollsBean.getProductCode(), enrollsBean.getVenderCode());
                // Exposure index is "1-" plus the 1-based position, so position 0 reports "1-1".
                PinStatisticsUtil.goodsRecExposure("1-"+(position+1), "lpg", "recctytj", enrollsBean.getVenderCode(), enrollsBean.getProductCode(), enrollsBean.handwork);
                PinStatisticsUtil.snpmExposure("873", "217", uoid, enrollsBean.getProductCode(),
                        enrollsBean.getVenderCode(), "");
                // Sold-out cards go to the sold-out page by activity id instead of the detail
                // page.
                if(soldOutFlag){
                    StatisticsTools.setClickEvent(uoid);
                    mActivity.toSoldOutPage(enrollsBean.getActId());
                }else{

                    StatisticsTools.setClickEvent(uoid);
                    PinStatisticsUtil.setPinSortCustomEvent("click", enrollsBean.getActId(),
                            enrollsBean.getVenderCode(), enrollsBean.getProductCode());
                    // For outlet-origin goods the supplier code replaces the vendor code as the id
                    // used to open the detail page.
                    String jumpVenderId = venderCode;
                    if (GoodsDetailUtils.getInstance().isSNOutlets(enrollsBean.getOrigin())) {
                        jumpVenderId = enrollsBean.supplierCode;
                    }
                    final String finalJumpVenderId = jumpVenderId;
                    // Product config is fetched asynchronously on each click, and the detail page
                    // opens only from its callback, with the result string and the shared sub-code
                    // map.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String result) {
                            ShowSysMgr.startToGoodsDetailPage(mActivity, enrollsBean.getActId(), result,
                                    enrollsBean.getProductCode(), finalJumpVenderId, mSubCodeMap, mActivity.getString(R.string.pin_statistic_main_activity), enrollsBean.getOrigin(), enrollsBean.getActType());
                        }
                    });

                }

            }
        });

        // Runs last so the length check sees the price text the display helpers wrote.
        dealPriceTooLong(txtPrice);
    }
    /**
     * 价格过长处理逻辑
     *
     * @param txtPrice
     */
    private void dealPriceTooLong(TextView txtPrice) {
        // Ten or more characters shrink the text to 13sp and anything shorter uses 19sp, e.g. an
        // 11-character price gets 13sp. Both sizes are set explicitly because recycled views keep
        // the previous size.
        int textLength = txtPrice.getText().length();
        if (textLength >= 10) {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the enroll list; each item is one card.
        return enrollsBeanList == null ? 0 : enrollsBeanList.size();
    }


    /**
     * Caches the card's views once per inflated item so bind does not repeat findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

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
        private ImageView pinIconLeft;
        private LinearLayout groupAndNumLayoutLeft;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutLeft = itemView.findViewById(R.id.layout_left);
            layoutProdLeft = (LinearLayout) itemView.findViewById(R.id.layout_prod_left);
            imgLeft = (RoundImageView) itemView.findViewById(R.id.img_pin_home_cate_left);
            imgSoldoutLeft = (ImageView) itemView.findViewById(R.id.img_pin_home_sold_out_left);
            txtSeeOtherLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_see_other_left);
            txtNameLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_cate_left);
            txtPriceLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_goods_price_left);
            txtDelPriceLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_goods_origin_price_left);
            txtMemberCountLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_group_cond_left);
            txtSoldNumLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_sold_num_left);
            pinIconLeft = (ImageView) itemView.findViewById(R.id.pin_icon_left);
            groupAndNumLayoutLeft = (LinearLayout) itemView.findViewById(R.id.layout_group_and_num_left);
        }
    }
    /**
     * Builds one combine request for a batch of enroll items, using the page name, the coupon flag
     * with the customer number (empty when there is no user service) and the city code. On success
     * it merges each non-null result map into the shared maps and redraws every row. Failed or
     * null results change nothing. Batches sent by addDatas may return in any order and merge as
     * they arrive.
     */
    private void requestRecProdDetails(final List<HomeBean.EnrollsBean> list) {
        ProdListInfoCombineTask infoCombineTask = new ProdListInfoCombineTask();
        infoCombineTask.setPageName(getClass().getName());
        // Customer number falls back to an empty string when the activity has no user service.
        infoCombineTask.setCouponFlag(1, mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "");
        infoCombineTask.setEnrollsBeanParams(list, mActivity.getLocationService().getCityPDCode());

        infoCombineTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The result data is cast to PinCombineModel only after a non-null, successful
                // result.
                if (null != result && result.isSuccess()) {
                    PinCombineModel resultData = (PinCombineModel) result.getData();
                    if (resultData.mapSaleStore != null) {
                        mSoldNumMap.putAll(resultData.mapSaleStore);
                    }
                    if (resultData.mapPriceICPS != null) {
                        mPriceICPSMap.putAll(resultData.mapPriceICPS);
                    }
                    if (resultData.mapIndPrice != null) {
                        mIndPriceMap.putAll(resultData.mapIndPrice);
                    }
                    if (resultData.mapSubCode != null) {
                        mSubCodeMap.putAll(resultData.mapSubCode);
                    }
                    if (resultData.mapStock != null) {
                        stockMap.putAll(resultData.mapStock);
                    }
                    if (resultData.actPic != null) {
                        actPic.putAll(resultData.actPic);
                    }
                    if (resultData.whitePic != null) {
                        whitePic.putAll(resultData.whitePic);
                    }
                    if (resultData.mapCoupons != null) {
                        mCouponMap.putAll(resultData.mapCoupons);
                    }
                    // The switch is replaced on each success, so the latest returned batch decides
                    // it for all rows.
                    ipcsSwitch = resultData.icpsSwitch;
                    notifyDataSetChanged();
                }
            }
        });
        // Runs asynchronously; rows bound before the result arrives show whatever the maps already
        // hold and are redrawn by the notify above.
        infoCombineTask.execute();
    }



}
