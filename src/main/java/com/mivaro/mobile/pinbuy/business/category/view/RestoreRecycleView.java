/*
 * RecyclerView that logs and ignores any exception thrown while restoring its saved instance
 * state, so a state mismatch does not propagate out of the restore.
 */
package com.mivaro.mobile.pinbuy.business.category.view;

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

    public RestoreRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            // Only the exception message is logged, under this fixed tag.
            SuningLog.e("CustomRefreshLoadRecyclerView", e.getMessage());
        }
    }
}
