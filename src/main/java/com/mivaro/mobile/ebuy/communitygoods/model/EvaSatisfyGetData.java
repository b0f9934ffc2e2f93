/*
 * Immutable pair reported after a like: the item's list position and its updated useful count.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

/**
 * 晒单评点赞后返回的数据：位置及有用数
 */

public class EvaSatisfyGetData {
    public final int position;
    public final int usefulCount;

    public EvaSatisfyGetData(int position, int usefulCount){
        this.position = position;
        this.usefulCount = usefulCount;
    }
}
