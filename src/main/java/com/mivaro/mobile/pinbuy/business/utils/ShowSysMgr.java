/*
 * Static routes that open goods, shop, order, group, cart and search pages. Most hand a page id
 * and a Bundle to BaseModule.pageRouter, while the web routes start WebViewActivity directly with
 * the URL in the "background" extra. The two goods-detail entry points test the GoodsDetailUtils
 * type flags first and only then fall back to the type string. The type "2" route also writes its
 * ids into the shared PageStaticUtils singleton before routing, and getSubCode swaps in a
 * per-product sub code from the caller's map where one exists.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Map;

/**
 * Ebuy基础功能的页面路由
 */
public class ShowSysMgr {
	/**
	 * 通过按钮迁移易购商品详情页面链接标识
	 */
	public static final String MIGRATE_EBUY_GOODES_DETIAL = "0";

	/**
	 * 根据商品的消息推送的链接类型，路由到相应的页面
	 *
	 * @param type      0 为web, 1为拼购原生详情 ，2为易购详情
	 */
	public static void startToGoodsDetailPage(Context context, String adId, String type, String productCode, String vendorCode, Map<String, SubCodeBean> subCodeBeansMap, String source, String goodsType,int prodType) {
		// The order of the tests is fixed: flash or virtual goods come before help-group goods,
		// which come before the type string, so a flash item with type "0" still goes to page
		// 1214. bundleTypeFlag matters only on the type "2" route. A type other than "0", "1" or
		// "2", including null, matches no branch and opens nothing.
		boolean bundleTypeFlag = GoodsDetailUtils.getInstance().isHWGGoods(goodsType);
		boolean isFlash = GoodsDetailUtils.getInstance().isIndGoods(goodsType);
		boolean isVirtualGoods = GoodsDetailUtils.getInstance().isVirtualGoods(goodsType);
		boolean isHelpGroup= GoodsDetailUtils.getInstance().isHelpGruopProd(prodType);
		if (isFlash || isVirtualGoods) {
			Bundle mBundle = new Bundle();
			// The passed adId is not used on this route; the key is rebuilt from the vendor code
			// and the sub code, so vendor "V1" with sub code "S9" gives "V1_S9".
			mBundle.putString("adId",vendorCode + "_" + getSubCode(productCode, subCodeBeansMap));
			// The source is added only when it is non-empty, so the target sees it as absent
			// rather than empty.
			if(!TextUtils.isEmpty(source)) {
				mBundle.putString("key_goodsdetail_sencondary_page_source", source);
			}
			BaseModule.pageRouter(context, 0, 1214, mBundle);
		} else if (isHelpGroup){
            // Help-group products take the same native route as type "1", whatever their type
            // string.
            startToPinGouGoodsDetail(context, adId,source);
        } else if (ShowSysMgr.MIGRATE_EBUY_GOODES_DETIAL.equals(type)) {
			// 跳转WAP页面
			startToWebGoodsDetail(context, adId);
		} else if ("1".equals(type)) {
			// 来源pgs
			startToPinGouGoodsDetail(context, adId,source);
		} else if ("2".equals(type)) {
			// 来源易购:将adId、productCode、vendorCode存在一个静态的类里面
			PageStaticUtils.getInstance().isGotoEbuy = true;
			PageStaticUtils.getInstance().actId = adId;
			PageStaticUtils.getInstance().productCode = productCode;
			PageStaticUtils.getInstance().shopCode = vendorCode;
			ShowSysMgr.startToEbuyGoodsDetail(context, getSubCode(productCode, subCodeBeansMap), vendorCode, bundleTypeFlag);
		}
	}

	/**
	 * Uses the same order of tests as startToGoodsDetailPage, but virtual goods are not checked,
	 * so they fall through to the later tests. The source goes under
	 * "key_sale_source_for_goods_detail", and the native routes build their own Bundle for page
	 * 1165.
	 */
	public static void startToGoodsDetailPageInInviteNew(Context context, String adId, String type, String productCode, String vendorCode, Map<String, SubCodeBean> subCodeBeansMap, String source,String goodsType
	,int prodType) {
		boolean bundleTypeFlag = GoodsDetailUtils.getInstance().isHWGGoods(goodsType);
		boolean isFlash = GoodsDetailUtils.getInstance().isIndGoods(goodsType);
		boolean isHelpGroup=GoodsDetailUtils.getInstance().isHelpGruopProd(prodType);
		if (isFlash) {
			Bundle mBundle = new Bundle();
			mBundle.putString("adId",vendorCode + "_" + getSubCode(productCode, subCodeBeansMap));
			// Unlike the other entry point, this puts the source even when it is null or empty.
			mBundle.putString("key_sale_source_for_goods_detail", source);
			BaseModule.pageRouter(context, 0, 1214, mBundle);
		}else if(isHelpGroup){
		    Bundle bundle=new Bundle();
		    bundle.putString("adId",adId);
		    bundle.putString("key_sale_source_for_goods_detail",source);
            BaseModule.pageRouter(context, 0, 1165, bundle);
        } else if (ShowSysMgr.MIGRATE_EBUY_GOODES_DETIAL.equals(type)) {
			startToWebGoodsDetail(context, adId);
		} else if ("1".equals(type)) {
		    Bundle bundle=new Bundle();
		    bundle.putString("adId",adId);
            bundle.putString("key_sale_source_for_goods_detail",source);
            BaseModule.pageRouter(context, 0, 1165, bundle);
		} else if ("2".equals(type)) {
			PageStaticUtils.getInstance().isGotoEbuy = true;
			PageStaticUtils.getInstance().actId = adId;
			PageStaticUtils.getInstance().productCode = productCode;
			PageStaticUtils.getInstance().shopCode = vendorCode;
			ShowSysMgr.startToEbuyGoodsDetail(context, getSubCode(productCode, subCodeBeansMap), vendorCode, bundleTypeFlag);
		}
	}

	/**
	 * Looks the product up under its productCode18 form, not the raw code, and returns the entry's
	 * sub code when it is non-empty. A null map, a missing entry or an empty sub code all return
	 * productCode unchanged.
	 */
	private static String getSubCode(String productCode, Map<String, SubCodeBean> subCodeBeansMap) {
		if (subCodeBeansMap != null) {
			SubCodeBean subCodeBean = subCodeBeansMap.get(ProductCodeUtil.productCode18(productCode));
			String newProductCode = null;
			if (subCodeBean != null && !TextUtils.isEmpty(subCodeBean.getSubCode()))
				newProductCode = subCodeBean.getSubCode();
			if (!TextUtils.isEmpty(newProductCode))
				return newProductCode;
		}
		return productCode;
	}

	/**
	 * 通过wap页面展示的商品详情
	 */
	public static void startToWebGoodsDetail(Context context, String goodsId) {
		Intent intent = new Intent();
		// With goodsId "123" the URL is PIN_BUY_URL directly followed by "pgs/product/123.html";
		// no separator is inserted after the base.
		String url = SuningUrl.PIN_BUY_URL + "pgs/product/" + goodsId + ".html";
		// The activity is named by package and class strings, and no FLAG_ACTIVITY_NEW_TASK is
		// added, so the caller passes a context that can start an activity directly, such as an
		// Activity.
		intent.setClassName("com.mivaro.mobile.ebuy", "com.mivaro.mobile.ucwv.ui.WebViewActivity");
		intent.putExtra("background", url);
		context.startActivity(intent);
	}


	/**
	 * 拼购原生页面展示的商品详情
	 */
	public static void startToPinGouGoodsDetail(Context context, String adId, String source) {
		Bundle mBundle = new Bundle();
		mBundle.putString("adId", adId);
		if(!TextUtils.isEmpty(source)) {
			mBundle.putString("key_goodsdetail_sencondary_page_source", source);
		}
		BaseModule.pageRouter(context, 0, 1165, mBundle);
	}

	/**
	 * 跳转易购商品详情页
	 *
	 * @param productCode 商品的货号
	 * @param vendorCode  商家的代号
	 */
	public static void startToEbuyGoodsDetail(Context context, String productCode, String vendorCode, boolean bundleTypeFlag) {
		// productType is "2" when the caller flagged the goods through isHWGGoods and "0"
		// otherwise; itemType is always "0".
		String productType = "0";
		if (bundleTypeFlag) {
			productType = "2";
		}

		Bundle ebuyBundle = new Bundle();
		ebuyBundle.putString("shopCode", vendorCode);
		ebuyBundle.putString("productCode", productCode);
		ebuyBundle.putString("itemType", "0");
		ebuyBundle.putString("productType", productType);
		BaseModule.pageRouter(context, 0, 252013, ebuyBundle);
	}

	/**
	 * 根据判断跳转到原生或wap页面
	 */
	public static void toWebWithJudegePageRouter(Context context, String url) {

		// url must be non-null. The substring test is only a pre-check: the native route is taken
		// only when the parsed adTypeCode value is non-empty, so a URL that merely contains
		// "adTypeCode" still opens in the web view.
		if (url.contains("adTypeCode")) {
			Bundle mbBundle = UrlUtil.getParamsInBundle(url);
			String adTypeCode = mbBundle.getString("adTypeCode");
			if (!TextUtils.isEmpty(adTypeCode)) {
				BaseModule.getDirectionActivity(context, 0, url);
			} else
				toWebViewActivity(context, url);
		} else
			toWebViewActivity(context, url);
	}

	/**
	 * 通过wap页面展示url
	 */
	public static void toWebViewActivity(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("background", url);
		context.startActivity(intent);
	}

	/**
	 * 前往店铺首页
	 * */
	public static void toCShopHome(Context context, String vendorCode) {
		Bundle mBundle = new Bundle();
		// The vendor code travels under the "adId" key, the same key the goods routes use.
		mBundle.putString("adId", vendorCode);
		BaseModule.pageRouter(context, 0, 1115, mBundle);
	}

	/**
	 * 前往易购苏宁订单详情页
	 * */
	public static void toEbuyOrderDetail(Context context, String orderId, String vendorCode) {
		Bundle mBundle = new Bundle();
		mBundle.putString("orderId", orderId);
		mBundle.putString("vendorCode", vendorCode);
		BaseModule.pageRouter(context, 0, 270004, mBundle);
	}

	/**
	 * PBY详情页
	 */
	public static void toGroupDetail(Context context, String activityCode, Bundle bundle) {
		Bundle mBundle = new Bundle();
		mBundle.putString("adId", activityCode);
		// Caller extras are merged after adId is set, so a bundle that carries its own "adId"
		// replaces activityCode.
		if (null != bundle) {
			mBundle.putAll(bundle);
		}
		BaseModule.pageRouter(context, 0, 1166, mBundle);
	}

	/**
	 * 帮拼团列表页
	 */
	public static void toHelpGroupList(Context context) {
		Bundle mBundle = new Bundle();
		BaseModule.pageRouter(context, 0, 1246, mBundle);
	}

	/**
	 * 拼购购物车入口
	 */
	public static void toShopCart(Context context, Bundle bundle) {
		Bundle mBundle = new Bundle();
		// The extras are copied into a fresh Bundle, so a null bundle just routes with no extras;
		// the next two search routes follow the same pattern.
		if (null != bundle) {
			mBundle.putAll(bundle);
		}
		BaseModule.pageRouter(context, 0, 390001, mBundle);
	}

	/**
	 * 拼购搜索入口
	 */
	public static void toPinSearchKWPage(Context context, Bundle bundle) {
		Bundle mBundle = new Bundle();
		if (null != bundle) {
			mBundle.putAll(bundle);
		}
		BaseModule.pageRouter(context, 0, 390004, mBundle);
	}

	public static void toPinSearchCiCfPage(Context context, Bundle bundle) {
		Bundle mBundle = new Bundle();
		if (null != bundle) {
			mBundle.putAll(bundle);
		}
		BaseModule.pageRouter(context, 0, 390005, mBundle);
	}

	public static boolean toWapCommodityPage(Context context, String productId,
											 String catalogId, boolean isCommPage) {
		StringBuffer strBuffer = null;
		// For productId "p", catalogId "c" and isCommPage true, the base constant is followed by
		// "product/p/c.html?action=toCommonPage".
		strBuffer = new StringBuffer(SuningUrl.M_SUNING_COM + "product/" + productId + "/" + catalogId + ".html");
		if (isCommPage) {
			strBuffer.append("?action=toCommonPage");
		}
		String url = strBuffer.toString();
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("background", url);
		// A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is needed
		// for startActivity to succeed from it.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		// The result is always true; a failure shows up as an exception from startActivity, not as
		// false.
		return true;
	}

	/**
	 * 发现商品Activity
	 *
	 * @param context 上下文对象
	 */
	public static void toPinFindGoodsActivity(Context context) {
		Bundle mBundle = new Bundle();
		BaseModule.pageRouter(context, 0, 390006, mBundle);
	}

	public static void toPinSearchActivity(Context context) {
		Bundle mBundle = new Bundle();
		// The page id is passed as the String "340008", so this call uses a pageRouter overload
		// that takes a String id instead of an int.
		BaseModule.pageRouter(context, 0, "340008", mBundle);
	}
}
