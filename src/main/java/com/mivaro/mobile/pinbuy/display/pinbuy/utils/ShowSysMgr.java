/*
 * Stateless static helpers that build Intents or URLs and open product-detail and web pages. The
 * two goods-detail entry points choose among three targets. When GoodsDetailUtils.isIndGoods
 * accepts goodsCode, they open the native detail page with the vendor code and a sub-code resolved
 * through getSubCode. Otherwise a status equal to MIGRATE_EBUY_GOODES_DETIAL opens the H5 page,
 * and any other status opens the native page keyed by actId. The remaining methods open a routed
 * detail page, a built WAP URL, or a plain web view, and one checks a URL for an adTypeCode
 * parameter first.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.Map;

/**
 * 显示逻辑系统管理类
 *
 */
public class ShowSysMgr {
    /**
     * A goodsPrsStatus equal to this sends non-isIndGoods items to the H5 detail page.
     */
    public static final String MIGRATE_EBUY_GOODES_DETIAL = "0";


    /**
     * 跳转至商品详情
     * 专场区分商品来源
     * 1. 日清商品：跳到原生商详页
     * 2. 商品状态为0：跳到H5
     * 3. 拼购商品：跳到拼购商详
     *
     * @param context
     * @param goodsId
     * @param goodsPrsStatus 商品状态
     * @param subCode
     * @param vendorCode
     * @param sourceSubCodes 子码映射
     */
    public static void startToGoodsDetailPage(Context context, String goodsId, String goodsPrsStatus,
                                              String subCode, String vendorCode, Map<String, SubCodeBean> sourceSubCodes,
                                              String sourceKey, String goodsCode) {
        GoodsDetailUtils.getInstance().isHWGGoods(goodsCode);
        // This check runs before the status is read, so goodsPrsStatus is ignored for these goods.
        if (GoodsDetailUtils.getInstance().isIndGoods(goodsCode)) {//日清商品，统一走一期商详
            Intent intent = new Intent();
            intent.setClass(context, GoodsDetailActivity.class);
            intent.putExtra("pin_vendor_code", vendorCode);
            intent.putExtra("pin_product_code", getSubCode(subCode, sourceSubCodes));
            // The source extra is added only when non-empty, whereas the invite variant always
            // adds its source under a different key.
            if (!TextUtils.isEmpty(sourceKey)) {
                intent.putExtra("key_goodsdetail_sencondary_page_source", sourceKey);
            }
            context.startActivity(intent);
        } else {
            // The constant comes first, so a null status falls through to the native branch.
            if (MIGRATE_EBUY_GOODES_DETIAL.equals(goodsPrsStatus)) {
                //进口
                startToWebGoodsDetail(context, goodsId);
            } else {
                //拼购
                startToPinGouGoodsDetail(context, goodsId, sourceKey);
            }

        }

    }

    /**
     * 跳转至商品详情，邀新专场
     * 专场区分商品来源
     * 1. 日清：跳到原生商详页，接口与拼购一致
     * 2. 商品状态为0：跳到H5
     * 3. 拼购商品：参考拼购专场
     *
     * @param context
     * @param goodsId
     * @param goodsPrsStatus 商品状态
     * @param subCode
     * @param vendorCode
     * @param sourceSubCodes 子码映射
     */
    public static void startToGoodsDetailPageInInviteNew(Context context, String goodsId, String goodsPrsStatus
            , String subCode, String vendorCode, Map<String, SubCodeBean> sourceSubCodes, String sourceKey
            , String goodsCode) {
        GoodsDetailUtils.getInstance().isHWGGoods(goodsCode);
        if (GoodsDetailUtils.getInstance().isIndGoods(goodsCode)) {//日清商品，走新商详
            Intent intent = new Intent();
            intent.setClass(context, GoodsDetailActivity.class);
            intent.putExtra("pin_vendor_code", vendorCode);
            intent.putExtra("pin_product_code", getSubCode(subCode, sourceSubCodes));
            // The source is put unconditionally, even when null or empty.
            intent.putExtra("key_sale_source_for_goods_detail", sourceKey);
            context.startActivity(intent);
        } else {//拼购商品
            if (MIGRATE_EBUY_GOODES_DETIAL.equals(goodsPrsStatus)) {
                //进口
                startToWebGoodsDetail(context, goodsId);
            } else {
                //拼购
                Intent intent = new Intent();
                // This matches startToPinGouGoodsDetail except for the extra key and the
                // unconditional source.
                intent.setClass(context, GoodsDetailActivity.class);
                intent.putExtra("actId", goodsId);
                intent.putExtra("key_sale_source_for_goods_detail", sourceKey);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Looks up subCode in the map and uses the mapped bean's sub-code when present and non-empty.
     * For example, with a map from A to a bean with B, A gives B. A missing entry, an empty mapped
     * value or a null map all return subCode unchanged.
     */
    private static String getSubCode(String subCode, Map<String, SubCodeBean> sourceSubCodes) {
        String currSubCode = subCode;
        if (null != sourceSubCodes) {
            SubCodeBean subCodeBean = sourceSubCodes.get(subCode);
            if (null != subCodeBean && !TextUtils.isEmpty(subCodeBean.getSubCode())) {
                currSubCode = subCodeBean.getSubCode();
            }
        }
        return currSubCode;
    }

    /**
     * 跳往拼购H5商品详情页
     */
    public static void startToWebGoodsDetail(Context context, String goodsId) {
        // A null goodsId is concatenated as the text null.
        String goodsDetailH5Url = SuningUrl.PIN_BUY_URL + "pgs/product/" + goodsId + ".html";

        Intent it = new Intent();
        String packageName = "com.mivaro.mobile.ebuy";
        String className = "com.mivaro.mobile.ucwv.ui.WebViewActivity";
        // The target is named by package and class, so that component must exist for the start to
        // succeed. FLAG_ACTIVITY_NEW_TASK is not set, so the context is expected to be an
        // Activity.
        it.setClassName(packageName, className);
        it.putExtra("background", goodsDetailH5Url);
        context.startActivity(it);
    }

    /**
     * 跳转至苏宁拼购商品详情
     *
     * @param goodsId
     */
    public static void startToPinGouGoodsDetail(Context context, String goodsId, String source) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsDetailActivity.class);

        intent.putExtra("actId", goodsId);
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("key_goodsdetail_sencondary_page_source", source);
        }

        context.startActivity(intent);
    }

    /**
     * 跳转至一期商品详情页
     *
     * @param productID
     */
    public static void startToEbuyGoodsDetail(Context context, String productID, String shopID, boolean isspecialshop) {
        // productType is "2" for special shops and "0" otherwise, while itemType is always "0".
        // The bundle is passed to PageRouterUtils, and context is not read.
        String productType = "0";
        if (isspecialshop) {
            productType = "2";
        }

        Bundle args = new Bundle();
        args.putString("shopCode", shopID);
        args.putString("productCode", productID);
        args.putString("itemType", "0");
        args.putString("productType", productType);
        PageRouterUtils.getInstance().route(0, 252013, "", args);


    }

    /**
     * 跳转至wap手机商品详情
     *
     * @param context
     * @param productCode
     * @param shopCode
     */
    public static boolean toWapCommodityPage(Context context, String productCode, String shopCode) {

        // Product P1 in shop S1 yields the base M_SUNING_COM URL followed by
        // product/P1/S1.html?action=toCommonPage.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(SuningUrl.M_SUNING_COM);
        sBuffer.append("product/");
        sBuffer.append(productCode);
        sBuffer.append("/");
        sBuffer.append(shopCode);
        sBuffer.append(".html?action=toCommonPage");
        String wapCommodityPageUrl = sBuffer.toString();

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("background", wapCommodityPageUrl);
        // Starting an Activity from a non-Activity context needs a new task, so the flag is set
        // only then.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Always returns true once the start call returns.
        return true;
    }

    /**
     * 判断页面跳转
     */
    public static void toWebWithJudegePageRouter(Context context, String url) {
        // url must not be null. Only a url carrying a non-empty adTypeCode parameter is passed to
        // BaseModule.getDirectionActivity; everything else opens in the web view.
        if (url.contains("adTypeCode")) {//没有关键字的链接不跳拼购商详，仍跳webview
            // contains matches the text anywhere in the URL, so the parsed parameter is checked
            // again before routing.
            Bundle b = UrlUtil.getParamsInBundle(url);
            String adTypeCode = b.getString("adTypeCode");
            if (!TextUtils.isEmpty(adTypeCode)) {
                BaseModule.getDirectionActivity(context, 0, url);
            } else {
                toWebViewActivity(context, url);
            }
        } else {
            toWebViewActivity(context, url);
        }
    }

    /**
     * 跳转至WebView页面
     *
     * @param url
     */
    public static void toWebViewActivity(Context context, String url) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context is expected to be an Activity.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("background", url);
        context.startActivity(intent);
    }

}
