package com.mivaro.mobile.ebuy.transaction.service.callback;

import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;

/**
 * 加入购物车结果回调
 */
public interface AddCartCallback {
    /**
     * 返回true时调用方自行处理失败提示，服务不再弹出通用提示
     */
    boolean dispatchResult();

    /**
     * @param success   是否成功
     * @param msg       成功时为购物车商品总数
     * @param errorInfo 失败时的错误信息
     */
    void result(boolean success, String msg, ErrorInfo errorInfo);
}
