/*
 * Gives an immediate send's outcome as a boolean, plus a webLog string.
 */
package com.mivaro.sastatistics.http;

/**
 * 即时上报的结果
 */
public interface SendResultCallback {
    void sendResultCallback(boolean result, String webLog);
}
