/*
 * Shows a shop's goods categories and routes taps on them to search, product or shop pages. The
 * shop id, self-operated flag and collect status are packed into arguments by newInstance and read
 * in initData, which then starts a CategoryInfoTask2. Its result listener parses the response into
 * GoodsClassifyResult, stores assortVersion and builds one of three classify layouts inside
 * bodyView, or shows the empty state on any failure. Item taps return through
 * classifyClickListener, which branches on the stored assortVersion. host must be set in onAttach
 * before initData, since both the request and every navigation call use it.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.listener.OnClassifyItemListener;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyAssortFristModel;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyFristModel;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyResult;
import com.mivaro.mobile.cshop.cshop.request.listing.CategoryInfoTask2;
import com.mivaro.mobile.cshop.cshop.ui.classify.ClassifyLayoutAuto;
import com.mivaro.mobile.cshop.cshop.ui.classify.ClassifyLayoutThree;
import com.mivaro.mobile.cshop.cshop.ui.classify.ClassifyLayoutTwo;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.ui.GoodsSearchHotWordActivity;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * Desc：商品分类Fragment
 */
public class GoodsClassifyFragment extends LazyFragment implements View.OnClickListener {

    private CategoryInfoTask2 classifyRequest;
    private TextView allGoodsButton;
    private TextView allGoodsMenuTitle;
    private LinearLayout noClassifyLayout;
    /**
     * Set in either onAttach overload; if the cast to CShopBaseActivity throws, the exception is
     * only printed and host keeps its earlier value, possibly null.
     */
    private CShopBaseActivity host;
    public TextView searchView;
    private String shopId;
    private RelativeLayout bodyView;
    private ClassifyLayoutAuto classifyViewOne;
    private ClassifyLayoutTwo classifyViewTwo;
    private ClassifyLayoutThree classifyViewThree;
    public boolean isSelf;
    public String collectStatus;
    /**
     * Public so the owner can change it before the response arrives; in version 2 the body gets
     * this plus 10 as its bottom margin, e.g. 100 gives 110.
     */
    public int bottomMargin = 100;
    private LinearLayout searchTitleBar;
    /**
     * Recorded only when the version 2 layout is built.
     */
    private int searchHeight;
    private OnIndexClickListener indexListener;

    /**
     * Handed to whichever classify layout is built, so every layout reports taps through this one
     * listener.
     */
    private OnClassifyItemListener classifyClickListener = new OnClassifyItemListener() {
        @Override
        public void onItemClick(int assortType, String assortCode, String assortName, String wapUrl) {
            // Reads the assortVersion field, which resultListener writes before calling
            // showClassify, so taps follow the version of the last successful response; before any
            // response it is 0 and the else branch is used.
            if (2 == assortVersion) {
                // In version 2 wapUrl acts as an action key and assortName carries its payload,
                // not a display name.
                if ("wapUrl".equals(wapUrl)) {
                    CshopUtils.openBackgroundActivity(host, String.valueOf(assortName));
                } else if ("index".equals(wapUrl)) {
                    if (indexListener != null) {
                        indexListener.onIndexClick();
                    }
                } else if ("shopdetail".equals(wapUrl)) {
                    if (!TextUtils.isEmpty(assortName)) {
                        ShopManager.openShopInfo(host, shopId, collectStatus, isSelf);
                    }
                } else if ("category".equals(wapUrl)) {

                } else if ("listPro".equals(wapUrl)) {
                    if (!TextUtils.isEmpty(assortName)) {
                        // For listPro the category code is the second underscore-separated part:
                        // "abc_123" opens category search with "123"; any later parts are ignored,
                        // and a name without "_" does nothing.
                        String names[] = assortName.split("_");
                        if (names.length > 1) {
                            ShopManager.openCategorySearch(host, shopId, names[1]);
                        }
                    }

                } else if ("product".equals(wapUrl)) {
                    if (!TextUtils.isEmpty(assortName)) {
                        // For product the name must split into exactly two parts: "111_222" calls
                        // routeToProduct("111", "222"), while "1_2_3" or "123" is ignored.
                        String names[] = assortName.split("_");
                        if (names.length == 2) {
                            ShopManager.routeToProduct(host, String.valueOf(names[0]), String.valueOf(names[1]));
                        }
                    }
                }
            } else {
                //点击分类进入分类商品列表页
                ShopManager.openCategorySearch(host, shopId, assortCode);
            }
        }
    };

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                if (result.isSuccess()) {
                    // A null data object, a parse failure or a null parse result all throw into
                    // the catch below, so every failure path ends in showEmptyState.
                    GoodsClassifyResult json = (GoodsClassifyResult) JsonParser.parse(result.getData().toString(), GoodsClassifyResult.class);
                    // The comparison ignores case, so "SUCCESS" and "success" are both accepted.
                    if ("success".equalsIgnoreCase(json.result)) {
                        assortVersion = json.assortVersion;
                        showClassify(json.assortVersion, json.body, json.newAssortList);
                    } else {
                        showEmptyState();
                    }
                } else {
                    //异常处理
                    showEmptyState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showEmptyState();
            }

        }
    };
    /**
     * Defaults to 0 until a successful response is parsed.
     */
    public int assortVersion;

    /**
     * Arguments are stored in a Bundle rather than fields so they are still there if the system
     * recreates the fragment; initData reads them back under the same keys.
     */
    public static GoodsClassifyFragment newInstance(String shopId, boolean isSelf, String collectStatus) {
        Bundle arguments = new Bundle();
        arguments.putString("shopId", shopId);
        arguments.putBoolean("isSelf", isSelf);
        arguments.putString("collectStatus", collectStatus);
        GoodsClassifyFragment goodsClassifyFragment = new GoodsClassifyFragment();
        goodsClassifyFragment.setArguments(arguments);
        return goodsClassifyFragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cshop_fragment_goods_classify, container, false);
        bodyView = (RelativeLayout) view.findViewById(R.id.view_body_native);
        searchTitleBar = (LinearLayout) view.findViewById(R.id.ll_title_search);
        searchView = (TextView) view.findViewById(R.id.tv_search);
        // Alpha 50 out of 255 leaves the search box background at about 20% opacity.
        searchView.getBackground().setAlpha(50);
        noClassifyLayout = (LinearLayout) view.findViewById(R.id.no_classify_layout);
        allGoodsButton = (TextView) view.findViewById(R.id.btn_goto_all_goods);
        allGoodsMenuTitle = (TextView) view.findViewById(R.id.tv_all_goods_menu_title);
        // allGoodsButton is not wired here; it only gets a listener in showEmptyState, so it
        // responds only once the empty state is shown.
        bindViews();
        return view;
    }

    public void bindViews() {
        searchView.setOnClickListener(this);
        allGoodsMenuTitle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With no arguments shopId and collectStatus stay null and isSelf false, and the request
        // below is still sent.
        if (getArguments() != null) {
            try {
                shopId = getArguments().getString("shopId");
                isSelf = getArguments().getBoolean("isSelf");
                collectStatus = getArguments().getString("collectStatus");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestClassify();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof CShopBaseActivity) {
                host = (CShopBaseActivity) context;
            } else {
                // Falls back to getActivity(); a host that is not a CShopBaseActivity makes this
                // cast throw into the catch.
                host = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof CShopBaseActivity) {
                host = (CShopBaseActivity) activity;
            } else {
                host = (CShopBaseActivity) getActivity();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves three views; the view id picks the action.
        if (R.id.btn_goto_all_goods == view.getId()) {
            if (indexListener != null) {
                indexListener.onIndexClick();
            }
        } else if (R.id.tv_search == view.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            // The hot-word search screen receives only the shop id.
            host.launchActivity(GoodsSearchHotWordActivity.class, bundle);

        } else if (R.id.tv_all_goods_menu_title == view.getId()) {
            // Passes an empty keyword with the "search" source, which opens the shop's search
            // results without a query.
            ShopManager.openSearchFrom(host, shopId, "", "search");
        }
    }

    /**
     * 点击"进入店铺"按钮的监听
     */
    public interface OnIndexClickListener {
        void onIndexClick();
    }

    public void setOnIndexClickListener(OnIndexClickListener listener) {
        this.indexListener = listener;
    }

    /**
     * 获取商品分类
     */
    private void requestClassify() {
        // A new task is built on each call, with host as its context, and the result reaches
        // resultListener.
        classifyRequest = new CategoryInfoTask2(host, shopId);
        classifyRequest.setOnResultListener(resultListener);
        classifyRequest.execute();
    }

    /**
     * 显示分类
     */
    private void showClassify(int assortVersion, List<GoodsClassifyFristModel> classList, List<GoodsClassifyAssortFristModel> categoryList) {
        // Version 2 uses ClassifyLayoutTwo and hides the menu title, 1 uses ClassifyLayoutThree,
        // and any other value uses ClassifyLayoutAuto.
        if (assortVersion == 2) {
            // The cast assumes bodyView's parent is a RelativeLayout, because only
            // RelativeLayout.LayoutParams is accepted here.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bodyView.getLayoutParams();
            int distance = bottomMargin + 10;
            lp.setMargins(0, 0, 0, distance);
            bodyView.setLayoutParams(lp);
            // getMeasuredHeight returns 0 if the title bar has not been measured yet.
            searchHeight = searchTitleBar.getMeasuredHeight();
            allGoodsMenuTitle.setVisibility(View.GONE);
            classifyViewTwo = new ClassifyLayoutTwo();
            classifyViewTwo.init(host, bodyView, classList, categoryList, classifyClickListener);
        } else if (assortVersion == 1) {
            allGoodsMenuTitle.setVisibility(View.VISIBLE);
            classifyViewThree = new ClassifyLayoutThree();
            classifyViewThree.init(host, bodyView, classList, categoryList, classifyClickListener);
        } else {
            allGoodsMenuTitle.setVisibility(View.VISIBLE);
            classifyViewOne = new ClassifyLayoutAuto();
            classifyViewOne.init(host, bodyView, classList, categoryList, classifyClickListener);
        }
    }

    /**
     * 显示空状态
     */
    private void showEmptyState() {
        // allGoodsMenuTitle is hidden because no category layout will be shown alongside the empty
        // view.
        noClassifyLayout.setVisibility(View.VISIBLE);
        allGoodsMenuTitle.setVisibility(View.GONE);
        allGoodsButton.setOnClickListener(this);
    }

    @Override
    public View getScrollableView() {
        // Returns null, so this fragment offers no scrollable view to its container.
        return null;
    }

}
