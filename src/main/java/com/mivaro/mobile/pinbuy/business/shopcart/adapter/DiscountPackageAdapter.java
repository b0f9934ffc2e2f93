/*
 * Shows the sub-items of a discount package as a RecyclerView list, one row per SubOrderVOListBean
 * from the list passed to the constructor. Each row gets a picture, name, unit price and count.
 * The picture comes from the bean's own sub-activity image when one is set, and otherwise from a
 * URL built from the item and vendor codes. A divider line separates rows and is hidden below the
 * last one.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubOrderVOListBean;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

public class DiscountPackageAdapter extends RecyclerView.Adapter<DiscountPackageAdapter.MyViewHolder> {
    private BaseActivity mActivity;
    private List<SubOrderVOListBean> fixedSetMealBeanList;

    public DiscountPackageAdapter(BaseActivity mActivity, List<SubOrderVOListBean> fixedSetMealBeanList) {
        this.mActivity = mActivity;
        this.fixedSetMealBeanList = fixedSetMealBeanList;
    }

    @Override
    public DiscountPackageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView adds the row
        // itself and the layout's size attributes are kept.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_discount_package, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountPackageAdapter.MyViewHolder holder, int position) {
        // Every field is read at the holder's current adapter position rather than at the position
        // argument.
        int adapterPosition = holder.getAdapterPosition();

        // A non-empty sub-activity picture wins and shows default_node_bg as its placeholder; the
        // code-built URL is the fallback and is loaded without a placeholder.
        if (fixedSetMealBeanList.get(adapterPosition).getSubActPic() != null && !TextUtils.isEmpty(fixedSetMealBeanList.get(adapterPosition).getSubActPic())) {
            Meteor.with(mActivity).loadImage(fixedSetMealBeanList.get(adapterPosition).getSubActPic(), holder.mGoodsPicIv, R.mipmap.default_node_bg);
        } else {
            Meteor.with(mActivity).loadImage(ImageUrlBuilder.buildImgMoreURI(fixedSetMealBeanList.get(adapterPosition).getSubItemCode(), fixedSetMealBeanList.get(adapterPosition).getVendorCode(),
                    1, 200), holder.mGoodsPicIv);
        }
        // The count is joined to an empty string so the format receives it as text, e.g. 3 becomes
        // "3".
        holder.mGoodsNumTv.setText(String.format(mActivity.getString(R.string.pin_shop_cart_item_discount_num), (fixedSetMealBeanList.get(adapterPosition).getSubAmount()) + ""));//应该是商品数量
        // The price is the currency string followed by the bean's raw value, with no rounding or
        // formatting here.
        holder.mGoodsPriceTv.setText(mActivity.getString(R.string.global_yuan) + fixedSetMealBeanList.get(adapterPosition).getSubItemPrice());//商品价格
        holder.mGoodsTitleIv.setText(fixedSetMealBeanList.get(adapterPosition).getSubItemName());//商品名称
        // Only the last row, at index size - 1, hides its divider; every other row sets it back to
        // visible because a recycled holder keeps its old visibility.
        if (adapterPosition == fixedSetMealBeanList.size() - 1) {
            holder.mDividerLineView.setVisibility(View.GONE);
        } else {
            holder.mDividerLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return fixedSetMealBeanList != null ? fixedSetMealBeanList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mGoodsPicIv;
        private TextView mGoodsTitleIv;
        private TextView mGoodsPriceTv;
        private TextView mGoodsNumTv;
        private View mDividerLineView;


        public MyViewHolder(View view) {
            super(view);
            mGoodsPicIv = (ImageView) view.findViewById(R.id.iv_goods_pic);
            mGoodsTitleIv = (TextView) view.findViewById(R.id.tv_goods_title);
            mGoodsPriceTv = (TextView) view.findViewById(R.id.tv_goods_price);
            mGoodsNumTv = (TextView) view.findViewById(R.id.tv_goods_num);
            mDividerLineView = view.findViewById(R.id.view_divider_line);

        }
    }
}
