package com.mivaro.mobile.module;

import com.mivaro.mobile.pageroute.PageRouteHandler;

/**
 * 模块登记页面路由处理器的入口，由{@code ModuleManager}实现
 *
 */
public interface PageRouterRegistry {

	/**
	 * 按模块的pageRouter ID登记路由处理器
	 */
	void register(Module module, PageRouteHandler pageRouter);
}
