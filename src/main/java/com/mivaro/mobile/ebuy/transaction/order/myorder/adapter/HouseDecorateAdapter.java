/*
 * Shows a list of payment periods as a vertical timeline. Each row has a circle marker with lines
 * above and below it, the period name, an amount prefixed with a currency label, a pay status and
 * an optional payment method. The row whose current-period flag equals "1" gets the ff6600 circle
 * and text colour; every other row gets a grey circle and dark text. The adapter only reads the
 * list passed to its constructor.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateDetailInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class HouseDecorateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<HouseDecorateDetailInfo> infoList;

    public HouseDecorateAdapter(Context context, List<HouseDecorateDetailInfo> list) {
        this.context = context;
        this.infoList = list;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list is treated as an empty one, so the list shows no rows.
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list, and getView then leaves the row unbound.
        return (infoList != null && infoList.size() > 0) ? infoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HouseViewHolder houseViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_house_detail_info, null);
            houseViewHolder = new HouseViewHolder(convertView);
            convertView.setTag(houseViewHolder);
        } else {
            houseViewHolder = (HouseViewHolder) convertView.getTag();
        }

        // The first row hides its top line and the last row hides its bottom line, so the timeline
        // starts and ends at a circle; INVISIBLE keeps the space, so the circles stay aligned.
        // Example: with three rows, row 0 has no top line, row 2 has no bottom line, and row 1 has
        // both lines. A single row hides both.
        if (position == 0) {
            houseViewHolder.viewLineTop.setVisibility(View.INVISIBLE);
        } else {
            houseViewHolder.viewLineTop.setVisibility(View.VISIBLE);
        }

        if (position == getCount() - 1) {
            houseViewHolder.viewLineBottom.setVisibility(View.INVISIBLE);
        } else {
            houseViewHolder.viewLineBottom.setVisibility(View.VISIBLE);
        }


        HouseDecorateDetailInfo info = (HouseDecorateDetailInfo) getItem(position);
        if (info != null) {
            houseViewHolder.textPeriod.setText(info.getPeriodName());
            // The currency label is joined with the amount, and the string is passed to
            // setSmallNumTextSize with 13sp converted to pixels.
            String price = context.getString(R.string.rmb_label) + info.getPeriodAmount();
            houseViewHolder.textPrice.setText(TSCommonUtil.setSmallNumTextSize(price, DimenUtils.sp2px(context, 13.0f)));
            houseViewHolder.textPayStatus.setText(info.getPayStatus());
            // An empty or null payment name hides the method text instead of leaving a blank line.
            if (!TextUtils.isEmpty(info.getPayName())) {
                houseViewHolder.textPaymethod.setText(info.getPayName());
                houseViewHolder.textPaymethod.setVisibility(View.VISIBLE);
            } else {
                houseViewHolder.textPaymethod.setVisibility(View.GONE);
            }

            // Only the exact string "1" marks the current period; null or any other value takes
            // the else branch. Both branches set all three styles, because a recycled row would
            // otherwise keep the previous row's highlight.
            if ("1".equals(info.getCurPeriodFlag())) {
                houseViewHolder.imageCircle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_ff6600));
                houseViewHolder.textPrice.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
                houseViewHolder.textPayStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
            } else {
                houseViewHolder.imageCircle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_circle_999));
                houseViewHolder.textPrice.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                houseViewHolder.textPayStatus.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            }
        }

        return convertView;
    }

    /**
     * Caches the row's views so getView can restyle a recycled row without calling findViewById
     * again.
     */
    public static class HouseViewHolder {

        public View viewLineTop;
        public View viewLineBottom;
        public ImageView imageCircle;
        public TextView textPeriod;
        public TextView textPrice;
        public TextView textPayStatus;
        public TextView textPaymethod;

        public HouseViewHolder(View view) {
            this.viewLineTop = view.findViewById(R.id.view_line_top);
            this.viewLineBottom = view.findViewById(R.id.view_line_bottom);
            this.imageCircle = (ImageView) view.findViewById(R.id.image_circle);
            this.textPeriod = (TextView) view.findViewById(R.id.text_period);
            this.textPrice = (TextView) view.findViewById(R.id.text_price);
            this.textPayStatus = (TextView) view.findViewById(R.id.text_pay_status);
            this.textPaymethod = (TextView) view.findViewById(R.id.text_paymethod);
        }
    }
}
