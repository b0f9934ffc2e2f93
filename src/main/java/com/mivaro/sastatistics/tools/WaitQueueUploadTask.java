/*
 * Retries uploads parked in the cache store. The entry wait_send_queue holds a JSON list of keys,
 * and each key maps to a WaitData JSON that is sent to the log URL. Keys that send successfully or
 * fail to parse are removed along with their data, and the remaining keys are written back as the
 * new list.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.WaitData;

import java.util.ArrayList;
import java.util.List;

final class WaitQueueUploadTask implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    WaitQueueUploadTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        String value = service.cacheStore.get("wait_send_queue", "");
        if (TextUtils.isEmpty(value)) {
            SaLogger.logInfo(TAG, "wait queue is empty,so don't upload");
            return;
        }

        List<String> queues = GsonUtil.fromJsonList(value, String.class);
        if (queues == null || queues.isEmpty()) {
            SaLogger.logInfo(TAG, "wait queue gson error,so don't upload");
            return;
        }

        SaLogger.logInfo(TAG, "upload wait queue(size=" + queues.size() + ") start");
        List<String> sendedQueues = new ArrayList<>();
        for (String key : queues) {
            String json = service.cacheStore.get(key, "");
            WaitData waitData = GsonUtil.fromJson(json, WaitData.class);
            // 对于数据错误的，也直接移除
            boolean isSuccess = true;
            // A null parse counts as success, so broken entries are deleted instead of being
            // retried on every run.
            if (waitData != null) {
                isSuccess = service.dataSender.sendData(service.infoProvider.buildSaLogUrl(), waitData.sysData, waitData.bizData, service.infoProvider.getStorage());
            } else {
                SaLogger.logWarn(TAG, "wait data error,so remove data");
            }
            if (isSuccess) {
                sendedQueues.add(key);
                service.cacheStore.remove(key);
            }
        }

        // For example, keys [a, b, c] with only b failing leaves [b]; removeAll also drops every
        // duplicate of a key that was sent.
        queues.removeAll(sendedQueues);
        if (!queues.isEmpty()) {
            SaLogger.logInfo(TAG, "after uploading, wait queue(size=" + queues.size() + ") remain");
            String content = GsonUtil.toJson(queues);
            service.cacheStore.put("wait_send_queue", content);
        } else {
            // An empty string marks an empty queue, matching the early return at the top.
            service.cacheStore.put("wait_send_queue", "");
        }
        SaLogger.logInfo(TAG, "upload wait queue end");
    }
}
