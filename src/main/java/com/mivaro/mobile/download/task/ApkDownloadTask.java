/*
 * Describes one APK download on top of the shared DownloadTask fields, adding the app name,
 * package, version name and two flags. The saved file name is built from the package name and the
 * version code inherited from DownloadTask.
 */
package com.mivaro.mobile.download.task;

/**
 * 升级包（APK）下载任务：保存为 包名_版本号.apk
 */
public class ApkDownloadTask extends DownloadTask {
    private String downloadUrl;
    private String appName;
    private String packageName;
    private String versionName;
    // 有插屏广告
    private boolean hasInterAD;
    // 检查最优下载
    private boolean checkOptimal;

    /**
     * Returns the URL stored by setDownloadUrl.
     */
    public String getDownloadPath() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns the version name string; the numeric version code used in the file name comes from
     * getVcode instead.
     */
    public String getVersion() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Joins package name and version code, so package "com.example.app" with code 42 gives
     * "com.example.app_42.apk"; an unset package name becomes the text "null" through string
     * concatenation.
     */
    public String getFileName() {
        return packageName + "_" + getVcode() + ".apk";
    }

    public boolean isHasInterAD() {
        return hasInterAD;
    }

    public void setHasInterAD(boolean hasInterAD) {
        this.hasInterAD = hasInterAD;
    }

    public boolean isCheckOptimal() {
        return checkOptimal;
    }

    public void setCheckOptimal(boolean checkOptimal) {
        this.checkOptimal = checkOptimal;
    }
}
