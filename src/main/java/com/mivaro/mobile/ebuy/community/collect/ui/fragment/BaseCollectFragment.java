/*
 * Base for the fragments of the collect screen. It runs onFirstLoad at most once, and only when
 * three things hold together: the fragment is visible, its view exists, and it has not loaded yet.
 * The visibility and lifecycle callbacks all call tryLoad to check this. When a loaded fragment
 * loses its view, subclasses write their state into pendingState through finishSetup. A later
 * onActivityCreated then hands that state, or the saved-instance bundle, to prepare and marks the
 * fragment loaded, so onFirstLoad is skipped. The host must be a CollectActivity.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.community.collect.manager.CollectApi;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public abstract class BaseCollectFragment extends BaseFragment {
    private Bundle pendingState;
    private CollectActivity activity;
    private boolean visible;
    private boolean viewCreated;
    private boolean loaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws here, because getCollectActivity and getApi depend on this cast.
        if (!(activity instanceof CollectActivity)) {
            throw new RuntimeException("定制 for CollectActivity");
        }
        this.activity = (CollectActivity) activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.finishSetup(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initView(view);
    }

    protected void prepare(Bundle savedInstanceState) {
    }

    protected abstract void initView(View view);

    protected void finishSetup(Bundle pendingState) {}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        tryLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        tryLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The system-saved bundle takes precedence; pendingState is used only when the fragment is
        // reattached without one.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (this.pendingState != null) {
            restoreState(this.pendingState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a fragment that already loaded keeps its state. The same Bundle is reused across
        // repeated view destruction.
        if (loaded) {
            if (pendingState == null) {
                pendingState = new Bundle();
            }
            finishSetup(pendingState);
        }
        viewCreated = false;
    }

    @Override
    public void onDetach() {

        SuningLog.e("onDetach");
        super.onDetach();
    }

    private void restoreState(Bundle savedInstanceState) {
        loaded = true;
        prepare(savedInstanceState);
    }

    private void tryLoad() {
        // For example, setUserVisibleHint(true) that arrives before onViewCreated does nothing.
        // The onResume that follows loads once viewCreated is true.
        if (visible && viewCreated && !loaded) {
            loaded = true;
            onFirstLoad();
        }
    }

    protected abstract void onFirstLoad();

    public void resetLoaded() {
        // This clears the flag so that the next visible, view-ready callback runs onFirstLoad
        // again.
        loaded = false;
    }

    public CollectActivity getCollectActivity() {
        return activity;
    }

    public CollectApi getApi() {
        // This only works after onAttach, because activity is assigned there.
        return activity.getDataSource();
    }
}
