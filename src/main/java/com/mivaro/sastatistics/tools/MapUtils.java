/*
 * Pure static helpers. They pair key and value arrays into a map, and shift millisecond timestamps
 * kept as text by the offset between the server and device clocks.
 */
package com.mivaro.sastatistics.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 键值数组转Map，及上报时间（毫秒数文本）的换算。
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * 按下标配对，较长数组多出的部分忽略；null数组得到空表
     */
    public static Map<String, String> toMap(String[] keys, String[] values) {
        Map<String, String> map = new HashMap<>();
        if (keys != null && values != null) {
            // For example, keys {a,b,c} with values {1,2} give {a=1, b=2}. A repeated key keeps
            // its last value.
            int size = Math.min(keys.length, values.length);
            for (int i = 0; i < size; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }

    /**
     * 本地时钟记下的时间换算为服务器时间：加上服务器时间与本地时间之差
     */
    public static String convertTime(long serverTime, long currentTime, String timestamp) {
        try {
            // For example, serverTime 1000, currentTime 400 and timestamp "500" give "1100". A
            // null or non-numeric timestamp throws NumberFormatException and comes back unchanged.
            return String.valueOf(Long.parseLong(timestamp) + serverTime - currentTime);
        } catch (NumberFormatException e) {
            return timestamp;
        }
    }

    /**
     * 收到服务器时间之后经过的时长加到服务器时间上
     */
    public static String calcServerTime(long serverTime, long serverTimeElapsed, long elapsedTime) {
        // For example, server time 5000 received at elapsed 200, with elapsed now 260, gives
        // "5060".
        return String.valueOf(serverTime + elapsedTime - serverTimeElapsed);
    }

    public static String getLocalTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
