package com.mivaro.service.ebuy.service.statistics;

/**
 * Told whether a statistics record sent at once reached the server.
 */
public interface SendResultCallback {

    void sendResultCallback(boolean result, String webLog);
}
