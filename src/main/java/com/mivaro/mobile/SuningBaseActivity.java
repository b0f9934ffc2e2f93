/*
 * Common base for most pages. setContentView wraps the layout in a new FrameLayout with an
 * optional header built by HeaderBuilder, either above the content or overlaid on it.
 * executeNetTask tracks each task in mRunningTasks and shows a loading overlay, which
 * onTaskFinished removes once no loading task is left; the back key and onDestroy cancel whatever
 * is still running. gotoLogin queues listeners until a UserEvent arrives. The page registers with
 * the event bus in onCreate, unregisters in onDestroy, and feeds page statistics channels.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 大部分页面的基类：标题栏、"更多"菜单、加载框、提示、对话框、网络任务与登录
 */
public class SuningBaseActivity extends Activity implements SuningNetTask.OnResultListener,
        IPagerStatistics, EventBusSubscriber {

    /**
     * getClass() is the runtime subclass, so each page gets its own simple-name tag.
     */
    protected final String TAG = getClass().getSimpleName();

    /** 标题栏在内容之上，内容占满整个页面 */
    public static final int HEADER_MODE_OVERLAY = 2;

    /** 登录页的页面编号 */
    private static final int PAGE_LOGIN = 1052;

    /**
     * Replaced on every call of the private setContentView.
     */
    private FrameLayout mRootLayout;
    /**
     * Null until a layout is set with showHeader true; every header setter below checks it, so
     * they do nothing on pages without a header.
     */
    private HeaderBuilder mHeaderBuilder;
    private View mLoadingView;
    /**
     * Set by the last showLoadingView call and read by the back key handler.
     */
    private boolean mLoadingCancelable = true;
    /**
     * Kept so a later header build or refresh honours a hide request made earlier.
     */
    private boolean mSatelliteMenuVisible = true;
    /**
     * The most recently shown popup, dismissed in onDestroy.
     */
    private PopupMenu mSatelliteMenu;
    /**
     * Created lazily by getPageStatisticsData.
     */
    private StatisticsData mStatisticsData;
    /**
     * Tasks started through executeNetTask that have not yet finished or been cancelled.
     */
    private final List<SuningNetTask> mRunningTasks = new ArrayList<SuningNetTask>();
    /**
     * Non-empty means a login page has already been opened and its outcome is still awaited.
     */
    private final List<LoginListener> mLoginListeners = new ArrayList<LoginListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is skipped if the bus already knows this instance; the matching unregister
        // is in onDestroy.
        if (!EventBusProvider.isRegistered(this)) {
            EventBusProvider.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 页面关闭后不再回调网络结果
        for (SuningNetTask task : new ArrayList<SuningNetTask>(mRunningTasks)) {
            task.cancel();
        }
        mRunningTasks.clear();
        if (mSatelliteMenu != null) {
            // Dismissing here keeps the popup's window from outliving the activity.
            mSatelliteMenu.dismiss();
        }
        // After this, later bus events such as ExitAppEvent no longer reach this page.
        EventBusProvider.unregister(this);
        super.onDestroy();
    }

    /************************************ 页面布局与标题栏 ************************************/

    /**
     * 不带标题栏
     */
    @Override
    public void setContentView(int layoutResID) {
        // These overloads also wrap the content in mRootLayout, with no header.
        setContentView(layoutResID, false);
    }

    /**
     * 不带标题栏
     */
    @Override
    public void setContentView(View view) {
        setContentView(view, false, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param showHeader 是否显示标题栏
     */
    public void setContentView(int layoutResID, boolean showHeader) {
        setContentView(layoutResID, 0, showHeader, false);
    }

    public void setContentView(View view, boolean showHeader, ViewGroup.LayoutParams params) {
        setContentView(view, 0, showHeader, false, params);
    }

    /**
     * @param headerMode  {@link #HEADER_MODE_OVERLAY} 时标题栏浮在内容之上
     * @param showHeader  是否显示标题栏
     * @param translucent 是否使用沉浸式状态栏，标题栏让出状态栏高度
     */
    public void setContentView(int layoutResID, int headerMode, boolean showHeader, boolean translucent) {
        // Inflating against a throwaway FrameLayout without attaching keeps the layout root's own
        // layout_width and layout_height, which a null parent would drop.
        View content = LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false);
        setContentView(content, headerMode, showHeader, translucent, content.getLayoutParams());
    }

    private void setContentView(View content, int headerMode, boolean showHeader, boolean translucent,
                                ViewGroup.LayoutParams params) {
        if (translucent) {
            TranslucentBarUtil.setTranslucentBar(this, true);
        }
        // Each call builds a fresh root, and a fresh header when one is shown, so calling
        // setContentView again discards the old views.
        mRootLayout = new FrameLayout(this);
        int headerHeight = 0;
        if (showHeader) {
            mHeaderBuilder = new HeaderBuilder(this);
            mHeaderBuilder.setTitle(getTitle());
            mHeaderBuilder.setBackActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header's back arrow follows the same rule as the hardware key:
                    // onBackKeyPressed returning false lets the page close.
                    if (!onBackKeyPressed()) {
                        finish();
                    }
                }
            });
            mHeaderBuilder.getSatelliteMenuView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A subclass may take over the click by returning true; otherwise the default
                    // menu opens from this view.
                    if (!onHeaderSatelliteMenuClick(v)) {
                        showSatelliteMenu(v, getSatelliteMenuActorList());
                    }
                }
            });
            int menuDrawable = getSatelliteMenuDrawable();
            // 0 keeps the HeaderBuilder's own icon.
            if (menuDrawable != 0) {
                mHeaderBuilder.getSatelliteMenuView().setImageResource(menuDrawable);
            }
            // Runs before the menu visibility and the header height are worked out.
            onCreateHeader(mHeaderBuilder);
            updateSatelliteMenuVisibility();
            // Read before the top padding is set further down, so it counts the header view's
            // padding as it is at this moment.
            headerHeight = getHeaderTitleHeight();
        }

        // Size comes from the inflated layout params, or MATCH_PARENT in both directions when the
        // view has none.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT,
                params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT);
        // A top margin equal to the header height keeps content below the header; overlay mode
        // leaves it at zero so the header covers the content's top.
        if (showHeader && headerMode != HEADER_MODE_OVERLAY) {
            contentParams.topMargin = headerHeight;
        }
        // Content is added first and the header second; FrameLayout draws later children on top,
        // so the header stays visible over the content.
        mRootLayout.addView(content, contentParams);
        if (showHeader) {
            View headerView = mHeaderBuilder.getHeaderView();
            // With a translucent status bar the header gets top padding equal to the offset, so
            // its contents sit below the status bar; otherwise the padding is zero.
            int statusBarOffset = translucent ? TranslucentBarUtil.getStatusBarOffsetPx(this) : 0;
            headerView.setPadding(0, statusBarOffset, 0, 0);
            mRootLayout.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    headerHeight));
        }
        // super avoids the overridden one-argument versions, which would call back into this
        // method.
        super.setContentView(mRootLayout);
    }

    /**
     * 标题栏创建后调用，子类在此添加操作按钮、修改标题
     */
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
    }

    public void setHeaderTitle(int titleRes) {
        // getText keeps any styling from the string resource.
        setHeaderTitle(getText(titleRes));
    }

    public void setHeaderTitle(CharSequence title) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    public void setHeaderTitleTextSize(int sizeSp) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    public void setHeaderTitleStyle(int style) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getTitleView().setTypeface(null, style);
        }
    }

    public void setHeaderTitleTextColor(int color) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getTitleView().setTextColor(color);
        }
    }

    public void setHeaderBackVisible(boolean visible) {
        if (mHeaderBuilder != null) {
            // INVISIBLE rather than GONE keeps the back view's space in the layout.
            mHeaderBuilder.getBackView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setHeaderVisibility(int visibility) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getHeaderView().setVisibility(visibility);
        }
    }

    public void setHeaderBackActionImageResource(int resId) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getBackView().setImageResource(resId);
        }
    }

    /**
     * 换"更多"按钮的图标
     */
    public void setSatelliteMenuDrawable(int resId) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getSatelliteMenuView().setImageResource(resId);
        }
    }

    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    public void setHeaderBackgroundColor(int color) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundColor(color);
        }
    }

    public void setHeaderBackgroundBitmap(Bitmap bitmap) {
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getHeaderView().setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * 页面背景图
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Applies to the whole window, header-less pages included.
        getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * @param alpha 标题栏背景透明度 0-255，文字与按钮不变
     */
    public void setHeaderBackgroundAlpha(int alpha) {
        if (mHeaderBuilder != null && mHeaderBuilder.getHeaderView().getBackground() != null) {
            // mutate gives this view its own drawable state, so the alpha does not spread to other
            // users of the same drawable.
            mHeaderBuilder.getHeaderView().getBackground().mutate().setAlpha(alpha);
        }
    }

    /**
     * 深色标题栏背景：黑色按alpha(0-255)覆盖
     */
    public void setDarkHeaderImageBgAlpha(int alpha) {
        if (mHeaderBuilder != null) {
            // For example alpha 128 gives black at about half opacity, and 0 gives fully
            // transparent.
            mHeaderBuilder.setHeaderBackgroundColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    /**
     * 标题栏高度（含沉浸式状态栏让出的高度），像素
     */
    public int getHeaderTitleHeight() {
        // Converted with the screen density, e.g. at density 3.0 each dp is 3 px, then the
        // header's current top padding in px is added.
        int height = dpToPx(HeaderBuilder.HEADER_HEIGHT_DP);
        if (mHeaderBuilder != null) {
            height += mHeaderBuilder.getHeaderView().getPaddingTop();
        }
        return height;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private int dpToPx(float dp) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25 px and becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /************************************ "更多"菜单 ************************************/

    public void setSatelliteMenuVisible(boolean visible) {
        // Saved first so later header builds keep the choice, then applied to any current header.
        mSatelliteMenuVisible = visible;
        updateSatelliteMenuVisibility();
    }

    private void updateSatelliteMenuVisibility() {
        if (mHeaderBuilder != null) {
            List<SatelliteMenuActor> actors = getSatelliteMenuActorList();
            // Shown only when allowed and the actor list is non-empty; a null list also hides it.
            boolean show = mSatelliteMenuVisible && actors != null && !actors.isEmpty();
            mHeaderBuilder.getSatelliteMenuView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 点击"更多"时调用，返回true表示已自行处理
     */
    protected boolean onHeaderSatelliteMenuClick(View view) {
        return false;
    }

    /**
     * "更多"按钮的图标，0为默认图标
     */
    protected int getSatelliteMenuDrawable() {
        return 0;
    }

    /**
     * 新样式菜单：上方的五个入口加分享/刷新
     */
    protected boolean onSatelliteMenuNewStyle() {
        return true;
    }

    /**
     * 菜单项，默认为消息、首页、意见反馈
     */
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        // Ids 0, 1 and 2 are how clicks are routed back to each actor, so added actors need
        // distinct ids.
        List<SatelliteMenuActor> actors = new ArrayList<SatelliteMenuActor>();
        actors.add(getMessageMenu());
        actors.add(getHomeMenu());
        actors.add(getFeedbackMenu());
        return actors;
    }

    protected List<SatelliteMenuActor> getTopFiveSatelliteMenuActorList() {
        return getSatelliteMenuActorList();
    }

    protected List<SatelliteMenuActor> getShareRefreshSatelliteMenuActorList() {
        // null adds nothing to the top menu.
        return null;
    }

    /**
     * 显示上方五个入口与分享/刷新组成的菜单
     */
    public void showTopSatelliteMenu() {
        // No header means no anchor view, so nothing is shown.
        if (mHeaderBuilder == null) {
            return;
        }
        List<SatelliteMenuActor> actors = new ArrayList<SatelliteMenuActor>();
        List<SatelliteMenuActor> top = getTopFiveSatelliteMenuActorList();
        if (top != null) {
            actors.addAll(top);
        }
        List<SatelliteMenuActor> shareRefresh = getShareRefreshSatelliteMenuActorList();
        if (shareRefresh != null) {
            actors.addAll(shareRefresh);
        }
        showSatelliteMenu(mHeaderBuilder.getSatelliteMenuView(), actors);
    }

    private void showSatelliteMenu(View anchor, List<SatelliteMenuActor> actors) {
        // A null or empty list shows no popup.
        if (actors == null || actors.isEmpty()) {
            return;
        }
        // Copied so the click routing matches the items added, even if the caller's list changes
        // later.
        final List<SatelliteMenuActor> menuActors = new ArrayList<SatelliteMenuActor>(actors);
        PopupMenu menu = new PopupMenu(this);
        for (SatelliteMenuActor actor : menuActors) {
            if (actor != null) {
                // A literal title wins over the title resource.
                if (actor.getTitle() != null) {
                    menu.add(actor.getId(), actor.getTitle(), actor.getIconRes());
                } else {
                    menu.add(actor.getId(), actor.getTitleRes(), actor.getIconRes());
                }
            }
        }
        menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MenuItem item) {
                // Matched by id; with duplicate ids the first actor in the list handles the click.
                for (SatelliteMenuActor actor : menuActors) {
                    if (actor != null && actor.getId() == item.getItemId()) {
                        actor.onMenuClick(item);
                        break;
                    }
                }
            }
        });
        // Stored so onDestroy can dismiss it; only the latest popup is kept.
        mSatelliteMenu = menu;
        menu.show(anchor);
    }

    /**
     * Each default entry builds its navigation helper only when clicked.
     */
    protected SatelliteMenuActor getMessageMenu() {
        return new SatelliteMenuActor(0, R.string.cpt_menu_message, R.drawable.cpt_menu_message,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        new SuningBaseIntent(SuningBaseActivity.this).toMsgCenter();
                    }
                });
    }

    protected SatelliteMenuActor getHomeMenu() {
        return new SatelliteMenuActor(1, R.string.cpt_menu_home, R.drawable.cpt_menu_home,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        new SuningBaseIntent(SuningBaseActivity.this).toHome();
                    }
                });
    }

    protected SatelliteMenuActor getFeedbackMenu() {
        return new SatelliteMenuActor(2, R.string.cpt_menu_feedback, R.drawable.cpt_menu_feedback,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        new SuningBaseIntent(SuningBaseActivity.this).toFeedback();
                    }
                });
    }

    /************************************ 加载框、提示、对话框 ************************************/

    public void showLoadingView() {
        // Defaults to a loading view the back key may cancel.
        showLoadingView(true);
    }

    /**
     * @param cancelable 返回键能否关闭加载框（同时取消进行中的网络任务）
     */
    public void showLoadingView(boolean cancelable) {
        // Stored even when the page is finishing, though nothing is shown then.
        mLoadingCancelable = cancelable;
        if (isFinishing()) {
            return;
        }
        // Built once and reused; later calls only re-attach it.
        if (mLoadingView == null) {
            FrameLayout loading = new FrameLayout(this);
            loading.setId(R.id.cpt_loading_view);
            // Clickable so touches stop at the overlay instead of reaching the page under it.
            loading.setClickable(true);
            loading.setBackgroundColor(Color.TRANSPARENT);
            ProgressBar progressBar = new ProgressBar(this);
            loading.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingView = loading;
        }
        if (mLoadingView.getParent() == null) {
            // Added to the window's content frame after mRootLayout, so it draws over the page and
            // header.
            ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            root.addView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        // Hiding means detaching; isLoadingViewShowing tests the parent, so visibility alone is
        // not what counts.
        if (mLoadingView != null && mLoadingView.getParent() != null) {
            ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
        }
    }

    public boolean isLoadingViewShowing() {
        return mLoadingView != null && mLoadingView.getParent() != null;
    }

    public void displayToast(int stringId) {
        SuningToaster.showMessage(this, stringId);
    }

    public void displayToast(CharSequence text) {
        SuningToaster.showMessage(this, text);
    }

    /**
     * 单按钮提示框
     */
    public void displayAlertMessag(CharSequence message) {
        // Uses the component OK text as its only button, with no click listener.
        displayAlertMessag(message, getText(R.string.cpt_dialog_ok), null);
    }

    public void displayAlertMessag(CharSequence message, CharSequence rightButton,
                                   View.OnClickListener rightListener) {
        // Built non-cancelable, so the button is the only way to close it.
        showDialog(new CustomDialog.Builder()
                .setMessage(message)
                .setRightButton(rightButton, rightListener)
                .setCancelable(false)
                .create());
    }

    /**
     * 打开拨号界面并填入号码
     */
    public void call(String phoneNumber) {
        // ACTION_DIAL only fills the dialer; no call is placed and no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftButton,
                              View.OnClickListener leftListener, CharSequence rightButton,
                              View.OnClickListener rightListener) {
        // This overload defaults to a cancelable dialog; the next one fills every colour with 0,
        // the default.
        displayDialog(title, message, true, leftButton, leftListener, rightButton, rightListener);
    }

    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable,
                              CharSequence leftButton, View.OnClickListener leftListener,
                              CharSequence rightButton, View.OnClickListener rightListener) {
        displayDialog(title, message, cancelable, leftButton, 0, 0, leftListener, rightButton, 0, 0,
                rightListener);
    }

    /**
     * 按钮文字颜色、背景颜色为颜色资源，0为默认
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable,
                              CharSequence leftButton, int leftTextColor, int leftBackgroundColor,
                              View.OnClickListener leftListener, CharSequence rightButton,
                              int rightTextColor, int rightBackgroundColor,
                              View.OnClickListener rightListener) {
        showDialog(new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftButton, leftTextColor, leftBackgroundColor, leftListener)
                .setRightButton(rightButton, rightTextColor, rightBackgroundColor, rightListener)
                .setCancelable(cancelable)
                .create());
    }

    /**
     * 页面关闭中不显示；状态保存后仍可显示
     */
    public void showDialog(SuningDialogFragment dialog) {
        // A null dialog or a finishing page is ignored.
        if (dialog == null || isFinishing()) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(dialog, dialog.getName());
        // commitAllowingStateLoss avoids the exception a commit throws after state is saved; the
        // dialog may then be lost if the page is recreated.
        ft.commitAllowingStateLoss();
    }

    public void showNetworkErrorToast() {
        displayToast(R.string.cpt_network_error);
    }

    /************************************ 返回键 ************************************/

    /**
     * 返回键或标题栏返回时调用，返回true表示已处理、不关闭页面
     */
    protected boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 means only the first key-down of a press is handled, not auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // While the overlay is up, back never closes the page: a cancelable overlay is removed
            // and all running tasks cancelled, a non-cancelable one just swallows the key.
            if (isLoadingViewShowing()) {
                if (mLoadingCancelable) {
                    hideLoadingView();
                    // A copy again, since cancelling may remove tasks from the list through
                    // onTaskFinished.
                    for (SuningNetTask task : new ArrayList<SuningNetTask>(mRunningTasks)) {
                        task.cancel();
                    }
                    mRunningTasks.clear();
                }
                return true;
            }
            // Only after that does the subclass hook get a chance; otherwise the default handling
            // closes the page.
            if (onBackKeyPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /************************************ 网络任务 ************************************/

    /**
     * 执行网络任务，结果回到 {@link #onNetResult(SuningJsonTask, SuningNetResult)}；
     * 任务的加载框类型为0时不显示加载框，为2时结束后不隐藏
     */
    public void executeNetTask(SuningNetTask task) {
        if (task == null) {
            return;
        }
        // A listener already set on the task is kept; only tasks without one report to onNetResult
        // through mNetTaskListener.
        if (task.getOnResultListener() == null) {
            task.setOnResultListener(mNetTaskListener);
        }
        // The lifecycle callbacks are always replaced, so removal from mRunningTasks and the
        // overlay logic apply to every task run here.
        task.setLifecycleCallbacks(mTaskLifecycle);
        if (task.getLoadingType() != 0) {
            // The overlay takes its back-key cancel setting from the task.
            showLoadingView(task.isLoadingCancelable());
        }
        // Added before execute, so a task that finishes at once is already in the list when
        // onTaskFinished removes it.
        mRunningTasks.add(task);
        task.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results that arrive after finish has been called are dropped; only JSON task results
        // reach onNetResult.
        if (isFinishing()) {
            return;
        }
        if (task instanceof SuningJsonTask) {
            onNetResult((SuningJsonTask) task, result);
        }
    }

    /**
     * executeNetTask的结果总是交给onNetResult，子类覆写onResult处理自己设了监听的任务时也不受影响
     */
    private final SuningNetTask.OnResultListener mNetTaskListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Drops results once the page is finishing.
            if (isFinishing()) {
                return;
            }
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            }
        }
    };

    /**
     * 网络任务结束；子类覆写以处理结果
     */
    protected void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * 任务结束或取消时移出列表，并按加载框类型隐藏加载框（在投递结果之前）
     */
    private final SuningNetTask.LifecycleCallbacks mTaskLifecycle = new SuningNetTask.LifecycleCallbacks() {
        @Override
        public <T> void onStart(SuningNetTask<T> task) {
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            onTaskFinished(task);
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            onTaskFinished(task);
        }
    };

    private void onTaskFinished(SuningNetTask task) {
        // Removed first so hasLoadingTask below no longer counts this task.
        mRunningTasks.remove(task);
        // Example: tasks A and B both show the overlay; when A ends, B is still running, so the
        // overlay stays; when B ends, no loading task is left and it is removed. A type 2 task
        // never removes it itself.
        if (task.getLoadingType() != 2 && !hasLoadingTask()) {
            hideLoadingView();
        }
    }

    private boolean hasLoadingTask() {
        Iterator<SuningNetTask> iterator = mRunningTasks.iterator();
        while (iterator.hasNext()) {
            SuningNetTask task = iterator.next();
            // A task counts only if it uses the overlay and still reports itself running.
            if (task.getLoadingType() != 0 && task.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both yield false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /************************************ 服务与登录 ************************************/

    public SuningService getService(String name) {
        // Each service getter delegates to BaseModule without caching.
        return BaseModule.getService(name);
    }

    public UserService getUserService() {
        return BaseModule.getUserService();
    }

    public LocationService getLocationService() {
        return BaseModule.getLocationService();
    }

    public DeviceInfoService getDeviceInfoService() {
        return BaseModule.getDeviceInfoService();
    }

    public SaleService getSaleService() {
        return BaseModule.getSaleService();
    }

    public TransactionService getShopcartService() {
        return BaseModule.getTransactionService();
    }

    /**
     * 没有用户服务时视为未登录
     */
    public boolean isLogin() {
        UserService userService = getUserService();
        return userService != null && userService.isLogin();
    }

    public void gotoLogin() {
        gotoLogin(null);
    }

    public void gotoLogin(LoginListener listener) {
        gotoLogin(listener, null);
    }

    public void gotoLogin(LoginListener listener, String loginId) {
        gotoLogin(listener, loginId, null);
    }

    /**
     * 已登录时直接回调1；否则打开登录页，登录结果（用户事件）到达时回调：已登录1，未登录3
     *
     * @param loginId 登录页预填的帐号
     * @param extras  交给登录页的其他参数
     */
    public void gotoLogin(LoginListener listener, String loginId, Bundle extras) {
        if (isLogin()) {
            if (listener != null) {
                listener.onLoginResult(1);
            }
            return;
        }
        // Checked before adding, so while a login page is already pending a new caller just joins
        // the queue and no second page opens; the same listener is never queued twice.
        boolean waiting = !mLoginListeners.isEmpty();
        if (listener != null && !mLoginListeners.contains(listener)) {
            // A null listener is not queued, so gotoLogin(null) opens the page but leaves no one
            // waiting; a later call will open it again.
            mLoginListeners.add(listener);
        }
        if (waiting) {
            return;
        }
        // extras is copied, so adding loginId leaves the caller's bundle unchanged.
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        if (!TextUtils.isEmpty(loginId)) {
            bundle.putString("loginId", loginId);
        }
        // Routed by page number through BaseModule.pageRouter rather than a direct Intent.
        BaseModule.pageRouter(this, 0, PAGE_LOGIN, bundle);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (!mLoginListeners.isEmpty()) {
            // Read when the event arrives; any UserEvent while listeners are waiting ends the
            // wait.
            int result = isLogin() ? 1 : 3;
            List<LoginListener> listeners = new ArrayList<LoginListener>(mLoginListeners);
            // Cleared before the callbacks, so a listener that calls gotoLogin again starts a new
            // wait instead of being dropped.
            mLoginListeners.clear();
            for (LoginListener listener : listeners) {
                listener.onLoginResult(result);
            }
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
        // Each page registered with the bus finishes on this event.
        finish();
    }

    public void onSuningEvent(MessageEvent event) {
        onMessageUpdate(event);
    }

    /**
     * 消息状态更新（红点或数字），子类刷新自己的消息角标
     */
    protected void onMessageUpdate(MessageEvent messageEvent) {
    }

    /**
     * 打开插件中的页面
     *
     * @param pluginName 插件包的文件名
     */
    public void launchPlugin(DLIntent intent, String pluginName) {
        // Delegates to DLPluginManager with this activity as the launching context.
        DLPluginManager.getInstance(this).launchPlugin(this, intent, pluginName);
    }

    /************************************ 来源与统计 ************************************/

    /**
     * 页面来源，由路由放在 "source" 中（1 DM，2 推送，3 wap引流，9 消息）
     */
    public int getSource() {
        Intent intent = getIntent();
        // 0 when there is no intent or no source extra.
        return intent == null ? 0 : intent.getIntExtra("source", 0);
    }

    /**
     * 统计用的页面标题，默认为页面标题
     */
    public String getStatisticsTitle() {
        CharSequence title = getTitle();
        // A null title becomes the empty string.
        return title == null ? "" : title.toString();
    }

    @Override
    public String getPagerStatistics() {
        return getStatisticsTitle();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // The page name is fixed at the first call; later title changes do not reach the cached
        // data.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageName(getStatisticsTitle());
        }
        return mStatisticsData;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Every page reports statistics unless a subclass overrides this.
        return true;
    }

    /**
     * 页面显示，交给各统计渠道
     */
    @Override
    public void pagerStatisticsOnResume() {
        StatisticsManager manager = StatisticsManager.getInstance();
        // Both channels are called in turn; a null channel is skipped.
        for (IStatistics statistics : new IStatistics[]{manager.getSAStatistics(), manager.getCTStatistics()}) {
            if (statistics != null) {
                statistics.pagerOnResume(this, this);
            }
        }
    }

    /**
     * 页面离开，交给各统计渠道
     */
    @Override
    public void pagerStatisticsOnPause() {
        StatisticsManager manager = StatisticsManager.getInstance();
        for (IStatistics statistics : new IStatistics[]{manager.getSAStatistics(), manager.getCTStatistics()}) {
            if (statistics != null) {
                statistics.pagerOnPause(this, this);
            }
        }
    }
}
