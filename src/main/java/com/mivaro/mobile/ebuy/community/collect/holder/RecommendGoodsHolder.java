/*
 * Shows one recommended product in a two-column grid and reports its exposure and clicks. The
 * constructor inflates the cell and sizes the image frame as a square. Bind fills the name,
 * promotion tag, price and image, logs an exposure, and installs two click listeners. A row click
 * logs statistics and opens the product page. The logistics button logs its own event and opens a
 * recommendation page built from the product code and either a shop or a supplier code.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsRecommandModel;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateImageUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class RecommendGoodsHolder extends BaseHolder{
    private FrameLayout frameLayout;
    private RoundedImageView imageView;
    private TextView nameText,priceText,snTagText,saleTagText,logisticsButton;
    private LinearLayout rootLayout;
    private final String source;

    public RecommendGoodsHolder(ViewGroup parent, String recommend) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_collect_goods_recommend_view, parent,
                false));
        frameLayout = itemView.findViewById(R.id.fr_img);
        imageView = itemView.findViewById(R.id.recomand_product_img);
        nameText = itemView.findViewById(R.id.recomand_product_name);
        priceText = itemView.findViewById(R.id.recomand_product_price);
        snTagText = itemView.findViewById(R.id.tv_cart1_rec_sn_tag);
        saleTagText = itemView.findViewById(R.id.tv_cart1_rec_sale_tag);
        logisticsButton = itemView.findViewById(R.id.btn_logistics);
        rootLayout = itemView.findViewById(R.id.ll_rootview);

        // square image cell, two per row
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        // The cell side is (screen width − 77 dp) / 2 in pixels, using integer division. For
        // example, a 1080 px screen at 3 px per dp gives (1080 − 231) / 2 = 424 px, and the width
        // is set equal to the height.
        params.height = (ScreenAdapter.getInstance(itemView.getContext()).getScreenWidth() -
                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.android_public_space_1dp)*77)/2;
        params.width = params.height;
        frameLayout.setLayoutParams(params);
        this.source = recommend;
    }

    @Override
    public void bind(MultipleItem itemModel, int position) {
        // The item must be a GoodsRecommandModel, or this cast throws ClassCastException.
        final GoodsRecommandModel model = (GoodsRecommandModel) itemModel;
        nameText.setText(model.getName());
        snTagText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model.getPromotionInfo())) {
            saleTagText.setText(model.getPromotionInfo());
            saleTagText.setVisibility(View.VISIBLE);
        } else {
            saleTagText.setVisibility(View.GONE);
        }
        // An empty price clears the text so a recycled cell doesn't show the previous product's
        // price.
        if (!TextUtils.isEmpty(model.getPrice())) {
            priceText.setText(TextFormatUtils.formatPrice(itemView.getContext().getString(R.string.cmuty_eva_act_cart2_rmb_prefix,
                    model.getPrice()), 1.0f, 0.75f));
        } else {
            priceText.setText("");
        }
        imageView.setCornerRadius((float) ScreenAdapter.getInstance(itemView.getContext()).dpToPx(6.0));
        // Without a picture URL, the model's other URL is loaded unchanged. Otherwise the picture
        // URL gets the size suffix from EvaluateImageUtil. Both paths fall back to the same
        // default drawable.
        if (TextUtils.isEmpty(model.getPictureUrl())) {
            Meteor.with(itemView.getContext()).loadImage(model.getUrl(), imageView, R.drawable
                    .eva_default_backgroud);
        } else {
            Meteor.with(itemView.getContext()).loadImage(EvaluateImageUtil.appendSizeSuffix(model.getPictureUrl()),
                    imageView, R.drawable.eva_default_backgroud);
        }
        // This runs on every bind, so scrolling an item back into view reports its exposure again.
        reportExposure(model);
        // Listeners are replaced on each bind and capture the current model, so a recycled cell
        // acts on the item it now shows.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source given to the constructor picks the codes: "recommend" sends 18000022
                // and 22, and any other value, null included, sends 18000021 and 21. Position is
                // shifted to 1-based, and handwork falls back to "rec" when empty.
                StatisticsTools.setClickEvent("recommend".equals(source) ?"18000022":"18000021");
                CommunityStatistics.trackClickWithPairs("WRY", "recommend".equals(source) ?"22":"21", FormatUtil.formatFourDigits(model.getPosition()+1)
                ,"prd","prdid",model.getProductCode(),"shopid",model.getShopCode(),"recvalue", TextUtils
                        .isEmpty(model.getHandwork())?"rec":model.getHandwork());
                reportClick(model);
                openProductDetail(model);
            }
        });
        logisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("18000023");
                StatisticsTools.setSPMClick("WRY", "23", "001", null, null);
                // Product types "3" and "5" pair the product with its supplier code, and every
                // other type uses the shop code.
                if (TextUtils.equals("3", model.getProductType()) || TextUtils.equals("5", model.getProductType())) {
                    openRecommendPage(model.getProductCode(), model.getSupplierCode());
                } else {
                    openRecommendPage(model.getProductCode(), model.getShopCode());
                }
            }
        });
    }

    /**
     * Joins the 1-based position, supplier code, product code and handwork into one string. For
     * example, position 0, supplier S1, product P9 and empty handwork give
     * favoriten_none_reclllssn_1-1_p_S1_P9_0_0_0_0.
     */
    private void reportClick(GoodsRecommandModel itemModel) {
        StatisticsTools.customEvent("recommendation", "recvalue", "favoriten_none_reclllssn_1-" +
                (itemModel.getPosition() + 1) + "_p_" + itemModel.getSupplierCode() + "_" +
                itemModel.getProductCode() + "_" + (TextUtils.isEmpty(itemModel.getHandwork()) ?
                "0_0_0_0" : itemModel.getHandwork()));
    }

    private void openRecommendPage(String goodsCode, String shopCode) {
        // For shop code A and goods code B, the URL ends in show/mfind/A/B.htm after the base
        // constant, and it is passed to the router under the key adId.
        String urlRec = SuningUrl.REC_SUNING_COM + "show/mfind/" + shopCode + "/" + goodsCode + ".htm";
        Bundle bundle1 = new Bundle();
        bundle1.putString("adId", urlRec);
        Module.pageRouter(itemView.getContext(), 0, 1002, bundle1);
    }

    /**
     * Uses the same layout as the click string but without the p segment, with none_none_none_none
     * as the empty-handwork fallback and a trailing _none.
     */
    private void reportExposure(GoodsRecommandModel itemModel) {
        StatisticsTools.customEvent("exposure", "expvalue", "favoriten_reclllssn_1-" +
                (itemModel.getPosition() + 1) + "_" + itemModel.getSupplierCode() + "_" + itemModel.getProductCode() + "_" + (TextUtils
                .isEmpty(itemModel.getHandwork()) ? "none_none_none_none" : itemModel.getHandwork()) + "_none");
    }
    private void openProductDetail(GoodsRecommandModel itemModel) {
        // The item view's context must be the activity class cast here, or opening the detail page
        // throws ClassCastException.
        EvaluateUtils.openProductPage((SuningBaseActivity) itemView.getContext(), itemModel.getShopCode(), itemModel.getProductCode(), itemModel.getVendorId(), itemModel.getSupplierCode(), itemModel.getProductType());
    }
}
