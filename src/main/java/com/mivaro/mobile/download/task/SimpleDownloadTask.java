/*
 * Holds the file name, version and source URL for a single download on top of DownloadTask's own
 * state, exposed through plain getters and setters.
 */
package com.mivaro.mobile.download.task;

public class SimpleDownloadTask extends DownloadTask {
    // 要下载文件的名称
    private String fileName;
    // 版本号
    private String version = "0";
    // 下载文件URL地址
    private String downloadPath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Version reads "0" until set; any value, including null, is stored as given.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
