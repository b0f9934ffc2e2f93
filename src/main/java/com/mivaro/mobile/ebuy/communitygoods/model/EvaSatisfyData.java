/*
 * Mutable holder for a review's like state: whether a network request was made, whether its result
 * has arrived, the like count it returned, and whether the current user already liked the review.
 * The flags start false and the count 0 until their setters run; the getter and setter names do
 * not follow a single pattern.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;

/**
 * MODEL包数据传递
 */

public class EvaSatisfyData implements Serializable{
    private static final long serialVersionUID = 1L;

    private boolean isRequest = false;//是否是网络请求
    private int satisfyNum;//网络数据请求的好评数
    private boolean isDataReady = false;//网络数据请求的结果
    private boolean isUserSatisfy = false;//本用户是否对该评价点攒过！

    public boolean getIsrequest(){
        return isRequest;
    }

    public int getSatisfyNum(){
        return satisfyNum;
    }

    public boolean getisDataReady(){
        return isDataReady;
    }

    public boolean getisUserSatisfy(){
        return isUserSatisfy;
    }

    public void setIsrequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public void setSatisfyNum(int satisfyNum) {
        this.satisfyNum = satisfyNum;
    }

    public void setisDataReady(boolean isDataReady) {
        this.isDataReady = isDataReady;
    }

    public void setisUserSatisfy(boolean isUserSatisfy) {
        this.isUserSatisfy = isUserSatisfy;
    }
}
