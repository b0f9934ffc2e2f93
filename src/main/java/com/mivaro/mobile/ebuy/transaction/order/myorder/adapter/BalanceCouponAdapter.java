/*
 * Backs a coupon list that has two display modes. The confirm mode shows every coupon with a
 * checkbox, and the select mode shows only the chosen ones with no checkbox; any other mode shows
 * no rows. Tapping a row flips the coupon's checkedFlag, adds it to or removes it from the
 * selected list, and works out again which coupons can still be combined. updateData loads a new
 * set of coupons, and updateBestCouponListView applies or clears the suggested best combination.
 * The BalanceCouponInfo objects are changed in place: checkedFlag and enable are written on them,
 * and the same objects sit in both lists.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfo;

import java.util.ArrayList;
import java.util.List;

public class BalanceCouponAdapter extends BaseAdapter {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Decides which list backs the rows; it starts in the confirm mode.
     */
    private int mCouponType;
    /**
     * 可确认的优惠券列表
     */
    private List<BalanceCouponInfo> allCouponList;
    /**
     * 已选择的优惠券列表
     */
    private List<BalanceCouponInfo> selectCouponList;
    /**
     * Coupon numbers of the suggested best combination; read only by updateBestCouponListView.
     */
    private List<String> bestCouponList;

    public static final int LIST_CONTENT_TYPE_CONFIRM = 0;
    public static final int LIST_CONTENT_TYPE_SELECT = 1;
    public static final int LIST_CONTENT_TYPE_USE = 2;

    public BalanceCouponAdapter(Context context) {
        this.mContext = context;
        this.mCouponType = LIST_CONTENT_TYPE_CONFIRM;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        selectCouponList = new ArrayList<>();
        allCouponList = new ArrayList<>();
        bestCouponList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The use mode, and any other value, gives zero rows.
        if (mCouponType == LIST_CONTENT_TYPE_CONFIRM) {
            return allCouponList.size();
        } else if (mCouponType == LIST_CONTENT_TYPE_SELECT) {
            return selectCouponList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mCouponType == LIST_CONTENT_TYPE_CONFIRM) {
            return allCouponList.get(position);
        } else if (mCouponType == LIST_CONTENT_TYPE_SELECT) {
            return selectCouponList.get(position);
        } else {
            // Returns null in other modes; getView then skips binding and leaves the row's old
            // text.
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_balance_coupon, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        // The checkbox is hidden in the select mode. Visibility is checked first so an unchanged
        // row is not set again.
        if (mCouponType == LIST_CONTENT_TYPE_SELECT) {
            if (viewHolder.cbSelect.getVisibility() != View.GONE)
                viewHolder.cbSelect.setVisibility(View.GONE);
        } else {
            if (viewHolder.cbSelect.getVisibility() != View.VISIBLE)
                viewHolder.cbSelect.setVisibility(View.VISIBLE);
        }
        final BalanceCouponInfo balanceCouponInfo = (BalanceCouponInfo) getItem(position);
        if (balanceCouponInfo != null) {
            // A coupon that cannot be combined with the current selection is greyed and its row
            // disabled, and a disabled view gets no click, so it cannot be toggled.
            setAbleView(viewHolder, balanceCouponInfo.isEnable());
            viewHolder.tvCouponRmb.setText(
                    mContext.getString(R.string.app_money_rmb_preunit) + balanceCouponInfo.getCouponAmt());
            viewHolder.tvCouponName.setText(balanceCouponInfo.getCouponRule());
            viewHolder.tvCouponDate.setText(mContext.getString(R.string.cart1_coupon_date, balanceCouponInfo.getEndTime()));
            viewHolder.tvCouponKind.setText(balanceCouponInfo.getCouponTypeName());
            // Only the flag "1" counts as checked; any other value shows the box unchecked.
            if (balanceCouponInfo.getCheckedFlag().equals("1")) {
                viewHolder.cbSelect.setChecked(true);
            } else {
                viewHolder.cbSelect.setChecked(false);
            }
        }
        // The box itself cannot be clicked, so only the row listener below changes it, and the
        // flag and selected list stay in step with it.
        viewHolder.cbSelect.setClickable(false);
        // A new listener is set on each bind and holds the coupon for this position, so a reused
        // row acts on the coupon it now shows.
        viewHolder.llCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuningLog.e(TAG, "viewHolder.llCouponLayout");
                // The box is looked up under the clicked layout, so cb_select has to be inside
                // ll_coupon_layout.
                CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
                // A hidden box means the select mode, where clicks change nothing.
                if (null != balanceCouponInfo && cbSelect.getVisibility() == View.VISIBLE) {
                    boolean isSelect = cbSelect.isChecked();
                    cbSelect.setChecked(!isSelect);
                    if (cbSelect.isChecked()) {
                        balanceCouponInfo.setCheckedFlag("1");
                    } else {
                        balanceCouponInfo.setCheckedFlag("0");
                    }
                    updateSaveCouponList(!isSelect, balanceCouponInfo);
                    // Redraws the list so that enable states changed by updateSaveCouponList show
                    // on every row, not just this one.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    private void setAbleView(ViewHolder viewHolder, boolean enable) {
        viewHolder.llCouponLayout.setFocusable(enable);
        viewHolder.llCouponLayout.setEnabled(enable);
        viewHolder.cbSelect.setEnabled(enable);
        viewHolder.tvCouponKind.setEnabled(enable);
        if (enable) {
            viewHolder.tvCouponRmb.setTextColor(ContextCompat.getColor(mContext, R.color.cart2_coupon_price_color));
            viewHolder.tvCouponName.setTextColor(ContextCompat.getColor(mContext, R.color.cart2_coupon_shop_name_color));
        } else {
            viewHolder.tvCouponRmb.setTextColor(ContextCompat.getColor(mContext, R.color.cart2_coupon_coupon_date_color));
            viewHolder.tvCouponName.setTextColor(ContextCompat.getColor(mContext, R.color.cart2_coupon_coupon_date_color));
        }
    }

    /**
     * Keeps the passed lists themselves and rebuilds the selection from each coupon's flag. It
     * does not call notifyDataSetChanged, so the caller must refresh the list, for example through
     * updateByType.
     */
    public void updateData(List<BalanceCouponInfo> infos, List<String> bestCoupons) {
        if (!selectCouponList.isEmpty()) {
            selectCouponList.clear();
        }
        allCouponList = infos;
        bestCouponList = bestCoupons;

        for (int i = 0; i < allCouponList.size(); i++) {
            if (allCouponList.get(i).getCheckedFlag().equals("1")) {
                // infos and allCouponList are the same list here, so this adds the coupon whose
                // flag was just read.
                selectCouponList.add(infos.get(i));
            }
        }
        /**检查是否有可组合的*/
        checkEnableCoupon();
    }

    public void updateByType(int type) {
        mCouponType = type;
        notifyDataSetChanged();
    }

    /**
     * 更新已选择的优惠券列表
     */
    private void updateSaveCouponList(boolean isSelect, BalanceCouponInfo onceCoupon) {
        if (null != onceCoupon) {
            if (!isSelect) {
                for (int i = 0; i < selectCouponList.size(); i++) {
                    if (selectCouponList.get(i).getCouponNo().equals(onceCoupon.getCouponNo())) {
                        selectCouponList.remove(i);
                        break;
                    }
                }
            } else {
                selectCouponList.add(onceCoupon);
            }
            checkEnableCoupon();
        }
    }

    /**
     * Starts from every coupon number and keeps only the numbers that appear in the non-empty
     * fusion list of each selected coupon. A selected coupon with a null or empty fusion list adds
     * no limit, so with nothing selected every coupon is enabled. For example, with coupons A, B
     * and C, selecting A whose fusion list is [A, B] leaves A and B enabled and disables C.
     */
    private void checkEnableCoupon() {
        List<String> allFusionList = new ArrayList<>();
        /**计算优惠券组合表*/
        for (int i = 0; i < allCouponList.size(); i++) {
            allFusionList.add(allCouponList.get(i).getCouponNo());
        }
        for (int j = 0; j < selectCouponList.size(); j++) {
            if (selectCouponList.get(j).getFusionCouponList() != null && selectCouponList.get(j).getFusionCouponList().size() > 0) {
                allFusionList.retainAll(selectCouponList.get(j).getFusionCouponList());
            }
        }

        /**与优惠券组合表比较，确认是否能选*/
        for (int k = 0; k < allCouponList.size(); k++) {
            if (allFusionList.contains(allCouponList.get(k).getCouponNo())) {
                allCouponList.get(k).setEnable(true);
            } else {
                allCouponList.get(k).setEnable(false);
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made by the caller also change the adapter's
     * selection.
     */
    public List<BalanceCouponInfo> getSelectCouponList() {
        return selectCouponList;
    }

    /**
     * true checks exactly the coupons named in bestCouponList; false leaves every coupon
     * unchecked. Either way it then recomputes which coupons are enabled and redraws.
     */
    public void updateBestCouponListView(boolean isSelect) {
        selectCouponList.clear();//清理已选的优惠券
        for (int i = 0; i < allCouponList.size(); i++) {
            allCouponList.get(i).setCheckedFlag("0");//先将所有checkbox是否选择的flag置0
            if (isSelect) {
                for (int j = 0; j < bestCouponList.size(); j++) {
                    // A number listed twice in bestCouponList adds the coupon to the selection
                    // twice.
                    if (allCouponList.get(i).getCouponNo().equals(bestCouponList.get(j))) {//匹配出可用的最优组合放到已选List中
                        allCouponList.get(i).setCheckedFlag("1");
                        selectCouponList.add(allCouponList.get(i));
                    }
                }
            }
        }
        checkEnableCoupon();
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so a reused row does not look them up again.
     */
    public class ViewHolder {
        public CheckBox cbSelect;
        public TextView tvCouponRmb;
        public TextView tvCouponName;
        public TextView tvCouponDate;
        public TextView tvCouponKind;
        public LinearLayout llCouponLayout;

        public ViewHolder(View view) {
            cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
            tvCouponRmb = (TextView) view.findViewById(R.id.tv_coupon_rmb);
            tvCouponName = (TextView) view.findViewById(R.id.tv_coupon_name);
            tvCouponDate = (TextView) view.findViewById(R.id.tv_coupon_date);
            tvCouponKind = (TextView) view.findViewById(R.id.tv_coupon_kind);
            llCouponLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_layout);
        }
    }
}
