// Stand-in for the outside push channel SDK: a push message.
package com.yxpush.lib.bean;

public class YxMessage {

    private String title;
    private String alert;
    private String ticker;
    private String image;
    private String action;
    private String actionType;
    private String actionParam;
    private String msgId;
    private String upnsId;
    private String sysFrom;
    private String error;

    YxMessage() {
    }

    public String getTitle() {
        return title;
    }

    public String getAlert() {
        return alert;
    }

    public String getTicker() {
        return ticker;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUpnsId() {
        return upnsId;
    }

    public String getSysFrom() {
        return sysFrom;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "YxMessage{title=" + title + ", alert=" + alert + ", msgId=" + msgId + ", upnsId=" + upnsId + "}";
    }
}
