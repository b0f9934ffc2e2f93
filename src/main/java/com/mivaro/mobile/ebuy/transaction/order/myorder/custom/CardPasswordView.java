/*
 * Builds a card code panel for one order card in the constructor, choosing between two layouts by
 * whether the game card flag is "1". Each of the two text lines is filled when its source value is
 * non-empty. Otherwise the line is set INVISIBLE, which keeps its space in the layout. Values that
 * can be copied are kept in two fields, and a long press on a line whose value was kept copies it
 * to the clipboard.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCardModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

public class CardPasswordView extends RelativeLayout {
    /**
     * These hold the raw values a long press copies; each stays null unless its branch below fills
     * it.
     */
    private String textCardStatusContent,textCardPasswordContent;
    public CardPasswordView(Context context,OrderCardModel orderCardModel) {
        super(context);
        initView(orderCardModel);
    }

    private void initView(OrderCardModel orderCardModel) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_card, this);
        TextView textCardPassword = (TextView) rootView.findViewById(R.id.text_card_password);
        TextView textCardStatus = (TextView) rootView.findViewById(R.id.text_card_status);
        // In the game card branch the first line shows the card number and the second line shows
        // the card key, both formatted through TSCommonUtil.setTextColor.
        if ("1".equals(orderCardModel.getGameCardFlag())) {
            if(!TextUtils.isEmpty(orderCardModel.getCardNo())){
                String cardPassword = getContext().getString(R.string.ts_order_card_num) + getContext().getString(R.string.rob_more_fuhao) + orderCardModel.getCardNo();
                TSCommonUtil.setTextColor(cardPassword, textCardPassword, orderCardModel.getCardNo(), ContextCompat.getColor(getContext(), R.color.color_333333));
                textCardPassword.setVisibility(View.VISIBLE);
                textCardPasswordContent = orderCardModel.getCardNo();
            }else{
                textCardPassword.setVisibility(View.INVISIBLE);
            }
            if(!TextUtils.isEmpty(orderCardModel.getCardKey())){
                String cardStatus = getContext().getString(R.string.ts_order_card_pass) + getContext().getString(R.string.rob_more_fuhao);
                // Here the label prefix, not the key, is passed as the colored part with color
                // 999999, whereas the number line above passes the number itself with 333333.
                TSCommonUtil.setTextColor(cardStatus + orderCardModel.getCardKey(), textCardStatus, cardStatus, ContextCompat.getColor(getContext(), R.color.color_999999));
                textCardStatus.setVisibility(View.VISIBLE);
                textCardStatusContent = orderCardModel.getCardKey();
            }else{
                textCardStatus.setVisibility(View.INVISIBLE);
            }
        } else {
            if(!TextUtils.isEmpty(orderCardModel.getCardNo())){
                textCardPassword.setText(getContext().getString(R.string.card_pasword_code) + getContext().getString(R.string.rob_more_fuhao) + getContext().getString(R.string.act_white_space) + orderCardModel.getCardNo());
                textCardPassword.setVisibility(View.VISIBLE);
                textCardPasswordContent = orderCardModel.getCardNo();
            }else{
                textCardPassword.setVisibility(View.INVISIBLE);
            }
            // In this branch the second line shows the card status, plus a use-before phrase built
            // from the end time when one exists. textCardStatusContent is never set here, so the
            // status line gets no copy action.
            if(!TextUtils.isEmpty(orderCardModel.getCardStatus())){
                if (!TextUtils.isEmpty(orderCardModel.getEndTime())) {
                    textCardStatus.setText(orderCardModel.getCardStatus() + getContext().getString(R.string.rob_more_fuhao) + getContext().getString(R.string.act_white_space) + getContext().getString(R.string.please_qian_use_, orderCardModel.getEndTime()));
                } else {
                    textCardStatus.setText(orderCardModel.getCardStatus());
                }
                textCardStatus.setVisibility(View.VISIBLE);
            }else{
                textCardStatus.setVisibility(View.INVISIBLE);
            }
        }
        // Listeners are added only for kept values, and returning true consumes the long press.
        // The view's context must be a SuningBaseActivity for the cast to succeed.
        if(!TextUtils.isEmpty(textCardPasswordContent)) {
            textCardPassword.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    OrderCommUtils.copyClipboard((SuningBaseActivity) getContext(),textCardPasswordContent);
                    return true;
                }
            });
        }
        if(!TextUtils.isEmpty(textCardStatusContent)) {
            textCardStatus.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    OrderCommUtils.copyClipboard((SuningBaseActivity) getContext(),textCardStatusContent);
                    return true;
                }
            });
        }
    }
}
