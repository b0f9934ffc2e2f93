/*
 * Binds one saved product row in the collection list and handles the actions the row offers.
 * bind() fills the shared views from a GoodsCollect, passes through the subscribe, price and
 * sale-tag helpers and then the subclass hook, and wires click, long-press, find-similar and cart
 * listeners. Listeners reach back into the adapter for edit mode, tab key, header range and item
 * mutations, and into the hosting CollectActivity for toasts, cart refreshes and data-source
 * deletes. Two notice popups are created lazily and kept on the holder, so a recycled holder
 * reuses them for later rows.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.notify.ArriveNoticePopup;
import com.mivaro.mobile.ebuy.community.collect.custom.notify.CutPricePopup;
import com.mivaro.mobile.ebuy.community.collect.filter.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.model.ProductBundelItemModel;
import com.mivaro.mobile.ebuy.community.collect.model.ProductBundelModel;
import com.mivaro.mobile.ebuy.community.collect.request.ProductBundleRequest;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.FixRecyclerView;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.FlyAnimationHelper;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Abstract base for the collect-goods rows: subclasses inflate nothing themselves and only add
 * row-specific binding in onBindItem, which bind() calls after the common price, tag and subscribe
 * views are set.
 */
public abstract class CollectGoodsViewHolder extends BaseHolder {

    protected final MultipleItemAdapter adapter;
    /**
     * Field initializers run after super() returns, so itemView already exists here; the cast
     * requires the list to be hosted directly in a CollectActivity, otherwise construction throws
     * ClassCastException.
     */
    private final CollectActivity activity = (CollectActivity) itemView.getContext();

    protected final RelativeLayout rootView;
    protected final RelativeLayout itemLayout;
    protected final View topView;
    protected final View bottomLine;

    protected final RoundedImageView productImage;
    protected final TextView subscribeView;
    protected final CheckBox checkBox;
    protected final ImageView shopCartIcon;

    protected final TextView statusText;
    protected final TextView vipPriceView;
    protected final RelativeLayout depreciateLayout;
    protected final TextView depreciateText;

    protected final ImageView couponIcon;
    protected final FixRecyclerView couponList;

    protected final TextView priceText;
    private final TextView noSalesText;
    private final TextView typeText;

    protected final TextView findSimilarText;
    private final TextView titleText;

    /**
     * Both popups stay null until the first tap on the subscribe view and are then reused for
     * every row this holder is later bound to.
     */
    private ArriveNoticePopup arrivalNoticeDialog;
    private CutPricePopup priceNoticeDialog;

    public CollectGoodsViewHolder(ViewGroup parent, MultipleItemAdapter adapter) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // superclass receives the inflated view as itemView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_good_new, parent, false));
        this.adapter = adapter;

        rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_viewholdler);
        topView = itemView.findViewById(R.id.view_top);
        bottomLine = itemView.findViewById(R.id.view_bottom_line);

        productImage = (RoundedImageView) itemView.findViewById(R.id.iv_item_collect_good);
        subscribeView = (TextView) itemView.findViewById(R.id.tv_item_collect_good_subscribe);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_collect_good);
        shopCartIcon = (ImageView) itemView.findViewById(R.id.iv_item_collect_shopcart);

        statusText = (TextView) itemView.findViewById(R.id.tv_item_collect_good);
        vipPriceView = (TextView) itemView.findViewById(R.id.tv_item_collect_good_vip_price);
        depreciateLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item_collect_depreciate);
        depreciateText = (TextView) itemView.findViewById(R.id.tv_item_collect_depreciate);

        couponIcon = (ImageView) itemView.findViewById(R.id.iv_item_collect_coupon);
        couponList = (FixRecyclerView) itemView.findViewById(R.id.frv_item_collect_coupon);
        couponList.setLayoutManager(new LinearLayoutManager(activity));
        // A null item animator means coupon list changes swap in place instead of playing the
        // default change animation.
        couponList.setItemAnimator(null);

        priceText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_price);
        noSalesText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_nosales);
        typeText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_type);

        findSimilarText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_find_similar);
        titleText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_title);
    }

    @Override
    public void bind(MultipleItem item, final int position) {
        final GoodsCollect collect = (GoodsCollect) item;
        // Coupon views are reset on every bind so a recycled holder does not keep the coupon state
        // of the row it showed before; onBindItem runs later and can make them visible again.
        couponIcon.setVisibility(View.INVISIBLE);
        couponList.setVisibility(View.INVISIBLE);

        // Select
        checkBox.setVisibility(adapter.isEditMode() ? View.VISIBLE : View.GONE);
        if (adapter.isEditMode()) {
            // The old listener is removed first so that setChecked below does not fire a listener
            // tied to the item this holder was previously bound to.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(collect.isChecked());
            // Checking updates the subscribe listener, the model flag and then redraws the row at
            // the position captured during this bind.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    MultipleItemAdapter.SubscribeChangeListener subscribeListener = adapter.getSubscribeListener();
                    if (subscribeListener != null) {
                        subscribeListener.onSubscribeChanged(collect, b);
                    }
                    collect.setChecked(b);
                    adapter.notifyItemChanged(position);
                }
            });
        }

        // Image
        productImage.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6.0));
        // Without an image URL the store-image loader is asked to resolve the picture from part
        // number and shop id instead.
        if (TextUtils.isEmpty(collect.getImgUrl())) {
            EvaluateUtils.loadStoreImage(activity, productImage, collect.getPartnumber(), collect.getShopId(), "");
        } else {
            Meteor.with(activity).loadImage(collect.getImgUrl(), productImage, R.drawable.eva_default_background_small);
        }

        titleText.setText(collect.getCatentryName());

        bindSubscribe(position, collect);
        bindPrice(collect);
        bindSaleTag(collect);

        // Runs after the common price and tag helpers so subclasses can override those views, but
        // before bindStatus.
        onBindItem(collect, position);

        // bindStatus resets the title and price text colors unconditionally, so any color
        // onBindItem sets on those two views is replaced here.
        bindStatus(collect);

        // Action
        findSimilarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setClickEvent("18000023");
                StatisticsTools.setSPMClick("WRY", "23", "001", null, null);
                openAppFind(collect.getPartnumber(), collect.getShopId());
            }
        });

        // In edit mode a row tap only toggles the checkbox, which in turn fires the checked
        // listener set above; otherwise it reports the click and opens the product page.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!adapter.isEditMode()) {
                    reportItemClick(collect);
                    EvaluateUtils.openEvaluateByType(activity, collect.getPartnumber(), "", collect.getShopId(), "", collect.getPdType());
                } else {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });

        // Returning false in edit mode leaves the long press unconsumed, so the cancel popup
        // appears only outside edit mode.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!adapter.isEditMode()) {
                    showCancelPopup(position, collect, itemView.getWidth(), itemView.getHeight());
                    return true;
                }
                return false;
            }
        });

        shopCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Product type "30" takes the bundle path, which first fetches the bundle contents
                // before adding to cart; every other type is added directly.
                if (TextUtils.equals(collect.getProductType(), "30")) {
                    addBundleToCart(collect.getPartnumber(), collect.getShopId(), collect.getBizCode(), collect.getPrice());
                } else {
                    addToCart(collect.getPartnumber(), collect.getBizCode(), collect.getPrice());
                }

                StatisticsTools.setClickEvent("18000026");
                CommunityStatistics.trackClickWithPair("WRY", "26", "001",
                        "addtocart", "prdid", collect.getPartnumber(),
                        "shopid", collect.getShopId());
            }
        });

        // Fresh params are copied from the current ones each bind, with 2dp side margins, so a
        // recycled row that was a header edge loses its 9dp top margin.
        final RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(rootView.getLayoutParams());
        itemLayoutParams.setMargins((int) ScreenAdapter.getInstance(activity).dpToPx(2.0), 0, (int) ScreenAdapter.getInstance(activity).dpToPx(2.0), 0);
        rootView.setLayoutParams(itemLayoutParams);

        // The header range decides the card shape: for example with start 3 and end 3 the single
        // row gets the all-round background, a 9dp top gap and no divider; start 3, end 7 gives
        // row 3 the top shape, row 7 the bottom shape, and rows 4 to 6 a plain white background.
        if (position == adapter.getHeaderStart() && position == adapter.getHeaderEnd()) {
            itemLayout.setBackgroundResource(R.drawable.collect_pro_only_bg);
            itemLayoutParams.setMargins((int) ScreenAdapter.getInstance(activity).dpToPx(2.0), (int) ScreenAdapter.getInstance(activity).dpToPx(9.0), (int) ScreenAdapter.getInstance(activity).dpToPx(2.0), 0);
            rootView.setLayoutParams(itemLayoutParams);

            bottomLine.setVisibility(View.GONE);
        } else if (position == adapter.getHeaderEnd()) {
            itemLayout.setBackgroundResource(R.drawable.collect_pro_bottom_bg);

            bottomLine.setVisibility(View.GONE);
        } else if (position == adapter.getHeaderStart()) {
            itemLayout.setBackgroundResource(R.drawable.collect_pro_top_bg);
            itemLayoutParams.setMargins((int) ScreenAdapter.getInstance(activity).dpToPx(2.0), (int) ScreenAdapter.getInstance(activity).dpToPx(9.0), (int) ScreenAdapter.getInstance(activity).dpToPx(2.0), 0);
            rootView.setLayoutParams(itemLayoutParams);

            bottomLine.setVisibility(View.VISIBLE);
        } else {
            itemLayout.setBackgroundResource(R.color.white);

            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void onBindItem(GoodsCollect item, int position);

    /**
     * Shows a confirm popup under the row's top view; confirming on its right button deletes the
     * favorite through cancelFavorite.
     */
    private void showCancelPopup(final int position, final GoodsCollect collect, int width, int height) {
        String tabKey = adapter.getTabKey();
        // Despite its name this holds a string resource id; the two notice tabs swap in the
        // subscription-cancel wording instead of the default cancel text.
        int popWinHeight = R.string.cmuty_collect_cancel;
        if (TextUtils.equals(tabKey, "arrival_notice") || TextUtils.equals(tabKey, "depreciate_notice")) {
            popWinHeight = R.string.cmuty_collect_dy_cancel;
        }

        CollectPopupWindow popupWindow = new CollectPopupWindow(activity, -1, popWinHeight, -1,
                -1, height, width);
        popupWindow.setRightListener(new CollectPopupWindow.RightClickListener() {
            @Override
            public void onRightClick() {
                cancelFavorite(position, collect);
            }
        });
        popupWindow.showAsDropDown(topView);
    }

    /**
     * Sends a click event whose code depends on the current tab key; a tab key outside the five
     * listed cases reports nothing.
     */
    private void reportItemClick(GoodsCollect collect) {
        // Converts to a 1-based rank for the report, so adapter position 4 is sent as 5 before
        // four-digit formatting.
        int position = getAdapterPosition() + 1;
        String tabKey = adapter.getTabKey();
        switch (tabKey) {
            case "all":
                StatisticsTools.setClickEvent("18000016");
                CommunityStatistics.trackClickWithPair("WRY", "16", FormatUtil.formatFourDigits(position), "prd",
                        "prdid", collect.getPartnumber(),
                        "shopid", collect.getShopId());

                break;
            case "price":
                StatisticsTools.setClickEvent("18000017");
                CommunityStatistics.trackClickWithPair("WRY", "17", FormatUtil.formatFourDigits(position), "prd",
                        "prdid", collect.getPartnumber(),
                        "shopid", collect.getShopId());

                break;
            case "promotion":
                StatisticsTools.setClickEvent("18000018");
                CommunityStatistics.trackClickWithPair("WRY", "18", FormatUtil.formatFourDigits(position), "prd",
                        "prdid", collect.getPartnumber(),
                        "shopid", collect.getShopId());

                break;
            case "arrival_notice":
                StatisticsTools.setClickEvent("18000019");
                CommunityStatistics.trackClickWithPair("WRY", "19", FormatUtil.formatFourDigits(position),
                        "prd", "prdid", collect.getPartnumber(),
                        "shopid", collect.getShopId());

                break;
            case "depreciate_notice":
                StatisticsTools.setClickEvent("18000020");
                CommunityStatistics.trackClickWithPair("WRY", "20", FormatUtil.formatFourDigits(position),
                        "prd", "prdid", collect.getPartnumber(),
                        "shopid", collect.getShopId());

                break;
            default:
                break;
        }
    }

    private void bindSubscribe(final int position, final GoodsCollect collect) {
        // Starts hidden with a default tap that opens the product page, so rows with neither flag
        // set show nothing and a subscribed arrival row keeps this default tap.
        subscribeView.setVisibility(View.INVISIBLE);
        subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateUtils.openEvaluateByType(activity, collect.getPartnumber(), "", collect.getShopId(), "", collect.getPdType());
            }
        });
        // 到货通知
        if (collect.getArrivalShowFlag() == 1) {
            // Arrival notice is visible only when its show flag is exactly 1; an already
            // subscribed row shows grey text, otherwise the tap opens the arrival popup.
            subscribeView.setVisibility(View.VISIBLE);
            if (collect.getArrivalSubscribedFlag() == 1) {
                subscribeView.setTextColor(ActivityCompat.getColor(activity, R.color.color_cccccc));
                subscribeView.setText(R.string.cmuty_collect_good_describe_arrival_notice);
            } else {
                subscribeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("18000024");
                        StatisticsTools.setSPMClick("WRY", "24", "001", null, null);
                        // The popup is built once with the first row's model, but show() receives
                        // the current row each time, so it reflects whichever item this holder now
                        // displays.
                        if (arrivalNoticeDialog == null) {
                            arrivalNoticeDialog = new ArriveNoticePopup(activity, collect, new ArriveNoticePopup.OnSubscribeListener() {
                                @Override
                                public void onSubscribed(Boolean subscribed) {
                                    // Prefers the holder's live adapter position; the position
                                    // captured when the popup was built is used only when the
                                    // holder is no longer attached.
                                    int pos = (getAdapterPosition() == RecyclerView.NO_POSITION) ? position : getAdapterPosition();
                                    adapter.markArrivalSubscribed(pos, subscribed);
                                    adapter.notifyItemChanged(pos);
                                }
                            });
                        }
                        arrivalNoticeDialog.show(collect, activity.getCurrentTag());
                    }
                });
                subscribeView.setTextColor(ActivityCompat.getColor(activity, R.color.color_666666));
                subscribeView.setText(R.string.cmuty_collect_good_arrival_notice);
            }
        }
        // 降价通知
        if (collect.getPriceShowFlag() == 1) {
            // This block runs after the arrival block, so when both show flags are 1 the price
            // notice text, color and tap replace the arrival ones.
            subscribeView.setVisibility(View.VISIBLE);
            subscribeView.setTextColor(ActivityCompat.getColor(activity, R.color.color_666666));
            if (collect.getPriceSubscribedFlag() == 1) {
                // Subscribed rows with an expected price show it inside the formatted notice text;
                // an empty expected price falls back to the plain notice label.
                if (TextUtils.isEmpty(collect.getExpectedPrice())) {
                    subscribeView.setText(R.string.cmuty_collect_goods_depreciate_notice);
                } else {
                    subscribeView.setText(MessageFormat.format(getStringRes(R.string.cmuty_collect_good_notice_price),
                            TextFormatUtils.formatPriceWithSymbol(collect.getExpectedPrice(), 1.0f, 1.0f, true, false)));
                }
            } else {
                subscribeView.setText(R.string.cmuty_collect_goods_depreciate_notice);
            }
            subscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("18000025");
                    StatisticsTools.setSPMClick("WRY", "25", "001", null, null);
                    if (priceNoticeDialog == null) {
                        priceNoticeDialog = new CutPricePopup(activity, collect, new CutPricePopup.OnPriceSetListener() {
                            @Override
                            public void onPriceSet(String price) {
                                // After the user sets a price the adapter stores it with both
                                // flags set to 1 and redraws the row, which then takes the
                                // subscribed branch above.
                                int pos = (getAdapterPosition() == RecyclerView.NO_POSITION) ? position : getAdapterPosition();
                                adapter.updateExpectedPrice(pos, price, 1, 1);
                                adapter.notifyItemChanged(pos);
                            }
                        });
                    }
                    priceNoticeDialog.show(collect);
                }
            });
        }
    }

    private void bindPrice(GoodsCollect collect) {
        // Price
        if (TextUtils.isEmpty(collect.getPrice())) {
            // INVISIBLE rather than GONE keeps the price slot's space, so the no-sales label can
            // sit in place without shifting the layout.
            priceText.setVisibility(View.INVISIBLE);
            noSalesText.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            noSalesText.setVisibility(View.GONE);
            // Product type "20" uses a different price pattern string; the price value is inserted
            // through MessageFormat before size formatting.
            if(TextUtils.equals("20",collect.getProductType())){
                priceText.setText(TextFormatUtils.formatPrice((MessageFormat.format(getStringRes(R.string.cmuty_collect_good_price1), collect.getPrice())), 1.0f, 0.75f));
            }else{
                priceText.setText(TextFormatUtils.formatPrice((MessageFormat.format(getStringRes(R.string.cmuty_collect_good_price), collect.getPrice())), 1.0f, 0.75f));
            }
        }

        // The VIP price is shown only when it is non-empty and the inventory status is "1" or "4";
        // any other status hides it even if a VIP price exists.
        if (!TextUtils.isEmpty(collect.getVipPrice()) && (TextUtils.equals("1", collect.getInventoryStatus())
                || TextUtils.equals("4", collect.getInventoryStatus()))) {
            vipPriceView.setVisibility(View.VISIBLE);
            vipPriceView.setText(MessageFormat.format(getStringRes(R.string.cmuty_collect_good_price), collect.getVipPrice()));
        } else {
            vipPriceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets colors on every bind because holders are recycled; only status "3" greys the title,
     * and both "2" and "3" also report a failure event keyed by prefix and part number.
     */
    private void bindStatus(GoodsCollect collect) {
        // Sold out or not on sale: show the status text
        titleText.setTextColor(ActivityCompat.getColor(activity, R.color.color_333333));
        priceText.setTextColor(ActivityCompat.getColor(activity, R.color.color_ff6600));

        if (TextUtils.equals("2", collect.getInventoryStatus())) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.cmuty_his_act_search_no_product);

            // The failure message comes from the application's string table, or is empty when the
            // module has no application set.
            BPSTools.fail(null, "collect_product_list", "", "soldout_" + collect.getPartnumber(), ModuleCommunity.getApplication() == null ? "" : ModuleCommunity.getApplication().getString(R.string.cmuty_his_act_search_no_product));
        } else if (TextUtils.equals("3", collect.getInventoryStatus())) {
            BPSTools.fail(null, "collect_product_list", "", "unsell_" + collect.getPartnumber(), ModuleCommunity.getApplication() == null ? "" : ModuleCommunity.getApplication().getString(R.string.cmuty_eva_no_sales));
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.cmuty_eva_no_sales);
            titleText.setTextColor(ActivityCompat.getColor(activity, R.color.color_999999));
        } else {
            statusText.setVisibility(View.GONE);
        }
    }

    private void bindSaleTag(GoodsCollect collect) {
        if (!collect.isHasSale()) {
            typeText.setVisibility(View.GONE);
        } else {
            // The tag starts hidden even for sale items and is made visible only when one of the
            // price-type rules or the group-price check below matches.
            typeText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(collect.getPriceType())) {
                // The price type is split on "-" and its first segment picks the tag; a type such
                // as "4" with no second segment shows no tag from this block.
                String[] activityType = collect.getPriceType().split("-");
                if ("7".equals(activityType[0])) {
                    typeText.setVisibility(View.VISIBLE);
                    typeText.setText(R.string.cmuty_his_home_store_card_hint02);
                } else if ("8".equals(activityType[0])) {
                    typeText.setVisibility(View.VISIBLE);
                    typeText.setText(R.string.cmuty_his_act_goods_detail_yuding);
                } else if ("4".equals(activityType[0])) {
                    if (activityType.length > 1) {
                        // The second segment is compared numerically against 10: "4-9" shows the
                        // first promotion tag because 10 >= 9, while "4-12" fails that test and
                        // matches the "12" branch instead.
                        if (Integer.parseInt("10") >= Integer.parseInt(activityType[1])) {
                            typeText.setVisibility(View.VISIBLE);
                            typeText.setText(R.string.cmuty_his_myebuy_promotion_dajuhui);
                        } else if ("12".equals(activityType[1])) {
                            typeText.setVisibility(View.VISIBLE);
                            typeText.setText(R.string.cmuty_collect_pro_tag_qiang);
                        } else if ("14".equals(activityType[1])) {
                            typeText.setVisibility(View.VISIBLE);
                            typeText.setText(R.string.cmuty_his_myebuy_promotion_temai);
                        }
                    }
                }
            }
            // 显示拼团标签
            if (!TextUtils.isEmpty(collect.getPgPrice())) {
                // Checked last, so a non-empty group price replaces any tag chosen from the price
                // type.
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(R.string.cmuty_his_act_search_pin_buy);
            }
        }
    }

    /**
     * Resources come from the row view, so strings resolve in the hosting activity's
     * configuration.
     */
    protected Resources getResources() {
        return itemView.getResources();
    }

    protected String getStringRes(int id) {
        return getResources().getString(id);
    }

    protected void cancelFavorite(final int position, final GoodsCollect collect) {
        StatisticsTools.setClickEvent("18000029");
        StatisticsTools.setSPMClick("WRY", "29", "001", null, null);
        ((CollectActivity) itemView.getContext()).getDataSource().deleteProduct(collect.getPartnumber() + "_" + collect.getShopId(), new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The delete key joins part number and shop id with an underscore; results
                // arriving after the activity finishes are dropped without any toast or list
                // change.
                if (!activity.isFinishing()) {
                    if (result.isSuccess()) {
                        // Removes the cancelled item wherever it now is in the list, since rows may
                        // have shifted and this holder may have been rebound or detached meanwhile.
                        adapter.removeItem(adapter.getItems().indexOf(collect));
                        activity.displayToast(R.string.cmuty_collect_favor_cancel_success);
                        activity.refreshOthers(adapter.getTabKey());
                    } else {
                        activity.displayToast(R.string.cmuty_collect_del_fail);
                    }
                }

            }

        });
    }

    /**
     * 购物车添加商品
     *
     * @param partNumber
     * @param shopCode
     */
    protected void addToCart(String partNumber, String shopCode, String merchantName) {
        // Only shop code and product code are filled; the cart service receives default values for
        // every other field.
        ProductParam param = new ProductParam();
        param.shopCode = shopCode;
        param.cmmdtyCode = partNumber;

        TSService.with(TSInjectSource.COMMUNITY)
                .addCart(activity, param, new AddCartCallback() {
                    @Override
                    public boolean dispatchResult() {
                        // Returning false here is left to the cart service to interpret; this
                        // callback still handles the result itself below.
                        return false;
                    }

                    @Override
                    public void result(boolean succeed, String code, ErrorInfo errorInfo) {
                        if (succeed) {
                            // On success an image flies from the row's cart icon to the activity's
                            // cart view, and the cart count refreshes only once that animation
                            // ends; a failed add shows nothing here.
                            FlyAnimationHelper.startFlyAnimation(shopCartIcon,
                                    activity.findViewById(R.id.iv_activity_collect_shopCard),
                                    new FlyAnimationHelper.ImageSource(partNumber, shopCode),
                                    new FlyAnimationHelper.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            activity.refreshCartNum();
                                        }
                                    });
                        }
                    }
                });
    }


    /**
     * 购物车加组合商品
     *
     * @param partNumber
     * @param shopId
     */
    protected void addBundleToCart(final String partNumber, final String shopId, final String bizCode,
                                   String price) {
        // Fetches the bundle's contents by shop id and part number, then adds the whole bundle as
        // one cart entry with its parts as sub items.
        ProductBundleRequest productBundleRequest = new ProductBundleRequest();
        productBundleRequest.setParams(shopId, partNumber);
        // The listener is registered before execute() below so the result cannot arrive without a
        // handler.
        productBundleRequest.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A null or failed response and a null payload both end in the same add-to-cart
                // failure toast.
                if (result == null || !result.isSuccess()) {
                    ToastUtil2.showToast(R.string.cmuty_eva_rush_addcart_failed);
                    return;
                }

                ProductBundelModel productBundelModel = (ProductBundelModel) result.getData();
                if (productBundelModel != null) {
                    // bizCode becomes the shop code of the bundle and of every part in it.
                    final ProductParam productParam = toProductParam(productBundelModel, bizCode);
                    TSService.with(TSInjectSource.COMMUNITY)
                            .addCart(activity, productParam, new AddCartCallback() {
                                @Override
                                public boolean dispatchResult() {
                                    return false;
                                }

                                @Override
                                public void result(boolean succeed, String code, ErrorInfo errorInfo) {
                                    if (succeed) {
                                        FlyAnimationHelper.startFlyAnimation(shopCartIcon,
                                                activity.findViewById(R.id.iv_activity_collect_shopCard),
                                                new FlyAnimationHelper.ImageSource(partNumber, shopId),
                                                new FlyAnimationHelper.OnAnimationEndListener() {
                                                    @Override
                                                    public void onAnimationEnd() {
                                                        activity.refreshCartNum();
                                                    }
                                                });
                                    }
                                }
                            });
                } else {
                    ToastUtil2.showToast(R.string.cmuty_eva_rush_addcart_failed);
                }
            }
        });
        productBundleRequest.execute();
    }


    /**
     * For shop "S1" and part "P9" the URL is the base URL constant followed by
     * show/appfind/S1/P9.html, passed under the "adId" key to the page router.
     */
    protected void openAppFind(String partnumber, String shopId) {
        String url = SuningUrl.REC_SUNING_COM + "show/appfind/" + shopId + "/" + partnumber + ".html";
        Bundle bundle = new Bundle();
        bundle.putString("adId", url);
        com.mivaro.mobile.module.Module.pageRouter(activity, 0, 1002, bundle);
    }

    /**
     * Builds a parent cart entry from the bundle with quantity "1" and activity type "12", then
     * one child entry per bundle part; a null or empty part list returns the parent with an empty
     * child list.
     */
    public static ProductParam toProductParam(ProductBundelModel productBundelModel, String businessModel) {
        ProductParam productParam = new ProductParam();
        productParam.itemNo = "";
        productParam.cmmdtyCode = productBundelModel.getKitPartNumber();
        productParam.cmmdtyName = productBundelModel.getCmmdtyTitle();
        productParam.cmmdtyQty = "1";
        productParam.shopCode = businessModel;
        productParam.activityType = "12";
        productParam.accessoryRelationID = "";
        // Handles both a preset and a missing child list, so the returned parent always carries a
        // non-null, empty-at-start list.
        if (productParam.subInfoList != null) {
            productParam.subInfoList.clear();
        } else {
            productParam.subInfoList = new ArrayList<>();
        }
        if (productBundelModel.getProductList() == null || productBundelModel.getProductList().isEmpty()) {
            return productParam;
        }
        // Each child copies the parent's activity type and shop name and uses the same business
        // model as its shop code.
        for (ProductBundelItemModel productBundelItemModel : productBundelModel.getProductList()) {
            ProductParam subProductParam = new ProductParam();
            subProductParam.activityType = productParam.activityType;
            subProductParam.shopName = productParam.shopName;
            // The part count is cast to int before becoming text, so a count of 3 is sent as "3".
            subProductParam.cmmdtyQty = (int) productBundelItemModel.getCount() + "";
            subProductParam.accessoryRelationID = "";
            subProductParam.cmmdtyCode = productBundelItemModel.getSubPartNumber();
            subProductParam.shopCode = businessModel;
            productParam.subInfoList.add(subProductParam);
        }
        return productParam;
    }
}
