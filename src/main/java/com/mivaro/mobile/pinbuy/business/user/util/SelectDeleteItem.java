/*
 * Callback that passes on the personal-information items currently checked whenever the choice
 * changes.
 */
package com.mivaro.mobile.pinbuy.business.user.util;

import java.util.ArrayList;

/**
 * 删除个人信息：勾选变化时回传当前选中的信息项
 */
public interface SelectDeleteItem {

    void selectItem(ArrayList<String> selectList);
}
