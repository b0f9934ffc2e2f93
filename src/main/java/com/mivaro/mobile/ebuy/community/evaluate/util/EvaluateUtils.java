/*
 * Static helpers for the evaluation screens: they build image URLs, load images through Meteor
 * into ImageViews, route taps to product, ad or wait-list pages, read feature flags from A/B
 * tests, switches and shared preferences, and clean user-entered text. openProductPage is the
 * common exit: bindStoreImageAndClick, handleEvaluateClick and openEvaluateByType settle the shop
 * code and product type, and openProductPage then hands a Bundle of the non-empty values to
 * Module.pageRouter. The class holds no fields, so no state is shared between calls; persisted
 * values live in SuningSP. Several methods replace an empty shop code with ten zeros before
 * building a URL or a route.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.abtest.ABTestManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateUtils {
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive results, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28; for negative dp the cast truncates toward
        // zero instead.
        return (int) (dp * density + 0.5F);
    }

    /**
     * Base64 编码（NO_WRAP）后再做 URL 编码
     */
    public static String encodeBase64Url(String text) {
        // Stays null only if the UTF-8 lookup throws, so callers can receive null; a null text
        // throws before that.
        String encoded = null;
        try {
            // URL encoding turns the Base64 characters '+', '/' and '=' into %2B, %2F and %3D,
            // e.g. "ab" becomes "YWI=" and then "YWI%3D".
            encoded = URLEncoder.encode(new String(Base64.encode(text.getBytes("UTF-8"), 2), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return encoded;
    }

    public static String getShareOrderImageUrl(String imageId, int size) {
        // Null or empty ids give ""; otherwise id "abc" with size 100 yields
        // ".../uimg/ZR/share_order/abc_100x100.jpg?from=mobile".
        return imageId != null && !"".equals(imageId) ? SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + imageId + "_" + size + "x" + size + ".jpg" + "?from=mobile" : "";
    }

    public static String getThumbnailUrl(String imageId, String productCode) {
        // Without an image id the URL comes from the product code alone; with one, both codes are
        // used; the size is 200 in both cases.
        return TextUtils.isEmpty(imageId) ? ImageUrlBuilder.buildImgURI(productCode, 1, 200) :
                ImageUrlBuilder.buildImgMoreURI(productCode, imageId, 1, 200);
    }

    public static void loadStoreImage(Context context, ImageView iv, String imageId, String productCode, String adWord) {
        // The image id is passed first and the product code second; only an empty product code is
        // replaced by ten zeros, a null one is passed on as null.
        String imageUrl = ImageUrlBuilder.buildImgMoreURI(imageId, "".equals(productCode) ? "0000000000" : productCode, 1, 400);
        Meteor.with(context).loadImage(imageUrl, iv, R.drawable.eva_default_background_small);
    }

    public static void startWaitEvaluateList(Context context, String tab, String fromFlag, boolean updateAgain) {
        int startIndex = 0;
        // Maps the tab name to the page index: "review" gives 0, "service" 1, "mine" 2, and any
        // other value, null included, falls back to 0.
        if (!TextUtils.equals(tab, "review")) {
            if (TextUtils.equals(tab, "service")) {
                startIndex = 1;
            } else if (TextUtils.equals(tab, "mine")) {
                startIndex = 2;
            }
        }

        Intent intent = new Intent(context, WaitEvaluateListNewActivity.class);
        intent.putExtra("updateAgain", updateAgain);
        intent.putExtra("fromFlag", fromFlag);
        intent.putExtra("startIndex", startIndex);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void bindStoreImageAndClick(final SuningBaseActivity context, ImageView iv, final String picPath,
                                              final String shopCode, final String statId, final String productType,
                                              final String extra1, final String trackPage, final String trackPosition, String storeImgUrl) {
        String productCode = TextUtils.isEmpty(shopCode) ? "0000000000" : shopCode;
        // An eight-character code is padded to ten, e.g. "12345678" becomes "0012345678"; other
        // lengths are left as they are.
        if (productCode.length() == 8) {
            productCode = "00" + productCode;
        }

        String firstImg = null;
        String imageUrl = null;
        // extra1 "1" selects the store case, with the store placeholder drawable and a fixed
        // default store picture when no store image URL is given.
        if (TextUtils.equals(extra1, "1")) {
            if (!TextUtils.isEmpty(storeImgUrl)) {
                Meteor.with(context).loadImage(storeImgUrl, iv, R.drawable.community_default_store);
            } else {
                firstImg = SuningUrl.REVIEW_LOADIMAGE_SUNING_COM + "project/review/images/storeReview/defaultStore.png";
                Meteor.with(context).loadImage(firstImg, iv, R.drawable.community_default_store);
            }
        } else if (!TextUtils.isEmpty(storeImgUrl)) {
            Meteor.with(context).loadImage(storeImgUrl, iv, R.drawable.eva_default_background_small);
        } else {
            int imageSize;
            // EvaluateImageUtil decides between 400 and 200 pixel product images; the same choice
            // is made in loadStoreImageOrDefault.
            if (EvaluateImageUtil.shouldUseSmallImage()) {
                imageSize = 400;
            } else {
                imageSize = 200;
            }

            imageUrl = ImageUrlBuilder.buildImgMoreURI(picPath, productCode, 1, imageSize);
            Meteor.with(context).loadImage(imageUrl, iv, R.drawable.eva_default_background_small);
        }

        // The anonymous listener can capture only effectively final locals, so the padded code is
        // copied here after its last change.
        final String finalProductCode = productCode;
        iv.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (statId != null && !"".equals(statId)) {
                    StatisticsTools.setClickEvent(statId);
                }

                // The listener reuses the padded shop code and passes picPath as the product id,
                // both for tracking and for navigation below.
                CommunityStatistics.trackClickWithPair("122", trackPage, trackPosition, "prd", "prdid", picPath, "shopid", finalProductCode);
                if (TextUtils.equals(extra1, "1")) {
                    ToastUtil2.showToast(R.string.cmuty_eva_goto_fail);
                } else if (!"3".equals(productType)) {
                    EvaluateUtils.openProductPage(context, finalProductCode, picPath, (String) null, "", productType);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("adId", finalProductCode + "_" + picPath);
                    Module.pageRouter(context, 0, 1214, bundle);
                }

            }
        });
    }

    public static void openProductPage(SuningBaseActivity context, String productCode, String sugCode, String vendorCode, String brandId, String productType) {
        Bundle bundle = new Bundle();
        // Only non-empty values enter the Bundle, so the target page sees a missing key rather
        // than an empty string; itemType is the one key always set, as "".
        if (!TextUtils.isEmpty(productCode)) {
            bundle.putString("shopCode", productCode);
        }
        if (!TextUtils.isEmpty(sugCode)) {
            bundle.putString("productCode", sugCode);
        }
        if (!TextUtils.isEmpty(vendorCode)) {
            bundle.putString("vendorCode", vendorCode);
        }
        if (!TextUtils.isEmpty(productType)) {
            bundle.putString("productType", productType);
        }
        bundle.putString("itemType", "");
        Module.pageRouter(context, 0, 252013, bundle);
    }

    public static void handleEvaluateClick(SuningBaseActivity context, String commodityCode, String shopCode, String path, String statId, String productType, String trackPage, String trackPosition) {
        // Unlike bindStoreImageAndClick, this path does not pad eight-character shop codes to ten.
        String productCode = TextUtils.isEmpty(shopCode) ? "0000000000" : shopCode;
        if (statId != null && !"".equals(statId)) {
            StatisticsTools.setClickEvent(statId);
        }

        CommunityStatistics.trackClickWithPair("122", trackPage, trackPosition, "prd", "prdid", commodityCode, "shopid", productCode);
        // A path of "1" only shows the failure toast; type "3" goes to page 1214, every other type
        // to the product page.
        if (TextUtils.equals(path, "1")) {
            ToastUtil2.showToast(R.string.cmuty_eva_goto_fail);
        } else if (!"3".equals(productType)) {
            openProductPage(context, productCode, commodityCode, (String) null, "", productType);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("adId", productCode + "_" + commodityCode);
            Module.pageRouter(context, 0, 1214, bundle);
        }

    }

    public static boolean checkCameraAvailable() {
        Camera camera = null;
        boolean available = true;

        try {
            // Opening and configuring the camera is the probe: any exception, such as the camera
            // being in use or denied, marks it unavailable, while a null result leaves the value
            // true.
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.set("orientation", "portrait");
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            available = false;
            SuningLog.e(e.getMessage());
        }

        // Release runs in its own try so that a failure while releasing is only logged and does
        // not change the result; releasing frees the camera for other users.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }

        return available;
    }

    public static boolean isReviewFeatureDisabled(Context context) {
        return false;
    }

    public static boolean isReviewPjjhEnabled(Context context) {
        // The A/B default is "0", so the feature is off unless the experiment returns "1".
        return TextUtils.equals("1", ABTestManager.getInstance().getValue(context, "review_pjjhAB", "0"));
    }

    /**
     * 获取 pjHead 配置中第一个 tag 的图片地址
     */
    public static String getHeadPicUrl() {
        String headConfig = SuningSP.getInstance().getPreferencesVal("ebuy_head_atm", "");
        JSONObject headJson = null;
        // An empty preference or JSON that fails to parse leaves headJson null, which returns "".
        if (!TextUtils.isEmpty(headConfig)) {
            try {
                headJson = new JSONObject(headConfig);
            } catch (JSONException e) {
                SuningLog.e("" + e);
            }
        }

        String empty = "";
        if (headJson == null) {
            return empty;
        } else {
            JSONObject pjHead = headJson.optJSONObject("pjHead");
            if (pjHead != null) {
                JSONArray tags = pjHead.optJSONArray("tag");
                if (tags != null && tags.length() > 0 && tags.optJSONObject(0) != null) {
                    // optString yields "" when the first tag has no picUrl key, so this method
                    // returns "" rather than null in each case.
                    return tags.optJSONObject(0).optString("picUrl");
                }
            }

            return empty;
        }
    }

    /**
     * 只保留中文、可见 ASCII 字符、换行及常用全角标点
     */
    public static String stripUrls(String strs) {
        // Each matching character is kept in order and everything else is dropped, e.g. "好 😀 ok\t"
        // keeps "好", both spaces and "ok" but loses the emoji and the tab; newline is kept,
        // carriage return is not.
        String strPatter = "[\\u4e00-\\u9fa5\\x0a\\x20-\\x7e\\u3002\\uff1f\\uff01\\uff0c\\u3001\\uff1b\\uff1a\\u201d\\u201c\\u2018\\u2019\\uff08\\uff09\\u3010\\u3011\\u2500\\uff0e\\u300a\\u300b\\u3008\\u3009\\u2014\\uff5e\\u2026\\u2192\\ufe4f\\u300e\\u300f\\u300c\\u300d\\ufe43\\ufe44\\u3000\\uff01-\\uff5e]";
        Matcher matcher = Pattern.compile(strPatter).matcher(strs);
        StringBuilder sb = new StringBuilder();

        while (matcher.find()) {
            sb.append(matcher.group());
        }

        // trim removes only characters up to U+0020, so a leading or trailing full-width space
        // kept by the pattern survives.
        return sb.toString().trim();
    }

    public static String filterValidChars(String strs) {
        String regexStr1 = "((http[s]{0,1}|ftp|HTTP[S]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        return strs.replaceAll("WWW.", "www.").replaceAll(regexStr1, "").replaceAll("\n", "");
    }

    public static void loadStoreImageOrDefault(SuningBaseActivity context, ImageView iv, String storeCode, String shopCode,
                                               String imageId, String statId, String productType, String extra1,
                                               String trackPage, String trackPosition) {
        // Same code normalisation as bindStoreImageAndClick: empty becomes ten zeros, eight
        // characters get "00" prefixed.
        if (TextUtils.isEmpty(shopCode)) {
            shopCode = "0000000000";
        }

        if (shopCode.length() == 8) {
            shopCode = "00" + shopCode;
        }
        String imageUrl = null;
        // Here productType "1" picks the store placeholder and trackPosition is treated as a ready
        // image URL; storeCode serves as the image id for the built URL.
        if (TextUtils.equals(productType, "1")) {
            if (!TextUtils.isEmpty(trackPosition)) {
                Meteor.with(context).loadImage(trackPosition, iv, R.drawable.community_default_store);
            } else {

                imageUrl = SuningUrl.REVIEW_LOADIMAGE_SUNING_COM + "project/review/images/storeReview/defaultStore.png";
                Meteor.with(context).loadImage(imageUrl, iv, R.drawable.community_default_store);
            }
        } else if (!TextUtils.isEmpty(trackPosition)) {
            Meteor.with(context).loadImage(trackPosition, iv, R.drawable.eva_default_background_small);
        } else {
            int imageSize;
            if (EvaluateImageUtil.shouldUseSmallImage()) {
                imageSize = 400;
            } else {
                imageSize = 200;
            }

            imageUrl = ImageUrlBuilder.buildImgMoreURI(storeCode, shopCode, 1, imageSize);
            Meteor.with(context).loadImage(imageUrl, iv, R.drawable.eva_default_background_small);
        }

    }

    public static boolean isReviewRecommendEnabled(Context context) {
        // The switch default is "1", so recommendations stay enabled when no switch value is
        // present.
        return TextUtils.equals("1", SwitchManager.getInstance(context).getSwitchValue("review_recommend", "1"));
    }

    /**
     * 保存 version，最小为 1.0
     */
    public static void saveAppVersion(String recoo) {
        float version = 0.0F;
        if (!TextUtils.isEmpty(recoo)) {
            // Float.valueOf throws NumberFormatException on non-numeric text, which is not caught
            // here.
            version = Float.valueOf(recoo);
        }

        // Written as a negated comparison so NaN is also reset: "2.5" is stored as "2.5", while
        // "0.8", "" or "NaN" are stored as "1.0".
        if (!(version > 1.0D)) {
            version = 1.0F;
        }

        String versionText = String.valueOf(version);
        SuningSP.getInstance().putObject("version", versionText);
    }

    public static boolean isReviewVideoEnabled(Context context) {
        // Enabled when the A/B value is "0", which is also the default, so video stays on unless
        // the experiment returns another value.
        return TextUtils.equals("0", ABTestManager.getInstance().getValue(context, "review_videoAB", "0"));
    }

    public static boolean isReviewRecordEnabled(Context context) {
        // Default "1" keeps recording enabled when the switch is absent.
        return TextUtils.equals("1", SwitchManager.getInstance(context).getSwitchValue("review_record", "1"));
    }

    public static void openEvaluateByType(SuningBaseActivity context, String productCode, String sugCode,
                                          String shopCode, String vendorCode, String productType) {
        // Type "3" opens the product page with type "1" and type "5" with type "2"; in both the
        // supplier code is the vendor code, else sugCode. With neither a supplier nor a shop code
        // nothing opens; with only a supplier it is sent as the shop code.
        if ("3".equals(productType)) {
            String supplierCode = TextUtils.isEmpty(vendorCode) ? sugCode : vendorCode;
            if (TextUtils.isEmpty(supplierCode)) {
                if (!TextUtils.isEmpty(shopCode)) {
                    openProductPage(context, shopCode, productCode, "", "", "1");
                }
            } else if (TextUtils.isEmpty(shopCode)) {
                openProductPage(context, supplierCode, productCode, "", "", "1");
            } else {
                openProductPage(context, shopCode, productCode, supplierCode, "", "1");
            }
        } else if (!"4".equals(productType) && !"6".equals(productType)) {
            if ("5".equals(productType)) {
                String supplierCode = TextUtils.isEmpty(vendorCode) ? sugCode : vendorCode;
                if (TextUtils.isEmpty(supplierCode)) {
                    if (!TextUtils.isEmpty(shopCode)) {
                        openProductPage(context, shopCode, productCode, "", "", "2");
                    }
                } else if (TextUtils.isEmpty(shopCode)) {
                    openProductPage(context, supplierCode, productCode, "", "", "2");
                } else {
                    openProductPage(context, shopCode, productCode, supplierCode, "", "2");
                }
            } else {
                // For example type "1" with shop "" and sugCode "S1" opens with shopCode "S1" and
                // product type "0".
                openProductPage(context, TextUtils.isEmpty(shopCode) ? sugCode : shopCode, productCode, "", "", "0");
            }
        } else {
            openProductPage(context, TextUtils.isEmpty(shopCode) ? sugCode : shopCode, productCode, "", "", "2");
        }
    }
}
