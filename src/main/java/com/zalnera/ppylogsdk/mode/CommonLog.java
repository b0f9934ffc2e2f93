/*
 * A lazily created singleton that holds the fields shared by log records. These are a persistent
 * unique token, a fixed version and platform, the device model and OS release, and client, vid,
 * protocol and dt values set by callers. init(Context) must run before the token, the device
 * fields or the network type are read. getNetwork queries NetworkUtil on each call using the
 * context stored by init.
 */
package com.zalnera.ppylogsdk.mode;

import android.content.Context;
import android.os.Build;

import com.zalnera.ppylogsdk.util.NetworkUtil;
import com.zalnera.ppylogsdk.util.PrefsHelper;

import java.util.HashMap;
import java.util.UUID;

public class CommonLog {

    public static CommonLog getInstance() {
        // The instance is created on the first call and returned on every later call.
        if (instance == null) {
            instance = new CommonLog();
        }
        return instance;
    }
    private static CommonLog instance;
    String client;

    public String getClient() {
        return client;
    }

    public int getDt() {
        return dt;
    }

    /**
     * Joins the entries as key=value pairs separated by "&". For example, a map of a to 1 and b to
     * x gives "a=1&b=x", though pair order follows the HashMap's iteration order. A null or empty
     * map gives "", and a null value is written as "null".
     */
    public String getMapString(HashMap<String, Object> map) {
        String string = "";
        if (map != null) {
            for (String key : map.keySet()) {
                if (string.isEmpty()) {
                    string += key + "=" + map.get(key);
                } else {
                    string += "&" + key + "=" + map.get(key);
                }
            }
        }

        return string;
    }

    public String getModel() {
        return model;
    }

    public int getNetwork() {
        // Refreshes the cached network field on every call, using the context stored by init.
        network = NetworkUtil.getNetworkType(context);
        return network;
    }

    public String getOperation_system() {
        return operationSystem;
    }

    public int getPlatform() {
        return platform;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getUnique_token() {
        return uniqueToken;
    }

    public String getVersion() {
        return version;
    }

    public long getVid() {
        return vid;
    }

    public void init(Context context) {
        this.context = context;
        // The token is persisted under "unique_token". When nothing is stored, a random UUID is
        // generated and saved, so later init calls reuse the same token.
        uniqueToken = PrefsHelper.getString(this.context, "unique_token", "");
        if (uniqueToken.isEmpty()) {
            uniqueToken = UUID.randomUUID().toString();
            PrefsHelper.putString(this.context, "unique_token", uniqueToken);
        }
        // Version and platform are fixed here rather than read from the build, and are set only
        // when init runs.
        version = "1.0.2";
        platform = 2;
        model = android.os.Build.MODEL;
        operationSystem = Build.VERSION.RELEASE;

    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    String uniqueToken, version, model, operationSystem;
    int network, platform;
    long vid;
    int protocol, dt;
    Context context;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CommonLog() {

    }
}
