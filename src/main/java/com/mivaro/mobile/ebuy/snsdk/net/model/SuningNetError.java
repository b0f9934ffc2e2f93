/*
 * Checked exception describing why a network task failed. errorType holds one of the ERROR_TYPE
 * constants, and statusCode holds the HTTP status. Both are public final fields set once in the
 * constructor.
 */
package com.mivaro.mobile.ebuy.snsdk.net.model;

/**
 * 网络任务的错误：errorType给出错误的种类，statusCode为服务器返回的HTTP状态码（没有回应时为0）
 */
public class SuningNetError extends Exception {

    private static final long serialVersionUID = 1L;

    /** 服务器返回了错误的状态码 */
    public static final int ERROR_TYPE_SERVER = 1;
    /** 无法连接网络 */
    public static final int ERROR_TYPE_NO_CONNECTION = 2;
    /** 鉴权失败（401/403） */
    public static final int ERROR_TYPE_AUTH_FAILURE = 3;
    /** 超时 */
    public static final int ERROR_TYPE_TIMEOUT = 4;
    /** 回应无法解析 */
    public static final int ERROR_TYPE_PARSE = 5;

    /**
     * The constructor does not check this value, so any int passed in is kept as it is.
     */
    public final int errorType;

    public final int statusCode;

    /**
     * message and cause go to Exception, so getMessage and getCause return them.
     */
    public SuningNetError(int errorType, int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
        this.statusCode = statusCode;
    }
}
