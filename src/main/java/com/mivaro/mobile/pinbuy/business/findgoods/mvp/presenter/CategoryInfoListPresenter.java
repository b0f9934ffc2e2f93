/*
 * Loads the category list behind a version check. A caller sets a view and calls
 * requestNewestCiVersion, and the reply arrives in onNetResult. If the check passes, the locally
 * cached list is served; otherwise the full list is fetched, and that result is cached with the
 * version before it reaches the view. Subclasses decide where the list is stored and when the
 * cache is stale, while the version string lives in shared preferences under a fixed key.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.mvp.presenter;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.findgoods.mvp.model.CategoryInfoModelImpl;
import com.mivaro.mobile.pinbuy.business.findgoods.mvp.model.ICategoryInfoModel;
import com.mivaro.mobile.pinbuy.business.findgoods.mvp.view.ICategoryInfoView;
import com.mivaro.mobile.pinbuy.business.findgoods.task.CategoryInfoTask;
import com.mivaro.mobile.pinbuy.business.findgoods.task.NewestCiVersionTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

import java.util.List;

public abstract class CategoryInfoListPresenter implements NetResultListener {
    //保存品类列表信息
    private static final String LOCAL_DATA_KEY_IN_SP = "PIN_CATEGORY_INFO_LIST";
    //保存品类信息版本
    private static final String LOCAL_VERSION_KEY_IN_SP = "LOCAL_VERSION_KEY_IN_SP";

    /**
     * 最近一次请求品类信息列表版本号
     **/
    private String version;

    /**
     * May stay null; every delivery checks it, so results that arrive before setCategoryInfoView
     * are not shown.
     */
    private ICategoryInfoView categoryInfoView;
    private ICategoryInfoModel categoryInfoModel;

    private ViewTaskManager mTaskManager;
    private BaseActivity mActivity;

    public CategoryInfoListPresenter(BaseActivity activity) {
        this.mActivity = activity;

        // The manager reports each finished task back to this presenter through onNetResult, which
        // tells the two task types apart by their class.
        mTaskManager = ViewTaskManager.newInstance(mActivity);
        mTaskManager.setResultListener(this);

        categoryInfoModel = new CategoryInfoModelImpl();
    }

    public void setCategoryInfoView(ICategoryInfoView categoryInfoView) {
        this.categoryInfoView = categoryInfoView;
    }

    /**
     * 请求品类集合信息
     **/
    private void requestCategoryInfoList() {
        categoryInfoModel.requestCategoryInfoList(mTaskManager);
    }

    /**
     * 请求最新的版本号
     **/
    public void requestNewestCiVersion() {
        categoryInfoModel.requestNewestCiVersion(mTaskManager);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task instanceof NewestCiVersionTask) {//返回最新的版本号
            // A failed version lookup falls straight back to the full request and leaves version
            // at its previous value (null on first use), so saveVersionToLocal skips it later.
            if (null == result || !result.isSuccess()) {
                //获取版本号失败，则直接请求
                requestCategoryInfoList();//请求品类信息
            } else {
                try {
                    // Kept in the field because the version is written to preferences only after
                    // the full list has been fetched and saved.
                    version = (String) result.getData();
                    //一级、二级、三级品类信息
                    List<CategoryInfoBean> localList = getLocalCategoryInfoList(LOCAL_DATA_KEY_IN_SP);
                    //本地存储版本号信息
                    String localVersion = getLocalVersion();
                    //判断是否需要请求品类信息列表
                    if (isRequestCategoryInfoListInfo(localList, version, localVersion)) {
                        requestCategoryInfoList();
                    } else {
                        //使用本地数据
                        if (categoryInfoView != null) {
                            categoryInfoView.onCategoryInfoListResult(localList);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, such as a failed cast or an error thrown by a subclass
                    // method, also falls back to the full request.
                    requestCategoryInfoList();
                }
            }
        } else if (task instanceof CategoryInfoTask) {//全量品类信息
            if (null != result && result.isSuccess()) {
                try {
                    List<CategoryInfoBean> mList = (List<CategoryInfoBean>) result.getData();
                    // Version and list are saved together, so the stored version advances only
                    // when matching data is cached.
                    saveVersionToLocal(version);
                    saveToLocal(LOCAL_DATA_KEY_IN_SP, mList);
                    if (categoryInfoView != null) {
                        categoryInfoView.onCategoryInfoListResult(mList);
                    }
                } catch (Exception e) {
                    // A cast, save or view error is reported to the view as a null list.
                    if (categoryInfoView != null) {
                        categoryInfoView.onCategoryInfoListResult(null);
                    }
                }
            }
        }
    }

    // 获取本地存储的版本号
    protected String getLocalVersion() {
        // Returns an empty string when nothing has been stored yet, for example before the first
        // successful full request.
        return SuningSP.getInstance().getPreferencesVal(LOCAL_VERSION_KEY_IN_SP, "");
    }

    // 保存版本号到本地
    protected void saveVersionToLocal(String categoryInfoListVersion) {
        // Null or empty versions are ignored, which keeps the version stored earlier.
        if (!TextUtils.isEmpty(categoryInfoListVersion)){
            SuningSP.getInstance().putPreferencesVal(LOCAL_VERSION_KEY_IN_SP, categoryInfoListVersion);
        }
    }

    // 获取本地品类信息列表
    protected abstract List<CategoryInfoBean> getLocalCategoryInfoList(String key);

    // 判断是否需要重新请求品类信息列表
    protected abstract boolean isRequestCategoryInfoListInfo(List<CategoryInfoBean> localList, String currentVersion, String localVersion);

    // 保存品类信息列表到本地缓存
    protected abstract void saveToLocal(String key, List<CategoryInfoBean> categoryInfoList);
}
