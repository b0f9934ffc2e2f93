/*
 * A flat set of public string fields for app, device, session, user, location and campaign source.
 * SessionManager fills one shared instance and hands out copies made through JSON, so every field
 * must stay serializable.
 */
package com.mivaro.sastatistics.entity;

/**
 * 每批上报数据附带的系统信息：应用、设备、会话、用户、位置与推广来源。
 */
public class SysData {
    public String appKey;
    public String channel;
    public String versionName;
    public String packageName;
    public String model;
    public String factory;
    public String osVersion;
    public String resolution;
    public String cellPhoneType;
    public String sessionId;
    public String ip;
    public String loginName;
    public String membershipNumber;
    public String resv;
    public String province;
    public String city;
    public String district;
    public String street;
    public String latitude;
    public String longitude;
    public String utmSource;
    public String utmMedium;
    public String utmContent;
    public String utmCampaign;
    public String utmTerm;
}
