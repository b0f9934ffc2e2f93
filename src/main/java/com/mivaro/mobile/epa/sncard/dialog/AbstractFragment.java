/*
 * Base fragment for the card screens that fixes the order of view setup and reports page
 * visibility to a statistics utility. onCreate builds a WeakHandler with this fragment as its
 * message callback, so subclasses can override onMessage to handle posted messages. onCreateView
 * runs initViews, then inflates the subclass layout into rootView, then runs initData, so view
 * lookups belong in initData or later. Resume, pause and hide/show transitions are forwarded to
 * the statistics utility. The title bar helpers act only when the host activity is a
 * ContainerActivity.
 */
package com.mivaro.mobile.epa.sncard.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.sncard.activity.ContainerActivity;
import com.mivaro.mobile.epa.sncard.support.WeakHandler;

public abstract class AbstractFragment extends Fragment implements WeakHandler.MessageCallback {

    protected View rootView;
    /**
     * Holds the WeakHandler created in onCreate and is null until then.
     */
    protected WeakHandler presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("AbstractFragment", String.format("onActivityCreated %s", "AbstractFragment"));
    }

    /**
     * Default no-op; subclasses override it to handle messages delivered through the handler.
     */
    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.i("AbstractFragment", String.format("onAttach %s", "AbstractFragment"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("AbstractFragment", String.format("onCreate %s", "AbstractFragment"));
        presenter = new WeakHandler(this, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("AbstractFragment", String.format("onCreateView %s", "AbstractFragment"));
        // initViews runs before inflation, so rootView is still null here (or still holds the
        // previous view when the view is re-created). It suits reading arguments, not finding
        // views.
        initViews();
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initData runs after rootView is set, so findView and rootView lookups work from here on.
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("AbstractFragment", String.format("onDestroy %s", "AbstractFragment"));
    }
    public abstract void onBack();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("AbstractFragment", String.format("onDestroyView %s", "AbstractFragment"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i("AbstractFragment", String.format("onDetach %s", "AbstractFragment"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("AbstractFragment", String.format("onPause %s", "AbstractFragment"));
        // Statistics reporting is skipped once the host activity is destroyed.
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            StatisticsProcessorUtil.onPause(getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("AbstractFragment", String.format("onResume %s", "AbstractFragment"));
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            // The concrete subclass name is passed, so each screen is reported under its own class
            // name.
            StatisticsProcessorUtil.onResume(getActivity(), getClass().getName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown or hidden by a transaction gets no onResume or onPause. Becoming
        // visible is therefore reported as a resume, and becoming hidden as a pause.
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            if (!hidden) {
                StatisticsProcessorUtil.onResume(getActivity(), getClass().getName());
            } else {
                StatisticsProcessorUtil.onPause(getActivity());
            }
        }
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Unchecked cast to whatever type the caller expects; a mismatch surfaces as
     * ClassCastException at the call site. Must be called after inflation, since rootView is null
     * before it.
     */
    protected <T> T findView(int id) {
        //noinspection unchecked
        return (T) rootView.findViewById(id);
    }

    public void setTitleBarTitle(int titleId) {
        // Does nothing when the host is not a ContainerActivity or the fragment is detached,
        // because a null getActivity() fails the instanceof test.
        if (getActivity() instanceof ContainerActivity) {
            ContainerActivity activity = (ContainerActivity) getActivity();
            activity.setTitleText(titleId);
        }
    }

    public void setTitleBarButton(int iconId, View.OnClickListener listener) {
        if (getActivity() instanceof ContainerActivity) {
            ContainerActivity activity = (ContainerActivity) getActivity();
            activity.setRightImage(iconId, listener);
        }
    }

    public void setTitleBarAction(View.OnClickListener listener) {
        if (getActivity() instanceof ContainerActivity) {
            ContainerActivity activity = (ContainerActivity) getActivity();
            activity.setLeftClickListener(listener);
        }
    }
}
