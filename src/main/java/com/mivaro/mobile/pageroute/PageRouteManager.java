/*
 * Routes an ad type code to page handlers registered per module id. routePage puts the source into
 * the bundle and takes the module id from the first two digits of a six-character code, or else
 * asks the optional ModuleRouter; a positive id goes to routeByPageRouters, anything else to
 * ModuleRouter.route. routeByPageRouters lets AdRouteHelper rewrite the bundle, takes any positive
 * moduleId or adTypeCode from it, then tries that module's handlers in registration order,
 * reporting failures through BPSTools.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 中间件路由管理
 * 
 */
public class PageRouteManager {

	// moduleID
	private HashMap<Integer, List<PageRouteHandler>> pageRouters;
	/**
	 * Optional; without it, codes that are not six characters long cannot be routed and are
	 * reported as failures.
	 */
	private ModuleRouter moduleRouter;

	public PageRouteManager() {
		pageRouters = new HashMap<Integer, List<PageRouteHandler>>();
	}

	/**
	 * 添加单个路由处理器
	 * 
	 * @param moduleId
	 * @param pre
	 */
	public void addPageRouter(Integer moduleId, PageRouteHandler pre) {
		if (pageRouters == null) {
			throw new RuntimeException("mPRers is not init");
		}

		// add PageRouter
		if (pageRouters.containsKey(moduleId)) {
			pageRouters.get(moduleId).add(pre);
		} else {
			List<PageRouteHandler> prHandlers = new ArrayList<PageRouteHandler>();
			prHandlers.add(pre);
			pageRouters.put(moduleId, prHandlers);
		}
	}

	public void setModuleRouter(ModuleRouter i4pr) {
		moduleRouter = i4pr;
	}

	/**
	 * 按模块ID交给该模块的路由处理器依次处理，任一处理成功即返回
	 * 
	 * @param context
	 * @param source
	 *            广告来源
	 * @param moduleId
	 * @param adTypeCode
	 * @param bundle
	 * @return
	 */
	public boolean routeByPageRouters(Context context, int source, int moduleId, int adTypeCode, Bundle bundle) {
		boolean succ = false;
		bundle = AdRouteHelper.applyAdSwitch(context, bundle);

		if (bundle != null) {
			// 获取模块ID
			int moduleId0 = bundle.getInt("moduleId");
			// Bundle.getInt gives 0 for a missing key, so only a positive stored value overrides
			// the argument.
			if (moduleId0 > 0) {
				moduleId = moduleId0;
			}

			// 获取adCode
			int adTypeCode0 = bundle.getInt("adTypeCode");
			if (adTypeCode0 > 0) {
				adTypeCode = adTypeCode0;
			}
		}

		// module
		if (pageRouters.containsKey(moduleId)) {
			// page route
			List<PageRouteHandler> prers = pageRouters.get(moduleId);
			if (prers != null) {
				int count = prers.size();
				for (int j = 0; j < count; j++) {
					PageRouteHandler iPageRouter = prers.get(j);
					// The first handler returning true wins and the rest are skipped, so
					// registration order sets priority.
					if ((succ = iPageRouter.route(context, source, adTypeCode, bundle))) {
						break;
					}
				}
				if (!succ) {
					BPSTools.fail(context,
							context.getApplicationContext().getString(R.string.emodule_page_route), "", "",
							"prer handle fail");
				}
			} else {
				BPSTools.fail(context, context.getApplicationContext().getString(R.string.emodule_page_route), "", "",
						"prer is null");
			}
		} else {
			BPSTools.fail(context, context.getApplicationContext().getString(R.string.emodule_page_route), "", "",
					"not contains prer");
		}

		return succ;
	}

	/**
	 * 页面跳转
	 * 
	 * @param context
	 * @param source
	 *            广告来源
	 * @param adTypeCode
	 *            广告编码
	 * @param routeParams
	 *            传递的参数
	 * @return
	 */
	public boolean routePage(Context context, int source, int adTypeCode, Bundle routeParams) {
		boolean succ = false;
		if (routeParams == null) {
			routeParams = new Bundle();
		}
		// The source is also stored in the bundle under "source" so handlers and the ModuleRouter
		// receive it with the other parameters.
		routeParams.putInt("source", source);
		String code = String.valueOf(adTypeCode);
		if (!TextUtils.isEmpty(code)) {
			// 截去首尾空格，防止输入不合法字符串格式
			code = code.trim();

			// 模块ID
			int moduleId = -1;
			// Example: 110001 gives module 11. A negative code such as -12345 is also six
			// characters and gives "-1", so module -1 and the ModuleRouter path.
			if (code.length() == 6) {
				String modleIdPrefix = code.substring(0, 2);
				moduleId = Integer.valueOf(modleIdPrefix);
			} else if (moduleRouter != null) {
				moduleId = moduleRouter.obtain4PRModule(adTypeCode);
			}

			if (moduleId > 0) {
				succ = routeByPageRouters(context, source, moduleId, adTypeCode, routeParams);
			} else {
				/**
				 * 没有对应模块时交给模块路由器处理
				 */
				String adId = "";
				if (routeParams != null && routeParams.containsKey("adId")) {
					adId = routeParams.getString("adId");
				}

				if (moduleRouter != null) {
					moduleRouter.route(context, source, adTypeCode, adId, routeParams);
					// Counted as success as soon as the ModuleRouter is called; its own outcome is
					// not checked.
					succ = true;
				} else {
					BPSTools.fail(context, context.getApplicationContext().getString(R.string.emodule_page_route), "",
							"", "I4PageRouter is null");
				}
			}
		} else {
			SuningLog.e("adTypeCode is illegal");
			BPSTools.fail(context, context.getApplicationContext().getString(R.string.emodule_page_route), "", "",
					"adTypeCode is illegal");
		}

		return succ;
	}

}
