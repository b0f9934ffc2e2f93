/*
 * Drop-down panel on a CollectActivity for choosing a goods category tag and an "all" or "stock"
 * type, then passing both to a listener. show() stores the anchor, the tab and the incoming
 * selection, styles the type buttons and requests categories from the activity's data source. On
 * success, setCategories() rebuilds the list with an all-types entry at the front, and
 * togglePopup() opens the window with the stored tag highlighted. Taps on categories and type
 * buttons only change the pending fields; the listener hears about them only when OK is pressed,
 * which also closes the window. On dismiss, the first tab's icon is set back to the down arrow.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CategoryTagAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.RecycleViewMaxHeight;
import com.mivaro.mobile.ebuy.community.collect.custom.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.model.Level2Category;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CTabLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品种类选择
 */

public class GoodsTypePopup implements View.OnClickListener, CategoryTagAdapter.OnCategorySelectedListener {

    /**
     * Provides the data source, resources and toasts, and serves as the Context for inflating and
     * sizing views.
     */
    private CollectActivity activity;

    /**
     * Number of columns in the category grid; GridSpacingDecoration hard-codes the same count of
     * four for its offsets.
     */
    private final int spanCount = 4;

    private CollectPopupWindow popupWindow;
    private RecyclerView typeRecyclerView;
    private LinearLayout showTypeLayout;
    private TextView resetButton;
    private TextView okButton;
    private TextView allTypeView;
    private TextView discountTypeView;

    private OnTypeSelectedListener selectListener;

    /**
     * This same list object is handed to the adapter at construction, so setCategories clears and
     * refills it rather than reassigning it.
     */
    private List<Level2Category> categories;
    private CategoryTagAdapter typeAdapter;

    /**
     * An empty string stands for all types; show() and onCategorySelected both store the all-types
     * choice as "".
     */
    private String selectedTypeName = "";
    private int selectedPosition = 0;
    private View anchorView;
    /**
     * Holds either "" (all) or "stock", kept in step with the highlighted type button by
     * updateTypeStyle.
     */
    private String selectedType = "";
    /**
     * The tab that opened the popup; its icon is restored when the popup is dismissed.
     */
    private CTabLayout.Tab tabInfo;

    /**
     * Builds the window right away so that typeAdapter exists before setCategories or togglePopup
     * use it.
     */
    public GoodsTypePopup(CollectActivity mActivity) {
        this.activity = mActivity;
        categories = new ArrayList<>();
        initPopup();
    }

    /**
     * Categories are fetched again on every show() call. The window opens only after a successful
     * response; on failure a toast appears and the window is not toggled.
     */
    private void loadTypes() {
        activity.getDataSource().requestTwoHourTip("2", new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    // The result data is cast without a check to the category list; a null list is
                    // handled by setCategories.
                    List<Level2Category> types = (List<Level2Category>) result.getData();
                    setCategories(types);
                    togglePopup();
                } else {
                    activity.displayToast(R.string.cmuty_eva_no_net_when_pic_upload);
                }
            }
        });


    }

    /**
     * Only "stock" and "" restyle the buttons. Any other value leaves both buttons unchanged but
     * is still stored in selectedType.
     */
    private void updateTypeStyle(String categoryType) {
        if ("stock".equals(categoryType)) {
            discountTypeView.setTextColor(activity.getResources()
                    .getColor(R.color.color_ff5500));
            allTypeView.setTextColor(activity.getResources().getColor(R.color.color_222222));
            discountTypeView.setBackgroundResource(R.drawable.collect_pro_type_checked_bg);
            allTypeView.setBackgroundResource(R.drawable.collect_pro_type_uncheck_bg);
        }
        if ("".equals(categoryType)) {
            allTypeView.setTextColor(activity.getResources()
                    .getColor(R.color.color_ff5500));
            discountTypeView.setTextColor(activity.getResources().getColor(R.color.color_222222));
            allTypeView.setBackgroundResource(R.drawable.collect_pro_type_checked_bg);
            discountTypeView.setBackgroundResource(R.drawable.collect_pro_type_uncheck_bg);
        }
        selectedType = categoryType;
    }

    /**
     * Recreates the window if it is missing. Before showing, it highlights selectedTypeName, or
     * the all-types label when that name is empty.
     */
    private void togglePopup() {
        if (popupWindow == null) {
            initPopup();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            String curTag = TextUtils.isEmpty(selectedTypeName) ? activity.getResources().getString(R.string.cmuty_collect_goods_all_type) : selectedTypeName;
            typeAdapter.selectByTag(curTag);
            popupWindow.showAsDropDown(anchorView);
        }
    }

    /**
     * Returns both filters to "all" in the fields and the UI. It neither notifies the listener nor
     * closes the window, so the reset takes effect only when OK is pressed.
     */
    private void resetSelection() {
        selectedType = "";
        updateTypeStyle(selectedType);
        selectedTypeName = "";
        typeAdapter.selectByTag(activity.getResources().getString(R.string.cmuty_collect_goods_all_type));
    }

    private void initPopup() {
        // Inflated without a parent because the view becomes the popup's content.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.community_collect_goods_type_select_pop, null);

        // This control sits inside the popup, so toggling from it closes the visible window.
        rootView.findViewById(R.id.iv_collect_good_level).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTypePopup.this.togglePopup();
            }
        });

        // 商品类型
        showTypeLayout = (LinearLayout) rootView.findViewById(R.id.ll_show_type);
        allTypeView = (TextView) rootView.findViewById(R.id.tv_pro_type_all);
        // Fixed height of 34dp for the all-types button.
        ViewGroup.LayoutParams params = allTypeView.getLayoutParams();
        params.height = (int) ScreenAdapter.getInstance(activity).dpToPx(34.0);
        // Splits the screen width into four columns after three gaps of 17dp each. For example, at
        // 1080px and 3px per dp: (1080 - 3*17*3)/4 = 927/4 = 231px with integer division.
        params.width = (ScreenAdapter.getInstance(activity).getScreenWidth() - activity.getResources()
                .getDimensionPixelSize(R.dimen.android_public_space_1dp) * 17 * 3) / 4;
        allTypeView.setLayoutParams(params);
        discountTypeView = (TextView) rootView.findViewById(R.id.tv_pro_type_yh);
        params = discountTypeView.getLayoutParams();
        params.height = (int) ScreenAdapter.getInstance(activity).dpToPx(34.0);
        // Sized the same as the all-types button so that the two line up in one row.
        params.width = (ScreenAdapter.getInstance(activity).getScreenWidth() - activity.getResources()
                .getDimensionPixelSize(R.dimen.android_public_space_1dp) * 17 * 3) / 4;
        discountTypeView.setLayoutParams(params);
        resetButton = (TextView) rootView.findViewById(R.id.tv_type_reset);
        okButton = (TextView) rootView.findViewById(R.id.tv_type_ok);
        // Every click target registered here routes to onClick, which branches on the view id.
        showTypeLayout.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        allTypeView.setOnClickListener(this);
        discountTypeView.setOnClickListener(this);

        typeRecyclerView = (RecycleViewMaxHeight) rootView.findViewById(R.id.rc_type);
        typeRecyclerView.setLayoutManager(new WrapGridLayoutManager(activity, spanCount));
        // The adapter reports taps back through this class's onCategorySelected.
        typeAdapter = new CategoryTagAdapter(categories, activity, typeRecyclerView, this);
        typeRecyclerView.setAdapter(typeAdapter);
        // The 1dp dimension is the base unit, which GridSpacingDecoration multiplies to get its
        // gaps.
        typeRecyclerView.addItemDecoration(new GridSpacingDecoration(activity.getResources()
                .getDimensionPixelSize(R.dimen.android_public_space_1dp)));

        ((DefaultItemAnimator) typeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Full width, with height wrapping the content.
        popupWindow = new CollectPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(rootView);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // A transparent drawable gives the window a background without painting anything visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the icon only for the tab at position 0, and only when that tab has an
                // icon that is not already the down arrow.
                if (tabInfo != null && tabInfo.getPosition() == 0) {
                    int tabIconResId = tabInfo.getIconRes();
                    if (tabIconResId != 0 && tabIconResId != R.drawable.collect_tab_sel_down) {
                        tabInfo.setIconRes(R.drawable.collect_tab_sel_down);
                    }
                }

            }
        });
    }

    /**
     * Records the tapped category as pending without notifying the listener. A tag equal to the
     * all-types label is stored as an empty name.
     */
    @Override
    public void onCategorySelected(int selectedPosition) {
        if (popupWindow != null && popupWindow.isShowing()) {
        }
        this.selectedPosition = selectedPosition;
        selectedTypeName = categories.get(selectedPosition).getProductTagName();
        if (selectedTypeName.equals(activity.getResources().getString(R.string.cmuty_collect_goods_all_type))) {
            selectedTypeName = "";
        }

        // The tap is logged to statistics whether or not OK follows.
        StatisticsTools.setClickEvent("18000015");
        StatisticsTools.setSPMClick("WRY", "15", "001", null, null);
    }

    /**
     * An empty curTag means all types, and any non-empty chosenFlag selects "stock". Categories
     * are reloaded on every call, and the window appears only once they arrive.
     */
    public void show(View anchorView, String curTag, String chosenFlag, CTabLayout.Tab tabInfo) {
        this.tabInfo = tabInfo;
        this.anchorView = anchorView;
        if (TextUtils.isEmpty(curTag)) {
            selectedTypeName = "";
        } else {
            selectedTypeName = curTag;
        }

        if (TextUtils.isEmpty(chosenFlag)) {
            selectedType = "";
            updateTypeStyle(selectedType);
        } else {
            selectedType = "stock";
            updateTypeStyle(selectedType);
        }
        loadTypes();
    }

    public void setSelectListener(OnTypeSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Null input is treated as an empty list, which leaves only the all-types entry at index 0.
     */
    public void setCategories(List<Level2Category> types) {
        List<Level2Category> categoriesTmp = types != null ? types : new ArrayList<Level2Category>();
        categories.clear();
        Level2Category allTypes = new Level2Category();
        allTypes.setProductTagName(activity.getResources().getString(R.string.cmuty_collect_goods_all_type));
        categories.add(allTypes);
        categories.addAll(categoriesTmp);
        typeAdapter.notifyRangeChanged();
    }

    /**
     * OK passes the pending name and type to the listener and then closes the window, so
     * setSelectListener must have been called first. Reset and the two type buttons change only
     * local state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_type_ok) {
            selectListener.onTypeSelected(selectedTypeName, selectedType);
            togglePopup();
        } else if (view.getId() == R.id.tv_type_reset) {
            resetSelection();
        } else if (view.getId() == R.id.tv_pro_type_all) {
            updateTypeStyle("");
        } else if (view.getId() == R.id.tv_pro_type_yh) {
            updateTypeStyle("stock");
        }
    }

    /**
     * Receives the category name ("" for all types) and the type, which is "" or "stock".
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(String categoryTypeName, String categoryType);
    }
}
