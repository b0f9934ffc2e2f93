/*
 * Shows recommended group-buy products as a list of product cards on the group detail screen and
 * routes taps to a product page. Items arrive through setDatas or addDatas, and each non-empty
 * batch starts one combined network request. The response fills shared lookup maps of prices,
 * stock, coupons, sold counts, sub codes and images, and then rebinds every card. Binding reads
 * those maps when it builds each card, so cards bound before a response arrives are drawn without
 * that data. A tap either opens the sold-out page or fetches a product config and then opens the
 * goods detail page.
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
import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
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

public class NewGroupRecommendAdapter extends RecyclerView.Adapter<NewGroupRecommendAdapter.MyViewHolder> {
    private GroupDetailActivity mActivity;
    /**
     * Backing list for the cards. The list index is the adapter position used for binding,
     * statistics ids and click handling.
     */
    private List<PinFourRecommendBean.FourSkusBean> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Passed unchanged to every image load. It is public and is not reset by clear().
     */
    public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();

    /**
     * Stock quantity keyed by activity id. A stored 0 marks the card sold out whatever the price
     * lookup returned.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Coupon info keyed by TextViewUtil.createPriceMapKey(goods code, vendor id). It is used only
     * to decide whether the title shows the activity marker.
     */
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    /**
     * Switch value copied from the latest response and passed to the normal price display. Each
     * response overwrites it.
     */
    private int ipcsSwitch;

    /**
     * Passed whole to the goods detail page on every tap.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * Image maps filled from responses and passed to ImageUtil.loadPictureForList together with
     * whitePic.
     */
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();


    public NewGroupRecommendAdapter(GroupDetailActivity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces all items. clear() also empties every lookup map, so only the new request refills
     * them. An empty or null list leaves an empty adapter and sends no request.
     */
    public void setDatas(List<PinFourRecommendBean.FourSkusBean> items) {
        clear();
        if (items != null && items.size() > 0) {
            mDatas.addAll(items);
            requestRecProdDetails(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing. Only the new items are requested, and their results are merged
     * with putAll, so entries for earlier items stay in place.
     */
    public void addDatas(List<PinFourRecommendBean.FourSkusBean> items) {
        if (items != null && items.size() > 0) {
            mDatas.addAll(items);
            requestRecProdDetails(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the item list and every lookup map but does not notify the RecyclerView, so callers
     * notify afterwards. It leaves ipcsSwitch and whiteBgPicFlag unchanged.
     */
    public void clear() {
        mDatas.clear();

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
        // Every card uses the same layout, and viewType is ignored.
        return new MyViewHolder(mInflater.inflate(R.layout.pin_group_recommend_item, null, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder's current adapter position is used both to pick the item and as the base of
        // the statistics ids and click label.
        int finalPosition = holder.getAdapterPosition();
        dealDoubleNode(mDatas.get(finalPosition), finalPosition, holder.imgLeft, holder.imgSoldoutLeft,
                holder.txtNameLeft, holder.txtPriceLeft, holder.txtDelPriceLeft, holder.txtMemberCountLeft,
                holder.txtSoldNumLeft, holder.txtSeeOtherLeft, holder.layoutProdLeft,holder.pinIconLeft,holder.groupAndNumLayoutLeft);
    }

    /**
     * Binds one product card. It first resets every view to the available state, because recycled
     * holders can still carry the sold-out styling of an earlier item. It then applies the price
     * lookup and the stock lookup, either of which can switch the card to sold out.
     */
    private void dealDoubleNode(PinFourRecommendBean.FourSkusBean data, final int position, RoundImageView img, ImageView imgIconSoldOut,
                                TextView txtName, TextView txtPrice, TextView txtDelPrice, TextView txtMemberCount,
                                TextView txtSoldNum, TextView txtSaleNull, LinearLayout layout,ImageView image,LinearLayout groupAndNumLayout) {
        layout.setVisibility(View.VISIBLE);
        ImageUtil.init720pDimens(mActivity, img, 298, 298);
        img.setRoundRadius(DimenUtils.dip2px(mActivity, 6));
        final String vendorCode = data.vendorId;
        ImageUtil.loadPictureForList(mActivity, img, whitePic, actPic, data.sugGoodsCode, data.vendorId, data.supplierCode, data.orign, whiteBgPicFlag);
        // Becomes true when this product's coupon entry has at least one activity with a non-empty
        // activityId. A missing entry, or one without activities, leaves it false.
        boolean actFlag = false;
        if (!mCouponMap.isEmpty()) {
            PinHomeListCouponInfo actData = mCouponMap.get(TextViewUtil.createPriceMapKey(data.sugGoodsCode, vendorCode));
            if (actData != null) {
                if (actData.activityInfo != null) {
                    for (int m = 0; m < actData.activityInfo.size(); m++) {
                        if (!TextUtils.isEmpty(actData.activityInfo.get(m).activityId)) {
                            actFlag = true;
                            break;
                        }
                    }
                }
            }
        }
        String gooodsName = data.sugGoodsName;
        TextViewUtil.setListProdTitleRemarkForHome(mActivity, txtName, gooodsName, data.orign, vendorCode, actFlag);
        // The second price view always shows the crossed-out price.
        txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        boolean isSoldOut = false;
        String priceStatus = null;
        // 售罄标识 gone 否则为 visible
        imgIconSoldOut.setVisibility(View.GONE);
        txtSaleNull.setVisibility(View.GONE);
        // Pin icon, count layout and price colour are reset here for the same recycling reason as
        // the views above.
        image.setImageResource(R.drawable.pinbuy_home_item_pin_icon);
        groupAndNumLayout.setVisibility(View.VISIBLE);
        txtPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));

        // Goods that are neither ind nor virtual take their price from the normal-price map. Ind
        // and virtual goods take it from the ind-price map, and that helper also fills the member
        // count text and a price status.
        if (!GoodsDetailUtils.getInstance().isIndGoods(data.orign) && !GoodsDetailUtils.getInstance().isVirtualGoods(data.orign)) {
            PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
            NormalPriceBean priceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(data.sugGoodsCode, data.vendorId));
            TextViewUtil.displayNormalPrice(mActivity, priceDisplayHelpBean, priceBean, txtPrice, txtDelPrice, mActivity.getString(R.string.global_yuan), data.activeId, vendorCode, data.sugGoodsCode, data.pgPrice + "", ipcsSwitch);
            isSoldOut = priceDisplayHelpBean.isSoldOut;
            if (isSoldOut) {
                isSoldOut = true;
                imgIconSoldOut.setVisibility(View.VISIBLE);
                txtSaleNull.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
            // The member count text is set here only in this branch, because displayIndPrice
            // receives txtMemberCount and handles it in the other branch.
            txtMemberCount.setText(data.memberNum + mActivity.getString(R.string.pin_member_num));
        } else {
            IndPriceBean priceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(data.sugGoodsCode, vendorCode));
            PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
            TextViewUtil.displayIndPrice(mActivity, priceDisplayHelpBean, priceBean, txtPrice, txtDelPrice, txtMemberCount,
                    mActivity.getString(R.string.global_yuan), mActivity.getString(R.string.pin_member_num), data.activeId, vendorCode, data.sugGoodsCode);
            isSoldOut = priceDisplayHelpBean.isSoldOut;
            // priceStatus is set only in this branch, so the stock report below can happen only
            // for ind or virtual goods.
            priceStatus = priceDisplayHelpBean.priceBeanStatus;
            if (isSoldOut) {
                imgIconSoldOut.setVisibility(View.VISIBLE);
                txtSaleNull.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
        }

        if (stockMap != null) {
            Integer quantity = stockMap.get(data.activeId);
            // A missing stock entry leaves the price-based sold-out result unchanged. Only an
            // exact 0 overrides it.
            if (quantity != null && quantity == 0) {
                isSoldOut = true;
                imgIconSoldOut.setVisibility(View.VISIBLE);
                txtSaleNull.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
                groupAndNumLayout.setVisibility(View.INVISIBLE);
                txtPrice.setTextColor(mActivity.getResources().getColor(R.color.pin_color_a9a9a9));
            }
            // Reports the price status together with the stock quantity when both are known and
            // the vendor id differs from the constant compared here.
            if (priceStatus != null && quantity != null && !"0000000000".equals(data.vendorId)) {
                PinStatisticsUtil.statisticStockReverse(data.activeId, vendorCode, data.sugGoodsCode, priceStatus, quantity.toString());
            }
        }
        // The exposure id is 873217001 plus the position. For example, position 0 gives
        // "873217001" and position 4 gives "873217005". The click handler builds the same id.
        PinStatisticsUtil.snpmExposure("873", "217", String.valueOf(873217001 + position), data.sugGoodsCode, data.vendorId, "");
        TextViewUtil.displaySoldNum(mActivity, txtSoldNum, mSoldNumMap, data.sugGoodsCode);
        // Captures the final sold-out result, after both the price check and the stock check, for
        // the click listener.
        final boolean soldOutFlag = isSoldOut;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String id = String.valueOf(873217001 + position);
                PinStatisticsUtil.setSPMClickForProdAndShopId("873", "217", id, "prd", data.sugGoodsCode, data.vendorId);
                // The position part of the label is 1-based. For example, position 2 gives "1-3".
                PinStatisticsUtil.goodsRecExposure(1 + "-" + (position + 1), "lpg",
                        "recctytj", data.vendorId, data.sugGoodsCode, data.handwork);
                if (soldOutFlag) {
                    StatisticsTools.setClickEvent(id);
                    mActivity.toSoldOutPage(data.activeId);
                } else {
                    StatisticsTools.setClickEvent(id);
                    PinStatisticsUtil.setPinSortCustomEvent("click", data.activeId, data.vendorId, data.sugGoodsCode);
                    // An empty actType becomes 0. Any other value must parse as an int, and a
                    // non-numeric value throws NumberFormatException.
                    int type = TextUtils.isEmpty(data.actType) ? 0 : Integer.parseInt(data.actType);
                    String vendor = data.vendorId;
                    // For outlets goods the supplier code is passed as the vendor instead of
                    // vendorId.
                    if (GoodsDetailUtils.getInstance().isSNOutlets(data.orign)) {
                        vendor = data.supplierCode;
                    }
                    final String finalVendor = vendor;
                    final int finalType = type;
                    // The detail page opens only when the config callback returns, and it passes
                    // the config string through unchanged.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String config) {
                            ShowSysMgr.startToGoodsDetailPage(mActivity, data.activeId, config, data.sugGoodsCode, finalVendor, mSubCodeMap, mActivity.getString(R.string.pin_statistic_main_activity), data.orign, finalType);
                        }
                    });
                }
            }
        });

        // Runs last so the size matches the text that the price display wrote.
        dealPriceTooLong(txtPrice);

    }

    /**
     * Shrinks long price text to 13sp and uses 19sp otherwise. For example, "1234567.00" has 10
     * characters and gets 13sp, while "99.00" gets 19sp.
     */
    private void dealPriceTooLong(TextView txtPrice) {
        if (txtPrice.getText().length() >= 10) {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Caches the card's child views once per holder, so binding does not repeat the findViewById
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private View layoutLeft;
        private RoundImageView imgLeft;
        private ImageView imgSoldoutLeft;
        private TextView txtSeeOtherLeft;
        private TextView txtNameLeft;
        private TextView txtPriceLeft;
        private TextView txtDelPriceLeft;
        private TextView txtMemberCountLeft;
        private TextView txtSoldNumLeft;
        private LinearLayout layoutProdLeft;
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
     * Sends one combined request for the given items. It includes the customer number, or an empty
     * string when no user service is available, and the city code from the location service.
     */
    private void requestRecProdDetails(List<PinFourRecommendBean.FourSkusBean> data) {
        ProdListInfoCombineTask recommendPriceTask = new ProdListInfoCombineTask();
        recommendPriceTask.setPageName(getClass().getName());
        recommendPriceTask.setCouponFlag(1,mActivity.getUserService()!=null?mActivity.getUserService().getCustNum() :"");
        recommendPriceTask.setRecommendModelParams(data, mActivity.getLocationService().getCityPDCode());
        recommendPriceTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult data) {
                // A null or failed result changes nothing, so the cards keep whatever data they
                // already show.
                if (data == null || !data.isSuccess()) {
                    return;
                }
                // Each map in the response that is not null is merged into the matching lookup
                // map. Keys that are already present are overwritten, and map fields that are null
                // are skipped.
                PinCombineModel pinCombineModel = (PinCombineModel) data.getData();
                if (pinCombineModel.mapSaleStore != null) {
                    mSoldNumMap.putAll(pinCombineModel.mapSaleStore);
                }
                if (pinCombineModel.mapPriceICPS != null) {
                    mPriceICPSMap.putAll(pinCombineModel.mapPriceICPS);
                }
                if (pinCombineModel.mapIndPrice != null) {
                    mIndPriceMap.putAll(pinCombineModel.mapIndPrice);
                }
                if (pinCombineModel.mapSubCode != null) {
                    mSubCodeMap.putAll(pinCombineModel.mapSubCode);
                }
                if (pinCombineModel.mapStock != null) {
                    stockMap.putAll(pinCombineModel.mapStock);
                }
                if (pinCombineModel.actPic != null) {
                    actPic.putAll(pinCombineModel.actPic);
                }
                if (pinCombineModel.whitePic != null) {
                    whitePic.putAll(pinCombineModel.whitePic);
                }
                if (pinCombineModel.mapCoupons != null) {
                    mCouponMap.putAll(pinCombineModel.mapCoupons);
                }
                // Copied even when the response covers only an appended batch, so the latest
                // response decides the switch for every card.
                ipcsSwitch = pinCombineModel.icpsSwitch;
                // One full rebind applies the merged data to every visible card, including cards
                // that were bound before the data arrived.
                notifyDataSetChanged();
            }
        });
        recommendPriceTask.execute();
    }
}
