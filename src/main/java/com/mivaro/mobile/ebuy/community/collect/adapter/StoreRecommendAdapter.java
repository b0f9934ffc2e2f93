/*
 * Binds a list of recommended stores, where each row shows a store's logo and name, a favorite
 * toggle, and three products with prices taken from that store's info list. getView inflates or
 * reuses a row and wires its clicks. Tapping the row or the logo routes to page 1115 with the shop
 * id. Tapping a product tile goes through openRecommendTarget to a product page. The favorite
 * button checks login first and then starts an add or delete network task. Exposure statistics are
 * sent only while the activity's current tab equals tabIndex, and they are deduplicated through
 * recommendList, so setTabIndex should be called before rows are bound.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.CollectRecommand;
import com.mivaro.mobile.ebuy.community.collect.model.StoreCommentInfo;
import com.mivaro.mobile.ebuy.community.collect.request.AddShopFavoriteTask2;
import com.mivaro.mobile.ebuy.community.collect.request.DeleteShopTask;
import com.mivaro.mobile.ebuy.community.collect.ui.StoreCollectedActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendAdapter extends BaseAdapter {

    /**
     * Used as context, service source, login launcher and tab source; only getContext tolerates it
     * being null, every other use dereferences it directly.
     */
    private final StoreCollectedActivity activity;
    /**
     * Products already reported for exposure; it only grows, so each product code is reported at
     * most once for the adapter's lifetime, across list refreshes and tab switches.
     */
    private final ArrayList<CollectRecommand> recommendList = new ArrayList<>();
    /**
     * Starts empty and is only ever replaced by a non-null list; the adapter reads the caller's
     * list directly rather than a copy.
     */
    private List<StoreCommentInfo> storeList;
    /**
     * Compared with activity.getCurrentTab() in getView to decide whether exposures are sent;
     * defaults to 0 until setTabIndex is called.
     */
    private int tabIndex;

    public StoreRecommendAdapter(StoreCollectedActivity activity) {
        this.activity = activity;
        storeList = new ArrayList<>();
    }

    private int getTabIndex() {
        return tabIndex;
    }

    /**
     * Linear scan by product code, so the cost grows with the number of products already exposed;
     * equals is called on the incoming product's code, so that code must not be null.
     */
    private void reportExposure(int position1, int position2, CollectRecommand collect) {
        for (int i = 0; i < recommendList.size(); i++) {
            if (collect.getProductCode().equals(recommendList.get(i).getProductCode())) {
                // 已暴露不再重复暴露
                return;
            }
        }
        recommendList.add(collect);
        String tag = collect.getProductCode();
        // Both positions are made 1-based: row 2, tile 0 produces "favoriten_reclllsdn_3-1_"
        // followed by vendor id, product code and handwork.
        StatisticsTools.customEvent("exposure", "expvalue", "favoriten_reclllsdn_" + (position1 + 1) + "-" + (position2 + 1) + "_" + collect.getVendorId() + "_" + tag + "_" + collect.getHandwork());
    }



    private void addFavorite(final int pos, final ImageView favButton) {
        // Rejects an empty list or a position past the end; a negative position is not checked
        // here.
        if (storeList == null || storeList.isEmpty() || pos >= storeList.size()) {
            return;
        }
        // Captured before the request so the callback updates this store even if the list changes
        // meanwhile.
        final StoreCommentInfo info = storeList.get(pos);
        AddShopFavoriteTask2 task = new AddShopFavoriteTask2();
        task.setShopParams(info.shopId, "myFavorite");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    SuningToaster.showTickMessage(activity, activity.getString(R.string.cmuty_collect_favor_success));
                    // Updates the info captured above, not whatever storeList holds at pos when the
                    // result arrives.
                    info.setFav(true);
                    favButton.setImageResource(R.drawable.icon_collect_fav_d);

                } else {
                    ModuleCommunity.getInstance();
                    SuningToaster.showMessage(activity, Module.getApplication().getResources().getString(R.string.cmuty_collect_fav_err));
                }
            }
        });
        task.execute();

    }

    /**
     * Chooses the store argument and final flag of openProductPage by productType. Types "3" and
     * "5" prefer supplierCode, fall back to vendorId, and pass the supplier as a separate argument
     * only when shopCode is also set. Types "4" and "6" use flag "2", and every other type,
     * including null, uses flag "0".
     */
    private static void openRecommendTarget(SuningBaseActivity activity, final String productCode, String vendorId, String shopCode, String supplierCode, final String productType) {
        if ("3".equals(productType)) {
            final String supplierCode1;
            // Example for type "3": supplierCode "", vendorId "V1", shopCode "S1" gives
            // openProductPage(activity, "S1", productCode, "V1", "", "1").
            if (TextUtils.isEmpty(supplierCode)) {
                supplierCode1 = vendorId;
            } else {
                supplierCode1 = supplierCode;
            }

            // When supplier, vendor and shop codes are all empty, nothing is opened.
            if (TextUtils.isEmpty(supplierCode1)) {
                if (!TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, shopCode, productCode, "", "", "1");
                }
            } else {
                if (TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, supplierCode1, productCode, "", "", "1");
                } else {
                    EvaluateUtils.openProductPage(activity, shopCode, productCode, supplierCode1, "", "1");
                }
            }

        } else if ("4".equals(productType) || "6".equals(productType)) {
            EvaluateUtils.openProductPage(activity, TextUtils.isEmpty(shopCode) ? vendorId : shopCode, productCode, "", "", "2");
        } else if ("5".equals(productType)) {
            // Unlike type "3", this reassigns the parameter itself; the logic is otherwise the
            // same, but with flag "2".
            if (TextUtils.isEmpty(supplierCode)) {
                supplierCode = vendorId;
            }
            if (TextUtils.isEmpty(supplierCode)) {
                if (!TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, shopCode, productCode, "", "", "2");
                }
            } else {
                if (TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, supplierCode, productCode, "", "", "2");
                } else {
                    EvaluateUtils.openProductPage(activity, shopCode, productCode, supplierCode, "", "2");
                }
            }
        } else {
            EvaluateUtils.openProductPage(activity, TextUtils.isEmpty(shopCode) ? vendorId : shopCode, productCode, "", "", "0");
        }
    }

    private void openRecommendItem(CollectRecommand item) {
        openRecommendTarget(activity, item.getProductCode(), item.getVendorId(), item.getShopCode(), item.getSupplierCode(), item.getProductType());
    }

    /**
     * Falls back to the application context only when activity is null; only the inflater in
     * getView uses this.
     */
    private Context getContext() {
        if (activity != null) {
            return activity;
        }
        ModuleCommunity.getInstance();
        return Module.getApplication();
    }

    /**
     * Mirrors addFavorite: positions outside the list are ignored, and the callback clears the
     * flag on the info captured at the start.
     */
    private void cancelFavorite(final int pos, final ImageView favButton) {
        // Same bounds guard as addFavorite; negative positions still reach storeList.get.
        if (storeList == null || storeList.isEmpty() || pos >= storeList.size()) {
            return;
        }
        final StoreCommentInfo info = storeList.get(pos);
        DeleteShopTask task = new DeleteShopTask();
        task.deleteShop(info.shopId, true);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    ModuleCommunity.getInstance();
                    SuningToaster.showMessage(activity, Module.getApplication().getResources().getString(R.string.cmuty_collect_favor_cancel_success));
                    info.setFav(false);
                    favButton.setImageResource(R.drawable.icon_collect_fav_n);
                } else {
                    ModuleCommunity.getInstance();
                    SuningToaster.showMessage(activity, Module.getApplication().getResources().getString(R.string.cmuty_collect_fav_err));
                }
            }
        });
        task.execute();

    }

    /**
     * Both indices are shifted to 1-based: row 4, tile 1 with type "p" gives
     * "favoriten_none_reclllsdn_5-2_p_" plus vendor id, product code and handwork.
     */
    private static void trackRecommendClick(String firstModel, String secondModel, int position1, int position2, CollectRecommand collect, String typeNo) {
        String tag = collect.getProductCode();
        StatisticsTools.customEvent("recommendation", "recvalue", firstModel + "_none_" + secondModel + "_" + (position1 + 1) + "-" + (position2 + 1) + "_" + typeNo + "_" + collect.getVendorId() + "_" + tag + "_" + collect.getHandwork());
    }

    private static void trackRecommendTap(String firstModel, String secondModel, int position1, int position2, CollectRecommand collect, String typeNo) {
        // position1 is used as given, not incremented; callers pass 1 and the row position, so row
        // 0 yields "1-1". The product code segment is the literal "none", while the vendor id and
        // handwork come from the product passed in.
        StatisticsTools.customEvent("recommendation", "recvalue", firstModel + "_none_" + secondModel + "_" + position1 + "-" + (position2 + 1) + "_" + typeNo + "_" + collect.getVendorId() + "_none" + "_" + collect.getHandwork());
    }



    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setStoreList(List<StoreCommentInfo> storeList) {
        // A null list is ignored, leaving the previous list and the displayed rows unchanged.
        if (storeList != null) {
            this.storeList = storeList;
            notifyDataSetChanged();
        }
    }

    public StoreCommentInfo getStoreItem(int pos) {
        // No bounds check, so an out-of-range position throws from the list itself.
        return storeList.get(pos);
    }

    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int pos) {
        return getStoreItem(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so it does not stay attached to a store when the list
        // changes.
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse the
        // holder, so every view must be reset on each bind.
        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.eva_list_item_collect_store_recomand, parent, false);
            holder.shopIcon = (CircleImageView) convertView.findViewById(R.id.shop_icon);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name);
            holder.favButton = (ImageView) convertView.findViewById(R.id.view_recommend_product_add_fav);
            holder.image1Layout = (LinearLayout) convertView.findViewById(R.id.image1_layout);
            holder.goodsImage1 = (ImageView) convertView.findViewById(R.id.goodsImage1);
            holder.price1View = (TextView) convertView.findViewById(R.id.image1_price);
            holder.image2Layout = (LinearLayout) convertView.findViewById(R.id.image2_layout);
            holder.goodsImage2 = (ImageView) convertView.findViewById(R.id.goodsImage2);
            holder.price2View = (TextView) convertView.findViewById(R.id.image2_price);
            holder.image3Layout = (LinearLayout) convertView.findViewById(R.id.image3_layout);
            holder.goodsImage3 = (ImageView) convertView.findViewById(R.id.goodsImage3);
            holder.price3View = (TextView) convertView.findViewById(R.id.image3_price);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        // If the list holds null at this position, the recycled view is returned with whatever the
        // previous row left in it.
        final StoreCommentInfo info = getStoreItem(position);
        //为item里的各个控件赋值
        if (info != null) {
            // 店铺logo
            String icon = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/cshop/logo/00000000" + info.shopId + "_60x60.jpg";
            Meteor.with(activity).loadImage(icon, holder.shopIcon, R.drawable.eva_default_backgroud);
            holder.shopNameView.setText(info.shopName);
            //店铺进入
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The click re-reads the list at click time rather than using info, so it
                    // follows any list replaced since binding.
                    bundle.putString("adId", getStoreItem(position).shopId);
                    Module.pageRouter(activity, 0, 1115, bundle);
                    // get(0) requires the store's info list to be non-empty; its vendor and
                    // handwork fill the tap event.
                    trackRecommendTap("favoriten", "reclllsdn", 1, position, getStoreItem(position).getStoreInfoList().get(0), "c");
                }
            });

            holder.shopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("adId", getStoreItem(position).shopId);
                    Module.pageRouter(activity, 0, 1115, bundle);
                    trackRecommendTap("favoriten", "reclllsdn", 1, position, getStoreItem(position).getStoreInfoList().get(0), "p");
                }
            });
            // isHasFav decides whether the toggle appears at all, and isFav picks its icon only
            // when it does.
            if(info.isHasFav()){
                if (info.isFav()) {
                    holder.favButton.setImageResource(R.drawable.icon_collect_fav_d);
                } else {
                    holder.favButton.setImageResource(R.drawable.icon_collect_fav_n);
                }
                holder.favButton.setVisibility(View.VISIBLE);
            }else{
                holder.favButton.setVisibility(View.GONE);
            }

            // 店铺加收藏
            final RecommendViewHolder finalHolder = holder;
            holder.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When logged out, the toggle runs only after a successful login; any other
                    // login result does nothing.
                    final UserService userService = (UserService) activity.getService("user");
                    if (!userService.isLogin()) {
                        activity.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int loginCode) {
                                if (LoginListener.SUCCESS == loginCode) {
                                    StatisticsTools.setClickEvent("6010111");
                                    // Direction comes from the bound info's isFav; the immediate
                                    // notifyDataSetChanged rebinds rows from the old flag, and the
                                    // icon changes only when the task's callback sets it.
                                    if (info.isFav()) {
                                        cancelFavorite(position, finalHolder.favButton);
                                    } else {
                                        addFavorite(position, finalHolder.favButton);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        StatisticsTools.setClickEvent("6010111");
                        if (info.isFav()) {
                            cancelFavorite(position, finalHolder.favButton);
                        } else {
                            addFavorite(position, finalHolder.favButton);
                        }
                        notifyDataSetChanged();

                    }
                }
            });
            
            // Requires at least three entries in the store's info list; fewer make get(1) or
            // get(2) throw while binding.
            Meteor.with(activity).loadImage(info.getStoreInfoList().get(0).getUrlForCollect(), holder.goodsImage1, R.drawable.eva_default_backgroud);
            Meteor.with(activity).loadImage(info.getStoreInfoList().get(1).getUrlForCollect(), holder.goodsImage2, R.drawable.eva_default_backgroud);
            Meteor.with(activity).loadImage(info.getStoreInfoList().get(2).getUrlForCollect(), holder.goodsImage3, R.drawable.eva_default_backgroud);

            // Price is inserted into a formatted string resource; the same three indices as the
            // images are assumed.
            holder.price1View.setText(activity.getString(R.string.cmuty_collect_renmingbistr, info.getStoreInfoList().get(0).getPrice()));
            holder.price2View.setText(activity.getString(R.string.cmuty_collect_renmingbistr, info.getStoreInfoList().get(1).getPrice()));
            holder.price3View.setText(activity.getString(R.string.cmuty_collect_renmingbistr, info.getStoreInfoList().get(2).getPrice()));

            // Tile index 0 to 2 selects the product and is passed as the second event position.
            holder.image1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecommendItem(getStoreItem(position).getStoreInfoList().get(0));
                    trackRecommendClick("favoriten", "reclllsdn", position, 0, getStoreItem(position).getStoreInfoList().get(0), "p");
                }
            });
            holder.image2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecommendItem(getStoreItem(position).getStoreInfoList().get(1));
                    trackRecommendClick("favoriten", "reclllsdn", position, 1, getStoreItem(position).getStoreInfoList().get(1), "p");
                }
            });
            holder.image3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecommendItem(getStoreItem(position).getStoreInfoList().get(2));
                    trackRecommendClick("favoriten", "reclllsdn", position, 2, getStoreItem(position).getStoreInfoList().get(2), "p");
                }
            });

            // Reports all three products on every bind of a visible tab; repeats are dropped
            // inside reportExposure, so scrolling back does not resend them.
            if (activity.getCurrentTab() == getTabIndex()) {
                int count = 0;
                while (count < 3) {
                    reportExposure(position, count, info.getStoreInfoList().get(count));
                    count++;
                }

            }
        }
        return convertView;
    }

    /**
     * Inner class holding one row's views; one instance is created per inflated view and travels
     * with it through recycling.
     */
    class RecommendViewHolder {
        private CircleImageView shopIcon;
        private TextView shopNameView;
        private ImageView favButton;

        private ImageView goodsImage1;
        private TextView price1View;
        private ImageView goodsImage2;
        private TextView price2View;
        private ImageView goodsImage3;
        private TextView price3View;
        private LinearLayout image1Layout;
        private LinearLayout image2Layout;
        private LinearLayout image3Layout;
    }
}
