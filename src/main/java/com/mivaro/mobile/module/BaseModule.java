/*
 * Holds the page router ids that business modules use, plus static helpers that turn a clicked
 * link string into a pageRouter call. homeBtnForward tries three forms in order: a product list,
 * an adTypeCode query, and a bare topic-page id. If none applies, it opens the home page (action
 * 100001). getDirectionActivity handles only the adTypeCode form but lets the caller choose the
 * router id. registerRouter is left empty, so subclasses register only what they need.
 */
package com.mivaro.mobile.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.util.UrlParams;

import java.util.ArrayList;

/**
 * 统一的业务模块接口、工具类实现
 *
 */
public abstract class BaseModule extends Module {

	/**
	 * 要链接到的PRId
	 */

	//直接电商
	public static final int PAGE_ROUTER_ID_EBUY = 10;
	//web容器
	public static final int PAGE_ROUTER_ID_WEBVIEW = 11;

	//超市
	public static final int PAGE_ROUTER_ID_CSHOP = 20;
	//内容发现
	public static final int PAGE_ROUTER_ID_CONTENT_FIND = 21;
	//店铺
	public static final int PAGE_ROUTER_ID_STORE = 22;
	//钱包
	public static final int PAGE_ROUTER_ID_WALLET = 23;
	//云信
	public static final int PAGE_ROUTER_ID_JALNOLIA = 24;
	//商品详情
	public static final int PAGE_ROUTER_ID_COMMODITY = 25;
	// 海购
	public static final int PAGE_ROUTER_ID_OVERSEABUY = 26;
	// 交易模块
	public static final int PAGE_ROUTER_ID_TRANSACTION = 27;
	// 会员模块
	public static final int PAGE_ROUTER_ID_MEMBER = 28;
	// 营销模块
	public static final int PAGE_ROUTER_ID_MARKETING = 29;
	//社区
	public static final int PAGE_ROUTER_ID_COMMUNITY = 30;
	//母婴馆
	public static final int PAGE_ROUTER_ID_MOTHERBABY = 31;
	//品牌特卖
	public static final int PAGE_ROUTER_ID_FBRANDSALE = 32;
	//条形码
    public static final int PAGE_ROUTER_ID_BARCODE = 33;
	//搜索
    public static final int PAGE_ROUTER_ID_SEARCH= 34;
	//分类
    public static final int PAGE_ROUTER_ID_CATEGORY = 35;
	//个人中心
	public static final int PAGE_ROUTER_ID_PERSONAL = 36;
	//首页
	public static final int PAGE_ROUTER_ID_HOME = 37;
	//频道
    public static final int PAGE_ROUTER_ID_CHANNEL = 38;
	//拼购
    public static final int PAGE_ROUTER_ID_PINGOU = 39;
	public static final int PAGE_ROUTER_ID_ALIVE = 40;
	//附近
	public static final int PAGE_ROUTER_ID_NEARBY = 41;
	public static final int PAGE_ROUTER_ID_PGAME = 42;
	//房产
	public static final int PAGE_ROUTER_ID_FANGCHAN = 43;
	public static final int PAGE_ROUTER_ID_RAVEL = 44;
	public static final int PAGE_ROUTER_ID_XD = 45;
	public static final int PAGE_ROUTER_ID_SXY = 46;
	// 试用
	public static final int PAGE_ROUTER_ID_TRIAL = 47;


	/**
	 * Registers page routers; does nothing by default.
	 *
	 * @param moduleManager
	 *            Suning module manager
	 */
	@Override
	protected void registerRouter(ModuleManager moduleManager) {

	}

    public static void homeBtnForward(Context mContext, String moduleUrlInfo) {
        homeBtnForward(mContext,null,moduleUrlInfo);
    }
    public static void getDirectionActivity(Context mContext, String adTypeCode) {
        // Uses router id 7 when the caller gives none.
        getDirectionActivity(mContext,7,adTypeCode);
    }
    public static void getDirectionActivity(Context mContext, int position, String adTypeCode) {

        // Only strings carrying an adTypeCode key are parsed; anything else goes straight to the
        // home page.
        if (adTypeCode.contains("adTypeCode=")) {
            Bundle bundle = UrlParams.parseParams(adTypeCode);
            String pageCode = bundle.getString("adTypeCode");
            if (!TextUtils.isEmpty(pageCode)) {
                // The parsed bundle is forwarded as is, so every query value reaches the target,
                // along with qiangId copied under activityTitle and chanId under activityRule.
                bundle.putString("activityTitle", bundle.getString("qiangId"));
                bundle.putString("activityRule", bundle.getString("chanId"));
                // The String overload of pageRouter parses pageCode with Integer.valueOf; a
                // non-numeric code is logged and nothing opens, not even home.
                pageRouter(mContext, position, pageCode, bundle);
            } else {
                startHome(mContext);
            }
        } else {
            startHome(mContext);
        }
    }
	/**
	 * 处理导购（首页、新闻、广告等）点击事件
	 *
	 * @param moduleUrlInfo
	 *            点击后跳转业务层完成页面参数
	 */
	public static void homeBtnForward(Context mContext, String activityName,
			String moduleUrlInfo) {
		homeBtnForward(mContext, activityName, moduleUrlInfo, null);
	}

	/**
	 * 首页广告的跳转 , source: 作为 webview_source 传递
	 * @param mContext
	 * @param activityName
	 * @param moduleUrlInfo
	 * @param source
     */
	public static void homeBtnForward(Context mContext, String activityName,
									  String moduleUrlInfo, String source) {

		// More than one list entry is read as product data; a single entry or a null result falls
		// through to the string checks below.
		ArrayList<String> paras = UrlParams
				.parseList(moduleUrlInfo);
		// 商品信息: 产品类型;店铺号;商品号 或 产品类型;商品号
		if (paras != null && paras.size() > 1) {
			//	types	String	产品类型
			String types = paras.get(0);
			//prdId	String 产品id
			String prdId = "";
			//	macroProductId	String	店铺号
			String macroProductId = null;
			// With four or more entries neither branch runs, which leaves productCode empty and
			// shopCode null.
			if (paras.size() == 2) {
				prdId = paras.get(1);
			} else if (paras.size() == 3) {
				macroProductId = paras.get(1);
				prdId = paras.get(2);
			}

			Bundle bundle = new Bundle();
			bundle.putString("shopCode", macroProductId);
			bundle.putString("productCode", prdId);
			// Type 1 maps to productType 0 and type 2 to productType 1; any other type adds no
			// productType. Example: entries [1, S, P] give shopCode S, productCode P and
			// productType 0.
			if ("1".equals(types)) {
				bundle.putString("productType", "0");
			} else if ("2".equals(types)){
				bundle.putString("productType", "1");
			}
			pageRouter(mContext, 0, 252013, bundle);

		}
		else if (moduleUrlInfo.contains("adTypeCode=")) {
			Bundle bundle = UrlParams.parseParams(moduleUrlInfo);
			// A null bundle ends the call without routing anywhere.
			if (bundle != null) {
				String pagecode = bundle.getString("adTypeCode");

				String adId = bundle.getString("adId");
				if (!TextUtils.isEmpty(pagecode)) {
					bundle.putString("activityTitle", bundle.getString("qiangId"));
					bundle.putString("activityRule", bundle.getString("chanId"));
					pageRouter(mContext, 0, pagecode, bundle);
				} else {
					startHome(mContext);
				}
			}
		}
		// 展示主题页内部链接
		else if (!moduleUrlInfo.contains("adId=")) {
			// Reached when the string is not product data and has neither an adTypeCode nor an
			// adId key; the whole string is passed as adId to action 110001.
			Bundle bundle = new Bundle();
			if (!TextUtils.isEmpty(activityName)) {
				bundle.putString("activityName", activityName);
			}
			if (!TextUtils.isEmpty(source)) {
				bundle.putString("webview_source", source);
			}
			bundle.putString("adId", moduleUrlInfo);
			pageRouter(mContext, 0, 110001, bundle);
		} else {
			// A string with adId= but no adTypeCode= is not routed to a page of its own and opens
			// home instead.
			startHome(mContext);
		}

	}

	/**
	 * 展示主程序内部链接
	 */
	public static void startHome(Context context) {
		// Opens action 100001 with router id 0 and no extras, the same action Module uses as its
		// fallback after a failed route.
		pageRouter(context, 0,
				100001, null);
	}

}
