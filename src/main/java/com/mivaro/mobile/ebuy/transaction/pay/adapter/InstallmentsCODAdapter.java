/*
 * Backs a single-choice list of cash-on-delivery pay options taken from a Cart3CODPayInfo. Each
 * row shows the option's name and, when present, its description, and the chosen option is
 * highlighted. The first choice comes from the info's selected entry and is compared by reference
 * with the list items. A click swaps the selection, redraws the list and notifies the
 * SelectedListener, and getmPayDetailVO returns the current choice.
 */
package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3CODPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3PayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;

import java.util.List;

public class InstallmentsCODAdapter extends BaseAdapter {
    private Context mContext;
    private List<Cart3PayInfo> periodList;
    private Cart3PayInfo mInstalmentInfo;
    private Cart3CODPayInfo cart3CODPayInfo;
    private SelectedListener mSelectedListener;

    /**
     * A null info leaves the list and the selection null, so the adapter reports zero rows.
     */
    public InstallmentsCODAdapter(Context mContext,  Cart3CODPayInfo info) {
        this.mContext = mContext;
        if (info!=null){
            this.mInstalmentInfo = info.getSelectPayInfo();
            this.periodList = info.getCodList();
            }
    }

    @Override
    public int getCount() {
        return periodList == null ? 0 : periodList.size();
    }

    @Override
    public Cart3PayInfo getItem(int i) {
        return periodList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_cart3_select_cod_item,
                    null, false);

            holder.llInstallment = convertView.findViewById(R.id.ll_installment);
            holder.tvInstallment = (TextView) convertView.findViewById(R.id.tv_installment);
            holder.tvFreeFees = convertView.findViewById(R.id.tv_free_fees);
            holder.ivInstallment = (ImageView) convertView.findViewById(R.id.iv_installment);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final Cart3PayInfo insallmentInfo = getItem(i);

        // Because rows are recycled, each branch resets the background, text colors and check
        // icon. This layout has no charge view, unlike the credit-plan adapter.
        if (mInstalmentInfo == insallmentInfo) {
            int color1 = mContext.getResources().getColor(R.color.color_ff5500);
            convertView.setBackgroundColor(color1);
            holder.tvInstallment.setTextColor(color1);
            holder.ivInstallment.setVisibility(View.VISIBLE);
            holder.tvRate.setTextColor(color1);

            holder.llInstallment.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.pub_color_one));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(
                    R.color.color_dddddd));
            holder.llInstallment.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_f3f3f3));
            holder.tvInstallment.setTextColor(mContext.getResources().getColor(
                    R.color.color_333333));
            holder.ivInstallment.setVisibility(View.GONE);
            holder.tvRate.setTextColor(mContext.getResources().getColor(
                    R.color.color_999999));
        }

        holder.tvInstallment.setText(insallmentInfo.getPayTypeName());

        //免息先不显示
        holder.tvFreeFees.setVisibility( View.GONE);

        // The description line is hidden when Utils.isEmpty reports it empty and shown otherwise,
        // so a recycled row never keeps an old description.
        if(Utils.isEmpty(insallmentInfo.getPayTypeDesc())){
            holder.tvRate.setVisibility(View.GONE);
        }else{
            holder.tvRate.setText(insallmentInfo.getPayTypeDesc());
            holder.tvRate.setVisibility(View.VISIBLE);
        }

        // The listener captures this position's item. Choosing the current selection again is
        // ignored; otherwise the selection changes, the list redraws and then the listener is
        // told.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mInstalmentInfo != insallmentInfo) {
                    mInstalmentInfo = insallmentInfo;
                    notifyDataSetChanged();

                    if (mSelectedListener != null) {
                        mSelectedListener.onInstallmentSelected(insallmentInfo);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the current selection. It starts as the info's selected entry and may be null.
     */
    public Cart3PayInfo getmPayDetailVO() {
        return mInstalmentInfo;
    }

    private class ItemHolder {
        View llInstallment;
        TextView tvInstallment;
        View tvFreeFees;
        ImageView ivInstallment;
        TextView tvRate;
    }

    /**
     * Replaces any earlier listener; null turns notifications off.
     */
    public void setListener(SelectedListener listener) {
        mSelectedListener = listener;
    }

    public interface SelectedListener {
        void onInstallmentSelected(Cart3PayInfo mDetailVO);
    }
}
