/*
 * Shows a row of package tabs. Each tab's label is a title string followed by a 1-based number,
 * and the tab at currentPos is highlighted with a colour and a visible bottom line. setCount
 * decides how many tabs exist, and setCurrentPos moves the highlight and rebinds every tab. Each
 * tab's view carries its adapter position as a tag, and the shared onClick hands that position to
 * the registered listener.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

public class LogisticsPackageBtnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Number of tabs reported to RecyclerView; it starts at 0, so nothing shows until setCount is
     * called.
     */
    private int mCount = 0;
    // 当前位置
    private int currentPos;
    private LayoutInflater layoutInflater;

    private OnBtnItemClickListener onBtnItemClickListener;

    public void setOnBtnItemClickListener(OnBtnItemClickListener onBtnItemClickListener) {
        this.onBtnItemClickListener = onBtnItemClickListener;
    }

    /**
     * Only stores the count and sends no notify, so a changed count appears only after the adapter
     * is refreshed, for example through setCurrentPos.
     */
    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public LogisticsPackageBtnAdapter(Context mContext) {
        this.mContext = mContext;
        currentPos = 0;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.list_item_logistics_package_btn, null);
        // The adapter itself is the single click listener for every tab; the position comes from
        // the view tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).textPackage.setText(numberToCn(position + 1));
        // Both branches set the colour and the line visibility, so a recycled view never keeps the
        // highlight of the tab it showed before.
        if (currentPos == position) {
            ((ViewHolder) holder).textPackage.setTextColor(ContextCompat.getColor(mContext,R.color.search_color_four));
            ((ViewHolder) holder).viewBottomLine.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).textPackage.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_333333));
            ((ViewHolder) holder).viewBottomLine.setVisibility(View.INVISIBLE);
        }
        // Rewritten on every bind, so the tag matches the current position after recycling;
        // onClick unboxes it as an Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * notifyDataSetChanged rebinds every tab, so the old highlight is cleared and the new one
     * drawn.
     */
    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        notifyDataSetChanged();
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textPackage;
        public View viewBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            textPackage = (TextView) itemView.findViewById(R.id.text_package);
            viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

    /**
     * 包裹标题后拼接序号
     */
    private String numberToCn(int i) {
        // onBindViewHolder passes position + 1, so position 1 gives the package title string
        // followed by "2", and the first tab is numbered 1.
        return mContext.getString(R.string.package_titile) + i;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (onBtnItemClickListener != null) {
            onBtnItemClickListener.onClick((Integer) v.getTag());
        }
    }

    public interface OnBtnItemClickListener {
        void onClick(int position);
    }
}
