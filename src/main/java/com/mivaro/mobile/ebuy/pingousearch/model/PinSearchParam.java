/*
 * Holds search request fields as plain strings; every field is null until a caller sets it.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

/**
 * 品购搜索请求参数
 */
public class PinSearchParam {

    /**
     * 搜索关键字
     */
    public String mKeyWord;
    /**
     * 类目
     */
    public String mCi;
    public String morigin;
    /**
     * 筛选条件
     */
    public String mCf;
    public String mIv;
    /**
     * 排序方式
     */
    public String mSt;
    public String myj;
    public String mprune;
}
