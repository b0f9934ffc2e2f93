/*
 * Base for JSON-array requests, all of which report the page name "CollectActivity" from
 * getPageName.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;

public abstract class CollectArrayTask extends SuningJsonArrayTask {

    @Override
    public String getPageName() {
        return "CollectActivity";
    }
}
