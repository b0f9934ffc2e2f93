package com.mivaro.mobile.download.task;

/**
 * What every download carries into DownloadHelper: the file id the record is kept under, the
 * target directory, the network and notice choices and the expected check sum.
 */
public abstract class DownloadTask {
    // 文件唯一标识（下载记录的主键）
    private int privateFileId;
    // 保存目录，为空时由下载服务决定
    private String filedir;
    // 是否发送开始下载的通知
    private boolean noticeDownloading;
    // 移动网络下的下载方式
    private int mobileDownloadType;
    // 非WiFi网络下是否允许下载
    private boolean nonWifiDownload = true;
    private int vcode;
    // 文件校验值（MD5）
    private String md5;

    public int getPrivateFileId() {
        return privateFileId;
    }

    public void setFileId(int fileId) {
        this.privateFileId = fileId;
    }

    public String getFiledir() {
        return filedir;
    }

    public void setFilePath(String filePath) {
        this.filedir = filePath;
    }

    public boolean isNoticeDownloading() {
        return noticeDownloading;
    }

    public void setNoticeDownloading(boolean noticeDownloading) {
        this.noticeDownloading = noticeDownloading;
    }

    public int getMobileDownloadType() {
        return mobileDownloadType;
    }

    public void setMobileDownloadType(int mobileDownloadType) {
        this.mobileDownloadType = mobileDownloadType;
    }

    public boolean isNonWifiDownload() {
        return nonWifiDownload;
    }

    public void setNonWifiDownload(boolean nonWifiDownload) {
        this.nonWifiDownload = nonWifiDownload;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVersionCode(int versionCode) {
        this.vcode = versionCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setSign(String sign) {
        this.md5 = sign;
    }
}
