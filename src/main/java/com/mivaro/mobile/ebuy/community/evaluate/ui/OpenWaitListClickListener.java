/*
 * Takes the user from the setter success page back to the pending list, opening its setter tab
 * with updateAgain set, and then closes the success page.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.view.View;

/**
 * “再评一单”：回到待评价列表的推手页并刷新
 */
class OpenWaitListClickListener implements View.OnClickListener {

    private final SetterEvaluateSuccessActivitys activity;

    OpenWaitListClickListener(SetterEvaluateSuccessActivitys activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openSetterTab(activity);
        activity.finish();
    }

    /**
     * 列表已在返回栈里时用它（它上面的页都关掉），否则新开一个
     */
    static void openSetterTab(SetterEvaluateSuccessActivitys activity) {
        Intent intent = new Intent(activity, WaitEvaluateListActivity.class);
        intent.putExtra("updateAgain", true);
        intent.putExtra("fromFlag", "SetterEvaluateSuccessActivitys");
        intent.putExtra("startIndex", 2);
        // CLEAR_TOP with SINGLE_TOP makes an existing list instance receive the intent itself
        // instead of being recreated. startIndex 2 is the setter tab in TabChangeCallback's order.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
