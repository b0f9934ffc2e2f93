/*
 * A base for the login screens' fragments. It writes a log line at each lifecycle step and creates
 * a WeakHandler in onCreate that delivers messages to onMessage. In onCreateView it inflates the
 * layout the subclass names, then calls initPresenter and then initViews, so subclasses can wire
 * their views to a presenter that already exists. Helpers let subclasses look up views in the
 * inflated root, set the title when a ContainerActivity hosts them, and finish the host activity.
 */
package com.mivaro.mobile.epa.authenticate.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.authenticate.login.activity.ContainerActivity;
import com.mivaro.mobile.epa.sncard.support.WeakHandler;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public abstract class BaseFragment2 extends Fragment implements WeakHandler.MessageCallback {

    /**
     * A fixed tag that is used as the log tag and also formatted into each message, so every
     * subclass logs the same text.
     */
    private static final String TAG = "AbstractFragment";

    /**
     * Assigned in onCreate, so it is null before that callback runs.
     */
    protected WeakHandler handler;

    /**
     * Assigned in onCreateView, so findView called before then throws a NullPointerException.
     */
    protected View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", TAG));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.i(TAG, String.format("onAttach %s", TAG));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", TAG));
        handler = new WeakHandler(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, String.format("onCreateView %s", TAG));
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The presenter is created first so that subclass initViews code can already use it.
        initPresenter();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", TAG));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i(TAG, String.format("onDestroyView %s", TAG));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i(TAG, String.format("onDetach %s", TAG));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", TAG));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", TAG));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Empty default; subclasses override it to handle messages posted through handler.
     */
    @Override
    public void onMessage(Message message) {

    }

    public void setTitle(String title) {
        // Titles only reach a ContainerActivity host; under any other host, or when detached, the
        // call does nothing.
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).setTitleText(title);
        }
    }

    public void setTitle(int titleRes) {
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).setTitleRes(titleRes);
        }
    }

    protected void initPresenter() {

    }

    protected void initViews() {

    }

    protected abstract int getLayoutId();

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException where the
     * caller assigns the result.
     */
    protected <T> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public void finish() {
        // getActivity is null once the fragment is detached, and then nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onVisibilityChanged(boolean visible) {

    }
}
