/*
 * Drives a two-pane category browser: the left list holds first-level categories, and the right
 * grid holds "floors" built from whichever category is selected. On creation it starts two loads.
 * A presenter fetches the category tree, with a local cache and a version check, and the tree is
 * pruned before display. A search-config task decides which search bar is shown and what
 * placeholder it carries. Selecting a category rebuilds the right pane in a fixed order of ad,
 * grouped sub-categories and bottom floor, while clicks on categories and the title bar route to
 * search pages or web views depending on the URL and on findSearchSwitch.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.business.findgoods.adapter.FindGoodsCategoryAdapter;
import com.mivaro.mobile.pinbuy.business.findgoods.adapter.FindGoodsRecommendAdapter;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.AdvtsBean;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;
import com.mivaro.mobile.pinbuy.business.findgoods.mvp.presenter.CategoryInfoListPresenter;
import com.mivaro.mobile.pinbuy.business.findgoods.mvp.view.ICategoryInfoView;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.task.PinSearchConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.LaunchActivityUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页
 */
public class FindGoodsFragment extends SuningTabFragment implements View.OnClickListener, ICategoryInfoView {
    /**
     * Host activity, cast in onCreateView and used by every navigation and share call, so it must
     * be set before initData runs.
     */
    private BaseActivity mActivity;
    private static final String TASK_SEARCH_ORIGIN = "pin_search_origin";
    private static final int TASK_ID_SEARCH_CONFIG = 1;
    private static final int MESSAGE = 1;// 消息
    private static final int SHARE = 2;// 分享
    private static final int REFRESH = 3;// 刷新
    private static final int FEEDBACK = 4;// 反馈
    private FrameLayout mLayoutBack;
    private ImageView mTitleIconIv;
    private View vNoSearch;
    private TextView txtTypeBToSearch;
    private View vTypeBToSearch;
    //分类页的滚动逻辑
    private RecyclerView mGoodsCategoryRl;
    //页面右边内容区域
    private RecyclerView mGoodsRecommendRl;
    private FindGoodsCategoryAdapter categoryAdapter;
    private FindGoodsRecommendAdapter recommendAdapter;
    private FrameLayout mLayoutMenu;
    private PinSearchConfigModel searchConfig;
    /**
     * Index of the selected first-level category, written by the category adapter's selection
     * callback; it starts at 1 to match setSelectedPosition(1) in onCategoryInfoListResult.
     */
    private int position_dir1 = 1;//一级目录对应的postion
    /**
     * Read once per onCreateView; "0" sends the search-bar click, dealUrlJump and
     * toSliveryPinSearch to their alternate destinations, while any other value, including the
     * default "1", uses the others.
     */
    private String findSearchSwitch = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // here.
        mActivity = (BaseActivity) this.getActivity();
        findSearchSwitch = SwitchManager.getInstance(mActivity).getSwitchValue("Pgssearchswitch", "1");
        View view = inflater.inflate(R.layout.pin_activity_find_goods, null);
        mLayoutBack = (FrameLayout) view.findViewById(R.id.pin_home_back_layout);
        mLayoutBack.setOnClickListener(this);
        mTitleIconIv = (ImageView) view.findViewById(R.id.pin_iv_title_icon);
        Meteor.with(this).loadGifImage(R.drawable.pin_home_icon_logo, mTitleIconIv);
        mLayoutMenu = (FrameLayout) view.findViewById(R.id.pin_home_menu_layout);
        mLayoutMenu.setOnClickListener(this);
        vTypeBToSearch = view.findViewById(R.id.layout_combile_title_b_to_search);
        txtTypeBToSearch = (TextView) view.findViewById(R.id.txt_combile_title_b_to_search);
        vTypeBToSearch.setOnClickListener(this);
        vNoSearch = view.findViewById(R.id.pin_layout_home_icon_no_search);
        mGoodsCategoryRl = (RecyclerView) view.findViewById(R.id.rl_goods_category);
        mGoodsCategoryRl.setLayoutManager(new LinearLayoutManager(mActivity));
        categoryAdapter = new FindGoodsCategoryAdapter(mActivity);
        // Each selection stores the index and rebuilds the right pane, so the two lists stay in
        // step.
        categoryAdapter.setOnItemSelectedListener(new FindGoodsCategoryAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CategoryInfoBean categoryInfoBean, int index) {
                position_dir1 = index;
                updateRecommendRl(categoryInfoBean, index);
            }
        });
        mGoodsCategoryRl.setAdapter(categoryAdapter);
        mGoodsRecommendRl = (RecyclerView) view.findViewById(R.id.rl_goods_recommend);
        mGoodsRecommendRl.setLayoutManager(new GridLayoutManager(mActivity, 6));
        recommendAdapter = new FindGoodsRecommendAdapter(mActivity, this);
        mGoodsRecommendRl.setAdapter(recommendAdapter);
        // Called only after both adapters are attached, because the category result fills
        // categoryAdapter and the selection it triggers writes into recommendAdapter.
        initData();
        return view;
    }

    private void initData() {
        // Anonymous subclass supplies the cache read, the refresh rule and the cache write that
        // the presenter calls while loading.
        CategoryInfoListPresenter mCategoryInfoListPresenter = new CategoryInfoListPresenter(mActivity) {
            @Override
            public List<CategoryInfoBean> getLocalCategoryInfoList(String key) {
                // The cast is unchecked, so an object of another type stored under key would only
                // fail when its elements are used.
                return (List<CategoryInfoBean>) SuningSP.getInstance().getObject(key);
            }

            @Override
            public boolean isRequestCategoryInfoListInfo(List<CategoryInfoBean> localList, String oldVersion, String newVersion) {
                // A network request is needed when the new version is empty, differs from the
                // cached one, or the cache is null or empty; for example old "5", new "5" and 3
                // cached items gives false, so the cached list is used.
                return TextUtils.isEmpty(newVersion) ||
                        !newVersion.equals(oldVersion) || localList == null || localList.size() <= 0;
            }

            @Override
            protected void saveToLocal(String key, List<CategoryInfoBean> list) {
                // Empty or null results are never written, so a bad response cannot overwrite a
                // good cached list.
                if (list != null && !list.isEmpty()) {
                    SuningSP.getInstance().putObject(key, list);
                }
            }
        };
        mCategoryInfoListPresenter.setCategoryInfoView(this);
        // The category result comes back through onCategoryInfoListResult on this view.
        mCategoryInfoListPresenter.requestNewestCiVersion();
        // Runs alongside the category load; its result reaches mOnResultListener, which recognises
        // it by TASK_ID_SEARCH_CONFIG.
        PinSearchConfigTask mAboutTask = new PinSearchConfigTask();
        mAboutTask.setPageName(getClass().getName());
        mAboutTask.setId(TASK_ID_SEARCH_CONFIG);
        mAboutTask.setOnResultListener(mOnResultListener);
        mAboutTask.execute();

    }

    /**
     * One listener for tasks of this fragment, dispatching on the task id.
     */
    private SuningNetTask.OnResultListener mOnResultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
            if (suningNetTask == null) {
                return;
            }
            switch (suningNetTask.getId()) {
                case TASK_ID_SEARCH_CONFIG:
                    // On failure both search views keep the visibility set in the layout.
                    if (result == null || !result.isSuccess()) {
                        return;
                    }
                    // Kept so the search-bar click can pass it to PinSearchActivity; it stays null
                    // until a successful result, so an earlier click passes a null extra.
                    searchConfig = (PinSearchConfigModel) result.getData();
                    if (searchConfig != null) {
                        // contains is a substring test, so any switch data holding "2" shows the
                        // B-type search bar and hides the no-search view.
                        if (searchConfig.searchSwitch != null && searchConfig.searchSwitch.data.contains("2")) {

                            vTypeBToSearch.setVisibility(View.VISIBLE);
                            vNoSearch.setVisibility(View.GONE);
                        } else {
                            vTypeBToSearch.setVisibility(View.GONE);
                            vNoSearch.setVisibility(View.VISIBLE);
                        }

                        if (searchConfig.searchDefaultKeyword != null) {
                            // An empty keyword leaves the layout's own placeholder text unchanged.
                            if (!TextUtils.isEmpty(searchConfig.searchDefaultKeyword.data)) {
                                txtTypeBToSearch.setText(searchConfig.searchDefaultKeyword.data);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.pin_home_back_layout) {
            mActivity.toPinGo(mActivity);

        } else if (i == R.id.pin_home_menu_layout) {
            // A new menu is built on every click; the null check guards the return value.
            PopupMenu menu = createWebViewMenu();
            if (menu != null) {
                menu.show(v);
            }

        } else if (i == R.id.layout_combile_title_b_to_search) {
            StatisticsTools.setClickEvent("871106052");
            // Logs the click first, then picks the route: "0" goes through ShowSysMgr, anything
            // else opens PinSearchActivity with the cached config and type "B".
            if ("0".equals(findSearchSwitch)) {
                ShowSysMgr.toPinSearchActivity(mActivity);
            } else {
                Intent intent = new Intent(mActivity, PinSearchActivity.class);
                intent.putExtra("pin_search_config_model", searchConfig);
                intent.putExtra("pin_search_type_A_or_B", "B");
                startActivity(intent);
            }

        }
    }

    public PopupMenu createWebViewMenu() {
        final PopupMenu menu = new PopupMenu(mActivity);
        menu.add(MESSAGE, R.string.msg_center_tab, R.drawable.pin_menu_icon_msg);
        menu.add(SHARE, R.string.act_webview_menu_share, R.drawable.pin_menu_icon_share);
        menu.add(FEEDBACK, R.string.feedback, R.drawable.pin_menu_icon_feedback);
        menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MenuItem menuitem) {
                // The menu is dismissed before the chosen action starts another screen or dialog.
                menu.dismiss();
                switch (menuitem.getItemId()) {
                    case MESSAGE:
                        LaunchActivityUtil.launcheNewsList(mActivity);
                        break;

                    case SHARE:
                        String title = getString(R.string.pin_share_pin_title);
                        String content = getString(R.string.pin_share_content);
                        String url = "http://m.shop.example/group_index.html";
                        // Shares fixed title, content and page address with a fixed icon and
                        // channel constant; the many empty and null arguments are left unset.
                        mActivity.toShare(mActivity, title, content, "",
                                null, url, "", "", "",
                                "", null, R.drawable.sharehomeicon, null, null, Constants.SHAER_FROM_CHANNEL, false);
                        break;

                    case FEEDBACK:
                        LaunchActivityUtil.toWebview(mActivity);
                        break;

                    default:
                        break;
                }
            }

        });

        return menu;
    }

    /**
     * Returns the last index reported by the category adapter, or 1 before any selection.
     */
    public int getPosition_dir1() {
        return position_dir1;
    }

    @Override
    public void onCategoryInfoListResult(List<CategoryInfoBean> list) {
        // A null list is ignored and the previous data stays; a list that prunes to nothing clears
        // the left pane.
        if (list != null) {
            List<CategoryInfoBean> showList = dealCategory(list);
            categoryAdapter.setData(showList);
            categoryAdapter.setSelectedPosition(1);
        }
    }


    /**
     * Keeps a first-level category only if at least one of its second-level children has children
     * of its own, and drops childless second-level entries. For example, A with [B(2 children),
     * C(none)] is kept with children [B], while D with [E(none)] is dropped.
     */
    private List<CategoryInfoBean> dealCategory(List<CategoryInfoBean> list) {
        List<CategoryInfoBean> showList = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return showList;
        }
        for (CategoryInfoBean categoryInfoBean : list) {
            if (categoryInfoBean.getChildren() == null || categoryInfoBean.getChildren().size() == 0) {
                continue;
            } else {
                List<CategoryInfoBean> category2List = categoryInfoBean.getChildren();
                List<CategoryInfoBean> category3List = new ArrayList<>();
                boolean valid = false;
                for (CategoryInfoBean info : category2List) {
                    if (info.getChildren() != null && info.getChildren().size() != 0) {
                        category3List.add(info);
                        valid = true;
                    }
                }
                if (category3List.size() > 0) {
                    // This replaces the children on the bean from the presenter's list itself, so
                    // the pruning is visible to anyone else holding that list.
                    categoryInfoBean.setChildren(category3List);
                }
                if (valid) {
                    showList.add(categoryInfoBean);
                }
            }
        }
        return showList;
    }

    public void updateRecommendRl(CategoryInfoBean categoryInfoBean, int position) {
        // Clearing comes before the null check, so a null category leaves the right pane empty.
        recommendAdapter.clear();
        if (categoryInfoBean != null) {
            // Floors are laid out as the optional ad floor, then each second-level header followed
            // by its items, then the optional bottom floor.
            List<FloorItemBean> floorItemList = new ArrayList<>();
            FloorItemBean floorAd = getAdFloorData(categoryInfoBean);
            if (floorAd != null) {
                floorItemList.add(floorAd);
            }
            List<FloorItemBean> floorDir = getDirFloorData(categoryInfoBean);
            if (floorDir != null && floorDir.size() > 0) {
                floorItemList.addAll(floorDir);
            }
            FloorItemBean floorBottom = getBottomFloor(categoryInfoBean);
            if (floorBottom != null) {
                floorItemList.add(floorBottom);

            }
            recommendAdapter.setData(floorItemList);
            // A newly chosen category always starts at the top of the right pane.
            mGoodsRecommendRl.scrollToPosition(0);
        }
    }

    private FloorItemBean getAdFloorData(CategoryInfoBean categoryInfoBean) {
        FloorItemBean floorItemBean = null;


        // Only a level-1 category with at least one ad yields the type-1 floor; otherwise null and
        // the ad floor is skipped.
        if (categoryInfoBean != null && 1 == categoryInfoBean.getLevel()) {
            List<AdvtsBean> advts = categoryInfoBean.getAdvts();
            if (advts != null && advts.size() > 0) {
                floorItemBean = new FloorItemBean();
                floorItemBean.setType(1);
                floorItemBean.setAdvts(advts);
            }
        }
        return floorItemBean;
    }

    private FloorItemBean getBottomFloor(CategoryInfoBean categoryInfoBean) {
        FloorItemBean floorItemBean = null;
        // The type-3 bottom floor needs level 1 and both a non-empty gotoApp and portal name.
        if (categoryInfoBean != null && categoryInfoBean.getLevel() == 1 && !TextUtils.isEmpty(categoryInfoBean.getGotoApp()) && !TextUtils.isEmpty(categoryInfoBean.getPortalName())) {
            floorItemBean = new FloorItemBean();
            floorItemBean.setType(3);
            floorItemBean.setCategory(categoryInfoBean);
        }
        return floorItemBean;
    }

    /**
     * 一级目录对应的数据封装
     */
    private List<FloorItemBean> getDirFloorData(CategoryInfoBean categoryInfoBean) {
        // Stays null when the category is not level 1 or has no children; updateRecommendRl checks
        // for that.
        List<FloorItemBean> list = null;

        if (categoryInfoBean != null && 1 == categoryInfoBean.getLevel()) {

            List<CategoryInfoBean> category2List = categoryInfoBean.getChildren();
            if (category2List != null && category2List.size() > 0) {
                list = new ArrayList<>();
                // Reset for each first-level category so numbering of type-5 items restarts at 1
                // and continues across all its groups; for example, groups with 3 and 2 plain
                // items get 1 to 3 and then 4 to 5.
                dir3_ele_positon = 0;
                for (int i = 0; i < category2List.size(); i++) {
                    CategoryInfoBean category2 = category2List.get(i);
                    List<FloorItemBean> dir3List = getDir3FloorData(category2);
                    if (dir3List != null && dir3List.size() > 0) {
                        // A type-4 header is added only for groups that produced items, so empty
                        // or too-small groups vanish entirely.
                        FloorItemBean category2Group = new FloorItemBean();
                        category2Group.setType(4);
                        category2Group.setCategory(category2);
                        list.add(category2Group);
                        list.addAll(dir3List);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Running number for type-5 items, shared by getDirFloorData, which resets it, and
     * getDir3FloorData, which advances it; it is meaningful only during one rebuild.
     */
    int dir3_ele_positon;

    /**
     * 二级目录对应的数据封装
     */
    private List<FloorItemBean> getDir3FloorData(CategoryInfoBean categoryInfoBean) {
        List<FloorItemBean> list = null;

        if (categoryInfoBean != null && 2 == categoryInfoBean.getLevel()) {
            // Hot groups show a fixed number of type-2 tiles; the rest list every child as a
            // type-5 item.
            boolean isHot = isHot(categoryInfoBean);
            List<CategoryInfoBean> category3List = categoryInfoBean.getChildren();
            if (isHot) {

                // A hot group needs at least two children and shows four if it has four or more,
                // otherwise two; 3 children give the first 2, 5 give the first 4, and 1 gives
                // null, so the group is omitted.
                if (category3List != null && category3List.size() >= 2) {

                    List<CategoryInfoBean> showList = null;
                    if (category3List.size() >= 4) {
                        // subList returns a view backed by category3List, not a copy.
                        showList = category3List.subList(0, 4);
                    } else {
                        showList = category3List.subList(0, 2);
                    }

                    int count = showList.size();
                    list = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        CategoryInfoBean category3 = showList.get(i);
                        FloorItemBean item = new FloorItemBean();
                        item.setType(2);
                        item.setCategory(category3);
                        // Hot positions run 1-based within the group and leave dir3_ele_positon
                        // untouched.
                        item.setHot_position(i + 1);
                        list.add(item);
                    }
                }
            } else {
                if (category3List != null && category3List.size() > 0) {
                    list = new ArrayList<>();
                    for (int i = 0; i < category3List.size(); i++) {
                        // Incremented before use, so the first plain item of a first-level
                        // category gets 1.
                        dir3_ele_positon++;
                        CategoryInfoBean category3 = category3List.get(i);
                        FloorItemBean item = new FloorItemBean();
                        item.setType(5);
                        item.setCategory(category3);
                        item.setDir3_ele_positon(dir3_ele_positon);
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    private boolean isHot(CategoryInfoBean categoryInfoBean) {
        // Only showType "2" counts as hot; null or any other value gives the plain layout.
        if (categoryInfoBean != null && "2".equals(categoryInfoBean.getShowType())) {
            return true;
        }
        return false;

    }


    /**
     * 一级类目点击跳转
     */
    public void gotoPage(CategoryInfoBean categoryInfoBean) {

        // Stored origin, empty by default, forwarded to whichever page the category opens.
        String origin = SuningSP.getInstance().getPreferencesVal(TASK_SEARCH_ORIGIN, "");


        if (categoryInfoBean != null) {
            // Goto "1" uses only gotoApp; any other value, including null, also allows a ci/cf
            // search when gotoApp is empty.
            if ("1".equals(categoryInfoBean.getCategoryGoto())) {//1:gotoApp 后面的地址必须拼装了搜索的所需的参数
                categoryGotoPage1(categoryInfoBean, origin);
            } else {//2:pcCi seoCf
                categoryGotoPage2(categoryInfoBean, origin);
            }
        }

    }

    private void categoryGotoPage1(CategoryInfoBean categoryInfoBean, String origin) {
        if (categoryInfoBean != null) {
            String gotoApp = categoryInfoBean.getGotoApp();

            // In mode 1 an empty gotoApp does nothing.
            if (!TextUtils.isEmpty(gotoApp)) {
                dealUrlJump(gotoApp, origin, categoryInfoBean.getBigPicture());
            }
        }
    }

    private void dealUrlJump(String gotoApp, String origin, String bigPicture) {
        // A URL containing "adTypeCode" is parsed into a bundle of its query parameters, and "kw"
        // is copied to "keyword" alongside the extra routing values.
        boolean isSearch = gotoApp.contains("adTypeCode");
        if (isSearch) {
            Bundle bundle = UrlUtil.getParamsInBundle(gotoApp);
            String type = bundle.getString("adTypeCode");
            String keyWord = bundle.getString("kw");
            bundle.putString("keyword", keyWord);
            bundle.putString("origin", origin);
            bundle.putString("bigPic", bigPicture);
            bundle.putString("isKw", "0");
            bundle.putString("isFromFind", "0");
            // If the parsed adTypeCode is empty or missing, the URL falls back to a web view even
            // though its text contains the parameter name.
            if (!TextUtils.isEmpty(type)) {
                // With switch "0" the keyword also goes in as "adId" and the string route id is
                // used; otherwise the numeric route id is used.
                if ("0".equals(findSearchSwitch)) {
                    bundle.putString("adId", keyWord);
                    BaseModule.pageRouter(mActivity, 0, "340009", bundle);
                } else {
                    BaseModule.pageRouter(mActivity, 0, 390004, bundle);
                }

            } else {
                ShowSysMgr.toWebViewActivity(mActivity, gotoApp);
            }
        } else {
            ShowSysMgr.toWebViewActivity(mActivity, gotoApp);
        }
    }

    /**
     * Null-safe form of the test in dealUrlJump; empty or null URLs count as not a search.
     */
    private boolean isSearch(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("adTypeCode");
    }


    private void categoryGotoPage2(CategoryInfoBean categoryInfoBean, String origin) {
        if (categoryInfoBean != null) {
            String gotoApp = categoryInfoBean.getGotoApp();
            if (!TextUtils.isEmpty(gotoApp)) {
                // In mode 2 non-search URLs open in a web view and search URLs go through
                // dealUrlJump.
                if (!isSearch(gotoApp)) {
                    ShowSysMgr.toWebViewActivity(mActivity, gotoApp);
                } else {
                    dealUrlJump(gotoApp, origin, categoryInfoBean.getBigPicture());
                }
            } else {
                // With no gotoApp the category is searched by its pcCi and seoCf values instead.
                toSliveryPinSearch(categoryInfoBean, origin);
            }
        }
    }

    /**
     * 小范围搜索页
     */
    private void toSliveryPinSearch(CategoryInfoBean categoryInfoBean, String origin) {
        Bundle bundle = new Bundle();
        bundle.putString("ci", categoryInfoBean.getPcCi());
        bundle.putString("cf", categoryInfoBean.getSeoCf());
        bundle.putString("origin", origin);
        bundle.putString("bigPic", categoryInfoBean.getBigPicture());
        // "isKw" is "1" on this route and "0" on the dealUrlJump route; switch "0" again selects
        // the string route id.
        bundle.putString("isKw", "1");
        bundle.putString("isFromFind", "0");
        if ("0".equals(findSearchSwitch)) {
            BaseModule.pageRouter(mActivity, 0, "340009", bundle);
        } else {
            BaseModule.pageRouter(mActivity, 0, 390005, bundle);
        }

    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and overwrites layers 1, 3 and 4 with string resources,
        // leaving the remaining fields as the base set them.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pin_statistic_find_goods_activity));
        return statisticsData;
    }
}
