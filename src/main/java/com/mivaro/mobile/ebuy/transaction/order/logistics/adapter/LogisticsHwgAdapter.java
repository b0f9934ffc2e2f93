/*
 * Draws a progress strip of exactly five steps. Each cell has an icon between a left and a right
 * connecting line, plus the step's text. getCount always returns 5, so the position indexes both
 * icon arrays, which have five entries each, and the model list, which must therefore hold at
 * least five entries. A model's light flag decides whether its lines and icon use the lit
 * drawables or the plain ones.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.HwgNodeModel;

import java.util.List;

public class LogisticsHwgAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    /**
     * Indexed by position 0 to 4: imageIdNormal is used for plain steps and imageIdSelect for lit
     * ones.
     */
    private final int[] imageIdNormal = {R.drawable.ts_order_logistics_00, R.drawable.ts_order_logistics_10,
            R.drawable.ts_order_logistics_20, R.drawable.ts_order_logistics_30, R.drawable.ts_order_logistics_40};
    private final int[] imageIdSelect = {R.drawable.ts_order_logistics_01, R.drawable.ts_order_logistics_11,
            R.drawable.ts_order_logistics_21, R.drawable.ts_order_logistics_31, R.drawable.ts_order_logistics_41};
    private final List<HwgNodeModel> hwgNodeModelList;

    public LogisticsHwgAdapter(Context context, List<HwgNodeModel> data) {
        hwgNodeModelList = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return hwgNodeModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HwgViewHolder hwgViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ts_order_logistics_hwg, null);
            hwgViewHolder = new HwgViewHolder(convertView);
            convertView.setTag(hwgViewHolder);
        } else {
            hwgViewHolder = (HwgViewHolder) convertView.getTag();
        }

        // The first cell hides its left line and the last hides its right line, so the strip has
        // no loose ends; INVISIBLE keeps their width so the icons stay aligned.
        if (position == 0) {
            hwgViewHolder.viewLineLeft.setVisibility(View.INVISIBLE);
        } else {
            hwgViewHolder.viewLineLeft.setVisibility(View.VISIBLE);
        }

        // Compares with getCount so the last cell stays the one that hides its right line.
        if (position == getCount() - 1) {
            hwgViewHolder.viewLineRight.setVisibility(View.INVISIBLE);
        } else {
            hwgViewHolder.viewLineRight.setVisibility(View.VISIBLE);
        }

        HwgNodeModel hwgNodeModel = (HwgNodeModel) getItem(position);
        if (hwgNodeModel != null) {
            // Only "1" counts as lit; a lit step at position 2 shows ts_order_logistics_21 with
            // lit lines, and any other value shows ts_order_logistics_20 with plain lines.
            if ("1".equals(hwgNodeModel.getLightFlag())) {
                hwgViewHolder.viewLineLeft.setBackgroundResource(R.drawable.ts_order_right_light);
                hwgViewHolder.viewLineRight.setBackgroundResource(R.drawable.ts_order_left_light);
                hwgViewHolder.imageIcon.setImageResource(imageIdSelect[position]);
            } else {
                hwgViewHolder.viewLineLeft.setBackgroundResource(R.drawable.ts_order_right_normal);
                hwgViewHolder.viewLineRight.setBackgroundResource(R.drawable.ts_order_left_normal);
                hwgViewHolder.imageIcon.setImageResource(imageIdNormal[position]);
            }

            hwgViewHolder.textDesc.setText(hwgNodeModel.getNodeContent());
        }
        return convertView;
    }

    /**
     * Holds the two lines, the icon and the text view of a step for reuse.
     */
    public static class HwgViewHolder {
        public final View viewLineLeft;
        public final ImageView imageIcon;
        public final View viewLineRight;
        public final TextView textDesc;

        public HwgViewHolder(View view) {
            viewLineLeft = view.findViewById(R.id.view_line_left);
            imageIcon = (ImageView) view.findViewById(R.id.image_icon);
            viewLineRight = view.findViewById(R.id.view_line_right);
            textDesc = (TextView) view.findViewById(R.id.text_desc);
        }
    }
}
