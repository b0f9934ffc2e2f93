package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前绘制点的数据类
 * 
 * @ClassName: DrawData
 */

public class DrawData {
    /** 当前取货中心已拣货完成的点 */
    public List<LatLng> completePoint = new ArrayList<LatLng>();
    /** 当前取货中心已拣货完成的路线 */
    public List<LatLng> completeRoute = new ArrayList<LatLng>();
    /** 当前订单的目的地（苏宁自提点） */
    public List<SuningPoint> planPoint = new ArrayList<SuningPoint>();
    /** 当前取货中心未拣货完成的点 */
    public List<LatLng> unCompletePoint = new ArrayList<LatLng>();
    /** 当前取货中心未拣货完成的路线 */
    public List<LatLng> unCompleteRoute = new ArrayList<LatLng>();
    /** 当前位置 */
    public LatLng nowPoint;
    /** 当前所在位置 */
    public String nowAddress;
    /** 标记是否已经开始配送 */
    public boolean flag;
    /** 标记当前订单是否已经配送完成 */
    public boolean isEnd;
    /** 当前取货中心目的地的经纬度 */
    public LatLng customerPoint;
    /** 当前取货中心目的地地址 */
    public String customerAddress;
    /** 发货地址 */
    public String sendCity;
    /** 收货地址 */
    public String receivingCity;
}
