/*
 * Handles the results of three chained network tasks for the invite-new list screen, writing
 * everything into fields of the given activity. Task 1 delivers a page of enrolls: it picks the ad
 * or no-ad adapter, appends the rows and, when a location service exists and the page is not
 * empty, splits products into two lists and starts price requests. Task 2 merges single-buy prices
 * and sub codes into the activity's maps and then asks for stock status. Task 1004 ends the
 * loading and pull states, decides whether more pages may load, maps stock to activity ids by
 * position and refreshes the current adapter. The actIds and amounts built in task 1 must stay
 * unchanged until task 1004 arrives.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceAndSubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.InviteNewAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.InviteNewAdapterNoAds;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps only the last price result and the adapter last set on the list; all other state lives in
 * the activity.
 */
class NetResultListener implements SuningNetTask.OnResultListener {

    final InviteNewActivity activity;

    NetResultListener(InviteNewActivity activity) {
        this.activity = activity;
    }

    private PriceAndSubCodeBean priceAndSubCodeBean;

    /**
     * Typed as Object because the two adapter classes differ; it is compared by identity only.
     */
    private Object shownAdapter;

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Task ids 1, 2 and 1004 select the stage of the chain; any other id is ignored.
        switch (task.getId()) {
            case 1:
                if (result.isSuccess() && result.getData() != null) {
                    activity.isShowLoadView = true;
                    activity.inviteNewBean = (InviteNewBean) result.getData();
                    // On refresh the old rows are dropped before the new page is added; on
                    // load-more the page is appended to the rows already shown.
                    if (activity.isOnRefresh) {
                        activity.listDataAll.clear();
                    }
                    // The adapter kind follows whether this page has ads. Each kind is created at
                    // most once, and the list is switched to it when the kind changes.
                    if (activity.inviteNewBean.getAds().size() > 0) {
                        if (activity.adapter == null) {
                            activity.adapter = new InviteNewAdapter(activity);
                        }
                        if (shownAdapter != activity.adapter) {
                            activity.lv_invitenew_list.setAdapter(activity.adapter);
                            shownAdapter = activity.adapter;
                        }
                    } else {
                        if (activity.adapterNoAds == null) {
                            activity.adapterNoAds = new InviteNewAdapterNoAds(activity);
                        }
                        if (shownAdapter != activity.adapterNoAds) {
                            activity.lv_invitenew_list.setAdapter(activity.adapterNoAds);
                            shownAdapter = activity.adapterNoAds;
                        }
                    }
                    activity.listDataAll.addAll(activity.inviteNewBean.getEnrolls().getList());
                    activity.loacationService = activity.getLocationService();
                    // With no location service or an empty page no price or stock task follows, so
                    // loading ends here; on load-more, paging is also switched off.
                    if (activity.loacationService != null && !activity.inviteNewBean.getEnrolls().getList().isEmpty()) {
                        // These lists are rebuilt for this page only; actIds and amounts stay
                        // index-aligned, one entry per enroll, because task 1004 matches stock
                        // results to actIds by index.
                        activity.mProductBeanList.clear();
                        activity.productBeanListForInd.clear();
                        activity.actIds.clear();
                        activity.amounts.clear();
                        for (InviteNewBean.EnrollsBean.ListBean invite : activity.inviteNewBean.getEnrolls().getList()) {
                            if (GoodsDetailUtils.getInstance().isIndGoods(invite.getOrigin())) {
                                activity.productBeanListForInd.add(new ProductBean(invite.getProductCode(), invite.getVenderCode()));
                            } else {
                                activity.mProductBeanList.add(new ProductBean(invite.getProductCode(), invite.getVenderCode()));
                            }
                            activity.actIds.add(invite.getActId());
                            activity.amounts.add(Integer.valueOf(invite.getMinAmount()));
                        }
                        // Regular products go to the single-buy price request, whose result case 2
                        // handles; the other products go to the presenter.
                        activity.getSingleBuyPrice(activity.loacationService.getCityPDCode(), activity.mProductBeanList);
                        activity.mIndPricePresenter.requestIndPrice(activity.productBeanListForInd, activity.loacationService, "1");
                    } else {
                        activity.hideLoadingView();
                        if (activity.isOnRefresh) {
                            activity.lv_invitenew_list.stopRefresh();
                        }
                        if (activity.isOnLoadMore) {
                            activity.lv_invitenew_list.stopLoadMore();
                            activity.lv_invitenew_list.setPullLoadEnable(false);
                        }
                    }
                }
                break;
            case 2:
                // 获取单购的价格
                if (result != null && result.isSuccess() && result.getData() != null) {
                    priceAndSubCodeBean = (PriceAndSubCodeBean) result.getData();
                    // singleBuyPriceAll grows across pages and is re-put whole into the map keyed
                    // by commodity code, so a later bean with the same code replaces an earlier
                    // one.
                    activity.singleBuyPriceAll.addAll(priceAndSubCodeBean.priceBeens);
                    for (PriceBean bean : activity.singleBuyPriceAll) {
                        activity.singleBuyPriceAll2.put(bean.getmCmmdtyCode(), bean);
                    }
                    List<SubCodeBean> subCodeList = priceAndSubCodeBean.subCodeBeens;
                    Map<String, SubCodeBean> subCodeMap = new HashMap<>();
                    // A duplicate product code keeps the last bean, and putAll then overwrites any
                    // entry already in the activity's map under that code.
                    for (SubCodeBean subCodeBean : subCodeList) {
                        subCodeMap.put(subCodeBean.getProductCode(), subCodeBean);
                    }
                    activity.mSubCodeMap.putAll(subCodeMap);
                    // Stock is requested with the actIds and amounts collected in task 1, which
                    // leads to case 1004.
                    activity.getStockStatus(activity.actIds, activity.amounts);
                }
                break;
            case 1004:
                if (result.isSuccess() && result.getData() != null) {
                    activity.hideLoadingView();
                    if (activity.isOnRefresh) {
                        activity.lv_invitenew_list.stopRefresh();
                        activity.lv_invitenew_list.setPullLoadEnable(true);
                    }
                    if (activity.isOnLoadMore) {
                        activity.lv_invitenew_list.stopLoadMore();
                    }
                    // Ten rows mark a full page: a page of 7 enrolls turns pull-load off, while a
                    // page of 10 or more turns it on.
                    if (activity.inviteNewBean.getEnrolls().getList().isEmpty() || activity.inviteNewBean.getEnrolls().getList().size() < 10) {
                        activity.lv_invitenew_list.setPullLoadEnable(false);
                    } else {
                        activity.lv_invitenew_list.setPullLoadEnable(true);
                    }
                    List stockList = (List) result.getData();
                    // Stock results are read by position, so with actIds [a, b, c] and stock [5,
                    // 0, 2] the map gets a→5, b→0, c→2; if the sizes differ, no stock is stored
                    // and neither adapter is updated.
                    if (stockList != null && activity.actIds != null && stockList.size() == activity.actIds.size()) {
                        for (int i = 0; i < activity.actIds.size(); i++) {
                            // Each element must be an Integer, otherwise the cast throws.
                            activity.stockMap.put(activity.actIds.get(i), (Integer) stockList.get(i));
                        }
                        // The same ads test as in task 1 selects the adapter that task 1 set on
                        // the list.
                        if (activity.inviteNewBean.getAds().size() > 0) {
                            if (activity.adapter != null) {
                                activity.adapter.setmSubCodeMap(activity.mSubCodeMap);
                                activity.adapter.setUpdate(activity.singleBuyPriceAll2, activity.stockMap, activity.inviteNewBean, activity.listDataAll);
                                activity.adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (activity.adapterNoAds != null) {
                                activity.adapterNoAds.setmSubCodeMap(activity.mSubCodeMap);
                                activity.adapterNoAds.setUpdate(activity.singleBuyPriceAll2, activity.stockMap, activity.inviteNewBean, activity.listDataAll);
                                activity.adapterNoAds.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // On failure only the loading view and pull states end; the adapters keep
                    // their previous data.
                    activity.hideLoadingView();
                    if (activity.isOnRefresh) {
                        activity.lv_invitenew_list.stopRefresh();
                    }
                    if (activity.isOnLoadMore) {
                        activity.lv_invitenew_list.stopLoadMore();
                    }
                }
                break;
            default:
                break;
        }
    }
}
