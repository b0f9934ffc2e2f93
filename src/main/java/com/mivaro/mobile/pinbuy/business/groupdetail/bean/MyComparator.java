/*
 * Orders group member records by creation time, ascending, by converting each createTime string
 * with DateUtil.getMillisecond and comparing the converted values.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.bean;

import com.mivaro.mobile.pinbuy.business.utils.DateUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;

import java.util.Comparator;

public class MyComparator<T> implements Comparator<T>
{
    @Override
    public int compare(T first, T second)
    {
        String firstCreateTime = "";
        String secondCreateTime = "";
        // An argument is read only when it is a member bean; any other type keeps the initial
        // empty string.
        if(first instanceof GroupDetailBean.GroupMemberBean.DataBeanX)
            firstCreateTime = ((GroupDetailBean.GroupMemberBean.DataBeanX)first).getCreateTime();
        if(second instanceof GroupDetailBean.GroupMemberBean.DataBeanX)
            secondCreateTime = ((GroupDetailBean.GroupMemberBean.DataBeanX)second).getCreateTime();
        return DateUtil.getMillisecond(firstCreateTime).compareTo(DateUtil.getMillisecond(secondCreateTime));
    }
}
