/*
 * Drives the RecyclerView on the order-submitted page. It shows a header of payment, delivery,
 * shop and promotion details, then an ad row, a divider, a grid of recommended products and a
 * footer. The row layout is built from two sources: the detail model given to the constructor, and
 * the recommendation list set later. getItemCount works out the number of rows and also stores
 * posOffset, the number of rows placed before the first product. onBindViewHolder then subtracts
 * posOffset to reach the product list. Header buttons and product cells start network tasks,
 * statistics events and page navigation.
 */
package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.holder.Cart4AdHolder;
import com.mivaro.mobile.ebuy.transaction.pay.holder.Cart4DeviderHolder;
import com.mivaro.mobile.ebuy.transaction.pay.holder.Cart4FooterHolder;
import com.mivaro.mobile.ebuy.transaction.pay.holder.Cart4HeaderHolder;
import com.mivaro.mobile.ebuy.transaction.pay.holder.Cart4ViewHolder;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4DetailModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4Order;
import com.mivaro.mobile.ebuy.transaction.pay.model.ShopInfoModel;
import com.mivaro.mobile.ebuy.transaction.pay.task.AddShopFavoriteTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.RemindSignByTodayResultTask;
import com.mivaro.mobile.ebuy.transaction.pay.view.Cart4CouponView;
import com.mivaro.mobile.ebuy.transaction.pay.view.Cart4GuaguaCardView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.FormatUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 购物车4提交成功页RecycleAdapter
 */
public class Cart4RecyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Only TYPE_ITEM takes a single grid span; every other type fills the whole
     * row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DEVIDER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_AD = 4;

    private Context mContext;
    /**
     * Must be non-null when the constructor runs, because the constructor reads its flags without
     * a null check; the row logic still checks for null.
     */
    private Cart4DetailModel cart4DetailModel;
    /**
     * Built once in the constructor when the model asks for it. Each header bind adds this same
     * instance back to the bottom container.
     */
    private Cart4GuaguaCardView cart4GuaguaCardView;
    private Cart4CouponView cart4CouponView;
    /**
     * Recommended products. Null and empty lead to different row counts in getItemCount.
     */
    private List<CartRecommendModel> recommandList;
    /**
     * Written only by getItemCount. With a header it is 3 (header, ad, divider), so adapter
     * position 3 maps to list index 0. Binding relies on the count having been worked out for the
     * current data.
     */
    private int posOffset = 0;
    /**
     * When true, the list is cut down to two rows and no products are shown. setRecommandList
     * resets it to false.
     */
    boolean realNameFlag = false;
    private int imgWidth;
    private String yunzuanInterface;//-1:未调用 0:不展示云赚 1:展示云赚
    /**
     * Set while the yunzuan query is in flight, so rebinding the header does not start a second
     * request.
     */
    private boolean isInterfaceIng;

    /**
     * Creates the optional scratch-card and coupon views once, so every later header bind reuses
     * the same instances.
     */
    public Cart4RecyleAdapter(Context mContext, int imgWidth, Cart4DetailModel cart4DetailModel) {
        this.mContext = mContext;
        this.imgWidth = imgWidth;
        this.cart4DetailModel = cart4DetailModel;
        realNameFlag = false;
        yunzuanInterface = "-1";
        isInterfaceIng = false;
        if (this.cart4DetailModel.isShowGuaguaView()) {
            cart4GuaguaCardView = new Cart4GuaguaCardView(mContext);
            cart4GuaguaCardView.setAwardText(this.cart4DetailModel.getGgkTip(),this.cart4DetailModel.getOrderIds());
        }
        // The coupon view is built only when the used-coupon flag is exactly "1". Any other value,
        // including null, leaves it null, and updateLinearBottomView then skips it.
        if ("1".equals(this.cart4DetailModel.getUsedCouponFlag())) {
            cart4CouponView = new Cart4CouponView(mContext);
            cart4CouponView.updateView();
        }
    }

    /**
     * Replacing the list also clears realNameFlag, so the full header, ad, divider, product and
     * footer layout comes back.
     */
    public void setRecommandList(List<CartRecommendModel> recommandList) {
        this.recommandList = recommandList;
        realNameFlag = false;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag and redraws, so getItemCount returns 2 on its next call.
     */
    public void setRealNameFlag() {
        realNameFlag = true;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the lookup. With any other layout manager, span sizes are
        // left as they are.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with a span count of 2, the header, ad, divider and footer each
                    // return 2 and take a full row, while products return 1 and sit two per row.
                    return (getItemViewType(position) == TYPE_ITEM) ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Any view type not matched here, in practice TYPE_ITEM, gets the recommended-product cell.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_cart4_header, null);
            holder = new Cart4HeaderHolder(view);
        } else if (viewType == TYPE_DEVIDER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_cart4_recyle_devider, null);
            holder = new Cart4DeviderHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_cart4_recyle_footer, null);
            holder = new Cart4FooterHolder(view);
        } else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_cart4_recyle_ad, null);
            holder = new Cart4AdHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cart4_recommend_item, null);
            holder = new Cart4ViewHolder(view);
        }
        return holder;
    }

    /**
     * Dispatches on the view type, not the holder class. The cast in each branch therefore depends
     * on getItemViewType returning the same type that was used to create the holder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            if (cart4DetailModel != null) {
                final Cart4HeaderHolder headerHolder = (Cart4HeaderHolder) holder;
                // The super-VIP block is shown only when its text is present. The URL and the two
                // highlight strings are passed along unchecked.
                if (!TextUtils.isEmpty(cart4DetailModel.getSuperBackContent())) {
                    headerHolder.viewSupervip.setVisibility(View.VISIBLE);
                    headerHolder.viewSupervip.updateView(cart4DetailModel.getSuperBackContent(),
                            cart4DetailModel.getShiyongIdentiUrl(),
                            cart4DetailModel.getSuperHighLightOne(),
                            cart4DetailModel.getSuperHighLightTwo());
                } else {
                    headerHolder.viewSupervip.setVisibility(View.GONE);
                }
                // The currency label is placed in front of the amount, and the label is handed
                // over as the segment to render at 13sp. An empty amount clears the text instead
                // of leaving an old value.
                if (!TextUtils.isEmpty(cart4DetailModel.getOrderMoney())) {
                    final String rmb = mContext.getString(R.string.rmb_label);
                    final String strPrice = rmb + cart4DetailModel.getOrderMoney();
                    TSCommonUtil.setTextSize(headerHolder.textTopPrice, strPrice, rmb, DimenUtils.sp2px(mContext,13f));
                }else {
                    headerHolder.textTopPrice.setText("");
                }
                if (TextUtils.isEmpty(cart4DetailModel.getEppDiscount())) {
                    headerHolder.textLijianTip.setVisibility(View.GONE);
                } else {
                    headerHolder.textLijianTip.setVisibility(View.VISIBLE);
                    headerHolder.textLijianTip.setText(mContext.getString(R.string.epp_discount_tip_) + mContext.getString(R.string.rmb_label) +
                            cart4DetailModel.getEppDiscount());
                }
                if (TextUtils.isEmpty(cart4DetailModel.getRewardAmount())) {
                    headerHolder.tvTsCart4RewardAmount.setVisibility(View.GONE);
                } else {
                    headerHolder.tvTsCart4RewardAmount.setVisibility(View.VISIBLE);
                    headerHolder.tvTsCart4RewardAmount.setText(mContext.getString(R.string.ts_pay_cart4_reward_gold_tip_) + mContext.getString(R.string.rmb_label) +
                            cart4DetailModel.getRewardAmount());
                }
                if (TextUtils.isEmpty(cart4DetailModel.getTaxMoney())) {
                    headerHolder.textShuifeiTip.setVisibility(View.GONE);
                } else {
                    headerHolder.textShuifeiTip.setVisibility(View.VISIBLE);
                    headerHolder.textShuifeiTip.setText(mContext.getString(R.string.has_shuifei) + mContext.getString(R.string.rmb_label) +
                            cart4DetailModel.getTaxMoney());
                }
                // Tip text precedence: the lease-term amount, coloured 0xff6600 inside the
                // sentence, comes first, then the pay result, then the delivery description. The
                // tip is hidden only when all three are empty.
                if (!TextUtils.isEmpty(cart4DetailModel.getLeaseTermAmount())) {
                    final String strPrice = mContext.getString(R.string.rmb_price, cart4DetailModel.getLeaseTermAmount());
                    final String strTip = mContext.getString(R.string.every_pay_lease) + strPrice;
                    TSCommonUtil.setTextColor(strTip, headerHolder.textTip, strPrice, ContextCompat.getColor(mContext,R.color.color_ff6600));
                } else if (!TextUtils.isEmpty(cart4DetailModel.getPayResult())) {
                    headerHolder.textTip.setText(cart4DetailModel.getPayResult());
                } else if (!TextUtils.isEmpty(cart4DetailModel.getDeliveryDesc())) {
                    headerHolder.textTip.setText(cart4DetailModel.getDeliveryDesc());
                } else {
                    headerHolder.textTip.setVisibility(View.GONE);
                }
                // The label pair shows the lease term with its period suffix first. If there is no
                // lease term, it shows the pay method. If both are empty, both views are hidden.
                if (!TextUtils.isEmpty(cart4DetailModel.getLeaseTerm())) {
                    headerHolder.textSendWayTip.setVisibility(View.VISIBLE);
                    headerHolder.textSendWay.setVisibility(View.VISIBLE);
                    headerHolder.textSendWayTip.setText(mContext.getString(R.string.fenqishu));
                    headerHolder.textSendWay.setText(cart4DetailModel.getLeaseTerm() + mContext.getString(R.string.qi));
                } else if (!TextUtils.isEmpty(cart4DetailModel.getPayMethod())) {
                    headerHolder.textSendWayTip.setVisibility(View.VISIBLE);
                    headerHolder.textSendWayTip.setText(R.string.act_cart2_pay_model);
                    headerHolder.textSendWay.setVisibility(View.VISIBLE);
                    headerHolder.textSendWay.setText(cart4DetailModel.getPayMethod());
                } else {
                    headerHolder.textSendWayTip.setVisibility(View.GONE);
                    headerHolder.textSendWay.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(cart4DetailModel.getDeliverTime())) {
                    headerHolder.textSendTime.setVisibility(View.GONE);
                    headerHolder.textSendTimeTip.setVisibility(View.GONE);
                } else {
                    headerHolder.textSendTimeTip.setVisibility(View.VISIBLE);
                    headerHolder.textSendTime.setVisibility(View.VISIBLE);
                    headerHolder.textSendTime.setText(cart4DetailModel.getDeliverTime());
                }

                // The whole payment block is hidden only when pay method, delivery time and lease
                // term are all empty. Any one of them keeps it visible.
                if (TextUtils.isEmpty(cart4DetailModel.getPayMethod()) && TextUtils.isEmpty(cart4DetailModel.getDeliverTime()) && TextUtils.isEmpty(cart4DetailModel.getLeaseTerm())) {
                    headerHolder.relativePaymethod.setVisibility(View.GONE);
                } else {
                    headerHolder.relativePaymethod.setVisibility(View.VISIBLE);
                }
                // These three helpers need the header holder that is being bound. They rebuild its
                // buttons, the bottom container and the shop block on every bind.
                updateHeadBtn(headerHolder);
                updateLinearBottomView(headerHolder);
                updateAttentionView(headerHolder);
                final String strHintPrefix = mContext.getString(R.string.cart4_remind_hint_self_prefix);
                SpannableString style = new SpannableString(strHintPrefix + cart4DetailModel.getNoticeContent());
                // Only the notice text after the prefix is greyed. For example, a 4-char prefix
                // and 10-char notice colour the range 4 to 14, leaving the prefix in its default
                // colour.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999999)), strHintPrefix.length(), strHintPrefix.length() + cart4DetailModel.getNoticeContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerHolder.textBottomTip.setText(style);

                // The always-buy container is emptied on every bind, and nothing is added back to
                // it here.
                headerHolder.linearAlwaysBuy.removeAllViews();
                // 回收信息
                headerHolder.rivRecycleInfo.refreshUI(cart4DetailModel.getRecycleInfo());
            }
        } else if (getItemViewType(position) == TYPE_DEVIDER || getItemViewType(position) == TYPE_FOOTER) {

        } else if (getItemViewType(position) == TYPE_AD) {
            Cart4AdHolder adHolder = (Cart4AdHolder) holder;
            if (adHolder.layoutContainer.getChildCount() > 0) {
            }
        } else {
            // While the list is null, product rows are left unbound.
            if (recommandList != null) {
                final Cart4ViewHolder viewHolder = (Cart4ViewHolder) holder;
                // Converts the adapter position to a list index. For example, position 5 with
                // posOffset 3 reads list item 2.
                final CartRecommendModel recommand = recommandList.get(position - posOffset);
                // The click reads getAdapterPosition at click time rather than the captured
                // position, so the exposure index follows the row even if it has moved since
                // binding.
                viewHolder.imageProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("777001010");
                        StatisticsTools.setSPMClick("777", "005", "777005001", null, null);
                        // Passes the list index, as the exposure call below does.
                        statisicRecommendProduct(viewHolder.getAdapterPosition() - posOffset, recommand);
                        recommand.toNewGoodDetail(mContext);
                    }
                });
                Meteor.with(mContext).loadImage(recommand.getUrl(), viewHolder.imageProduct);
                viewHolder.textProductName.setText(recommand.sugGoodsName);
                // The product-type tag view is filled by the model itself, using this context.
                recommand.setProductTypeTag(viewHolder.textFirstTip, mContext);
                if (!TextUtils.isEmpty(recommand.promotionInfo)) {
                    viewHolder.textSecondTip.setText(recommand.promotionInfo);
                    viewHolder.textSecondTip.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row height, so cells in the same grid
                    // row stay aligned whether or not they have promotion text, an old price or a
                    // sales count.
                    viewHolder.textSecondTip.setVisibility(View.INVISIBLE);
                }
                viewHolder.textNowPrice.setText(mContext.getString(R.string.act_cart2_rmb_prefix, recommand.price));
                if (!TextUtils.isEmpty(recommand.refPrice)) {
                    viewHolder.textOldPrice.setText(mContext.getString(R.string.act_cart2_rmb_prefix, recommand.refPrice));
                    viewHolder.textOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间划线
                    viewHolder.textOldPrice.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textOldPrice.setVisibility(View.INVISIBLE);
                }
                // The sales count is shown only when it parses to more than zero. Zero, or text
                // that parses to zero or less, hides it.
                if (TSCommonUtil.parserInt(recommand.salesVolume) > 0) {
                    viewHolder.textBuyNum.setText(recommand.salesVolume + mContext.getString(R.string.cart4_already_buy_num));
                    viewHolder.textBuyNum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textBuyNum.setVisibility(View.INVISIBLE);
                }
                // The add-to-cart icon records its statistics and then adds the item through the
                // cart service, with no navigation.
                viewHolder.imageAddCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("1232004");
                        StatisticsTools.setSPMClick("777", "005", "777005002", null, null);
                        addShopCart(recommand);
                    }
                });

                // Sends an exposure event every time the row is bound, so scrolling a row back
                // into view reports it again.
                statisicRecommendProduct(position - posOffset, recommand);
            }
        }

    }

    /**
     * Chooses the main header button in priority order. First is the lease button, when its name
     * and URL are both set. Next is the coupon centre, when a coupon URL is set. Then comes the ES
     * submit button, and last the rebate link, which may be swapped for the yunzuan entry. In
     * every branch, the check-order button is restyled grey with 0x333333 text.
     */
    private void updateHeadBtn(final Cart4HeaderHolder headerHolder) {
        //是否展示租机
        final boolean leaseFlag = !TextUtils.isEmpty(cart4DetailModel.getBtnName()) &&
                !TextUtils.isEmpty(cart4DetailModel.getBtnUrl());
        if (leaseFlag) {
            headerHolder.btnJnbt.setVisibility(View.GONE);
            headerHolder.linearYunzuan.setVisibility(View.GONE);
            headerHolder.linearNormal.setVisibility(View.VISIBLE);
            headerHolder.textNormal.setText(cart4DetailModel.getBtnName());
            headerHolder.linearNormal.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
            headerHolder.textNormal.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
            headerHolder.btnCheckOrder.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            headerHolder.btnCheckOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        } else if (!TextUtils.isEmpty(cart4DetailModel.getCouponUrl())) {//支付优惠券领取地址不为空时展示优惠券中心
            headerHolder.btnJnbt.setVisibility(View.GONE);
            headerHolder.linearYunzuan.setVisibility(View.GONE);
            headerHolder.linearNormal.setVisibility(View.VISIBLE);
            headerHolder.textNormal.setText(R.string.coupon_center_to_use);
            headerHolder.linearNormal.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
            headerHolder.textNormal.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
            headerHolder.btnCheckOrder.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            headerHolder.btnCheckOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        } else if (cart4DetailModel.showESSubmitBtn()) {
            headerHolder.btnJnbt.setVisibility(View.VISIBLE);
            headerHolder.linearYunzuan.setVisibility(View.GONE);
            headerHolder.linearNormal.setVisibility(View.GONE);
            headerHolder.btnCheckOrder.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            headerHolder.btnCheckOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        } else {//查看返利
            headerHolder.linearNormal.setVisibility(View.VISIBLE);
            headerHolder.textNormal.setText(R.string.ts_cart4_to_more_rebate);
            final Drawable drawableMore = ContextCompat.getDrawable(mContext, R.drawable.ts_cart4_more_rebate);
            drawableMore.setBounds(0, 0, DimenUtils.dip2px(mContext, 13), DimenUtils.dip2px(mContext, 13));
            headerHolder.textNormal.setCompoundDrawables(drawableMore, null, null, null);
            headerHolder.linearNormal.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
            headerHolder.textNormal.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
            headerHolder.btnCheckOrder.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            headerHolder.btnCheckOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            headerHolder.linearYunzuan.setVisibility(View.GONE);
            headerHolder.btnJnbt.setVisibility(View.GONE);
            //查询是否展示云赚入口
            if ("-1".equals(yunzuanInterface) && !isInterfaceIng) {
                // The query runs at most once per adapter unless it is reset. Its answer is cached
                // in yunzuanInterface as "1" or "0", and later binds read it without a new
                // request.
                isInterfaceIng = true;
                RemindSignByTodayResultTask task = new RemindSignByTodayResultTask();
                task.setOnResultListener(new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        // The callback updates the holder that was captured when the request was
                        // made. Only the string "1" switches to the yunzuan entry; any other
                        // result, including a failure, records "0".
                        if ("1".equals(result.getData())) {//展示云赚提示
                            headerHolder.linearYunzuan.setVisibility(View.VISIBLE);
                            headerHolder.linearNormal.setVisibility(View.GONE);
                            headerHolder.btnJnbt.setVisibility(View.GONE);
                            headerHolder.btnCheckOrder.setBackgroundResource(R.drawable.pub_btn_grey_bg);
                            headerHolder.btnCheckOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                            yunzuanInterface = "1";
                        } else {
                            yunzuanInterface = "0";
                        }
                        isInterfaceIng = false;
                    }
                });
                task.execute();
            } else if ("1".equals(yunzuanInterface)) {//展示云赚提示
                headerHolder.linearYunzuan.setVisibility(View.VISIBLE);
                headerHolder.linearNormal.setVisibility(View.GONE);
                headerHolder.btnJnbt.setVisibility(View.GONE);
                headerHolder.btnCheckOrder.setBackgroundResource(R.drawable.pub_btn_grey_bg);
                headerHolder.btnCheckOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }
        }

        // The target URL is picked again at click time, using the same lease, then coupon, then
        // rebate precedence. There is no ES case here, because in that branch linearNormal is
        // hidden.
        headerHolder.linearNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url;
                if (leaseFlag) {
                    StatisticsTools.setClickEvent("777001016");
                    StatisticsTools.setSPMClick("777", "001", "777001016", null, null);
                    url = cart4DetailModel.getBtnUrl();
                } else if(!TextUtils.isEmpty(cart4DetailModel.getCouponUrl())){
                    StatisticsTools.setClickEvent("777004002");
                    StatisticsTools.setSPMClick("777", "007", "777007003", null, null);
                    url = cart4DetailModel.getCouponUrl();
                } else{
                    StatisticsTools.setSPMClick("777", "001", "777010001", null, null);
                    url = cart4DetailModel.getRebateUrl();
                }
                BaseModule.homeBtnForward(mContext, url);
            }
        });

        // Opens a fixed path under the VIP base URL, whatever the model contains.
        headerHolder.linearYunzuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("777001006");
                StatisticsTools.setSPMClick("777", "001", "777001006", null, null);
                BaseModule.homeBtnForward(mContext, SuningUrl.VIP_SUNING_COM + "m/toIndex.htm");
            }
        });

        // Routes to a page by numeric id and passes the order id in the bundle under "orderId".
        headerHolder.btnJnbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1231701");
                Bundle bundle = new Bundle();
                bundle.putString("orderId", cart4DetailModel.getOrderId());
                BaseModule.pageRouter(BaseModule.getApplication(), 0, 270009,bundle);
            }
        });

        // The check-order button always calls toOrder, which decides on the destination.
        headerHolder.btnCheckOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("777001004");
                toOrder();
            }
        });
    }

    /**
     * Clears the bottom container first, so repeated binds do not stack duplicate children. It
     * then adds either the scratch card or the picture banner, and the coupon view after that if
     * one exists.
     */
    private void updateLinearBottomView(final Cart4HeaderHolder holder) {
        holder.linearBtnBottom.removeAllViews();
        // The scratch card takes priority. The picture banner is used only when both its image URL
        // and its H5 URL are present.
        if (cart4DetailModel.isShowGuaguaView()) {
            holder.linearBtnBottom.setVisibility(View.VISIBLE);
            holder.viewBtnBottom.setVisibility(View.GONE);
            holder.linearBtnBottom.addView(cart4GuaguaCardView);
        } else if (!TextUtils.isEmpty(cart4DetailModel.getPptvPicUrl()) && !TextUtils.isEmpty(cart4DetailModel.getPptvH5Url())) {
            holder.linearBtnBottom.setVisibility(View.VISIBLE);
            holder.viewBtnBottom.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img.setLayoutParams(layoutParams);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseModule.homeBtnForward(mContext, cart4DetailModel.getPptvH5Url());
                }
            });
            // Loads the banner image into a new full-width ImageView, with the big default
            // background as placeholder. Clicking it opens the H5 URL.
            Meteor.with(mContext).loadImage(cart4DetailModel.getPptvPicUrl(), img, R.drawable.default_background_big);
            holder.linearBtnBottom.addView(img);
        } else {
            // Hidden only when neither the scratch card nor the banner applies. The coupon check
            // below can still show it again.
            holder.linearBtnBottom.setVisibility(View.GONE);
            holder.viewBtnBottom.setVisibility(View.VISIBLE);
        }
        // The coupon view is added on top of whichever branch ran, so it can share the container
        // with the scratch card or the banner.
        if (cart4CouponView != null) {
            holder.linearBtnBottom.setVisibility(View.VISIBLE);
            holder.viewBtnBottom.setVisibility(View.GONE);
            holder.linearBtnBottom.addView(cart4CouponView);
        }
    }


    /**
     * Shows the shop block only when the model has shop info. There, a click opens the shop page,
     * the fans count is shown in colour, and the follow button adds the shop to favourites.
     */
    private void updateAttentionView(final Cart4HeaderHolder headerHolder) {
        final ShopInfoModel model = cart4DetailModel.getCshopInfo();
        if (model != null) {
            headerHolder.relativeProduct.setVisibility(View.VISIBLE);
            headerHolder.relativeProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing when the shop URL is empty. When it is set, the router
                    // gets the shop id, not the URL, under "adId".
                    if (!TextUtils.isEmpty(model.getShopUrl())) {
                        StatisticsTools.setSPMClick("777", "001", "777001008", null, null);
                        StatisticsTools.setClickEvent("777001008");
                        Bundle bundle = new Bundle();
                        bundle.putString("adId", model.getShopId());
                        BaseModule.pageRouter(BaseModule.getApplication(), 0, 1115,bundle);
                    }
                }
            });
            headerHolder.viewRelativeProductBottom.setVisibility(View.VISIBLE);
            Meteor.with(mContext).loadImage(model.getShopLogo(), headerHolder.imageProductIcon);
            headerHolder.textProductName.setText(model.getShopName());
            final String fansCount = mContext.getString(R.string.fans_count_hint) + mContext.getString(R.string.maohao_china) + model.getFansNum();
            // Colours only the fans-number part of the "fans: N" string with 0xff6600.
            TSCommonUtil.setTextColor(fansCount, headerHolder.textFansCount, model.getFansNum(), ContextCompat.getColor(mContext, R.color.color_ff6600));
            // A flag of "1" styles the button as already followed. Any other value keeps the
            // button as styled in its layout.
            if ("1".equals(model.getFavouriteFlag())) {
                headerHolder.btnAttention.setText(mContext.getString(R.string.fbrandsale_usercenter_yiattention));
                headerHolder.btnAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                headerHolder.btnAttention.setBackgroundResource(R.drawable.radius_stroker_dddddd);
            }
            headerHolder.btnAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when the flag is exactly "0", so an already-followed shop, or a
                    // null flag, ignores taps. The cast requires the context to be the base
                    // activity type, for its loading view and toasts.
                    if ("0".equals(model.getFavouriteFlag())) {
                        StatisticsTools.setClickEvent("777001007");
                        StatisticsTools.setSPMClick("777", "001", "777001007", null, null);
                        ((SuningBaseActivity) mContext).showLoadingView();
                        AddShopFavoriteTask task = new AddShopFavoriteTask(model.getShopId());
                        task.setOnResultListener(new SuningNetTask.OnResultListener() {
                            @Override
                            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                ((SuningBaseActivity) mContext).hideLoadingView();
                                if (result.isSuccess()) {
                                    headerHolder.btnAttention.setText(mContext.getString(R.string.fbrandsale_usercenter_yiattention));
                                    headerHolder.btnAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                                    headerHolder.btnAttention.setBackgroundResource(R.drawable.radius_stroker_dddddd);
                                    // Setting the flag to "1" after success makes later taps on
                                    // this button do nothing, without another request.
                                    model.setFavouriteFlag("1");
                                } else {
                                    // On failure, the button is left unchanged and a toast appears
                                    // only if the server sent a message.
                                    if (!TextUtils.isEmpty(result.getErrorMessage())) {
                                        ((SuningBaseActivity) mContext).displayToast(result.getErrorMessage());
                                    }
                                }
                            }
                        });
                        task.execute();
                    }
                }
            });
        } else {
            headerHolder.relativeProduct.setVisibility(View.GONE);
            headerHolder.viewRelativeProductBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Prefixes the currency string to the formatted price, then applies the 14sp price sizing.
     */
    private SpannableString getFormatPrice(String strPrice) {
        final String strRmb = TSCommonUtil.getString(R.string.renmingbi);
        return TSCommonUtil.setPriceTextSize(strRmb + FormatUtil.formatPrice(strPrice), DimenUtils.sp2px(mContext, 14));
    }

    /**
     * Checks run in this order. Position 0 is the header and position 2 the divider. The last
     * position is the footer, but only when the list is non-null. Position 1 is the ad. Everything
     * else is a product. With realNameFlag the count is 2, so position 1 becomes the footer when
     * the list is non-null and the ad when it is null.
     */
    @Override
    public int getItemViewType(int position) {
        if (cart4DetailModel != null && position == 0) {
            return TYPE_HEADER;
        } else if (cart4DetailModel != null && position == 2) {
            return TYPE_DEVIDER;
        } else if (cart4DetailModel != null && recommandList != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (cart4DetailModel != null && position == 1) {
            return TYPE_AD;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns the row count and sets posOffset to match. For example, with a model and 5 products
     * it returns 9 and sets posOffset to 3. The rows are then header 0, ad 1, divider 2, products
     * 3 to 7 and footer 8.
     */
    @Override
    public int getItemCount() {
        if (realNameFlag) {
            posOffset = 0;
            return 2;
        } else if (recommandList != null && recommandList.size() > 0 && cart4DetailModel != null) {
            posOffset = 3;
            return 4 + recommandList.size();
        } else if (cart4DetailModel == null && recommandList != null) {
            posOffset = 0;
            return recommandList.size();
        } else if (cart4DetailModel != null && (recommandList == null || recommandList.isEmpty())) {
            posOffset = 1;
            return 1;
        } else {
            posOffset = 0;
            return 0;
        }
    }

    /**
     * Builds parallel key and value strings joined by "$@$" and sends them as one "exposure"
     * custom event. The keys and values must stay in the same order and count.
     */
    private void statisicRecommendProduct(int position, CartRecommendModel recommand) {
        final StringBuilder keys = new StringBuilder();
        keys.append("pageName").append("$@$");
        keys.append("module").append("$@$");
        keys.append("position").append("$@$");
        keys.append("recstoreid").append("$@$");
        keys.append("recproductid").append("$@$");
        keys.append("recsource");
        final String recSupplierCode = recommand.supplierCode;
        final String recProductCode = recommand.getProductCode();
        final String recHandWork = recommand.handwork;
        final StringBuilder values = new StringBuilder();
        values.append("cart4").append("$@$");
        values.append("reckcx").append("$@$");
        // The position is 1-based with a fixed "1-" prefix. For example, list index 0 is sent as
        // "1-1".
        values.append("1-" + (position + 1)).append("$@$");
        values.append(recSupplierCode).append("$@$");
        values.append(recProductCode).append("$@$");
        values.append(recHandWork);
        StatisticsTools.customEvent("exposure", keys.toString(), values.toString());
    }

    /**
     * Chooses the order destination. A non-empty detail URL opens in a web view. Otherwise, if the
     * first order has pay type "2", a routed page gets its order id and first vendor code. In
     * every other case, the general order list opens.
     */
    public void toOrder() {
        final Bundle bundle = new Bundle();
        if (cart4DetailModel != null && !TextUtils.isEmpty(cart4DetailModel.getJstOrderDetailUrl())){
            new SuningBaseIntent(mContext).toWebView(cart4DetailModel.getJstOrderDetailUrl());
        }else if(cart4DetailModel != null && cart4DetailModel.getCart4OrderList() != null && cart4DetailModel.getCart4OrderList().
                size() > 0 && cart4DetailModel.getCart4OrderList().get(0) != null && "2".equals(cart4DetailModel.getCart4OrderList().get(0).getPayType())){
                    // Only the first order in the list is used, even when there are several.
                    Cart4Order cart4Order = cart4DetailModel.getCart4OrderList().get(0);
                    bundle.putString("orderId", cart4Order.getOrderId());
                    // The vendor code is added only when the list has at least one entry. Without
                    // it, the bundle carries just the order id.
                    if(cart4Order.getVendorCodeArr() !=null && cart4Order.getVendorCodeArr().size() >0){
                        bundle.putString("vendorCode", cart4Order.getVendorCodeArr().get(0));
                    }
                    BaseModule.pageRouter(BaseModule.getApplication(), 0, 270004, bundle);
        }else{
            // This SPM click is recorded only on the order-list path, separately from the click
            // event the check-order button already logs.
            StatisticsTools.setSPMClick("777", "001", "777001004", null, null);
            TransactionIntent.toOrder(mContext,true);
        }
    }

    /**
     * Looks up the cart service by the "shop_cart" key through the activity. This again requires
     * mContext to be the base activity type.
     */
    private void addShopCart(CartRecommendModel cartRecommendModel) {
        final TransactionService service = (TransactionService) ((SuningBaseActivity) mContext).getService("shop_cart");
        // If no service is registered, the tap silently does nothing.
        if (service != null) {
            service.add((SuningBaseActivity) mContext, cartRecommendModel.getShopCode(),
                    cartRecommendModel.getProductCode(), new AddCartCallback() {
                @Override
                public boolean result(boolean isSuccess, String msg, ErrorInfo errorInfo) {
                    // Only success gives feedback, a toast. Failures are passed over here, and the
                    // callback returns false in every case.
                    if (isSuccess) {
                        SuningToaster.showMessage(mContext, R.string.act_goods_detail_added_cart_similarity);
                    }
                    return false;
                }
            });
        }
    }
}
