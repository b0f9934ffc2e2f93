/*
 * Dialog that breaks down an order's shipping charge: total weight, base fee, additional fee and,
 * when it is positive, an on-time fee. The model is kept from the constructor and read in
 * onCreate, where every line is filled. Both buttons dismiss the dialog, and the left one then
 * also opens the fee rule link.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailCarriageModel;
import com.mivaro.mobile.module.BaseModule;

public class CarrriageAmountDialog extends Dialog {
    private Context mContext;
    private OrderDetailCarriageModel orderDetailCarriageModel;

    /**
     * The model must be non-null by the time the dialog is created, because findView reads it
     * without checks.
     */
    public CarrriageAmountDialog(Context context, OrderDetailCarriageModel orderDetailCarriageModel) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.orderDetailCarriageModel = orderDetailCarriageModel;
    }

    /**
     * Android calls onCreate once per dialog instance, so showing the same instance again does not
     * refresh the text from a changed model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_carrriage_amount);
        findView();
    }

    private void findView() {
        TextView textWeight = (TextView) findViewById(R.id.text_weight);
        TextView textCarrriage = (TextView) findViewById(R.id.text_carrriage);
        TextView textCarrriageAgain = (TextView) findViewById(R.id.text_carrriage_again);
        TextView textPunctual = (TextView) findViewById(R.id.text_punctual);
        Button btnLeft = (Button) findViewById(R.id.btn_left);
        Button btnRight = (Button) findViewById(R.id.btn_right);

        // Each line is a label plus a value string, and the value string is passed to
        // TSCommonUtil.setTextColor as the part colored 333333.
        String weightStr = orderDetailCarriageModel.getWeight() + mContext.getString(R.string.kg);
        TSCommonUtil.setTextColor(mContext.getString(R.string.total_weight_) + weightStr, textWeight, weightStr, ContextCompat.getColor(mContext, R.color.color_black_333333));

        String carrriageStr = mContext.getString(R.string.price) + orderDetailCarriageModel.getBasicFee();
        TSCommonUtil.setTextColor(mContext.getString(R.string.base_fee) + carrriageStr, textCarrriage, carrriageStr, ContextCompat.getColor(mContext, R.color.color_black_333333));
        String carrriageAgainStr = mContext.getString(R.string.price) + orderDetailCarriageModel.getContinuousFee();
        TSCommonUtil.setTextColor(mContext.getString(R.string.again_base_fee) + carrriageAgainStr, textCarrriageAgain, carrriageAgainStr, ContextCompat.getColor(mContext, R.color.color_black_333333));

        // The on-time line appears only when the fee parses to more than zero. For example, "0"
        // hides the line, while "5" shows it with the price prefix.
        if (TSCommonUtil.parserDouble(orderDetailCarriageModel.getOnTimeFee()) > 0) {
            textPunctual.setVisibility(View.VISIBLE);
            String punctualStr = mContext.getString(R.string.price) + orderDetailCarriageModel.getOnTimeFee();
            TSCommonUtil.setTextColor(mContext.getString(R.string.punctual_fee) + punctualStr, textPunctual, punctualStr, ContextCompat.getColor(mContext, R.color.color_black_333333));
        } else {
            textPunctual.setVisibility(View.GONE);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating; with no fee rule link the button only
                // closes the dialog.
                dismiss();
                if (!TextUtils.isEmpty(orderDetailCarriageModel.getFeeRuleUrl())) {
                    BaseModule.homeBtnForward(mContext, orderDetailCarriageModel.getFeeRuleUrl());
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
