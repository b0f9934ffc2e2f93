/*
 * Shows a floating dialog that lists the discounts applied to an order. When the dialog is
 * created, it inflates its layout and writes the total amount into the title. It then turns the
 * promotion model into one text line for each non-empty discount field and hands those lines to
 * the inner adapter of the RecyclerView. The close text view dismisses the dialog. The model
 * passed to the constructor is read only when onCreate runs, which happens on the first show.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4PromotionModel;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class Cart4PromotionDialog extends Dialog {
    private Context mContext;
    private Cart4PromotionModel promotionModel;

    /**
     * Uses the dialog_float_up style for the window, and keeps the context for the string lookups
     * in the title.
     */
    public Cart4PromotionDialog(Context context, Cart4PromotionModel promotionModel) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.promotionModel = promotionModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart4_promotion);
        findView();
    }

    private void findView(){
        TextView cart4_title = (TextView) findViewById(R.id.tv_ts_pay_cart4_title);
        TextView tv_ts_pay_cart4_close = (TextView) findViewById(R.id.tv_ts_pay_cart4_close);
        RecyclerView rv_ts_pay_cart4_promotion = (RecyclerView) findViewById(R.id.rv_ts_pay_cart4_promotion);
        // Nested scrolling is off so scroll gestures go to an enclosing nested-scrolling parent
        // rather than to the list, and the list does not take focus from the other views.
        rv_ts_pay_cart4_promotion.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_ts_pay_cart4_promotion.setNestedScrollingEnabled(false);
        rv_ts_pay_cart4_promotion.setFocusable(false);

        // The title joins the two strings and the total amount directly, with no separator; by
        // string concatenation, a null total amount is appended as the text null.
        cart4_title.setText(mContext.getString(R.string.discount_price_)+mContext.getString(R.string.price)+ promotionModel.getTotalAmount());
        List<String> s = parserPromotionToList();
        DesRecyclerAdapter desRecyclerAdapter = new DesRecyclerAdapter(s);
        rv_ts_pay_cart4_promotion.setAdapter(desRecyclerAdapter);
        tv_ts_pay_cart4_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Checks three fields in a fixed order: eppDiscount, rewardAmount, then copperAmount. Null or
     * empty fields are skipped, so a model with only a reward amount of 5 yields a one-line list.
     * Returns null when no model was given.
     */
    private List<String> parserPromotionToList() {
        List<String> promotionList = null;
        if (promotionModel != null){
            promotionList = new ArrayList<>();
            if (!TextUtils.isEmpty(promotionModel.getEppDiscount())){
                promotionList.add(getContext().getString(R.string.ts_pay_slzflj,promotionModel.getEppDiscount()));
            }
            if ( !TextUtils.isEmpty(promotionModel.getRewardAmount())){
                promotionList.add(getContext().getString(R.string.ts_pay_jljyh,promotionModel.getRewardAmount()));
            }
            if (!TextUtils.isEmpty(promotionModel.getCopperAmount())){
                promotionList.add(getContext().getString(R.string.ts_pay_tbyh,promotionModel.getCopperAmount()));
            }
        }
        return promotionList;
    }

    class DesRecyclerAdapter extends RecyclerView.Adapter<DesRecyclerAdapter.BViewHolder> {
        List<String> list;

        public DesRecyclerAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public BViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(getContext());
            return new BViewHolder(from.inflate(R.layout.ts_pay_item_promotion, parent, false));
        }

        @Override
        public void onBindViewHolder(BViewHolder holder, int position) {
            // A row is filled only when the inflated item root is itself a TextView; any other
            // root is left blank.
            if (holder.itemView instanceof TextView) {
                ((TextView) holder.itemView).setText(list.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The list is sized only after ListUtil.isNotEmpty accepts it; otherwise the adapter
            // reports zero rows.
            return ListUtil.isNotEmpty(list) ? list.size() : 0;
        }

        class BViewHolder extends RecyclerView.ViewHolder {

            public BViewHolder(View itemView) {
                super(itemView);
            }

        }
    }
}
