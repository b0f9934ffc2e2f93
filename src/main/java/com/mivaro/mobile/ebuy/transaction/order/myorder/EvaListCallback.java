/*
 * Routes network results for the pending-evaluation list back to the list activity by task id, and
 * drops any result that arrives once the activity is finishing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 待评价列表的请求结果：1100为一页待评价订单，1101为删除后重新加载
 */
final class EvaListCallback implements SuningNetTask.OnResultListener {

    private final OrderListNewActivity activity;

    EvaListCallback(OrderListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (activity.isFinishing()) {
            return;
        }
        // Any other task id is ignored; both handled ids cast the result to BasicNetResult, so
        // these tasks must produce that type.
        if (task.getId() == 1100) {
            activity.onOrderListResult((BasicNetResult) result);
        } else if (task.getId() == 1101) {
            activity.onRefreshResult((BasicNetResult) result);
        }
    }
}
