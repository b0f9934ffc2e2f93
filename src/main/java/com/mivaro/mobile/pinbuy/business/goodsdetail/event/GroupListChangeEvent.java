/*
 * Event carrying the joinable group list, together with a visibility value and an update flag for
 * the view that shows it.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.service.ebuy.service.base.SuningEvent;

import java.util.List;

/**
 * 可参与的拼团列表变化
 */
public class GroupListChangeEvent extends SuningEvent {
    public String showGroup;
    public List<DataGroupBasicBean> groupList;
    public int visibility;
    public boolean update;
}
