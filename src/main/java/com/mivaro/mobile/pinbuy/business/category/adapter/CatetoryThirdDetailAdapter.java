/*
 * Shows a paged product list for a third-level category, with an optional "no more data" footer as
 * one extra row after the last product. Products are appended through setData or addAll. Prices,
 * stock, sold counts and sub-codes arrive separately through the set... methods, each of which
 * merges into a map that binding reads later. Each bind resets the row to its normal look, looks
 * up the product's price in the map for its origin, marks the row sold out when the price helper
 * or a zero stock count says so, and wires the tap to either the sold-out page or the goods detail
 * page. The merged maps are never emptied by this class, so data for earlier pages stays
 * available.
 */
package com.mivaro.mobile.pinbuy.business.category.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级列表页适配器,
 */
public class CatetoryThirdDetailAdapter extends RecyclerView.Adapter<CatetoryThirdDetailAdapter.MyViewHolder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_NO_MORE_DATA = 1;
    /**
     * When true, getItemCount adds one footer row. Setting it does not refresh the list by itself.
     */
    private boolean isNomoreData = false; // 标记列表是否显示底部没有更多数据
    /**
     * Stock counts keyed by activity id; a stored 0 forces the sold-out look.
     */
    private Map<String, Integer> stockMap = new HashMap<>(); // 商品库存
    /**
     * Normal (non-"ind") prices, keyed by TextViewUtil.createPriceMapKey.
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<String, NormalPriceBean>();
    /**
     * Passed as a whole to the goods detail page when a product is tapped.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    private BaseActivity mActivity;
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>(); // 已经拼成数量数据集合
    /**
     * Prices for goods that isIndGoods accepts, keyed the same way as the normal price map.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    private List<HomeBean.EnrollsBean> mData = new ArrayList<>();
    /**
     * Currency unit text, read once from resources in the constructor and passed to the price
     * display helpers.
     */
    private String yuan = "";
    /**
     * Passed straight through to displayNormalPrice; set through setIPCSPriceSwitch.
     */
    private int icpsSwitch;

    public CatetoryThirdDetailAdapter(BaseActivity activity) {
        mActivity = activity;
        yuan = mActivity.getString(R.string.global_yuan);
    }

    /**
     * Appends rather than replaces. addAll already sends a range-insert notice, and the full
     * refresh after it redraws every row again.
     */
    public void setData(List<HomeBean.EnrollsBean> data) {
        addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the product count, not the list, and excludes the footer.
     */
    public int getData() {// 当前数据条数
        return mData.size();
    }

    public void enableNoMoreData(boolean isNoMoreData) { // 是否显示没有更多数据
        this.isNomoreData = isNoMoreData;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is any position past the last product while the flag is on; for example, with
        // 5 products, positions 0 to 4 are normal and position 5 is the footer.
        return isNomoreData && position > mData.size() - 1 ? TYPE_NO_MORE_DATA : TYPE_NORMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = null;
        if (viewType == TYPE_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_third_category_detail, parent, false);
            myViewHolder = new MyViewHolder(itemView, viewType);
        } else {
            // Footer rows use their own layout, and their holder leaves all product view fields
            // null.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_nomore_data, parent, false);
            myViewHolder = new MyViewHolder(itemView, viewType);
        }

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Footer rows are never bound; that matters because their view fields are null.
        if (holder.getItemViewType() == TYPE_NORMAL) {
            if (null != mData && mData.size() > 0) {
                dealDoubleNode(mData.get(position), position, holder.imgLeft, holder.imgSoldoutLeft, holder.txtNameLeft,
                        holder.txtPriceLeft, holder.txtDelPriceLeft, holder.txtMemberCountLeft, holder.txtSoldNumLeft, holder.txtSeeOtherLeft,
                        holder.layoutProdLeft, holder.imgPinIcon);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // With 5 products and the flag on, this returns 6, and the extra row is the footer.
        return isNomoreData ? mData.size() + 1 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutProdLeft;
        private ImageView imgLeft;
        private ImageView imgSoldoutLeft; // 售罄图
        private TextView txtSeeOtherLeft; //逛一逛图
        private TextView txtNameLeft;
        private TextView txtPriceLeft;
        private TextView txtDelPriceLeft; //删除线
        private TextView txtMemberCountLeft;//xxx人拼团
        private TextView txtSoldNumLeft;
        private ImageView imgPinIcon; // 拼字左图标

        public MyViewHolder(View itemView, int type) {
            super(itemView);
            // Views are looked up only for product rows, since the footer layout does not contain
            // them.
            if (TYPE_NO_MORE_DATA != type) {
                layoutProdLeft = (LinearLayout) itemView.findViewById(R.id.layout_prod_left);
                imgLeft = (ImageView) itemView.findViewById(R.id.img_pin_home_cate_left);
                imgSoldoutLeft = (ImageView) itemView.findViewById(R.id.img_pin_home_sold_out_left);
                txtSeeOtherLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_see_other_left);
                txtNameLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_cate_left);
                txtPriceLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_goods_price_left);
                txtDelPriceLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_goods_origin_price_left);
                txtMemberCountLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_group_cond_left);
                txtSoldNumLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_sold_num_left);
                imgPinIcon = (ImageView) itemView.findViewById(R.id.img_pin_icon);

            }
        }
    }

    /**
     * @Description:处理左商品块
     */
    private void dealDoubleNode(final HomeBean.EnrollsBean enrollsBean, final int position,
                                ImageView imgProd, ImageView imgSoldOut, TextView txtName, TextView txtPrice, TextView txtDelPrice,
                                TextView txtMemberCount, TextView txtSoldNum, TextView txtSeeOther, LinearLayout layoutProd, ImageView imgPinIcon) {
        boolean isSoldOut = false; // 是否显示售罄 包括库存和关单
        final boolean statusFinal;
        // The return value is ignored.
        enrollsBean.getAdLanjie();
        // Holders are recycled, so the visibility, sold-out marks, pin icon and price colour below
        // are reset on every bind; otherwise a row would keep the grey sold-out look of a product
        // shown earlier.
        layoutProd.setVisibility(View.VISIBLE);
        SuningFunctionUtils.init720pDimens(mActivity, imgProd, 260, 260); // 设置图片的宽高
        // Both image URLs are built from product code plus vendor code and handed to
        // loadPictureForList in this order, together with whiteBgPicFlag.
        String imgUrlNormal = FlashSaleUtil.structWhiteBackgroudProdImage400(enrollsBean.getProductCode(), enrollsBean.getVenderCode());
        String imgUrlWhite = FlashSaleUtil.structNormalProdImage400(enrollsBean.getProductCode(), enrollsBean.getVenderCode());
        ImageUtil.loadPictureForList(mActivity, imgProd, imgUrlNormal, imgUrlWhite, enrollsBean.whiteBgPicFlag); //图片
        String itemName = enrollsBean.getItemName();
        TextViewUtil.setListProdTitleRemark(mActivity, txtName, itemName, enrollsBean.getOrigin(), enrollsBean.getVenderCode());
        txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        imgSoldOut.setVisibility(View.GONE);
        txtSeeOther.setVisibility(View.GONE);
        imgPinIcon.setImageResource(R.drawable.pinbuy_home_item_pin_icon);
        txtPrice.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));

        String statusPrice = null;
        // The product's origin picks the price source. Only this branch sets statusPrice, so the
        // stock statistic further down is sent only for these goods.
        if (GoodsDetailUtils.getInstance().isIndGoods(enrollsBean.getOrigin())) {
            String key = TextViewUtil.createPriceMapKey(enrollsBean);
            IndPriceBean indPriceBean = mIndPriceMap.get(key);
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
            // The helper bean is filled in by this call and is then read back for the sold-out
            // flag and the price status.
            TextViewUtil.displayIndPrice(mActivity, helpBean, indPriceBean, txtPrice, txtDelPrice, txtMemberCount,
                    yuan, mActivity.getString(R.string.pin_member_num), enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode());
            isSoldOut = helpBean.isSoldOut;
            statusPrice = helpBean.priceBeanStatus;
        } else {
            String key = TextViewUtil.createPriceMapKey(enrollsBean);
            NormalPriceBean priceBean = mPriceICPSMap.get(key);
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
            TextViewUtil.displayNormalPrice(mActivity, helpBean, priceBean, txtPrice, txtDelPrice, yuan,
                    enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), enrollsBean.getPrice() + "", icpsSwitch);
            isSoldOut = helpBean.isSoldOut;
            // On this branch the group size comes straight from the product, for example 3
            // followed by the pin_member_num text.
            txtMemberCount.setText(Integer.toString(enrollsBean.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
        }

        if (null != stockMap) {
            Integer stock = stockMap.get(enrollsBean.getActId()); // 库存
            // A stock of 0 overrides a price that is not sold out; a missing stock entry leaves
            // the price result as it is.
            if (null != stock && stock == 0) {
                isSoldOut = true;
            }
            if (statusPrice != null && stock != null) {
                // The statistic is skipped for the ten-zero vendor-code literal and sent for any
                // other vendor code.
                if (!"0000000000".equals(enrollsBean.getVenderCode()))
                    PinStatisticsUtil.statisticStockReverse(enrollsBean.getActId(), enrollsBean.getVenderCode(), enrollsBean.getProductCode(), statusPrice, stock.toString());
            }
        }


        TextViewUtil.displaySoldNum(mActivity, txtSoldNum, mSoldNumMap, enrollsBean.getProductCode());
        if (isSoldOut) { // 是否售罄
            displaySoldOutStatus(imgSoldOut, txtSeeOther, txtPrice, imgPinIcon);
        }

        // The listener needs a final copy because isSoldOut is reassigned above.
        statusFinal = isSoldOut;
        layoutProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusFinal) {
                    // 售罄不给跳转详情
                    mActivity.toSoldOutPage(enrollsBean.getActId());
                } else {
                    // The product config is fetched first, and the detail page opens only inside
                    // the onResult callback.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String pgItemConfig) {
                            ShowSysMgr.startToGoodsDetailPage(mActivity, enrollsBean.getActId(),
                                    pgItemConfig, enrollsBean.getProductCode(),
                                    enrollsBean.getVenderCode(), mSubCodeMap, mActivity.getString(R.string.pin_statistic_main_activity), enrollsBean.getOrigin(), enrollsBean.getActType());
                        }
                    });
                }
            }
        });
        // Runs last so it measures the price text the display helpers just set.
        dealPriceTooLong(txtPrice);
    }

    /**
     * @Description: 显示售罄状态
     */
    private void displaySoldOutStatus(ImageView imgSoldOut, TextView txtSeeOther, TextView txtPrice, ImageView imgPinIcon) {
        imgSoldOut.setVisibility(View.VISIBLE);
        txtSeeOther.setVisibility(View.VISIBLE);
        txtPrice.setTextColor(mActivity.getResources().getColor(R.color.color_a9a9a9));
        // Greys out the price and pin icon and shows the sold-out image and the "see others" text;
        // dealDoubleNode hides these again on the next bind.
        imgPinIcon.setImageResource(R.drawable.pinbuy_home_item_gray_pin_icon);
    }

    /**
     * @Description: 价格过长自适应
     */
    private void dealPriceTooLong(TextView txtPrice) {
        // Ten characters or more shrinks the text; for example, a price text of 8 characters stays
        // at 19sp and one of 12 drops to 13sp.
        if (txtPrice.getText().length() >= 10) {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    /**
     * Like the setters below, this merges into the existing map and ignores null or empty input,
     * and none of them refresh the list.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> result) {
        if (result != null && !result.isEmpty()) {
            mPriceICPSMap.putAll(result);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> result) {
        if (result != null && !result.isEmpty()) {
            mSubCodeMap.putAll(result);
        }
    }

    public void setStockMap(Map<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            stockMap.putAll(map);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            mSoldNumMap.putAll(map);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> map) {
        if (map != null && !map.isEmpty()) {
            mIndPriceMap.putAll(map);
        }
    }

    /**
     * Stores the value that displayNormalPrice receives on later binds.
     */
    public void setIPCSPriceSwitch(int open) {
        icpsSwitch = open;
    }

    /**
     * 添加数据到当前list中并更新列表
     *
     * @param data 要添加的数据
     */
    public void addAll(List<HomeBean.EnrollsBean> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            // The start index is the old size; for example, with 10 products and 5 added, it
            // reports 5 rows inserted at position 10.
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }
    }

    /**
     * 清空list数据并刷新列表
     */
    public void clear() {
        // Only the product list is emptied; the price, stock, sold-count and sub-code maps and the
        // footer flag keep their values.
        mData.clear();
        notifyDataSetChanged();
    }
}
