/*
 * Lists the items of a discount bundle inside a dialog. Each row shows the item's picture with a
 * placeholder, its name and a formatted amount. A divider line under each row is hidden for the
 * final row.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;

import java.util.List;

public class DiscountPackageDialogAdapter extends RecyclerView.Adapter<DiscountPackageDialogAdapter.MyDiscountViewHolder> {

    private List<BundleInfos> fixedSetMealBeanList;
    private BaseActivity mActivity;

    public DiscountPackageDialogAdapter(BaseActivity activity, List<BundleInfos> fixedSetMealBeanList
    ) {
        this.mActivity = activity;
        this.fixedSetMealBeanList = fixedSetMealBeanList;
    }

    @Override
    public MyDiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_dialog_discount_package, parent, false);
        return new MyDiscountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDiscountViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        // A null or empty list binds nothing, consistent with getItemCount returning 0 for null.
        if (fixedSetMealBeanList != null && fixedSetMealBeanList.size() > 0) {
            // The placeholder drawable is passed to the loader alongside the picture URL.
            Meteor.with(mActivity).loadImage(fixedSetMealBeanList.get(pos).getPicUrl(), holder.mGoodsPicIv, R.mipmap.default_node_bg);
            holder.mGoodsTitleIv.setText(fixedSetMealBeanList.get(pos).getSubItemName());
            // The amount is turned into a string by concatenation before it goes into the format
            // resource.
            holder.mGoodsNumTv.setText(String.format(mActivity.getString(R.string.pin_shop_cart_item_discount_num), "" + fixedSetMealBeanList.get(pos).getSubAmount()));
            // Only the last row hides its divider: with 3 items, row 2 is GONE and rows 0 and 1
            // are VISIBLE. Both branches set visibility, because holders are reused.
            if (pos == fixedSetMealBeanList.size() - 1) {
                holder.mLineView.setVisibility(View.GONE);
            } else {
                holder.mLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return fixedSetMealBeanList != null ? fixedSetMealBeanList.size() : 0;
    }

    public class MyDiscountViewHolder extends RecyclerView.ViewHolder {
        private ImageView mGoodsPicIv;
        private TextView mGoodsTitleIv;
        private TextView mGoodsNumTv;
        private View mLineView;

        public MyDiscountViewHolder(View itemView) {
            super(itemView);
            mGoodsPicIv = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            mGoodsTitleIv = (TextView) itemView.findViewById(R.id.tv_goods_title);
            mGoodsNumTv = (TextView) itemView.findViewById(R.id.tv_goods_num);
            mLineView = itemView.findViewById(R.id.line_view);

        }
    }
}
