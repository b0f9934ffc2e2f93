/*
 * Binds one recommended-store card in the collect list: shop logo and name, a favorite toggle
 * button and three product tiles with prices. bind casts the adapter item to StoreCommentInfo,
 * fills the views, wires click listeners and reports exposure of the three products. Exposure is
 * reported once per product code per holder. The favorite button checks login and then calls
 * addFavorite or cancelFavorite, which send a network task and, on success, flip the item's
 * favorite flag and ask the adapter to redraw that row. Tile clicks go through openRecommend to
 * jumpToDetail, and tile and shop clicks also send recommendation statistics strings.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.CollectRecommand;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.model.StoreCommentInfo;
import com.mivaro.mobile.ebuy.community.collect.request.AddShopFavoriteTask2;
import com.mivaro.mobile.ebuy.community.collect.request.DeleteShopTask;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateImageUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendHolder extends BaseHolder {
    /**
     * Views are looked up in field initializers, which Java runs right after the BaseHolder
     * constructor returns, so itemView is already the inflated store recommend layout here.
     */
    private RoundedImageView shopIcon = itemView.findViewById(R.id.shop_icon);
    private TextView shopName = itemView.findViewById(R.id.shop_name);
    private TextView addFavView = itemView.findViewById(R.id.tv_add_fav);
    private LinearLayout image1Layout = itemView.findViewById(R.id.image1_layout);
    private RoundedImageView goodsImage1 = itemView.findViewById(R.id.goodsimage1);
    private TextView image1Price = itemView.findViewById(R.id.image1_price);
    private LinearLayout image2Layout = itemView.findViewById(R.id.image2_layout);
    private RoundedImageView goodsImage2 = itemView.findViewById(R.id.goodsimage2);
    private TextView image2Price = itemView.findViewById(R.id.image2_price);
    private LinearLayout image3Layout = itemView.findViewById(R.id.image3_layout);
    private RoundedImageView goodsImage3 = itemView.findViewById(R.id.goodsimage3);
    private TextView image3Price = itemView.findViewById(R.id.image3_price);
    /**
     * Taken from the item view's context, so the holder only works inside a CollectActivity; it
     * supplies strings, toasts, login, services and routing.
     */
    private final CollectActivity activity;
    /**
     * Shared adapter whose item list is indexed by the bind position in addFavorite and
     * cancelFavorite, and which is told to redraw after a favorite change.
     */
    private final MultipleItemAdapter adapter;
    /**
     * Products this holder instance has already reported as exposed, matched by product code;
     * since a holder is rebound to other rows, the dedupe is per holder rather than per list.
     */
    private final ArrayList<CollectRecommand> exposedItems = new ArrayList<>();

    public StoreRecommendHolder(ViewGroup v, MultipleItemAdapter adapter) {
        // Inflates without attaching (the false argument) so the RecyclerView adds the view
        // itself, while layout params still come from the parent.
        super(LayoutInflater.from(v.getContext()).inflate(R.layout.community_collect_store_recommend_item, v, false));
        this.activity = (CollectActivity) itemView.getContext();
        // Each of the four images gets a 6dp corner radius converted to pixels for the current
        // screen.
        goodsImage1.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6.0));
        goodsImage2.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6.0));
        goodsImage3.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6.0));
        shopIcon.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6.0));
        this.adapter = adapter;
    }

    private void exposeRecommend(int parentPosition, int childPosition, CollectRecommand collectRecommand){
        // Linear scan over earlier exposures; a matching product code ends the call with no second
        // event, so rebinding the same row does not report again.
        for (int i=0;i < exposedItems.size();i++) {
            if (collectRecommand.getProductCode().equals(exposedItems.get(i).getProductCode())) {
                return;
            }
        }
        exposedItems.add(collectRecommand);
        String productId=collectRecommand.getProductCode() ;
        // Both positions are shown one-based: parentPosition 2 and childPosition 0 give
        // favoriten_reclllsdn_3-1_ followed by vendor id, product code and handwork joined by
        // underscores.
        StatisticsTools.customEvent("exposure", "expvalue", "favoriten" +
                "_reclllsdn_" + (parentPosition + 1) + "-" + (childPosition + 1) + "_" +
                collectRecommand.getVendorId() + "_" + productId + "_" + collectRecommand.getHandwork());
    }

    private void addFavorite(int position, final TextView shopView){
        final List list = adapter.getItems();
        // The position captured at bind time is checked against the adapter's current list, so an
        // empty list or a position past its end makes the call a no-op with no request.
        if (list == null || list.isEmpty() || position >= list.size()) {
            return;
        }
        // Assumes the row still holds a StoreCommentInfo; the callback updates this same object.
        final StoreCommentInfo storeCommentInfo = (StoreCommentInfo) list.get(position);
        AddShopFavoriteTask2 addShopFavoriteTask2 = new AddShopFavoriteTask2();
        addShopFavoriteTask2.setShopParams(storeCommentInfo.shopId,"myFavorite");
        addShopFavoriteTask2.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // Only a successful result sets the flag; notifyItemChanged makes bind run again
                // so the button switches to the gray added style. On failure only a toast appears
                // and the flag stays false.
                if (suningNetResult.isSuccess()) {
                    SuningToaster.showTickMessage(activity, activity.getString(R.string.cmuty_collect_favor_success));
                    storeCommentInfo.setFav(true);
                    adapter.notifyItemChanged(position);
                } else {
                    SuningToaster.showMessage(activity,activity.getString(R.string.cmuty_collect_add_fail));
                }
            }
        });
        addShopFavoriteTask2.execute();
    }

    /**
     * Passes the product's identifiers straight to jumpToDetail with the activity captured in the
     * constructor.
     */
    private void openRecommend(CollectRecommand r){
        jumpToDetail(activity, r.getProductCode(),
                r.getVendorId(),
                r.getShopCode(),
                r.getSupplierCode(),
                r.getProductType());
    }

    // productType selects the detail page mode passed as the last argument
    private static void jumpToDetail(SuningBaseActivity activity, String goodsCode, String vendorId, String shopCode, String supplierCode, String productType) {
        // Types 3 and 5 share the same supplier logic and differ only in the mode string, 1 for
        // type 3 and 2 for type 5.
        if ("3".equals(productType)) {
            // Supplier code falls back to the vendor id when it is empty.
            String finalSupplierCode;
            if (TextUtils.isEmpty(supplierCode)) {
                finalSupplierCode = vendorId;
            } else {
                finalSupplierCode = supplierCode;
            }
            // With neither supplier code nor vendor id, the page opens only when a shop code
            // exists; if all three are empty the click does nothing.
            if (TextUtils.isEmpty(finalSupplierCode)) {
                if (!TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, shopCode, goodsCode, "", "", "1");
                }
            } else {
                // Without a shop code the supplier code takes the first slot; with both, the shop
                // code goes first and the supplier code fourth.
                if (TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, finalSupplierCode, goodsCode, "", "", "1");
                } else {
                    EvaluateUtils.openProductPage(activity, shopCode, goodsCode, finalSupplierCode, "", "1");
                }
            }
        } else if ("4".equals(productType) || "6".equals(productType)) {
            // Types 4 and 6 ignore supplierCode and open in mode 2 with the shop code, or with the
            // vendor id when the shop code is empty.
            EvaluateUtils.openProductPage(activity, TextUtils.isEmpty(shopCode) ? vendorId : shopCode, goodsCode, "", "", "2");
        } else if ("5".equals(productType)) {
            String finalSupplierCode;
            if (TextUtils.isEmpty(supplierCode)) {
                finalSupplierCode = vendorId;
            } else {
                finalSupplierCode = supplierCode;
            }
            // Example: supplierCode empty, vendorId V1 and shopCode empty give
            // openProductPage(activity, V1, goodsCode, empty, empty, 2).
            if (TextUtils.isEmpty(finalSupplierCode)) {
                if (!TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, shopCode, goodsCode, "", "", "2");
                }
            } else {
                if (TextUtils.isEmpty(shopCode)) {
                    EvaluateUtils.openProductPage(activity, finalSupplierCode, goodsCode, "", "", "2");
                } else {
                    EvaluateUtils.openProductPage(activity, shopCode, goodsCode, finalSupplierCode, "", "2");
                }
            }
        } else {
            // Any other type, including null, uses mode 0 with the same shop-or-vendor choice as
            // types 4 and 6.
            EvaluateUtils.openProductPage(activity, TextUtils.isEmpty(shopCode) ? vendorId : shopCode, goodsCode, "", "", "0");
        }
    }

    private void cancelFavorite(int position, final TextView shopView) {
        final List list = adapter.getItems();
        // Same guard as addFavorite: an empty list or out-of-range position sends no request.
        if (list != null && !list.isEmpty() && position < list.size()) {

            final StoreCommentInfo storeCommentInfo = (StoreCommentInfo) list.get(position);
            DeleteShopTask deleteShopTask = new DeleteShopTask();
            // The shop id is handed to the task before the listener is attached and execute is
            // called.
            deleteShopTask.deleteShop(storeCommentInfo.shopId, true);
            deleteShopTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                    // Success clears the flag and redraws the row, so the button returns to the
                    // orange add style; failure leaves the flag set and only shows a toast.
                    if (suningNetResult.isSuccess()) {
                        ModuleCommunity.getInstance();
                        SuningToaster.showMessage(activity, Module.getApplication().getResources().getString(R.string.cmuty_collect_favor_cancel_success));
                        storeCommentInfo.setFav(false);
                        adapter.notifyItemChanged(position);
                    } else {
                        SuningToaster.showMessage(activity, activity.getString(R.string.cmuty_collect_del_fail));
                    }
                }
            });
            deleteShopTask.execute();
        }
    }

    @Override
    public void bind(MultipleItem item, final int position) {
        // A null item skips all binding; an item of another type fails this cast.
        final StoreCommentInfo storeInfo = (StoreCommentInfo) item;
        if(storeInfo!=null){
            // Logo URL joins the evaluation image base, a fixed logo path, the shop id and a fixed
            // size suffix.
            String shopLogo = SuningUrl.IMAGE_SUNING_CN_EVA+"uimg/cshop/logo/00000000"+ storeInfo.shopId+"_60x60.jpg";
            Meteor.with(activity).loadImage(shopLogo, shopIcon,R.drawable.eva_default_backgroud);
            shopName.setText(storeInfo.shopName);
            // Card click and logo click both route to page 1115 with the shop id under adId and
            // send the same statistics, differing only in the source letter c or p.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("adId",storeInfo.shopId);
                    Module.pageRouter(activity,0, 1115,bundle);
                    // Passes 1 as the parent and the row position as the child, so position 2
                    // gives ..._1-3_c_... with none in place of the product code.
                    StoreRecommendHolder.reportRecommendClickNoCode("favoriten","reclllsdn",1,
                            position,storeInfo.getStoreInfoList().get(0),"c");
                    //Cp  46
                    CommunityStatistics.trackClickWithPair("1Sp","46", FormatUtil.formatFourDigits(
                            storeInfo.getPosition() + 1), "shop","shopid",storeInfo.shopId, "recvalue", "rec");
                }
            });
            shopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("adId",storeInfo.shopId);
                    Module.pageRouter(activity,0, 1115,bundle);
                    StoreRecommendHolder.reportRecommendClickNoCode("favoriten","reclllsdn",1,
                            position,storeInfo.getStoreInfoList().get(0),"p");
                    //Cp  46
                    CommunityStatistics.trackClickWithPair("1Sp","46", FormatUtil.formatFourDigits(
                            storeInfo.getPosition() + 1), "shop","shopid",storeInfo.shopId, "recvalue", "rec");

                }
            });
            // isHasFav decides whether the button shows at all; isFav then picks the gray added
            // style or the orange add style.
            if (storeInfo.isHasFav()) {
                if (storeInfo.isFav()) {
                    addFavView.setBackgroundResource(R.drawable.community_collect_store_recommend_hasadd);
                    addFavView.setText(activity.getResources().getString( R.string.cmuty_his_shoppingcart_has_favorite));
                    addFavView.setTextColor(ContextCompat.getColor(activity, R.color.color_cccccc));
                } else {
                    addFavView.setBackgroundResource(R.drawable.community_collect_store_recommend_add);
                    addFavView.setText(activity.getResources().getString( R.string.cmuty_his_shoppingcart_move_to_favorite));
                    addFavView.setTextColor(ContextCompat.getColor(activity, R.color.color_ff5500));
                }
                addFavView.setVisibility(View.VISIBLE);
            }else{
                addFavView.setVisibility(View.GONE);
            }
            // The listener reads storeInfo.isFav() at click time, so it follows the flag as last
            // set by a callback.
            addFavView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserService userService = (UserService)activity.getService("user");
                    // Logged-out users go to login first, and the toggle runs only when login
                    // returns SUCCESS; any other result changes nothing.
                    if (!userService.isLogin()) {
                        activity.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int result) {
                                if (LoginListener.SUCCESS == result) {
                                    StatisticsTools.setClickEvent("6010111");
                                    if(storeInfo.isFav()){
                                        //cp 45
                                        CommunityStatistics.trackClickWithElement("1Sp","45","001",null,null,null );
                                        cancelFavorite(position,addFavView);
                                    }else{
                                        //cp 44
                                        CommunityStatistics.trackClickWithElement("1Sp","44","001","collect","shopid",storeInfo.shopId);
                                        addFavorite(position,addFavView);
                                    }
                                    // This redraw happens right after the request is sent and
                                    // before its result, so the button keeps the old state until
                                    // the callback's notifyItemChanged.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        StatisticsTools.setClickEvent("6010111");
                        if(storeInfo.isFav()){
                            //cp 45
                            CommunityStatistics.trackClickWithElement("1Sp","45","001",null,null,null);
                            cancelFavorite(position,addFavView);
                        }else{
                            //cp 44
                            CommunityStatistics.trackClickWithElement("1Sp","44","001","collect","shopid",storeInfo.shopId);
                            addFavorite(position,addFavView);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // bind reads exactly three products by index, so the store's list must hold at least
            // three entries or get throws.
            CollectRecommand collectRecommand = storeInfo.getStoreInfoList().get(0);
            // An empty picture URL falls back to getUrlForCollect; otherwise EvaluateImageUtil
            // appends a size suffix to the picture URL.
            if(TextUtils.isEmpty(collectRecommand.getPictureUrl())){
                Meteor.with(itemView.getContext()).loadImage(collectRecommand.getUrlForCollect(),goodsImage1,R.drawable.eva_default_backgroud);
            }else {
                Meteor.with(itemView.getContext()).loadImage(EvaluateImageUtil.appendSizeSuffix(collectRecommand.getPictureUrl()),goodsImage1,R.drawable.eva_default_backgroud);
            }

            CollectRecommand collectRecommand2 = storeInfo.getStoreInfoList().get(1);
            if(TextUtils.isEmpty(collectRecommand2.getPictureUrl())){
                Meteor.with(itemView.getContext()).loadImage(collectRecommand2.getUrlForCollect(),goodsImage2,R.drawable.eva_default_backgroud);
            }else {
                Meteor.with(itemView.getContext()).loadImage(EvaluateImageUtil.appendSizeSuffix(collectRecommand2.getPictureUrl()),goodsImage2,R.drawable.eva_default_backgroud);
            }

            CollectRecommand collectRecommand3 = storeInfo.getStoreInfoList().get(2);
            if(TextUtils.isEmpty(collectRecommand3.getPictureUrl())){
                Meteor.with(itemView.getContext()).loadImage(collectRecommand3.getUrlForCollect(),goodsImage3,R.drawable.eva_default_backgroud);
            }else {
                Meteor.with(itemView.getContext()).loadImage(EvaluateImageUtil.appendSizeSuffix(collectRecommand3.getPictureUrl()),goodsImage3,R.drawable.eva_default_backgroud);
            }

            // The price is put into a currency format string and then styled by
            // TextFormatUtils.formatPrice with the factors 1 and 0.75.
            image1Price.setText(TextFormatUtils.formatPrice(activity.getString(R.string.cmuty_collect_renmingbistr,storeInfo.getStoreInfoList().get(0).getPrice()),1f,.75f));
            image2Price.setText(TextFormatUtils.formatPrice(activity.getString(R.string.cmuty_collect_renmingbistr,storeInfo.getStoreInfoList().get(1).getPrice()),1f,.75f));
            image3Price.setText(TextFormatUtils.formatPrice(activity.getString(R.string.cmuty_collect_renmingbistr,storeInfo.getStoreInfoList().get(2).getPrice()),1f,.75f));

            // Each tile opens its own product and reports childPosition 0, 1 or 2, shown one-based
            // in the statistics value.
            image1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecommend(storeInfo.getStoreInfoList().get(0));
                    StoreRecommendHolder.reportRecommendClick("favoriten","reclllsdn",position,
                            0,storeInfo.getStoreInfoList().get(0),"p");
                }
            });
            image2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecommend(storeInfo.getStoreInfoList().get(1));
                    StoreRecommendHolder.reportRecommendClick("favoriten","reclllsdn",position,
                            1,storeInfo.getStoreInfoList().get(1),"p");
                }
            });
            image3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecommend(storeInfo.getStoreInfoList().get(2));
                    StoreRecommendHolder.reportRecommendClick("favoriten","reclllsdn",position,
                            2,storeInfo.getStoreInfoList().get(2),"p");
                }
            });

            // All three products are passed on every bind; exposeRecommend drops those this holder
            // already reported.
            for(int i=0;i<3;i++){
                exposeRecommend(position,i, storeInfo.getStoreInfoList().get(i));
            }

        }
    }

    /**
     * For position 2, child 1 and source p the value is favoriten_none_reclllsdn_3-2_p_ followed
     * by vendor id, product code and handwork.
     */
    private static void reportRecommendClick(String type, String cp,int parentPosition,int childPosition, CollectRecommand collectRecommand,String productSource){
        String productId=collectRecommand.getProductCode() ;
        StatisticsTools.customEvent("recommendation", "recvalue", type + "_none_" + cp +
                "_" + (parentPosition+1)+"-"+(childPosition + 1) + "_" + productSource + "_"+collectRecommand.getVendorId() + "_" +
                productId + "_" + collectRecommand.getHandwork());
    }
    /**
     * Unlike reportRecommendClick, parentPosition is written as given and the product code slot
     * holds the literal none; parent 1, child 0 and source c give favoriten_none_reclllsdn_1-1_c_
     * followed by vendor id, none and handwork.
     */
    private static void reportRecommendClickNoCode(String type, String cp,int parentPosition,int childPosition, CollectRecommand collectRecommand,String productSource){
        StatisticsTools.customEvent("recommendation", "recvalue", type + "_none_" + cp +
                "_" + (parentPosition)+"-"+(childPosition + 1)+ "_" + productSource + "_"+collectRecommand.getVendorId() + "_" +
                "none"+ "_" + collectRecommand.getHandwork());
    }

}
