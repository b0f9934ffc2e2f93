/*
 * Binds a RecyclerView list in which each entry is either a product card or a full-width ad image,
 * with an optional extra footer row when no more data remains. Callers append entries through
 * setData or addAll and merge lookup maps through the set* methods. The maps hold ICPS price,
 * individual price, stock, sold count and sub-codes, keyed by product code or act id. On bind,
 * onBindViewHolder passes each entry to dealDoubleNode, which shows either the ad or the product,
 * works out a sold-out flag from price and stock data, and sets the click target. The map setters
 * never notify, so merged values appear only when rows are bound again.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品类第三级二级页面adapter
 */
public class CatetoryThirdDetailAdapter extends RecyclerView.Adapter<CatetoryThirdDetailAdapter.MyViewHolder> {
    /**
     * View types returned by getItemViewType; the footer type can only occur after
     * enableNoMoreData(true).
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_NO_MORE_DATA = 1;
    /**
     * When true, getItemCount reports one row past the data and getItemViewType maps that row to
     * the footer; changing it does not notify the adapter.
     */
    private boolean isNomoreData = false;

    /**
     * Created empty in the constructor and only grown by addAll or emptied by clear, so it is
     * never null.
     */
    private List<HomeBean.EnrollsBean> mData;
    private String yuan;// 元

    private Map<String, String> mDelPriceMap = new HashMap<>();
    private Map<String, Integer> stockMap = new HashMap<>();
    /**
     * Keyed by product code and read only for entries that are not individual goods; putAll merges
     * mean later keys overwrite earlier ones.
     */
    private Map<String, PriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * Passed whole to the goods detail page on click rather than looked up per entry.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    /**
     * Keyed by product code and read only for entries whose origin isIndGoods accepts.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();

    BaseActivity mActivity;

    public CatetoryThirdDetailAdapter(BaseActivity activity) {
        yuan = "";
        this.mActivity = activity;
        mData = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, because addAll keeps existing entries; call clear first to
     * replace the list.
     */
    public void setData(List<HomeBean.EnrollsBean> datas) {
        addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns only the number of entries, never counting the footer row.
     */
    public int getData() {
        return mData.size();
    }

    public void enableNoMoreData(boolean enable) {
        isNomoreData = enable;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries and the footer enabled, getItemCount is 6 and position 5 > 4 gives the
        // footer type.
        return isNomoreData && position > mData.size() - 1 ? TYPE_NO_MORE_DATA : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Footer holders have no looked-up views, so only normal rows are bound; their positions
        // are always below mData.size().
        if (holder.getItemViewType() == TYPE_NORMAL) {
            if (mData != null && mData.size() > 0) {
                dealDoubleNode(mData.get(position), position, holder.imgLeft, holder.imgSoldoutLeft,
                        holder.txtNameLeft, holder.txtPriceLeft, holder.txtDelPriceLeft, holder.txtMemberCountLeft,
                        holder.txtSoldNumLeft, holder.txtSeeOtherLeft, holder.layoutProdLeft, holder.imgAdLeft);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return isNomoreData ? mData.size() + 1 : mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        View view;
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_third_category_detail, parent, false);
            holder = new MyViewHolder(view, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_nomore_data, parent, false);
            holder = new MyViewHolder(view, viewType);
        }
        return holder;
    }

    /**
     * For the footer type every field stays null, which is why binding checks the view type first.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private View layoutLeft;
        private LinearLayout layoutProdLeft;
        private ImageView imgLeft;
        private ImageView imgSoldoutLeft;
        private TextView txtSeeOtherLeft;
        private TextView txtNameLeft;
        private TextView txtPriceLeft;
        private TextView txtDelPriceLeft;
        private TextView txtMemberCountLeft;
        private TextView txtSoldNumLeft;
        private ImageView imgAdLeft;

        public MyViewHolder(View itemView, int type) {
            super(itemView);
            if (TYPE_NO_MORE_DATA != type) {
                layoutLeft = itemView.findViewById(R.id.layout_left);
                layoutProdLeft = (LinearLayout) itemView.findViewById(R.id.layout_prod_left);
                imgLeft = (ImageView) itemView.findViewById(R.id.img_pin_home_cate_left);
                imgSoldoutLeft = (ImageView) itemView.findViewById(R.id.img_pin_home_sold_out_left);
                txtSeeOtherLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_see_other_left);
                txtNameLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_cate_left);
                txtPriceLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_goods_price_left);
                txtDelPriceLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_goods_origin_price_left);
                txtMemberCountLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_group_cond_left);
                txtSoldNumLeft = (TextView) itemView.findViewById(R.id.txt_pin_home_sold_num_left);
                imgAdLeft = (ImageView) itemView.findViewById(R.id.img_pin_home_double_node_ad_left);
            }
        }
    }

    /**
     * Builds one cell. If the entry carries an AdsLanjie, only the ad image is shown. Otherwise
     * the code sets the image and title, then the price, and combines sold-out evidence from the
     * price data and stock. Last, it sets a click that opens either the sold-out page or the
     * detail page.
     */
    private void dealDoubleNode(final HomeBean.EnrollsBean bean, final int position, ImageView imgProd, ImageView imgSoldOut,
                                TextView txtName, TextView txtPrice, TextView txtDelPrice, TextView txtMemberCount,
                                TextView txtSoldNum, TextView txtSeeOther, LinearLayout layoutProd, ImageView imgAd) {
        final AdsLanjie adLanjie = bean.getAdLanjie();
        if (adLanjie == null) {
            layoutProd.setVisibility(View.VISIBLE);
            imgAd.setVisibility(View.GONE);
            // The image view is sized before the load so the picture is placed at its final
            // dimensions.
            SuningFunctionUtils.init720pDimens(mActivity, imgProd, 260.0F, 260.0F);
            // Both a white-background URL and a normal URL are built; loadPictureForList receives
            // both plus the entry's whiteBgPicFlag to pick between them.
            String whiteUrl = FlashSaleUtil.structWhiteBackgroudProdImage400(bean.getProductCode(), bean.getVenderCode());
            String changeUrl = FlashSaleUtil.structNormalProdImage400(bean.getProductCode(), bean.getVenderCode());
            // 加载归一化白底图
            ImageUtil.loadPictureForList(mActivity, imgProd, whiteUrl, changeUrl, bean.whiteBgPicFlag);
            // 设置商品描述以及规格提示语
            String itemName = bean.getItemName();
            TextViewUtil.setListProdTitleRemark(mActivity, txtName, itemName, bean.getOrigin(), bean.getVenderCode());

            // OR-ing the flag keeps it idempotent, so a recycled view stays struck through without
            // the flag being added twice.
            txtDelPrice.setPaintFlags(txtDelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            boolean soldOutFlag = false;
            String priceBeanStatus = null;

            // Reset on every bind because holders are recycled; without it a sold-out overlay from
            // a previous entry would remain.
            imgSoldOut.setVisibility(View.GONE);
            txtSeeOther.setVisibility(View.GONE);
            if (GoodsDetailUtils.getInstance().isIndGoods(bean.getOrigin())) {
                IndPriceBean priceBean = mIndPriceMap.get(bean.getProductCode());
                PriceDisplayHelpBean displayHelpBean = new PriceDisplayHelpBean();
                // displayIndPrice writes its sold-out result and price status into the helper
                // bean, which are copied out for the shared stock check below.
                TextViewUtil.displayIndPrice(mActivity, displayHelpBean, priceBean, txtPrice, txtDelPrice, txtMemberCount,
                        yuan, mActivity.getString(R.string.pin_member_num), bean.getActId(), bean.getVenderCode(), bean.getProductCode());
                soldOutFlag = displayHelpBean.isSoldOut;
                priceBeanStatus = displayHelpBean.priceBeanStatus;
                if (soldOutFlag) {
                    imgSoldOut.setVisibility(View.VISIBLE);
                    txtSeeOther.setVisibility(View.VISIBLE);
                }
            } else {
                //价格显示
                TextViewUtil.showPriceForNormal(mActivity, txtPrice, bean.getPrice());

                PriceBean priceBean = mPriceICPSMap.get(bean.getProductCode());
                if (priceBean != null) {
                    // 售罄标识
                    priceBeanStatus = priceBean.status;
                    // Status "2" from the ICPS price marks the item sold out.
                    if ("2".equals(priceBean.status)) {
                        soldOutFlag = true;
                        imgSoldOut.setVisibility(View.VISIBLE);
                        txtSeeOther.setVisibility(View.VISIBLE);
                    }
                    // 团购价不低于没购价的商品按售罄处理
                    if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                        // If parsing fails, mp stays 0, so any non-negative group price falls to
                        // the else branch and the item is shown as sold out.
                        float mp = 0;// 商品的没购价
                        try {
                            mp = Float.valueOf(priceBean.getmPrice());
                        } catch (NumberFormatException e) {
                            SuningLog.e(this, e);
                        }
                        // Example: price 9.9 with mPrice "12.5" shows the formatted 12.5 struck
                        // through; with mPrice "8" or "9.9" the struck price is cleared and the
                        // item is treated as sold out.
                        if (bean.getPrice() < mp) {
                            txtDelPrice.setText(yuan + TextUtil.formatPrice(priceBean.getmPrice()));
                        } else {
                            soldOutFlag = true;
                            txtDelPrice.setText("");
                            imgSoldOut.setVisibility(View.VISIBLE);
                            txtSeeOther.setVisibility(View.VISIBLE);
                            // The price-reversal statistic is sent for every vender code except
                            // this one value.
                            if(!"0000000000".equals(bean.getVenderCode())) {
                                PinStatisticsUtil.statisticPriceReversed(bean.getActId(), bean.getVenderCode(), bean.getProductCode(), priceBean.getmPrice(), Double.toString(bean.getPrice()));
                            }
                        }
                    } else {
                        txtDelPrice.setText("");
                    }
                } else {
                    txtDelPrice.setText("");
                }
                txtMemberCount.setText(Integer.toString(bean.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
            }

            // Stock is keyed by act id, not product code; a stock of exactly 0 marks the item sold
            // out whatever the price data said.
            if (stockMap != null) { // 已售罄标识
                Integer stockBean = stockMap.get(bean.getActId());
                if (stockBean != null && stockBean == 0) {
                    soldOutFlag = true;
                    imgSoldOut.setVisibility(View.VISIBLE);
                    txtSeeOther.setVisibility(View.VISIBLE);
                }
                // The stock statistic is sent whenever both a price status and a stock value are
                // known, whether or not they agree.
                if (priceBeanStatus != null && stockBean != null) {
                    if(!"0000000000".equals(bean.getVenderCode())) {
                        PinStatisticsUtil.statisticStockReverse(bean.getActId(), bean.getVenderCode(), bean.getProductCode(), priceBeanStatus, stockBean.toString());
                    }
                }
            }

            //显示已拼数量
            TextViewUtil.displaySoldNum(mActivity, txtSoldNum, mSoldNumMap, bean.getProductCode());
            // Copied into a final local so the click listener can capture it; the value is fixed
            // at bind time until the row is bound again.
            final boolean soldOut = soldOutFlag;
            //单个产品点击
            layoutProd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sold-out items go straight to the sold-out page by act id; other items first
                    // run the asynchronous product-config query and open the detail page only in
                    // its callback, with the returned pin_type.
                    if (soldOut) {
                        mActivity.toSoldOutPage(bean.getActId());
                    } else {
                        //查询拼购产品的配置
                        new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                            @Override
                            public void onResult(String pin_type) {
                                ShowSysMgr.startToGoodsDetailPage(mActivity, bean.getActId()
                                        , pin_type, bean.getProductCode(), bean.getVenderCode(), mSubCodeMap,
                                        mActivity.getString(R.string.pin_statistic_main_activity), bean.getOrigin());

                            }
                        });
                    }
                }
            });
            // Runs after the price text has been set, since the size depends on the final text
            // length.
            dealPriceTooLong(txtPrice);
        } else {
            // Hides the product layout and shows only the ad, loading its image with a default
            // background and sending clicks to the ad's target URL.
            layoutProd.setVisibility(View.GONE);
            imgAd.setVisibility(View.VISIBLE);
            Meteor.with(mActivity).loadImage(adLanjie.getImgUrl(), imgAd, R.drawable.pin_home_third_cate_def_bg);
            imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowSysMgr.toWebWithJudegePageRouter(mActivity, adLanjie.getTargetUrl());
                }
            });
        }
    }

    //价格文字过长时字体变小
    private void dealPriceTooLong(TextView txtPrice) {
        // A 10-character price such as "¥12,345.67" drops to 13sp, while a 9-character one stays
        // at 19sp; both branches set a size so recycled views are reset.
        if (txtPrice.getText().length() >= 10) {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        } else {
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
        }
    }

    public void setPriceData(Map<String, String> priceMap) {
        // Like the other map setters, this merges without notifying the adapter.
        mDelPriceMap.putAll(priceMap);
    }

    public void setICPSPriceData(Map<String, PriceBean> priceMap) {
        mPriceICPSMap.putAll(priceMap);
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> mSubCodeMap) {
        // A null or empty map is ignored; otherwise entries are merged and existing keys are
        // overwritten.
        if (mSubCodeMap != null && !mSubCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(mSubCodeMap);
        }
    }

    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> productSoldNum) {
        // There is no null check here, so a null map makes HashMap.putAll throw
        // NullPointerException.
        mSoldNumMap.putAll(productSoldNum);
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        mIndPriceMap.putAll(indPriceMap);
    }

    public void addAll(List<HomeBean.EnrollsBean> datas) {
        // Empty or null input returns early without notifying.
        if (datas == null || datas.size() == 0) {
            return;
        }
        mData.addAll(datas);
        // Example: with 10 existing entries, adding 5 notifies an insert at positions 10 to 14; an
        // enabled footer moves from position 10 to 15.
        notifyItemRangeInserted(mData.size() - datas.size(), datas.size());
    }

    public void clear() {
        // Only the entries are removed; the lookup maps and the footer flag keep their values.
        mData.clear();
        notifyDataSetChanged();
    }
}
