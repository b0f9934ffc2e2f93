/*
 * Result handed from a network task to its listener, filled in only through the constructors,
 * since there are no setters. The success constructors leave errorCode at 0 and errorMessage null.
 * The failure constructors force success to false and leave data null. dataType stays 0 unless a
 * constructor takes it.
 */
package com.mivaro.mobile.ebuy.snsdk.net.model;

public class BasicNetResult implements SuningNetResult {

    private boolean success;
    private int dataType;
    private Object data;
    private int errorCode;
    private String errorMessage;

    /**
     * Leaves data null, dataType 0 and errorCode 0, so a listener must not read these as
     * meaningful for this result.
     */
    public BasicNetResult(boolean success) {
        this.success = success;
    }

    public BasicNetResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public BasicNetResult(boolean success, int dataType, Object data) {
        this.success = success;
        this.dataType = dataType;
        this.data = data;
    }

    /**
     * 失败的结果
     */
    public BasicNetResult(String errorMessage) {
        // The failure constructors never set data, so getData returns null for any failed result.
        this.success = false;
        this.errorMessage = errorMessage;
    }

    /**
     * 失败的结果
     */
    public BasicNetResult(int errorCode, String errorMessage) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 失败的结果，dataType标明是哪个请求
     */
    public BasicNetResult(int dataType, int errorCode, String errorMessage) {
        this.success = false;
        this.dataType = dataType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
