/*
 * Pull-down-only refresh wrapper around a WXContentView: the listener set in the constructor calls
 * reload on the content view, no footer is created and loading more is always refused. Whether a
 * pull may start depends only on the flag the weex page sets through setIsReadToRefresh. The
 * private header shows one text hint that changes with the pull state.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.weex.R;

/**
 * 可下拉刷新的weex容器：页面在顶部时（由weex页面告知）下拉，交给WXContentView重新加载
 */
public class PullToRefreshWeexView extends PullBaseView<WXContentView> {

    /**
     * False until the page reports it is at the top, so pulling does nothing before that.
     */
    private boolean isReadToRefresh;

    public PullToRefreshWeexView(Context context) {
        this(context, null);
    }

    public PullToRefreshWeexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener<WXContentView>() {
            @Override
            public void onRefresh(WXContentView refreshView) {
                refreshView.reload();
            }
        });
    }

    @Override
    protected WXContentView createContentView(Context context, AttributeSet attrs) {
        return new WXContentView(context);
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLayout(context);
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        // No footer, matching isReadyForLoad always returning false.
        return null;
    }

    /**
     * weex页面是否在顶部，在顶部时才可下拉刷新
     */
    public void setIsReadToRefresh(boolean isReadToRefresh) {
        this.isReadToRefresh = isReadToRefresh;
    }

    @Override
    protected boolean isReadyForRefresh() {
        return isReadToRefresh;
    }

    @Override
    protected boolean isReadyForLoad() {
        return false;
    }

    private static class HeaderLayout extends LoadingLayout {

        /**
         * Created in createLoadingView; the state callbacks below write to it, so they rely on
         * that method having run first.
         */
        private TextView hintView;

        HeaderLayout(Context context) {
            super(context);
        }

        @Override
        protected View createLoadingView(Context context, AttributeSet attrs) {
            hintView = new TextView(context);
            hintView.setGravity(Gravity.CENTER);
            // 12dp converted to pixels for the current density, e.g. 36px at density 3.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            hintView.setPadding(0, padding, 0, padding);
            hintView.setText(R.string.wx_pull_refresh_hint);
            return hintView;
        }

        @Override
        public int getContentHeight() {
            // Uses the laid-out height of the whole header, hint padding included.
            return getHeight();
        }

        @Override
        protected void onReset() {
            hintView.setText(R.string.wx_pull_refresh_hint);
        }

        @Override
        protected void onPullToRefresh() {
            hintView.setText(R.string.wx_pull_refresh_hint);
        }

        @Override
        protected void onReleaseToRefresh() {
            // The hint changes only while the pull is past the release point; the reset and pull
            // states share the default hint.
            hintView.setText(R.string.wx_pull_refresh_release);
        }

        @Override
        protected void onRefreshing() {
            hintView.setText(R.string.cpt_pull_load_loading);
        }
    }
}
