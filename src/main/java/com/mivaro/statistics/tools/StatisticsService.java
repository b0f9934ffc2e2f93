/*
 * Keeps one process-wide queue of HTTP entries, WebView errors and generic JSON records, plus app
 * info sent with every batch. Producers add to it from any thread under the object's lock. upload
 * hands sendPending to a single background thread, so batches go out one at a time. sendPending
 * snapshots the queues, posts them as one JSON body, and removes only the snapshot after a 2xx
 * response. Anything added in the meantime, and anything from a failed send, stays for the next
 * upload.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.WebViewErrorEntry;
import com.mivaro.statistics.config.PerformanceConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 采集数据的队列与上报。http请求和WebView错误先进入队列，upload把队列以JSON发往采集地址；
 * 上报失败时数据留在队列中，下次上报再发。
 */
public final class StatisticsService {
    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile StatisticsService instance;

    private final PerformanceConfig performanceConfig = new PerformanceConfig();
    private final List<HttpInformationEntry> httpEntries = new ArrayList<>();
    private final List<WebViewErrorEntry> webViewErrors = new ArrayList<>();
    private final List<JSONObject> records = new ArrayList<>();
    private final JSONObject appInfo = new JSONObject();
    /**
     * One worker thread, so uploads run in call order and never overlap, and two sends never post
     * the same snapshot at once.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    // 服务器地址取自应用的服务器设置
    static final String SERVER_PROPERTY = "pinbuy.server";
    /**
     * These volatile fields are read without the lock. The two switches start on, and this class
     * has no setter for them.
     */
    private volatile String currentPageName;
    private volatile boolean webViewCollectEnabled = true;
    private volatile boolean anrTraceEnabled = true;

    private StatisticsService() {
    }

    public static StatisticsService getInstance() {
        if (instance == null) {
            synchronized (StatisticsService.class) {
                if (instance == null) {
                    instance = new StatisticsService();
                }
            }
        }
        return instance;
    }

    public PerformanceConfig getPerformanceConfig() {
        return performanceConfig;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    public boolean isWebViewCollectEnabled() {
        return webViewCollectEnabled;
    }

    public boolean isAnrTraceEnabled() {
        return anrTraceEnabled;
    }

    public synchronized void addHttpEntry(HttpInformationEntry entry) {
        httpEntries.add(entry);
    }

    public synchronized void addWebViewError(WebViewErrorEntry entry) {
        webViewErrors.add(entry);
    }

    /**
     * 模块耗时、业务异常、启动耗时等记录，kind为记录的种类
     */
    public synchronized void addRecord(String kind, JSONObject record) {
        // Mutates the caller's object: kind and the current time in ms are written into it,
        // overwriting any existing kind or time keys, and that same object is queued.
        try {
            record.put("kind", kind);
            record.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            AppLogger.error("add record failure, " + e);
        }
        records.add(record);
    }

    /**
     * 随每次上报发送的应用与用户信息
     */
    public synchronized void setAppInfo(String key, Object value) {
        try {
            appInfo.put(key, value);
        } catch (Exception e) {
            AppLogger.error("set app info failure, " + e);
        }
    }

    public void upload() {
        // Returns at once; the send runs later on uploadExecutor.
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendPending();
            }
        });
    }

    private void sendPending() {
        List<HttpInformationEntry> sendingHttp;
        List<WebViewErrorEntry> sendingErrors;
        List<JSONObject> sendingRecords;
        String sendingAppInfo;
        // Copies are taken under the lock so that serializing and the network call run without
        // blocking producers. appInfo is copied as text and reparsed for the same reason.
        synchronized (this) {
            // When all three queues are empty, no request is made, even if the app info has
            // changed.
            if (httpEntries.isEmpty() && webViewErrors.isEmpty() && records.isEmpty()) {
                return;
            }
            sendingHttp = new ArrayList<>(httpEntries);
            sendingErrors = new ArrayList<>(webViewErrors);
            sendingRecords = new ArrayList<>(records);
            sendingAppInfo = appInfo.toString();
        }
        try {
            JSONArray http = new JSONArray();
            for (HttpInformationEntry entry : sendingHttp) {
                http.put(entry.toJson());
            }
            JSONArray errors = new JSONArray();
            for (WebViewErrorEntry entry : sendingErrors) {
                errors.put(entry.toJson());
            }
            JSONObject body = new JSONObject().put("app", new JSONObject(sendingAppInfo)).put("http", http)
                    .put("webViewError", errors).put("records", new JSONArray(sendingRecords));
            // The property value is prefixed directly, so it must end with a slash: X/ gives
            // X/cloudytrace/upload. Without the property, a local default is used.
            String uploadUrl = System.getProperty(SERVER_PROPERTY, "http://localhost:8080/") + "cloudytrace/upload";
            HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            // Sent items are removed only on a 2xx response. removeAll drops the snapshot's
            // elements, leaving entries queued after the snapshot for the next upload.
            if (code >= 200 && code < 300) {
                synchronized (this) {
                    httpEntries.removeAll(sendingHttp);
                    webViewErrors.removeAll(sendingErrors);
                    records.removeAll(sendingRecords);
                }
            } else {
                AppLogger.error("statistics upload failure, http code " + code);
            }
        } catch (Exception e) {
            AppLogger.error("statistics upload failure, " + e);
        }
    }
}
