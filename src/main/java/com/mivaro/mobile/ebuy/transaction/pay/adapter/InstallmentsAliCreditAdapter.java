/*
 * Backs a single-choice list of installment plans. Each row shows either fixed labels for the type
 * tested by isHuabeiType, or the per-period amount, period count, rate and interest, and the
 * selected plan is highlighted. Selection is held in mInstalmentInfo and compared by reference, so
 * it only matches an element that is the same object as one in the list. A row click replaces the
 * selection, redraws the list through notifyDataSetChanged and then tells the SelectedListener;
 * getmPayDetailVO returns the current choice.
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
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.CreditPayInfo;

import java.util.List;

public class InstallmentsAliCreditAdapter extends BaseAdapter {
    private Context mContext;
    private List<CreditPayInfo> periodList;
    /**
     * Currently chosen plan. It may be null or an object outside the list; in either case no row
     * is highlighted.
     */
    private CreditPayInfo mInstalmentInfo;
    private SelectedListener mSelectedListener;

    public InstallmentsAliCreditAdapter(Context context, CreditPayInfo mInfo, List<CreditPayInfo> list) {
        mContext = context;
        mInstalmentInfo = mInfo;
        periodList = list;
    }

    @Override
    public int getCount() {
        return periodList == null ? 0 : periodList.size();
    }

    @Override
    public CreditPayInfo getItem(int i) {
        return periodList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        InstallmentsAliCreditAdapter.ItemHolder holder;

        if (convertView == null) {
            holder = new InstallmentsAliCreditAdapter.ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cart2_select_period_item,
                    null, false);

            holder.llInstallment = convertView.findViewById(R.id.ll_installment);
            holder.tvInstallment = (TextView) convertView.findViewById(R.id.tv_installment);
            holder.tvFreeFees = convertView.findViewById(R.id.tv_free_fees);
            holder.ivInstallment = (ImageView) convertView.findViewById(R.id.iv_installment);
            holder.tvCharge = (TextView) convertView.findViewById(R.id.tv_charge);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);

            convertView.setTag(holder);
        } else {
            holder = (InstallmentsAliCreditAdapter.ItemHolder) convertView.getTag();
        }

        final CreditPayInfo insallmentInfo = getItem(i);

        // Rows are recycled, so both branches set every color and the check-icon visibility.
        // Leaving one out would carry an earlier row's style over.
        if (mInstalmentInfo == insallmentInfo) {
            int color1 = mContext.getResources().getColor(R.color.color_ff5500);
            convertView.setBackgroundColor(color1);
            holder.tvInstallment.setTextColor(color1);
            holder.ivInstallment.setVisibility(View.VISIBLE);
            holder.tvRate.setTextColor(color1);
            holder.tvCharge.setTextColor(color1);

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
            holder.tvCharge.setTextColor(mContext.getResources().getColor(
                    R.color.color_999999));
        }

        // For the same recycling reason, each branch sets the visibility of the fee, rate and
        // charge views. The tested type hides the free-interest tag and the rate, and shows fixed
        // charge text.
        if (insallmentInfo.isHuabeiType()) {//花呗无息服务费
            holder.tvFreeFees.setVisibility(View.GONE);
            holder.tvRate.setVisibility(View.GONE);
            holder.tvCharge.setVisibility(View.VISIBLE);
            holder.tvInstallment.setText(mContext.getResources().getString(R.string.ts_cart3_pay_huabei2));
            holder.tvCharge.setText(mContext.getResources().getString(
                    R.string.ts_cart3_pay_huabei_no_gredot));
        } else {
            holder.tvInstallment.setText(getInstallmentStr(insallmentInfo));
            holder.tvFreeFees.setVisibility(isFreeFees(insallmentInfo) ? View.VISIBLE
                    : View.GONE);//判断是否免息
            holder.tvRate.setText(getCreditRateStr(insallmentInfo));
            holder.tvRate.setVisibility(View.VISIBLE);//显示费率
            holder.tvCharge.setText(getCreditChargeStr(insallmentInfo));
            holder.tvCharge.setVisibility(View.VISIBLE);//显示利息
        }


        // A new listener is bound on every bind so that it captures this position's item.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing. The listener fires only
                // on a real change, after the list has been told to redraw.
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
     * A null plan reads as having no free-interest flag.
     */
    public boolean isFreeFees(CreditPayInfo mInfo) {
        return mInfo == null ? false : mInfo.hasFreeInterestFlag();
    }

    /**
     * Formats the per-period amount with formatPrice2 and inserts it, with the period count, into
     * the installment string. A null plan gives an empty string.
     */
    public String getInstallmentStr(CreditPayInfo mInfo) {
        return mInfo == null ? "" : TSCommonUtil.getString(
                R.string.act_cart2_period_installment_other,
                TSCommonUtil.formatPrice2(mInfo.getPayAmount()),
                mInfo.getPeriodNum());
    }

    /**
     * Inserts the value from getRate into the rate text. A null plan gives an empty string.
     */
    public String getCreditRateStr(CreditPayInfo mInfo) {
        return mInfo == null ? "" : TSCommonUtil.getString(
                R.string.act_cart2_ali_period_fee_rate, mInfo.getRate());
    }

    /**
     * Formats the interest amount with formatPrice2 into the charge text. A null plan gives an
     * empty string.
     */
    public String getCreditChargeStr(CreditPayInfo mInfo) {
        return mInfo == null ? "" : TSCommonUtil.getString(
                R.string.act_cart2_ali_period_fee_charge,
                TSCommonUtil.formatPrice2(mInfo.getInterestAmount()));
    }

    public CreditPayInfo getmPayDetailVO() {
        return mInstalmentInfo;
    }


    private class ItemHolder {
        View llInstallment;
        TextView tvInstallment;
        View tvFreeFees;
        ImageView ivInstallment;
        TextView tvCharge;
        TextView tvRate;
    }

    /**
     * Can be set at any time. A null listener just skips the notification on click.
     */
    public void setListener(InstallmentsAliCreditAdapter.SelectedListener listener) {
        mSelectedListener = listener;
    }

    public interface SelectedListener {
        void onInstallmentSelected(CreditPayInfo mDetailVO);
    }
}
