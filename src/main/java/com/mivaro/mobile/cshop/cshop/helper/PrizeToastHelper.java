/*
 * Queries the real-time marketing service for the current user in a shop and, when the response
 * reports prizes, shows one toast listing the point rewards. Nothing is sent when the activity has
 * no user info. Failures while reading or parsing the response are printed and dropped.
 */
package com.mivaro.mobile.cshop.cshop.helper;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.promotion.EnterShopPrizeList;
import com.mivaro.mobile.cshop.cshop.model.promotion.RealTimeMarketExecuteResult;
import com.mivaro.mobile.cshop.cshop.request.RealTimeMarketQueryTask;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 中奖提示类。
 * 
 */
public class PrizeToastHelper {

    /**
     * 显示中奖提示数据。
     *
     * @param activity 当前Activity
     */
    public static void showPrizeToast(String shopCode, final CShopBaseActivity activity) {
        RealTimeMarketQueryTask queryTask = new RealTimeMarketQueryTask();
        if (activity.getUserInfo() != null) {
            queryTask.setParams(shopCode, activity.getUserInfo().custNum, "10003", new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    try {
                        if (result.isSuccess()) {
                            RealTimeMarketExecuteResult er = JsonParser.parse(result.getData().toString(), RealTimeMarketExecuteResult.class);
                            // Only a flag of "Y" with at least one reward produces a toast. A null
                            // parse result, another flag or an empty reward list ends quietly.
                            if (er != null && "Y".equals(er.getFlag())) {
                                if (er.getRewards() == null || er.getRewards().size() == 0) {
                                    return;
                                }
                                StringBuilder prompt = new StringBuilder();
                                prompt.append(activity.getString(R.string.cshop_txt_congratulation_addcart));
                                // Only rewards of type "1" are appended, each as its value plus
                                // the points label. For example, a type 1 reward of 50 and a type
                                // 2 reward give the greeting followed by 50 and the label. The
                                // toast still shows, with the greeting alone, when no reward has
                                // type 1.
                                for (EnterShopPrizeList list : er.getRewards()) {
                                    if ("1".equals(list.getRwdType())) {// 积分类型
                                        prompt.append(list.getRwdVal()).append(activity.getString(R.string.cshop_dialog_integralt_text));
                                    }
                                }
                                SuningToaster.showMessage(activity, prompt);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            queryTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                }
            });
            queryTask.execute();
        }
    }
}
