/*
 * Sorts group-member entries by creation time. Each DataBeanX's create-time string goes through
 * DateUtil.getMillisecond, and the two results are compared, so earlier members come first.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean;

import com.mivaro.mobile.pinbuy.business.utils.DateUtil;

import java.util.Comparator;

/**
 * 参团列表排序
 */
public class MyComparator<T> implements Comparator<T> {
    @Override
    public int compare(T o1, T o2){
        String s1 = "";
        String s2 = "";
        // Any object that is not a DataBeanX keeps the empty string as its time.
        if(o1 instanceof GroupDetailBean.GroupMemberBean.DataBeanX){
            s1 = ((GroupDetailBean.GroupMemberBean.DataBeanX) o1).getCreateTime();
        }
        if(o2 instanceof GroupDetailBean.GroupMemberBean.DataBeanX){
            s2 = ((GroupDetailBean.GroupMemberBean.DataBeanX) o2).getCreateTime();
        }

        return DateUtil.getMillisecond(s1).compareTo(DateUtil.getMillisecond(s2));
    }
}
