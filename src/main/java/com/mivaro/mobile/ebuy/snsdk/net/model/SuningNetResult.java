/*
 * Contract for a task's outcome: a success flag, data with its type, and error details.
 */
package com.mivaro.mobile.ebuy.snsdk.net.model;

/**
 * 网络任务交给监听者的结果
 */
public interface SuningNetResult {

    boolean isSuccess();

    Object getData();

    int getDataType();

    int getErrorCode();

    String getErrorMessage();
}
