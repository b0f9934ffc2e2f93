/*
 * Contract for the view side: three request methods start loads, and every result comes back
 * through one success and one failure callback tagged with a taskId.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial;

import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;

import java.util.List;

/**
 * 8.8专场的页面：发起精选首页、商品详情、分类商品列表的请求，并接收 {@link PresenterRequest} 返回的结果
 * （taskId 区分是哪个请求）。
 */
public interface ViewRequest {
    void requestJXHomeData();

    void requestProductDetail(List<MHomeBean.EnrollsBean> enrollsVoList);

    void requestTabDetailList(String tabId);

    void resultSuccess(Object datas, int taskId);

    void resultFailure(Object datas, int taskId);
}
