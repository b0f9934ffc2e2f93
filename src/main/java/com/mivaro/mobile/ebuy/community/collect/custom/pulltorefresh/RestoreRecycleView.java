/*
 * RecyclerView that logs and drops any exception raised while restoring its saved instance state
 * instead of letting it propagate. A saved state that does not fit therefore leaves the list as it
 * is. The other members only delegate to RecyclerView.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class RestoreRecycleView extends RecyclerView {

    public RestoreRecycleView(Context context) {
        super(context);
    }

    public RestoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RestoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception ex) {
            SuningLog.e("RestoreRecycleView", ex.getMessage());
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public boolean performClick() {
        return super.performClick();

    }
}
