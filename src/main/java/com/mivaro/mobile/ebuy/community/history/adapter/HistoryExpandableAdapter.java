/*
 * Feeds an expandable list of browsing-history entries, where each group is a ListHistoryInfo and
 * each child is a HistoryInfo drawn as a product row with picture, name, price, promotion tag and
 * action buttons. Prices are read from an in-memory cache keyed by goods code plus effective shop
 * code. On a miss, PriceLoader is asked for the price, and its callback redraws the row only if
 * the recycled views still carry the same key. Selection state lives on the model objects
 * themselves, and child, group and select-all actions keep the group flags in step and report
 * totals through SelectionListener. setGroups and setSelectionListener must be called before
 * selectAll or any edit-mode click, since those paths read both fields directly.
 */
package com.mivaro.mobile.ebuy.community.history.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.history.c.PriceLoader;
import com.mivaro.mobile.ebuy.community.history.c.SpanUtils;
import com.mivaro.mobile.ebuy.community.history.d.CouponPopup;
import com.mivaro.mobile.ebuy.community.history.model.DSPriceModel;
import com.mivaro.mobile.ebuy.community.history.model.ListHistoryInfo;
import com.mivaro.mobile.ebuy.community.history.ui.BrowseHistoryActivity;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 浏览历史列表，第二层Adapter
 *
 */
public class HistoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Host activity. It supplies strings, services and the location service, and receives the
     * delete and favourite actions chosen in the long-press popup.
     */
    private BrowseHistoryActivity activity;
    /**
     * Set only by setGroups and null until then; getGroupCount and getChildrenCount report zero
     * while it is null.
     */
    private List<ListHistoryInfo> groups;
    /**
     * Read only inside updatePriceViews, so a change shows up the next time rows are bound.
     */
    private boolean hideCartButton;
    /**
     * Notified after every selection change with the all-selected flag and the selected child
     * count.
     */
    private SelectionListener listener;
    /**
     * Price results keyed by goods code concatenated with the effective shop code, e.g. "A1" +
     * "0000000000". The map is handed to PriceLoader.loadPrice on every cache miss.
     */
    private HashMap<String, DSPriceModel> priceCache;
    private PriceLoader priceFetcher;

    /**
     * Views of one group header row, kept in the row's tag so a recycled row skips findViewById.
     */
    private static class GroupViewHolder {
        private TextView title;
        private CheckBox checkBox;
    }

    /**
     * Views of one product row, kept in the row's tag. Because rows are recycled, each bind must
     * set or hide every field, or the previous item's values stay visible.
     */
    static class ChildViewHolder {
        private TextView price;
        private ImageView picture;
        private TextView goodsName;
        private CheckBox checkBox;
        private RelativeLayout goodsInfoLayout;
        private RelativeLayout titleLayout;
        private TextView acceptButton;
        private View topView;
        private TextView logisticsButton;
        private TextView questionButton;
        private TextView promotionText;
        private TextView pictureLabel;
    }

    public interface SelectionListener {

        /**
         * Receives true only when every group's own selected flag is set, as computed by
         * isAllSelected.
         */
        void onAllSelectedChanged(boolean allSelected);

        /**
         * Receives the number of selected child entries across all groups, not the number of
         * groups.
         */
        void onCountChanged(int count);
    }

    /**
     * The cache and loader are created once per adapter, so prices fetched earlier survive later
     * setGroups calls and rebinding.
     */
    public HistoryExpandableAdapter(BrowseHistoryActivity activity) {
        this.activity = activity;
        priceCache = new HashMap<>();
        priceFetcher = new PriceLoader();
    }

    /**
     * 更新价格UI
     *
     * @param button 按钮
     * @param price 价格文本
     * @param promotionText 促销文本
     * @param cacheModel 价格模型
     */
    private synchronized void updatePriceViews(TextView button, TextView price, TextView promotionText, DSPriceModel cacheModel) {
        // A non-empty price is formatted into the price string. Otherwise the no-price text is
        // shown and the button is tagged "nosale", so a click would go to subscribeArrival rather
        // than addToCart.
        if (cacheModel != null && !TextUtils.isEmpty(cacheModel.getPrice())) {
            price.setText(String.format(activity.getString(R.string.cmuty_his_group_price), cacheModel.getPrice()));
        } else {
            price.setText(activity.getString(R.string.cmuty_his_act_goods_detail_no_price));
            button.setTag("nosale");
        }
        // The button is shown only when the price is not yuShow and invStatus is "1" or "2". If
        // stock is available it becomes the orange add-to-cart button tagged "sale". With no
        // inventory, status "2" gives the grey button tagged "nosale", while status "1" hides it.
        // A null model, yuShow, or any other status such as "3" also hides it.
        if (cacheModel != null && !cacheModel.isYuShow() && ("1".equals(cacheModel.getInvStatus()) || "2".equals(cacheModel.getInvStatus()))) {
            if (!cacheModel.isNoInventory()) {
                setTextStyle(button, activity.getString(R.string.cmuty_his_cp_cart_add), R.drawable.bg_btn_orange, -22016);
                button.setTag("sale");
                button.setVisibility(View.VISIBLE);
            } else {
                if ("2".equals(cacheModel.getInvStatus())) {
                    button.setTag("nosale");
                    setTextStyle(button, activity.getString(R.string.cmuty_his_act_goods_detail_has_goods_action), R.drawable.pub_btn_grey_bg, -13288124);
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        } else {
            button.setVisibility(View.GONE);
        }
        // Applied last, so it overrides every visibility decided above.
        if (hideCartButton) {
            button.setVisibility(View.GONE);
        }
        // The promotion tag is rebound only when a model exists. The cache-miss path in
        // getChildView hides it beforehand.
        if (cacheModel != null) {
            bindPromotion(promotionText, cacheModel.getPriceType());
        }
    }

    /**
     * 绑定状态文本
     *
     * @param pictureLabel 标签视图
     * @param invStatus 库存状态
     */
    private void bindStatusText(TextView pictureLabel, String invStatus) {
        // The label over the picture shows text only for status "2" or "3". Any other value,
        // including null, hides it, so a recycled row cannot keep an old label.
        pictureLabel.setVisibility(View.VISIBLE);
        if ("2".equals(invStatus)) {
            pictureLabel.setText(activity.getString(R.string.cmuty_his_act_search_no_product));
        } else if ("3".equals(invStatus)) {
            pictureLabel.setText(activity.getString(R.string.cmuty_eva_no_sales));
        } else {
            pictureLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定标签视图
     *
     * @param view 视图
     * @param text 文本
     * @param bgId 背景id
     */
    private void bindTagView(TextView view, String text, int bgId) {
        // Empty text hides the view. bindPromotion relies on this for price types outside its
        // table, which produce an empty string.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(bgId);
            view.setText(text);
            // Padding of 5dp horizontally and 2dp vertically is converted to pixels for the screen
            // density. The text size is then set through ScreenAdapter.
            view.setPadding(DimenUtils.dip2px(activity, 5.0f), DimenUtils.dip2px(activity, 2.0f), DimenUtils.dip2px(activity, 5.0f), DimenUtils.dip2px(activity, 2.0f));
            ScreenAdapter.getInstance(activity).setTextSize(view, 22);
        }
    }

    /**
     * 设置文本样式
     *
     * @param button 按钮
     * @param text 文本
     * @param bgId 背景id
     * @param color 文本颜色
     */
    private void setTextStyle(TextView button, String text, int bgId, int color) {
        button.setTextColor(color);
        button.setBackgroundResource(bgId);
        button.setText(text);
    }

    /**
     * 根据商品信息拼装链接并跳转
     *
     * @param historyInfo 历史信息
     */
    private void openGoodsPage(HistoryInfo historyInfo) {
        // The click is recorded with the statistics tools before navigating.
        StatisticsTools.setClickEvent("1301410");
        StatisticsTools.setSPMClick("130", "14", "1301410", null, null);
        // Maps vendor type to productType: "2" or "3" gives "2", "1" gives "1", and anything else,
        // including null, gives "0". TextUtils.equals accepts null on either side.
        String productType = "0";
        if (TextUtils.equals("3", historyInfo.getVendorType()) || TextUtils.equals("2", historyInfo.getVendorType())) {
            productType = "2";
        } else if (TextUtils.equals("1", historyInfo.getVendorType())) {
            productType = "1";
        }
        // The goods name is free text, so it is URI-encoded before going into the query string;
        // the codes are appended unchanged. This method takes the raw shop code from the model,
        // not the zero-filled effective code.
        String html = "http://m.shop.example?adTypeCode=1221&productCode=" + historyInfo.getGoodsCode() + "&shopCode=" + historyInfo.getShopCode() + "&productType=" + productType + "&goodsType=0&productTitle=" + Uri.encode(historyInfo.getGoodsName());
        BaseModule.homeBtnForward(activity, html);
    }

    /**
     * 打开发现页面
     *
     * @param goodsCode 商品代码
     * @param shopCode 店铺代码
     */
    private void openFindPage(String goodsCode, String shopCode) {
        // The page address is built as shop code then goods code, and is passed to
        // Module.pageRouter under the "adId" key.
        Bundle extras = new Bundle();
        extras.putString("adId", SuningUrl.REC_SUNING_COM + "show/mfind/" + shopCode + "/" + goodsCode + ".htm");
        Module.pageRouter(activity, 0, 1002, extras);
    }

    /**
     * 添加到购物车
     *
     * @param goodsCode 商品代码
     * @param shopCode 店铺代码
     * @param price 价格
     */
    private void addToCart(String goodsCode, String shopCode, String price) {
        // The click is recorded with shopCode as its value. The cart service is looked up by the
        // name "shop_cart", and if that lookup returns null, nothing is added.
        StatisticsTools.setClickEvent("1301407");
        StatisticsTools.setSPMClick("130", "14", "1301407", "addtocart", shopCode);
        TransactionService service = (TransactionService) activity.getService("shop_cart");
        if (service != null) {
            service.add(activity, shopCode, goodsCode, new AddCartCallback() {

                @Override
                public boolean result(boolean state, String resultCode, ErrorInfo errorInfo) {
                    return false;
                }
            });
        }
    }

    /**
     * 设置组被选择
     *
     * @param selected true为选择
     * @param groupPosition 组位置
     */
    private void setGroupSelected(boolean selected, int groupPosition) {
        // Sets the group's flag and every child's flag to the same value, then redraws. The caller
        // reports the new totals to the listener.
        groups.get(groupPosition).setSelected(selected);
        for (int i = 0; i < groups.get(groupPosition).getListHistoryInfos().size(); i++) {
            groups.get(groupPosition).getListHistoryInfos().get(i).setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * 判断是否全部选择
     *
     * @return 是否全部选择
     */
    private boolean isAllSelected() {
        // Checks only the group flags, which setGroupSelected and the child click handler keep in
        // step with the children. An empty list counts as all selected.
        boolean allSelected = true;
        for (int i = 0; i < groups.size(); i++) {
            if (!groups.get(i).isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    /**
     * 判断该组是否全部选择
     *
     * @param groupPosition 组位置
     * @return 是否全部选择
     */
    private boolean isGroupAllSelected(int groupPosition) {
        // Returns true for a position outside the list and for a group with no children. The child
        // click handler checks the range before calling this.
        if (groupPosition < groups.size()) {
            for (int i = 0; i < groups.get(groupPosition).getListHistoryInfos().size(); i++) {
                if (!groups.get(groupPosition).getListHistoryInfos().get(i).isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 价格类型是否属于7-x系列
     *
     * @param priceType 价格类型
     * @return 是否属于7-x系列
     */
    private boolean isSevenPromotion(String priceType) {
        // Exact match against "7-1" through "7-4"; null gives false.
        return TextUtils.equals(priceType, "7-1") || TextUtils.equals(priceType, "7-2") || TextUtils.equals(priceType, "7-3") || TextUtils.equals(priceType, "7-4");
    }

    /**
     * 设置选择状态回调
     *
     * @param listener 被选择数量变化回调
     */
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置组
     *
     * @param groups 分组数据
     */
    public void setGroups(List<ListHistoryInfo> groups) {
        // Keeps the caller's list itself, so selection toggles are written into those same model
        // objects.
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * 设置是否隐藏购物车按钮
     *
     * @param hideCartButton 是否隐藏购物车按钮
     */
    public void setHideCartButton(boolean hideCartButton) {
        // Does not redraw; rows pick up the new value when they are next bound.
        this.hideCartButton = hideCartButton;
    }

    /**
     * 全选
     *
     * @param selected true为选择
     */
    public void selectAll(boolean selected) {
        // Every group and child flag is set to the same value before notifying. When selecting,
        // the count reported equals the total number of children; when clearing, it is 0.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setSelected(selected);
            for (int j = 0; j < groups.get(i).getListHistoryInfos().size(); j++) {
                groups.get(i).getListHistoryInfos().get(j).setSelected(selected);
            }
        }
        notifyDataSetChanged();
        listener.onAllSelectedChanged(isAllSelected());
        listener.onCountChanged(countSelected());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getListHistoryInfos().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, final int childPosition) {
        // Ids are only positions within a group. hasStableIds returns true, so the list treats
        // them as stable.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // The row is inflated once and its views are cached in the tag. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.history_second_item_layout, parent, false);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_history_goods_priture);
            holder.goodsName = (TextView) convertView.findViewById(R.id.tv_history_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_history_good_price);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_history_item_two_title);
            holder.goodsInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_history_goods_info_layout);
            holder.acceptButton = (TextView) convertView.findViewById(R.id.tv_history_confirm_accept);
            holder.logisticsButton = (TextView) convertView.findViewById(R.id.btn_history_logistics);
            holder.questionButton = (TextView) convertView.findViewById(R.id.btn_history_ques);
            holder.topView = convertView.findViewById(R.id.view_top);
            holder.promotionText = (TextView) convertView.findViewById(R.id.tv_history_goods_promotion);
            holder.pictureLabel = (TextView) convertView.findViewById(R.id.tv_history_goods_priture);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_history_product);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The top view is stored under the view_top key so the long-press handler, which only
        // receives the row view, can find the popup anchor.
        convertView.setTag(R.id.view_top, holder.topView);
        // Positions beyond the current data are returned without rebinding, which guards against
        // the list asking for rows after the data shrank.
        if (groups != null && groups.size() > groupPosition && groups.get(groupPosition) != null && groups.get(groupPosition).getListHistoryInfos().size() > childPosition) {
            final HistoryInfo historyInfo = groups.get(groupPosition).getListHistoryInfos().get(childPosition);
            if (historyInfo != null) {
                // Edit mode shows the checkbox and hides both row buttons. Normal mode hides the
                // checkbox, shows the logistics button, and shows the question button except for
                // vendor type "1".
                if (historyInfo.isEditAble()) {
                    holder.checkBox.setChecked(historyInfo.isSelected());
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.logisticsButton.setVisibility(View.GONE);
                    holder.questionButton.setVisibility(View.GONE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.logisticsButton.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", historyInfo.getVendorType())) {
                        holder.questionButton.setVisibility(View.GONE);
                    } else {
                        holder.questionButton.setVisibility(View.VISIBLE);
                    }
                }
                holder.goodsInfoLayout.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.GONE);
                String imgUrl;
                // The image URL is chosen in this order: the stored picture URL; else a
                // goods-code-only URL when there is no shop code; else a goods-plus-shop URL. If
                // the result is still empty, the default placeholder is shown centered.
                if (!TextUtils.isEmpty(historyInfo.getPictureUrl())) {
                    imgUrl = historyInfo.getPictureUrl();
                } else if (TextUtils.isEmpty(historyInfo.getShopCode())) {
                    imgUrl = ImageUrlBuilder.buildImgURI(historyInfo.getGoodsCode(), 1, 400);
                } else {
                    imgUrl = ImageUrlBuilder.buildImgMoreURI(historyInfo.getGoodsCode(), historyInfo.getShopCode(), 1, 400);
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    holder.picture.setImageResource(R.drawable.eva_default_backgroud);
                    holder.picture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    Meteor.with(activity).loadImage(imgUrl, holder.picture);
                    holder.picture.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                holder.acceptButton.setTag("sale");
                holder.acceptButton.setVisibility(View.INVISIBLE);
                String shopCode = historyInfo.getShopCode();
                // Vendor type "1" or "2" replaces the shop code with ten zeros. The cache key, the
                // tags and the name decoration use this effective code, while the click handlers
                // still pass the raw getShopCode. Example: goods "A1", vendor "1", shop "S9" gives
                // the key "A10000000000".
                if (!TextUtils.isEmpty(historyInfo.getVendorType()) && ("1".equals(historyInfo.getVendorType()) || "2".equals(historyInfo.getVendorType()))) {
                    shopCode = "0000000000";
                }
                // All four views carry the same key so the asynchronous callback can tell whether
                // this row has since been reused for another item.
                holder.price.setTag(historyInfo.getGoodsCode() + shopCode);
                // updatePriceViews later overwrites this key tag with "sale" or "nosale", and the
                // button's click handler reads that value to choose between the cart and the
                // arrival notice.
                holder.acceptButton.setTag(historyInfo.getGoodsCode() + shopCode);
                holder.promotionText.setTag(historyInfo.getGoodsCode() + shopCode);
                holder.pictureLabel.setTag(historyInfo.getGoodsCode() + shopCode);
                // On a cache hit the price, button, promotion and status label are bound right
                // away.
                DSPriceModel cacheModel = priceCache.get(historyInfo.getGoodsCode() + shopCode);
                if (cacheModel != null) {
                    updatePriceViews(holder.acceptButton, holder.price, holder.promotionText, cacheModel);
                    bindStatusText(holder.pictureLabel, cacheModel.getInvStatus());
                } else {
                    // On a miss, the price and the dependent views are cleared first, so a
                    // recycled row does not show the previous item's values while the price loads.
                    holder.price.setText("");
                    holder.acceptButton.setVisibility(View.GONE);
                    holder.pictureLabel.setVisibility(View.GONE);
                    holder.promotionText.setVisibility(View.GONE);
                    // These final copies let the anonymous callback compare against the key and
                    // views this bind used.
                    final String finalShopCode = shopCode;
                    final ChildViewHolder finalHolder = holder;
                    priceFetcher.loadPrice(priceCache, historyInfo.getGoodsCode(), shopCode, holder.price, activity.getString(R.string.cmuty_his_act_goods_detail_no_price), new PriceLoader.OnPriceLoadedListener() {

                        @Override
                        public void onPriceLoaded(DSPriceModel dsPrice) {
                            // 视图可能已被复用，只在标签仍匹配时更新
                            if (dsPrice != null && finalHolder.price.getTag().equals(historyInfo.getGoodsCode() + finalShopCode)) {
                                bindStatusText(finalHolder.pictureLabel, dsPrice.getInvStatus());
                                updatePriceViews(finalHolder.acceptButton, finalHolder.price, finalHolder.promotionText, dsPrice);
                                // Stores the fetched price on the model; addToCart is passed
                                // getNewPrice when the button is clicked.
                                historyInfo.setNewPrice(dsPrice.getPrice());
                            }
                        }
                    });
                }
                // Vendor "2" or "3" gets the image-tag name span. Otherwise a zero-filled shop
                // code, which here can only come from vendor "1", gets the self-operated span; all
                // other names are shown as plain text.
                if (TextUtils.equals("3", historyInfo.getVendorType()) || TextUtils.equals("2", historyInfo.getVendorType())) {
                    holder.goodsName.setText(SpanUtils.buildImageTagSpan(activity, historyInfo.getGoodsName(), SpanUtils.getString(R.string.cmuty_his_history_hwgzy_name_tag), R.mipmap.icon_history_hwgziying));
                } else {
                    if (shopCode.equals("0000000000")) {
                        holder.goodsName.setText(SpanUtils.buildSelfOperatedSpan(activity, historyInfo.getGoodsName()));
                    } else {
                        holder.goodsName.setText(historyInfo.getGoodsName());
                    }
                }
                // The listeners are set again on every bind so they capture the current
                // historyInfo and positions rather than those of the item the recycled row showed
                // before.
                holder.logisticsButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("1301406");
                        StatisticsTools.setSPMClick("130", "14", "1301406", null, null);
                        openFindPage(historyInfo.getGoodsCode(), historyInfo.getShopCode());
                    }
                });
                holder.questionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGoodsPage(historyInfo);
                    }
                });
                holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's tag decides the action: "sale" adds to the cart, and any
                        // other value opens the arrival-notice page.
                        if ("sale".equals(v.getTag())) {
                            addToCart(historyInfo.getGoodsCode(), historyInfo.getShopCode(), historyInfo.getNewPrice());
                        } else {
                            subscribeArrival(historyInfo.getGoodsCode(), historyInfo.getShopCode());
                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In edit mode a click toggles the item, recomputes its group flag from
                        // the children, redraws and reports. Otherwise it opens the product page
                        // with an adId of the goods code, or goods code, underscore, shop code
                        // when a shop code exists, e.g. "A1_S9".
                        if (historyInfo.isEditAble()) {
                            boolean selected = historyInfo.isSelected();
                            historyInfo.setSelected(!selected);
                            if (groupPosition < groups.size()) {
                                boolean groupAllSelected = isGroupAllSelected(groupPosition);
                                groups.get(groupPosition).setSelected(groupAllSelected);
                            }
                            notifyDataSetChanged();
                            listener.onAllSelectedChanged(isAllSelected());
                            listener.onCountChanged(countSelected());
                        } else {
                            StatisticsTools.setClickEvent("1301405");
                            StatisticsTools.setSPMClick("130", "14", "1301405", "prd", historyInfo.getGoodsCode());
                            String adId = historyInfo.getGoodsCode();
                            if (!TextUtils.isEmpty(historyInfo.getShopCode())) {
                                adId += "_";
                                adId += historyInfo.getShopCode();
                            }
                            Bundle extras = new Bundle();
                            extras.putBoolean("isNeedClearTop", false);
                            extras.putString("adId", adId);
                            Module.pageRouter(activity, 0, 1013, extras);
                        }
                    }
                });
                // Long-press acts only outside edit mode. It anchors a popup at the stored top
                // view with delete on the left and favourite on the right, and the right label
                // depends on isAddFave.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (!historyInfo.isEditAble()) {
                            View topView = (View) v.getTag(R.id.view_top);
                            if (topView != null) {
                                int string1 = R.string.cmuty_his_cp_lottery_delete;
                                int string2;
                                int leftImg;
                                if (historyInfo.isAddFave()) {
                                    string2 = R.string.cmuty_his_act_history_clear_favore;
                                    leftImg = R.drawable.cart_farvor_white;
                                } else {
                                    string2 = R.string.cmuty_his_shoppingcart_move_to_favorite;
                                    leftImg = R.drawable.cart_farvor_white;
                                }
                                CouponPopup couponPopup = new CouponPopup(activity, string1, string2, R.drawable.cart_delete, leftImg, -1);
                                couponPopup.setLeftListener(new CouponPopup.OnLeftClickListener() {

                                    @Override
                                    public void onLeftClick() {
                                        StatisticsTools.setClickEvent("1301409");
                                        StatisticsTools.setSPMClick("130", "14", "1301409", null, null);
                                        activity.deleteHistory(historyInfo);
                                    }
                                });
                                couponPopup.setRightListener(new CouponPopup.OnRightClickListener() {

                                    @Override
                                    public void onRightClick() {
                                        StatisticsTools.setClickEvent("1301408");
                                        StatisticsTools.setSPMClick("130", "14", "1301408", null, null);
                                        activity.toggleFavorite(historyInfo);
                                    }

                                });
                                couponPopup.showAsDropDown(topView);
                            }
                        }
                        // Returning true consumes the long-press, so the click handler does not
                        // also run, in either mode.
                        return true;
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list gives zero children; otherwise the group at the given position is read
        // directly.
        return groups == null ? 0 : groups.get(groupPosition).getListHistoryInfos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Zero groups while the data is unset.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // The header is inflated once and its views are cached in the tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.history_second_item_parent_layout, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title_parent);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_history_parent_product);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (groups != null && groups.size() > groupPosition) {
            final ListHistoryInfo groupInfo = groups.get(groupPosition);
            if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getDate())) {
                // Today's time in milliseconds is formatted with the same pattern the group dates
                // are expected to use, and an exact match shows the "today" label. Otherwise the
                // date is split on the localized year marker and the part after it is shown. If
                // the split does not give exactly two parts, the title is left as it was.
                String date = formatDate(String.valueOf(System.currentTimeMillis()));
                if (date.equals(groupInfo.getDate())) {
                    ModuleCommunity.getInstance();
                    holder.title.setText(Module.getApplication().getString(R.string.cmuty_his_fbrandsale_time_date_today));
                } else {
                    ModuleCommunity.getInstance();
                    String yearMarker = Module.getApplication().getString(R.string.cmuty_his_year);
                    String[] splitDate = groupInfo.getDate().split(yearMarker);
                    if (splitDate.length == 2) {
                        holder.title.setText(splitDate[1]);
                    }
                }
                // The group checkbox mirrors the group flag only in edit mode and is hidden
                // otherwise.
                if (groupInfo.isEditAble()) {
                    holder.checkBox.setChecked(groupInfo.isSelected());
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Outside edit mode a header click does nothing here. In edit mode it
                        // flips the whole group, then reports the new totals.
                        if (groupInfo.isEditAble()) {
                            boolean selected = groupInfo.isSelected();
                            setGroupSelected(!selected, groupPosition);
                            listener.onAllSelectedChanged(isAllSelected());
                            listener.onCountChanged(countSelected());
                        }
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes a millisecond timestamp as a string. A 14-character value is cut to its first 13
     * characters before parsing. Unparseable input returns "0", which never equals a formatted
     * date.
     */
    private String formatDate(String str) {
        // 14位时间戳截取为13位毫秒值
        if (str.length() == 14) {
            str = str.substring(0, 13);
        }
        String date = "0";
        try {
            long timestamp = Long.parseLong(str);
            Date currentDate = new Date(timestamp);
            ModuleCommunity.getInstance();
            String pattern = Module.getApplication().getString(R.string.cmuty_eva_his_new_date);
            Locale locale = Locale.getDefault();
            SimpleDateFormat simpleDate = new SimpleDateFormat(pattern, locale);
            date = simpleDate.format(currentDate);
        } catch (NumberFormatException unused) {
            // 无法解析时返回"0"
        }
        return date;
    }

    /**
     * 绑定促销
     *
     * @param button 按钮
     * @param priceType 价格类型
     */
    private void bindPromotion(TextView button, String priceType) {
        if (!TextUtils.isEmpty(priceType)) {
            button.setVisibility(View.VISIBLE);
            String tagText = "";
            // 8-series types are checked first, then 7-series, then exact "4-n" values. A
            // non-empty type outside these gives an empty string, which bindTagView hides.
            if (isEightPromotion(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_act_goods_detail_yuding);
            } else if (isSevenPromotion(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_home_store_card_hint02);
            } else if ("4-1".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_myebuy_promotion_dajuhui);
            } else if ("4-2".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_myebuy_promotion_qianggou);
            } else if ("4-3".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_myebuy_promotion_tuangou);
            } else if ("4-4".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_hwg_shangou);
            } else if ("4-5".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_act_search_mobile_zx);
            } else if ("4-6".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_myebuy_promotion_mingpintemai);
            } else if ("4-7".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_shoppingcart_s_sale);
            } else if ("4-10".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_shoppingcart_big_hot_sale);
            } else if ("4-12".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_rob_tab_hand);
            } else if ("4-14".equals(priceType)) {
                tagText = activity.getString(R.string.cmuty_his_myebuy_promotion_temai);
            }
            bindTagView(button, tagText, R.drawable.act_commodity_cx_activity);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * 统计被选择的数量
     *
     * @return 被选择的数量
     */
    private int countSelected() {
        // Counts selected child entries across all groups, ignoring group flags.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getListHistoryInfos().size(); j++) {
                if (groups.get(i).getListHistoryInfos().get(j).isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 价格类型是否属于8-x系列
     *
     * @param promotion 价格类型
     * @return 是否属于8-x系列
     */
    private boolean isEightPromotion(String promotion) {
        // Exact match against "8-1" through "8-4"; null gives false.
        return TextUtils.equals(promotion, "8-1") || TextUtils.equals(promotion, "8-3") || TextUtils.equals(promotion, "8-2") || TextUtils.equals(promotion, "8-4");
    }

    /**
     * 订阅到货通知
     *
     * @param goodsCode 商品代码
     * @param shopCode 店铺代码
     */
    private void subscribeArrival(String goodsCode, String shopCode) {
        // The city code from the activity's location service goes into the arrival-notice URL
        // together with the goods code, raw shop code and entrance. The URL is opened through the
        // page router under the "adId" key.
        String location = activity.getLocationService().getCityB2CCode();
        String url = SuningUrl.FAVORITE_SUNING_COM + "/favorite/ajax/fourPage/subscribeArrivalNotice.do?partnumber=" + goodsCode + "&shopId=" + shopCode + "&cityId=" + location + "&entrance=android";
        Bundle bundle = new Bundle();
        bundle.putString("adId", url);
        Module.pageRouter(activity, 0, 1002, bundle);
    }
}
