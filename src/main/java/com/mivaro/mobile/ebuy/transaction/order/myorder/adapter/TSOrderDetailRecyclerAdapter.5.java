package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CardPasswordView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCardModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderStoreInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReviewGiftModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

/**
 * Desc: 订单详情 Adapter
 */


public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * 返大礼卡
     */
    public static class BackCouponViewHolder extends MyRecyclerViewHolder {
        //返大礼卡
        public RelativeLayout relativeCouponBack;
        public TextView textBackCouponTip;
        public Button btnCouponSee;

        /**
         * Holds the coupon-return tip text and the button to view it.
         */
        public BackCouponViewHolder(View view) {
            super(view);
            textBackCouponTip = view.findViewById(R.id.text_back_coupon_tip);
            btnCouponSee = view.findViewById(R.id.btn_coupon_see);
            relativeCouponBack = view.findViewById(R.id.relative_coupon_back);
        }
    }

    /**
     * 图片有链接,行的右侧有箭头相关的,显示更多.即一行布局可以有两部分内容,点击局部进行跳转或者局部显示部分细节并跳转
     */
    public static class ImageRowMoreViewHolder extends MyRecyclerViewHolder {
        public LinearLayout linearTotal;
        public View viewLeftIcon;
        public TextView textTopContent;
        public TextView textBottomContent;
        public View viewRightArrow;

        /**
         * One clickable row with an optional left icon, two lines of text and an optional right
         * arrow.
         */
        public ImageRowMoreViewHolder(View view) {
            super(view);
            linearTotal = view.findViewById(R.id.linear_image_row_more);
            viewLeftIcon = view.findViewById(R.id.view_row_more_left_icon);
            textTopContent = view.findViewById(R.id.text_image_row_more_top_content);
            textBottomContent = view.findViewById(R.id.text_image_row_more_bottom_content);
            viewRightArrow = view.findViewById(R.id.view_row_more_right_arrow);
        }
    }

    /**
     * 店铺底部：运费及保费、多段、租机
     */
    public static class ShopBottomViewHolder extends MyRecyclerViewHolder {
        public CarriageAndInsuranceView viewCarriageInsurance;//运费及保费
        public MultistageListView viewMultistage;//多段
        public LeasePhoneView viewLease;//租机
        public View rootView;
        public View viewShopBottom;

        /**
         * The footer of a shop section: carriage and insurance, multistage, and lease views.
         */
        public ShopBottomViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            viewCarriageInsurance = itemView.findViewById(R.id.view_carriage_insurance);
            viewMultistage = itemView.findViewById(R.id.view_multistage);
            viewLease = itemView.findViewById(R.id.view_lease);
            viewShopBottom = itemView.findViewById(R.id.view_shop_bottom);
        }
    }

    /**
     * Receives the clicks on item buttons, whether they come from a visible slot or from the
     * "more" popup.
     */
    public interface OnBtnLisener {
        /**
         * @param Url         按钮执行的请求
         * @param btnId       按钮id
         * @param type        类型
         * @param productInfo 用于弹框数据拉取
         */
        void onClick(String Url, String btnId, String type, VendorProductModel productInfo);
    }

    private OrderDetailModel orderDetailModel;
    private Context context;
    private OnBtnLisener onBtnLisener;

    private void setServiceDataTip(ProductDetailViewHolder holder, VendorProductModel productInfo) {
        // The validity line needs both dates. If either one is empty, the whole line is hidden.
        if (TextUtils.isEmpty(productInfo.getServiceStartTime()) || TextUtils.isEmpty(productInfo.getServiceEndTime())) {
            holder.textServerDataTime.setVisibility(View.GONE);
        } else {
            holder.textServerDataTime.setText(context.getString(R.string.ts_order_term_of_validity_,
                    productInfo.getServiceStartTime(), productInfo.getServiceEndTime()));
            holder.textServerDataTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 推广有礼
     *
     * @param productInfo
     * @param holder
     */
    private void showReviewGiftView(final VendorProductModel productInfo, ProductDetailViewHolder holder) {
        final ReviewGiftModel reviewGiftModel = productInfo.getReviewGiftInfo();
        if (reviewGiftModel != null) {
            holder.linearReviewGift.setVisibility(View.VISIBLE);
            holder.imageReviewGiftIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
            Meteor.with(context).loadImage("review_gift", holder.imageReviewGiftIcon, R.drawable.ts_order_review_gift);
            holder.textReviewGiftName.setText(reviewGiftModel.getEvaluationGiftName());//推广有礼名
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(reviewGiftModel.getEvaluationGiftPrice())) {
                // Builds the currency sign plus the formatted price, then passes it to
                // setPriceTextSize with 15sp.
                SpannableString ss = TSCommonUtil.setPriceTextSize(builder.append(context.getString(R.string.char_renminbi)).append(OrderCommUtils.formatPrice2(reviewGiftModel.getEvaluationGiftPrice())).toString(), DimenUtils.sp2px(context, 15));
                holder.textReviewGiftPrice.setText(ss);//推广有礼的金额数
                holder.textReviewGiftPrice.setVisibility(View.VISIBLE);
            } else {
                holder.textReviewGiftPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(reviewGiftModel.getEvaluationGiftAmount())) {
                holder.textReviewGiftQuantity.setText(context.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(reviewGiftModel.getEvaluationGiftAmount())));//推广有礼的数量
            } else {
                // Cleared rather than hidden, so a reused row does not show an earlier quantity.
                holder.textReviewGiftQuantity.setText("");
            }
            // The logistics button appears only when the flag is exactly "1".
            if ("1".equals(reviewGiftModel.getShowGiftLogisticFalg())) {
                holder.btnReviewGiftLogistics.setVisibility(View.VISIBLE);
                holder.btnReviewGiftLogistics.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Order id and vendor code are read from orderDetailModel when the button
                        // is clicked, not when the row is bound.
                        intent.putExtra("orderId", orderDetailModel.getOrderId());
                        intent.putExtra("vendorCode", orderDetailModel.getVendorCode());
                        intent.putExtra("omsItemId", productInfo.getOmsItemId());
                        intent.putExtra("pageInfoTaskFlag", "review_gift");
                        intent.setClass(context, LogisticsDetailNewInfo2Activity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.btnReviewGiftLogistics.setVisibility(View.GONE);
            }
        } else {
            holder.linearReviewGift.setVisibility(View.GONE);
        }
    }

    private void showBottomButton(final VendorProductModel productInfo, final ProductDetailViewHolder viewHolder) {
        if (productInfo.getItemBtnList() != null && productInfo.getItemBtnList().size() > 0) {
            viewHolder.linearBtn.setVisibility(View.VISIBLE);
            //展示最前面的三个
            final int localSize = productInfo.getItemBtnList().size();
            // Every slot is hidden first, so a recycled holder does not keep buttons from an
            // earlier item that has fewer entries.
            for (int i = 0; i < viewHolder.mBtnList.size(); i++) {
                ((OrderButton) viewHolder.mBtnList.get(i)).setVisibility(View.INVISIBLE);
            }
            // Up to four entries fill the four slots directly. With more than four, slots 0 to 2
            // show the first three entries and slot 3 becomes "more", which opens a popup listing
            // every entry from index 3 onward. The holder must therefore have at least four
            // buttons in mBtnList.
            if (localSize <= 4) {
                for (int i = 0; i < localSize; i++) {
                    CommBtnModel model = productInfo.getItemBtnList().get(i);
                    ((OrderButton) viewHolder.mBtnList.get(i)).setText(model.getBtnName());
                    ((OrderButton) viewHolder.mBtnList.get(i)).setVisibility(View.VISIBLE);
                    setComBtnColor(model.getColorType(), (Button) viewHolder.mBtnList.get(i));
                    setDelayFix(model, viewHolder, i);
                }

            } else {
                for (int i = 0; i < 4; i++) {
                    ((OrderButton) viewHolder.mBtnList.get(i)).setVisibility(View.VISIBLE);
                    CommBtnModel model = productInfo.getItemBtnList().get(i);
                    if (i == 3) {//逛更多
                        ((OrderButton) viewHolder.mBtnList.get(i)).setText(R.string.order_list_more);
                        setComBtnColor(model.getColorType(), (Button) viewHolder.mBtnList.get(i));
                    } else {
                        ((OrderButton) viewHolder.mBtnList.get(i)).setText(model.getBtnName());
                        setComBtnColor(model.getColorType(), (Button) viewHolder.mBtnList.get(i));
                        setDelayFix(model, viewHolder, i);
                    }
                }
            }
            // Each listener captures its slot index and the entry count at bind time. In the
            // more-than-four case, slot 3 opens the popup instead of reporting a click.
            for (int i = 0; i < viewHolder.mBtnList.size(); i++) {
                final int index = i;
                ((OrderButton) viewHolder.mBtnList.get(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据index
                        if (localSize <= 4) {
                            if (onBtnLisener != null) {
                                // Buttons bound directly pass an empty btnId, while the popup
                                // passes null. Listeners must accept both.
                                onBtnLisener.onClick(productInfo.getItemBtnList().get(index).getBtnUrl(), "", productInfo.getItemBtnList().get(index).getBtnType(), productInfo);
                            }
                        } else {
                            if (index == 3) {
                                showMoreBtns(productInfo, viewHolder.mBtnList);
                            } else {
                                if (onBtnLisener != null) {
                                    onBtnLisener.onClick(productInfo.getItemBtnList().get(index).getBtnUrl(), "", productInfo.getItemBtnList().get(index).getBtnType(), productInfo);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            viewHolder.linearBtn.setVisibility(View.GONE);
        }
    }

    private void setDelayFix(CommBtnModel model, ProductDetailViewHolder holder, int position) {
        // Type 29 gets the left badge image. Every other type clears it explicitly, because the
        // button view is reused between items.
        if (TSCommonUtil.parserInt(model.getBtnType()) == 29) {//延保修
            ((OrderButton) holder.mBtnList.get(position)).setLeftImage(R.drawable.ts_order_btn_hui);
            ((OrderButton) holder.mBtnList.get(position)).setLeftImageVisible(true);
        } else {
            ((OrderButton) holder.mBtnList.get(position)).setLeftImageVisible(false);
        }
    }

    private void setComBtnColor(String colorType, Button button) {
        // Any colorType other than "0" or "1", including null, falls through to the default style.
        if ("0".equals(colorType)) {//灰框灰字
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_dddddd);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        } else if ("1".equals(colorType)) {//橘色渐变背景色白字
            button.setBackgroundResource(R.drawable.ts_order_radius_30_ff8f00_ff5500);
            button.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {//（默认）白底橘框橘色字
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_ff5500);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_ff5500));
        }

    }

    /**
     * Shows the entries that do not fit in the visible slots as a list in a popup above slot 3.
     */
    private void showMoreBtns(final VendorProductModel productInfo, List<OrderButton> btnList) {
        final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources res = context.getResources();
        Bitmap background = BitmapFactory.decodeResource(res, R.drawable.translucent_background2);
        // A background drawable is set together with outside-touchable, so that a touch outside
        // the popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable(context.getResources(), background));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        View popLayout = LayoutInflater.from(context).inflate(R.layout.layout_order_more_pop, null);
        ListView listView = (ListView) popLayout.findViewById(R.id.lv_btns);
        //去除前三个
        List<CommBtnModel> btnsList = productInfo.getItemBtnList().subList(3, productInfo.getItemBtnList().size());
        OrderMoreBtnsNewAdapter moreBtnsAdapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(context), btnsList);
        moreBtnsAdapter.setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {

            @Override
            public void onOrderBtnClick(CommBtnModel commBtnModel) {
                if (onBtnLisener != null) {
                    onBtnLisener.onClick(commBtnModel.getBtnUrl(), null, commBtnModel.getBtnType(), productInfo);
                }
                // The popup is dismissed after every pick, whether or not a listener is set.
                pop.dismiss();
            }

        });
        listView.setAdapter(moreBtnsAdapter);
        // 设置菜单内容view的大小，并取得值来计算popwindow显示的位置
        popLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = popLayout.getMeasuredWidth();
        int popHeight = popLayout.getMeasuredHeight();
        pop.setContentView(popLayout);
        int[] location = new int[2];
        btnList.get(3).getLocationOnScreen(location);
        // 设置popwindow的显示位置
        pop.showAtLocation(btnList.get(3), 0, location[0] + btnList.get(3).getWidth() / 2 - popWidth / 2, location[1] - popHeight);
    }

    public void setOnBtnLisener(OnBtnLisener onBtnLisener) {
        this.onBtnLisener = onBtnLisener;
    }

    /**
     * 服务码
     *
     * @param productInfo
     * @param holder
     */
    private void showCardPasswordView(VendorProductModel productInfo, ProductDetailViewHolder holder) {
        List<OrderCardModel> cardList = productInfo.getServiceCardList();
        if (cardList != null && cardList.size() > 0) {
            holder.linearCard.setVisibility(View.VISIBLE);
            // Cleared before adding, because the holder is recycled; without this, service codes
            // from earlier items would pile up.
            holder.linearCard.removeAllViews();
            CardPasswordView cardView;
            for (int i = 0; i < cardList.size(); i++) {
                cardView = new CardPasswordView(context, cardList.get(i));
                holder.linearCard.addView(cardView);
            }
        } else {
            holder.linearCard.setVisibility(View.GONE);
        }
    }

    private void updateShopBottom(ShopBottomViewHolder viewHolder) {
        viewHolder.viewCarriageInsurance.updateView(orderDetailModel.getInsuranceInfoList(), "1");
        // Period info takes precedence over reservation info. Reservation info is shown only when
        // its type is not "1".
        if (orderDetailModel.getPeriodInfo() != null) {//多段
            viewHolder.viewMultistage.setVisibility(View.VISIBLE);
            viewHolder.viewMultistage.updateView(orderDetailModel.getPeriodInfo(), null);
        } else if (orderDetailModel.getYudingInfo() != null && !"1".equals(orderDetailModel.getYudingType())) {//预定
            viewHolder.viewMultistage.setVisibility(View.VISIBLE);
            viewHolder.viewMultistage.updateView(null, orderDetailModel.getYudingInfo());
        } else {
            viewHolder.viewMultistage.setVisibility(View.GONE);
        }
        if (orderDetailModel.getLeaseInfo() != null) {//租机
            // The section background differs depending on whether lease info is present.
            viewHolder.viewShopBottom.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_fffbf9);
            viewHolder.viewLease.updateView(orderDetailModel.getLeaseInfo());
        } else {
            viewHolder.viewShopBottom.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_white);
            viewHolder.viewLease.setVisibility(View.GONE);
        }
    }

    /**
     * 商户信息
     *
     * @param viewHolder
     */
    private void updateStoreInfo(ImageContentViewHolder viewHolder) {
        viewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.linearImageContentTotal.getLayoutParams();
        // The layout params are changed in place. The cast assumes the row is attached to a
        // RecyclerView.
        if (params != null) {
            params.topMargin = DimenUtils.dip2px(context, 9);
        }
        viewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        // getStoreInfo() must be non-null whenever this row is bound.
        OrderStoreInfo storeInfo = orderDetailModel.getStoreInfo();
        viewHolder.textImageCotentTitle.setVisibility(View.VISIBLE);
        viewHolder.imageContentIcon.setVisibility(View.GONE);
        viewHolder.textImageContentInstruction.setVisibility(View.GONE);
        String storeInfoName = storeInfo.getStoreInfoName();
        if (!TextUtils.isEmpty(storeInfoName)) {
            viewHolder.textImageCotentTitle.setText(storeInfoName);
        }
        if (!TextUtils.isEmpty(storeInfo.getStoreName())) {
            viewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_name_) + storeInfo.getStoreName(), viewHolder.textImageCotent1,
                    storeInfo.getStoreName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            viewHolder.textImageCotent1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(storeInfo.getStoreAddr())) {
            viewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_addr_) + storeInfo.getStoreAddr(), viewHolder.textImageCotent2,
                    storeInfo.getStoreAddr(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            viewHolder.textImageCotent2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(storeInfo.getStoreTel())) {
            viewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            // Phone links are enabled only on the phone row.
            viewHolder.textImageCotent3.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            OrderCommUtils.setPhoneNumClick(context, context.getString(R.string.contact_phone_) + storeInfo.getStoreTel(), viewHolder.textImageCotent3, R.color.color_ff5500, "3", null);
        } else {
            viewHolder.textImageCotent3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(storeInfo.getStoreHours())) {
            viewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            // Clears any auto-link mask the reused view may carry, so the hours text is not
            // linkified.
            viewHolder.textImageCotent4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.office_hours_) + storeInfo.getStoreHours(), viewHolder.textImageCotent4,
                    storeInfo.getStoreHours(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            viewHolder.textImageCotent4.setVisibility(View.GONE);
        }
        // The last two lines are never used for store info and are always hidden.
        viewHolder.textImageCotent5.setVisibility(View.GONE);
        viewHolder.textImageCotent6.setVisibility(View.GONE);
    }

    /**
     * 以旧换新
     *
     * @param viewHolder
     */
    private void updateOldToNew(ImageRowMoreViewHolder viewHolder) {
        viewHolder.viewLeftIcon.setVisibility(View.GONE);
        viewHolder.viewRightArrow.setVisibility(View.VISIBLE);
        viewHolder.textBottomContent.setVisibility(View.GONE);
        viewHolder.textTopContent.setVisibility(View.VISIBLE);
        viewHolder.textTopContent.setText(R.string.ts_order_recycle_title);//以旧换新
        // The row is routed to this adapter's shared click handler with tag 13.
        viewHolder.linearTotal.setOnClickListener(this);
        viewHolder.linearTotal.setTag(13);
    }

    /**
     * 彩票
     */
    private void updateFootball(ImageRowMoreViewHolder viewHolder) {
        viewHolder.viewLeftIcon.setVisibility(View.GONE);
        viewHolder.viewRightArrow.setVisibility(View.GONE);
        viewHolder.textBottomContent.setVisibility(View.GONE);
        viewHolder.textTopContent.setVisibility(View.VISIBLE);
        viewHolder.textTopContent.setText(orderDetailModel.getFootballDetail());
        // The click listener is removed so that a recycled row does not keep the old-to-new click.
        viewHolder.linearTotal.setOnClickListener(null);
    }

    private void buyerMsg(ImageContentViewHolder holder) {
        holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.linearImageContentTotal.getLayoutParams();
        if (params != null) {
            params.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        // getReceiveInfo() must be non-null whenever this row is bound.
        ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();
        holder.imageContentIcon.setVisibility(View.GONE);
        holder.textImageContentInstruction.setVisibility(View.GONE);
        holder.textImageCotentTitle.setVisibility(View.VISIBLE);
        // Only the title and the first line are used; the remark goes in the first line.
        holder.textImageCotent1.setVisibility(View.VISIBLE);
        holder.textImageCotent2.setVisibility(View.GONE);
        holder.textImageCotent3.setVisibility(View.GONE);
        holder.textImageCotent4.setVisibility(View.GONE);
        holder.textImageCotent5.setVisibility(View.GONE);
        holder.textImageCotent6.setVisibility(View.GONE);
        holder.textImageCotentTitle.setText(R.string.leaved_msg_cshop);
        holder.textImageCotent1.setText(receiveInfoModel.getOrderRemark());
    }

    private void updateBackCoupon(BackCouponViewHolder viewHolder) {
        // The section is shown only when the voucher text is non-empty. Its button goes to this
        // adapter's shared click handler.
        if (!TextUtils.isEmpty(orderDetailModel.getVoucherInfo())) {
            viewHolder.setVisibility(true);
            viewHolder.textBackCouponTip.setText(orderDetailModel.getVoucherInfo());
            viewHolder.btnCouponSee.setOnClickListener(this);
        } else {
            viewHolder.setVisibility(false);
        }
    }



}
