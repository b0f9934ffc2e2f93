package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderHwgCerInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */

public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private OrderDetailModel orderDetailModel;
    /**
     * This number is highlighted inside the notice text in updateCenterZiti.
     */
    private String phoneNum = "4000-123-456";

    /**
     * Views of the shop header row, bound by updateShopTop.
     */
    public static class ShopTopViewHolder extends MyRecyclerViewHolder {

        public ImageView imageShopIcon;
        public TextView textShopName,textShopService;
        public RelativeLayout relativeShop;

        public ShopTopViewHolder(View view) {
            super(view);
            imageShopIcon = (ImageView) view.findViewById(R.id.image_shop_icon);
            textShopName = (TextView) view.findViewById(R.id.text_shop_name);
            textShopService = (TextView) view.findViewById(R.id.text_shop_service);
            relativeShop = (RelativeLayout) view.findViewById(R.id.relative_shop);
        }
    }


    /**
     * Row with left icon, two text lines and a right arrow; used by updateOldChangeMoney.
     */
    public static class ImageRowMoreViewHolder extends MyRecyclerViewHolder {

        public LinearLayout linearTotal;
        public TextView textTopContent, textBottomContent;
        public View viewLeftIcon, viewRightArrow;

        public ImageRowMoreViewHolder(View view) {
            super(view);
            linearTotal = (LinearLayout) view.findViewById(R.id.linear_image_row_more);
            viewLeftIcon = view.findViewById(R.id.view_row_more_left_icon);
            textTopContent = (TextView) view.findViewById(R.id.text_image_row_more_top_content);
            textBottomContent = (TextView) view.findViewById(R.id.text_image_row_more_bottom_content);
            viewRightArrow = view.findViewById(R.id.view_row_more_right_arrow);
        }
    }

    //公司代付
    private void updateCompayView(ImageContentViewHolder holder) {
        // getTelePay() must be non-null here; it is dereferenced without a check.
        final TelePayModel model = orderDetailModel.getTelePay();
        holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        holder.imageContentIcon.setVisibility(View.GONE);
        holder.textImageCotentTitle.setVisibility(View.GONE);
        holder.textImageContentInstruction.setVisibility(View.VISIBLE);

        holder.textImageCotent1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.textImageCotent2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.textImageCotent3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.textImageCotent4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // Each line is shown only when its value is non-empty, and visibility is set in both
        // branches because the holder is reused by other rows such as service info.
        if (!TextUtils.isEmpty(model.getTelePayCode())) {
            holder.textImageCotent1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.hui_kuan_code_recognition) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayCode(), holder.textImageCotent1, model.getTelePayCode(), ContextCompat.getColor(context, R.color.color_ff6600));
        } else {
            holder.textImageCotent1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getTelePayName())) {
            holder.textImageCotent2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.user_name) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayName(), holder.textImageCotent2, model.getTelePayName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.textImageCotent2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getTelePayAccount())) {
            holder.textImageCotent3.setVisibility(View.VISIBLE);
            // The auto-link mask is cleared before the text is set, because TextView applies
            // auto-linking while setting text; clearing it afterwards would not unlink the account
            // number.
            holder.textImageCotent3.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.accout) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayAccount(), holder.textImageCotent3, model.getTelePayAccount(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.textImageCotent3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getTelePayBank())) {
            holder.textImageCotent4.setVisibility(View.VISIBLE);
            // Same as above: clear auto-link before the bank text is set.
            holder.textImageCotent4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.create_user_bank) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayBank(), holder.textImageCotent4, model.getTelePayBank(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.textImageCotent4.setVisibility(View.GONE);
        }
        // Lines 5 and 6 are not used by this row and are hidden so values from a recycled binding
        // do not show.
        holder.textImageCotent5.setVisibility(View.GONE);
        holder.textImageCotent6.setVisibility(View.GONE);

        holder.textImageContentInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("776", "030", "776030002", null, null);
                StatisticsTools.setClickEvent("776012002");
                // The message formats the pay-day value into the string resource. The dialog is
                // not cancelable, so only the button closes it.
                CustomDialog dialog = new CustomDialog.Builder()
                        .setTitle(null)
                        .setMessage(context.getString(R.string.company_pay_instruction_, model.getTelePayDay()))
                        .setRightButton(context.getString(R.string.cart_settle_i_know), R.color.white, R.color.cart1_text_ff6600, null)
                        .setContentTextGravity(Gravity.LEFT).setCancelable(false).create();
                ((SuningBaseActivity) context).showDialog(dialog);
            }
        });
    }

    //旧机置换
    private void updateOldChangeMoney(ImageRowMoreViewHolder holder) {
        // All four parts are forced visible because a recycled holder may come from a row that hid
        // them.
        holder.viewLeftIcon.setVisibility(View.VISIBLE);
        holder.textTopContent.setVisibility(View.VISIBLE);
        holder.textBottomContent.setVisibility(View.VISIBLE);
        holder.viewRightArrow.setVisibility(View.VISIBLE);

        holder.viewLeftIcon.setBackgroundResource(R.drawable.ts_order_jiuji_huanxin);
        holder.textTopContent.setText(R.string.old_exchange_new);
        holder.textBottomContent.setText(R.string.xianzhi_wujinqiyong);

        holder.linearTotal.setOnClickListener(this);
        // The Integer tag 6 goes with clicks routed to this adapter's onClick; it must stay
        // distinct from tags set by other rows sharing that listener.
        holder.linearTotal.setTag(Integer.valueOf(6));
    }



    //海外购
    private void updateHwgAndUserInfo(HwgViewHolder holder) {
        ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();
        // && binds tighter than ||, so the ID row shows when the receiver has both an ID number
        // and a name, or has a phone number alone. In the phone-only case the row is shown with
        // whatever ID number the receiver has, possibly empty.
        if (receiveInfoModel != null && (!TextUtils.isEmpty(receiveInfoModel.getReceiverIdNum()) && !TextUtils.isEmpty(receiveInfoModel.getReceiverName()) || !TextUtils.isEmpty(receiveInfoModel.getReceiverTel()))) {
            holder.relativeUserIdCard.setVisibility(View.VISIBLE);
            holder.textUserIdCard.setText(receiveInfoModel.getReceiverIdNum());
        } else {
            holder.relativeUserIdCard.setVisibility(View.GONE);
        }
        // Certificate info is applied after receiver info, so a non-empty certificate number
        // replaces the receiver ID text and re-shows the row even if the check above hid it.
        OrderHwgCerInfo orderHwgCerInfo = orderDetailModel.getHwgCertInfo();
        if (orderHwgCerInfo != null) {
            if (!TextUtils.isEmpty(orderHwgCerInfo.getPayerName())) {
                holder.textOrderUserName.setText(orderHwgCerInfo.getPayerName());
                holder.textOrderUserName.setVisibility(View.VISIBLE);
            } else {
                holder.textOrderUserName.setVisibility(View.GONE);
            }
            // No else branch: with an empty certificate number the ID row keeps the state the
            // receiver check gave it.
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertNo())) {
                holder.textUserIdCard.setText(orderHwgCerInfo.getCertNo());
                holder.relativeUserIdCard.setVisibility(View.VISIBLE);
            }
            // The tip is shown whenever certificate info exists, even if its content is empty.
            holder.textHwgCerTip.setVisibility(View.VISIBLE);
            holder.textHwgCerTip.setText(orderHwgCerInfo.getCertContent());
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertInfoUrl())) {
                // Clicks reach this adapter's onClick only when a certificate URL exists;
                // otherwise the listener is cleared so a recycled holder does not keep an old one.
                holder.textHwgCerTip.setOnClickListener(this);
            } else {
                holder.textHwgCerTip.setOnClickListener(null);
            }
        } else {
            // The ID row is left as the receiver check set it.
            holder.textOrderUserName.setVisibility(View.GONE);
            holder.textHwgCerTip.setOnClickListener(null);
            holder.textHwgCerTip.setVisibility(View.GONE);
        }

    }

    /**
     * Views for the receiver/payer certificate row, bound by updateHwgAndUserInfo.
     */
    public static class HwgViewHolder extends MyRecyclerViewHolder {
        public TextView  textUserIdCard, textHwgCerTip;
        public TextView textOrderUserName;
        public ImageView imageCerNameIcon;
        public RelativeLayout relativeUserIdCard;

        public HwgViewHolder(View view) {
            super(view);
            imageCerNameIcon = (ImageView) view.findViewById(R.id.image_cer_name_icon);
            textOrderUserName = (TextView) view.findViewById(R.id.text_order_user_name);

            textUserIdCard = (TextView) view.findViewById(R.id.text_user_id_card);
            relativeUserIdCard = (RelativeLayout) view.findViewById(R.id.relative_user_id_card);

            textHwgCerTip = (TextView) view.findViewById(R.id.text_hwg_cer_tip);

        }
    }

    /**
     * Views for the highlighted notice text, bound by updateCenterZiti.
     */
    public static class CenterZitiViewHolder extends MyRecyclerViewHolder {

        public TextView textZitiContent;
        public LinearLayout linearZiti;

        public CenterZitiViewHolder(View view) {
            super(view);
            textZitiContent = (TextView) view.findViewById(R.id.text_ziti_content);
            linearZiti = (LinearLayout) view.findViewById(R.id.linear_ziti);

        }
    }

    private void updateCenterZiti(CenterZitiViewHolder holder) {
        String totalStr = context.getString(R.string.important_content_ziti);
        String lightStr1 = context.getString(R.string.important_tip_light_1);
        String lightStr2 = context.getString(R.string.important_tip_light_2);
        // If two highlight strings are equal, the map keeps a single entry; HashMap iteration
        // order is unspecified.
        Map<String, Integer> lights = new HashMap<>();
        lights.put(lightStr1, ContextCompat.getColor(context, R.color.color_ff6600));
        lights.put(lightStr2, ContextCompat.getColor(context, R.color.color_ff6600));
        // phoneNum is highlighted only where it occurs inside totalStr.
        lights.put(phoneNum, ContextCompat.getColor(context, R.color.color_ff6600));
        TSCommonUtil.setTextColor(totalStr, holder.textZitiContent, lights);
        // Taps on the text go to this adapter's onClick.
        holder.textZitiContent.setOnClickListener(this);


    }


    //服务信息
    private void updateServiceInfo(boolean isShowTopStatus, boolean isShowBottomStatus, final int index, ImageContentViewHolder holder) {
        // An out-of-range index hides the row instead of throwing. getCarServiceList() must be
        // non-null.
        if (index < 0 || index >= orderDetailModel.getCarServiceList().size()) {
            holder.setVisibility(false);
            return;
        }
        holder.setVisibility(true);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.linearImageContentTotal.getLayoutParams();
        // Consecutive service rows form one card. The first row carries the title and the 9dp top
        // gap, the last row carries the 15dp bottom padding, middle rows have neither, and a
        // single row has both.
        if (isShowTopStatus && isShowBottomStatus) {
            holder.textImageCotentTitle.setVisibility(View.VISIBLE);
            holder.textImageCotentTitle.setText(R.string.act_order_detail_service_info);
            if (layoutParams != null) {
                layoutParams.topMargin = DimenUtils.dip2px(context, 9);
            }
            holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        } else if (isShowTopStatus && !isShowBottomStatus) {
            holder.textImageCotentTitle.setVisibility(View.VISIBLE);
            holder.textImageCotentTitle.setText(R.string.act_order_detail_service_info);

            if (layoutParams != null) {
                layoutParams.topMargin = DimenUtils.dip2px(context, 9);
            }
            holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_left_right_raduis_24_solid_white);

            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), 0);


        } else if (!isShowTopStatus && isShowBottomStatus) {
            holder.textImageCotentTitle.setVisibility(View.GONE);

            if (layoutParams != null) {
                layoutParams.topMargin = 0;
            }
            holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_white);

            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        } else {
            holder.textImageCotentTitle.setVisibility(View.GONE);

            if (layoutParams != null) {
                layoutParams.topMargin = 0;
            }
            holder.linearImageContentTotal.setBackgroundResource(R.color.white);

            // dip2px(context, 0) is 0, so middle rows have no vertical padding.
            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 0));

        }


        holder.textImageContentInstruction.setVisibility(View.GONE);
        holder.imageContentIcon.setVisibility(View.GONE);
        // Every element of the service list must be an OrderServiceInfo, or this cast throws.
        final OrderServiceInfo serviceInfo = (OrderServiceInfo) orderDetailModel.getCarServiceList().get(index);
        if (!TextUtils.isEmpty(serviceInfo.getServiceName())) {
            holder.textImageCotent1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_name) + serviceInfo.getServiceName(), holder.textImageCotent1, serviceInfo.getServiceName(), ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.textImageCotent1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopName())) {
            holder.textImageCotent2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_name) + serviceInfo.getCarShopName(), holder.textImageCotent2, serviceInfo.getCarShopName(), ContextCompat.getColor(context, R.color.color_222222));

        } else {
            holder.textImageCotent2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopAddr())) {
            holder.textImageCotent3.setVisibility(View.VISIBLE);
            // Clear auto-link before setting the address so it is not turned into a link.
            holder.textImageCotent3.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_addr) + serviceInfo.getCarShopAddr(), holder.textImageCotent3, serviceInfo.getCarShopAddr(), ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.textImageCotent3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopTel())) {
            holder.textImageCotent4.setVisibility(View.VISIBLE);
            // Clear auto-link before setting the phone text; taps are handled by the dialog
            // listener below instead.
            holder.textImageCotent4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_tel) + serviceInfo.getCarShopTel(), holder.textImageCotent4, serviceInfo.getCarShopTel(), ContextCompat.getColor(context, R.color.phone_color_66a6ff));
            // A new listener is set on each bind, replacing the one from a recycled binding. When
            // the phone is empty the old listener stays, but the view is gone.
            holder.textImageCotent4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhoneCallAndCopyDialog(context, serviceInfo.getCarShopTel(), "").show();
                }
            });
        } else {
            holder.textImageCotent4.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopSerWay())) {
            holder.textImageCotent5.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_way) + serviceInfo.getCarShopSerWay(), holder.textImageCotent5, serviceInfo.getCarShopSerWay(), ContextCompat.getColor(context, R.color.color_222222));

        } else {
            holder.textImageCotent5.setVisibility(View.GONE);
        }

        holder.textImageCotent6.setVisibility(View.GONE);

    }

    private void updateShopTop(ShopTopViewHolder shopTopViewHolder) {
        // The header is clickable whether or not an arrow icon is shown.
        shopTopViewHolder.relativeShop.setOnClickListener(this);

        initCustomverServiceView(shopTopViewHolder);

        // Order type "1" takes precedence over all vendor flags: it gets the store icon and no
        // arrow.
        if ("1".equals(orderDetailModel.getOrderType())) {
            shopTopViewHolder.textShopName.setCompoundDrawables(null, null, null, null);
            shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.store_icon);
        } else {
            if (orderDetailModel.getVendorFlag() != null && orderDetailModel.getVendorFlag().needShow()) {
                // The sx flag is checked before the hwg flag, so it wins when both are "1".
                if ("1".equals(orderDetailModel.getVendorFlag().getSxFlag())) {
                    Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                    // setCompoundDrawables uses the drawable's own bounds; without setBounds the
                    // icon would have zero size. Here it is 15dp square.
                    drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableRight, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_fresh_shop_log);
                } else if ("1".equals(orderDetailModel.getVendorFlag().getHwgFlag())) {
                    // A vendor code of exactly "0000000000" gets the hwg icon without the arrow;
                    // any other code gets the arrow.
                    if ("0000000000".equals(orderDetailModel.getVendorCode())) {
                        shopTopViewHolder.textShopName.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                        drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                        shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableRight, null);
                    }
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_over_sea_shop);
                } else {
                    Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                    drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableRight, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_cart_special_log);
                }
            } else {
                // Used when the vendor flag is absent or needShow() is false; vendor type "1" gets
                // the arrow.
                if ("1".equals(orderDetailModel.getVendorType())) {
                    Drawable drawableCenter = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                    drawableCenter.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableCenter, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_normal_cshop);
                } else {
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, null, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_suning_shop);
                }
            }
        }
        // Checked last, so the good-store icon replaces any icon chosen above, including for order
        // type "1". The arrow choice is left unchanged.
        if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getGoodStoreFlag())) {
            shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.ts_order_good_shop);
        }

        // The vendor name is set after the icons, for every branch.
        shopTopViewHolder.textShopName.setText(orderDetailModel.getVendorName());

    }


}
