/*
 * A process-wide singleton, created on the first getInstance. The constructor reads package,
 * version, screen size and build info once and starts a session id. Setters overwrite fields of
 * one shared SysData under the instance lock. getSysData returns a copy made by a JSON round trip,
 * so a batch keeps the values current at that call even if setters run later.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.mivaro.sastatistics.entity.SysData;

import java.util.UUID;

/**
 * 当前会话与系统信息。应用、设备信息在创建时读取，用户、位置与推广来源由StatisticsProcessor设置；
 * getSysData给出当前的一份副本，随一批数据上报。
 */
public final class SessionManager {
    private static SessionManager instance;
    private static final Object lock = new Object();

    private final SysData sysData = new SysData();
    /**
     * Never null, because setUserId maps null to "".
     */
    private String userId = "";

    private SessionManager(Context context) {
        sysData.packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, versionName becomes "" rather than null.
            sysData.versionName = packageInfo.versionName;
        } catch (Exception e) {
            sysData.versionName = "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width, then height, in pixels, for example "1080*2340".
        sysData.resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        sysData.model = Build.MODEL;
        sysData.factory = Build.MANUFACTURER;
        sysData.osVersion = Build.VERSION.RELEASE;
        // Every instance starts with a fresh session id; later sessions need an explicit
        // newSession call.
        newSession();
    }

    public static SessionManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Only the first caller's context is used; later contexts are ignored. The
                // constructor reads from it but keeps no reference.
                instance = new SessionManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public synchronized void newSession() {
        // A random UUID with its hyphens removed: 32 hex characters.
        sysData.sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized void updateIp(String ip) {
        sysData.ip = ip;
    }

    public synchronized SysData getSysData() {
        Gson gson = new Gson();
        // A plain Gson is enough because SysData holds only strings. The round trip produces a
        // separate object, so later setter calls do not alter copies already handed out.
        return gson.fromJson(gson.toJson(sysData), SysData.class);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        // membershipNumber mirrors the user id, so a null argument is reported as "" rather than
        // null.
        sysData.membershipNumber = this.userId;
    }

    public synchronized void setAppKey(String appKey) {
        sysData.appKey = appKey;
    }

    public synchronized void setChannel(String channel) {
        sysData.channel = channel;
    }

    public synchronized void setCellPhoneType(String cellPhoneType) {
        sysData.cellPhoneType = cellPhoneType;
    }

    public synchronized void setResv(String resv) {
        sysData.resv = resv;
    }

    public synchronized void setLoginName(String loginName) {
        sysData.loginName = loginName;
    }

    public synchronized void setLocation(String province, String city, String district, String street,
                                         String latitude, String longitude) {
        sysData.province = province;
        sysData.city = city;
        sysData.district = district;
        sysData.street = street;
        sysData.latitude = latitude;
        sysData.longitude = longitude;
    }

    public synchronized void setAdvertSource(String source, String medium, String content, String campaign, String term) {
        sysData.utmSource = source;
        sysData.utmMedium = medium;
        sysData.utmContent = content;
        sysData.utmCampaign = campaign;
        sysData.utmTerm = term;
    }
}
