/*
 * Base for the pull header and footer. It adds the subclass's view at full width and wrapped
 * height, tracks the current and the previous state, and maps each state change to one hook.
 * Subclasses build their view in createLoadingView and override only the hooks they need, since
 * every hook defaults to doing nothing.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 头部/底部的基类：子类提供视图，并在各状态的回调中更新显示
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    /**
     * Both states start at NONE; mPreState holds the state that was current before the latest real
     * change.
     */
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from this constructor, so the subclass's own fields are not yet initialised while
        // it runs; a null return just adds no view.
        mContainer = createLoadingView(context, attrs);
        if (mContainer != null) {
            addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 显示或隐藏内容
     */
    public void show(boolean show) {
        if (mContainer != null) {
            // INVISIBLE rather than GONE, so the bar keeps its height and pull distances do not
            // change.
            mContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setState(State state) {
        // Setting the same state again is ignored, so the PULL_TO_REFRESH set on every drag step
        // runs its hook only once.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    protected State getPreState() {
        return mPreState;
    }

    @Override
    public void onPull(float scale) {
    }

    protected void onStateChanged(State curState, State oldState) {
        // RESET runs onPrepareReset before onReset; REFRESHING and LOADING share onRefreshing;
        // NONE does nothing.
        switch (curState) {
            case RESET:
                onPrepareReset();
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    /** 收起之前调用，例如停止动画 */
    protected void onPrepareReset() {
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    @Override
    public abstract int getContentHeight();
}
