/*
 * Mutable Parcelable description of a single download: what to fetch, where to store it, and its
 * progress. The service fills in missing fields and updates status, filesize and downlength as the
 * transfer runs. On every status change it broadcasts a parcel copy of this object. writeToParcel
 * and the Parcel constructor must handle the fields in the same order with the same types, or a
 * read copy gets shifted values.
 */
package com.mivaro.mobile.download.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download as the service runs it and as the notice broadcasts carry it.
 * status: 0 开始, 2 连接中, 3 下载中, 4 暂停, 5 完成, 6 获取失败, 7 网络错误, 8 等待WiFi, 9 下载出错
 */
public class DownloadInfo implements Parcelable {
    private String noticeAction;
    private boolean isAPKFile;
    private String appname;
    private String packageName;
    private int mobileDownloadType;
    /**
     * When empty, the service fills in the APK or common file directory, depending on isAPKFile.
     */
    private String filedir;
    /**
     * When false, the service refuses to start off Wi-Fi and reports status 8.
     */
    private boolean nonWifiDownload;
    /**
     * The download URL; a request without it is ignored, and it must match the stored url for a
     * transfer to resume.
     */
    private String downloadpath;
    /**
     * Key for the running-task map and the database row, so two downloads with the same id share
     * one record.
     */
    private int privateFileId;
    /**
     * Defaults to the URL's last path segment; data goes to this name plus .tmp until the download
     * completes.
     */
    private String fileName;
    private String verison;
    private boolean noticeDownloading;
    private int vcode;
    /**
     * If set, the finished file's MD5 must match, ignoring case, or the download fails with status
     * 9.
     */
    private String md5;
    private int status;
    /**
     * Holds -1 while the server has not given a length; set to the downloaded count once the body
     * has been read in full.
     */
    private long filesize;
    private int downlength;

    public DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        noticeAction = in.readString();
        // Booleans travel as ints, 1 for true.
        isAPKFile = in.readInt() == 1;
        appname = in.readString();
        packageName = in.readString();
        mobileDownloadType = in.readInt();
        filedir = in.readString();
        nonWifiDownload = in.readInt() == 1;
        downloadpath = in.readString();
        privateFileId = in.readInt();
        fileName = in.readString();
        verison = in.readString();
        noticeDownloading = in.readInt() == 1;
        vcode = in.readInt();
        md5 = in.readString();
        status = in.readInt();
        filesize = in.readLong();
        downlength = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noticeAction);
        dest.writeInt(isAPKFile ? 1 : 0);
        dest.writeString(appname);
        dest.writeString(packageName);
        dest.writeInt(mobileDownloadType);
        dest.writeString(filedir);
        dest.writeInt(nonWifiDownload ? 1 : 0);
        dest.writeString(downloadpath);
        dest.writeInt(privateFileId);
        dest.writeString(fileName);
        dest.writeString(verison);
        dest.writeInt(noticeDownloading ? 1 : 0);
        dest.writeInt(vcode);
        dest.writeString(md5);
        dest.writeInt(status);
        dest.writeLong(filesize);
        dest.writeInt(downlength);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Factory Android uses to rebuild instances from a parcel.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public String getNoticeAction() {
        return noticeAction;
    }

    public void setNoticeAction(String noticeAction) {
        this.noticeAction = noticeAction;
    }

    public boolean isAPKFile() {
        return isAPKFile;
    }

    public void setAPKFile(boolean APKFile) {
        isAPKFile = APKFile;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getMobileDownloadType() {
        return mobileDownloadType;
    }

    public void setMobileDownloadType(int mobileDownloadType) {
        this.mobileDownloadType = mobileDownloadType;
    }

    public String getFiledir() {
        return filedir;
    }

    public void setFiledir(String filedir) {
        this.filedir = filedir;
    }

    public boolean isNonWifiDownload() {
        return nonWifiDownload;
    }

    public void setNonWifiDownload(boolean nonWifiDownload) {
        this.nonWifiDownload = nonWifiDownload;
    }

    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public int getPrivateFileId() {
        return privateFileId;
    }

    public void setPrivateFileId(int privateFileId) {
        this.privateFileId = privateFileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVerison() {
        return verison;
    }

    public void setVerison(String verison) {
        this.verison = verison;
    }

    public boolean isNoticeDownloading() {
        return noticeDownloading;
    }

    public void setNoticeDownloading(boolean noticeDownloading) {
        this.noticeDownloading = noticeDownloading;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getDownlength() {
        return downlength;
    }

    public void setDownlength(int downlength) {
        this.downlength = downlength;
    }
}
