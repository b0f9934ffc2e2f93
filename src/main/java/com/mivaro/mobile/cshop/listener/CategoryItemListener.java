package com.mivaro.mobile.cshop.listener;

import android.view.View;

/**
 * 分类子项点击
 */
public interface CategoryItemListener {

    <T> void onItemClick(View v, int groupPosition, T childItem);
}
