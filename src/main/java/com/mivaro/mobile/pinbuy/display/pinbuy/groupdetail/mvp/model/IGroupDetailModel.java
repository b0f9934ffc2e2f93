package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.model;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.List;

/**
 * model 获取数据接口
 */

public interface IGroupDetailModel {
    /**
     * 获取商品详情拼团信息
     * @param taskManager
     * @param nameValuePairs
     */
    void getGroupDetail(ViewTaskManager taskManager, List<NameValuePair> nameValuePairs);

    /**
     * 获取当前系统时间
     * @param taskManager
     */
    void getCurrSysTime(ViewTaskManager taskManager);

    /**
     * 获取价格信息
     * @param taskManager
     * @param addressBean
     * @param data
     */
    void getICPSPrice(ViewTaskManager taskManager, String addressBean, List<ProductBean> data);

    /**
     * 获取价格信息
     * @param taskManager
     * @param addressBean
     * @param data
     */
    void getICPSPriceNew(ViewTaskManager taskManager, String addressBean, List<ProductBean> data);

    /**
     * 获取商品详情subCode及价格信息
     * @param taskManager
     * @param addressBean
     * @param data
     */
    void getPriceAndSubCode(ViewTaskManager taskManager, String addressBean, List<ProductBean> data);
}
