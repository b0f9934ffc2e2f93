/*
 * Keeps a bounded, thread-safe queue of the latest touch points as JSON objects; record appends a
 * point and getParam serialises a snapshot of the queue.
 */
package com.mivaro.detect.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 最近的触摸轨迹（由DetectHandler记录），作为人机识别参数提交。
 */
public final class GestureUtils {
    static final int MAX_POINTS = 50;
    private static final Deque<JSONObject> points = new ArrayDeque<>();

    private GestureUtils() {
    }

    static void record(int action, float x, float y, float pressure, float size, long eventTime) {
        JSONObject point = new JSONObject();
        try {
            // JSONObject.put throws only for non-finite numbers such as NaN; a point like that is
            // skipped.
            point.put("a", action).put("x", x).put("y", y).put("p", pressure).put("s", size).put("t", eventTime);
        } catch (JSONException e) {
            return;
        }
        synchronized (points) {
            // The oldest point is dropped once 50 are held, so memory stays bounded; for example,
            // the 51st call evicts the first point.
            if (points.size() >= MAX_POINTS) {
                points.removeFirst();
            }
            points.addLast(point);
        }
    }

    /**
     * 最近触摸点的JSON数组文本，没有触摸时为"[]"
     */
    public static String getParam() {
        JSONArray array = new JSONArray();
        // Points are copied under the lock and serialised outside it, so recording can continue
        // while toString runs.
        synchronized (points) {
            for (JSONObject point : points) {
                array.put(point);
            }
        }
        return array.toString();
    }
}
