/*
 * View callback that receives the category list; because null marks a failed request,
 * implementations must check for null before iterating.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.mvp.view;

import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;

import java.util.List;

public interface ICategoryInfoView {
    /**
     * @param list 品类列表，请求失败时为null
     */
    void onCategoryInfoListResult(List<CategoryInfoBean> list);
}
