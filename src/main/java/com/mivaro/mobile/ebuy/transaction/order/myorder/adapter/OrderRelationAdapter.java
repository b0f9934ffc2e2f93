/*
 * Adapts a list of related-order amount models into list rows, where the item at position 0 is
 * drawn as the total-payment row (bold label, larger orange price, divider shown) and every later
 * item as a vendor row. getView inflates the row layout only when no recycled view is given,
 * caches the child views in a holder stored as the view's tag, and then sets visibility, text and
 * styling on each call, because a recycled view may have last shown either kind of row. The list
 * is kept by reference, so the caller's list supplies the count and the items.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationDetailModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 关联订单金额列表，首项为合计
 */
public class OrderRelationAdapter extends BaseAdapter {

    /**
     * Used to look up strings, colors and the sp-to-pixel conversion while binding rows.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Position 0 of this list is always rendered as the total, whatever its vendor name holds.
     */
    private List<OrderRelationDetailModel> modelList;

    public OrderRelationAdapter(Context context, List<OrderRelationDetailModel> modelList) {
        this.context = context;
        this.modelList = modelList;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The count includes the total row, so a list with one vendor has two rows.
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the row's place and not the model.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderRelationViewHolder orderRelationViewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ts_order_item_list_relation, null);
            orderRelationViewHolder = new OrderRelationViewHolder(convertView);
            // The holder travels with the view, so a recycled convertView reuses its cached
            // children instead of calling findViewById again.
            convertView.setTag(orderRelationViewHolder);
        } else {
            orderRelationViewHolder = (OrderRelationViewHolder) convertView.getTag();
        }
        final OrderRelationDetailModel model = (OrderRelationDetailModel) getItem(position);
        if (model != null) {
            // The quantity line appears only when the parsed sale count is above zero; for example
            // "3" shows it and "0" hides it.
            if (TSCommonUtil.parserInt(model.getSaleCount()) > 0) {
                orderRelationViewHolder.textNum.setText(context.getString(R.string.act_cart2_product_num, model.getSaleCount()));
                orderRelationViewHolder.textNum.setVisibility(View.VISIBLE);
            } else {
                orderRelationViewHolder.textNum.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.getRealPayAmt())) {
                // The amount is first formatted through the rmb_price string, then passed along
                // with 13sp converted to pixels to TSCommonUtil.setPriceTextSize, and the returned
                // text is shown.
                orderRelationViewHolder.textPrice.setText(TSCommonUtil.setPriceTextSize(context.getString(R.string.rmb_price, model.getRealPayAmt()), DimenUtils.sp2px(context, 13f)));
                orderRelationViewHolder.textPrice.setVisibility(View.VISIBLE);
            } else {
                orderRelationViewHolder.textPrice.setVisibility(View.GONE);
            }
            // The total row uses the total_payment string in place of a vendor name, shows the
            // divider, and draws the price in orange at 17sp with a bold label.
            if (position == 0) {
                orderRelationViewHolder.textName.setText(context.getString(R.string.total_payment));
                orderRelationViewHolder.viewLine.setVisibility(View.VISIBLE);
                orderRelationViewHolder.textPrice.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
                orderRelationViewHolder.textPrice.setTextSize(17f);
                orderRelationViewHolder.textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                // Vendor rows reset the divider, sizes, color and typeface, because a recycled
                // view may still carry the total row's styling.
                orderRelationViewHolder.textName.setText(model.getVendorName());
                orderRelationViewHolder.viewLine.setVisibility(View.GONE);
                orderRelationViewHolder.textPrice.setTextSize(15f);
                orderRelationViewHolder.textPrice.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                orderRelationViewHolder.textName.setTextSize(15f);
                orderRelationViewHolder.textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        return convertView;
    }

    /**
     * Holds the four child views of one row so binding does not search the layout each time.
     */
    public class OrderRelationViewHolder {

        public TextView textName;

        public TextView textNum;

        public TextView textPrice;

        public View viewLine;

        public OrderRelationViewHolder(View view) {
            textName = (TextView) view.findViewById(R.id.text_name);
            textNum = (TextView) view.findViewById(R.id.text_num);
            textPrice = (TextView) view.findViewById(R.id.text_price);
            viewLine = view.findViewById(R.id.view_line);
        }
    }

}
