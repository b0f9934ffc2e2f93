/*
 * Shows a two-column grid of order-type tiles grouped into sections, and turns a tap on any tile
 * into navigation. Each constructor calls initView, which wires an OtherOrderAdapter, a
 * GridLayoutManager with a SectionedSpanSizeLookup, and the section list from OtherOrderModel. It
 * keeps that same list in a field so taps can be resolved. The adapter reports taps through
 * onItemClick with a section and child position. These are mapped to a numeric order type, which
 * selects a native activity, a web page opened through the module page router, or a query-list
 * activity started with a code. Most branches record click statistics before navigating.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.MyPhonePayHistoryActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.MyQuerySDMListAcitivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.StoreOrderListActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSearchActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.otherorder.OtherOrderAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.otherorder.OtherOrderInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.otherorder.OtherOrderModel;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 其他订单列表自定义view
 *
 */
public class OtherOrderRecyclerView extends RecyclerView implements OtherOrderAdapter.OnRecyclerListener {
    /**
     * Sections of order types, set once in initView and read by getOrderTypeByPosition. It must be
     * the same list given to the adapter, or the tapped positions would resolve to the wrong tile.
     */
    private List<OtherOrderInfo> otherOrderInfoList;
    /**
     * Held weakly so the view does not keep its activity alive. Only the 1009 branch reads it, and
     * when get() returns null that tap does nothing.
     */
    private WeakReference<SuningBaseActivity> mOrderListNewActivityWR;

    /**
     * All three constructors finish with initView, so the grid is ready whether the view is built
     * in code or inflated from a layout.
     */
    public OtherOrderRecyclerView(Context context) {
        super(context);
        initView();
    }

    public OtherOrderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OtherOrderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // The hosting context must be a SuningBaseActivity; the cast throws ClassCastException
        // otherwise.
        mOrderListNewActivityWR = new WeakReference<SuningBaseActivity>((SuningBaseActivity) getContext());
        OtherOrderAdapter adapter = new OtherOrderAdapter(getContext(),this);
        // A span count of 2 gives two columns. How many spans each position takes is left to
        // SectionedSpanSizeLookup, which is handed both the adapter and the manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));
        setLayoutManager(gridLayoutManager);
        setAdapter(adapter);
        // The list is stored in the field before being handed to the adapter, so both refer to the
        // same sections.
        otherOrderInfoList = new OtherOrderModel().getOtherOrderInfoList();
        adapter.setData(otherOrderInfoList);

    }

    /**
     * 处理点击事件
     * @param view
     * @param parentPosition
     * @param childPosition
     */
    @Override
    public void onItemClick(View view, int parentPosition, int childPosition) {
        // A type of -1 or any value without a case reaches default, and the tap is ignored.
        int itemType = getOrderTypeByPosition(parentPosition,childPosition);
        switch (itemType) {
            case 1001:
                StatisticsTools.setClickEvent("1220801");
                StatisticsTools.setSPMClick("778", "006", "778006022", null, null);
                enterStoreOrder();
                break;
            case 1002:// 入会N元购
                StatisticsTools.setClickEvent("1220811");
                StatisticsTools.setSPMClick("778", "006", "778006023", null, null);
                // An empty activityName makes enterWapOrder leave the "activityName" extra out of
                // the bundle.
                enterWapOrder(SuningUrl.RES_M_SUNING_COM + "project/JoinGo/order.html#!list", "");
                break;
            case 1003:
                StatisticsTools.setClickEvent("778006020");
                StatisticsTools.setSPMClick("778", "006", "778006020", null, null);
                enterWapOrder(SuningUrl.LSSNXD_SUNING_COM + "#/orders", "");
                break;
            case 1004://充值中心
                StatisticsTools.setClickEvent("1220802");
                StatisticsTools.setSPMClick("778", "006", "778006024", null, null);
                Intent intent = new Intent();
                intent.setClass(getContext(), MyPhonePayHistoryActivity.class);
                getContext().startActivity(intent);
                break;
            case 1005:
                StatisticsTools.setClickEvent("1220804");
                StatisticsTools.setSPMClick("778", "006", "778006025", null, null);
                // Types 1005, 1006 and 1007 open the same query-list activity and differ only in
                // the code passed: "01", "02" or "03".
                handleQueryOrdersClick("01");
                break;
            case 1006://三维码订单
                StatisticsTools.setClickEvent("1220808");
                StatisticsTools.setSPMClick("778", "006", "778006026", null, null);
                handleQueryOrdersClick("02");
                break;
            case 1007://SD码订单
                StatisticsTools.setClickEvent("1220805");
                StatisticsTools.setSPMClick("778", "006", "778006027", null, null);
                handleQueryOrdersClick("03");
                break;
            case 1008://拍礼品
                StatisticsTools.setClickEvent("1220809");
                StatisticsTools.setSPMClick("778", "006", "778006028", null, null);
                enterWapOrder(SuningUrl.M_PAI_SUNING_COM + "shanpai/pai/private/myPaiItemListInit.do?ident=y&type=pai", "");
                break;
            case 1009:
                StatisticsTools.setClickEvent("1220807");
                // Unlike the other web branches, this one checks network and login on the activity
                // first.
                SuningBaseActivity activity = mOrderListNewActivityWR.get();
                if (activity != null) {
                    // Offline, a toast is shown and the method returns at once, so neither login
                    // nor navigation happens.
                    if (!activity.isNetworkAvailable()) {
                        activity.displayToast(R.string.network_withoutnet);
                        return;
                    }
                    if (!activity.isLogin()) {
                        //未登录跳登录页，登录成功再跳转
                        activity.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int result) {
                                if (result == 1) {
                                    enterWapOrder(SuningUrl.SNBOOK_SUNING_COM+"/m/l/user/find-bought.api?source=1&noTitleFlag=1", "");
                                }
                            }
                        });
                    } else {
                        enterWapOrder(SuningUrl.SNBOOK_SUNING_COM+"/m/l/user/find-bought.api?source=1&noTitleFlag=1",
                                getContext().getString(R.string.ebook_shelf_prompt));
                    }
                }
                break;
            case 1010:
                StatisticsTools.setClickEvent("1220810");
                StatisticsTools.setSPMClick("778", "006", "778006029", null, null);
                enterWapOrder(SuningUrl.SHP_SUNING_COM + "wap/mycenter.do", "");
                break;
            case 1011:
                StatisticsTools.setClickEvent("1220814");
                StatisticsTools.setSPMClick("778", "006", "778006031", null, null);
                enterWapOrder(SuningUrl.HX_SUNING_COM + "wap/myOrder/queryMyOrders.do", "");
                break;
            case 1012://服务频道订单
                StatisticsTools.setClickEvent("1220813");
                StatisticsTools.setSPMClick("778", "006", "778006030", null, null);
                enterWapOrder(SuningUrl.SERVE_M_SUNING_COM + "orderList/index.do", "");
                break;
            case 1013://苏宁众筹订单
                StatisticsTools.setClickEvent("778006001");
                StatisticsTools.setSPMClick("778", "006", "778006001", null, null);
                enterWapOrder(SuningUrl.ZC_M_SUNING_COM + "?path=my-raise", "");
                break;
            case 1014://储值卡
                StatisticsTools.setClickEvent("778006003");
                StatisticsTools.setSPMClick("778", "006", "778006003", null, null);
                enterWapOrder(SuningUrl.RES_M_SUNING_COM + "project/saleCard/dist/cardOrderList.html", "");
                break;
            case 1015:
                StatisticsTools.setClickEvent("778006021");
                StatisticsTools.setSPMClick("778", "006", "778006021", null, null);
                enterWapOrder(SuningUrl.LSSNXD_SUNING_COM + "sularge/#/orders", "");
                break;
            case 1016:
                // Opens the order search activity with three extras: enter_from_flag 3, an empty
                // search_key and shouji_zulin "Y".
                Intent inten = new Intent();
                inten.setClass(getContext(), TSOrderListSearchActivity.class);
                inten.putExtra("enter_from_flag", 3);
                inten.putExtra("search_key", "");
                inten.putExtra("shouji_zulin", "Y");
                getContext().startActivity(inten);
                break;
            case 1017://旅游订单
               StatisticsTools.setSPMClick("778", "006", "778006032", null, null);
                enterWapOrder(SuningUrl.TRIP_M_SUNING_COM + "index.action#/myOrderList", "");
                break;

            // Covers -1 from getOrderTypeByPosition as well as any type not listed above.
            default:

                break;
        }
    }
    // 取指定位置的订单类型，取不到时返回-1
    private int getOrderTypeByPosition(int parentPosition, int childPosition) {
        // Reads the type at the given section and child. For example, parentPosition 0 and
        // childPosition 1 give the type of the second entry in the first section. A null list,
        // section, type list or entry yields -1.
        if (otherOrderInfoList != null && otherOrderInfoList.get(parentPosition) != null
                && otherOrderInfoList.get(parentPosition) != null
                && otherOrderInfoList.get(parentPosition).getOrderTypeList() != null
                && otherOrderInfoList.get(parentPosition).getOrderTypeList().get(childPosition) != null) {
            return otherOrderInfoList.get(parentPosition).getOrderTypeList().get(childPosition).getType();
        }
        return -1;
    }

    /**
     * 零售订单页面
     */
    private void enterStoreOrder() {
        // Starts the store order list with no extras, using the view's own context.
        Intent intent = new Intent();
        intent.setClass(getContext(), StoreOrderListActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * 跳转wap网页
     * @param url 跳转url
     * @param activityName 跳转的页面名称
     */
    private void enterWapOrder(String url, String activityName) {
        // Builds the arguments for the page router. The URL always travels under the key "adId",
        // and a title is added only when one is given.
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(activityName)) {
            bundle.putString("activityName",activityName);
        }
        bundle.putString("adId", url);
        // The route arguments are fixed, so every web branch reaches the same routed page and
        // differs only in the bundle.
        com.mivaro.mobile.module.Module.pageRouter(getContext(), 6, "110001", bundle);
    }

    /**
     * 进入查询订单列表页面
     * @param queryQuitsounCode 查询类型码
     */
    private void handleQueryOrdersClick(String queryQuitsounCode) {
        // The query code reaches the activity as the "queryCode" extra. It is the only value that
        // distinguishes the three query branches.
        Intent intent = new Intent();
        intent.setClass(getContext(), MyQuerySDMListAcitivity.class);
        intent.putExtra("queryCode", queryQuitsounCode);
        getContext().startActivity(intent);
    }


}
