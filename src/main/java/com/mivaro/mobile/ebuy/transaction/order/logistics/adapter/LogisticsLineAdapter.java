/*
 * Feeds a ListView with the tracking timeline, one LogisticModel per row showing the date, time
 * and a description that is passed through OrderCommUtils.setPhoneNumClick. Rows can start folded,
 * and showAllLine expands them. When needFirstHeightLight is set, row 0 is drawn in color_ff6600
 * with circle_ff6600 and the other rows in color_999999; otherwise every row uses the grey style.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

import java.util.List;

/**
 * Title:物流轨迹列表
 * Description:物流轨迹列表
 */
public class LogisticsLineAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<LogisticModel> logisticModelList;
    /**
     * Also changes the folded count: without the highlight, one fewer row is shown.
     */
    private boolean needFirstHeightLight;
    /**
     * Holds the inverse of the constructor argument, so true means every row is shown.
     */
    private boolean logisticFoldFlag;
    private int logisticFoldNum;

    public LogisticsLineAdapter(Context mContext, List<LogisticModel> logisticModelList, boolean logisticFoldFlag, int logisticFoldNum, boolean needFirstHeightLight) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.logisticModelList = logisticModelList;
        this.logisticFoldFlag = !logisticFoldFlag;
        this.logisticFoldNum = logisticFoldNum;
        this.needFirstHeightLight = needFirstHeightLight;

    }

    public void showAllLine() {
        this.logisticFoldFlag = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int totalNum = logisticModelList.size();
        int showItemNum = logisticFoldNum;
        if (!needFirstHeightLight) {
            showItemNum = showItemNum - 1;
        }
        // Example: with 6 entries and logisticFoldNum 3, a folded list shows 3 rows with the
        // highlight and 2 without; with 3 entries and logisticFoldNum 3, all 3 show because the
        // limit is not below the total.
        return logisticFoldFlag || logisticFoldNum >= totalNum ? totalNum : showItemNum;
    }

    @Override
    public Object getItem(int i) {
        return logisticModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LineViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_logistics_line, null);
            holder = new LineViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LineViewHolder) view.getTag();
        }
        LogisticModel logisticModel = (LogisticModel) this.getItem(i);
        if (logisticModel != null) {
            holder.textDate.setText(logisticModel.getDate());
            holder.textTime.setText(logisticModel.getTime());
            OrderCommUtils.setPhoneNumClick(mContext, logisticModel.getContent(), holder.textLineDesc, R.color.color_ff6600, "1", null);
            // Both branches set every color and the circle drawable, because a recycled row 0 view
            // can appear at another position and must lose the highlight.
            if (i == 0 && needFirstHeightLight) {
                holder.textDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
                holder.textTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
                holder.textLineDesc.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
                holder.imageCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_ff6600));

            } else {
                holder.textDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.textTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.textLineDesc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.imageCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_999));

            }
        }
        return view;
    }


    /**
     * ViewHolder类
     */
    public static class LineViewHolder {

        public TextView textDate;
        public TextView textTime;
        public ImageView imageCircle;
        public TextView textLineDesc;

        /**
         * Looks up the four child views once per inflated row.
         */
        public LineViewHolder(View itemView) {
            textDate = (TextView) itemView.findViewById(R.id.text_date);
            textTime = (TextView) itemView.findViewById(R.id.text_time);
            imageCircle = (ImageView) itemView.findViewById(R.id.image_circle);
            textLineDesc = (TextView) itemView.findViewById(R.id.text_line_desc);
        }

    }
}
