/*
 * Shows a list of theme clubs, one row each, with a title, a description and images of up to two
 * products from the theme's product list. getView binds a row only when its position equals the
 * parent's current child count. Position 0 is bound just once per adapter, through the headerShown
 * flag. Binding a row records exposure statistics. A click builds a target URL from the jumpUrl
 * set through setJumpUrl and the theme's codes, then forwards to it and records click and
 * recommendation statistics.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.ProductModel;
import com.mivaro.mobile.ebuy.community.evaluate.model.ThemeClubModel;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateImageUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.ViewScaleUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.net.URLEncoder;
import java.util.List;

public class ThemeClubAdapter extends BaseAdapter {

    private SuningBaseActivity activity;
    private List<ThemeClubModel> themeList;
    private String jumpUrl;

    /**
     * Only the constructor sets this false, so once row 0 has been bound it stays skipped for this
     * adapter, even after setThemeList.
     */
    private boolean headerShown;

    public ThemeClubAdapter(SuningBaseActivity activity) {
        this.activity = activity;
        headerShown = false;
    }

    /**
     * Uses the product's own picture URL with a size suffix when present. Otherwise it builds one,
     * joining vendor id and product code with no separator: vendor "V1", code "P9", version 3 give
     * base + "uimg/b2c/qrqm/V1P9.jpg?ver=3&format=400w_400h_2e&from=mobile".
     */
    private String getProductImageUrl(ProductModel product) {
        String picUrl = product.getPictureUrl();
        if (!TextUtils.isEmpty(picUrl)) {
            return EvaluateImageUtil.appendSizeSuffix(picUrl);
        }
        return new StringBuilder(SuningUrl.IMAGE_SUNING_CN_EVA).append("uimg/b2c/qrqm/").append(product.getVendorId())
                .append(product.getProductCode()).append(".jpg?")
                .append("ver=" + product.getPicVersion() + "&format=400w_400h_2e&from=mobile")
                .toString();
    }

    /**
     * The whole parameter string, leading "&" included, is URL-encoded as one piece and appended
     * to jumpUrl, so its "&" and "=" become %26 and %3D. For code "T1", handwork "h" and one
     * product P9/V1 the encoded part is "&id=T1&handwork=h&productCode1=P9&vendorId1=V1". It
     * returns "" when jumpUrl is empty or encoding throws, and the click handler then does
     * nothing.
     */
    private String buildJumpUrl(ThemeClubModel theme) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            try {
                StringBuilder paramsBuilder = new StringBuilder();
                paramsBuilder.append("&id=").append(theme.getmThemeClubCode()).append("&handwork=")
                        .append(theme.getmHandwork()).append(buildProductParams(theme));
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(jumpUrl).append(URLEncoder.encode(paramsBuilder.toString(), "UTF-8"));
                return urlBuilder.toString();
            } catch (Exception e) {
                SuningLog.e(e + "");
            }
        }

        return "";
    }

    /**
     * Both indexes are zero-based and written one-based, so row 2, second product gives
     * "pjwcy_recpjzttj_3-2_" followed by vendor id, product code and handwork. The value is logged
     * and then sent as an exposure event.
     */
    private void reportExposure(int mainIndex, int sunIndex, ProductModel product, ThemeClubModel theme) {
        StringBuilder statisticsValues = new StringBuilder("pjwcy").append("_")
                .append("recpjzttj").append("_").append(mainIndex + 1).append("-")
                .append(sunIndex + 1).append("_")
                .append(product.getVendorId()).append("_").append(product.getProductCode()).append("_")
                .append(theme.getmHandwork());
        SuningLog.e(this, statisticsValues.toString());
        StatisticsTools.customEvent("exposure", "expvalue", statisticsValues.toString());
    }

    /**
     * Like reportExposure, but with a fixed "none" segment, a sub index of 1 and a "p" segment. It
     * is sent as a recommendation event and only runs from a click.
     */
    private void reportRecommendation(int index, ProductModel product, ThemeClubModel theme) {
        StringBuilder statisticsValues = new StringBuilder("pjwcy").append("_").append("none").append("_")
                .append("recpjzttj").append("_").append(index + 1).append("-")
                .append("1").append("_").append("p")
                .append("_").append(product.getVendorId()).append("_").append(product.getProductCode())
                .append("_").append(theme.getmHandwork());
        SuningLog.e(this, statisticsValues.toString());
        StatisticsTools.customEvent("recommendation", "recvalue", statisticsValues.toString());
    }

    // The first item is bound only once; later calls for position 0 are skipped
    private boolean markHeaderShown(int position) {
        // Positions other than 0 always return true.
        boolean shouldBind = true;
        if (position == 0) {
            if (headerShown) {
                shouldBind = false;
            } else {
                headerShown = true;
            }
        }
        return shouldBind;
    }

    /**
     * Products are numbered from 1 in list order: two products give
     * "&productCode1=A&vendorId1=X&productCode2=B&vendorId2=Y". An empty list gives "".
     */
    private String buildProductParams(ThemeClubModel themeClub) {
        List<ProductModel> productList = themeClub.getProductList();
        int count = productList.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            ProductModel product = productList.get(i);
            builder.append("&productCode").append(i + 1).append("=").append(product.getProductCode())
                    .append("&vendorId").append(i + 1).append("=").append(product.getVendorId());
        }
        return builder.toString();
    }

    /**
     * Read only when a row is clicked, so it must be set by then or clicks are ignored.
     */
    public void setJumpUrl(String url) {
        jumpUrl = url;
    }

    /**
     * A null list is ignored and the previous list stays. Otherwise the list is stored as given
     * and the view is asked to refresh.
     */
    public void setThemeList(List<ThemeClubModel> data) {
        if (null != data) {
            themeList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list.
        return null != themeList && !themeList.isEmpty() ? themeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return themeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View resultView;
        ThemeClubHolder themeClubHolder;
        // New rows inflate the layout and cache their child views in a holder kept as the view's
        // tag. Recycled rows reuse that holder.
        if (null == convertView) {
            resultView = LayoutInflater.from(activity).inflate(R.layout.eva_eva_success_head_theme_item,
                    parent, false);
            themeClubHolder = new ThemeClubHolder();
            themeClubHolder.titleView = (TextView) resultView.findViewById(R.id.tv_1);
            themeClubHolder.descView = (TextView) resultView.findViewById(R.id.tv_2);
            themeClubHolder.firstImage = (ImageView) resultView.findViewById(R.id.iv_1);
            themeClubHolder.secondImage = (ImageView) resultView.findViewById(R.id.iv_2);
            themeClubHolder.itemLayout = (LinearLayout) resultView.findViewById(R.id.item_1);
            resultView.setTag(themeClubHolder);
        } else {
            resultView = convertView;
            themeClubHolder = (ThemeClubHolder) convertView.getTag();
        }
        // Scaling runs on every call, for new and recycled rows alike, before any binding
        // decision.
        ViewScaleUtil.scaleView(activity, themeClubHolder.itemLayout, 359.0F, 71.0F);
        ViewScaleUtil.scaleView(activity, themeClubHolder.firstImage, 150.0F, 150.0F);
        ViewScaleUtil.scaleView(activity, themeClubHolder.secondImage, 150.0F, 150.0F);
        ViewScaleUtil.scaleView(activity, resultView, 359.0F, 230.0F);
        // Binding happens only when this view will be the parent's next child. A view returned
        // without binding keeps whatever content it had before.
        if (position < this.getCount() && parent.getChildCount() == position) {
            if (markHeaderShown(position)) {
                final ThemeClubModel theme = themeList.get(position);
                List<ProductModel> productList = theme.getProductList();
                // The product list needs at least one entry here; index 1 is read only when it
                // exists.
                final ProductModel product = productList.get(0);
                if (null != product && !TextUtils.isEmpty(product.getProductCode())) {
                    reportExposure(position, 0, product, theme);
                    String imageUrl = getProductImageUrl(product);
                    Meteor.with(activity).loadImage(imageUrl, themeClubHolder.firstImage);
                }
                // The second product is optional. With fewer than two products, the second image
                // is left as it was.
                ProductModel secondProduct = productList.size() > 1 ? productList.get(1) : null;
                if (null != secondProduct && !TextUtils.isEmpty(secondProduct.getProductCode())) {
                    reportExposure(position, 1, secondProduct, theme);
                    String imageUrl = getProductImageUrl(secondProduct);
                    Meteor.with(activity).loadImage(imageUrl, themeClubHolder.secondImage);
                }
                // An empty title hides the title view. An empty description only clears the text
                // and leaves the view visible.
                if (!TextUtils.isEmpty(theme.getmThemeTitle())) {
                    themeClubHolder.titleView.setText(theme.getmThemeTitle());
                    themeClubHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    themeClubHolder.titleView.setText("");
                    themeClubHolder.titleView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(theme.getmThemeDesc())) {
                    themeClubHolder.descView.setText(theme.getmThemeDesc());
                } else {
                    themeClubHolder.descView.setText("");
                }
                // The listener captures this row's theme, first product and position. The URL is
                // built again for forwarding after the emptiness check.
                resultView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(buildJumpUrl(theme))) {
                            // Handwork falls back to "rec" when empty, the same as in the exposure
                            // call below.
                            CommunityStatistics.trackClickWithPairs("122",
                                    "8",
                                    "3-" + (position + 1),
                                    "prd",
                                    "prdid", product.getProductCode(),
                                    "shopid", product.getVendorId(),
                                    "recvalue",
                                    TextUtils.isEmpty(theme.getmHandwork()) ? "rec" : theme.getmHandwork());
                            BaseModule.homeBtnForward(activity, null,
                                    buildJumpUrl(theme),
                                    activity.getString(R.string.cmuty_eva_evalute_theme_club_btn));
                            // The recommendation event requires a product code, while the click
                            // event above is sent regardless.
                            if (null != product && !TextUtils.isEmpty(product.getProductCode())) {
                                reportRecommendation(position, product, theme);
                            }
                        }
                    }
                });
                // Unlike reportExposure, this exposure is sent whenever the first product is
                // non-null, even with an empty product code.
                if (null != product) {
                    CommunityStatistics.trackExposure("122",
                            "8",
                            "3-" + (position + 1),
                            "prd",
                            "prdid", product.getProductCode(),
                            "shopid", product.getVendorId(),
                            "recvalue",
                            TextUtils.isEmpty(theme.getmHandwork()) ? "rec" : theme.getmHandwork());
                }
            }
        }
        return resultView;
    }


    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    static class ThemeClubHolder {
        private TextView titleView;
        private TextView descView;
        private ImageView firstImage;
        private ImageView secondImage;
        private LinearLayout itemLayout;
    }

}
