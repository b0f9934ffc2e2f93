/*
 * Shared base for GET JSON tasks that send no body pairs and map any network error to a failed
 * result. Subclasses supply the URL and the response parsing.
 */
package com.mivaro.mobile.pinbuy.business.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

public abstract class PinJsonBaseTask extends SuningJsonTask {
    /**
     * Page number, starting at 1, set through setPage for subclasses to read.
     */
    protected int mIndex = 1;

    public void setPage(int index) {
        mIndex = index;
    }


    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
