// Stand-in for the outside video upload SDK: one upload record.
package com.ppupload.upload.bean;

public class UploadInfo {

    private long id;
    private String localPath;
    private int state;
    private boolean stop;
    private long channelId;
    private String channel_web_id;
    private String fid;
    private String token;
    private String pic_upload_url;

    public UploadInfo(long id, String localPath) {
        this.id = id;
        this.localPath = localPath;
    }

    public long getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getChannel_web_id() {
        return channel_web_id;
    }

    public String getFid() {
        return fid;
    }

    public String getToken() {
        return token;
    }

    public String getPic_upload_url() {
        return pic_upload_url;
    }
}
