/*
 * Supplies the rows of a list of order-cancellation reasons, in which at most one row is marked
 * selected. The selected index starts at -1, meaning nothing is chosen. setSelectIndex moves the
 * selection and redraws the list, and getSelectContent reads back the chosen reason's text.
 * getView reuses recycled rows through a holder stored as the view tag and swaps the check icon.
 * For the selected row it may also reveal a tip whose button click is passed to the listener given
 * at construction.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderCancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class OrderCancelReasonAdapter extends BaseAdapter {

    private Context context;
    private List<OrderCancelReasonDetail> cancelList;
    private LayoutInflater layoutInflater;
    /**
     * -1 means no selection, and getSelectContent treats any index outside the list the same way.
     */
    private int currentIndex;
    /**
     * May be null, so the button's click handler checks it before calling.
     */
    private OrderCancelReasonDialog.CancelChangeToBtnLisener cancelChangeToBtnLisener;

    public OrderCancelReasonAdapter(Context context, List<OrderCancelReasonDetail> cancelList, OrderCancelReasonDialog.CancelChangeToBtnLisener cancelChangeToBtnLisener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.cancelList = cancelList;
        currentIndex = -1;
        this.cancelChangeToBtnLisener = cancelChangeToBtnLisener;
    }

    @Override
    public int getCount() {
        // The list given to the constructor is used directly, so it must not be null.
        return cancelList.size();
    }

    @Override
    public Object getItem(int position) {
        return cancelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No range check is done here. notifyDataSetChanged makes the list rebind its visible rows, so
     * both the previously selected row and the new one repaint their icons.
     */
    public void setSelectIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        this.notifyDataSetChanged();
    }

    public String getSelectContent() {
        // With three reasons, an index of -1 or 3 falls outside the range and yields an empty
        // string.
        if (currentIndex >= 0 && currentIndex < cancelList.size()) {
            return cancelList.get(currentIndex).getCancenReason();
        } else {
            return "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderCancelViewHolder orderCancelViewHolder;
        // Inflating and looking up child views happens only for fresh rows; recycled rows reuse
        // the holder from their tag.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.ts_order_list_item_order_cancel_reason, null);
            orderCancelViewHolder = new OrderCancelViewHolder(convertView);
            convertView.setTag(orderCancelViewHolder);
        } else {
            orderCancelViewHolder = (OrderCancelViewHolder) convertView.getTag();
        }

        // A null entry keeps its position but its row is hidden instead of bound.
        OrderCancelReasonDetail detail = (OrderCancelReasonDetail) getItem(position);
        if (null != detail) {
            convertView.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            if (currentIndex == position) {
                drawable = ContextCompat.getDrawable(context, R.drawable.ts_order_check_select);
                // A tip shows only when its text is non-empty. The divider is then hidden even on
                // middle rows, because the tip block sits in its place.
                if (!TextUtils.isEmpty(detail.getCancelReasonTip())) {
                    orderCancelViewHolder.linearTipBtn.setVisibility(View.VISIBLE);
                    orderCancelViewHolder.viewBottom.setVisibility(View.GONE);
                    orderCancelViewHolder.textTipBtn.setText(detail.getCancelReasonTip());
                    final CommBtnModel commBtnModel = detail.getCancelReasonBtn();
                    // The button appears only when both its name and its URL are non-empty.
                    if (null != commBtnModel && !TextUtils.isEmpty(commBtnModel.getBtnName())
                            && !TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
                        orderCancelViewHolder.btnTipBtn.setText(commBtnModel.getBtnName());
                        // A new listener is set on every bind and captures this row's model, so a
                        // recycled row cannot forward a model left over from a previous position.
                        orderCancelViewHolder.btnTipBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != cancelChangeToBtnLisener) {
                                    cancelChangeToBtnLisener.btnClick(commBtnModel);
                                }
                            }
                        });
                        orderCancelViewHolder.btnTipBtn.setVisibility(View.VISIBLE);
                    } else {
                        orderCancelViewHolder.btnTipBtn.setVisibility(View.GONE);
                    }
                } else {
                    orderCancelViewHolder.linearTipBtn.setVisibility(View.GONE);
                    // Only the final row drops its divider; with four reasons, that is position 3.
                    if (position == getCount() - 1) {
                        orderCancelViewHolder.viewBottom.setVisibility(View.GONE);
                    } else {
                        orderCancelViewHolder.viewBottom.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.ts_order_check_normal);
                if (position == getCount() - 1) {
                    orderCancelViewHolder.viewBottom.setVisibility(View.GONE);
                } else {
                    orderCancelViewHolder.viewBottom.setVisibility(View.VISIBLE);
                }
                // Unselected rows always hide the tip, since a recycled view may have shown one
                // while it was selected.
                orderCancelViewHolder.linearTipBtn.setVisibility(View.GONE);
            }

            // setCompoundDrawables draws using the drawable's bounds, not its intrinsic size, so
            // both icons are sized to a 14dp square here.
            drawable.setBounds(0, 0, DimenUtils.dip2px(context, 14), DimenUtils.dip2px(context, 14));
            orderCancelViewHolder.textContent.setCompoundDrawables(null, null, drawable, null);

            if (!TextUtils.isEmpty(detail.getCancenReason())) {
                orderCancelViewHolder.textContent.setText(detail.getCancenReason());
            } else {
                // Set explicitly so a recycled row does not keep the text of the reason it showed
                // before.
                orderCancelViewHolder.textContent.setText("");
            }

        } else {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the child-view lookups so each recycled row does not search its hierarchy again.
     */
    public static class OrderCancelViewHolder {
        public TextView textContent;
        public View viewBottom;
        public LinearLayout linearTipBtn;
        public TextView textTipBtn;
        public Button btnTipBtn;

        public OrderCancelViewHolder(View itemView) {
            textContent = (TextView) itemView.findViewById(R.id.text_content);
            viewBottom = (View) itemView.findViewById(R.id.view_bottom);
            linearTipBtn = (LinearLayout) itemView.findViewById(R.id.linear_tip_btn);
            textTipBtn = (TextView) itemView.findViewById(R.id.text_tip_btn);
            btnTipBtn = (Button) itemView.findViewById(R.id.btn_tip_btn);
        }
    }

}
