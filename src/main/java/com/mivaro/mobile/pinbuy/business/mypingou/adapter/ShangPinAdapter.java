/*
 * Shows a list of collected products in a RecyclerView, with an optional extra row drawn by
 * SuperValueItemBottomView. Each item's getType picks the row kind: 0 for a product, 1 for the
 * extra row. Binding a product row first copies prices from the new or old ICPS price lists into
 * the item itself. It then draws the row as available or expired and picks a card background from
 * the row's place in the list. A long press opens a popup over the row whose cancel text passes
 * the position to the remove listener, and a tap opens the detail page only for items that still
 * have a pgPrice.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.barcode.tracking.DensityUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.holder.SuperValueBottomHolder;
import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemBottomView;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectBeanItem;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectICPSBean;
import com.mivaro.mobile.pinbuy.business.mypingou.onItemAllRemoveListener;
import com.mivaro.mobile.pinbuy.business.mypingou.view.ScrollLinearLayoutManager;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.util.List;

/**
 * The list data and the ICPS price lists come in through setters, so setmListData must be called
 * before the RecyclerView asks for the item count.
 */
public class ShangPinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BaseActivity mActivity;
    private List<ProductCollectBeanItem> mListData;

    /**
     * Holds the most recently created popup, so the next long press can dismiss it and
     * delProductCollect can close it after a removal.
     */
    private PopupWindow pop;
    /**
     * Gets the position of a row whose cancel text was tapped; it must be set before any popup is
     * used, because delProductCollect calls it without a null check.
     */
    private onItemAllRemoveListener allRemoveListener;
    /**
     * Prices for items whose pgProductType is anything but "0"; its entries are matched to items
     * by cmmdtyCode against partnumber.
     */
    private List<ProductCollectICPSBean> oldICPSData;
    /**
     * Prices for items whose pgProductType is "0"; its entries are matched the same way, but it
     * supplies price and snPrice instead of pgPrice and price.
     */
    private List<ProductCollectICPSBean> newICPSData;
    private ScrollLinearLayoutManager linearLayoutManager;

    public ShangPinAdapter(BaseActivity mActivity, ScrollLinearLayoutManager linearLayoutManager) {
        this.mActivity = mActivity;

        this.linearLayoutManager=linearLayoutManager;
    }

    /**
     * The list is kept by reference, and setProductData writes merged prices back into its items,
     * so the caller's items change as rows are bound.
     */
    public void setmListData(List<ProductCollectBeanItem> mListData) {
        this.mListData = mListData;
    }

    /**
     * May be null, in which case binding skips the old-price merge.
     */
    public void setOldICPSData(List<ProductCollectICPSBean> oldICPSData) {
        this.oldICPSData = oldICPSData;
    }

    /**
     * May be null, in which case binding skips the new-price merge.
     */
    public void setNewICPSData(List<ProductCollectICPSBean> newICPSData) {
        this.newICPSData = newICPSData;
    }

    @Override
    public int getItemCount() {
        // Fails with a NullPointerException if setmListData has not been called yet.
        return mListData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getType must only return 0 or 1; any other value leaves viewHolder null.
        switch (viewType) {
            case 0:
                // Passing the parent with attachToRoot false gives the row the parent's layout
                // params, while RecyclerView still does the attaching itself.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_shangpin, parent, false);
                viewHolder = new ShangPinHolder(view);
                break;
            case 1:
                SuperValueItemBottomView bottomView = new SuperValueItemBottomView(mActivity);
                viewHolder = new SuperValueBottomHolder(bottomView);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderList, int position) {
        ProductCollectBeanItem homeBean = mListData.get(position);
        // A null item returns early and leaves a recycled holder showing whatever it displayed
        // last.
        if (null == homeBean || holderList == null) {
            return;
        }
        // The holder's type comes from getItemViewType, so each cast matches the class
        // onCreateViewHolder made for that type.
        switch (holderList.getItemViewType()) {
            case 0:
                setProductData((ShangPinHolder) holderList, position, homeBean);
                break;
            case 1:
                ((SuperValueBottomHolder) holderList).bindView();
                break;
        }
    }

    private void setProductData(final ShangPinHolder holder, final int position, ProductCollectBeanItem homeBean) {
        // Records an exposure with the one-based row index (position + 1) formatted by
        // getFourNumber, together with the item's shop and part number.
        PinStatisticsUtil.snpmExposure("ag10kgAAaA", "sp", "sp" + StringUtil.getFourNumber(position + 1, 4), mListData.get(position).shopId, mListData.get(position).partnumber, "");
        // Passes the full list size, including any bottom row, so setItemBack can work out where
        // the last product row is.
        setItemBack(holder, position, mListData.size());
        // 图片
        holder.img_pin_home_cate.setRoundRadius(DensityUtil.dip2px(mActivity, 6.0F));
        // 默认图片
        if (!StringUtil.ifStringEmpty(homeBean.imgUrl)) {
            // The default drawable is passed to the loader too; with no URL the default is set as
            // the background instead.
            Meteor.with(mActivity).loadImage(homeBean.imgUrl, holder.img_pin_home_cate, R.drawable.pin_default_backgroud);
        } else {
            holder.img_pin_home_cate.setBackgroundResource(R.drawable.pin_default_backgroud);
        }

        // 按商品类型从新/老价格数据中更新价格
        if ("0".equals(homeBean.pgProductType)) {
            if (newICPSData != null) {
                for (int j = 0; j < newICPSData.size(); j++) {
                    if (mListData.get(position).partnumber.equals(newICPSData.get(j).cmmdtyCode)) {
                        if (!StringUtil.ifStringEmpty(newICPSData.get(j).price)) {
                            mListData.get(position).pgPrice = newICPSData.get(j).price;
                        }
                        if (!StringUtil.ifStringEmpty(newICPSData.get(j).snPrice)) {
                            mListData.get(position).price = newICPSData.get(j).snPrice;
                        }
                    }
                }
            }
        } else {
            if (oldICPSData != null) {
                for (int j = 0; j < oldICPSData.size(); j++) {
                    if (mListData.get(position).partnumber.equals(oldICPSData.get(j).cmmdtyCode)) {
                        if (!StringUtil.ifStringEmpty(oldICPSData.get(j).pgPrice)) {
                            mListData.get(position).pgPrice = oldICPSData.get(j).pgPrice;
                        }
                        if (!StringUtil.ifStringEmpty(oldICPSData.get(j).price)) {
                            mListData.get(position).price = oldICPSData.get(j).price;
                        }
                    }
                }
            }
        }

        // 拼购有价格显示正常，没有价格显示失效
        if (!StringUtil.ifStringEmpty(mListData.get(position).pgPrice)) {
            holder.tv_now_price.setText("¥" + mListData.get(position).pgPrice);
            holder.tv_now_price.setTextColor(mActivity.getResources().getColor(R.color.color_collect_red));
            holder.img_pin_home_sold_out_left.setVisibility(View.GONE);
            holder.txt_pin_home_cate.setText(mListData.get(position).catentryName);
            holder.txt_pin_home_cate.setTextColor(
                    mActivity.getResources().getColor(com.mivaro.mobile.pinbuy.business.R.color.black));
            // 团大小
            if (!StringUtil.ifStringEmpty(mListData.get(position).labelType)) {
                holder.tv_node_des.setVisibility(View.VISIBLE);
                TextViewUtil.setShangPinCollectMark(mActivity, holder.tv_node_des,
                        mListData.get(position).labelType);
            } else {
                holder.tv_node_des.setVisibility(View.INVISIBLE);
            }
            // 吊牌价
            holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (!StringUtil.ifStringEmpty(mListData.get(position).price)) {
                holder.tv_yuan_price.setText("¥" + mListData.get(position).price);
                holder.tv_yuan_price.setVisibility(View.VISIBLE);
            } else {
                holder.tv_yuan_price.setVisibility(View.INVISIBLE);
            }
            // 比关注时降价
            if (!StringUtil.ifStringEmpty(mListData.get(position).custPrice)
                    && Float.parseFloat(mListData.get(position).custPrice) > 0) {
                holder.ll_price_duibi.setVisibility(View.VISIBLE);
                String jiangjiaStr = TextViewUtil.splitDoublePriceString(mListData.get(position).custPrice);
                // If splitDoublePriceString gives back nothing, the row is GONE and frees its
                // space; a missing or zero custPrice uses INVISIBLE and keeps the space.
                if (TextUtils.isEmpty(jiangjiaStr)) {
                    holder.ll_price_duibi.setVisibility(View.GONE);
                } else {
                    holder.tv_jiangjia_number.setText("比关注时降价" + jiangjiaStr + "元");
                }
            } else {
                holder.ll_price_duibi.setVisibility(View.INVISIBLE);
            }
        } else {
            // Expired branch: the product name and price text turn gray, the price shows the
            // expired string, and the tag, list price and price-drop row are hidden.
            holder.img_pin_home_sold_out_left.setVisibility(View.VISIBLE);
            holder.img_pin_home_sold_out_left.setBackgroundResource(R.drawable.img_xiajia);
            holder.txt_pin_home_cate.setText(mListData.get(position).catentryName);
            holder.txt_pin_home_cate.setTextColor(
                    mActivity.getResources().getColor(com.mivaro.mobile.pinbuy.business.R.color.gray));
            holder.ll_price_duibi.setVisibility(View.INVISIBLE);
            holder.tv_node_des.setVisibility(View.INVISIBLE);
            holder.tv_now_price.setTextColor(mActivity.getResources().getColor(com.mivaro.mobile.pinbuy.business.R.color.gray));
            holder.tv_now_price.setText(R.string.pin_my_collect_shixiao);
            holder.tv_yuan_price.setVisibility(View.INVISIBLE);
        }
        // 长按事件
        holder.layout_super_value.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Closes any popup that is already showing, so that at most one popup is open at a
                // time.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                int[] location = new int[2];
                // Screen coordinates let showAtLocation place the popup exactly over this row.
                holder.layout_super_value.getLocationOnScreen(location);
                showPopuWindow(view, location, position);
                return true;
            }
        });
        // 点击事件
        holder.layout_super_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click always records the statistic; navigation happens only when the item
                // has a pgPrice.
                getOhterPrice(position);
            }
        });

    }

    private void getOhterPrice(int position) {
        PinStatisticsUtil.setSPMClickForProdAndShopId("ag10kgAAaA", "sp", "sp" + StringUtil.getFourNumber(position + 1, 4), "prd", mListData.get(position).partnumber, mListData.get(position).shopId);

        if (!StringUtil.ifStringEmpty(mListData.get(position).pgPrice)) {
            gotoFourPage(position);
        }
    }

    private void gotoFourPage(final int position) {
        SuningLog.e("商品列表,点击跳转参数pgActionId=" + mListData.get(position).pgActionId
                + "pgProductType" + mListData.get(position).pgProductType
                + "partnumber" + mListData.get(position).partnumber
                + "shopId" + mListData.get(position).shopId
                + "shopType" + mListData.get(position).shopType);
        // The callback's pgProductType, not the item's own field, is passed to the detail page,
        // and the loading view is hidden before the page starts.
        new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
            @Override
            public void onResult(String pgProductType) {
                mActivity.hideLoadingView();
                ShowSysMgr.startToGoodsDetailPage(mActivity, mListData.get(position).pgActionId, pgProductType, mListData.get(position).partnumber, mListData.get(position).shopId, null, "", mListData.get(position).shopType, 1);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to type 0, the product row.
        return mListData != null && position < mListData.size() ? mListData.get(position).getType() : 0;
    }

    public void setSaleZhuangTai(ShangPinHolder holder, String zhuangtai, int position) {
        // Acts only when zhuangtai is "2", which must not be null; here the prices are set without
        // the "¥" prefix that setProductData adds.
        if (zhuangtai.equals("2")) {
            holder.img_pin_home_sold_out_left.setBackgroundResource(R.drawable.img_shouqing);
            holder.tv_now_price.setText(mListData.get(position).pgPrice);
            holder.tv_now_price.setTextColor(mActivity.getResources().getColor(R.color.color_808080));
            holder.txt_pin_home_cate.setText(mListData.get(position).catentryName);
            holder.txt_pin_home_cate.setTextColor(mActivity.getResources().getColor(com.mivaro.mobile.pinbuy.business.R.color.black));
            // Unlike setProductData, an empty but non-null labelType is still passed on, and
            // tv_node_des visibility is left as it was.
            if (mListData.get(position).labelType != null) {
                TextViewUtil.setShangPinCollectMark(mActivity, holder.tv_node_des,
                        mListData.get(position).labelType);
            }
            holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (!StringUtil.ifStringEmpty(mListData.get(position).price)) {
                holder.tv_yuan_price.setVisibility(View.VISIBLE);
                holder.tv_yuan_price.setText(mListData.get(position).price);
            } else {
                holder.tv_yuan_price.setVisibility(View.INVISIBLE);
            }
            // A non-empty custPrice only sets the text and does not make ll_price_duibi visible
            // again.
            if (mListData.get(position).custPrice != null && !TextUtils.isEmpty(mListData.get(position).custPrice)) {
                holder.tv_jiangjia_number.setText("比收藏时降价" +
                        mListData.get(position).custPrice + "元");
            } else {
                holder.ll_price_duibi.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnItemAllRemoveListener(onItemAllRemoveListener listener) {
        this.allRemoveListener = listener;
    }

    private void delProductCollect(int position) {
        // pop is non-null here because this method is reached only from the popup's own click
        // listener.
        pop.dismiss();
        allRemoveListener.onItemRemove(position);
    }

    /**
     * 弹框
     */
    private void showPopuWindow(View view, int[] location, final int position) {
        // A new popup is made on each long press and replaces the earlier reference.
        pop = new PopupWindow(mActivity);
        View popView = LayoutInflater.from(mActivity).inflate(
                R.layout.collect_product_popo, null);
        RelativeLayout rly_product_cancle = (RelativeLayout) popView
                .findViewById(R.id.rly_product_cancle);
        TextView tv = (TextView) popView.findViewById(R.id.tv_collect_cancle);
        // mutate() gives this background its own state, so the alpha of 50 out of 255 does not
        // change other views that share the drawable.
        rly_product_cancle.getBackground().mutate().setAlpha(50);
        // The popup takes the long-pressed row's measured size, so it covers that row exactly.
        int itemWidth = view.getMeasuredWidth();
        int itemHeight = view.getMeasuredHeight();

        pop.setWidth(itemWidth);
        pop.setHeight(itemHeight);
        // A non-null background together with outsideTouchable lets a touch outside the popup
        // close it; focusable lets it receive key events such as Back.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setContentView(popView);
        pop.showAtLocation(view, Gravity.TOP | Gravity.START,
                location[0], location[1]);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the cancel statistic, then closes the popup and reports the position to
                // the listener.
                PinStatisticsUtil.setSPMClickForNormal("ag10kgAAaA", "qxgz", "qxgz003");
                delProductCollect(position);


            }
        });
    }

    /**
     * 设置圈角背景
     */
    private void setItemBack(ShangPinHolder holder, int position, int num) {
        // The divider is reset to visible first because the holder may have hidden it for another
        // position.
        holder.line_bottom.setVisibility(View.VISIBLE);
        //商品 只有商品一个item
        if (position == 0 && (num == 1 || (num == 2 && ifContaisBottom()))) {
            holder.layout_super_value.setBackgroundResource(R.drawable.shape_sncard_white_24);
            holder.line_bottom.setVisibility(View.INVISIBLE);
            //商品 顶部item
        } else if (position == 0 && num > 1) {
            holder.layout_super_value.setBackgroundResource(R.drawable.shape_sncard_white_24_top);
        } else {
            boolean isHaveBottom = ifContaisBottom();
            if (isHaveBottom) {
                //商品 中间item
                if (position != 0 && position + 2 < num) {
                    holder.layout_super_value.setBackgroundResource(R.drawable.shape_sncard_white_24_zheng);
                    return;
                }
            } else {
                //商品 中间item
                if (position != 0 && position + 1 < num) {
                    holder.layout_super_value.setBackgroundResource(R.drawable.shape_sncard_white_24_zheng);
                    return;
                }
            }
            if (isHaveBottom) {
                //商品 底部item
                if (position + 2 == num) {
                    holder.layout_super_value.setBackgroundResource(R.drawable.shape_sncard_white_24_bottom);
                    holder.line_bottom.setVisibility(View.INVISIBLE);
                }
            } else {
                //商品 底部item
                if (position + 1 == num) {
                    holder.layout_super_value.setBackgroundResource(R.drawable.shape_sncard_white_24_bottom);
                    holder.line_bottom.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 判断列表里面是否存在底部item
     */
    public boolean ifContaisBottom() {
        // Returns true at the first item whose getType is 1 and skips null items; it scans the
        // list each time, and setItemBack may call it twice for one bind.
        boolean isHaveBottom = false;
        if (mListData.size() > 0) {
            for (int i = 0; i < mListData.size(); i++) {
                ProductCollectBeanItem item = mListData.get(i);
                if (item != null) {
                    if (item.getType() == 1) {
                        isHaveBottom = true;
                        return true;
                    }
                }
            }
        }
        return isHaveBottom;
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does not search the
     * hierarchy again.
     */
    public class ShangPinHolder extends RecyclerView.ViewHolder {
        private RoundImageView img_pin_home_cate;
        private ImageView img_pin_home_sold_out_left;
        private TextView txt_pin_home_cate;
        private TextView tv_node_des;
        private TextView tv_now_price;
        private TextView tv_yuan_price;
        private TextView tv_jiangjia_number;
        private View line_bottom;
        private RelativeLayout layout_super_value;
        private LinearLayout ll_price_duibi;

        public ShangPinHolder(View view) {
            super(view);
            img_pin_home_cate = (RoundImageView) view.findViewById(R.id.img_pin_home_cate);
            img_pin_home_sold_out_left = (ImageView) view.findViewById(R.id.img_pin_home_sold_out_left);
            txt_pin_home_cate = (TextView) view.findViewById(R.id.txt_pin_home_cate);
            tv_node_des = (TextView) view.findViewById(R.id.tv_node_des);
            tv_now_price = (TextView) view.findViewById(R.id.tv_now_price);
            tv_yuan_price = (TextView) view.findViewById(R.id.tv_yuan_price);
            tv_jiangjia_number = (TextView) view.findViewById(R.id.tv_jiangjia_number);
            line_bottom = view.findViewById(R.id.line_bottom);
            layout_super_value = (RelativeLayout) view.findViewById(R.id.layout_super_value);
            ll_price_duibi = (LinearLayout) view.findViewById(R.id.ll_price_duibi);
        }
    }


}
