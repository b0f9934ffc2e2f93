/*
 * Splits the update-check data object into app, hot-fix and plugin parts. Construction has a side
 * effect: when a "pluginfo" array is present, its entries are saved through PluginUpdateInfo.save,
 * so later PluginUpgradeBean reads see the new URLs and signs.
 */
package com.mivaro.mobile.pinbuy.host.version.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateInfo {

    private AppUpdateInfo mAppUpdateInfo;
    private HotFixUpdateInfo mHotFixUpdateInfo;
    private List<PluginUpdateInfo> mPluginUpdateInfoList;

    public UpdateInfo(JSONObject changeJsonObject) {
        // A null object leaves all three parts null.
        if (changeJsonObject != null) {
            mAppUpdateInfo = new AppUpdateInfo(changeJsonObject);
            mHotFixUpdateInfo = new HotFixUpdateInfo(changeJsonObject);
            JSONArray pluginfoArray = changeJsonObject.optJSONArray("pluginfo");
            if (pluginfoArray != null) {
                int length = pluginfoArray.length();
                if (length > 0) {
                    mPluginUpdateInfoList = new ArrayList<PluginUpdateInfo>();
                    for (int i = 0; i < length; i++) {
                        JSONObject pluginInfo = pluginfoArray.optJSONObject(i);
                        PluginUpdateInfo pluginUpdateInfo = new PluginUpdateInfo(pluginInfo);
                        mPluginUpdateInfoList.add(pluginUpdateInfo);
                    }
                }
                // Runs even for an empty array; the list then stays null and nothing is saved.
                // Without a "pluginfo" key, nothing is saved at all.
                savePluginUpdateInfo();
            }
        }
    }

    public AppUpdateInfo getmAppUpdateInfo() {
        return mAppUpdateInfo;
    }

    public List<PluginUpdateInfo> getmPluginUpdateInfoList() {
        return mPluginUpdateInfoList;
    }

    /**
     * Each call rewrites the same preference keys, so calling it again after construction repeats
     * the save.
     */
    public void savePluginUpdateInfo() {
        if (mPluginUpdateInfoList != null) {
            int length = mPluginUpdateInfoList.size();
            if (length > 0) {
                for(int i=0;i < length;i++){
                    PluginUpdateInfo info = mPluginUpdateInfoList.get(i);
                    info.save();
                }
            }
        }
    }

    public HotFixUpdateInfo getHotFixUpdateInfo() {
        return mHotFixUpdateInfo;
    }
}
