/*
 * Maps a network error type to a user-facing message read from this module's string resources.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;

/**
 * 网络错误提示语
 */
public class ErrorCode {

    /**
     * 按错误类型给出提示语；服务器错误带上HTTP状态码
     */
    public static String getErrorMessage(int statusCode, int errorType) {
        // statusCode is used only for server errors, where it is filled into the message; any
        // unlisted type falls through to the generic text. Every branch needs
        // Module.getApplication() to return a live Application.
        switch (errorType) {
            case SuningNetError.ERROR_TYPE_NO_CONNECTION:
                return Module.getApplication().getString(R.string.ts_net_error_no_connection);
            case SuningNetError.ERROR_TYPE_TIMEOUT:
                return Module.getApplication().getString(R.string.ts_net_error_timeout);
            case SuningNetError.ERROR_TYPE_PARSE:
                return Module.getApplication().getString(R.string.ts_net_error_parse);
            case SuningNetError.ERROR_TYPE_SERVER:
                return Module.getApplication().getString(R.string.ts_net_error_server, statusCode);
            default:
                return Module.getApplication().getString(R.string.ts_net_error_other);
        }
    }
}
