/*
 * Builds and drives the chooser dialog for a cluster of related products. The constructor turns
 * each cluster item into one tag, named from its first two attribute values, and marks items that
 * are out of stock. It preselects the first tag whose name matches the color and version passed
 * in. showDialog builds the dialog once, and on every call it reapplies the count limits and
 * refreshes the picture, name and price for the current selection. Tag taps change the selection,
 * and confirming hands the chosen item's values and count to ShopDeialPresenterCallBack; setters
 * take effect on the next showDialog.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterPriceBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterStockBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.INowBuyPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.TagInfo;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.CommoditySubsidiaryDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.FlowTagLayout;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.OnTagSelectListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr.ProperyTagAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinMultiItemView;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合商品的选择弹窗：每个商品一个标签（按其规格值），选中后显示价格，确认时把所选商品交回详情页
 */
public class ClusterPresenter_choose implements View.OnClickListener, OnTagSelectListener {

    private final SuningBaseActivity mContext;
    private final List<ClusterListBean> clusterList;
    private final List<ClusterPriceBean> clusterPrice;
    private final ClusterStockBean clusterStock;
    private final DataDetailBasicBean mdetailBasic;
    private final String vendCode;
    private final String clusterUrl;
    private final ShopDeialPresenterCallBack callBack;
    /**
     * Holds one tag per cluster item in clusterList order, so a tag index is also a clusterList
     * index.
     */
    private final List<TagInfo> mTags = new ArrayList<>();

    private CommoditySubsidiaryDialog dialog;
    private ImageView ivGoodsPricture;
    private TextView ivProductName;
    private TextView tvProductPrice;
    private TextView tvSureBuy;
    private FlowTagLayout clusterFlowTagLayout;
    private PinMultiItemView multiItemView;

    /**
     * Index into clusterList and mTags; -1 means nothing is chosen, which blocks confirming.
     */
    private int selected = -1;
    /**
     * The count carried into the dialog, updated from the count picker when the user confirms.
     */
    private int selectedCount;
    private String attentionMsg;
    private boolean isTCodeDisable;
    private boolean isSingleBuy;
    private boolean isStartNow;
    private String origin;
    private IndPriceSeekingSource indSource;
    private int mMinAmount = 1;
    private int mMaxAmount;

    public ClusterPresenter_choose(SuningBaseActivity context, INowBuyPresenter nowBuytPresenter, List<ClusterListBean> clusterList,
                                   List<ClusterPriceBean> clusterPrice, ClusterStockBean clusterStock, DataDetailBasicBean detailBasic,
                                   SNSubcodeGoodsCheck snSubcodeGoodsCheck, String vendCode, List<String> actPic, String clusterUrl,
                                   String selectColor, String selectVersion, int selectCount, String groupId,
                                   ShopDeialPresenterCallBack callBack, boolean isStartNow) {
        this.mContext = context;
        // A null list becomes an empty one, so the loop and later lookups need no null check.
        this.clusterList = clusterList != null ? clusterList : new ArrayList<ClusterListBean>();
        this.clusterPrice = clusterPrice;
        this.clusterStock = clusterStock;
        this.mdetailBasic = detailBasic;
        this.vendCode = vendCode;
        this.clusterUrl = clusterUrl;
        this.callBack = callBack;
        this.isStartNow = isStartNow;
        this.selectedCount = selectCount;
        // For example, color "Red" and version "64G" give "Red 64G", and an item whose first two
        // attribute names are those two values gets the same name.
        String selectName = joinName(selectColor, selectVersion);
        for (int i = 0; i < this.clusterList.size(); i++) {
            ClusterListBean item = this.clusterList.get(i);
            String name = nameOf(item);
            // Only the first matching item is preselected; later items with the same name stay
            // unselected.
            boolean select = selected < 0 && name.equals(selectName);
            if (select) {
                selected = i;
            }
            TagInfo tag = new TagInfo(select, name, item.actId, item.itemCode, item.itemName, item.itemCode);
            // 0 marks the tag available, and with no stock data at all every item counts as
            // available.
            tag.setAvailable(clusterStock == null || clusterStock.hasStock(item.itemCode) ? 0 : 1);
            mTags.add(tag);
        }
    }

    public void showDialog() {
        // The view is built and wired only once; later calls reuse it and only refresh the values
        // below.
        if (dialog == null) {
            dialog = new CommoditySubsidiaryDialog(mContext);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pingou_commodity_subsidiary_dialog_layout, null, false);
            ivGoodsPricture = (ImageView) contentView.findViewById(R.id.iv_goodsdetail_goods_pricture);
            ivProductName = (TextView) contentView.findViewById(R.id.iv_goodsdetail_product_name);
            tvProductPrice = (TextView) contentView.findViewById(R.id.tv_cluster_product_price);
            tvSureBuy = (TextView) contentView.findViewById(R.id.tv_sure_buy);
            clusterFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.tag_color);
            multiItemView = (PinMultiItemView) contentView.findViewById(R.id.pin_multi_view);
            // 组合商品只有一行标签
            contentView.findViewById(R.id.tag_version).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_cluster_version_name).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_line).setVisibility(View.GONE);
            // Clicks on this view dismiss the dialog without confirming.
            contentView.findViewById(R.id.v_subsidiary_dialog_up).setOnClickListener(this);
            tvSureBuy.setOnClickListener(this);
            ProperyTagAdapter adapter = new ProperyTagAdapter(mContext);
            clusterFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
            clusterFlowTagLayout.setAdapter(adapter);
            clusterFlowTagLayout.setOnTagSelectListener(this);
            adapter.onlyAddAll(mTags);
            dialog.setContentView(contentView);
        }
        if (isTCodeDisable) {
            tvSureBuy.setBackgroundColor(mContext.getResources().getColor(R.color.color_cacaca));
        }
        multiItemView.setAttentionMsg(attentionMsg);
        multiItemView.setMiniCount(mMinAmount);
        multiItemView.setMaxCount(mMaxAmount);
        // The count never starts below the minimum: a stored count of 0 with a minimum of 2 shows
        // 2.
        multiItemView.setSelectedCount(Math.max(selectedCount, mMinAmount));
        showSelected();
        dialog.show();
    }

    private void showSelected() {
        // With nothing selected, the dialog falls back to the detail item's code and name, or to
        // empty text when that item is missing too.
        ClusterListBean item = selected >= 0 ? clusterList.get(selected) : null;
        String itemCode = item != null ? item.itemCode : (mdetailBasic != null ? mdetailBasic.itemCode : "");
        ivProductName.setText(item != null ? item.itemName : (mdetailBasic != null ? mdetailBasic.itemName : ""));
        // A non-empty clusterUrl is shown for every item; otherwise the image address is built
        // from the item code and the vendor code.
        Meteor.with(mContext).loadImage(TextUtils.isEmpty(clusterUrl) ? ImageUrlBuilder.buildImgMoreURI(itemCode, vendCode, 1, 200) : clusterUrl,
                ivGoodsPricture);
        String price = priceOf(itemCode);
        // An item without a price shows an empty label rather than a bare currency sign.
        tvProductPrice.setText(TextUtils.isEmpty(price) ? "" : mContext.getString(R.string.global_yuan) + price);
    }

    private String priceOf(String itemCode) {
        // Linear scan returning the first matching price, or "" when the list, the code or a match
        // is missing.
        if (clusterPrice != null && itemCode != null) {
            for (ClusterPriceBean bean : clusterPrice) {
                if (itemCode.equals(bean.itemCode)) {
                    return bean.price;
                }
            }
        }
        return "";
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
        // Only the first index is used; an empty list leaves the previous selection untouched.
        if (selectedList != null && !selectedList.isEmpty()) {
            selected = selectedList.get(0);
            showSelected();
        }
    }

    @Override
    public void onItemCancelSelect(FlowTagLayout parent, List<Integer> selectedList) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_subsidiary_dialog_up) {
            dialog.dismiss();
        } else if (v.getId() == R.id.tv_sure_buy) {
            // Confirming does nothing while disabled or with no item chosen, and the dialog stays
            // open.
            if (isTCodeDisable || selected < 0) {
                return;
            }
            ClusterListBean item = clusterList.get(selected);
            List<ClusterListBean.ClusterCharactervalBean> values = item.clusterCharactervalList;
            // The first attribute value is passed as color and the second as version, each "" when
            // missing.
            String color = values != null && values.size() > 0 ? values.get(0).name : "";
            String version = values != null && values.size() > 1 ? values.get(1).name : "";
            // Stored so that the next showDialog starts from the count the user confirmed.
            selectedCount = multiItemView.getSelectedCount();
            dialog.dismiss();
            callBack.clusterDialogCallBack(color, version, item.itemName, item.itemCode, false, selectedCount, item.actId);
        }
    }

    public boolean isShowDialog() {
        // Returns false before the first showDialog, because the dialog does not exist yet.
        return dialog != null && dialog.isShowing();
    }

    private static String nameOf(ClusterListBean item) {
        List<ClusterListBean.ClusterCharactervalBean> values = item.clusterCharactervalList;
        // An item without attribute values is named by its item name, or "" if that is null too.
        if (values == null || values.isEmpty()) {
            return item.itemName == null ? "" : item.itemName;
        }
        return joinName(values.get(0).name, values.size() > 1 ? values.get(1).name : "");
    }

    private static String joinName(String color, String version) {
        String c = color == null ? "" : color;
        // A null color counts as "", and an empty or null version leaves just the color, so
        // ("Red", "") gives "Red".
        return TextUtils.isEmpty(version) ? c : c + " " + version;
    }

    public void setAttentionMsg(String attentionMsg) {
        this.attentionMsg = attentionMsg;
    }

    public void setTCodeDisable(boolean TCodeDisable) {
        this.isTCodeDisable = TCodeDisable;
    }

    public void setSingBuy(boolean singBuy) {
        this.isSingleBuy = singBuy;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setIndSource(IndPriceSeekingSource indSource) {
        this.indSource = indSource;
    }

    public void setmMinAmount(int mMinAmount) {
        // A zero or negative minimum becomes 1.
        this.mMinAmount = mMinAmount > 0 ? mMinAmount : 1;
    }

    public void setmMaxAmount(int mMaxAmount) {
        // Stored as given, with no check against the minimum.
        this.mMaxAmount = mMaxAmount;
    }
}
