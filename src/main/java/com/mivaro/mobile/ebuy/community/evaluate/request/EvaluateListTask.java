/*
 * Base for the favorite, review-content and judge-result requests; it sets their page name to
 * "WaitEvaluateListNewActivity".
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public abstract class EvaluateListTask extends SuningJsonTask {
    @Override
    public String getPageName(){
        return "WaitEvaluateListNewActivity";
    }
}
