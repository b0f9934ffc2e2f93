package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ElectircInvoiceNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderContractPhoneInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailContractModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TripTicketInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * Adapter for the order detail list. Each update method rebinds a recycled holder, so every branch
 * sets visibility, text and listeners again rather than relying on the layout's defaults.
 */
public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private OrderDetailModel orderDetailModel;
    private Context context;
    private RightBtnLisener rightBtnLisener;






    /**
     * Callback for the invoice row's right button. code is the button's type plus 200, so a type
     * of "4" arrives as 204.
     */
    public interface RightBtnLisener {
        public void onClick(CommBtnModel btnModel, int code);
    }



    /**
     * 通用带左侧图片的holder
     */
    public static class ImageRowMoreViewHolder extends MyRecyclerViewHolder {
        public LinearLayout linearTotal;
        public View viewLeftIcon;
        public TextView textTopContent;
        public TextView textBottomContent;
        public View viewRightArrow;

        /**
         * Each field is null if its id is missing from the inflated row.
         */
        public ImageRowMoreViewHolder(View itemView) {
            super(itemView);
            linearTotal = itemView.findViewById(R.id.linear_image_row_more);
            viewLeftIcon = itemView.findViewById(R.id.view_row_more_left_icon);
            textTopContent = itemView.findViewById(R.id.text_image_row_more_top_content);
            textBottomContent = itemView.findViewById(R.id.text_image_row_more_bottom_content);
            viewRightArrow = itemView.findViewById(R.id.view_row_more_right_arrow);
        }
    }


    /**
     * 绿色版门票信息
     */

    private void updateLvmama(ImageContentViewHolder imageContentViewHolder) {
        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        // The cast requires linearImageContentTotal to be the item's root view, whose params are
        // RecyclerView.LayoutParams; any other parent throws ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12)
                , DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        // getTripTickect() must not be null here; it is dereferenced with no check.
        final TripTicketInfo ticketInfo = orderDetailModel.getTripTickect();
        imageContentViewHolder.imageContentIcon.setVisibility(View.GONE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);


        if (TextUtils.isEmpty(ticketInfo.getUseDate())) {
            imageContentViewHolder.textImageCotent1.setVisibility(View.GONE);
        } else {
            imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            String text = context.getString(R.string.ts_order_trip_date_title) + ticketInfo.getUseDate();
            String value = ticketInfo.getUseDate();
            int textColor = ContextCompat.getColor(context, R.color.color_222222);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent1, value, textColor);
        }

        if (TextUtils.isEmpty(ticketInfo.getQty())) {
            imageContentViewHolder.textImageCotent2.setVisibility(View.GONE);
        } else {
            imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            String text = context.getString(R.string.ts_order_trip_num_title) + ticketInfo.getQty();
            String value = ticketInfo.getQty();
            int textColor = ContextCompat.getColor(context, R.color.ts_order_trip_151515);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent2, value, textColor);
        }

        if (TextUtils.isEmpty(ticketInfo.getServiceTel())) {
            imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
            // Clears a listener left from an earlier bind of this recycled holder, so a hidden row
            // never opens a dialog.
            imageContentViewHolder.textImageCotent3.setOnClickListener(null);
        } else {
            imageContentViewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            // A mask of 0 turns off automatic linking, so taps go only to the dialog listener
            // below.
            imageContentViewHolder.textImageCotent3.setAutoLinkMask(0);
            String value = ticketInfo.getServiceTel();
            // Only 10-character numbers are split, with pattern {3, 3}. For example, "0123456789"
            // becomes "012-345-6789".
            if (value.length() == 10) {
                value = formatNumByInterval(ticketInfo.getServiceTel(), new int[]{3, 3});
            }
            String text = context.getString(R.string.ts_order_trip_phone_title) + value;

            int color = ContextCompat.getColor(context, R.color.phone_color_66a6ff);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent3, value, color);
            imageContentViewHolder.textImageCotent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the raw number from the model, not the dashed display
                    // string.
                    PhoneCallAndCopyDialog phoneDialog = new PhoneCallAndCopyDialog(context,
                            ticketInfo.getServiceTel(), "2");
                    phoneDialog.show();
                }
            });
        }


        if (TextUtils.isEmpty(ticketInfo.getTicketCollector())) {
            imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        } else {
            imageContentViewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            imageContentViewHolder.textImageCotent4.setAutoLinkMask(0);
            String value = ticketInfo.getTicketCollector();
            String text = context.getString(R.string.ts_order_trip_user_title) + value;
            int color = ContextCompat.getColor(context, R.color.color_222222);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent4, value, color);
        }

        // The ticket card never uses the fifth and sixth rows. They are hidden on every bind
        // because the holder may have shown them before.
        imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);


    }


    /**
     * 绿色版电子合同
     */
    private void updateContractPhoneDetail(ImageContentViewHolder imageContentViewHolder) {
        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        // Same root-view requirement as in updateLvmama.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12)
                , DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        // getContractInfo() must not be null. Each of its four fields gets its own row, and an
        // empty field hides that row.
        OrderContractPhoneInfo contractPhoneModel = orderDetailModel.getContractInfo();
        imageContentViewHolder.imageContentIcon.setVisibility(View.GONE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);

        String phoneNum = contractPhoneModel.selectedNum;

        if (!TextUtils.isEmpty(phoneNum)) {
            imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            String routeText = context.getString(R.string.ts_order_phone_num) + context.getString(R.string.maohao_china) + phoneNum;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent1, phoneNum, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent1.setVisibility(View.GONE);
        }

        String packageName = contractPhoneModel.setMealName;

        if (!TextUtils.isEmpty(packageName)) {
            imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            String routeText = context.getString(R.string.ts_order_contract_name) + context.getString(R.string.maohao_china) + packageName;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent2, packageName, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent2.setVisibility(View.GONE);
        }

        String contractInfo = contractPhoneModel.setMealInfo;

        if (!TextUtils.isEmpty(contractInfo)) {
            imageContentViewHolder.textImageCotent3.setAutoLinkMask(0);

            imageContentViewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            String routeText = context.getString(R.string.ts_order_contract_detail) + context.getString(R.string.maohao_china) + contractInfo;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent3, contractInfo, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
        }

        String firstCost = contractPhoneModel.monthlyFeeName;

        if (!TextUtils.isEmpty(firstCost)) {
            imageContentViewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            imageContentViewHolder.textImageCotent4.setAutoLinkMask(0);
            String routeText = context.getString(R.string.ts_order_first_expenses) + context.getString(R.string.maohao_china) + firstCost;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent4, firstCost, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        }


        imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);

    }


    /**
     * 电子合同
     */
    private void updateContractPhone(ImageContentViewHolder imageContentViewHolder) {
        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12)
                , DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        // getHyjInfo() must not be null. Both rows are always shown, and the values are appended
        // as is with no empty check, unlike updateContractPhoneDetail.
        OrderDetailContractModel contractModel = orderDetailModel.getHyjInfo();
        imageContentViewHolder.imageContentIcon.setVisibility(View.GONE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
        imageContentViewHolder.textImageCotent1.setText(context.getString(R.string.treaty_phone_num) + contractModel.getContractPhoneNum());
        imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
        imageContentViewHolder.textImageCotent2.setText(context.getString(R.string.treaty_phone_content) + contractModel.getContractPhoneInfo());
        imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);


    }


    /**
     * 更新运营商卡卡信息
     */
    private void updateOperatorCard(ImageRowMoreViewHolder imageRowMoreViewHolder) {
        imageRowMoreViewHolder.viewLeftIcon.setVisibility(View.VISIBLE);
        imageRowMoreViewHolder.viewRightArrow.setVisibility(View.VISIBLE);
        imageRowMoreViewHolder.textTopContent.setVisibility(View.VISIBLE);
        imageRowMoreViewHolder.textBottomContent.setVisibility(View.GONE);
        imageRowMoreViewHolder.viewLeftIcon.setBackgroundResource(R.drawable.ts_order_yunyingshang_card);
        imageRowMoreViewHolder.textTopContent.setText(orderDetailModel.getPromotionText());
        // Clicks go to this adapter's own onClick. Tag 19 is what identifies this row there.
        imageRowMoreViewHolder.linearTotal.setOnClickListener(this);
        imageRowMoreViewHolder.linearTotal.setTag(19);
    }



    /**
     * 按照规定格式化手机号，每段后插入"-"
     */

    private String formatNumByInterval(String str, int[] pattern) {
        if (pattern == null || pattern.length == 0)
            return str;
        char[] arr = str.toCharArray();
        StringBuffer newStr = new StringBuffer();
        int temp = pattern[0], p = 0;
        for (int i = 0; i < arr.length; i++) {
            newStr.append(arr[i]);
            if (i == temp - 1) {
                newStr.append("-");
                p++;
                // Past the last pattern entry, temp stops growing. i then never equals temp - 1
                // again, so no further dashes are added.
                if (p < pattern.length) {
                    temp += pattern[p];
                }
            }
        }
        return newStr.toString();
    }









    /**
     * 显示超级发票
     */
    private void updateSuperInvoice(SuperInvoiceViewHolder superInvoiceViewHolder) {

        // The listener is set on every bind. What a click does is decided at click time in
        // jumpInvoke from the current model.
        superInvoiceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                jumpInvoke();
            }
        });


        if (!TextUtils.isEmpty(orderDetailModel.getSuperBackContent())) {
            superInvoiceViewHolder.textSuperTip.setVisibility(View.VISIBLE);
            superInvoiceViewHolder.viewSuper.setVisibility(View.VISIBLE);
            superInvoiceViewHolder.textSuperTip.setText(orderDetailModel.getSuperBackContent());
        } else {
            superInvoiceViewHolder.textSuperTip.setVisibility(View.GONE);
            superInvoiceViewHolder.viewSuper.setVisibility(View.GONE);
        }



        // getInvoiceInfo() must not be null here. jumpInvoke checks for null, but this method does
        // not.
        final InvoiceInfoModel invoiceInfoModel = orderDetailModel.getInvoiceInfo();

        CommBtnModel commBtnModel = invoiceInfoModel.getComBtnByType(206);
        Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.ts_order_arrow_next);
        // setCompoundDrawables draws using the drawable's bounds, so without this 12dp square it
        // would have no size.
        rightDrawable.setBounds(0, 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 12));
        // This branch structure mirrors jumpInvoke. The arrow text shown here must match what a
        // click there does, so change both together.
        if (commBtnModel != null) {  //有电子发票服务，走增票开票服务
            superInvoiceViewHolder.textInvoiceArrow.setCompoundDrawables(null, null, rightDrawable, null);
            superInvoiceViewHolder.textInvoiceArrow.setVisibility(View.VISIBLE);

            superInvoiceViewHolder.textInvoiceArrow.setText(commBtnModel.getBtnName());
        } else {  //没开电子发票走普通开票流程, 已申请开票
            // Type code "2" with flag "1" is the only case besides the 206 button that shows the
            // arrow row. Any other combination hides it, and a click then does nothing.
            if ("2".equals(invoiceInfoModel.getInvoiceTypeCode()) && "1".equals(orderDetailModel.getElecInvoiceFlag())) {
                superInvoiceViewHolder.textInvoiceArrow.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invoiceInfoModel.getElecInvoiceing())) {
                    // While an issuing-status text is present, the arrow icon is removed. The
                    // click then opens nothing unless an invoice URL is set.
                    superInvoiceViewHolder.textInvoiceArrow.setCompoundDrawables(null, null, null, null);
                    superInvoiceViewHolder.textInvoiceArrow.setText(invoiceInfoModel.getElecInvoiceing());
                } else {
                    superInvoiceViewHolder.textInvoiceArrow.setCompoundDrawables(null, null, rightDrawable, null);
                    superInvoiceViewHolder.textInvoiceArrow.setText(R.string.act_goods_look_detail);
                }

            } else {
                superInvoiceViewHolder.textInvoiceArrow.setVisibility(View.GONE);
            }
        }


        String invoiceTitle = invoiceInfoModel.getInvoiceTitle();
        String invoiceType = invoiceInfoModel.getInvoiceTypeName();

        if (!TextUtils.isEmpty(invoiceTitle)) {

            superInvoiceViewHolder.textInvoiceHead.setVisibility(View.VISIBLE);


            String headStr = context.getString(R.string.invoice_head_tip) + context.getString(R.string.act_white_space) + invoiceInfoModel.getInvoiceTitle();
            String valueStr = invoiceInfoModel.getInvoiceTitle();
            int color = ContextCompat.getColor(context, R.color.color_222222);
            TSCommonUtil.setTextColor(headStr, superInvoiceViewHolder.textInvoiceHead, valueStr, color);
        } else {
            superInvoiceViewHolder.textInvoiceHead.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(invoiceType)) {
            superInvoiceViewHolder.textInvoiceType.setVisibility(View.VISIBLE);

            String headStr = context.getString(R.string.invoice_type_tip) + context.getString(R.string.act_white_space) + invoiceInfoModel.getInvoiceTypeName();
            String valueStr = invoiceInfoModel.getInvoiceTypeName();
            int color = ContextCompat.getColor(context, R.color.color_333333);
            TSCommonUtil.setTextColor(headStr, superInvoiceViewHolder.textInvoiceType, valueStr, color);
        } else {
            superInvoiceViewHolder.textInvoiceType.setVisibility(View.GONE);
        }

        // The reason text adds a tips icon and a dialog to the progress row. Visibility of that
        // row is decided below, by getInvoiceProgress() alone.
        if (!TextUtils.isEmpty(invoiceInfoModel.getCustNotVATReason())) {
            Drawable rightDrawableW = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
            rightDrawableW.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
            superInvoiceViewHolder.textInvoiceProgress.setCompoundDrawables(null, null, rightDrawableW, null);
            superInvoiceViewHolder.textInvoiceProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("776015007");
                    OrderCommUtils.displayDialog((SuningBaseActivity)context, null,
                            invoiceInfoModel.getCustNotVATReason(), null, null, context.getString(R.string.act_push_show_noticed)
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsTools.setClickEvent("776015008");
                                    StatisticsTools.setSPMClick("776", "023", "776023007", null, null);
                                }
                            });
                }
            });

        } else {
            // Only the icon is removed here. The click listener from an earlier bind is not
            // cleared.
            superInvoiceViewHolder.textInvoiceProgress.setCompoundDrawables(null, null, null, null);
        }

        if (!TextUtils.isEmpty(invoiceInfoModel.getInvoiceProgress())) {
            String headStr = context.getString(R.string.invoice_progress) + context.getString(R.string.act_white_space) + invoiceInfoModel.getInvoiceProgress();
            String valueStr = invoiceInfoModel.getInvoiceProgress();
            superInvoiceViewHolder.textInvoiceProgress.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(context, R.color.color_333333);
            TSCommonUtil.setTextColor(headStr, superInvoiceViewHolder.textInvoiceProgress, valueStr, color);

        } else {
            superInvoiceViewHolder.textInvoiceProgress.setVisibility(View.GONE);
        }


        // The bottom spacer is 4dp when the tip text is shown and 14dp otherwise. The divider view
        // shows only when there is no tip.
        if (!TextUtils.isEmpty(invoiceInfoModel.getInvoiceTip())) {
            superInvoiceViewHolder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 4);
            superInvoiceViewHolder.textInvoiceExtendDesc.setVisibility(View.VISIBLE);
            superInvoiceViewHolder.viewInvoiceExtendDesc.setVisibility(View.GONE);
            superInvoiceViewHolder.textInvoiceExtendDesc.setText(invoiceInfoModel.getInvoiceTip());
        } else {
            superInvoiceViewHolder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 14);
            superInvoiceViewHolder.textInvoiceExtendDesc.setVisibility(View.GONE);
            superInvoiceViewHolder.viewInvoiceExtendDesc.setVisibility(View.VISIBLE);
        }

        // Runs last and only changes btnRight, so it doesn't depend on the branches above.
        rightBtnView(superInvoiceViewHolder, invoiceInfoModel);

    }
    /**
     * Handles a click on the invoice row. The order of checks matters: a 206 button URL wins
     * first, then the invoice URL, and only then the electronic invoice page. That page opens only
     * when no issuing-status text is present.
     */
    private void jumpInvoke() {
        if (orderDetailModel.getInvoiceInfo() != null) {

            InvoiceInfoModel infoModel = orderDetailModel.getInvoiceInfo();
            CommBtnModel commBtnModel = infoModel.getComBtnByType(206);
            if (commBtnModel != null) {
                StatisticsTools.setClickEvent("776017008");
                BaseModule.homeBtnForward(context, commBtnModel.getBtnUrl());
            } else {
                if ("2".equals(infoModel.getInvoiceTypeCode()) && "1".equals(orderDetailModel.getElecInvoiceFlag())) {
                    StatisticsTools.setClickEvent("1220906");
                    if (!TextUtils.isEmpty(infoModel.getInvoiceUrl())) {
                        BaseModule.homeBtnForward(context, infoModel.getInvoiceUrl());
                    } else {
                        if (TextUtils.isEmpty(infoModel.getElecInvoiceing())) {
                            StatisticsTools.setSPMClick("776", "045", "776045001",null,null);
                            Intent intent = new Intent();
                            intent.setClass(context, ElectircInvoiceNewActivity.class);
                            // Order id, OMS order id and vendor code are passed as string extras
                            // with these keys, which the invoice page reads.
                            intent.putExtra("orderId", orderDetailModel.getOrderId());
                            intent.putExtra("omsOrderId", orderDetailModel.getOmsOrderId());
                            intent.putExtra("vendorCode", orderDetailModel.getVendorCode());
                            context.startActivity(intent);
                        }


                    }

                }
            }
        }
    }
    /**
     * 右侧按钮状态展示
     */
    private void rightBtnView(SuperInvoiceViewHolder superInvoiceViewHolder, InvoiceInfoModel invoiceInfoModel) {
        // Only the first button in the list is used. A null list, an empty list or a null first
        // element all hide btnRight.
        if (invoiceInfoModel.getInvoiceBtnList() != null && invoiceInfoModel.getInvoiceBtnList().size() > 0) {
            final CommBtnModel commBtnModel = invoiceInfoModel.getInvoiceBtnList().get(0);
            if (commBtnModel != null) {
                // The server type is offset by 200 so it lines up with the codes used with
                // getComBtnByType. For example, "6" becomes 206. The result depends on what
                // TSCommonUtil.parserInt returns for input it cannot parse.
                int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType()) + 200;
                final int finalBtnType = btnType;
               // Type 206 is already handled by the arrow text and the row click in jumpInvoke, so
               // it gets no right button here.
               if (finalBtnType == 206) {
                    superInvoiceViewHolder.btnRight.setVisibility(View.GONE);
                } else {
                   superInvoiceViewHolder.btnRight.setText(commBtnModel.getBtnName());
                   superInvoiceViewHolder.btnRight.setVisibility(View.VISIBLE);
                   // Type 204 still shows its name, but greyed out and disabled, so it takes no
                   // clicks.
                   if (finalBtnType == 204) {
                       superInvoiceViewHolder.btnRight.setEnabled(false);
                       superInvoiceViewHolder.btnRight.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                   } else {
                       superInvoiceViewHolder.btnRight.setEnabled(true);
                       superInvoiceViewHolder.btnRight.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                   }

                   // The listener captures this bind's button and code. It reads rightBtnLisener
                   // at click time, so setting the listener after binding still works.
                   superInvoiceViewHolder.btnRight.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (rightBtnLisener != null) {
                               rightBtnLisener.onClick(commBtnModel, finalBtnType);
                           }
                       }
                   });
               }
            } else {
                superInvoiceViewHolder.btnRight.setVisibility(View.GONE);
            }
        } else {
            superInvoiceViewHolder.btnRight.setVisibility(View.GONE);
        }

    }

    /**
     * May be null or set later; clicks check for null before calling it.
     */
    public void setRightBtnLisener(RightBtnLisener rightBtnLisener) {
        this.rightBtnLisener = rightBtnLisener;
    }
}
