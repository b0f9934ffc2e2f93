/*
 * Derives a plugin's file paths, download URL, sign and retry state from the APK name a subclass
 * supplies. getAPPID maps that name to an app ID, and each preference key is built as "plugin" +
 * app ID plus an optional suffix ("sign" or FAILE_TIMES). PluginUpdateInfo.save writes to these
 * same keys, and this class reads them back. isUpgrade and getDownloadUrl cache the URL in
 * mDownloadUrl. Version codes are stored under the plain APK name, which
 * PluginUpdateInfo.getUpdateRequestInfo reads when it builds the update request.
 */
package com.mivaro.mobile.pinbuy.host.version.plugin.bean;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.utils.DLConstants;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 插件下载的bean类.
 */
public abstract class PluginUpgradeBean {

    protected Context mContent;
    protected DLPluginManager mPluginManager;

    public PluginUpgradeBean(Context content) {
        this.mContent = content;
        this.mPluginManager = DLPluginManager.getInstance(mContent);
    }

    public abstract String getAPKName();

    /**
     * 得到插件的新下载APK路径
     *
     * @return
     */
    public String getDownLoadAPKTempPath() {
        String apkName = getAPKName();
        // 增加版本后缀
        apkName = DLPluginManager.getInstance(mContent).changeToVersionSuffixName(apkName);

        // ebuyPatch.apk 直接使用原名，其他插件使用临时文件名
        if (!apkName.equals("ebuyPatch.apk")) {
            String tmpName = getTmpName(apkName);
            apkName = tmpName;
        }

        // getDir creates the private "plugins" directory if it is absent. Both path methods use
        // this directory, so the temp file sits beside the current plugin APK.
        String dir = mContent.getDir("plugins", Context.MODE_PRIVATE) + "/" + apkName;
        return dir;
    }

    /**
     * Cuts at the first ".apk" and appends "_tmp.apk", so "a.apk" becomes "a_tmp.apk". A null
     * name, or one not ending in ".apk", yields null.
     */
    private String getTmpName(String temp) {
        if (temp != null && temp.endsWith(".apk")) {
            String tmpName = temp.substring(0, temp.indexOf(".apk"))
                    + "_tmp.apk";
            return tmpName;
        }
        return null;
    }

    /**
     * 得到当前插件的路径
     *
     * @return
     */
    public String getPluginAPKPath() {
        String apkName = getAPKName();

        // 增加版本后缀
        apkName = DLPluginManager.getInstance(mContent).changeToVersionSuffixName(apkName);

        String dir = mContent.getDir("plugins", Context.MODE_PRIVATE) + "/" + apkName;
        return dir;
    }

    /**
     * Cached download URL, filled by isUpgrade or by a non-empty read in getDownloadUrl.
     */
    private String mDownloadUrl;

    /**
     * 得到下载地址
     *
     * @return
     */
    public final String getDownloadUrl() {
        // Returns the cached URL when it is non-empty. Otherwise it rereads preferences on each
        // call, so a null or empty result is effectively not cached.
        if (!TextUtils.isEmpty(this.mDownloadUrl)) {
            return this.mDownloadUrl;
        }
        String appID = getAPPID();
        this.mDownloadUrl = SuningSP.getInstance().getPreferencesVal("plugin" + appID, null);
        return this.mDownloadUrl;
    }

    private String getAPPID() {
        String APKName = getAPKName();
        // Returns null for an APK name absent from the map; string concatenation then puts the
        // text "null" into every key built from it.
        String appid = DLConstants.mPluginAPPIDMap.get(APKName);
        return appid;
    }

    /**
     * 本地判断是否需要升级，主要是判断是否有该插件的下载地址
     *
     * @return
     */
    public boolean isUpgrade() {
        String appID = getAPPID();
        boolean isUpgrade = false;
        String downUrl = SuningSP.getInstance().getPreferencesVal("plugin" + appID, null);
        // isEmpty rejects null and "", and the trim check also rejects whitespace-only values, so
        // a stored " " gives false.
        if (!TextUtils.isEmpty(downUrl) && downUrl.trim().length() > 0) {
            isUpgrade = true;
            // Caching here lets a later getDownloadUrl call skip the preference read.
            this.mDownloadUrl = downUrl;
        }
        return isUpgrade;
    }

    /**
     * 得到下载的sign
     *
     * @return
     */
    public String getConsultSign() {
        String appID = getAPPID();
        String sign = SuningSP.getInstance().getPreferencesVal("plugin" + appID + "sign", null);
        return sign;
    }

    /**
     * 更新插件版本号
     */
    public void savePluginVersionCode() {
        String APKName = getAPKName();
        // soToApk resolves the installed plugin file. Its package version code is then stored as a
        // string under the APK name, the key getUpdateRequestInfo reads.
        String localApkFullName = mPluginManager.soToApk(mContent, APKName);
        String packageVersion = String.valueOf(mPluginManager.getPackageVersionCode(localApkFullName));
        SuningSP.getInstance().putPreferencesVal(getAPKName(), packageVersion);
    }

    /**
     * Stores a caller-given version under the same key; for example, 12 is stored as "12".
     */
    public final void savePluginVersionCode(int version) {
        String packageVersion = String.valueOf(version);
        SuningSP.getInstance().putPreferencesVal(getAPKName(), packageVersion);
    }

    /**
     * 清理保存的插件下载地址
     */
    public final void clearUpdateInfo() {
        String appID = getAPPID();
        // Writes "" instead of removing the key, and isUpgrade treats "" as no upgrade. The
        // mDownloadUrl cache of this instance is left unchanged.
        SuningSP.getInstance().putPreferencesVal("plugin" + appID, "");

    }

    /**
     * 得到下载失败的次数
     *
     * @return
     */
    public int getDownloadFailTimes() {
        String appID = getAPPID();
        // Reads an int stored under "plugin" + appID + "failTimes", defaulting to 0 when nothing
        // was written.
        int failTime = SuningSP.getInstance().getPreferencesVal("plugin" + appID + FAILE_TIMES, 0);
        return failTime;
    }

    /**
     * Suffix of the fail-count key; PluginUpdateInfo.save uses the same literal "failTimes" when
     * it resets the count.
     */
    public static final String FAILE_TIMES = "failTimes";
    public static final String KEY_PLUGIN_DOWNLOAD_MAX_TIMES = "pluginCheckMaxTimes";

    /**
     * 下载超过最大次数
     *
     * @return
     */
    public boolean isOverFailTimes() {
        int failTime = getDownloadFailTimes();

        // Defaults to 5, and a stored value that is not an integer is logged while 5 is kept. For
        // example, 3 failures against a stored "3" is over the limit (3 >= 3), but against the
        // default 5 it is not.
        int maxTimes = 5;
        String switchName = SuningSP.getInstance().getPreferencesVal(KEY_PLUGIN_DOWNLOAD_MAX_TIMES, "5");
        try {
            maxTimes = Integer.valueOf(switchName);
        } catch (Exception e) {
            SuningLog.e("PluginUpgradeBean", e);
        }
        return failTime >= maxTimes;
    }

    /**
     * 增加插件下载失败次数
     */
    public void increaseFailTime() {
        // Adds one to the stored count. PluginUpdateInfo.save resets the count to 0 when the
        // server sends a different URL.
        int failTime = getDownloadFailTimes() + 1;
        String appID = getAPPID();
        SuningSP.getInstance().putPreferencesVal("plugin" + appID + FAILE_TIMES, failTime);
    }

}
