/*
 * An abstract JSON task base that sets the page name of every subclass to
 * "WaitEvaluateListNewActivity".
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public abstract class EvaluateListPageTask extends SuningJsonTask {
    @Override
    public String getPageName(){
        return "WaitEvaluateListNewActivity";
    }
}
