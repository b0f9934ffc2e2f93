package com.mivaro.mobile.cshop.widget.PracticalRecyclerView;

/**
 * 列表条目的展示类型
 */
public interface PayTypeInfo {

    int itemType();
}
