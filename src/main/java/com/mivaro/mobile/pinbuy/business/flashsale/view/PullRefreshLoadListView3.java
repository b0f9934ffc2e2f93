/*
 * Pull container whose content is a PullUpLoadListView and whose header is the lion loading
 * layout. Pulling down refreshes, while pull-up loading is switched off at this level and paging
 * is left to the inner list. A refresh can start only when the list is empty or scrolled fully to
 * the top, and completeRefresh collapses the header afterwards.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * 下拉刷新（狮子头部）包着上拉分页的 {@link PullUpLoadListView}。
 */
public class PullRefreshLoadListView3 extends PullBaseView<PullUpLoadListView> {

    /**
     * The field has no initializer, so an assignment made while the base constructor runs is not
     * overwritten.
     */
    private PinLionHeaderLoadingLayout mHeaderLayout;

    public PullRefreshLoadListView3(Context context) {
        super(context);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(false);
    }

    public PullRefreshLoadListView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(false);
    }

    @Override
    protected PullUpLoadListView createContentView(Context context, AttributeSet attrs) {
        return new PullUpLoadListView(context, attrs);
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        mHeaderLayout = new PinLionHeaderLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    protected boolean isReadyForRefresh() {
        ListView listView = getContentView().getListView();
        if (listView.getCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // The first child's top being at or below the top padding means the list sits at its very
        // start, not just showing row 0 partly scrolled away.
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForLoad() {
        return false;
    }

    @Override
    protected int getRefreshTrigger() {
        if (mHeaderLayout != null) {
            return mHeaderLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }

    /**
     * 刷新结束，收起头部
     */
    public void completeRefresh() {
        onPullRefreshCompleted();
    }
}
