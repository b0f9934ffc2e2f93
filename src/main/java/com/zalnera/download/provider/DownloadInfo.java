package com.zalnera.download.provider;

/**
 * A video saved for offline play: its channel id, definition and file name.
 */
public class DownloadInfo {
    public String cid;
    public int ft;
    public String mFileName;
}
