/*
 * When a user info query returns, whatever its result, this starts a ChanggouCommentTask through
 * the owning activity. The task uses scene "18-30", task id 5005 and loading type 0.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import com.mivaro.mobile.ebuy.community.evaluate.task.ChanggouCommentTask;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 查过用户信息（成败都一样）后，取列表底部的第一组推荐（场景 "18-30"，任务号 5005）
 */
class UserInfoCallback implements UserService.QueryUserInfoCallback {

    private static final String SCENE = "18-30";

    private final WaitEvaluateListActivity activity;

    UserInfoCallback(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryResult(int result, UserInfo userInfo) {
        // The result code and userInfo are never read; only a finishing activity stops the
        // request.
        if (activity.isFinishing()) {
            return;
        }
        ChanggouCommentTask task = new ChanggouCommentTask();
        task.setLoadingType(0);
        task.setTimeRange(SCENE);
        task.setId(5005);
        activity.executeNetTask(task);
    }
}
