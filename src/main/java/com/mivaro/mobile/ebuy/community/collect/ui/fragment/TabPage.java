/*
 * Defines an abstract tab page that splits its work into hooks: onCreateView hands off to
 * createView, onViewCreated to bindView, onSelected to ensureLoaded and onDestroy to release.
 * ensureLoaded calls loadData only the first time, guarded by the private initialized flag, which
 * nothing resets, so loadData runs at most once per instance. refresh and release do nothing
 * unless a subclass overrides them.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 多标签页的抽象
 * 子类负责添加相应的数据处理代码
 */
public abstract class TabPage {

    /**
     * 这部分数据是否已经加载，true表示已加载
     */
    private boolean initialized;

    /**
     * 为该标签页创建相应的视图
     *
     * @param inflater  视图文件解析器
     * @param container 视图的父容器
     * @return 新创建的视图实例
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 绑定标签页的视图元素
     *
     * @param view 标签页的视图基础元素，
     */
    public abstract void bindView(View view);

    /**
     * 刷新页面数据
     */
    public void refresh() {
    }

    /**
     * 获取当前标签页的名称
     *
     * @return 标签页的名称
     */
    public abstract CharSequence getTitle();

    /**
     * 确保当前的标签页元素已经初始化
     */
    public void ensureLoaded() {
        // The flag is set before loadData, so a reentrant call or an exception thrown from
        // loadData does not trigger a second load.
        if (!initialized) {
            initialized = true;
            loadData();
        }
    }

    /**
     * 加载当前标签页的数据
     */
    protected abstract void loadData();

    /**
     * 由页面适配器调用：创建视图
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    /**
     * 由页面适配器调用：视图已加入容器
     */
    public void onViewCreated(View view) {
        bindView(view);
    }

    /**
     * 由页面适配器调用：切换到该页时加载数据
     */
    public void onSelected() {
        // Selecting the page again does not reload it; only the first selection calls loadData.
        ensureLoaded();
    }

    /**
     * 由页面适配器调用：视图移出容器前释放
     */
    public void onDestroy() {
        release();
    }

    /**
     * 释放该页持有的监听等
     */
    public void release() {
    }
}
